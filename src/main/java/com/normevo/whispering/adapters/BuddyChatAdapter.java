/*
 * Binds a chat conversation to a RecyclerView, choosing one of three row layouts per message:
 * messages sent by the current member, messages from others, and server header rows. Both message
 * holders route through handleMessage, which picks the deleted or live rendering from the message
 * status and then the content rendering from the message type. Text and captions are decrypted
 * with the shared nsKey. Media rows hand this adapter to the image, video and file loaders as
 * their callback, so onReceived can refresh the row. handleHeader then decides whether a day
 * separator appears above the row, reporting to dateCallBack as it goes.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.EncryptionDecryption;
import com.normevo.whispering.utils.Utilities;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class BuddyChatAdapter extends RecyclerView.Adapter implements OnReceivedCallBack {

    private static final String TAG = BuddyChatAdapter.class.getSimpleName();
    private List<MessageResponse> mMessageList;
    private Context mContext;
    private final View.OnClickListener listener;
    Drawable pdfHolder;
    View.OnLongClickListener longClickListener;
    private final TransferUtility transferUtility;
    private final ChatConfigurations chatConfigurations;
    private final int memberId;
    /**
     * Key passed to EncryptionDecryption.decrypt for every text body and caption; it is set once
     * in the constructor and read through getNsKey.
     */
    private String nsKey = "";
    /**
     * Told during each header decision with type 9: the formatted day when the row shares the
     * previous row's day, otherwise null.
     */
    private final OnReceivedCallBack dateCallBack;

    public BuddyChatAdapter(Context mContext, List<MessageResponse> mMessageList, int currentMemberId, View.OnClickListener listener, View.OnLongClickListener longClickListener, TransferUtility transferUtility, ChatConfigurations chatConfigurations, String nsKey, OnReceivedCallBack dateCallBack) {
        this.mContext = mContext;
        this.mMessageList = mMessageList;
        this.memberId = currentMemberId;
        this.listener = listener;
        this.longClickListener = longClickListener;
        this.transferUtility = transferUtility;
        this.chatConfigurations = chatConfigurations;
        this.nsKey = nsKey;
        // Loaded once here and reused as the left icon of every file-message row.
        this.pdfHolder = Utilities.getDrawableForViews(this.mContext, R.drawable.ic_pdf);
        this.dateCallBack =dateCallBack;
    }

    /**
     * Shows the separator and labels it against today: sentDate and currentDate are each passed
     * through getDateFromCustomFormat with a day-only pattern before the day count. A difference
     * of 0 gives "Today", 1 gives "Yesterday", and anything else, for example 3, gives the sent
     * date as "MMM dd yyyy". A failure is logged and leaves the separator visible with its
     * previous label.
     */
    private void addHeader(java.util.Date sentDate, java.util.Date currentDate, AnyTextView lblRecent, LinearLayout linTopOne) {
        try {
            linTopOne.setVisibility(View.VISIBLE);
            int difference = Utilities.computeDaysBetweenDates(Utilities.getDateFromCustomFormat(sentDate, "MM/dd/yyyy"), Utilities.getDateFromCustomFormat(currentDate, "MM/dd/yyyy"));
            if(difference == 0 ) {
                lblRecent.setText("Today");
            } else if(difference == 1) {
                lblRecent.setText("Yesterday");
            } else {
                lblRecent.setText(Utilities.getFormattedDate(sentDate, "MMM dd yyyy"));
            }
        } catch(Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Turns a row into a deleted placeholder: media, preview and tick views are hidden, and the
     * text is set italic and grey with the given label. The tick is null on received rows, which
     * is why those views are null-checked; progressReceiver is not checked, so callers must pass a
     * real bar.
     */
    private void handleDeleteStatus(AnyTextView txtText, MessageResponse localMessage, ProgressBar progressReceiver, ImageView imageTick, ImageView image, ImageView imgVideoPreview, String s) {
        try {
            if (image != null) {
                image.setVisibility(View.GONE);
            }
            if (imageTick != null) {
                imageTick.setVisibility(View.GONE);
            }
            if (imgVideoPreview != null) {
                imgVideoPreview.setVisibility(View.GONE);
            }
            progressReceiver.setVisibility(View.GONE);
            // Italic is applied on top of the current typeface; handleMessage resets it to NORMAL
            // for live messages, so a recycled row does not stay italic.
            txtText.setTypeface(txtText.getTypeface(), Typeface.ITALIC);
            txtText.setText(s);
            txtText.setTextColor(Color.parseColor("#555555"));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Renders an event card whose message field holds EventChat JSON: the name in bold, a blank
     * line, then the description, with the event image below it when one exists. If the message is
     * null, nothing is changed except hiding the progress bar.
     */
    private void handleEventMessage(MessageResponse localMessage, ImageView imgVideoPreview, ImageView image, AnyTextView txtText, ProgressBar progressReceiver) {
        try {
            progressReceiver.setVisibility(View.GONE);
            if (localMessage.getMessage() != null) {
                // Clears any file icon left on a recycled row.
                txtText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                EventChat eventChat = gson.fromJson(localMessage.getMessage(), EventChat.class);
                imgVideoPreview.setVisibility(View.GONE);
                String name = eventChat.getName() + "\n\n";
                String description = eventChat.getDescription();
                String fullText = name + description;
                SpannableString str = new SpannableString(fullText);
                // The bold span covers exactly the name's characters, excluding the two newlines
                // appended to it.
                str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, eventChat.getName().length(), 0);
                txtText.setText(str, TextView.BufferType.SPANNABLE);
                image.setVisibility(View.VISIBLE);
                if (eventChat.getImage() != null && eventChat.getImage().getImageInfo() != null) {
                    Utilities.displayImage(mContext, eventChat.getImage().getImageInfo(), image);
                } else {
                    image.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows the sender's name only at the start of a run. It is shown for the first row, or when
     * the previous row has a different senderId. For example, three consecutive rows from sender 5
     * show the name on the first row only.
     */
    private void handleGroupSenderName(MessageResponse message, int position, AnyTextView txtName) {
        try {
            if (position == 0) {
                txtName.setVisibility(View.VISIBLE);
            } else {
                MessageResponse initiator = mMessageList.get(position - 1);
                if (message.getSenderId() != initiator.getSenderId()) {
                    txtName.setVisibility(View.VISIBLE);
                } else {
                    txtName.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Decides whether the day separator above this row is shown. Row 0 always gets one. Any other
     * row compares its sent day with the previous row's day, and only a difference of exactly 0
     * hides it. Every path also reports to dateCallBack, so the listener is called once per bind.
     */
    private void handleHeader(int position, MessageResponse message, AnyTextView lblRecent, LinearLayout linTopOne) {
        try {
            Utilities.log(TAG, "Position: " + position);
            if (position == 0) {
                addHeader(message.getSentDate(), new java.util.Date(), lblRecent, linTopOne);
                if(dateCallBack!=null) {
                    dateCallBack.onReceived(null,9);
                }
            } else {
                MessageResponse message1 = mMessageList.get(position - 1);
                // The day difference here is between neighbouring rows, not against today;
                // addHeader later labels the separator relative to today.
                int difference = Utilities.computeDaysBetweenDates(Utilities.getDateFromCustomFormat(message1.getSentDate(), "MM/dd/yyyy"), Utilities.getDateFromCustomFormat(mMessageList.get(position).getSentDate(), "MM/dd/yyyy"));
                Utilities.log(TAG, "Difference: " + difference);
                switch (difference) {
                    case 0: {
                        linTopOne.setVisibility(View.GONE);
                        if(dateCallBack!=null) {
                            dateCallBack.onReceived(Utilities.getFormattedDate(message.getSentDate(), "MMM dd yyyy"),9);
                        }
                        break;
                    }
                    default: {
                        addHeader(mMessageList.get(position).getSentDate(), new java.util.Date(), lblRecent, linTopOne);
                        if(dateCallBack!=null) {
                            dateCallBack.onReceived(null,9);
                        }
                        break;
                    }
                }
            }
            // Runs after the branch so the label colour is reapplied whether or not the separator
            // is visible.
            BaseApplication.themeManager.applyCustomFontColor(lblRecent, "#575E62");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Renders one message body into the given views. Status 7 or higher shows the deleted label,
     * and status 3 shows the deleted-for-you label. Any other status resets the styling, renders
     * by message type, then updates the tick. Types 2, 3 and 4 expect the message to be JSON with
     * "caption" and "filename" keys; a parse failure is caught and logged, leaving the row partly
     * bound.
     */
    private void handleMessage(MessageResponse localMessage, ImageView image, AnyTextView txtText, ImageView imageTick, int position, ImageView imgVideoPreview, ProgressBar progressReceiver) {
        try {
            if (localMessage.getStatus() >= 7) {
                handleDeleteStatus(txtText, localMessage, progressReceiver, imageTick, image, imgVideoPreview, LABEL_DELETED);
            } else if (localMessage.getStatus() == 3) {
                handleDeleteStatus(txtText, localMessage, progressReceiver, imageTick, image, imgVideoPreview, LABEL_DELETED_FOR_ME);
            } else {
                // Colour and typeface are reset explicitly because a recycled view may previously
                // have shown a deleted message in grey italic.
                txtText.setTextColor(Color.parseColor("#000000"));
                txtText.setTypeface(txtText.getTypeface(), Typeface.NORMAL);
                // Every non-text type first makes the media view visible and clickable, tagged
                // with the message. The type cases below hide it again where it is not used, such
                // as files and events.
                if (localMessage.getMessageType() != 1) {
                    image.setVisibility(View.VISIBLE);
                    image.setTag(localMessage);
                    image.setOnClickListener(listener);
                    image.setOnLongClickListener(longClickListener);
                } else {
                    progressReceiver.setVisibility(View.GONE);
                }
                // Only file rows keep a compound drawable; clearing it for all other types removes
                // a PDF icon left by a recycled row.
                if (localMessage.getMessageType() != 4) {
                    txtText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                switch (localMessage.getMessageType()) {
                    case 1: {
                        txtText.setText(EncryptionDecryption.decrypt(localMessage.getMessage(), getNsKey()));
                        imgVideoPreview.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        imgVideoPreview.setVisibility(View.GONE);
                        progressReceiver.setVisibility(View.VISIBLE);
                        JSONObject object = new JSONObject(localMessage.getMessage());
                        txtText.setText(EncryptionDecryption.decrypt(object.getString("caption"), getNsKey()));
                        // Passes this adapter and the row position to the loader, so completion
                        // can reach onReceived, which redraws that position.
                        Utilities.displayImageChat(mContext, object.getString("filename"), image, transferUtility, this, position, R.drawable.ic_chat_image_placeholder, progressReceiver, chatConfigurations.getBucketName());
                        break;
                    }
                    case 3: {
                        progressReceiver.setVisibility(View.VISIBLE);
                        JSONObject object = new JSONObject(localMessage.getMessage());
                        txtText.setText(EncryptionDecryption.decrypt(object.getString("caption"), getNsKey()));
                        Utilities.displayFromVideo(mContext, object.getString("filename"), image, transferUtility, this, position, R.drawable.ic_video_placeholder, progressReceiver, chatConfigurations.getBucketName());
                        imgVideoPreview.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 4: {
                        imgVideoPreview.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                        progressReceiver.setVisibility(View.GONE);
                        JSONObject object = new JSONObject(localMessage.getMessage());
                        txtText.setCompoundDrawablesWithIntrinsicBounds(pdfHolder, null, null, null);
                        // Starts fetching the file from the configured bucket with this adapter as
                        // callback; the text shows the plain filename on the first line and the
                        // decrypted caption on the second.
                        Utilities.downloadFile(mContext, object.getString("filename"), transferUtility, this, position, chatConfigurations.getBucketName());
                        txtText.setText(object.getString("filename") + "\n" + EncryptionDecryption.decrypt(object.getString("caption"), getNsKey()));
                        txtText.setOnClickListener(listener);
                        txtText.setTag(localMessage);
                        break;
                    }
                    // These message types are all rendered as event cards from the same EventChat
                    // JSON.
                    case 6:
                    case 21:
                    case 23:
                    case 32:
                    case 210: {
                        handleEventMessage(localMessage, imgVideoPreview, image, txtText, progressReceiver);
                        break;
                    }
                    default:
                        break;
                }

                // Runs only for live messages, so from here the status is below 7 and not 3.
                handleTickStatus(imageTick, localMessage);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Maps delivery status to the tick icon: status 1 shows a single tick and status 2 a double
     * tick. Statuses 7 to 10 leave the view as it is, and every other status makes it INVISIBLE,
     * which keeps its space in the layout. A null tick, as on received rows, skips all of this.
     */
    private void handleTickStatus(ImageView imageTick, MessageResponse localMessage) {
        try {
            if (imageTick != null) {
                switch (localMessage.getStatus()) {
                    case 1: {
                        imageTick.setImageResource(R.drawable.ic_tick_single);
                        imageTick.setVisibility(View.VISIBLE);
                        break;
                    }

                    case 2: {
                        imageTick.setImageResource(R.drawable.ic_tick_double);
                        imageTick.setVisibility(View.VISIBLE);
                        break;
                    }

                    case 7:
                    case 8:
                    case 9:
                    case 10: {
                        break;
                    }

                    default: {
                        imageTick.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private String LABEL_DELETED = "This message has been deleted";
    private String LABEL_DELETED_FOR_ME = "This message is deleted for you";

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    /**
     * Row type 1 is any message whose senderId equals the current member. Type 3 is a message of
     * type 444 with senderId 0, which becomes a header row. Everything else is type 2. The sender
     * check comes first, so when memberId is 0 a type-444 message from sender 0 is laid out as
     * type 1.
     */
    @Override
    public int getItemViewType(int position) {
        MessageResponse message = mMessageList.get(position);
        if (message.getSenderId() == memberId) {
            return 1;
        } else if (message.getMessageType() == 444 && message.getSenderId() == 0) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Shared parser used by handleEventMessage to read EventChat JSON.
     */
    Gson gson = new Gson();

    public String getNsKey() {
        return nsKey;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MessageResponse message = mMessageList.get(position);

        // Dispatches on the holder's own view type, which onCreateViewHolder fixed to match the
        // holder class, so each cast lines up with the class created for that type.
        switch (holder.getItemViewType()) {
            case 1:
                SenderHolder chat = (SenderHolder) holder;
                chat.bind(message, position);
                break;
            case 2:
                ReceiverHolder compare = (ReceiverHolder) holder;
                compare.bind(message, position);
                break;

            case 3:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.bind(message, position);
                break;

            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than 1 to 3, but getItemViewType only produces
        // those three.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_sent, parent, false);
            viewHolder = new SenderHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_received, parent, false);
            viewHolder = new ReceiverHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_header, parent, false);
            viewHolder = new HeaderHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onReceived(Object object, int type) {
        try {
            notifyItemChanged(type);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Header rows show the message text itself as the label, with no day computation.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout linTopOneH1;
        AnyTextView lblRecent;

        HeaderHolder(View itemView) {
            super(itemView);
            linTopOneH1 = (LinearLayout) itemView.findViewById(R.id.lin_topone_h1);
            lblRecent = (AnyTextView) itemView.findViewById(R.id.lbl_recent);
        }

        void bind(MessageResponse currentMessage, int position) {
            try {
                lblRecent.setText(currentMessage.getMessage());
                BaseApplication.themeManager.applyCustomFontColor(lblRecent, "#575E62");
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    private class ReceiverHolder extends RecyclerView.ViewHolder {
        AnyTextView txtLeftText;
        ImageView imageLeftImage;
        ImageView imageTick;
        AnyTextView txtTime;
        private final RelativeLayout relLeftRoot;
        LinearLayout viewDate;
        AnyTextView txtName;
        AnyTextView lblRecent;
        AnyTextView txtNameAbove;
        ImageView imgVideoPreview;
        ProgressBar progressSender;

        ReceiverHolder(View itemView) {
            super(itemView);
            relLeftRoot = (RelativeLayout) itemView.findViewById(R.id.rel_left_root);
            viewDate = (LinearLayout) itemView.findViewById(R.id.view_date);
            txtLeftText = (AnyTextView) itemView.findViewById(R.id.txt_left_text);
            imageLeftImage = (ImageView) itemView.findViewById(R.id.image_left_image);
            imageTick = (ImageView) itemView.findViewById(R.id.image_tick);
            imgVideoPreview = (ImageView) itemView.findViewById(R.id.img_video_preview);
            txtTime = (AnyTextView) itemView.findViewById(R.id.txt_time);
            txtName = (AnyTextView) itemView.findViewById(R.id.txt_name);
            txtNameAbove = (AnyTextView) itemView.findViewById(R.id.txt_name_above);
            lblRecent = (AnyTextView) itemView.findViewById(R.id.lbl_recent);
            progressSender = (ProgressBar) itemView.findViewById(R.id.progress_sender);
        }

        /**
         * Binds a message from another member. Passing null for the tick makes handleMessage skip
         * all tick handling, and the tick view is hidden separately afterwards. Both the row and
         * the text are tagged with the Integer position. Because this runs after handleMessage,
         * the position replaces the message tag set on file rows.
         */
        void bind(MessageResponse currentMessage, int position) {
            try {
                BaseApplication.themeManager.applyCustomFontColor(txtLeftText, "#000000");
                BaseApplication.themeManager.applyCustomFontColor(txtName, "#000000");
                BaseApplication.themeManager.applyCustomFontColor(txtTime, "#999999");

                // Set the data for message views
                handleMessage(currentMessage, imageLeftImage, txtLeftText, null, position, imgVideoPreview, progressSender);
                txtTime.setText(Utilities.getFormattedDate(currentMessage.getSentDate(), "h:mm a"));
                relLeftRoot.setTag(Integer.valueOf(position));
                txtLeftText.setTag(Integer.valueOf(position));
                txtLeftText.setOnClickListener(listener);
                txtLeftText.setOnLongClickListener(longClickListener);
                relLeftRoot.setOnLongClickListener(longClickListener);
                relLeftRoot.setOnClickListener(listener);
                imageTick.setVisibility(View.GONE);
                // Group messages put the sender name in txtNameAbove, and handleGroupSenderName
                // shows it only on the first row of a run. Non-group rows keep txtName invisible
                // but still taking up layout space, and hide txtNameAbove.
                if (currentMessage.isGroupMsg()) {
                    txtName.setVisibility(View.VISIBLE);
                    txtName.setText(currentMessage.getGroupMsgSenderName());
                    txtName.setVisibility(View.INVISIBLE);
                    txtNameAbove.setText(currentMessage.getGroupMsgSenderName());
                    handleGroupSenderName(currentMessage, position, txtNameAbove);
                } else {
                    txtName.setVisibility(View.INVISIBLE);
                    if (txtNameAbove != null) {
                        txtNameAbove.setVisibility(View.GONE);
                    }
                }
                // A half-transparent black overlay marks selected rows; the transparent colour
                // clears the mark when a selected row's view is recycled.
                if (currentMessage.isSelected()) {
                    relLeftRoot.setBackgroundColor(Color.parseColor("#80000000"));
                } else {
                    relLeftRoot.setBackgroundColor(Color.parseColor("#00000000"));
                }

                handleHeader(position, currentMessage, lblRecent, viewDate);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    private class SenderHolder extends RecyclerView.ViewHolder {


        AnyTextView txtTime;
        AnyTextView txtRightText;
        ImageView imageTick;
        ImageView imageRight;
        LinearLayout viewDate;
        AnyTextView lblRecent;
        ProgressBar progressReceiver;
        RelativeLayout relRightRoot;
        ImageView imgVideoPreview;

        SenderHolder(View itemView) {
            super(itemView);
            relRightRoot = (RelativeLayout)itemView.findViewById(R.id.rel_right_root);
            viewDate = (LinearLayout) itemView.findViewById(R.id.view_date);
            txtRightText = (AnyTextView)itemView.findViewById(R.id.txt_right_text);
            lblRecent = (AnyTextView) itemView.findViewById(R.id.lbl_recent);
            imageTick = (ImageView) itemView.findViewById(R.id.image_tick);
            imgVideoPreview = (ImageView) itemView.findViewById(R.id.img_video_preview);
            txtTime = (AnyTextView)itemView.findViewById(R.id.txt_time);
            imageRight = (ImageView) itemView.findViewById(R.id.image_right);
            progressReceiver = (ProgressBar) itemView.findViewById(R.id.progress_receiver);

        }

        /**
         * Binds a message sent by the current member. The row root is tagged with the position,
         * while the text is tagged with the MessageResponse itself, so a shared click listener
         * receives different tag types from these two views.
         */
        void bind(MessageResponse currentMessage, int position) {
            try {
                // Set the data for message views
                BaseApplication.themeManager.applyCustomFontColor(txtRightText, "#000000");
                BaseApplication.themeManager.applyCustomFontColor(txtTime, "#999999");
                handleMessage(currentMessage, imageRight, txtRightText, imageTick, position, imgVideoPreview, progressReceiver);
                txtTime.setText(Utilities.getFormattedDate(currentMessage.getSentDate(), "h:mm a"));
                relRightRoot.setTag(position);
                relRightRoot.setOnLongClickListener(longClickListener);
                relRightRoot.setOnClickListener(listener);
                txtRightText.setTag(currentMessage);
                txtRightText.setOnClickListener(listener);
                txtRightText.setOnLongClickListener(longClickListener);
                // Group messages hide the tick after handleTickStatus has set it, so group rows
                // never show delivery ticks.
                if(currentMessage.isGroupMsg()) {
                    imageTick.setVisibility(View.GONE);
                }
                if (currentMessage.isSelected()) {
                    relRightRoot.setBackgroundColor(Color.parseColor("#80000000"));
                } else {
                    relRightRoot.setBackgroundColor(Color.parseColor("#00000000"));
                }
                handleHeader(position, currentMessage, lblRecent, viewDate);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }


    }
}
