/*
 * Binds one date choice to a row. It sets the row text and gives the selected entry the theme's
 * accent colour as background, while other entries get a transparent background. The holder comes
 * from the view's tag, which ViewBinder.createView set.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.DateHandler;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class YearsAndDaysBinder extends ViewBinder<DateHandler> {
    private Context context;
    private View.OnClickListener listener;

    public YearsAndDaysBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_days_years);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(DateHandler obj, int count, int position, View view, Activity activity) {
        ViewHolder vh = (ViewHolder) view.getTag();
        // The text is set outside the try, so it still shows when the colour code cannot be
        // parsed.
        vh.txtInfo.setText(obj.getText());
        try {
            if (obj.isSelected()) {
                vh.txtInfo.setBackgroundColor(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()));
            } else {
                vh.txtInfo.setBackgroundColor(Color.parseColor("#00000000"));
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View parent) {
        return new ViewHolder(parent);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;

        ViewHolder(View view) {
            txtInfo = view.findViewById(R.id.txtInfo);

        }
    }

}
