/*
 * Fills each row_message row with one message string and applies the theme's B1 text style to it.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class MessagesBinder extends ViewBinder<String> {
    private Context context;
    private View.OnClickListener listener;

    public MessagesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.row_message);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(String message, int position, int viewType, View view, Activity activity) {
        // Expects the row's tag to hold the ViewHolder made by createViewHolder.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtMessage.setText(message);
        // The style is reapplied on every bind, so recycled rows keep the theme style.
        BaseApplication.themeManager.applyB1TextStyle(holder.txtMessage);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtMessage;

        ViewHolder(View view) {
            txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        }
    }


}
