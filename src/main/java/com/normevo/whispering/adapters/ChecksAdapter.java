/*
 * RecyclerView adapter that shows one card per MemberCheck, with the check number, location, date,
 * total, paid amount, balance, a Pay Now or Paid button and an optional details panel.
 * onBindViewHolder passes each check to holder.bind. bind fills the texts and then calls
 * manageButtons and manageDetails, which restyle the buttons and show or hide the details card.
 * One onClickListener serves both btnDetails and btnPayNow. Each button carries its MemberCheck as
 * the tag, so the listener gets the check from the tag and the button from the clicked view.
 * Failures at each step are logged rather than thrown.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.newdesign.openchecks.MemberCheck;
import com.normevo.whispering.newdesign.front.check.CheckDetailsView;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class ChecksAdapter extends RecyclerView.Adapter<ChecksAdapter.memberChecksHolder> {

    private final View.OnClickListener onClickListener;
    ArrayList<MemberCheck> memberChecks;
    private final Context context;
    /**
     * Taken from BaseApplication once in the constructor and used by every holder for styling.
     */
    ThemeManager themeManager;

    public ChecksAdapter(ArrayList<MemberCheck> memberChecks, Context context, View.OnClickListener listener) {
        this.memberChecks = memberChecks;
        this.context = context;
        this.onClickListener = listener;
        this.themeManager = BaseApplication.themeManager;
    }


    @Override
    public int getItemCount() {
        // The list must not be null; unlike the other adapters, there is no null check here.
        return memberChecks.size();
    }

    @Override
    public void onBindViewHolder(memberChecksHolder holder, int position) {
        MemberCheck memberCheck = memberChecks.get(position);
        if (memberCheck != null) {
            try {
                holder.bind(memberCheck);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    @Override
    public memberChecksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the card the RecyclerView's
        // layout params without adding it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_member_check, parent, false);
        return new memberChecksHolder(view);
    }

    /**
     * This is an inner class, so each holder uses the adapter's context, themeManager and
     * onClickListener.
     */
    public class memberChecksHolder extends RecyclerView.ViewHolder {

        TextView txtCheckNo, lblTotal, txtTotalValue, lblPaid, txtPaid, txtDate, lblBalance, txtBalance;
        TextView txtDetails;
        LinearLayout linContent1, linContent2, linContent3, linDetails;
        CardView cardViewParent, cardViewDetails;
        Button btnDetails, btnPayNow;


        /**
         * Finds the views and applies the base theme once per holder. If a lookup or style call
         * throws, the remaining fields after it stay null and later binds fail and are logged.
         */
        public memberChecksHolder(View itemView) {
            super(itemView);
            try {
                cardViewParent = (CardView) itemView.findViewById(R.id.cardViewParent);
                cardViewDetails = (CardView) itemView.findViewById(R.id.cardViewDetails);
                linContent1 = (LinearLayout) itemView.findViewById(R.id.linContent1);
                linContent2 = (LinearLayout) itemView.findViewById(R.id.linContent2);
                linContent3 = (LinearLayout) itemView.findViewById(R.id.linContent3);
                linDetails = (LinearLayout) itemView.findViewById(R.id.linDetails);
                txtCheckNo = (TextView) itemView.findViewById(R.id.txtCheckNo);
                lblTotal = (TextView) itemView.findViewById(R.id.lblTotal);
                txtTotalValue = (TextView) itemView.findViewById(R.id.txtTotalValue);
                txtDetails = (TextView) itemView.findViewById(R.id.txtDetails);
                lblPaid = (TextView) itemView.findViewById(R.id.lblPaid);
                txtPaid = (TextView) itemView.findViewById(R.id.txtPaid);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                lblBalance = (TextView) itemView.findViewById(R.id.lblBalance);
                txtBalance = (TextView) itemView.findViewById(R.id.txtBalance);
                btnDetails = (Button) itemView.findViewById(R.id.btnDetails);
                btnPayNow = (Button) itemView.findViewById(R.id.btnPayNow);

                themeManager.applyH2TextStyle(txtCheckNo);
                themeManager.applyBoldStyle(txtCheckNo);
                themeManager.applyBackgroundFontColor(txtCheckNo);
                btnDetails.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_rounded_check));
                themeManager.applyB1TextStyle(btnDetails);
                themeManager.applyBackgroundFontColor(btnDetails);
                btnPayNow.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_rounded));
                themeManager.applyB1TextStyle(btnPayNow);
                themeManager.applyCustomFontColor(btnPayNow, "#ffffff");
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }

        /**
         * A check gets Pay Now only when getGrandTotal() and getPaidAmount() differ under != (for
         * example a total of 40.0 with 25.0 paid). Otherwise it is shown as Paid.
         */
        private void manageButtons(MemberCheck memberCheck) {
            try {
                if (memberCheck.getGrandTotal() != memberCheck.getPaidAmount()) {
                    btnPayNow.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_rounded));
                    themeManager.applyB1TextStyle(btnPayNow);
                    themeManager.applyCustomFontColor(btnPayNow, "#ffffff");
                    btnPayNow.setText("Pay Now");
                    btnPayNow.setTag(memberCheck);
                    btnPayNow.setOnClickListener(onClickListener);
                } else {
                    btnPayNow.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_rounded_check));
                    themeManager.applyB1TextStyle(btnPayNow);
                    themeManager.applyBackgroundFontColor(btnPayNow);
                    btnPayNow.setText("Paid");
                    // Removing the listener stops a recycled holder from keeping an earlier
                    // check's Pay Now click. The old tag is left in place but cannot be reached by
                    // a click.
                    btnPayNow.setOnClickListener(null);
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }

        /**
         * The details button is tagged and listened to on every bind. The details card is shown or
         * hidden according to the check's isDetails flag, and the button's colours follow that
         * state.
         */
        private void manageDetails(MemberCheck memberCheck) {
            try {
                btnDetails.setTag(memberCheck);
                btnDetails.setOnClickListener(onClickListener);
                if (memberCheck.isDetails()) {
                    // Old detail views are removed before a new CheckDetailsView is added, so
                    // repeated binds or recycling do not stack several detail views.
                    linDetails.removeAllViews();
                    linDetails.addView(new CheckDetailsView(context, linDetails, memberCheck, BaseApplication.themeManager));
                    btnDetails.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_rounded_details));
                    themeManager.applyB1TextStyle(btnDetails);
                    themeManager.applyCustomFontColor(btnDetails, "#ffffff");
                    cardViewDetails.setVisibility(View.VISIBLE);
                } else {
                    btnDetails.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_rounded_check));
                    themeManager.applyB1TextStyle(btnDetails);
                    themeManager.applyBackgroundFontColor(btnDetails);
                    cardViewDetails.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }

        public void bind(MemberCheck memberCheck) {
            try {
                StringBuffer stringBuffer = new StringBuffer();
                // The check id is prefixed with a hash, so an id of 1042 is shown as #1042.
                stringBuffer = stringBuffer.append("#" + memberCheck.getCheckId());
                txtCheckNo.setText(stringBuffer.toString());
                txtDetails.setText(memberCheck.getLocationName());
                // The check date is passed to Utilities.getFormattedDate together with the
                // patterns MM/dd/yyyy and MMM dd yyyy.
                txtDate.setText(Utilities.getFormattedDate(memberCheck.getCheckDate(), "MM/dd/yyyy", "MMM dd yyyy"));
                txtTotalValue.setText(Utilities.getCurrencyWithAmount(Double.toString(memberCheck.getGrandTotal())));
                txtPaid.setText(Utilities.getCurrencyWithAmount(Double.toString(memberCheck.getPaidAmount())));
                // The balance is total minus paid, turned into a string with Double.toString
                // before currency formatting. For example, 40.0 - 25.0 becomes "15.0".
                txtBalance.setText(Utilities.getCurrencyWithAmount(Double.toString(memberCheck.getGrandTotal() - memberCheck.getPaidAmount())));
                // manageButtons catches its own exceptions, so manageDetails still runs if button
                // styling fails. A failure in the text setup above skips both.
                manageButtons(memberCheck);
                manageDetails(memberCheck);

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

}
