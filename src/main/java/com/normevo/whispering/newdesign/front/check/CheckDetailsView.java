/*
 * Builds the line-by-line breakdown of one member check. The constructor immediately inflates one
 * row per check item, then summary rows for subtotal, tax and other charges, an optional tip, and
 * the total. Each row is appended to the ViewGroup passed in rather than to this LinearLayout
 * itself. Item rows show name, quantity and price. Summary rows hide the quantity column and
 * divider, and only the total is restyled through the ThemeManager.
 */
package com.normevo.whispering.newdesign.front.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.newdesign.openchecks.MemberCheck;
import com.normevo.whispering.model.newdesign.openchecks.MemberCheckItem;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class CheckDetailsView extends LinearLayout {

    Context context;

    private ThemeManager themeManager;
    private MemberCheck memberCheck;
    private ViewGroup view;

    /**
     * All rows are added before the constructor returns, so layout and memberCheck must already be
     * usable; the check's items are read once here, and later changes to memberCheck are not
     * reflected.
     */
    public CheckDetailsView(Context context, ViewGroup layout, MemberCheck memberCheck, ThemeManager themeManager) {
        super(context);
        this.context = context;
        this.themeManager = themeManager;
        this.memberCheck = memberCheck;
        this.view = layout;
        initSettings();
    }

    /**
     * Inflates with a null parent and attaches afterwards via addView; a failure is logged per
     * row, so one bad item does not stop the remaining rows from being added.
     */
    private void addDetailView(MemberCheckItem memberCheckItem) {
        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = vi.inflate(R.layout.folio_normal_item_view, null);

            TextView txtTransTime = (TextView) layout.findViewById(R.id.txtTransTime);
            TextView txtHyphen = (TextView) layout.findViewById(R.id.txtHyphen);
            TextView txtValue = (TextView) layout.findViewById(R.id.txtValue);

            txtTransTime.setText(memberCheckItem.getName() != null ? memberCheckItem.getName() : "Unknown Item");
            // Quantity is printed with Double.toString, so a quantity of 2 displays as 2.0.
            txtHyphen.setText(Double.toString(memberCheckItem.getQuantity()));
            txtValue.setText(Utilities.getCurrencyWithAmount(Double.toString(memberCheckItem.getPrice())));

            view.addView(layout);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Summary row with just a label and an amount: the quantity field and the divider line are set
     * GONE.
     */
    private void addOtherDetailsView(String value, Double amount, boolean highlightTotal) {
        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = vi.inflate(R.layout.folio_normal_item_view, null);

            TextView txtTransTime = (TextView) layout.findViewById(R.id.txtTransTime);
            TextView txtHyphen = (TextView) layout.findViewById(R.id.txtHyphen);
            TextView txtValue = (TextView) layout.findViewById(R.id.txtValue);
            View viewLine = layout.findViewById(R.id.viewLine);

            txtTransTime.setText(value);

            viewLine.setVisibility(GONE);
            txtHyphen.setVisibility(GONE);

            txtValue.setText(Utilities.getCurrencyWithAmount(Double.toString(amount)));

            // Only the Total row passes true; both its label and its amount get the heading size,
            // bold weight and background font color.
            if (highlightTotal) {
                themeManager.applyH2TextStyle(txtValue);
                themeManager.applyBoldStyle(txtValue);
                themeManager.applyBackgroundFontColor(txtValue);
                themeManager.applyH2TextStyle(txtTransTime);
                themeManager.applyBoldStyle(txtTransTime);
                themeManager.applyBackgroundFontColor(txtTransTime);
            }

            view.addView(layout);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void initSettings() {
        loadInfo();
    }

    private void loadCheckItems(ArrayList<MemberCheckItem> items) {
        try {
            for (MemberCheckItem item : items) {
                addDetailView(item);
            }

            addOtherDetailsView("Subtotal", memberCheck.getSubTotal(), false);
            addOtherDetailsView("Tax & Other Charges", memberCheck.getTaxAndOtherCharges(), false);
            // The Tip row appears only for a positive tip: 0.0 skips it, while 2.5 adds a Tip row
            // between the tax row and the total.
            if(memberCheck.getTip() > 0)
            addOtherDetailsView("Tip", memberCheck.getTip(), false);
            addOtherDetailsView("Total", memberCheck.getGrandTotal(), true);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void loadInfo() {
        loadCheckItems(memberCheck.getCheckItems());
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    /**
     * Styling runs only during construction, so a manager set here does not restyle rows already
     * added.
     */
    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

}
