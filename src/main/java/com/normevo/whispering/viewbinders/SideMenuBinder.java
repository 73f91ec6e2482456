/*
 * Binds one side menu row: a background chosen from the item's status and selection, an icon, and
 * the item name styled by the app-wide theme manager. The icon comes from the item's bitmap if it
 * has one; otherwise Picasso loads its drawable resource or its image URL, with a placeholder
 * picked by whether the item has a web page. Exceptions thrown while starting the icon load are
 * logged, and the rest of the row is still bound.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class SideMenuBinder extends ViewBinder<SideMenuItem> {

    /**
     * Gives bindView the context passed at construction for drawable lookups.
     */
    public Context getContext() {
        return context;
    }

    private android.view.View.OnClickListener listener;
    private Context context;

    public SideMenuBinder(Context context, android.view.View.OnClickListener listener) {
        super(R.layout.row_side_menu);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void bindView(SideMenuItem menu, int position, int listSize, View convertView, Activity activity) {
        // Placeholder for Picasso while the icon loads; items with a web page use reservation_icon
        // instead.
        int drawableRes = R.drawable.side_menu_default;
        ViewHolder mHolder = (ViewHolder) convertView.getTag();

        if (menu.getWebPage() != null) {
            drawableRes = R.drawable.reservation_icon;
        }
        // Items whose status is false get a grey background; API 16 and up use setBackground, and
        // older versions use setBackgroundDrawable.
        if (!menu.isStatus()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mHolder.linDisabledParent.setBackground(ContextCompat.getDrawable(getContext(), R.color.grey));
            } else {
                mHolder.linDisabledParent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.grey));
            }

        }

        if (menu.isSelected()) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                BaseApplication.themeManager.applySideMenuColor(mHolder.linDisabledParent);
            } else {
                BaseApplication.themeManager.applySideMenuColor(mHolder.linDisabledParent);
            }


        } else {
            // Unselected rows get the plain menu background again, so a recycled row does not keep
            // a selected colour.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mHolder.linDisabledParent.setBackground(ContextCompat.getDrawable(getContext(), R.color.left_side_menu_background_color));
            } else {
                mHolder.linDisabledParent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.left_side_menu_background_color));
            }

        }

        try {
            // When Utilities.picasso returns null, the icon view is left untouched and keeps
            // whatever a recycled row showed.
            if (Utilities.picasso(context) != null) {
                // The order of preference is a ready bitmap, then a resource id above zero, then
                // the URL; an id of zero or less counts as no resource.
                if (menu.getDynamicIcon() != null) {
                    mHolder.iconsLeftMenu.setImageBitmap(menu.getDynamicIcon());
                } else if (menu.getImageResource() > 0) {
                    Utilities.picasso(context).load(menu.getImageResource()).placeholder(drawableRes).into(mHolder.iconsLeftMenu);
                } else {
                    Utilities.picasso(context).load(menu.getImageUrl()).placeholder(drawableRes).into(mHolder.iconsLeftMenu);
                }
            }
        } catch (Exception e) {
            // Any exception while choosing or starting the icon load is only logged with its
            // message, so the name and theme below are still applied.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        mHolder.txtMenuName.setText(menu.getAppMenuItemName());
        BaseApplication.themeManager.applySideMenuTextStyle(mHolder.txtMenuName);
        BaseApplication.themeManager.applyIconsColorFilter(mHolder.iconsLeftMenu, BaseApplication.theme.getTypography().getFontColor().getFontSideMenuColor().getColorCode());
        BaseApplication.themeManager.applySideMenuFontColor(mHolder.txtMenuName);


    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }


    protected static class ViewHolder extends BaseViewHolder {


        LinearLayout linRoot, linDisabledParent;
        ImageView iconsLeftMenu;
        TextView txtMenuName;

        ViewHolder(View convertView) {
            super();
            iconsLeftMenu = (ImageView) convertView.findViewById(R.id.iconsLeftMenu);
            txtMenuName = (TextView) convertView.findViewById(R.id.txtXMLKey);
            linRoot = (LinearLayout) convertView.findViewById(R.id.linRoot);
            linDisabledParent = (LinearLayout) convertView.findViewById(R.id.linDisabledParent);
        }
    }
}
