/*
 * Binds a Country to the shared dropdown row layout, showing its name and hiding the selection
 * icon. EventScheduleBinder uses the same layout but shows that icon, so the icon's state is set
 * here on every bind.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class CountriesBinder extends ViewBinder<Country> {
    private Context context;
    private View.OnClickListener listener;

    public CountriesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_analog_dropdown);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Country country, int index, int itemType, View rowView, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        // Only the country name is shown; nothing else from Country reaches the row.
        viewHolder.txtInfo.setText(country.getCountryName());
        // GONE removes the icon from the layout, so the name can take the freed space.
        viewHolder.imgSelection.setVisibility(View.GONE);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;


        ViewHolder(View v) {
            txtInfo = (TextView) v.findViewById(R.id.txtInfo);
            imgSelection = (ImageView) v.findViewById(R.id.imgSelection);
        }
    }
    }
