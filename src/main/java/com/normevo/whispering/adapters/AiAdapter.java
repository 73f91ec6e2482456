/*
 * Shows a chat between the user and an assistant in a RecyclerView. The user's own messages go in
 * a right-hand bubble with the theme's secondary colors, and all others go in a left-hand bubble
 * with primary colors. Each row layout holds both bubbles, and the bind step shows one and hides
 * the other.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.model.ai.AIChat;

import java.util.ArrayList;
import java.util.List;

public class AiAdapter extends RecyclerView.Adapter<AiAdapter.AiChatHolder> {

    /**
     * Replaced by the constructor argument; a null list yields zero rows.
     */
    private List<AIChat> aiChats = new ArrayList<>();
    private Context mContext;
    View.OnClickListener listener;


    public AiAdapter(Context mContext, List<AIChat> aiChats, View.OnClickListener listener) {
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
        AIChat aiChat = aiChats.get(position);
        // Every entry must be non-null, since isMe is called on it directly.
        if (aiChat.isMe()) {
            // Both bubbles' visibility is set in each branch because a recycled row may have shown
            // the other side before.
            holder.linRight.setVisibility(View.VISIBLE);
            holder.linLeft.setVisibility(View.GONE);
            holder.txtRightText.setText(aiChat.getMessage());
            BaseApplication.themeManager.setShapeBackgroundColor(holder.linRight.getBackground(), BaseApplication.theme.getPalette().getSecondaryColor().getColorCode());
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtRightText);
        } else {
            holder.linRight.setVisibility(View.GONE);
            holder.linLeft.setVisibility(View.VISIBLE);
            holder.txtLeftText.setText(aiChat.getMessage());
            BaseApplication.themeManager.setShapeBackgroundColor(holder.linLeft.getBackground(),BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLeftText);
        }
    }

    @Override
    public AiChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ai_chat, null);
        return new AiChatHolder(view);
    }

    public class AiChatHolder extends RecyclerView.ViewHolder {

        TextView txtRightText, txtLeftText;
        RelativeLayout linLeft, linRight;


        public AiChatHolder(View itemView) {
            super(itemView);
            txtRightText = itemView.findViewById(R.id.txt_right_text);
            txtLeftText = itemView.findViewById(R.id.txt_left_text);
            linLeft = itemView.findViewById(R.id.rel_left);
            linRight = itemView.findViewById(R.id.rel_right);

        }
    }
}
