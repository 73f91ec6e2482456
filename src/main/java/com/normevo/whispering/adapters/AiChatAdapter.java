/*
 * Shows a mixed chat feed in which assistant messages and Publishable items sit in one list of
 * plain objects. A message goes to the right or left bubble depending on whether the user wrote
 * it. A Publishable item always appears in the left bubble as its title, with an optional picture
 * loaded through Picasso. Each row layout holds both bubbles and their images, and the bind step
 * sets which ones show.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.calendar.Publishable;
import com.normevo.whispering.model.ai.AIChat;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AiChatAdapter extends RecyclerView.Adapter<AiChatAdapter.AiChatHolder> {

    /**
     * Holds the caller's list; every entry that is not an AIChat must be a Publishable, or the
     * cast in onBindViewHolder throws.
     */
    private List<Object> aiChats = new ArrayList<>();
    private Context mContext;
    View.OnClickListener listener;
    /**
     * aiChat and event keep only the item bound most recently and are overwritten on every bind;
     * they hold no per-row state.
     */
    AIChat aiChat;
    Publishable event;


    public AiChatAdapter(Context mContext, List<Object> aiChats, View.OnClickListener listener) {
        this.aiChats = aiChats;
        this.mContext = mContext;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return aiChats != null ? aiChats.size() : 0;
    }

    @Override
    public void onBindViewHolder(AiChatHolder holder, int position) {
        Object chatItem = aiChats.get(position);
        if (chatItem instanceof AIChat) {
            aiChat = (AIChat) chatItem;
            if (aiChat.isMe()) {
                holder.linRight.setVisibility(View.VISIBLE);
                // Own messages never show the right-side image, and only this branch changes its
                // visibility.
                holder.imgRight.setVisibility(View.GONE);
                holder.linLeft.setVisibility(View.GONE);
                holder.txtRightText.setText(aiChat.getMessage());
                BaseApplication.themeManager.setShapeBackgroundColor(holder.linRight.getBackground(), BaseApplication.theme.getPalette().getSecondaryColor().getColorCode());
                BaseApplication.themeManager.applySecondaryFontColor(holder.txtRightText);
            } else {
                holder.linRight.setVisibility(View.GONE);
                holder.linLeft.setVisibility(View.VISIBLE);
                // The left image is hidden for plain messages and shown only for Publishable
                // items, so a recycled row that showed an event does not keep its picture visible.
                holder.imageLeftImage.setVisibility(View.GONE);
                holder.txtLeftText.setText(aiChat.getMessage());
                BaseApplication.themeManager.setShapeBackgroundColor(holder.linLeft.getBackground(), BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
                BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLeftText);
            }
        } else {
            event = (Publishable) chatItem;
            holder.linRight.setVisibility(View.GONE);
            holder.linLeft.setVisibility(View.VISIBLE);
            holder.imageLeftImage.setVisibility(View.VISIBLE);
            holder.txtLeftText.setText(event.getTitle());
            BaseApplication.themeManager.setShapeBackgroundColor(holder.linLeft.getBackground(), BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLeftText);
            // The image is loaded only when present; otherwise the image view is cleared.
            if (event.getPicture() != null && event.getPicture().getImageInfo() != null && Utilities.picasso(mContext) != null) {

                Utilities.picasso(mContext).load(event.getPicture().getImageInfo()).into(holder.imageLeftImage);
            } else {
                // Cancelling first stops a load started for the row's earlier item from finishing
                // into this recycled view after it has been cleared.
                Utilities.picasso(mContext).cancelRequest(holder.imageLeftImage);
                holder.imageLeftImage.setImageDrawable(null);
            }
        }


    }

    @Override
    public AiChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout
        // parameters; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ai_chat, parent, false);
        return new AiChatHolder(view);
    }

    public class AiChatHolder extends RecyclerView.ViewHolder {

        TextView txtRightText, txtLeftText;
        RelativeLayout linLeft, linRight;
        ImageView imageLeftImage, imgRight;

        public AiChatHolder(View itemView) {
            super(itemView);
            txtRightText = itemView.findViewById(R.id.txt_right_text);
            txtLeftText = itemView.findViewById(R.id.txt_left_text);
            linLeft = itemView.findViewById(R.id.rel_left);
            linRight = itemView.findViewById(R.id.rel_right);
            imageLeftImage = itemView.findViewById(R.id.image_left_image);
            imgRight = itemView.findViewById(R.id.img_right);

        }
    }
}
