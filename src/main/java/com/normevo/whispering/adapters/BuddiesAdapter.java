/*
 * Lists chat buddies in a RecyclerView, each row with photo, name, an online/offline icon and a
 * themed arrow, while the last-message and time fields are hidden. The row root carries the
 * BuddyResponse as its tag and feeds the shared click and long-click listeners, which read the
 * buddy back from the tag. addAll and clear change the list given at construction in place and
 * then rebind everything, so the caller's list and the adapter's contents stay the same object.
 * Styling comes from the global BaseApplication theme, plus fixed hex colours for text.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.RoundedTransform;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddiesAdapter extends RecyclerView.Adapter<BuddiesAdapter.BuddisChatHolder> {

    private Context mContext;
    View.OnClickListener listener;
    View.OnLongClickListener longClickListener;
    /**
     * The initial empty list is replaced by the constructor argument, so after construction this
     * is the caller's list.
     */
    private List<BuddyResponse> buddiesList = new ArrayList<>();
    private RoundedTransform roundedTransform;
    private final ChatConfigurations chatConfigurations;

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        RelativeLayout linRoot;
        ImageView profilePicture,imgStatus,imgArrowRight;
        TextView txtName,txtTime,txtLastMessage;

        public BuddisChatHolder(View view) {
            super(view);
            linRoot=(RelativeLayout) view.findViewById(R.id.linRoot);
            profilePicture = (ImageView) view.findViewById(R.id.image_view_buddy);
            imgStatus = (ImageView) view.findViewById(R.id.img_status);
            imgArrowRight = (ImageView) view.findViewById(R.id.img_arrow_right);
            txtName = (TextView) view.findViewById(R.id.text_view_buddy_name);
            txtTime = (TextView) view.findViewById(R.id.text_view_time);
            txtLastMessage = (TextView) view.findViewById(R.id.text_view_last_message);
        }
    }


    public BuddiesAdapter(Context mContext, List<BuddyResponse> buddiesList, View.OnClickListener listener, View.OnLongClickListener longClickListener, ChatConfigurations chatConfigurations) {
        this.buddiesList = buddiesList;
        this.mContext = mContext;
        this.listener = listener;
        this.longClickListener = longClickListener;
        this.chatConfigurations = chatConfigurations;
        // Built once per adapter, with the theme divider colour as its border colour.
        roundedTransform = new RoundedTransform(50,3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(mContext, R.drawable.ic_arrow_20dp_right), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    /**
     * Replaces the contents: a non-empty input is copied in after clearing, and null or an empty
     * list just empties the adapter. Both paths call notifyDataSetChanged. If the stored list
     * cannot be changed, the exception is logged and nothing is redrawn.
     */
    public void addAll(ArrayList<BuddyResponse> buddyResponses){
        try{
            if(buddyResponses!=null && !buddyResponses.isEmpty()){
                buddiesList.clear();
                buddiesList.addAll(buddyResponses);
            }else {
                buddiesList.clear();
            }
            notifyDataSetChanged();
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Empties the shared list, which the caller also holds, and redraws the now-empty view.
     */
    public void clear() {
        try{
            if(buddiesList!=null){
                buddiesList.clear();
            }
            notifyDataSetChanged();
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return buddiesList!= null ? buddiesList.size() : 0;
    }

    @Override
    public void onBindViewHolder(BuddisChatHolder holder, int position) {
        // This lookup runs before the try, so an out-of-range position propagates instead of being
        // logged.
        BuddyResponse buddy = buddiesList.get(position);

        try{
            if(buddy!=null) {
                // Alternate row background colours
                if (position % 2 == 1) {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                }else{
                    holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // Every bind resets these visibilities, so a recycled row never keeps a state left
                // from an earlier buddy.
                holder.imgStatus.setVisibility(View.VISIBLE);
                holder.txtName.setText(buddy.getName());

                // When there is no picture the placeholder is shown, so a recycled row does not
                // keep the previous buddy's photo.
                if (buddy.getPicture() != null && buddy.getPicture().getImageInfo()!=null) {
                    Utilities.picasso(mContext).load(buddy.getPicture().getImageInfo()).placeholder(R.drawable.ic_profile_placeholder).into(holder.profilePicture);
                } else {
                    Utilities.picasso(mContext).load((String) null).placeholder(R.drawable.ic_profile_placeholder).into(holder.profilePicture);
                }

                // A buddy only shows as online when neither side has blocked the other. Example:
                // online but isBuddyBlockedYou true gives the offline icon.
                if(buddy.isOnline() && !buddy.isYouBlockedBuddy() && !buddy.isBuddyBlockedYou()){
                    holder.imgStatus.setImageResource(R.drawable.icn_status_online_24dp);
                }else {
                    holder.imgStatus.setImageResource(R.drawable.icn_status_offline_24dp);
                }

                BaseApplication.themeManager.applyIconsColorFilter(holder.imgArrowRight, BaseApplication.theme.getAccentColor());
                holder.txtLastMessage.setVisibility(View.GONE);
                holder.txtTime.setVisibility(View.GONE);

                // The tag is how the click and long-click listeners find out which buddy the row
                // shows.
                holder.linRoot.setTag(buddy);
                holder.linRoot.setOnClickListener(listener);
                holder.linRoot.setOnLongClickListener(longClickListener);



                // The font styling is applied on every bind, after the content is set, so recycled
                // rows always get the same colours.
                BaseApplication.themeManager.applyCustomFontColor(holder.txtLastMessage, "#989898");
                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName, "#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTime, "#989898");

            }
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public BuddisChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dashboard_conversation, null);
        return new BuddisChatHolder(itemView);
    }
}
