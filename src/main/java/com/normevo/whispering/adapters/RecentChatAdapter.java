package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.ReferenceTypes;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.EncryptionDecryption;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.RoundedTransform;
import com.normevo.whispering.utils.Utilities;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the recent chats list. It shows one row per RecentMessage, with the last message
 * preview, sender prefix, time and unread count. It also acts as the OnReceivedCallBack for group
 * image downloads, so a finished download can redraw its row.
 */
@Instrumented
public class RecentChatAdapter extends RecyclerView.Adapter<RecentChatAdapter.RecentChatHolder> implements OnReceivedCallBack {
    View.OnClickListener listener;
    private List<RecentMessage> recentMessages = new ArrayList<>();
    private Context mContext;
    private String LABEL_YOU = "You:";
    private RoundedTransform roundedTransform;
    private final ChatConfigurations chatConfigurations;
    private final TransferUtility transferUtility;
    Gson gson = new Gson();
    private String nsKey;
    private String caption;
    View.OnLongClickListener longClickListener;

    public RecentChatAdapter(Context context, List<RecentMessage> recentMessages, View.OnClickListener listener, View.OnLongClickListener longClickListener, ChatConfigurations chatConfigurations, String nsKey, TransferUtility transferUtility) {
        super();
        this.recentMessages = recentMessages;
        this.mContext = context;
        this.listener = listener;
        this.longClickListener = longClickListener;
        this.chatConfigurations = chatConfigurations;
        this.transferUtility = transferUtility;
        this.nsKey = nsKey;
        // Corner radius 50 and border width 3 for profile pictures, with the border taken from the
        // theme divider color.
        this.roundedTransform = new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_right_arrow);
        BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    /**
     * Chooses the time label by calendar-day distance between the two dates, not by elapsed hours.
     * Both dates are first reduced to MM/dd/yyyy, so 23:50 yesterday against 00:10 today counts as
     * one day and shows "Yesterday". Any parse failure is logged and leaves the previous text,
     * which may be a recycled row's value.
     */
    private void addTime(Date lastTime, Date collectTime, TextView txtDate) {
        try {
            Date time1 = Utilities.getDateFromCustomFormat(lastTime, "MM/dd/yyyy");
            Date time2 = Utilities.getDateFromCustomFormat(collectTime, "MM/dd/yyyy");
            int day = Utilities.computeDaysBetweenDates(time1, time2);
            if (day == 0) {
                // Same day: only the clock time is shown, in local time, for example "3:05 PM".
                String dateView = Utilities.getFormattedDateInLocalTime(lastTime, "h:mm a");
                txtDate.setText(dateView);
            } else if (day == 1) {
                txtDate.setText("Yesterday");
            } else {
                // Two or more days apart (or a negative difference): shows an absolute date such
                // as "Jan 05 2024".
                String dateView = Utilities.getFormattedDate(lastTime, "MMM dd yyyy");
                txtDate.setText(dateView);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Media messages carry a JSON body whose "caption" field is encrypted with nsKey. Returns null
     * when the message is null, the JSON has no caption, or decryption throws, so callers fall
     * back to a type label.
     */
    private String getParsedMessage(String message, String nsKey) {
        if (message != null) {
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(message);
                String msg = jsonObject.getString("caption");
                String uDcMessage = EncryptionDecryption.decrypt(msg, nsKey);
                return uDcMessage;
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Builds the preview line. A non-empty typing text takes priority over the stored message.
     * Otherwise the text is prefixed with "You:" for the current member's own messages, or "Name:"
     * for a named group sender. An unknown message type leaves only the prefix.
     */
    private void handleLastMessage(RecentMessage recentMessage, TextView txtLastMessage) {
        try {
            if (recentMessage.getMessage() == null) return;

            // getTyping() must be non-null here. A null value throws, is caught, and leaves the
            // row's old preview in place.
            if (!recentMessage.getMessage().getTyping().isEmpty()) {
                txtLastMessage.setText(recentMessage.getMessage().getTyping());
            } else {
                StringBuilder lastMessage = new StringBuilder();
                // Uses == on ids. This is a value comparison only while both getters return
                // primitives.
                if (recentMessage.getMessage().getSenderId() == Configuration.getInstance().getMember().getMemberId()) {
                    lastMessage.append(LABEL_YOU);
                } else {
                    String senderName = recentMessage.getMessage().getGroupMsgSenderName();
                    if (senderName != null && !senderName.isEmpty()) {
                        lastMessage.append(senderName).append(":");
                    }
                }

                // Types 1 to 4 are text, image, video and document. 21, 210, 32 and 23 are booking
                // or event kinds shown by label only.
                switch (recentMessage.getMessage().getMessageType()) {
                    case 1:
                        if (recentMessage.getMessage().getMessage() != null) {
                            // Text messages are stored encrypted directly, with no JSON wrapper.
                            lastMessage.append(EncryptionDecryption.decrypt(recentMessage.getMessage().getMessage(), nsKey));
                        }
                        break;
                    case 2:
                        // The caption is stored in a field that is shared across rows. It is
                        // always reassigned before it is read, so no value carries over between
                        // rows.
                        caption = getParsedMessage(recentMessage.getMessage().getMessage(), getNsKey());
                        if (caption == null || caption.isEmpty()) {
                            lastMessage.append("Image");
                        } else {
                            lastMessage.append(caption);
                        }
                        break;
                    case 3:
                        caption = getParsedMessage(recentMessage.getMessage().getMessage(), getNsKey());
                        if (caption == null || caption.isEmpty()) {
                            lastMessage.append("Video");
                        } else {
                            lastMessage.append(caption);
                        }
                        break;
                    case 4:
                        caption = getParsedMessage(recentMessage.getMessage().getMessage(), getNsKey());
                        if (caption == null || caption.isEmpty()) {
                            lastMessage.append("Document");
                        } else {
                            lastMessage.append(caption);
                        }
                        break;
                    case 21:
                        lastMessage.append("TeeTime");
                        break;
                    case 210:
                        lastMessage.append("Activities");
                        break;
                    case 32:
                        lastMessage.append("Dining");
                        break;
                    case 23:
                        lastMessage.append("Event");
                        break;
                }
                txtLastMessage.setText(lastMessage.toString());

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Replaces the contents of the list in place instead of swapping the reference. The list
     * object passed to the constructor is therefore mutated, and the caller sees the change. A
     * null or empty input just empties it.
     */
    public void addAll(ArrayList<RecentMessage> newList) {
        try {
            if (newList != null && !newList.isEmpty()) {
                recentMessages.clear();
                recentMessages.addAll(newList);
            } else {
                recentMessages.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void clear() {
        try {
            if (recentMessages != null) recentMessages.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        if (recentMessages != null) return recentMessages.size();
        return 0;
    }

    public String getNsKey() {
        return nsKey;
    }

    @Override
    public void onBindViewHolder(final RecentChatHolder holder, int position) {

        // Fetched outside the try block, so an out-of-range position throws rather than being
        // logged.
        final RecentMessage recentMessage = recentMessages.get(position);
        try {
            if (recentMessage != null) {

                // Alternating row shading: odd positions are grey, even positions are white.
                if (position % 2 == 1) {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                } else {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                handleLastMessage(recentMessage, holder.txtLastMessage);
                // A row counts as a group row only when the message is flagged as group and group
                // data is present. A group message without group data falls to the buddy branch,
                // which does nothing if the buddy is null.
                if (recentMessage.getMessage().isGroupMsg() && recentMessage.getGroup() != null) {
                    String profilePicture = recentMessage.getGroup().getGroupPicture();
                    if (recentMessage.getGroup().getGroupPicture() != null) {
                        // The position and this adapter are passed so the download callback
                        // (onReceived) can refresh exactly this row.
                        Utilities.displayImageChatGroup(mContext, com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + profilePicture, holder.profilePicture, transferUtility, this, position, R.drawable.groupchat, new RoundedCornersTransformation(20, 2), chatConfigurations.getBucketName());
                    } else {
                        Utilities.picasso(mContext).load(R.drawable.groupchat).placeholder(R.drawable.groupchat).into(holder.profilePicture);
                    }
                    holder.txtName.setText(recentMessage.getGroup().getGroupName());
                    holder.imgStatus.setVisibility(View.INVISIBLE);
                } else {
                    if (recentMessage.getBuddy() != null) {
                        holder.imgStatus.setVisibility(View.VISIBLE);
                        holder.txtName.setText(recentMessage.getBuddy().getName());
                        // With no buddy picture, the placeholder is shown, so a recycled row does
                        // not keep another chat's picture.
                        if (recentMessage.getBuddy().getPicture() != null && recentMessage.getBuddy().getPicture().getImageInfo() != null) {
                            Utilities.picasso(mContext).load(recentMessage.getBuddy().getPicture().getImageInfo()).placeholder(R.drawable.no_image).into(holder.profilePicture);
                        } else {
                            Utilities.picasso(mContext).load((String) null).placeholder(R.drawable.no_image).into(holder.profilePicture);
                        }
                        // A blocked buddy in either direction is shown offline, whatever the
                        // presence state.
                        if (!recentMessage.getBuddy().isOnline() || recentMessage.getBuddy().isYouBlockedBuddy() || recentMessage.getBuddy().isBuddyBlockedYou()) {
                            holder.imgStatus.setImageResource(R.drawable.offline_indicator);
                        } else {
                            holder.imgStatus.setImageResource(R.drawable.online_indicator);
                        }
                    }
                }
                // Without a sent date, txtTime is not cleared and may show a recycled value.
                if (recentMessage.getMessage().getSentDate() != null) {
                    addTime(recentMessage.getMessage().getSentDate(), new Date(), holder.txtTime);
                }
                if (recentMessage.getUnreadMsgCount() > 0) {
                    holder.txtCount.setVisibility(View.VISIBLE);
                    holder.txtCount.setText(Integer.toString(recentMessage.getUnreadMsgCount()));
                } else {
                    holder.txtCount.setVisibility(View.INVISIBLE);
                }

                BaseApplication.themeManager.applyIconsColorFilter(holder.imgArrowRight, BaseApplication.theme.getAccentColor());
                holder.imgArrowRight.setVisibility(View.VISIBLE);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtLastMessage, "#989898");
                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName, "#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTime, "#989898");
                BaseApplication.themeManager.applyAccentFontColor(holder.txtCount);
                // Click handlers read the RecentMessage from this tag. The handlers are shared,
                // and the row identity comes only from the tag.
                holder.linRoot.setTag(recentMessage);
                holder.linRoot.setOnClickListener(listener);
                holder.linRoot.setOnLongClickListener(longClickListener);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public RecentChatHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.adapter_recent_chat, null);
        return new RecentChatHolder(itemView);

    }

    /**
     * Invoked when an asynchronous image load completes. The position is the one captured at bind
     * time, so it may be stale if the list changed meanwhile.
     */
    @Override
    public void onReceived(Object data, int position) {
        try {
            notifyItemChanged(position);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Applies a typing notice to every matching row. Reference type 8 means the id is matched
     * against groups; anything else is matched against buddy member ids. Rows whose message is
     * null throw, which stops the loop at that point.
     */
    public void showTyping(SocketResponse data) {
        try {
            ReferenceTypes referenceTypes = (ReferenceTypes) NorthstarJSON.getJsonEncodedObjectGson(data.getResponse(), ReferenceTypes.class);
            if (referenceTypes != null) {
                boolean isGroup = referenceTypes.getReferenceType() == 8;
                for (int i = 0; i < recentMessages.size(); i++) {
                    RecentMessage recentMessage = recentMessages.get(i);
                    if (!isGroup) {
                        if (recentMessage.getBuddy() != null && recentMessage.getBuddy().getMemberId() == referenceTypes.getReferenceId()) {
                            recentMessage.getMessage().setTyping(data.getMessage());
                            notifyItemChanged(i);
                        }
                    } else {
                        if (recentMessage.getGroup() != null && recentMessage.getGroup().getGroupId() == referenceTypes.getReferenceId()) {
                            recentMessage.getMessage().setTyping(data.getMessage());
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    public class RecentChatHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtLastMessage, txtTime, txtCount;
        ImageView profilePicture;
        RelativeLayout linRoot;
        ImageView imgStatus;
        ImageView imgArrowRight;

        public RecentChatHolder(View view) {
            super(view);
            this.linRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
            this.profilePicture = (ImageView) view.findViewById(R.id.profile_pic);
            this.imgStatus = (ImageView) view.findViewById(R.id.img_status);
            this.imgArrowRight = (ImageView) view.findViewById(R.id.img_arrow_right);
            this.txtName = (TextView) view.findViewById(R.id.txt_name);
            this.txtTime = (TextView) view.findViewById(R.id.txt_time);
            this.txtLastMessage = (TextView) view.findViewById(R.id.txt_last_message);
            this.txtCount = (TextView) view.findViewById(R.id.txt_count);
            // Keeps the existing typeface family and forces italic.
            txtLastMessage.setTypeface(txtLastMessage.getTypeface(), Typeface.ITALIC);
        }
    }
}
