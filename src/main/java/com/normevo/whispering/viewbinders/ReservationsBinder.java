/*
 * Binds one dining reservation row: a location name and up to three time slot text views, each
 * shown only when its time is non-null and given a default or selected background shape. A
 * ViewHolder built by createViewHolder caches the view lookups, and bindView reads it back from
 * the row's tag on every bind, so a recycled row is rewritten each time. All three slots share one
 * click listener passed in by the caller, and each visible slot's tag holds the whole row item.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.dining.model.UnReservedDiningLocal;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class ReservationsBinder extends ViewBinder<UnReservedDiningLocal> {

    /**
     * Shared by the three slot views; the caller's listener receives the clicked view and can read
     * the row item from its tag.
     */
    private android.view.View.OnClickListener listener;
    private Context context;
    private final Animation animFadeIn;
    private final Animation animFadeOut;
    /**
     * Read once per binder and compared with JELLY_BEAN (API 16) in setBackground to pick the
     * background setter.
     */
    final int sdk = Build.VERSION.SDK_INT;

    public ReservationsBinder(Context context, android.view.View.OnClickListener listener) {
        super(R.layout.row_reservations_list);
        this.context = context;
        this.listener = listener;
        animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        animFadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);

    }


    @Override
    public void bindView(UnReservedDiningLocal locations, int position, int listSize, View convertView, Activity activity) {
        // Expects the tag to be this binder's ViewHolder; a tag of another type fails the cast,
        // and a missing tag throws on the first field access.
        ReservationsBinder.ViewHolder mHolder = (ViewHolder) convertView.getTag();
        if(locations.getTime1()!=null){
            mHolder.txtItem0.setVisibility(View.VISIBLE);
            mHolder.txtItem0.setText(locations.getTime1());
            mHolder.txtItem0.setTag(locations);
        }
        else {
            // INVISIBLE rather than GONE keeps the slot's space, so the other slots stay in their
            // columns.
            mHolder.txtItem0.setVisibility(View.INVISIBLE);
        }

        if(locations.getTime2()!=null){
            mHolder.txtItem1.setVisibility(View.VISIBLE);
            mHolder.txtItem1.setText(locations.getTime2());
            mHolder.txtItem1.setTag(locations);
        }
        else {
            mHolder.txtItem1.setVisibility(View.INVISIBLE);
        }

        if(locations.getTime3()!=null){
            mHolder.txtItem2.setVisibility(View.VISIBLE);
            mHolder.txtItem2.setText(locations.getTime3());
            mHolder.txtItem2.setTag(locations);
        }
        else {
            mHolder.txtItem2.setVisibility(View.INVISIBLE);
        }





        mHolder.txtItem0.setOnClickListener(listener);
        mHolder.txtItem1.setOnClickListener(listener);
        mHolder.txtItem2.setOnClickListener(listener);
        mHolder.txtLocationName.setText(locations.getLocationName());


        // Set on every bind, selected or not, so a recycled row never keeps a previous item's
        // selected shape.
        setBackground(mHolder.txtItem0, locations.isTime1Selected());
        setBackground(mHolder.txtItem1, locations.isTime2Selected());
        setBackground(mHolder.txtItem2, locations.isTime3Selected());


    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new ReservationsBinder.ViewHolder(convertView);
    }


    protected static class ViewHolder extends BaseViewHolder {


        TextView txtItem0, txtItem1, txtItem2, txtLocationName;
        Button btnReserve;

        ViewHolder(View convertView) {
            super();
            txtLocationName = (TextView) convertView.findViewById(R.id.txtLocationName);
            txtItem0 = (TextView) convertView.findViewById(R.id.txtItem0);
            txtItem1 = (TextView) convertView.findViewById(R.id.txtItem1);
            txtItem2 = (TextView) convertView.findViewById(R.id.txtItem2);
            btnReserve = (Button) convertView.findViewById(R.id.btnReserve);
        }
    }

    // Shows the selected or default shape behind a time slot
    public void setBackground(TextView txtSelection, boolean isSelected) {
        // setBackground(Drawable) exists only from API 16, so older devices use
        // setBackgroundDrawable with the drawable from Resources; for example, SDK 15 takes the
        // first branch and SDK 16 and up take the second.
        if (!isSelected) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                txtSelection.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_reservation_item_default));
            } else {
                txtSelection.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_reservation_item_default));
            }
        } else {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                txtSelection.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_reservation_item_selected));
            } else {
                txtSelection.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_reservation_item_selected));
            }
        }
    }
}
