/*
 * Binds one member per row in a buddy list: a profile picture, a bold name, and an action button
 * whose label follows the member's reference type. Every button gets the same listener and is
 * tagged with its MemberBuddy, so one handler serves all rows by reading the tag.
 * MemberProfileProperties, given at construction, decides whether pictures are loaded. Everything
 * after the button wiring runs inside a try block that logs failures and leaves the row partly
 * bound.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class BuddiesMemberBinder extends ViewBinder<MemberBuddy> {


    private Context context;
    private View.OnClickListener listener;
    /**
     * Read on every bind, so a change made through this public field affects rows bound
     * afterwards.
     */
    public MemberProfileProperties properties;

    public BuddiesMemberBinder(Context context, View.OnClickListener listener, MemberProfileProperties memberProfileProperties) {
        super(R.layout.li_buddy_member);
        this.context = context;
        this.listener = listener;
        this.properties = memberProfileProperties;
    }

    @Override
    public void bindView(MemberBuddy object, int position, int viewId, View convertview, Activity activity) {

        ViewHolder viewHolder = (ViewHolder) convertview.getTag();
        // The tag and listener are set before the try block, so the button stays wired even if
        // image or text binding throws.
        viewHolder.btnAdd.setTag(object);
        viewHolder.btnAdd.setOnClickListener(listener);
        try {
            // Without a picture, or with pictures disabled, the image view falls back to the
            // placeholder so a recycled row does not keep an earlier member's picture.
            if (object.getPicture() != null && properties.isShowPicture()) {
                Utilities.displayImage(context, object.getPicture().getImageInfo(), viewHolder.imgViewBuddies, R.drawable.image_profile_large_placeholder);
            } else {
                viewHolder.imgViewBuddies.setImageResource(R.drawable.image_profile_large_placeholder);
            }
            viewHolder.txtName.setText(object.getName());
            // Bold and then the B1 text style are applied to the name on each bind.
            BaseApplication.themeManager.applyBoldStyle(viewHolder.txtName);
            BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtName);
            int referencetype = object.getReferenceType();
            // 0: add, 1: followed, 2: blocked, 3: outgoing request, 4: incoming request
            switch (referencetype) {
                // The add case passes primary then accent colour to setButtonBackground, and the
                // remove case passes them in reverse order. Both pass the palette divider colour,
                // so the two buttons mirror each other.
                case 0:
                    viewHolder.btnAdd.setVisibility(View.VISIBLE);
                    viewHolder.btnAdd.setText("Add buddy");

                    BaseApplication.themeManager.setButtonBackground(viewHolder.btnAdd,
                            BaseApplication.theme.getPrimaryColor(),
                            BaseApplication.theme.getAccentColor(),
                            BaseApplication.theme.getPalette().getDividerColor().getColorCode());
                    break;

                case 1:
                    viewHolder.btnAdd.setVisibility(View.VISIBLE);
                    viewHolder.btnAdd.setText("Remove");

                    BaseApplication.themeManager.setButtonBackground(viewHolder.btnAdd,
                            BaseApplication.theme.getAccentColor(),
                            BaseApplication.theme.getPrimaryColor(),
                            BaseApplication.theme.getPalette().getDividerColor().getColorCode());
                    break;
                // Cases 2 to 4 change only visibility and label and leave the button's background
                // as it was last set on this view.
                case 2:
                    viewHolder.btnAdd.setVisibility(View.VISIBLE);
                    viewHolder.btnAdd.setText("Unblock");
                    break;
                case 3:
                    viewHolder.btnAdd.setVisibility(View.VISIBLE);
                    viewHolder.btnAdd.setText("Cancel");
                    break;
                case 4:
                    viewHolder.btnAdd.setVisibility(View.VISIBLE);
                    viewHolder.btnAdd.setText("Accept");
                    break;
                default:
                    // Unknown reference types hide the button with INVISIBLE rather than GONE, so
                    // it keeps its space and the row layout does not shift.
                    viewHolder.btnAdd.setVisibility(View.INVISIBLE);
                    break;

            }


        } catch (Exception e) {
            // The message is logged and the exception is swallowed, so one bad member does not
            // stop the list from binding.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Caches the row's picture, name, parent layout and action button from li_buddy_member.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView imgViewBuddies;
        TextView txtName;
        LinearLayout linParentA;
        AnyButtonView btnAdd;

        ViewHolder(View row) {
            imgViewBuddies = (ImageView) row.findViewById(R.id.img_view_buddies);
            txtName = (TextView) row.findViewById(R.id.txt_name);
            linParentA = (LinearLayout) row.findViewById(R.id.lin_parent);
            btnAdd = (AnyButtonView) row.findViewById(R.id.linAddFriends);
        }
    }
}
