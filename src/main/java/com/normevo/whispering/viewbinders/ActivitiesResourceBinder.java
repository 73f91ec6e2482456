/*
 * Binds rows of a grouped resource picker in which each wrapper is either a parent heading that
 * shows a resource type name or a child row that shows one resource. The constructor passes the
 * li_selection layout to ViewBinder. createViewHolder caches the row's views, and bindView reads
 * them back from the row's tag. Headings and children differ in text, in theme background (palette
 * primary for headings, secondary for children) and in gravity, so every bind resets all three on
 * the recycled row. Both kinds hide the selection image.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.activities.ActivityResource;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class ActivitiesResourceBinder extends ViewBinder<ActivitiesResourcesWrapper> {


    /**
     * Kept from the constructor. Of the three stored fields, only activityProperties is read
     * during binding.
     */
    private Context context;
    private View.OnClickListener listener;
    private final ActivityProperties activityProperties;

    /**
     * Suffix appended to child row text. It is assigned only when the properties ask for counts;
     * otherwise its initial empty string is appended.
     */
    String resourceCount = "";

    public ActivitiesResourceBinder(Context context, View.OnClickListener listener, ActivityProperties activityProperties) {
        super(R.layout.li_selection);
        this.context = context;
        this.listener = listener;
        this.activityProperties = activityProperties;
    }

    /**
     * Formats "available/total", for example "3/8" for 3 available out of 8. A total of zero or
     * less returns an empty string, so no "0/0" suffix is shown.
     */
    private String getAvailableCount(ActivityResource activityResource) {
        if (activityResource.getCount() > 0) {
            return activityResource.getAvailableCount() + "/" + activityResource.getCount();
        }
        return "";
    }

    @Override
    public void bindView(ActivitiesResourcesWrapper object, int position, int viewId, View convertview, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertview.getTag();
        // Neither branch uses the selection image, so it is hidden before the branch on every
        // bind.
        viewHolder.imgSelection.setVisibility(View.GONE);
        if (object.isParent()) {
            viewHolder.txtInfo.setText(object.getResourceTypeName());
            // Heading rows take the palette primary colour as background and align left, which
            // sets them apart from the centred child rows below them.
            BaseApplication.themeManager.setBackgroundColor(viewHolder.txtInfo,
                    BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtInfo);
            viewHolder.txtInfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            if(activityProperties.isShowResourcesCount()) {
                // The count string depends on the current resource, so it is recomputed for each
                // child row while counts are enabled.
                resourceCount = getAvailableCount(object.getResource());
            }
            // Name and count are joined with a space. With counts off, the text ends in a trailing
            // space followed by the empty suffix.
            viewHolder.txtInfo.setText(object.getResource().getResourceName() + " " + resourceCount);
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtInfo);
            BaseApplication.themeManager.setBackgroundColor(viewHolder.txtInfo,
                    BaseApplication.theme.getPalette().getSecondaryColor().getColorCode());
            viewHolder.txtInfo.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Looked up once per inflated row so later binds reuse the views instead of searching the
     * layout again.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View row) {
            txtInfo = (TextView) row.findViewById(R.id.txt_info);
            imgSelection = (ImageView) row.findViewById(R.id.img_selection);
        }
    }
}
