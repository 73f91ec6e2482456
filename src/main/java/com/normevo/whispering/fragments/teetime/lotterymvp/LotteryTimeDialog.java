/*
 * Dialog fragment that lets the user fill a set of lottery alternate times or courses, one row per
 * LotteryTimeModel. On view creation it parses JSON arguments and creates the presenter, which
 * calls back showLotteryInfo to inflate the rows. Tapping a row remembers its value field and asks
 * the presenter for unchosen options. showTimingsPicker then opens the shared NextGenPicker owned
 * by the dock activity. Picker callbacks write the chosen text into the remembered field, and a
 * TextWatcher copies that text into the row's model. The picker type is 1 while this dialog has it
 * open and is reset to 0 when it hides, which decides whether the next tap opens or closes it.
 */
package com.normevo.whispering.fragments.teetime.lotterymvp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/******************************************************************************************
 * @Description: This is a dialog which shows the Lottery onwards.
 * @Usage : LotteryTimeDialog
 * ****************************************************************************************
 */


public class LotteryTimeDialog extends BaseDialog implements View.OnClickListener, CallbackNextGenPicker, LotteryVOperations {


    /**
     * These three layouts are bound in onCreateView through the generated ViewBinding class;
     * linEmptyView is the container that receives one inflated row per model.
     */
    @BindView(R.id.picker_parent)
    LinearLayout linParent;
    @BindView(R.id.lin_empty_view)
    LinearLayout linEmptyView;
    @BindView(R.id.picker_general_view)
    LinearLayout pickerGeneral;
    /**
     * Created in initPresenters; the row click listeners call it, so rows exist only after it is
     * set.
     */
    LotteryPImpl presenter;
    Gson gson = new Gson();
    View view;
    private int selectedTimeIndex;
    private Drawable drawable;
    /**
     * Taken from the target fragment when one is set; otherwise it stays null.
     */
    private CallBackLotteryTimings callBackLotteryTimings;
    private NextGenPicker nextGenPicker;
    /**
     * The value field most recently tapped; every picker selection is written into it.
     */
    private TextView globalTextView;
    private TimeSlotTeeTime timeSlotTeeTime;
    private LotteryTime lotteryTime;
    private ArrayList<String> lotteryFilteredTimings;
    /**
     * Starts as rows restored from arguments, or null, and is then replaced by the presenter's
     * list in showLotteryInfo.
     */
    private ArrayList<LotteryTimeModel> lotteryTimings;


