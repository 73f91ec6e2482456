/*
 * RecyclerView adapter that shows members as selectable rows, each with a name, a picture and a
 * tick when selected. Every row panel carries its Member as tag and shares one click listener, so
 * the listener can tell from the clicked view which member was tapped. The list is held by
 * reference, and a null list shows no rows.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class ActivitiesDependantsBinder extends RecyclerView.Adapter<ActivitiesDependantsBinder.ReviewHolder> {

    ArrayList<Member> members;
    private final View.OnClickListener onClickListener;
    private final Context context;

    public ActivitiesDependantsBinder(ArrayList<Member> members, View.OnClickListener listener, Context context) {
        this.members = members;
        this.onClickListener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        // A null entry is skipped entirely, so a reused row keeps the previous member's content.
        Member memberInfo = members.get(position);
        if (memberInfo != null) {
            holder.txtName.setText(memberInfo.getDisplayName());
            holder.linPanel.setOnClickListener(onClickListener);
            holder.linPanel.setTag(memberInfo);
            // The picture is requested only when the image loader is available; the default
            // placeholder shows until it arrives.
            if (Utilities.picasso(context) != null)
                Utilities.picasso(context).load(memberInfo.getPictureImage().getImageInfo()).placeholder(R.drawable.default_male).into(holder.iconMemberPicture);

            if (memberInfo.isSelected()) {
                holder.imgTick.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or
                // not a row is selected.
                holder.imgTick.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches rows
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guests_adapter, parent, false);
        return new ReviewHolder(itemView);
    }


    public class ReviewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtType;
        TextView txtCharges;
        ImageView iconMemberPicture;
        ImageView imgDeleteGuest;
        ImageView imgTick;
        LinearLayout linParentDelete;
        LinearLayout linOtherInfo;
        LinearLayout linPanel;

        public ReviewHolder(View itemView) {
            super(itemView);
            // A failure in any lookup or setup step is logged, and the fields after the failing
            // step stay null.
            try {
                txtName = itemView.findViewById(R.id.txtName);
                txtType = itemView.findViewById(R.id.txtType);
                txtCharges = itemView.findViewById(R.id.txtCharges);
                iconMemberPicture = itemView.findViewById(R.id.iconMemberPicture);
                iconMemberPicture = itemView.findViewById(R.id.iconMemberPicture);
                imgDeleteGuest = itemView.findViewById(R.id.imgDeleteGuest);

                imgTick = itemView.findViewById(R.id.imgTick);

                linParentDelete = itemView.findViewById(R.id.linParentDelete);
                linOtherInfo = itemView.findViewById(R.id.linOtherInfo);
                linPanel = itemView.findViewById(R.id.linPanel);
                // The row layout has a delete button and an extra info block that this adapter
                // never fills, so both are hidden once per holder.
                imgDeleteGuest.setVisibility(View.GONE);
                linOtherInfo.setVisibility(View.GONE);
                imgTick.setImageResource(R.drawable.ico_tick);

            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }


    }


}
