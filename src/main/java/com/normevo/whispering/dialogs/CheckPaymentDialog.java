/*
 * Lets a member pay an open check, optionally with a tip, a happy or sad rating and comments, and
 * hands the result to a caller-set OnItemClickCallback as a PaymentRequest. onCreate turns the
 * CHECK_PAYMENT JSON into a MemberCheck and starts a SurveyFeedback tied to its check ID.
 * onViewCreated styles the buttons, then wires listeners that fill in that feedback and keep the
 * pay button's total in step with the tip. Tip presets write a percentage into the tip field and
 * that field's watcher recomputes the total, so typed and preset tips share one path.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.model.newdesign.openchecks.MemberCheck;
import com.normevo.whispering.model.newdesign.openchecks.PaymentRequest;
import com.normevo.whispering.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.whispering.utils.Utilities;

@Instrumented
public class CheckPaymentDialog extends BaseDialog implements View.OnClickListener {


    View view;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.imgSad)
    ImageView imgSad;

    @BindView(R.id.imgHappy)
    ImageView imgHappy;

    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.lblTip)
    AnyTextView lblTip;

    @BindView(R.id.edtTip)
    AnyEditTextView edtTip;

    @BindView(R.id.btnTip10)
    AnyButtonView btnTip10;

    @BindView(R.id.btnTip15)
    AnyButtonView btnTip15;

    @BindView(R.id.btnTip18)
    AnyButtonView btnTip18;

    @BindView(R.id.btnPayNow)
    AnyButtonView btnPayNow;

    @BindView(R.id.btnCancel)
    AnyButtonView btnCancel;

    @BindView(R.id.linTip)
    LinearLayout linTip;


    /**
     * Set through setCallback; while it is null, pay only closes the dialog.
     */
    private OnItemClickCallback callback;

    /**
     * Parsed from CHECK_PAYMENT; its grand total is the base of the pay label and of every
     * percentage tip.
     */
    private MemberCheck check;

    /**
     * The tip the pay label shows; it decides whether the typed tip text is parsed on pay.
     */
    private double tip;


    /**
     * Collects the rating and comments as the user gives them and goes into the PaymentRequest as
     * it stands on pay.
     */
    SurveyFeedback surveyFeedback = new SurveyFeedback();

    /**
     * Overwritten in onCreate, and Bundle.getBoolean gives false when SHOW_TIP_DIALOG is absent,
     * so the tip row shows only when the caller passes true.
     */
    private boolean showTipDialog = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jsonPayment = getArguments().getString("CHECK_PAYMENT");
        showTipDialog = getArguments().getBoolean("SHOW_TIP_DIALOG");
        Gson gson = new Gson();
        if (jsonPayment != null) {
            check = gson.fromJson(jsonPayment, MemberCheck.class);
            // Ties the feedback to this check so it is sent with the payment for it.
            surveyFeedback.setReferenceId(check.getCheckId());
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setCancelable(true);
        // Window features must be requested before the dialog's content is set, which is why this
        // runs before the view is returned.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_check_payment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styling runs first, then the listeners; setEventListeners ends by writing the untipped
        // grand total on the pay button.
        initViews();
        setEventListeners();
        this.applyTheme();
    }

    private void initViews(){
        try {
            this.setDefaultButton(btnTip10);
            this.setDefaultButton(btnTip15);
            this.setDefaultButton(btnTip18);
            this.setGreenButton(btnPayNow);
            this.setRedButton(btnCancel);
            if(showTipDialog) {
                linTip.setVisibility(View.VISIBLE);
            }
            else{
                // INVISIBLE hides the tip row but keeps its space, so the rest of the layout does
                // not shift.
                linTip.setVisibility(View.INVISIBLE);
            }
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }


    private void setEventListeners() {
        // The two icons act as one choice: the tapped one is tinted red or green, the other goes
        // back to the primary color, and remarks is overwritten with that choice's word.
        imgSad.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                themeManager.applyIconsColorFilter(imgSad, "#FF0000");
                themeManager.applyIconsColorFilter(imgHappy,theme.getPrimaryColor());
                surveyFeedback.setRemarks("Bed");
            }
        });
        imgHappy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                themeManager.applyIconsColorFilter(imgHappy, "#237F40");
                themeManager.applyIconsColorFilter(imgSad,theme.getPrimaryColor());
                surveyFeedback.setRemarks("Good");
            }
        });
        edtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole text on each edit so the feedback holds the current comments.
                surveyFeedback.setComments(s.toString());
            }
        });
        btnTip10.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                    handleTipe(TIPS.TIP_10);
            }
        });
        btnTip15.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                handleTipe(TIPS.TIP_15);
            }
        });
        btnTip18.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                handleTipe(TIPS.TIP_18);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                // Cancel closes the dialog without calling the callback.
                Utilities.hideKeyboardEditText(CheckPaymentDialog.this.getContext(), edtComments);
                dismiss();
            }
        });
        btnPayNow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                try{
                    Utilities.hideKeyboardEditText(CheckPaymentDialog.this.getContext(), edtComments);
                    // The tip counts as typed; an emptied tip is sent as 0. Text that does not
                    // parse keeps the dialog open with an error on the tip, and nothing is sent.
                    double typedTip = tip>0?Double.parseDouble(edtTip.getText().toString()):0;
                    // Dismiss comes after parsing, so a bad tip leaves the dialog open, and before
                    // the callback, so the caller gets the request as the dialog closes.
                    dismiss();
                    if(callback!=null){
                        // The member ID comes from the Configuration singleton; the feedback goes
                        // in with whatever rating and comments were given, possibly none.
                        PaymentRequest paymentRequest = new PaymentRequest(Configuration.getInstance().getMember().getMemberId(),typedTip,surveyFeedback);
                        callback.onItemClicked(paymentRequest);
                    }
                }catch(NumberFormatException e){
                    edtTip.setError("Please enter a valid tip");
                }
            }
        });
        edtTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including text written by a tip preset, goes through
                // calculateTotal.
                calculateTotal();
            }
        });
        // Starts the label at the untipped grand total; the tip watcher updates it afterwards.
        this.setButtonText(check.getGrandTotal());

    }

    /**
     * Marks the chosen preset, resets the other two, then computes the tip; for example a grand
     * total of 20.0 with TIP_10 gives a tip of 2.0.
     */
    private void handleTipe(TIPS type){
        switch(type){
            case TIP_10:
                this.setSelectedButton(btnTip10);
                this.setDefaultButton(btnTip15);
                this.setDefaultButton(btnTip18);
                this.calculatePercentage(0.10,check);
                break;
            case TIP_15:
                this.setSelectedButton(btnTip15);
                this.setDefaultButton(btnTip10);
                this.setDefaultButton(btnTip18);
                this.calculatePercentage(0.15,check);
                break;
            case TIP_18:
                this.setSelectedButton(btnTip18);
                this.setDefaultButton(btnTip10);
                this.setDefaultButton(btnTip15);
                this.calculatePercentage(0.18,check);
                break;
        }
    }

    /**
     * Rebuilds the pay label from the grand total plus the typed tip. Example: total 25.0 with 5
     * typed sets the label from 30.0 and tip to 5.0; empty text sets it from 25.0 and tip to 0.
     * Text that does not parse, such as a lone dot, is ignored, so the label and tip keep their
     * last values.
     */
    private void calculateTotal(){
        try{
            double grandTotal = check.getGrandTotal();
            double tip = 0;
            if(edtTip.getText().toString().length()>0){
                tip = Double.parseDouble(edtTip.getText().toString());
                grandTotal = grandTotal+tip;
            }
            setButtonText(grandTotal);
            // The pay handler reads this field to decide whether to parse the tip text.
            this.tip = tip;
        }catch(NumberFormatException e){

        }

    }

    private void calculatePercentage(double percentage, MemberCheck memberCheck) {
        try {
            // The tip is stored before it is written to the field; the watcher then runs
            // calculateTotal, which replaces it with the value parsed back from the formatted
            // text, or keeps this one if that text does not parse.
            tip=memberCheck.getGrandTotal() * percentage;
            edtTip.setText(Utilities.getFormattedDouble(tip, "00"));

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * The amount is passed as Double.toString text, so 22.0 goes in as 22.0, and
     * getCurrencyWithAmount builds the shown amount from it.
     */
    private void setButtonText(Double grandTotal){
        try {
            btnPayNow.setText("Pay " + Utilities.getCurrencyWithAmount(Double.toString(grandTotal)));
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void onClick( View v) {

    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }



    /**
     * Unselected preset look: default background with the background font color. Each style helper
     * logs a failure, which can leave the button only partly styled.
     */
    private void setDefaultButton(Button btn){
        try {
            btn.setBackground( Utilities.getDrawableForViews(btn.getContext(),R.drawable.rounded_default_button));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyBackgroundFontColor(btn);
        }catch(Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Selected preset look with white text; handleTipe gives it to one preset at a time.
     */
    private void setSelectedButton(Button btn){
        try {
            btn.setBackground(Utilities.getDrawableForViews(btn.getContext(), R.drawable.rounded_selected_button));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyCustomFontColor(btn, "#ffffff");
        }catch(Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void setRedButton(Button btn){
        try {
            btn.setBackground(Utilities.getDrawableForViews(btn.getContext(), R.drawable.rounded_red_button));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyCustomFontColor(btn, "#ffffff");
        }catch(Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void setGreenButton(Button btn){
        try {
            btn.setBackground( Utilities.getDrawableForViews(btn.getContext(),R.drawable.rounded_green_button));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyCustomFontColor(btn,"#ffffff");
        }catch(Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    private void applyTheme(){

    }


    /**
     * Preset tip rates; handleTipe maps them to 0.10, 0.15 and 0.18 of the grand total.
     */
    public enum TIPS{
        TIP_10,TIP_15,TIP_18;
    }

}
