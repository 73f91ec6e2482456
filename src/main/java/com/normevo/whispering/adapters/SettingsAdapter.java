/*
 * Shows a list of AppSetting rows in a RecyclerView. Each row has a name, a divider and an arrow
 * icon. onBindViewHolder chooses between two row forms by the setting's name. The app-info row
 * gets its expand state and info text from the holder's bind; every other row gets a right arrow
 * and a hidden info panel. The clickable container carries its AppSetting as its tag and uses the
 * one shared listener, so the listener can tell which setting was tapped by reading the view's
 * tag. The adapter keeps the caller's list reference and does not copy it.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.AppSetting;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter <SettingsAdapter.SettingsHolder>{
    private Context mContext;
    View.OnClickListener listener;
    private List<AppSetting> settingsListItem;
    public SettingsAdapter(Context mContext, List<AppSetting> globalSearchList, View.OnClickListener listener)
    {
        this.settingsListItem = globalSearchList;
        this.mContext=mContext;
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any settings exist.
        return settingsListItem != null ? settingsListItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(final SettingsHolder holder, int position) {
        final AppSetting settingsItem = settingsListItem.get(position);
        if (settingsItem != null) {
            holder.txtSettingsName.setText(settingsItem.getName());

                // The tag is what the shared listener gets back from the clicked view. It is set
                // on every bind, so a recycled holder never reports the setting it showed before.
                holder.linParentB.setTag(settingsItem);
                // This compares text, so any name equal to the constant gets the expandable info
                // row; other names fall to the plain arrow branch.
                if(Constants.SETTINGS_APP_INFO.equals(settingsItem.getName()))
                {
                    holder.bind(settingsItem);
                }
                else {
                    holder.imgClick.setImageResource(R.drawable.arrow_right);
                    // The panel is hidden here because holders are recycled. A holder last bound
                    // as an expanded info row would otherwise keep its panel open under another
                    // setting's name.
                    holder.linParentC.setVisibility(View.GONE);
                }
                holder.linParentB.setOnClickListener(listener);

            // Theme colours and text style are applied on every bind rather than once in the
            // holder, so each row follows the current BaseApplication theme values.
            BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtSettingsName);
            BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        }
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's root layout attributes are not resolved
        // against the RecyclerView parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_global_list, null);
        return new SettingsHolder(view);
    }

    public class SettingsHolder extends RecyclerView.ViewHolder {
        TextView txtSettingsName,txtAppTagName,txtAppVersionName,txtAppVersionCodeName;
        LinearLayout linParentB,linParentC;
        View viewBackground;
        ImageView imgClick;

        public SettingsHolder(View view) {
            super(view);
            txtSettingsName=(TextView)view.findViewById(R.id.txtSettingsName);
            linParentB=(LinearLayout)view.findViewById(R.id.linParentB);
            linParentC=(LinearLayout)view.findViewById(R.id.linParentC);

            txtAppTagName=(TextView)view.findViewById(R.id.txtAppTagName);
            txtAppVersionName=(TextView)view.findViewById(R.id.txtAppVersionName);
            txtAppVersionCodeName=(TextView)view.findViewById(R.id.txtAppVersionCodeName);

            viewBackground=view.findViewById(R.id.viewBackground);
            imgClick=(ImageView) view.findViewById(R.id.imgClick);
        }

        /**
         * The holder keeps no expand state of its own. The panel visibility and the arrow (up when
         * open, right when closed) follow whatever appSetting.isExpanded() returns at bind time.
         */
        private void bind(final AppSetting appSetting){
            boolean isExpanded=appSetting.isExpanded();
            linParentC.setVisibility(isExpanded?View.VISIBLE:View.GONE);
            imgClick.setImageResource(isExpanded?R.drawable.up_arrow:R.drawable.arrow_right);

            // These three labels are fixed literals and are not read from appSetting.
            txtAppTagName.setText("ClubNow Tag :CLUBNOW-APPME6303-306");
            txtAppVersionName.setText("Version Name :1.0.29");
            txtAppVersionCodeName.setText("Version Code :30");

        }
    }
}
