/*
 * Shows a list of lottery times in a RecyclerView whose rows can be tapped to select or deselect,
 * or dragged to reorder, while keeping the selected entries grouped at the top. The list, the
 * selected count, the LotteryTime and the drag positions live in static fields that the adapter
 * and its static view holder share. During a drag, onItemMove only records the from and to
 * positions. When the holder's onItemClear runs at drop, the two entries are swapped, selection
 * flags are fixed up, the count is recomputed and every row is rebound through the static adapter
 * reference.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.LotteryTimeData;
import com.normevo.whispering.utils.ItemTouchHelperAdapter;
import com.normevo.whispering.utils.ItemTouchHelperViewHolder;
import com.normevo.whispering.utils.OnStartDragListener;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerDragAndDropAdapter extends RecyclerView.Adapter<RecyclerDragAndDropAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private OnStartDragListener mDragStartListener = null;
    private Context context;
    /**
     * Lets the static view holder call notifyDataSetChanged on the adapter that was built most
     * recently.
     */
    static RecyclerDragAndDropAdapter selfRecyclerDragAndDropAdapter;
    public static ArrayList<LotteryTimeData> lotteryTimeData = new ArrayList<>();
    /**
     * Number of selected entries, used as the boundary between the selected block and the rest.
     */
    private static int maxSelected;
    static LotteryTime lotteryTime;
    /**
     * Set to -1 when no drag move is pending; onItemClear returns early while toPosition is
     * negative.
     */
    static int fromPosition = -1, toPosition = -1;
    public RecyclerDragAndDropAdapter(Context context, OnStartDragListener dragListener,LotteryTime mLotteryTime) {
        this.context = context;
        // Must be set before any drop is handled, because onItemClear reaches the adapter only
        // through this reference.
        selfRecyclerDragAndDropAdapter = this;
        lotteryTime = mLotteryTime;
        mDragStartListener = dragListener;
        lotteryTimeData = mLotteryTime.getLotteryTimeDatas();
        setMaxSelected(getMaximumSelection());
    }

    /**
     * Returns the index of the first unselected entry, or 0 if every entry is selected. For flags
     * [T,T,F,F] it returns 2.
     */
    static int calcMovingPosition(ArrayList<LotteryTimeData> lotteryTimeData) {
        int to = 0;
        for (int index = 0; index < lotteryTimeData.size(); index++) {
            if (!lotteryTimeData.get(index).isSelected()) {
                to = index;
                break;
            }
        }
        return to;
    }


    /**
     * Recounts the selected flags into maxSelected after a tap or a drop changes them.
     */
    private static void calculateSize() {
        maxSelected = 0;
        for(int i=0;i<lotteryTimeData.size();i++){
            if(lotteryTimeData.get(i).isSelected())
                maxSelected++;
        }
    }

    private int getMaximumSelection() {
        int count = 0;
        for (LotteryTimeData data : getLotteryTime().getLotteryTimeDatas()) {
            if (data.isSelected())
                count++;
        }
        return count;
    }

    //Swaping with selected position to clicked position, whom should be removed
    private void onClickSwap(int clicked, int selected) {
        Collections.swap(lotteryTimeData, selected, clicked);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.view_droppable_dragable, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        BaseApplication.themeManager.applyCustomFontColor(holder.txtTime,"#000000");
        holder.txtTime.setText(lotteryTimeData.get(position).getTime());
        // Returning false lets the touch continue on to the row's click handling, while
        // ACTION_DOWN starts the drag at once.
        holder.txtTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
        // The first mandatory-count rows are forced to selected on every bind, whatever their
        // stored flag.
        if(position<getLotteryTime().getMandatoryNumberOfAlternateTimes()) {
            holder.imgConfirmed.setVisibility(View.VISIBLE);
            lotteryTimeData.get(position).setSelected(true);
        }
        else if(lotteryTimeData.get(position).isSelected()){
            holder.imgConfirmed.setVisibility(View.VISIBLE);
            lotteryTimeData.get(position).setSelected(true);
        }
        else{
            holder.imgConfirmed.setVisibility(View.INVISIBLE);
            lotteryTimeData.get(position).setSelected(false);
        }
        // Only rows past the mandatory block get a tap listener, so mandatory rows can't be
        // deselected by tapping.
        if(position>=getLotteryTime().getMandatoryNumberOfAlternateTimes()){

        holder.linParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Selecting moves the tapped entry into the first unselected slot. With
                    // mandatory 2, total 4 and flags [T,T,T,F,F], tapping 4 finds slot 3, swaps
                    // entries 3 and 4, marks 3 and recounts to 4.
                    if((!lotteryTimeData.get(position).isSelected()) && (maxSelected<getLotteryTime().getTotalNumberOfAlternateTimes())) {
                        holder.imgConfirmed.setVisibility(View.VISIBLE);
                        int tempPosition = calcMovingPosition(lotteryTimeData);
                        onClickSwap(tempPosition, position);
                        lotteryTimeData.get(tempPosition).setSelected(true);
                        calculateSize();
                    }
                else if(lotteryTimeData.get(position).isSelected())
                    {
                        holder.imgConfirmed.setVisibility(View.INVISIBLE);
                        lotteryTimeData.get(position).setSelected(false);
                        // Deselecting moves the last selected entry into the gap. With flags
                        // [T,T,T,T] and maxSelected 4, tapping 2 gives [T,T,F,T], then swaps 2 and
                        // 3 into [T,T,T,F].
                        if (position < getLotteryTime().getTotalNumberOfAlternateTimes() && lotteryTimeData.get(maxSelected - 1).isSelected()) {
                            onClickSwap(position, maxSelected - 1);
                        }

                        // The count never drops below the mandatory number of alternate times.
                        if (maxSelected > getLotteryTime().getMandatoryNumberOfAlternateTimes())
                            maxSelected--;
                    }
                }
        });
        }
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Binding sets no listener on mandatory rows, so clearing it here stops a reused holder
        // from carrying an old listener into one.
        holder.linParent.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return lotteryTimeData.size();
    }

    /**
     * View holder for a lottery time row; touching the time text starts a drag.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        public final TextView txtTime;
        public final ImageView imgDragDrop;
        public final ImageView imgConfirmed;
        LinearLayout linParent;
        public ItemViewHolder(View itemView) {
            super(itemView);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            imgDragDrop = (ImageView) itemView.findViewById(R.id.img_drag_drop);
            imgConfirmed=(ImageView)itemView.findViewById(R.id.img_confirmed);
            linParent=(LinearLayout)itemView.findViewById(R.id.lin_parent);
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is being dragged.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
            if (toPosition < 0)
                return;
            // A drop beyond the total number of alternate times returns without swapping.
            if(toPosition>lotteryTime.getTotalNumberOfAlternateTimes())
                return;
            else{
                Utilities.log(RecyclerDragAndDropAdapter.class.getSimpleName(), "Calculating dragging");
                if(toPosition<=lotteryTime.getTotalNumberOfAlternateTimes()) {
                    // Example: with total 3, a drag from 4 to 1 swaps the two entries, marks index
                    // 1, clears flags from index 3 onward and recounts.
                    Collections.swap(lotteryTimeData, fromPosition, toPosition);
                    lotteryTimeData.get(toPosition).setSelected(true);
                    for (int index = toPosition; index < lotteryTimeData.size(); index++) {
                        if (index >= lotteryTime.getTotalNumberOfAlternateTimes())
                            lotteryTimeData.get(index).setSelected(false);
                    }
                    calculateSize();
                }
                else
                    lotteryTimeData.get(toPosition).setSelected(false);
                selfRecyclerDragAndDropAdapter.notifyDataSetChanged();
                // Resetting the positions makes a later drop without a recorded move return early.
                fromPosition = -1;
                toPosition = -1;
            }
        }
    }
    @Override
    public void onItemDismiss(int position) {
        lotteryTimeData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Utilities.log("Position", "To :"+toPosition+" From :"+fromPosition);
        this.fromPosition=fromPosition;
        this.toPosition=toPosition;
        return true;
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public void setMaxSelected(int maxSelected) {
        // Writes the static count through the instance, so every adapter sees the same value.
        this.maxSelected = maxSelected;
    }
}