    /**
     * Builds the row label as the hint, a 1-based position and a trailing star for mandatory rows.
     * Example: hint "Course ", index 0 and mandatory give "Course 1*".
     */
    private String getHintText(LotteryTimeModel ltime) {
        String text = "";
        try {
            if (ltime.isMandatory()) {
                text = ltime.getHint() + (ltime.getIndex() + 1) + "*";
            } else {
                text = ltime.getHint() + (ltime.getIndex() + 1);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return text;
    }

    /**
     * The model comes from the tag set in showLotteryInfo. Non-empty text becomes its value and
     * shows the clear icon. Empty text sets the value to null, which frees that option again in
     * getFilteredTimes, and hides the icon while keeping its space.
     */
    private void setTime(TextView clickciew, ImageView imgClear) {
        LotteryTimeModel ltm = (LotteryTimeModel) clickciew.getTag();
        if (ltm != null) {
            if (!clickciew.getText().toString().equalsIgnoreCase("")) {
                ltm.setValue(clickciew.getText().toString());
                imgClear.setVisibility(View.VISIBLE);
            } else {
                ltm.setValue(null);
                imgClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both picker callbacks pass the picker's menuItem as selectedSegment here; a null value
     * leaves the field text unchanged.
     */
    private void setTimeValue(String menuItem, int selectedSegment) {
        selectedTimeIndex = selectedSegment;
        if (menuItem != null) {
            globalTextView.setText(menuItem);
        }
    }

    /**
     * This background drawable is tinted and applied to every row's value field, so it must be
     * loaded before showLotteryInfo runs.
     */
    protected void applyFragmentTheme() {
        drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.bg_edit_text);
    }

    /**
     * The lottery time and time slot arrive as JSON strings; saved rows are optional, and a
     * TypeToken is needed to restore the generic list type. A missing key leaves lotteryTimings
     * null, which makes the presenter build fresh rows.
     */
    public void getArgumentsData() {
        //GET ARGUMENTS
        String linkedLotteryJson = getArguments().getString("key_lottery_time");
        String lotteryJson = getArguments().getString("key_time_slot_tee_time");
        if (getArguments().containsKey("key_lottery_timings")) {
            String lotteryTime = getArguments().getString("key_lottery_timings");
            if (lotteryTime != null) {
                lotteryTimings = new ArrayList<LotteryTimeModel>();
                Type listType = new com.google.gson.reflect.TypeToken<List<LotteryTimeModel>>() {
                }.getType();
                lotteryTimings = gson.fromJson(lotteryTime, listType);
            }
        }
        if (linkedLotteryJson != null) {
            LotteryTime lottery = gson.fromJson(linkedLotteryJson, LotteryTime.class);
            setLotteryTime(lottery);
        }
        if (lotteryJson != null) {
            TimeSlotTeeTime time = gson.fromJson(lotteryJson, TimeSlotTeeTime.class);
            setTimeSlotTeeTime(time);
        }
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    @Override
    public void hideLoaders() {

    }

    /**
     * Without a lottery time from the arguments, the presenter is created but no rows are
     * requested or shown.
     */
    public void initPresenters() {
        this.presenter = new LotteryPImpl(getActivity(), this);
        if (getLotteryTime() != null) {
            presenter.getLotteryTimings(lotteryTimings, getLotteryTime(), timeSlotTeeTime);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only this id is handled; it opens a ConfirmationDialog.
            case R.id.general_picker:
                showDialog();
                break;
        }
    }

    @Override
    public void onClickListener(int menuItem, String selectedValue, int selectedSegment) {
        setTimeValue(selectedValue, menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken only when a target fragment is set, and cast to the callback type.
        if (getTargetFragment() != null) {
            callBackLotteryTimings = (CallBackLotteryTimings) getTargetFragment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and bound here because onViewCreated and showLotteryInfo
        // rely on the bound fields.
        view = inflater.inflate(2131558524, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Resetting the type to 0 marks the picker as closed, so the next tap on a row opens it again.
     */
    @Override
    public void onHidePicker(int selectedComponent) {
        showDownArrow(globalTextView);
        nextGenPicker.setType(0);
    }

    /**
     * Closes the shared picker when this dialog pauses; any failure is only logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            nextGenPicker.hidePicker();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onShowPicker(int selectedComponent) {
        showUpArrow(globalTextView);
    }

    @Override
    public void onValueChangedListener(int menuItem, String selectedValue, int selectedSegment) {
        setTimeValue(selectedValue, menuItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the picker and its callback come first, then the drawable and
        // arguments. initPresenters runs last because it can synchronously call showLotteryInfo,
        // which needs all of them.
        nextGenPicker = (NextGenPicker) BaseApplication.dockActivity.nextGenPicker;

        nextGenPicker.setCallBack(this);

        applyFragmentTheme();
        getArgumentsData();
        initPresenters();

    }

    public void setLotteryFilteredTimings(ArrayList<String> lotteryFilteredTimings) {
        this.lotteryFilteredTimings = lotteryFilteredTimings;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    public void showDialog() {
        final ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass()
                .getSimpleName());
    }

    protected void showDownArrow(TextView view) {
        try {
            Drawable drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_dropdown_down);
            themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            Utilities.setViewDrawablesLTRB(BaseApplication.dockActivity, view, null, null, drawable, null);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLoaders() {

    }

    /**
     * Rebuilds all rows from the list: it clears previous children, then inflates, themes, labels
     * and wires one row per model. pickerTime and the value field are tagged with the model, and
     * the clear icon with the value field. An empty or null list leaves the current rows
     * untouched.
     */
    @Override
    public void showLotteryInfo(ArrayList<LotteryTimeModel> lotteryRequests, boolean hasCourseOverTime) {
        if (lotteryRequests != null && !lotteryRequests.isEmpty()) {
            this.lotteryTimings = lotteryRequests;

            if (linEmptyView.getChildCount() > 0) {
                linEmptyView.removeAllViews();
            }
            for (LotteryTimeModel request : lotteryRequests) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(2131558672, null);
                linEmptyView.addView(rowView);

                LinearLayout linParent = (LinearLayout) rowView.findViewById(R.id.picker_alternate_general);
                LinearLayout pickerTime = (LinearLayout) rowView.findViewById(R.id.lottery_time_or_course_picker);
                TextView txtHint = (TextView) rowView.findViewById(R.id.hint_time);
                final TextView txtValue = (TextView) rowView.findViewById(R.id.time_picker);
                final ImageView imgClear = (ImageView) rowView.findViewById(R.id.img_cross);
                themeManager.applyIconsColorFilter(imgClear, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                txtValue.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable,
                        BaseApplication.theme.getPalette().getDividerColor().getColorCode()));

                pickerTime.setTag(request);
                txtValue.setTag(request);
                imgClear.setTag(txtValue);
                themeManager.applyHintColor(txtValue);
                txtHint.setText(getHintText(request));
                txtValue.setHint(getHintText(request));
                showDownArrow(txtValue);

                // The watcher is added before setText below, so a prefilled value also runs
                // setTime and shows the clear icon.
                txtValue.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable arg0) {
                        if (arg0.length() > 0) {
                            setTime(txtValue, imgClear);
                        } else {
                            setTime(txtValue, imgClear);
                        }

                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });

                // Shows the model's stored value, for example the prefilled first timing or a
                // restored choice.
                txtValue.setText(request.getValue());

                txtValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 means the picker is closed: the tapped field is remembered and
                        // the presenter is asked for the options. Any other type closes the open
                        // picker instead.
                        if (nextGenPicker.getType() == 0) {
                            globalTextView = (TextView) v;
                            presenter.getFilteredTimes();
                        } else {

                            nextGenPicker.hidePicker();
                        }


                    }
                });
                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clear icon's tag is the value field of its own row, so clearing
                        // empties that row and sets its model value to null.
                        TextView txt = (TextView) v.getTag();
                        txt.setText("");
                        setTime(txt, imgClear);
                    }
                });
            }


        }
    }

    /**
     * Failures to show the dialog are only logged.
     */
    @Override
    public void showMessage(String message) {
        try {
            BaseApplication.dockActivity.showDialog(message);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Marks the picker open, copies the options into an array and preselects the option equal to
     * the tapped field's current text, defaulting to 0. Example: options A, B and C with current
     * text B give position 1.
     */
    @Override
    public void showTimingsPicker(ArrayList<String> timings) {
        setLotteryFilteredTimings(timings);

        nextGenPicker.setType(1);

        String filteredList[] = new String[timings.size()];

        int index = 0;
        int spinnerPosition = 0;
        for (String item : timings) {

            if (getText(globalTextView).equals(item)) {
                spinnerPosition = index;
            }
            filteredList[index] = item;
            index++;

        }
        nextGenPicker.setValuesWithIndex(filteredList, spinnerPosition);
        nextGenPicker.showPicker();
    }

    protected void showUpArrow(TextView view) {
        try {
            Drawable drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_dropdown_up);
            themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            Utilities.setViewDrawablesLTRB(BaseApplication.dockActivity, view, null, null, drawable, null);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
