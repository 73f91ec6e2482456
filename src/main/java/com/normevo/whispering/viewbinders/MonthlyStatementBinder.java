/*
 * Fills one recycled row of a monthly statement list from a StatementTransaction, choosing which
 * of several stacked sections in the row is shown from the transaction's row display type.
 * bindView hides every section it does not need before filling the visible one, because the same
 * view may last have shown a different row type. Amounts pass through getAmount, which adds the
 * currency unit and puts negatives in parentheses. Dates are rewritten with the back-office
 * pattern from getDateFormat. Grand-total rows share addGrandTotalType, whether they are type 7 or
 * a type 5 row labelled Grand Total, and theme styling is applied after the text is set.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.statement.StatementTransaction;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.UIHelper;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class MonthlyStatementBinder extends ViewBinder<StatementTransaction> {

    private Context context;
    /**
     * Set to true through setMessagesAdded when a type 6 row is bound as the important-messages
     * header.
     */
    private boolean messagesAdded;
    /**
     * Selects the type 6 branch: when false the row becomes the message header, and when true the
     * row is bound with every section hidden.
     */
    private boolean isRecentStatement;
    /**
     * Source of the back-office date pattern; may be null, in which case getDateFormat falls back
     * to MM/dd.
     */
    private BasePreferenceHelper prefHelper;

    /**
     * Passes 0 as the layout argument to ViewBinder and keeps the preference helper for date
     * formatting.
     */
    protected MonthlyStatementBinder(BasePreferenceHelper prefHelper) {
        super(0);
        this.prefHelper = prefHelper;
    }

    /**
     * Reads the ViewHolder stored as the row's tag and switches on getRowDisplayType. Each case
     * sets the visibility of every section it relies on, so leftover state from a recycled row
     * does not show through. Types 1 and 4 use the three-column layout, 2 and 3 the grey heading,
     * 5 the two-column layout, 6 the message section and 7 the H1 total heading.
     */
    @Override
    public void bindView(StatementTransaction mstatementTransactions, int position, int viewType, View convertView, Activity mActivity) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        switch (mstatementTransactions.getRowDisplayType()) {

            case 1:
                // The date column is blanked rather than hidden, so the three-column layout keeps
                // its shape. The amount comes from getAmount, whereas type 4 uses getTotalAmount.
                viewHolder.linThreeSections.setVisibility(View.VISIBLE);
                viewHolder.linSectionGrey.setVisibility(View.GONE);
                viewHolder.linTwoSections.setVisibility(View.GONE);
                viewHolder.linSectionWhite.setVisibility(View.GONE);
                viewHolder.linSectionMessage.setVisibility(View.GONE);
                viewHolder.linHeadingThreeH1.setVisibility(View.GONE);
                viewHolder.txtStatementDate.setText("");
                viewHolder.txtDescription.setText(mstatementTransactions.getTransDesc1());
                viewHolder.txtAmount.setText(getAmount(mstatementTransactions.getAmount()));
                viewHolder.imgArrow.setVisibility(View.GONE);
                BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtAmount);
                BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtDescription);
                BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtStatementDate);
                BaseApplication.themeManager.applyBackgroundColor(viewHolder.linThreeSections);

                break;
            case 2:
                // Types 2 and 3 both fill the grey heading; type 2 shows the first description and
                // type 3 the second.
                viewHolder.linThreeSections.setVisibility(View.GONE);
                viewHolder.linSectionGrey.setVisibility(View.VISIBLE);
                BaseApplication.themeManager.applyH2ViewStyle(viewHolder.linSectionGrey);
                viewHolder.linTwoSections.setVisibility(View.GONE);
                viewHolder.linHeadingThreeH1.setVisibility(View.GONE);
                viewHolder.linSectionWhite.setVisibility(View.GONE);
                viewHolder.linSectionMessage.setVisibility(View.GONE);
                viewHolder.txtMemberName.setText(mstatementTransactions.getTransDesc1());
                BaseApplication.themeManager.applyH2TextStyle(viewHolder.txtMemberName);
                break;
            case 3:
                viewHolder.linThreeSections.setVisibility(View.GONE);
                viewHolder.linSectionGrey.setVisibility(View.VISIBLE);
                viewHolder.linTwoSections.setVisibility(View.GONE);
                viewHolder.linHeadingThreeH1.setVisibility(View.GONE);
                viewHolder.linSectionWhite.setVisibility(View.GONE);
                viewHolder.linSectionMessage.setVisibility(View.GONE);
                viewHolder.txtMemberName.setText(mstatementTransactions.getTransDesc2());
                BaseApplication.themeManager.applyH2TextStyle(viewHolder.txtMemberName);
                BaseApplication.themeManager.applyH2ViewStyle(viewHolder.linSectionGrey);

                break;
            case 4:
                viewHolder.linThreeSections.setVisibility(View.VISIBLE);
                viewHolder.linSectionGrey.setVisibility(View.GONE);
                viewHolder.linTwoSections.setVisibility(View.GONE);
                viewHolder.linSectionWhite.setVisibility(View.GONE);
                viewHolder.linHeadingThreeH1.setVisibility(View.GONE);
                viewHolder.linSectionMessage.setVisibility(View.GONE);
                viewHolder.txtDescription.setText(mstatementTransactions.getTransDesc1());
                // The transaction date is parsed as MM/dd/yyyy and rewritten in the getDateFormat
                // pattern, so under the MM/dd fallback a month/day/year value is shortened to
                // month/day.
                viewHolder.txtStatementDate.setText(UIHelper.getFormattedDate(mstatementTransactions.getTransactionDate(), "MM/dd/yyyy", getDateFormat()));
                // Type 4 shows the total amount, unlike type 1, which shows the plain amount.
                viewHolder.txtAmount.setText(getAmount(mstatementTransactions.getTotalAmount()));

                BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtStatementDate);
                BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtAmount);
                BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtDescription);
                BaseApplication.themeManager.applyBackgroundColor(viewHolder.linThreeSections);

                // transaction type 14 rows have no detail arrow
                if (mstatementTransactions.getTransactionType() != 14) {
                    viewHolder.imgArrow.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgArrow.setVisibility(View.INVISIBLE);
                }
                // The arrow is tinted with the theme's font background colour whether it is
                // visible or only invisible, so the tint is already right if a later bind shows
                // it.
                BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgArrow, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                break;
            case 5:
                // A type 5 row whose first description equals Grand Total, ignoring case, is drawn
                // the same way as type 7. Any other type 5 row uses the two-column layout on the
                // palette background colour.
                if (mstatementTransactions.getTransDesc1().equalsIgnoreCase("Grand Total")) {
                    addGrandTotalType(viewHolder, mstatementTransactions);
                } else {
                    viewHolder.linThreeSections.setVisibility(View.GONE);
                    viewHolder.linSectionGrey.setVisibility(View.GONE);
                    viewHolder.linTwoSections.setVisibility(View.VISIBLE);
                    viewHolder.linSectionWhite.setVisibility(View.GONE);
                    viewHolder.linSectionMessage.setVisibility(View.GONE);
                    viewHolder.imgArrow.setVisibility(View.INVISIBLE);
                    viewHolder.imgArrowTemp.setVisibility(View.GONE);
                    viewHolder.linHeadingThreeH1.setVisibility(View.GONE);
                    viewHolder.lblBalanceDue1.setText(mstatementTransactions.getTransDesc1());
                    viewHolder.txtDueBalance.setText(getAmount(mstatementTransactions.getTotalAmount()));
                    BaseApplication.themeManager.applyB1TextStyle(viewHolder.lblBalanceDue1);
                    BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtDueBalance);
                    BaseApplication.themeManager.applyBackgroundCustomColor(viewHolder.linTwoSections, BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
                }
                break;
            case 6:

                // When isRecentStatement is false, the row becomes the important-messages header
                // with fixed text. The transaction is stored as the text view's tag so a click
                // handler on it can reach the row's data.
                if (!isRecentStatement) {
                    setMessagesAdded(true);
                    Drawable brightnessDrawable = Utilities.getDrawableForViews(mActivity, R.drawable.ic_important);
                    BaseApplication.themeManager.getColoredDrawable(brightnessDrawable, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                    viewHolder.linThreeSections.setVisibility(View.GONE);
                    viewHolder.linSectionGrey.setVisibility(View.GONE);
                    viewHolder.linTwoSections.setVisibility(View.GONE);
                    viewHolder.linHeadingThreeH1.setVisibility(View.GONE);
                    viewHolder.linSectionWhite.setVisibility(View.GONE);
                    viewHolder.linSectionMessage.setVisibility(View.VISIBLE);
                    BaseApplication.themeManager.applyH2ViewStyle(viewHolder.linSectionMessage);
                    viewHolder.txtSectionMessage.setTag(mstatementTransactions);
                    String imp = "Important messages";
                    viewHolder.txtSectionMessage.setText(imp);
                    BaseApplication.themeManager.applyH2TextStyle(viewHolder.txtSectionMessage);
                } else {

                    // When isRecentStatement is true, the message section is styled and tagged and
                    // then set GONE, so the row ends with every section hidden.
                    viewHolder.linThreeSections.setVisibility(View.GONE);
                    viewHolder.linSectionGrey.setVisibility(View.GONE);
                    viewHolder.linTwoSections.setVisibility(View.GONE);
                    viewHolder.linSectionWhite.setVisibility(View.GONE);
                    viewHolder.linHeadingThreeH1.setVisibility(View.GONE);
                    viewHolder.linSectionMessage.setVisibility(View.VISIBLE);
                    BaseApplication.themeManager.applyH2ViewStyle(viewHolder.linSectionMessage);
                    viewHolder.txtSectionMessage.setTag(mstatementTransactions);
                    viewHolder.linSectionMessage.setVisibility(View.GONE);
                }
                break;

            case 7:
                addGrandTotalType(viewHolder,mstatementTransactions);
                break;
            default:
                // Unknown row types are only logged; the recycled view keeps whatever sections its
                // previous binding left visible.
                Utilities.log(MonthlyStatementBinder.class.getSimpleName(), mstatementTransactions.getRowDisplayType() + "");
                break;
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Records that the important-messages header has been bound; called from the type 6 branch of
     * bindView.
     */
    public void setMessagesAdded(boolean messagesAdded) {
        this.messagesAdded = messagesAdded;
    }

    /**
     * Shows only the H1 heading section, with the label and total amount on the palette primary
     * colour. Any exception is logged and swallowed, so a failure partway leaves the row with
     * whichever visibility changes had already run.
     */
    private void addGrandTotalType(ViewHolder viewHolder, StatementTransaction mstatementTransactions) {
        try {
            viewHolder.linThreeSections.setVisibility(View.GONE);
            viewHolder.linSectionGrey.setVisibility(View.GONE);
            viewHolder.linTwoSections.setVisibility(View.GONE);
            viewHolder.linSectionWhite.setVisibility(View.GONE);
            viewHolder.linSectionMessage.setVisibility(View.GONE);
            viewHolder.imgArrow.setVisibility(View.INVISIBLE);
            viewHolder.linHeadingThreeH1.setVisibility(View.VISIBLE);
            viewHolder.lblBalanceDueTwo.setText(mstatementTransactions.getTransDesc1());
            viewHolder.txtDueBalanceTotal.setText(getAmount(mstatementTransactions.getTotalAmount()));
            BaseApplication.themeManager.applyH2TextStyle(viewHolder.lblBalanceDueTwo);
            BaseApplication.themeManager.applyH2TextStyle(viewHolder.txtDueBalanceTotal);
            BaseApplication.themeManager.applyBackgroundCustomColor(viewHolder.linHeadingThreeH1, BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    // negative amounts are shown without sign, wrapped in parentheses
    private String getAmount(double amount) {
        // Prefixes the client's currency unit and formats to two decimals with grouping in the
        // default locale. For example, -1234.5 gives the unit followed by (1,234.50), and 1234.5
        // gives the unit followed by 1,234.50. Math.signum returns -1 only for negative values, so
        // zero and -0.0 take the plain branch.
        String strAmount;
        try {
            if (Math.signum(amount) == -1) {
                amount = amount * -1;
                strAmount = Configuration.getInstance().getClient().getUnit() + "(" + String.format("%,.2f", amount) + ")";
            } else {
                strAmount = Configuration.getInstance().getClient().getUnit() + String.format("%,.2f", amount);
            }
        } catch (Exception e) {
            // If formatting or the configuration lookup throws, the raw double is concatenated
            // instead, so -1234.5 becomes the unit followed by (1234.5), with no grouping and no
            // fixed decimals.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            if (Math.signum(amount) == -1) {
                strAmount = Configuration.getInstance().getClient().getUnit() + "(" + amount * -1 + ")";
            } else {
                strAmount = Configuration.getInstance().getClient().getUnit() + amount;
            }
        }
        return strAmount;
    }

    /**
     * Returns the trimmed back-office date pattern when the helper and its settings configuration
     * exist and the pattern is non-empty. Otherwise, or if any getter throws, it returns MM/dd.
     */
    private String getDateFormat() {
        try {
            if (prefHelper != null && prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null && !prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate().isEmpty()) {
                return prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate();
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return "MM/dd";
    }

    /**
     * Holds the row's child views, looked up once per view so bindView can reach them without
     * repeated findViewById calls. bindView expects this holder as the row view's tag and casts
     * getTag() to it.
     */
    protected static class ViewHolder extends BaseViewHolder {

        AnyTextView txtStatementDate;
        AnyTextView txtDescription;
        AnyTextView txtAmount;
        AnyTextView txtMemberName;
        AnyTextView txtMessage;
        AnyTextView lblDescriptionDummy;
        AnyTextView lblBalanceDue1;
        AnyTextView txtDueBalance;
        AnyTextView lblBalanceDueTwo;
        AnyTextView txtDueBalanceTotal;
        ImageView imgArrow;
        ImageView imgArrowTemp;
        LinearLayout linSectionGrey, linSectionWhite, linThreeSections, linTwoSections, linSectionMessage, linHeadingThreeH1;
        AnyTextView txtSectionMessage;

        ViewHolder(View view) {
            imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
            imgArrowTemp = (ImageView) view.findViewById(R.id.img_arrow_temp);
            txtMemberName = (AnyTextView) view.findViewById(R.id.txt_member_name);
            txtStatementDate = (AnyTextView) view.findViewById(R.id.txt_statement_date);
            txtDescription = (AnyTextView) view.findViewById(R.id.txt_description);
            txtAmount = (AnyTextView) view.findViewById(R.id.txt_amount);
            lblBalanceDue1 = (AnyTextView) view.findViewById(R.id.lbl_balance_due_one);
            lblDescriptionDummy = (AnyTextView) view.findViewById(R.id.lbl_description_dummy);
            txtDueBalance = (AnyTextView) view.findViewById(R.id.txt_due_balance);
            txtMessage = (AnyTextView) view.findViewById(R.id.txt_message);
            txtSectionMessage = (AnyTextView) view.findViewById(R.id.txt_section_message);
            txtDueBalanceTotal = (AnyTextView) view.findViewById(R.id.txt_total_due_balance);
            lblBalanceDueTwo = (AnyTextView) view.findViewById(R.id.lbl_total_balance_due_two);
            linTwoSections = (LinearLayout) view.findViewById(R.id.lin_two_sections);
            linThreeSections = (LinearLayout) view.findViewById(R.id.lin_three_sections);
            linSectionWhite = (LinearLayout) view.findViewById(R.id.lin_section_white);
            linSectionGrey = (LinearLayout) view.findViewById(R.id.lin_section_grey);
            linSectionMessage = (LinearLayout) view.findViewById(R.id.lin_section_message);
            linHeadingThreeH1 = (LinearLayout) view.findViewById(R.id.lin_heading_three_h1);
        }
    }
}
