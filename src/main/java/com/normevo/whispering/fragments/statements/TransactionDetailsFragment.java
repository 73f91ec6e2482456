/*
 * Builds a statement transaction's detail screen from two JSON strings in the fragment's
 * arguments. onViewCreated parses them with gson into a detail view model and statement
 * properties, then handleUi appends a summary row followed by each section's heading and rows to
 * the bound root LinearLayout. addSection picks an addCell method for each row from its cell type.
 * Each addCell method inflates a layout, appends it, reads it back as the root's last child,
 * locates its TextViews by child position or id, then fills text and applies theme styles.
 * setCustomTopBar reads the parsed model for the screen title.
 */
package com.normevo.whispering.fragments.statements;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.whispering.model.payment.StatementProperties;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class TransactionDetailsFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bound in onCreateView, and the only container every section and row view is appended to, so
     * on-screen order is exactly the order of the add calls.
     */
    @BindView(R.id.lin_transaction_details_root)
    LinearLayout linTransactionDetailsRoot;

    /**
     * Parsed from the KEY_STATEMENT_DETAIL argument in onViewCreated; setCustomTopBar skips its
     * title update while this is still null.
     */
    private StatementTransactionDetailView statementTransactionDetailView;
    View view;
    /**
     * Default pattern, replaced in onCreate when the settings configuration supplies a back-office
     * date format.
     */
    private String dateFormat="MM/dd";
    /**
     * Decides how case-3 rows are shown; a null value counts as "show quantity", so those rows
     * render as type 3.
     */
    private StatementProperties statementProperties;

    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the configuration and its back-office date format must be non-null before the
        // trimmed date is taken; otherwise "MM/dd" is kept.
        if(prefHelper.getSettingsConfiguration()!=null && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat()!=null)
            setDateFormat(prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_transaction_details, container,
                false);
        // Binding here sets linTransactionDetailsRoot before onViewCreated runs, which every
        // addCell method needs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle must be present; the detail JSON is required because handleUi
        // dereferences the parsed model without a check.
        String json=getArguments().getString("KEY_STATEMENT_DETAIL");
        String json1=getArguments().getString("KEY_STATEMENT_PROPERTIES");
        setStatementTransactionDetailView(gson.fromJson(json,StatementTransactionDetailView.class));
        // Gson returns null for a null string, so a missing properties argument leaves
        // statementProperties null, which case 3 accepts.
        setStatementProperties(gson.fromJson(json1,StatementProperties.class));
        // Builds the views only after both fields are set, because case 3 reads
        // statementProperties while rows are added.
        handleUi(statementTransactionDetailView);
    }

    /**
     * Summary-style row: row_type_1 must have a LinearLayout root whose first child is a
     * LinearLayout holding the description TextView and then the amount TextView. A null row adds
     * nothing.
     */
    private void addCellType1(StatementTransactionSectionRow row){
        if(row==null)
        {
            return;
        }
        // getActivity() must be non-null here, so views can be added only while the fragment is
        // attached.
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.statement_transaction_row_type_1, null);
        linTransactionDetailsRoot.addView(v);
        // The view just added is the last child, so this is the same view as v, cast to the
        // layout's root type.
        LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        LinearLayout lin_bg=root.findViewById(R.id.lin_top_bar);
        LinearLayout linContent=(LinearLayout) root.getChildAt(0);
        TextView desTextView=(TextView) linContent.getChildAt(0);
        TextView priceTextView=(TextView) linContent.getChildAt(1);
        desTextView.setText(row.getDescription());
        // The amount goes to the currency helper as Double.toString output, e.g. 12.5 becomes
        // "12.5".
        priceTextView.setText(Utilities.getCurrencyWithAmount(Double.toString(row.getAmount())));
        themeManager.applyPrimaryFontColor(desTextView);
        themeManager.applyPrimaryFontColor(priceTextView);
        // Primary colour is applied to the lin_top_bar child, not to the whole row.
        themeManager.applyPrimaryColor(lin_bg);
        Utilities.applyMarquee(desTextView);

    }
    /**
     * List overload, chosen by argument type: each row inflates row_type_3 and shows its subtitle
     * and description in secondary colours on a secondary-coloured background. A null or empty
     * list adds nothing.
     */
    private void addCellType1(ArrayList<StatementTransactionSectionRow> rows){
        if(rows==null || rows.size()<=0)
        {
            return;
        }
        for (StatementTransactionSectionRow row:rows)
        {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.statement_transaction_row_type_3, null);
            linTransactionDetailsRoot.addView(v);
            LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
            TextView tvSubTitle=(TextView) root.getChildAt(0);
            TextView tvDescription=(TextView) root.getChildAt(1);
            tvSubTitle.setText(row.getSubTitle());
            tvDescription.setText(row.getDescription());
            themeManager.applyH2TextStyle(tvSubTitle);
            themeManager.applyH2TextStyle(tvDescription);
            themeManager.applySecondaryFontColor(tvDescription);
            themeManager.applySecondaryFontColor(tvSubTitle);
            themeManager.applySecondaryColor(root);
            Utilities.applyMarquee(tvDescription);
        }

    }
    /**
     * Same child structure as addCellType1's single-row form, but uses row_type_2 and no marquee
     * on the description.
     */
    private void addCellType2(StatementTransactionSectionRow row){
        if(row==null)
        {
            return;
        }
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.statement_transaction_row_type_2, null);
        linTransactionDetailsRoot.addView(v);
        LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        LinearLayout lin_bg=root.findViewById(R.id.lin_top_bar);
        LinearLayout linContent=(LinearLayout) root.getChildAt(0);
        TextView desTextView=(TextView) linContent.getChildAt(0);
        TextView priceTextView=(TextView) linContent.getChildAt(1);
        desTextView.setText(row.getDescription());
        priceTextView.setText(Utilities.getCurrencyWithAmount(Double.toString(row.getAmount())));
        themeManager.applyPrimaryFontColor(desTextView);
        themeManager.applyPrimaryFontColor(priceTextView);
        themeManager.applyPrimaryColor(lin_bg);
    }
    /**
     * row_type_4 has a RelativeLayout root, so its views are found by id instead of by child
     * position; it shows subtitle, description, formatted amount and a themed divider.
     */
    private void addCellType3(StatementTransactionSectionRow row){
        if(row==null)
        {
            return;
        }
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.statement_transaction_row_type_4, null);
        linTransactionDetailsRoot.addView(v);
        RelativeLayout lin = (RelativeLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        TextView desTextView=lin.findViewById(R.id.tv_description);
        TextView subtitleTextView=lin.findViewById(R.id.tv_subtitle);
        TextView priceTextView=lin.findViewById(R.id.tv_amount);
        View divider=lin.findViewById(R.id.divider);
        subtitleTextView.setText(row.getSubTitle());
        desTextView.setText(row.getDescription());
        priceTextView.setText(Utilities.getCurrencyWithAmount(Double.toString(row.getAmount())));
        themeManager.applyB1TextStyle(desTextView);
        themeManager.applyB1TextStyle(subtitleTextView);
        themeManager.applyB1TextStyle(priceTextView);
        themeManager.applyDividerColor(divider);
    }

    /**
     * Shows only the description, in row_type_5's first child.
     */
    private void addCellType4(StatementTransactionSectionRow row){
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.statement_transaction_row_type_5, null);
        linTransactionDetailsRoot.addView(v);
        LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        TextView childAt = (TextView) root.getChildAt(0);
        childAt.setText(row.getDescription());
        themeManager.applyB1TextStyle(childAt);
    }
    /**
     * Description with formatted amount and no subtitle; case 3 also sends single-item rows here,
     * so their subtitle is not shown.
     */
    private void addCellType5(StatementTransactionSectionRow row){
        if(row==null)
        {
            return;
        }
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.statement_transaction_row_type_6, null);
        linTransactionDetailsRoot.addView(v);

        //Fetching root and adding values dynamically.
        LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        LinearLayout lin=(LinearLayout) root.getChildAt(0);
        TextView desTextView=(TextView) lin.getChildAt(0);
        TextView priceTextView=(TextView) lin.getChildAt(1);
        desTextView.setText(row.getDescription());
        priceTextView.setText(Utilities.getCurrencyWithAmount(Double.toString(row.getAmount())));
        themeManager.applyB1TextStyle(desTextView);
        themeManager.applyB1TextStyle(priceTextView);
    }
    /**
     * Shares row_type_6 with addCellType5, but the left text is the subtitle and the right text is
     * the raw description, with no currency formatting.
     */
    private void addCellType6(StatementTransactionSectionRow row){
        if(row==null)
        {
            return;
        }
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.statement_transaction_row_type_6, null);
        linTransactionDetailsRoot.addView(v);

        //Fetching root and adding values dynamically.
        LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        LinearLayout lin=(LinearLayout) root.getChildAt(0);
        TextView desTextView=(TextView) lin.getChildAt(0);
        TextView priceTextView=(TextView) lin.getChildAt(1);
        desTextView.setText(row.getSubTitle());
        priceTextView.setText(row.getDescription());
        themeManager.applyB1TextStyle(desTextView);
        themeManager.applyB1TextStyle(priceTextView);
    }
    /**
     * Ids and variable names are crossed here: the subtitle text goes into the view with id
     * tv_description, and the description into tv_subtitle.
     */
    private void addCellTypeThreeColumns(StatementTransactionSectionRow row){
        if(row==null)
        {
            return;
        }
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.statement_transaction_row_type_3_columns, null);
        linTransactionDetailsRoot.addView(v);
        LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        TextView tvSubTitle=root.findViewById(R.id.tv_description);
        TextView tvDescription=root.findViewById(R.id.tv_subtitle);
        TextView tvAmount=root.findViewById(R.id.tv_amount);
        View divider=root.findViewById(R.id.divider);
        tvSubTitle.setText(row.getSubTitle());
        tvDescription.setText(row.getDescription());
        tvAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(row.getAmount())));
        themeManager.applyB1TextStyle(tvSubTitle);
        themeManager.applyB1TextStyle(tvDescription);
        themeManager.applyB1TextStyle(tvAmount);
        themeManager.applyDividerColor(divider);

    }
    /**
     * For each section, adds an optional heading view followed by one view per row. A null or
     * empty list adds nothing.
     */
    private void addSection(ArrayList<StatementTransactionSection> sections){
        if(sections==null || sections.size()<=0)
        {
            return;
        }
        for (StatementTransactionSection section:sections)
        {

            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated before the heading check, so it is simply dropped when the heading is null.
            View v = vi.inflate(R.layout.statement_section_title, null);
            // The heading is optional, and the section's rows are still added without it.
            if(section.getSectionHeading() != null) {

                //Fetching root and adding values dynamically.
                linTransactionDetailsRoot.addView(v);
                LinearLayout root = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
                TextView childAt = (TextView) root.getChildAt(0);
                childAt.setText(section.getSectionHeading());
                themeManager.applyH2ViewStyle(root);
                themeManager.applyH2TextStyle(childAt);
                Utilities.applyMarquee(childAt);

            }
            //Adding Rows for the added heading.
            if(section.getStatementTransactionSectionRows()!=null && section.getStatementTransactionSectionRows().size()>0){
                for (StatementTransactionSectionRow row:section.getStatementTransactionSectionRows())
                {
                    Utilities.log("Cell Type: ", row.getCellType()+"");
                    // Cell types outside 1 to 7 match no case, so those rows add no view.
                    switch (row.getCellType())
                    {
                        case 1:
                            addCellType1(row);
                            break;
                        case 2:
                            addCellType2(row);
                            break;
                        case 3:
                            // Single items are shown without quantity unless the statement properties ask for it
                            if(   getStatementProperties()==null || getStatementProperties().getStatementTransactionProperties().isShowQuantityForOneItem()
                                   || row.getQuantity()==null ||  row.getQuantity()>=2) {
                                addCellType3(row);
                            }
                            else     if(getStatementProperties()!=null && !getStatementProperties().getStatementTransactionProperties().isShowQuantityForOneItem()
                                     && row.getQuantity()!=null  &&  row.getQuantity()<2){
                                // This test is the exact complement of the first one, so every
                                // case-3 row is added once. For example, quantity 1 with
                                // show-for-one false comes here, while quantity 3, a null quantity
                                // or null properties go to addCellType3.
                                addCellType5(row);
                            }
                            break;
                        case 4:
                            addCellType4(row);
                            break;
                        case 5:
                            addCellType5(row);
                            break;
                        case 6:
                            addCellType6(row);
                            break;
                        case 7:
                            addCellTypeThreeColumns(row);
                            break;
                    }
                }
            }
        }

    }

    /**
     * The summary is appended first, so it sits above all sections.
     */
    private void handleUi(StatementTransactionDetailView detailView) {
       addCellType1(detailView.getSummary());
       addSection(detailView.getStatementTransactionSections());
    }


    /**
     * Hides the right icon and sets the title only when both the bar and the parsed model exist; a
     * bar supplied before onViewCreated keeps its previous title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null) {
            if (statementTransactionDetailView != null) {
                customTopBar.hideRightIcon();
                customTopBar.setTitle(statementTransactionDetailView.getTitle());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Called from onCreate with the configuration's trimmed back-office date.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Read during case-3 handling in addSection, and may return null.
     */
    public StatementProperties getStatementProperties() {
        return statementProperties;
    }

    public void setStatementProperties(StatementProperties statementProperties) {
        this.statementProperties = statementProperties;
    }

    public void setStatementTransactionDetailView(StatementTransactionDetailView statementTransactionDetailView) {
        this.statementTransactionDetailView = statementTransactionDetailView;
    }
}
