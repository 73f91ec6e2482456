/*
 * Renders a list of statement transactions as a RecyclerView. Each row's getRowDisplayType code
 * picks both the layout and the binding branch. onCreateViewHolder maps codes 8 to 14 to their own
 * holder classes and sends every other code, 1 to 7 included, to the multi-section
 * StatementsHolder; onBindViewHolder casts the holder on the same assumption, so the two switches
 * must stay in step. Binding reads the shared transactions list by position and themes every view
 * through BaseApplication.themeManager. Tappable rows carry their StatementTransaction as the view
 * tag, so the one shared click listener can tell which row was tapped. Amounts pass through
 * getAmount or Utilities currency helpers, and dates through getDateFormat.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.statement.StatementTransaction;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.UIHelper;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.MonthlyStatementBinder;

import java.util.ArrayList;

/**
 * Adapter whose view type is the transaction's own display code, so RecyclerView reuses a holder
 * only for rows with the same code.
 */
public class StatementsRecyclerBinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate every row layout and to load drawables. The constructor also casts it to
     * DockActivity, so it must be a DockActivity or construction fails with a ClassCastException.
     */
    private Context context;
    /**
     * The row currently being bound. It is overwritten at the start of each onBindViewHolder call,
     * so it is valid only during that call.
     */
    StatementTransaction entity;
    DockActivity mainActivity;
    /**
     * Picks which of the two type-6 branches runs. When true, a type-6 row ends with its messages
     * section hidden.
     */
    private boolean isRecentStatement = false;
    /**
     * Set to true through setMessagesAdded when a type-6 row binds outside recent-statement mode.
     */
    private boolean messagesAdded = false;
    /**
     * Cleared when the first type-6 row in the list is bound.
     */
    private boolean firstImportantMessage = true;
    /**
     * Held by reference, not copied. Item count, view types and bound data all index into it
     * directly, so it must change only together with an adapter notify call.
     */
    private ArrayList<StatementTransaction> transactions;
    /**
     * Shared click handler for every tappable row. Each row that gets it also stores its
     * StatementTransaction as the view tag.
     */
    private View.OnClickListener listener;
    /**
     * Source of the date pattern that type-4 rows use. It may be null, and getDateFormat then
     * falls back to its default.
     */
    private BasePreferenceHelper prefHelper;


    /**
     * Row count comes straight from the list size, with no header or footer rows added.
     */
    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Returns the display code of the row, which RecyclerView passes to onCreateViewHolder. The -1
     * result is reached only for an empty list, and then getItemCount is 0 and no row asks for a
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        if (transactions != null && transactions.size() > 0) {
            return transactions.get(position).getRowDisplayType();
        }
        return -1;
    }


    /**
     * Takes all state up front; the list, listener and preference helper are stored as given.
     */
    public StatementsRecyclerBinder(Context context, View.OnClickListener listener, boolean isRecentStatement, BasePreferenceHelper prefHelper, ArrayList<StatementTransaction> transactions) {
        this.context = context;
        this.listener = listener;
        mainActivity = (DockActivity) context;
        this.isRecentStatement = isRecentStatement;
        this.prefHelper = prefHelper;
        this.transactions = transactions;
    }


    /**
     * Fills one row from transactions[position] by switching on its display code. Every
     * StatementsHolder branch shows exactly one section of the shared row_statements layout and
     * hides the others, because one inflated layout serves codes 1 to 7. The casts to a holder
     * class rely on onCreateViewHolder having built that class for the same code.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        entity = transactions.get(position);
        // Re-shows the whole row first, because a type-6 holder hidden for a later message row can
        // be rebound to the first message row and must appear again.
        if (holder instanceof StatementsHolder) {
            ((StatementsHolder) holder).linRoot.setVisibility(View.VISIBLE);
        }
        // Code 1 is an untappable three-column line, 2 and 3 are grey headings, 4 is a tappable
        // transaction, 5 is a subtotal or grand total, 6 is the messages entry and 7 is a total
        // heading. Codes 8 to 14 use their own layouts.
        switch (entity.getRowDisplayType()) {
            // Three-column line with the date column blanked and no arrow; it formats getAmount(),
            // not getTotalAmount().
            case 1:
                ((StatementsHolder) holder).linThreeSections.setVisibility(View.VISIBLE);
                ((StatementsHolder) holder).linSectionGrey.setVisibility(View.GONE);
                ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
                ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.GONE);
                ((StatementsHolder) holder).txtStatementDate.setText("");
                ((StatementsHolder) holder).txtDescription.setText(entity.getTransDesc1());
                ((StatementsHolder) holder).txtAmount.setText(getAmount(entity.getAmount()));
                ((StatementsHolder) holder).imgArrow.setVisibility(View.GONE);
                BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtAmount);
                BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtDescription);
                BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtStatementDate);
                BaseApplication.themeManager.applyBackgroundColor(((StatementsHolder) holder).linThreeSections);
                break;
            // Grey heading that shows the first description.
            case 2:
                ((StatementsHolder) holder).linThreeSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionGrey.setVisibility(View.VISIBLE);
                BaseApplication.themeManager.applyH2ViewStyle(((StatementsHolder) holder).linSectionGrey);
                ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
                ((StatementsHolder) holder).txtMemberName.setText(entity.getTransDesc1());
                BaseApplication.themeManager.applyH2TextStyle(((StatementsHolder) holder).txtMemberName);
                break;

            // The same grey heading as code 2, but it shows the second description.
            case 3:
                ((StatementsHolder) holder).linThreeSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionGrey.setVisibility(View.VISIBLE);
                ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
                ((StatementsHolder) holder).txtMemberName.setText(entity.getTransDesc2());
                BaseApplication.themeManager.applyH2TextStyle(((StatementsHolder) holder).txtMemberName);
                BaseApplication.themeManager.applyH2ViewStyle(((StatementsHolder) holder).linSectionGrey);
                break;
            // Tappable transaction line. The date is parsed with the fixed pattern MM/dd/yyyy and
            // re-printed with getDateFormat's pattern, so with the default only month and day
            // remain; the amount comes from getTotalAmount().
            case 4:
                ((StatementsHolder) holder).linThreeSections.setVisibility(View.VISIBLE);
                ((StatementsHolder) holder).linSectionGrey.setVisibility(View.GONE);
                ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
                ((StatementsHolder) holder).txtDescription.setText(entity.getTransDesc1());
                ((StatementsHolder) holder).txtStatementDate.setText(UIHelper.getFormattedDate(entity.getTransactionDate(), "MM/dd/yyyy", getDateFormat()));
                ((StatementsHolder) holder).txtAmount.setText(getAmount(entity.getTotalAmount()));
                BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtStatementDate);
                BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtAmount);
                BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtDescription);
                BaseApplication.themeManager.applyBackgroundColor(((StatementsHolder) holder).linThreeSections);
                ((StatementsHolder) holder).imgArrow.setVisibility(View.VISIBLE);
                // The arrow is tinted with the typography font background colour, not the primary
                // colour.
                BaseApplication.themeManager.applyIconsColorFilter(((StatementsHolder) holder).imgArrow, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                ((StatementsHolder) holder).linThreeSections.setTag(entity);
                ((StatementsHolder) holder).linThreeSections.setOnClickListener(listener);
                break;
            // A description equal to "Grand Total", in any letter case, is drawn as the
            // highlighted total heading. Any other description becomes a two-column label and
            // amount line on the palette background colour.
            case 5:
                if (entity.getTransDesc1().equalsIgnoreCase("Grand Total")) {
                    addGrandTotalType(holder, entity);
                } else {
                    ((StatementsHolder) holder).linThreeSections.setVisibility(View.GONE);
                    ((StatementsHolder) holder).linSectionGrey.setVisibility(View.GONE);
                    ((StatementsHolder) holder).linTwoSections.setVisibility(View.VISIBLE);
                    ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                    ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
                    ((StatementsHolder) holder).imgArrow.setVisibility(View.INVISIBLE);
                    ((StatementsHolder) holder).imgArrowTemp.setVisibility(View.GONE);
                    ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.GONE);
                    ((StatementsHolder) holder).lblBalanceDue1.setText(entity.getTransDesc1());
                    ((StatementsHolder) holder).txtDueBalance.setText(getAmount(entity.getTotalAmount()));
                    BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).lblBalanceDue1);
                    BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtDueBalance);
                    BaseApplication.themeManager.applyBackgroundCustomColor(((StatementsHolder) holder).linTwoSections, BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
                }
                break;
            case 6:
                // Only the first type-6 row in the list shows the messages section, however often
                // it is rebound, and every later type-6 row hides the whole row through linRoot.
                if (!isFirstMessageRow(position)) {
                    ((StatementsHolder) holder).linRoot.setVisibility(View.GONE);
                } else {
                    // Reached only for the first type-6 row, as isFirstMessageRow checks all
                    // earlier positions.
                    firstImportantMessage = false;
                    // Outside recent mode the row shows a fixed "Important messages" entry. Both
                    // the text and its section are tagged and wired to the listener, so a tap on
                    // either reaches the same handler with the same entity.
                    if (!isRecentStatement) {
                        setMessagesAdded(true);
                        Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_right_arrow);
                        BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPrimaryColor());
                        ((StatementsHolder) holder).linThreeSections.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linSectionGrey.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linSectionMessage.setVisibility(View.VISIBLE);
                        BaseApplication.themeManager.applyH2ViewStyle(((StatementsHolder) holder).linSectionMessage);
                        ((StatementsHolder) holder).txtSectionMessage.setTag(entity);
                        ((StatementsHolder) holder).txtSectionMessage.setOnClickListener(listener);
                        ((StatementsHolder) holder).txtSectionMessage.setText("Important messages");
                        ((StatementsHolder) holder).linSectionMessage.setOnClickListener(listener);
                        ((StatementsHolder) holder).linSectionMessage.setTag(entity);
                        BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtSectionMessage);
                        BaseApplication.themeManager.applyBackgroundColor(((StatementsHolder) holder).linSectionMessage);
                    } else {
                        //is recent statement
                        ((StatementsHolder) holder).linThreeSections.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linSectionGrey.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.GONE);
                        ((StatementsHolder) holder).linSectionMessage.setVisibility(View.VISIBLE);
                        BaseApplication.themeManager.applyH2ViewStyle(((StatementsHolder) holder).linSectionMessage);
                        ((StatementsHolder) holder).txtSectionMessage.setTag(entity);
                        ((StatementsHolder) holder).txtSectionMessage.setOnClickListener(listener);
                        ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
                        BaseApplication.themeManager.applyB1TextStyle(((StatementsHolder) holder).txtSectionMessage);
                        BaseApplication.themeManager.applyBackgroundColor(((StatementsHolder) holder).linSectionMessage);
                    }
                }
                break;
            // Total heading section with the first description and getAmount() of the row.
            case 7:
                ((StatementsHolder) holder).linThreeSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionGrey.setVisibility(View.GONE);
                ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
                ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
                ((StatementsHolder) holder).imgArrow.setVisibility(View.INVISIBLE);
                ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.VISIBLE);
                ((StatementsHolder) holder).lblBalanceDueTwo.setText(entity.getTransDesc1());
                ((StatementsHolder) holder).txtDueBalanceTotal.setText(getAmount(entity.getAmount()));
                BaseApplication.themeManager.applyH2TextStyle(((StatementsHolder) holder).lblBalanceDueTwo);
                BaseApplication.themeManager.applyH2TextStyle(((StatementsHolder) holder).txtDueBalanceTotal);
                BaseApplication.themeManager.applyH2ViewStyle(((StatementsHolder) holder).linHeadingThreeH1);
                break;
            // Two-heading row from HeadingHolder, labelled with the three descriptions in order.
            case 8:
                BaseApplication.themeManager.applyH2ViewStyle(((HeadingHolder) holder).linTopTwoH1);
                BaseApplication.themeManager.applyH2TextStyle(((HeadingHolder) holder).lblDate);
                BaseApplication.themeManager.applyH2TextStyle(((HeadingHolder) holder).lblDescription);
                BaseApplication.themeManager.applyH2TextStyle(((HeadingHolder) holder).lblTotalCharges);
                ((HeadingHolder) holder).lblDate.setText(entity.getTransDesc1());
                ((HeadingHolder) holder).lblDescription.setText(entity.getTransDesc2());
                ((HeadingHolder) holder).lblTotalCharges.setText(entity.getTransDesc3());
                break;
            // The heading text is replaced only when the first description is non-empty. Otherwise
            // the label keeps the text it already had, either the layout default or the value from
            // the row this holder last showed.
            case 9:
                BaseApplication.themeManager.applyH2ViewStyle(((SingleHeadingHolder) holder).linTopOneH1);
                BaseApplication.themeManager.applyH2TextStyle(((SingleHeadingHolder) holder).lblRecent);
                if (entity.getTransDesc1() != null && !entity.getTransDesc1().isEmpty()) {
                    ((SingleHeadingHolder) holder).lblRecent.setText(entity.getTransDesc1());
                }
                break;

            // Large balance split into whole and decimal parts. The currency unit from
            // Configuration goes into its own view, and $ and ¥ are stripped from the formatted
            // amount to avoid a second symbol.
            case 10:
                BaseApplication.themeManager.applyH1TextStyle(((RecentHeadingHolder) holder).txtBalance);
                BaseApplication.themeManager.applyH2TextStyle(((RecentHeadingHolder) holder).lblTop);
                BaseApplication.themeManager.applyH1TextStyle(((RecentHeadingHolder) holder).txtDecimals);
                BaseApplication.themeManager.applyPrimaryFontColor(((RecentHeadingHolder) holder).txtBalance);
                BaseApplication.themeManager.applyPrimaryFontColor(((RecentHeadingHolder) holder).txtAmount);
                BaseApplication.themeManager.applyPrimaryFontColor(((RecentHeadingHolder) holder).txtDecimals);
                BaseApplication.themeManager.applyH2ViewStyle(((RecentHeadingHolder) holder).linTopH1);


                try {
                    String amount = Double.toString(entity.getTotalAmount());
                    amount = Utilities.getCurrencyWithAmount(amount).replaceAll("[$¥]", "");
                    ((RecentHeadingHolder) holder).txtAmount.setText(Configuration.getInstance().getClient().getUnit());
                    // If the currency helper returned "$1,234.50", stripping leaves "1,234.50",
                    // which splits into "1,234" and ".50". Text with no dot makes splits[1] throw,
                    // so the whole string is shown and the decimals view is hidden.
                    try {
                        String splits[] = amount.split("\\.");
                        ((RecentHeadingHolder) holder).txtBalance.setText(splits[0]);
                        ((RecentHeadingHolder) holder).txtDecimals.setText("." + splits[1]);
                    } catch (Exception e) {
                        ((RecentHeadingHolder) holder).txtBalance.setText(amount);
                        ((RecentHeadingHolder) holder).txtDecimals.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any other failure, for example from the Configuration chain, is only logged,
                    // and the row keeps whatever text it had.
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Balance-due row that shows only the amount, formatted by the Utilities currency
            // helper rather than getAmount. The arrow is always hidden and the label is not set
            // here.
            case 11:
                BaseApplication.themeManager.applyH2ViewStyle(((BalanceDueHolder) holder).linTopThreeH1);
                BaseApplication.themeManager.applyH2TextStyle(((BalanceDueHolder) holder).lblBalanceDue1);
                BaseApplication.themeManager.applyH2TextStyle(((BalanceDueHolder) holder).txtDueBalance);
                ((BalanceDueHolder) holder).txtDueBalance.setText(Utilities.getCurrencyWithAmount(Double.toString(entity.getTotalAmount())));
                ((BalanceDueHolder) holder).imgArrow.setVisibility(View.GONE);
                break;
            // Minimum-due row with a subtitle and description, a themed divider and a themed
            // background.
            case 12:
                BaseApplication.themeManager.applyB1TextStyle(((MinimumHolder) holder).txtSubTitle);
                BaseApplication.themeManager.applyB1TextStyle(((MinimumHolder) holder).txtDescription);
                BaseApplication.themeManager.applyDividerColor(((MinimumHolder) holder).viewBackground);
                BaseApplication.themeManager.applyBackgroundColor(((MinimumHolder) holder).linRoot);
                ((MinimumHolder) holder).txtSubTitle.setText(entity.getTransDesc1());
                ((MinimumHolder) holder).txtDescription.setText(entity.getTransDesc2());
                break;

            // Shares the BalanceDueHolder layout with code 11. A row is tappable only when its
            // first description contains "Credit Book Details", and this match is case-sensitive.
            // Otherwise the tag and listener are cleared and clickable is turned off, so a
            // recycled holder cannot keep the previous row's tap target.
            case 13:
                BaseApplication.themeManager.applyH2ViewStyle(((BalanceDueHolder) holder).linTopThreeH1);
                BaseApplication.themeManager.applyH2TextStyle(((BalanceDueHolder) holder).lblBalanceDue1);
                BaseApplication.themeManager.applyH2TextStyle(((BalanceDueHolder) holder).txtDueBalance);
                ((BalanceDueHolder) holder).lblBalanceDue1.setText(entity.getTransDesc1());
                if (entity.getTransDesc1().contains("Credit Book Details")) {
                    ((BalanceDueHolder) holder).imgArrow.setVisibility(View.VISIBLE);
                    ((BalanceDueHolder) holder).linTopThreeH1.setTag(entity);
                    ((BalanceDueHolder) holder).linTopThreeH1.setOnClickListener(listener);
                } else {
                    ((BalanceDueHolder) holder).imgArrow.setVisibility(View.GONE);
                    ((BalanceDueHolder) holder).linTopThreeH1.setTag(null);
                    ((BalanceDueHolder) holder).linTopThreeH1.setOnClickListener(null);
                    ((BalanceDueHolder) holder).linTopThreeH1.setClickable(false);
                }
                ((BalanceDueHolder) holder).txtDueBalance.setText(entity.getTransDesc2());
                break;
            // Plain three-label row that gets no theme styling.
            case 14:
                ((ThreeEqualHolder) holder).lblDate.setText(entity.getTransDesc1());
                ((ThreeEqualHolder) holder).lblDescription.setText(entity.getTransDesc2());
                ((ThreeEqualHolder) holder).lblTotalCharges.setText(entity.getTransDesc3());
                break;
            // Unknown codes are only logged, under MonthlyStatementBinder's name. The
            // StatementsHolder built for them keeps whatever sections its layout or its last bind
            // left visible.
            default:
                Utilities.log(MonthlyStatementBinder.class.getSimpleName(), "" + entity.getRowDisplayType());
                break;
        }
    }

    /**
     * True when no earlier position holds a type-6 row. With codes [8, 4, 6, 6], position 2 gives
     * true and position 3 gives false. Position 0 always gives true, and each call scans up to
     * position rows.
     */
    private boolean isFirstMessageRow(int position) {
        for (int i = 0; i < position; i++) {
            if (transactions.get(i).getRowDisplayType() == 6) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws a "Grand Total" row in the same heading section as code 7, but with getTotalAmount()
     * and the palette primary colour as background. An exception is logged and leaves the row
     * bound only up to the failing step.
     */
    private void addGrandTotalType(RecyclerView.ViewHolder holder, StatementTransaction entity) {
        try {
            ((StatementsHolder) holder).linThreeSections.setVisibility(View.GONE);
            ((StatementsHolder) holder).linSectionGrey.setVisibility(View.GONE);
            ((StatementsHolder) holder).linTwoSections.setVisibility(View.GONE);
            ((StatementsHolder) holder).linSectionWhite.setVisibility(View.GONE);
            ((StatementsHolder) holder).linSectionMessage.setVisibility(View.GONE);
            ((StatementsHolder) holder).imgArrow.setVisibility(View.INVISIBLE);
            ((StatementsHolder) holder).linHeadingThreeH1.setVisibility(View.VISIBLE);
            ((StatementsHolder) holder).lblBalanceDueTwo.setText(entity.getTransDesc1());
            ((StatementsHolder) holder).txtDueBalanceTotal.setText(getAmount(entity.getTotalAmount()));
            BaseApplication.themeManager.applyH2TextStyle(((StatementsHolder) holder).lblBalanceDueTwo);
            BaseApplication.themeManager.applyH2TextStyle(((StatementsHolder) holder).txtDueBalanceTotal);
            BaseApplication.themeManager.applyBackgroundCustomColor(((StatementsHolder) holder).linHeadingThreeH1, BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Prefixes the client currency unit and writes negatives as their magnitude in parentheses.
     * For example, -1234.5 becomes unit + "(1,234.50)" and 1234.5 becomes unit + "1,234.50". Zero
     * has signum 0 and takes the plain branch. Grouping and decimal marks follow the default
     * locale, because String.format is called without one.
     */
    private String getAmount(double amount) {
        String amountToReturn = "";
        try {
            if (Math.signum(amount) == -1) {//negative value
                amount = amount * -1;
                amountToReturn = Configuration.getInstance().getClient().getUnit() + "(" + String.format("%,.2f", amount) + ")";
            } else {
                amountToReturn = Configuration.getInstance().getClient().getUnit() + String.format("%,.2f", amount);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            if (Math.signum(amount) == -1) {//negative value
                amountToReturn = Configuration.getInstance().getClient().getUnit() + "(" + amount * -1 + ")";
            } else {
                amountToReturn = Configuration.getInstance().getClient().getUnit() + amount;
            }
        }
        return amountToReturn;
    }

    /**
     * Inflates the layout for a display code with attachToRoot false, so RecyclerView attaches the
     * row itself. Codes 11 and 13 share one layout and holder class. Every code without a case, 1
     * to 7 included, gets the row_statements layout and a StatementsHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = null;
        RecyclerView.ViewHolder vwHolder = null;
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 8:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statement_report_two_headings, parent, false);
                vwHolder = new HeadingHolder(v1);
                break;
            case 9:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statement_report_single_heading, parent, false);
                vwHolder = new SingleHeadingHolder(v1);
                break;

            case 10:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statement_report_most_recent_charges, parent, false);
                vwHolder = new RecentHeadingHolder(v1);
                break;
            case 11:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statement_report_balance_due_two, parent, false);
                vwHolder = new BalanceDueHolder(v1);
                break;

            case 13:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statement_report_balance_due_two, parent, false);
                vwHolder = new BalanceDueHolder(v1);
                break;
            case 14:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statement_report_three_equal_headings, parent, false);
                vwHolder = new ThreeEqualHolder(v1);
                break;
            case 12:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statement_report_totol_minimum_due, parent, false);
                vwHolder = new MinimumHolder(v1);
                break;
            default:
                v1 = LayoutInflater.from(context).inflate(R.layout.row_statements, parent, false);
                vwHolder = new StatementsHolder(v1);
                break;
        }
        return vwHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeadingHolder) {

        } else if (holder instanceof MinimumHolder) {

        } else if (holder instanceof BalanceDueHolder) {

        } else if (holder instanceof RecentHeadingHolder) {

        } else if (holder instanceof StatementsHolder) {

        }
        super.onViewRecycled(holder);
    }


    /**
     * Public setter, also called from the type-6 branch of onBindViewHolder.
     */
    public void setMessagesAdded(boolean messagesAdded) {
        this.messagesAdded = messagesAdded;
    }

    /**
     * Views for code 8: a heading container and three labels.
     */
    public class HeadingHolder extends RecyclerView.ViewHolder {
        TextView lblDate, lblDescription, lblTotalCharges;
        LinearLayout linTopTwoH1;

        public HeadingHolder(View itemView) {
            super(itemView);
            linTopTwoH1 = (LinearLayout) itemView.findViewById(R.id.linTopTwoH1);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            lblDescription = (TextView) itemView.findViewById(R.id.lblDescription);
            lblTotalCharges = (TextView) itemView.findViewById(R.id.lblTotalCharges);
        }
    }

    /**
     * Holds every section of row_statements used by codes 1 to 7. Binding shows one of
     * linThreeSections, linSectionGrey, linTwoSections, linSectionMessage or linHeadingThreeH1 and
     * hides the rest, while linRoot hides or shows the whole row.
     */
    public class StatementsHolder extends RecyclerView.ViewHolder {
        AnyTextView txtMemberName, txtStatementDate, txtDescription, txtAmount, lblBalanceDue1,
                lblDescriptionDummy, txtDueBalance, txtMessage, txtSectionMessage, txtDueBalanceTotal, lblBalanceDueTwo;
        LinearLayout linTwoSections, linThreeSections, linSectionWhite, linSectionGrey, linSectionMessage, linHeadingThreeH1;
        RelativeLayout linRoot;
        ImageView imgArrow, imgArrowTemp;

        public StatementsHolder(View v) {
            super(v);
            imgArrow = (ImageView) v.findViewById(R.id.imgArrow);
            imgArrowTemp = (ImageView) v.findViewById(R.id.imgArrowTemp);
            txtMemberName = (AnyTextView) v.findViewById(R.id.txtMemberName);
            txtStatementDate = (AnyTextView) v.findViewById(R.id.txtStatementDate);
            txtDescription = (AnyTextView) v.findViewById(R.id.txtDescription);
            txtAmount = (AnyTextView) v.findViewById(R.id.txtAmount);
            lblBalanceDue1 = (AnyTextView) v.findViewById(R.id.lblBalanceDue1);
            lblDescriptionDummy = (AnyTextView) v.findViewById(R.id.lblDescriptionDummy);
            txtDueBalance = (AnyTextView) v.findViewById(R.id.txtDueBalance);
            txtMessage = (AnyTextView) v.findViewById(R.id.txtMessage);
            txtSectionMessage = (AnyTextView) v.findViewById(R.id.txtSectionMessage);
            txtDueBalanceTotal = (AnyTextView) v.findViewById(R.id.txtDueBalanceTotal);
            lblBalanceDueTwo = (AnyTextView) v.findViewById(R.id.lblBalanceDueTwo);

            linTwoSections = (LinearLayout) v.findViewById(R.id.linTwoSections);
            linThreeSections = (LinearLayout) v.findViewById(R.id.linThreeSections);
            linSectionWhite = (LinearLayout) v.findViewById(R.id.linSectionWhite);
            linSectionGrey = (LinearLayout) v.findViewById(R.id.linSectionGrey);
            linSectionMessage = (LinearLayout) v.findViewById(R.id.linSectionMessage);
            linRoot = (RelativeLayout) v.findViewById(R.id.linRoot);
            linHeadingThreeH1 = (LinearLayout) v.findViewById(R.id.linHeadingThreeH1);

        }
    }


    /**
     * Views for code 9: a heading container and one label.
     */
    public class SingleHeadingHolder extends RecyclerView.ViewHolder {
        TextView lblRecent;
        LinearLayout linTopOneH1;

        public SingleHeadingHolder(View itemView) {
            super(itemView);
            linTopOneH1 = (LinearLayout) itemView.findViewById(R.id.linTopOneH1);
            lblRecent = (TextView) itemView.findViewById(R.id.lblRecent);
        }
    }


    /**
     * Views for code 10. The unit, the whole part and the decimals sit in three separate text
     * views.
     */
    public class RecentHeadingHolder extends RecyclerView.ViewHolder {
        TextView lblTop, txtAmount, txtBalance, txtDecimals;
        LinearLayout linTopH1;

        public RecentHeadingHolder(View itemView) {
            super(itemView);
            linTopH1 = (LinearLayout) itemView.findViewById(R.id.linTopH1);
            lblTop = (TextView) itemView.findViewById(R.id.lblTop);
            txtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            txtBalance = (TextView) itemView.findViewById(R.id.txtBalance);
            txtDecimals = (TextView) itemView.findViewById(R.id.txtDecimals);
        }
    }

    /**
     * Views for codes 11 and 13. The arrow and container click are used only by code 13.
     */
    public class BalanceDueHolder extends RecyclerView.ViewHolder {
        TextView lblBalanceDue1, lblDescriptionDummy, txtDueBalance;
        LinearLayout linTopThreeH1;
        ImageView imgArrow;

        public BalanceDueHolder(View itemView) {
            super(itemView);
            imgArrow = (ImageView) itemView.findViewById(R.id.imgArrow);
            linTopThreeH1 = (LinearLayout) itemView.findViewById(R.id.linTopThreeH1);
            lblBalanceDue1 = (TextView) itemView.findViewById(R.id.lblBalanceDue1);
            lblDescriptionDummy = (TextView) itemView.findViewById(R.id.lblDescriptionDummy);
            txtDueBalance = (TextView) itemView.findViewById(R.id.txtDueBalance);
        }
    }

    /**
     * Views for code 14: three unstyled labels.
     */
    public class ThreeEqualHolder extends RecyclerView.ViewHolder {
        TextView lblDate, lblDescription, lblTotalCharges;

        public ThreeEqualHolder(View itemView) {
            super(itemView);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            lblDescription = (TextView) itemView.findViewById(R.id.lblDescription);
            lblTotalCharges = (TextView) itemView.findViewById(R.id.lblTotalCharges);
        }
    }

    /**
     * Views for code 12. Its own linRoot is the themed background, unlike the RelativeLayout root
     * in StatementsHolder.
     */
    public class MinimumHolder extends RecyclerView.ViewHolder {
        TextView txtSubTitle, txtDescription;
        LinearLayout linRoot;
        View viewBackground;

        public MinimumHolder(View itemView) {
            super(itemView);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubTitle);
            linRoot = (LinearLayout) itemView.findViewById(R.id.linRoot);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            viewBackground = itemView.findViewById(R.id.viewBackground);
        }
    }

    /**
     * Returns the trimmed back-office date pattern when settings exist and that pattern is
     * non-empty, and "MM/dd" otherwise. An exception thrown while reading the settings chain is
     * logged and also ends in "MM/dd".
     */
    private String getDateFormat() {
        try {
            if (prefHelper != null && prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null && !prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate().isEmpty()) {
                return prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return "MM/dd";
    }

}
