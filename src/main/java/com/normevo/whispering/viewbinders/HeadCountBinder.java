/*
 * Binds an EventSaleItem to a stock row that shows the menu item name, its price after any
 * discount, and a check icon when the item is selected. The holder finds the three views once, and
 * bindView sets each of them on every bind.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.model.event.EventSaleItem;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class HeadCountBinder extends ViewBinder<EventSaleItem> {

    private Context context;
    public HeadCountBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_stock);
        this.context = context;
    }

    @Override
    public void bindView(EventSaleItem eventSalesItem, int index, int itemType, View rowView, Activity activity) {
        HeadCountBinder.ViewHolder viewHolder = (HeadCountBinder.ViewHolder) rowView.getTag();
        // The discount is a nullable value subtracted from the price: a price of 50 with a
        // discount of 10 shows 40, and a null discount shows the full 50.
        double price = eventSalesItem.getPrice();
        if(eventSalesItem.getDiscount() != null){
            price = price - (eventSalesItem.getDiscount());
        }
        viewHolder.txtClientName.setText(eventSalesItem.getMenuItemName());
        // The net price is formatted with getCurrencyWithAmountInt, the same call
        // EventsAttendeesBinder uses for attendee charges.
        viewHolder.txtPrice.setText(Utilities.getCurrencyWithAmountInt(price));


        // Both branches set the icon, so a recycled row never keeps the previous item's selection.
        if(eventSalesItem.isSelected()){
            viewHolder.imgClick.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space, so names and prices line up across selected and
            // unselected rows.
            viewHolder.imgClick.setVisibility(View.INVISIBLE);
        }

        BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgClick,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new HeadCountBinder.ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {

        TextView txtClientName;
        TextView txtPrice;
        ImageView imgClick;
        ViewHolder(View v) {
            txtClientName = (TextView) v.findViewById(R.id.txtClientName);
            txtPrice = (TextView) v.findViewById(R.id.txtPrice);
            imgClick = (ImageView) v.findViewById(R.id.imgClick);
        }
    }
}
