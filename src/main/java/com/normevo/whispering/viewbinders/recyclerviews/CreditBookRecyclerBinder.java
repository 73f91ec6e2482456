/*
 * Adapts a list of CreditBook items into a RecyclerView, where each item's getType() picks either
 * a heading row or a details row. The same type value drives three steps in order: getItemViewType
 * reports it, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * casts the holder back by that value and calls its bind. The list is stored as passed, not
 * copied, so callers that change it must notify the adapter themselves. Binding errors are logged
 * through Utilities.log rather than thrown.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.statement.CreditBook;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class CreditBookRecyclerBinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that must equal the values CreditBook.getType() returns, because both
     * onCreateViewHolder and onBindViewHolder switch on that value directly.
     */
    private final int ROW_DISPLAY_TYPE_HEADINGS = 1;
    private final int ROW_DISPLAY_TYPE_DETAILS = 2;
    private Context context;
    /**
     * Backing list read by every adapter callback and returned as is by getCreditBooks; the
     * heading holder also reads its text from it by position.
     */
    private ArrayList<CreditBook> creditBooks;

    public CreditBookRecyclerBinder(Context context, ArrayList<CreditBook> creditBooks) {
        this.context = context;
        this.creditBooks = creditBooks;
    }

    public ArrayList<CreditBook> getCreditBooks() {
        return creditBooks;
    }

    @Override
    public int getItemCount() {
        return creditBooks.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only a non-empty list is indexed; otherwise -1 is reported, a code neither switch
        // handles.
        if (creditBooks != null && creditBooks.size() > 0) {
            return creditBooks.get(position).getType();
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // The cast below relies on this item's type matching the view type its holder was
            // created for, for example a type 2 item must arrive with a DetailsHolds.
            CreditBook creditBook = creditBooks.get(position);
            switch (creditBook.getType()) {
                case ROW_DISPLAY_TYPE_HEADINGS:
                    ((HeadingHolder) holder).bind(creditBook, position);
                    break;
                case ROW_DISPLAY_TYPE_DETAILS:
                    ((DetailsHolds) holder).bind(creditBook, position);
                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater cur = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ROW_DISPLAY_TYPE_HEADINGS:
                // Inflates with the adapter's context rather than the parent's; attachToRoot is
                // false because RecyclerView attaches the row itself.
                View view = LayoutInflater.from(context).inflate(R.layout.row_credit_book_heading, parent, false);
                vh = new HeadingHolder(view);
                break;
            case ROW_DISPLAY_TYPE_DETAILS:
                View view2 = LayoutInflater.from(context).inflate(R.layout.row_credit_book_details, parent, false);
                vh = new DetailsHolds(view2);
                break;
        }
        return vh;
    }

    public class HeadingHolder extends RecyclerView.ViewHolder {
        LinearLayout linSectionHeading;
        AnyTextView txtHeading;

        public HeadingHolder(View itemView) {
            super(itemView);
            linSectionHeading = itemView.findViewById(R.id.linSectionHeading);
            txtHeading = itemView.findViewById(R.id.txtHeading);

            // Theme styling is applied once when the holder is created, not on each bind, since it
            // does not depend on the item.
            BaseApplication.themeManager.applyPrimaryColor(linSectionHeading);
            BaseApplication.themeManager.applyH2TextStyle(txtHeading);
        }

        public void bind(CreditBook creditBook, int position) {

            try {
                // Reads the name from the adapter list at position rather than from the creditBook
                // argument; when called from onBindViewHolder both refer to the same item.
                txtHeading.setText(getCreditBooks().get(position).getBookName());
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    }

    /**
     * Holder for type 2 items, showing the book name as a title and three labelled amount lines.
     */
    public class DetailsHolds extends RecyclerView.ViewHolder {

        AnyTextView lblLine1;
        AnyTextView lblLine2;
        AnyTextView lblLine2Value;
        AnyTextView lblLine3;
        AnyTextView lblLine3Value;
        AnyTextView lblLine4;
        AnyTextView lblLine4Value;

        public DetailsHolds(View itemView) {
            super(itemView);
            lblLine1 = itemView.findViewById(R.id.lblLine1);
            lblLine2 = itemView.findViewById(R.id.lblLine2);
            lblLine3 = itemView.findViewById(R.id.lblLine3);
            lblLine4 = itemView.findViewById(R.id.lblLine4);

            lblLine2Value = itemView.findViewById(R.id.lblLine2Value);
            lblLine3Value = itemView.findViewById(R.id.lblLine3Value);
            lblLine4Value = itemView.findViewById(R.id.lblLine4Value);

            // Only the title line gets the primary color and heading style; the label and value
            // lines keep their layout styles.
            BaseApplication.themeManager.applyPrimaryColor(lblLine1);
            BaseApplication.themeManager.applyH2TextStyle(lblLine1);
        }

        public void bind(CreditBook creditBook, int position) {

            try {
                lblLine1.setText(creditBook.getBookName());

                // Labels are fixed English strings, and each value is the matching amount
                // formatted by Utilities.getCurrencyWithAmount: issued, used (shown as redeemed)
                // and remaining.
                lblLine2.setText("Issued Amount");
                lblLine2Value.setText(Utilities.getCurrencyWithAmount(creditBook.getIssueAmount()));

                lblLine3.setText("Redeemed Amount");
                lblLine3Value.setText(Utilities.getCurrencyWithAmount(creditBook.getUsedAmount()));

                lblLine4.setText("Remaining Amount");
                lblLine4Value.setText(Utilities.getCurrencyWithAmount(creditBook.getRemaining()));
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    }
}
