/*
 * Shows a one-to-one or group conversation, lets the user send text and file attachments, and
 * serves as the view that a ChatPOpsImpl presenter drives through ChatVOperations callbacks.
 * onViewCreated reads the JSON arguments, builds the message list and adapter, wires the
 * listeners, and then creates the presenter, which starts loading messages. The chats list is
 * shared by reference with BuddyChatAdapter; presenter callbacks add to it or change its entries
 * and then refresh the matching adapter index. For attachments, a picker result arrives in
 * onActivityResult, then a chooser callback, then showCaptionDialog (which stores the file), and
 * the dialog's answer reaches onReceived, which inserts a temporary message, uploads the file to
 * S3 and then sends the message. onResume marks the chat active and sets up the top bar;
 * onDestroyView undoes both and stops the typing signal.
 */
package com.normevo.whispering.fragments.buddy.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ChosenVideo;
import com.kbeanie.imagechooser.api.ChosenVideos;
import com.kbeanie.imagechooser.api.FileChooserListener;
import com.kbeanie.imagechooser.api.FileChooserManager;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.VideoChooserListener;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.BuddyChatAdapter;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.ChatFileDialog;
import com.normevo.whispering.fragments.PdfPageFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.preview.VideoViewFragment;
import com.normevo.whispering.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.ImageResponse;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.AWSUtil;
import com.normevo.whispering.utils.EncryptionDecryption;
import com.normevo.whispering.utils.FileUploadAwsS3;
import com.normevo.whispering.utils.Mapper;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as listener for two picker libraries (imagechooser and multipicker), as the
 * OnReceivedCallBack for dialogs and uploads, and as the ChatVOperations view for the presenter.
 * Many callbacks wrap their body in try/catch and only log, so a failure leaves the screen as it
 * was.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener,
        FileChooserListener, ImageChooserListener, VideoChooserListener, com.kbeanie.multipicker.api.callbacks.VideoPickerCallback,
        OnReceivedCallBack, ChatVOperations {
    //List of Messages stack to show messages
    private ArrayList<MessageResponse> chats = new ArrayList<>();


    //Adapter for the list view showing messages list
    private BuddyChatAdapter buddyChatAdapter;
    //if user is buddy then set this response
    private BuddyResponse buddyResponse;

    //root view of the fragment
    View view;
    //If chat is group chat
    private boolean isGroup;
    /**
     * Options popup for the message that was long-pressed. A new one is built on every long press;
     * dismissPopUp and any scroll-state change close it.
     */
    private PopupWindow popUpMessageOptions;
    /**
     * Index in chats of the message the popup was opened for. The popup's dismiss listener uses it
     * to clear that row's selected flag, after checking it is still below chats.size().
     */
    private int positionSelected;
    //if user is group then set this response
    private GroupResponse groupResponse;
    //last scroll state of the message list
    private int previousState;
    //Indicator for enabled or disabled UI
    @BindView(R.id.disabledView)
    View disabledView;
    @BindView(R.id.txtSectionHeading)
    AnyTextView txtSectionHeading;
    @BindView(R.id.txtDocument)
    AnyTextView txtDocument;
    @BindView(R.id.txtCamera)
    AnyTextView txtCamera;
    @BindView(R.id.txtImportVideo)
    AnyTextView txtImportVideo;
    @BindView(R.id.txtPhotoGallery)
    AnyTextView txtPhotoGallery;
    @BindView(R.id.txtRecordVideo)
    AnyTextView txtRecordVideo;
    @BindView(R.id.txtDeleteChat)
    AnyTextView txtDeleteChat;
    //Document picker
    private FileChooserManager fileChooserManager;
    @BindView(R.id.linContainerDeleteChat)
    LinearLayout linContainerDeleteChat;

    private HashMap<Integer, Integer> listOfUpdates = new HashMap<>();

    /**
     * Path returned by cameraPicker.pickVideo(). It is saved under "picker_path" so that a
     * recreated fragment can rebuild CameraVideoPicker with it when request 6444 comes back.
     */
    private String pickerPath;

    /**
     * Created in showVideoFromCamera, or lazily in onActivityResult when the fragment was
     * recreated while the camera was open.
     */
    private com.kbeanie.multipicker.api.CameraVideoPicker cameraPicker;
    /**
     * Created in showVideoGallery, or lazily in onActivityResult for request 5333 when no instance
     * is left.
     */
    private com.kbeanie.multipicker.api.VideoPicker videoPicker;
    /**
     * Holds the last image request code used, 291 from showGallery or 294 from showCameraDialog.
     */
    private int chooserType;
    private SettingsConfiguration configuration;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.divider4)
    View divider4;
    @BindView(R.id.divider5)
    View divider5;
    @BindView(R.id.divider6)
    View divider6;
    @BindView(R.id.divider7)
    View divider7;
    /**
     * Copied from the settings configuration in onCreate. It is handed to the presenter and used
     * to decrypt text copied from the popup. The send paths read the key from getConfiguration()
     * directly.
     */
    private String nskey;
    private AWSUtil util;
    /**
     * Built in onCreate, before the view exists. The adapter, attachment uploads and group picture
     * loading all use this same instance, so onCreate must have run before initViews.
     */
    private TransferUtility transferUtility;

    @BindView(R.id.linSecondRoot)
    LinearLayout linSecondRoot;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.relBackground)
    RelativeLayout relBackground;

    @BindView(R.id.linInner)
    LinearLayout linInner;
    @BindView(R.id.txtNothingToType)
    AnyTextView txtNothingToType;
    @BindView(R.id.btnSendChat)
    ImageView btnSendChat;
    @BindView(R.id.edtChatBox)
    AnyEditTextView edtChatBox;
    @BindView(R.id.linContainerSection)
    LinearLayout linContainerSection;
    @BindView(R.id.txtCancel)
    AnyTextView txtCancel;
    @BindView(R.id.recyclerMessages)
    RecyclerView recyclerMessages;
    @BindView(R.id.picImage)
    ImageView picImage;
    @BindView(R.id.layoutChatbox)
    LinearLayout layoutChatbox;
    /**
     * Created in initPresenters. Listeners and callbacks look it up only when they fire, so they
     * need onViewCreated to have finished; in most methods a call made earlier throws and the
     * exception is only logged.
     */
    private ChatPOpsImpl presenter;
    @BindView(R.id.txtTyping)
    AnyTextView txtTyping;
    //ImagePicker
    @BindView(R.id.linCamera)
    LinearLayout linCamera;
    @BindView(R.id.linPhotoGallery)
    LinearLayout linPhotoGallery;
    @BindView(R.id.linImportVideo)
    LinearLayout linImportVideo;
    @BindView(R.id.linRecordVideo)
    LinearLayout linRecordVideo;
    @BindView(R.id.linDocument)
    LinearLayout linDocument;

    @BindView(R.id.viewGeneric)
    LinearLayout viewGeneric;
    /**
     * Original and thumbnail paths of the last image reported by onImageChosen.
     */
    private String finalPath, thumbPath, thumbPathSmall;
    /**
     * Attachment most recently passed to showCaptionDialog. onReceived tags 1, 3, 4, 5 and 6 all
     * act on this single field, so picking again before the dialog answers replaces the file they
     * will use.
     */
    private File file;
    private ImageChooserManager imageChooserManager;
    /**
     * Path returned by imageChooserManager.choose(). It is saved under "media_path" and passed to
     * reinitialize when the manager is rebuilt after the fragment was recreated.
     */
    private String mediaPath;
    /**
     * Last caption dialog opened by showCaptionDialog; its answer comes back through onReceived.
     */
    private ChatFileDialog fileDialog;
    /**
     * Caption returned by the dialog. Before the message JSON is built it is overwritten with its
     * encrypted form, so getCaption() returns the encrypted text from that point on.
     */
    private String caption;
    /**
     * Kept as a field so the scroll listener can ask it for the first completely visible position.
     */
    private LinearLayoutManager verticalHorizontalManager;


    public ChatFragment() {
        // Required empty public constructor
    }

    /**
     * Serializes the buddy or group object with Gson under "key_buddy" and stores the flag under
     * "key_is_group". getArgumentsData reads the JSON back as GroupResponse when the flag is true
     * and as BuddyResponse otherwise, so the object passed in must match the flag. For example, a
     * GroupResponse sent with false would be read into a BuddyResponse.
     */
    public static BaseFragment newInstance(Object buddyEnvelop, boolean isGroup) {
        ChatFragment resFragment = new ChatFragment();
        Bundle args = new Bundle();
        String json = new Gson().toJson(buddyEnvelop);
        args.putString("key_buddy", json);
        args.putBoolean("key_is_group", isGroup);
        resFragment.setArguments(args);
        return resFragment;
    }

    /**
     * Init Views
     */
    private void initViews() {

        // Hides the delete-chat row and sets the attachment sheet labels. The input length cap
        // applies only when the activity has chat configurations; with a messageLength of 500,
        // typing stops at 500 characters.
        linContainerDeleteChat.setVisibility(View.GONE);
        txtSectionHeading.setText(getString(R.string.lbl_add_attachment));
        txtCamera.setText(getString(R.string.lbl_camera));
        txtPhotoGallery.setText(getString(R.string.lbl_gallery));
        txtRecordVideo.setText(getString(R.string.lbl_record_video));
        txtImportVideo.setText(getString(R.string.lbl_import_video));
        txtDocument.setText(getString(R.string.doc));
        if (getMainActivity().getChatConfigurations() != null) {
            edtChatBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMainActivity().getChatConfigurations().getMessageLength())});
        }
        verticalHorizontalManager =
                new LinearLayoutManager(getActivity(),  LinearLayoutManager.VERTICAL, false);

        recyclerMessages.setLayoutManager(verticalHorizontalManager);

        // The adapter gets the same chats list object, so changes made through showChat,
        // showSingleMessage or the delete paths appear once the matching notify call runs. This
        // fragment is passed three times, in line with the listener interfaces it implements.
        // getConfiguration() is filled in onCreate, which runs before this.
        buddyChatAdapter = new BuddyChatAdapter(getActivity(),getChats(), getMemberId(), this, this, transferUtility, getMainActivity().getChatConfigurations(),getConfiguration().getNskey(), this);
        recyclerMessages.setAdapter(buddyChatAdapter);

    }

    @Override
    protected void applyFragmentTheme() {
        // All theming runs inside one try block, so a failure at any step leaves the remaining
        // views unstyled and is only logged. The chat box gets fixed black text with a
        // semi-transparent black hint, whatever the theme.
        try {

            getDrawable(R.drawable.ic_add_pic_circle_small);
            Drawable clip = getDrawable(R.drawable.ic_clip_copy);
            themeManager.getColoredDrawable(clip, theme.getFontPrimaryColor());
            themeManager.applyPrimaryColor(linContainerSection);
            edtChatBox.setTextColor(Color.parseColor("#000000"));
            edtChatBox.setHintTextColor(Color.parseColor("#80000000"));
            themeManager.applyBackgroundCustomColor(linSecondRoot, "#EDF0F1");
            themeManager.applyCustomFontColor(txtCamera, "#000000");
            themeManager.applyCustomFontColor(txtTyping, "#ffffff");
            themeManager.applyCustomFontColor(txtPhotoGallery, "#000000");
            themeManager.applyCustomFontColor(txtImportVideo, "#000000");
            themeManager.applyCustomFontColor(txtRecordVideo, "#000000");
            themeManager.applyCustomFontColor(txtDocument, "#000000");
            themeManager.applyCustomFontColor(txtCancel, "#000000");
            themeManager.applyCustomFontColor(txtNothingToType, "#000000");
            themeManager.applyPrimaryFontColor(txtSectionHeading);
            Drawable drawableCamera = Utilities.getDrawableForViews(getMainActivity(), R.drawable.ic_camera_buddy_chat);
            BaseApplication.themeManager.getColoredDrawable(drawableCamera, BaseApplication.theme.getFontPrimaryColor());
            drawableCamera.invalidateSelf();
            Drawable drawableGallery = Utilities.getDrawableForViews(getMainActivity(), R.drawable.ic_connect_dot);
            BaseApplication.themeManager.getColoredDrawable(drawableGallery, BaseApplication.theme.getFontPrimaryColor());
            themeManager.applyPrimaryColor(layoutChatbox);
            themeManager.applyIconsColorFilter(btnSendChat, theme.getFontPrimaryColor());

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void clearChatBox() {
        try {
            // Empties the input. The text watcher fires on this change too, so the presenter's
            // typing calls run once more.
            edtChatBox.setText("");
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void deleteMessage(MessageResponse response) {
        // Scans chats in order and uses count as the adapter index of the current element. When
        // the message id matches and the sender is someone other than the current member, that
        // entry is set to status 7 and its row is refreshed, and the loop stops. A match sent by
        // the current member leaves the loop running. Example: ids [5, 8, 9] and a response with
        // id 8 from another member set index 1 to status 7 and refresh row 1.
        try {
            if (response != null && chats != null && !chats.isEmpty()) {
                int count = 0;
                Iterator<MessageResponse> iterator = chats.iterator();
                while (iterator.hasNext()) {
                    MessageResponse responseNext = iterator.next();
                    if (response.getMessageId() == responseNext.getMessageId()) {

                        if (response.getSenderId() != getMemberId()) {

                            responseNext.setStatus(7);
                            buddyChatAdapter.notifyItemChanged(count);
                            break;
                        }
                    }
                    count++;
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void disableGroupChat() {
        // Hides the whole input bar and disables its controls. disableSendMessage keeps the bar in
        // place and shows disabledView on top, and enableSendMessageButton undoes only that second
        // form; it never makes layoutChatbox visible again.
        try {
            layoutChatbox.setVisibility(View.GONE);
            btnSendChat.setEnabled(false);
            picImage.setEnabled(false);
            edtChatBox.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void disableSendMessage() {
        try {
            // disabledView is null-checked while the other views are not, so the disabled state
            // still applies if that view is missing.
            if (disabledView != null) {
                disabledView.setVisibility(View.VISIBLE);
            }
            btnSendChat.setEnabled(false);
            picImage.setEnabled(false);
            edtChatBox.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void dismissPopUp() {
        try {
            if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                popUpMessageOptions.dismiss();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void enableSendMessageButton() {
        try {
            if (disabledView != null) {
                disabledView.setVisibility(View.GONE);
            }
            btnSendChat.setEnabled(true);
            picImage.setEnabled(true);
            edtChatBox.setEnabled(true);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Get Args
     */
    public void getArgumentsData() {
        // Besides reading the arguments, this registers the conversation as the activity's active
        // chat, which onDestroyView clears again. When "key_buddy" is missing, neither response is
        // set and only isGroup is read.
        try {
            String jsonBuddy = getArguments().getString("key_buddy");
            isGroup = getArguments().getBoolean("key_is_group");
            if (jsonBuddy != null) {
                if (isGroup) {
                    setGroupResponse(gson.fromJson(jsonBuddy, GroupResponse.class));
                    getMainActivity().setActiveChat(getGroupResponse());
                } else {
                    setBuddyResponse(gson.fromJson(jsonBuddy, BuddyResponse.class));
                    getMainActivity().setActiveChat(getBuddyResponse());
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public BuddyResponse getBuddyResponse() {
        return buddyResponse;
    }

    public void setBuddyResponse(BuddyResponse buddyResponse) {
        this.buddyResponse = buddyResponse;
    }

    public String getCaption() {
        return caption;
    }

    public ArrayList<MessageResponse> getChats() {
        return chats;
    }

    public SettingsConfiguration getConfiguration() {
        return configuration;
    }

    public GroupResponse getGroupResponse() {
        return groupResponse;
    }

    public void setGroupResponse(GroupResponse groupResponse) {
        this.groupResponse = groupResponse;
    }

    public String getNskey() {
        return nskey;
    }


    public void hideDate() {
    }

    @Override
    public void hideEmptyChat() {
        try {

            // Switches from the empty-state text to the list only when the list is hidden.
            // presenter.configureChat() runs on every call, including each showChat batch and each
            // showSingleMessage.
            if (recyclerMessages.getVisibility() == View.GONE) {
                recyclerMessages.setVisibility(View.VISIBLE);
                txtNothingToType.setVisibility(View.GONE);
            }
            presenter.configureChat();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hidePicker() {
        try {
            // Slides the attachment sheet out only when it is visible, but hides the keyboard in
            // every case. The animation comes from casting the activity to DockActivity; any other
            // activity throws a ClassCastException, which is logged.
            if (viewGeneric.getVisibility() == View.VISIBLE) {
                hidePicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideOutBottom);
            }
            Utilities.hideKeyboardEditText(getMainActivity(), edtChatBox);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideTyping() {

        try {
            // Collapses the typing subtitle only while the top bar is visible; a hidden bar keeps
            // its subtitle state.
            if (getCustomTopBar() != null) {
                if (getCustomTopBar().getVisibility() == View.VISIBLE)
                    collapse(getCustomTopBar().getSubTitleView());
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /*
     * Initializes Presenter
     * */
    public void initPresenters() {
        try {

            // Needs nskey from onCreate and the buddy or group response from getArgumentsData.
            // Deleted messages are requested before the first page of messages. The recipient is
            // the buddy when one is set and the group otherwise.
            presenter = new ChatPOpsImpl(getMainActivity(), this, getMemberId(), getClientId(), nskey, getMainActivity().getChatConfigurations());
            presenter.getDeletedMessages();

            presenter.getMessages(getBuddyResponse() == null ? getGroupResponse() : getBuddyResponse());
            // After the messages are requested, a SHOW_DOT event carrying HIDE_DOTS is posted on
            // the default EventBus.
            org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SHOW_DOT, Constants.HIDE_DOTS));

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    public void markChatStatus(boolean status) {
        try {
            // Sets the activity's chat-active flag: onResume sets it to true and onDestroyView to
            // false.
            getMainActivity().setChatActive(status);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    public void notifyAdapterChange(MessageResponse response, int position) {
        try {
            // Clears the selected flag before refreshing, so the row redraws without its
            // highlight. The popup's dismiss listener uses this.
            response.setSelected(false);
            buddyChatAdapter.notifyItemChanged(position);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void notifyAtLast() {
        try {
            // Refreshes and scrolls to the last index. scrollTo skips any index that is not below
            // chats.size().
            buddyChatAdapter.notifyItemChanged(chats.size() - 1);
            scrollTo((chats.size() - 1));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }


    }

    @Override
    public void notifyChatUpdate(int index) {
        try {
            buddyChatAdapter.notifyItemChanged(index);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the two picker paths saved in onSaveInstanceState. onActivityResult needs them
        // when a picker has to be rebuilt after the fragment was recreated.
        if (savedInstanceState != null && savedInstanceState.containsKey("picker_path")) {
            pickerPath = savedInstanceState.getString("picker_path");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("media_path")) {
            mediaPath = savedInstanceState.getString("media_path");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), requestCode + "");
        super.onActivityResult(requestCode, resultCode, data);


        // Results other than RESULT_OK are ignored. Request 5333 goes to VideoPicker, 6444 to
        // CameraVideoPicker built with the saved pickerPath, 291 and 294 (the codes set by
        // showGallery and showCameraDialog) to ImageChooserManager reinitialized with mediaPath,
        // and 500 to FileChooserManager. An existing picker is reused; a missing one is rebuilt,
        // because the fragment may have been recreated while the other app was in front.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5333) {
                if (videoPicker == null) {
                    videoPicker = new com.kbeanie.multipicker.api.VideoPicker(this);
                    videoPicker.setVideoPickerCallback(this);
                }
                videoPicker.submit(data);
            } else if (requestCode == 6444) {
                if (cameraPicker == null) {
                    cameraPicker = new com.kbeanie.multipicker.api.CameraVideoPicker(this, pickerPath);
                    cameraPicker.setVideoPickerCallback(this);
                }
                cameraPicker.submit(data);
            } else if (requestCode == 291 || requestCode == 294) {
                if (imageChooserManager == null) {
                    imageChooserManager = new ImageChooserManager(this, requestCode, true);
                    imageChooserManager.setImageChooserListener(this);
                    imageChooserManager.reinitialize(mediaPath);

                }
                imageChooserManager.submit(requestCode, data);
            } else if (requestCode == 500) {
                if (fileChooserManager == null) {
                    fileChooserManager = new FileChooserManager(this);
                    fileChooserManager.setFileChooserListener(this);
                }
                fileChooserManager.submit(requestCode, data);
            }
        }


    }

    @Override
    public void onClick(View view) {
        // A row's tag is either the MessageResponse itself or an Integer index into chats, so both
        // forms are handled. Selection is cleared first. A preview opens only when the status is
        // below 7; a message set to 7 by delete-for-everyone, for example, opens nothing. Taps on
        // a row's root view only clear the selection.
        switch (view.getId()) {
            case R.id.txt_right_text:
            case R.id.image_left_image:
            case R.id.image_right:
            case R.id.txt_left_text:
                try {
                    presenter.clearSelection(chats);
                    if (view.getTag() instanceof MessageResponse) {
                        if (((MessageResponse) view.getTag()).getStatus() < 7)
                            presenter.handlePreview(((MessageResponse) view.getTag()));
                    } else {
                        try {
                            MessageResponse response = chats.get(((int) view.getTag()));
                            if (response.getStatus() < 7) {
                                presenter.handlePreview(response);
                            }
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.rel_right_root:
            case R.id.rel_left_root:
                presenter.clearSelection(chats);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings configuration and nskey are loaded here, before any view exists, because
        // initViews and initPresenters read them.
        configuration = prefHelper.getSettingsConfiguration();
        nskey = configuration.getNskey();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
        // Installs a VmPolicy built with no detections set, which replaces any VM policy set
        // before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().

                build());
        util = new AWSUtil();
        transferUtility = util.getTransferUtility(getMainActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buddy_chat_layout, container, false);

        // Binds the @BindView fields. They can be used only after this call, which is why all
        // setup waits for onViewCreated.
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops the typing signal for the current recipient, unregisters the presenter from
            // the bus, marks the chat inactive, clears the active chat and posts REFRESH_SCREEN.
            // All of this sits in one outer try, so a throw at any step skips the later ones; the
            // inner try only shields the post.
            presenter.disableTyping(
                    (getBuddyResponse() != null ? getBuddyResponse().getMemberId() : getGroupResponse().getGroupId()), false);
            presenter.unRegisterBus();
            markChatStatus(false);
            getMainActivity().setActiveChat(null);
            try {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.REFRESH_SCREEN, ""));
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    @Override
    public void onError(String reason) {

    }

    @Override
    public void onFileChosen(final com.kbeanie.imagechooser.api.ChosenFile chosenFile) {
        // The result may arrive off the main thread, so the work is posted to the UI thread. The
        // presenter turns the chosen file into a File, and the dialog opens with type 4 and that
        // file's own path.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (chosenFile != null) {
                        File file = presenter.getFile(chosenFile);
                        showCaptionDialog(file, 4, file.getAbsolutePath());

                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void onGroupResponseReceived(Object response) {
        // Ignores null and anything that is not a GroupResponse. Otherwise it replaces the stored
        // group and lets the presenter apply the update; top-bar click checks made later see the
        // new object.
        if (response != null && response instanceof GroupResponse) {
            GroupResponse groupResponse = (GroupResponse) response;
            setGroupResponse(groupResponse);
            presenter.handleGroupUpdate(getGroupResponse());
        }
    }

    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        // The paths are read from chosenImage on the calling thread. The dialog opens on the UI
        // thread with type 2 and the path of the File returned by the presenter.
        Log.d(getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
        finalPath = chosenImage.getFilePathOriginal();
        thumbPath = chosenImage.getFileThumbnail();
        thumbPathSmall = chosenImage.getFileThumbnailSmall();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (chosenImage != null) {
                    File file = presenter.getFile(chosenImage);
                    showCaptionDialog(file, 2, file.getAbsolutePath());

                }


            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages images) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Tags come in two forms. For the right text and image views, the tag is a
        // MessageResponse, and its list position is found by matching messageId; position stays 0
        // if nothing matches. For the other views the tag is an Integer index. Both branches clear
        // the selection, mark the row selected, refresh it and open the popup. Returning false
        // leaves the long click unconsumed.
        switch (view.getId()) {
            case R.id.txt_right_text:
            case R.id.image_left_image:
            case R.id.image_right:
                try {
                    MessageResponse messageResponse = (MessageResponse) view.getTag();
                    presenter.clearSelection(chats);
                    int position = 0;
                    for (int i = 0; i < chats.size(); i++) {
                        if (chats.get(i).getMessageId() == messageResponse.getMessageId()) {
                            position = i;
                            break;
                        }
                    }
                    messageResponse.setSelected(true);
                    buddyChatAdapter.notifyItemChanged(position);
                    showMessagePopUp(view, position);
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txt_left_text:
            case R.id.rel_right_root:
            case R.id.rel_left_root:
                try {
                    MessageResponse response = chats.get((int) view.getTag());
                    if (response != null) {
                        presenter.clearSelection(chats);
                        chats.get((int) view.getTag()).setSelected(true);
                        buddyChatAdapter.notifyItemChanged((int) view.getTag());
                        showMessagePopUp(view, (int) view.getTag());
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
        }
        return false;
    }


    @Override
    public void onReceived(Object arguments, int tag) {
        switch (tag) {
            case 1:

                try {
                    // Tag 1 builds an outgoing message of type 2 with status 1, sent by the
                    // current member and addressed to the group id when no buddy is set. The
                    // caption is encrypted with the settings key and wrapped, with the file name,
                    // in ImageResponse JSON. The temporary message is then inserted at index
                    // chats.size(). Example: with 12 messages, the temporary entry goes to index
                    // 12, and that same 12 is passed to the uploader, which reports it back as the
                    // position to refresh.
                    caption = (String) arguments;
                    if (file != null) {
                        // The constructor flag is true for a group conversation, which is when no
                        // buddy is set.
                        final MessageResponse messageResponse = new MessageResponse((getBuddyResponse() == null));
                        messageResponse.setRecipientId(getBuddyResponse() == null ? getGroupResponse().getGroupId() : getBuddyResponse().getMemberId());
                        messageResponse.setMessageType(2);
                        messageResponse.setSentDate(new Date());
                        messageResponse.setSenderId(getMemberId());
                        messageResponse.setStatus(1);
                        // The temporary message and caption JSON are built only when a caption was
                        // returned and a key is configured. The upload below starts in every case
                        // where a file is set.
                        if (caption != null) {
                            if (getConfiguration() != null && getConfiguration().getNskey() != null) {
                                try {
                                    caption = EncryptionDecryption.encrypt(caption, getConfiguration().getNskey());
                                    messageResponse.setMessage(gson.toJson(new ImageResponse(file.getName(), getCaption())));
                                    presenter.sendTempMessage(chats.size(), messageResponse);
                                } catch (Exception ex) {
                                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                }
                            }
                        }
                        // The S3 key is CHAT_FILE_ROOT_DATA plus the file name, in the bucket from
                        // the chat configurations. The callback hides the loader; a null result
                        // ends the callback with nothing sent, and otherwise the row is refreshed
                        // and the message sent.
                        FileUploadAwsS3 fileUploadAwsS3 = new FileUploadAwsS3(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_DATA + file.getName(), transferUtility, file, chats.size(), new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object objResponse, int position) {
                                hideLoaders();
                                if (objResponse == null) {
                                    return;
                                }
                                try {
                                    buddyChatAdapter.notifyItemChanged(position);
                                    presenter.sendMessage(messageResponse);
                                } catch (Exception ex) {
                                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                }
                            }
                        }, getMainActivity().getChatConfigurations().getBucketName());

                        fileUploadAwsS3.execute();
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case 3:
                try {

                    // Tag 3 plays the stored file in VideoViewFragment.
                    replaceFragment(VideoViewFragment.newInstance(file.getAbsolutePath()));


                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case 4:
                try {
                    // Tag 4 follows the tag 1 flow with message type 3: a temporary message at
                    // index chats.size(), an upload under CHAT_FILE_ROOT_DATA, and then the send.
                    caption = (String) arguments;
                    if (file != null) {
                        final MessageResponse messageResponse = new MessageResponse((getBuddyResponse() == null));
                        messageResponse.setRecipientId(getBuddyResponse() == null ? getGroupResponse().getGroupId()
                                : getBuddyResponse().getMemberId());
                        messageResponse.setMessageType(3);
                        messageResponse.setSentDate(new Date());
                        messageResponse.setSenderId(getMemberId());
                        messageResponse.setStatus(1);
                        if (caption != null) {
                            if (getConfiguration() != null && getConfiguration().getNskey() != null) {
                                try {

                                    caption = EncryptionDecryption.encrypt(caption, getConfiguration().getNskey());
                                    messageResponse.setMessage(gson.toJson(new ImageResponse(file.getName(), getCaption())));
                                    presenter.sendTempMessage(chats.size(), messageResponse);
                                } catch (Exception ex) {
                                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                }
                            }
                        }
                        FileUploadAwsS3 fileUploadAwsS3 = new FileUploadAwsS3(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_DATA + file.getName(), transferUtility, file, chats.size(), new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object objResponse, int position) {
                                hideLoaders();
                                if (objResponse == null) {
                                    return;
                                }
                                buddyChatAdapter.notifyItemChanged(position);
                                presenter.sendMessage(messageResponse);

                            }
                        }, getMainActivity().getChatConfigurations().getBucketName());

                        fileUploadAwsS3.execute();
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case 5:
                try {
                    // Tag 5 follows the same flow with message type 4.
                    caption = (String) arguments;
                    if (file != null) {
                        final MessageResponse messageResponse = new MessageResponse((getBuddyResponse() == null));
                        messageResponse.setRecipientId(getBuddyResponse() == null ? getGroupResponse().getGroupId()
                                : getBuddyResponse().getMemberId());
                        messageResponse.setMessageType(4);
                        messageResponse.setSentDate(new Date());
                        messageResponse.setSenderId(getMemberId());
                        messageResponse.setStatus(1);
                        if (caption != null) {
                            if (getConfiguration() != null && getConfiguration().getNskey() != null) {
                                try {
                                    caption = EncryptionDecryption.encrypt(caption, getConfiguration().getNskey());
                                    messageResponse.setMessage(gson.toJson(new ImageResponse(file.getName(), getCaption())));
                                    presenter.sendTempMessage(chats.size(), messageResponse);
                                } catch (Exception ex) {
                                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                }
                            }
                        }
                        FileUploadAwsS3 fileUploadAwsS3 = new FileUploadAwsS3(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_DATA + file.getName(), transferUtility, file, chats.size(), new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object objResponse, int position) {
                                hideLoaders();
                                if (objResponse == null) {
                                    return;
                                }
                                buddyChatAdapter.notifyItemChanged(position);
                                presenter.sendMessage(messageResponse);
                            }
                        }, getMainActivity().getChatConfigurations().getBucketName());

                        fileUploadAwsS3.execute();
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;

            case 6:
                try {
                    // Tag 6 opens the stored file in the document viewer through showDocument.
                    showDocument(file.getAbsolutePath());
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;

            case 9:
                try {
                    // Tag 9 carries a date string, or null.
                    String date = (String) arguments;
                    if (date != null) {
                        showDate(date);

                    } else {
                        hideDate();
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // Marks the chat active and builds the top bar again on every resume. Group names are
            // requested only for group chats and only once the presenter exists.
            markChatStatus(true);
            setCustomTopBar(getCustomTopBar());
            if (isGroup && presenter!=null) {
                presenter.getGroupNames();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both picker paths; onActivityCreated reads them back for a recreated fragment.
        outState.putString("picker_path", pickerPath);
        outState.putString("media_path", mediaPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    @Deprecated
    public void onVideoChosen(final ChosenVideo chosenVideo) {
        // Legacy imagechooser video callback: on the UI thread, the presenter resolves the video's
        // path.
        if (chosenVideo != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (chosenVideo != null) {
                        presenter.getVideoPath(chosenVideo);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoCompressed(File videoCompressed, com.kbeanie.multipicker.api.entity.ChosenVideo videoOriginal) {
        try {
            // The compressed file becomes the stored file that gets uploaded, while the dialog's
            // receiver_file_path shows the original video's path. Type 3 is the video type.
            showCaptionDialog(videoCompressed, 3, videoOriginal.getOriginalPath());

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onVideosChosen(ChosenVideos videos) {

    }

    @Override
    public void onVideosChosen(final List<com.kbeanie.multipicker.api.entity.ChosenVideo> videoList) {
        try {
            // Only the first video in the list is used; an empty or null list does nothing.
            if (videoList != null && !videoList.isEmpty()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoList.get(0) != null) {
                            presenter.getVideoPath(videoList.get(0));
                        }


                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. Arguments come first because initPresenters and the block check read the
        // buddy or group response. initViews creates the layout manager and adapter that the
        // listeners and the presenter's callbacks use. initPresenters then starts loading
        // messages. A block in either direction between the user and the buddy disables sending.
        getArgumentsData();
        initViews();
        setEventListeners();
        initPresenters();
        if (isGroup == false) {
            if (getBuddyResponse() != null)
                if ((getBuddyResponse().isYouBlockedBuddy() || getBuddyResponse().isBuddyBlockedYou())) {
                    disableSendMessage();
                }
        }
    }

    @Override
    public void playVideo(String path) {
        replaceFragment(VideoViewFragment.newInstance(path));
    }

    @Override
    public void scrollTo(int index) {
        // The index must be below the current size; with 5 messages, index 5 is skipped and index
        // 4 scrolls to the last row.
        try {
            if (chats != null && chats.size() > index)
                recyclerMessages.scrollToPosition((index));

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        // Runs from onResume and calls presenter.manageBuddyStatus each time. A buddy gets its
        // name, a circular avatar and a link to its profile. A group gets its title, its picture
        // (loaded from S3 under CHAT_FILE_ROOT_GROUP) and a link to its profile only when its
        // recipientStatus is 1; for any other value the bar keeps just the right icons hidden.
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcons();
            presenter.manageBuddyStatus();
            if (getBuddyResponse() != null) {
                customTopBar.setTitle(getBuddyResponse().getName());
                // A buddy without a picture gets the default avatar; the profile link is still set.
                Utilities.displayImage(getMainActivity(), getBuddyResponse().getPicture() != null ? getBuddyResponse().getPicture().getImageInfo() : null, customTopBar.getRightIcon(), R.drawable.ic_buddy_avatar_image_default, new jp.wasabeef.picasso.transformations.CropCircleTransformation());
                customTopBar.setRightMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        replaceFragment(ChatProfileFragment.newInstance(getBuddyResponse(), false));
                    }
                });
            } else {
                if (getGroupResponse().getRecipientStatus() == 1) {

                    customTopBar.setTitle(getGroupResponse().getGroupName());
                    Utilities.displayImageChatGroup(getMainActivity(), com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + getGroupResponse().getGroupPicture(), customTopBar.getRightIcon(),transferUtility, new OnReceivedCallBack() {
                        @Override
                        public void onReceived(Object objResponse, int position) {

                        }
                    },0, R.drawable.ic_buddy_avatar_default, new jp.wasabeef.picasso.transformations.CropCircleTransformation(), getMainActivity().getChatConfigurations().getBucketName());

                    customTopBar.setRightMenuClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This condition is checked at click time against the current group
                            // response, which onGroupResponseReceived may have replaced by then.
                            // The profile fragment gets this fragment as its target.
                            if ((getGroupResponse().getRecipientStatus() == 1)
                                    || (getGroupResponse().getStatus() != 2)) {

                                ChatProfileFragment chatProfileFragment = (ChatProfileFragment)
                                        ChatProfileFragment.newInstance(getGroupResponse(), true);
                                chatProfileFragment.setTargetFragment(ChatFragment.this, 0);
                                replaceFragment(chatProfileFragment);
                            }

                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    protected void setEventListeners() {
        recyclerMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change also closes the message popup. Example: the list is
                // dragged to the top and settles, so the state goes from SETTLING to IDLE with
                // item 0 fully visible, and the next page is requested. A second IDLE report right
                // after does nothing, because previousState is already IDLE.
                int visible = verticalHorizontalManager.findFirstCompletelyVisibleItemPosition();
                try {
                    dismissPopUp();
                    // load older messages once the list settles at the top
                    if (visible == 0 && newState == RecyclerView.SCROLL_STATE_IDLE && previousState != RecyclerView.SCROLL_STATE_IDLE) {
                        Utilities.log(ChatFragment.class.getSimpleName(), "Item no Called");
                        presenter.getMessages(getBuddyResponse() == null ? getGroupResponse() : getBuddyResponse());
                    }
                    previousState = newState;
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }

            }
        });
        btnSendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. The text is encrypted with the settings key before the
                // presenter sends it; with no configuration or key, nothing is sent.
                if (!getText(edtChatBox).equalsIgnoreCase("")) {
                    final MessageResponse messageResponse = new MessageResponse((getBuddyResponse() == null));
                    messageResponse.setRecipientId(getBuddyResponse() == null ? getGroupResponse().getGroupId() : getBuddyResponse().getMemberId());
                    if (getConfiguration() != null && getConfiguration().getNskey() != null) {
                        try {
                            messageResponse.setMessage(EncryptionDecryption.encrypt(getText(edtChatBox), getConfiguration().getNskey()));
                            presenter.sendMessage(messageResponse);
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                    }

                }

            }
        });

        // Each edit runs both callbacks: beforeTextChanged calls enableTyping with true, then
        // afterTextChanged calls holdForTyping with false, for the buddy's member id or the group
        // id.
        edtChatBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    presenter.holdForTyping((getBuddyResponse() == null ? getGroupResponse().getGroupId() : getBuddyResponse().getMemberId()), false);
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    presenter.enableTyping((getBuddyResponse() == null ? getGroupResponse().getGroupId() : getBuddyResponse().getMemberId()), true);
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // The attach icon and the sheet's Cancel button both call presenter.managePicker.
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.managePicker();
            }
        });
        // Each sheet option only asks the presenter; the show* methods of this fragment are what
        // actually start the pickers.
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickImageFromCamera();
            }
        });

        txtPhotoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickImageFromGallery();
            }
        });
        txtRecordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickVideoFromCamera();
            }
        });
        txtImportVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickVideoFromGallery();
            }
        });

        txtDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickFromDocument();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.managePicker();
            }
        });


    }

    /**
     * Image Picker
     */

    @Override
    public void showCameraDialog() {
        // Uses request code 294, the code onActivityResult checks. The path returned by choose()
        // is kept in mediaPath so a recreated fragment can reinitialize its manager.
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void showCaptionDialog(File file, int type, String path) {
        try {
            // Stores the file for onReceived and opens ChatFileDialog as a fragment, with this
            // fragment as its target. "key_video" carries the type: 2 for images, 3 for videos and
            // 4 for documents, as the callers pass it.
            this.file = file;
            fileDialog = new ChatFileDialog();
            Bundle bundle = new Bundle();
            bundle.putString("receiver_file_path", path);
            bundle.putString("receiver_name", getBuddyResponse() != null ? getBuddyResponse().getName() : getGroupResponse().getGroupName());
            bundle.putInt("key_video", type);
            bundle.putString("receiver_file_video", file.getAbsolutePath());
            fileDialog.setArguments(bundle);
            fileDialog.setTargetFragment(this, 0);
            replaceFragment(fileDialog);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showChat(ArrayList<MessageResponse> chats) {
        try {

            // The batch is put at the head of the list in its own order. Example: existing [x, y]
            // plus batch [a, b] gives [a, b, x, y], with rows 0 and 1 reported as inserted. An
            // empty batch shows the empty state only if the list is still empty; otherwise nothing
            // changes.
            if (chats != null && !chats.isEmpty() && this.chats != null) {
                hideEmptyChat();
                for (int i = 0; i < chats.size(); i++) {
                    this.chats.add(i, chats.get(i));
                    buddyChatAdapter.notifyItemInserted(i);
                }
            } else if (this.chats == null || this.chats.isEmpty()) {
                showEmptyChat();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showChatTitle(String name) {
        try {
            if (getCustomTopBar() != null) {
                getCustomTopBar().setTitle(name);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void showDate(String date) {
    }

    @Override
    public void showDocument(String path) {

        try {
            // Opens PdfPageFragment for the given path with the document flag set.
            Bundle bundle = new Bundle();
            bundle.putString("receiver_file_path", path);
            bundle.putBoolean(Constants.KEY_IS_DOCUMENT, true);
            PdfPageFragment fragment = new PdfPageFragment();
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showDocumentPicker() {
        // A new manager is made each time; its result comes back to onActivityResult with request
        // code 500.
        fileChooserManager = new FileChooserManager(this);
        fileChooserManager.setFileChooserListener(this);
        try {
            fileChooserManager.choose();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    public void showEmptyChat() {
        try {
            // Shows the default empty-state text; the overload below sets custom text first. Both
            // also hide the typing label.
            recyclerMessages.setVisibility(View.GONE);
            txtNothingToType.setVisibility(View.VISIBLE);
            txtTyping.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showEmptyChat(String text) {
        try {
            txtNothingToType.setText(text);
            recyclerMessages.setVisibility(View.GONE);
            txtNothingToType.setVisibility(View.VISIBLE);
            txtTyping.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showGallery() {
        try {
            // Uses request code 291, which onActivityResult sends to the image chooser. mediaPath
            // is kept for reinitialization, as with the camera.
            chooserType = 291;
            imageChooserManager = new ImageChooserManager(this, 291, true);
            imageChooserManager.setImageChooserListener(this);
            try {
                mediaPath = imageChooserManager.choose();
            } catch (IllegalArgumentException e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String text) {
        showInfoDialog(text);
    }

    public void showMessagePopUp(View view, final int position) {
        // The popup keeps the chosen message and its position in final locals. Copy is shown only
        // for message type 1 and is otherwise left invisible. The popup is shown at the top-left
        // of the window that holds the pressed view.
        if (chats != null) {
            this.positionSelected = position;
            final MessageResponse response = chats.get(position);
            if (response != null) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popUpView = layoutInflater.inflate(R.layout.pop_up_message, null);
                RelativeLayout linRoot = (RelativeLayout) popUpView.findViewById(R.id.lin_root);
                themeManager.applyPrimaryColor(linRoot);
                ImageView imgClose = (ImageView) popUpView.findViewById(R.id.imgClose);
                ImageView imgCopy = (ImageView) popUpView.findViewById(R.id.imgCopy);
                ImageView imgDelete = (ImageView) popUpView.findViewById(R.id.imgDelete);
                BaseApplication.themeManager.applyIconsColorFilter(imgClose,BaseApplication.theme.getTypography().getFontColor()
                        .getFontPrimaryColor().getColorCode()); 
                BaseApplication.themeManager.applyIconsColorFilter(imgCopy, BaseApplication.theme.getTypography().getFontColor()
                        .getFontPrimaryColor().getColorCode());
                BaseApplication.themeManager.applyIconsColorFilter(imgDelete, BaseApplication.theme.getTypography().getFontColor()
                        .getFontPrimaryColor().getColorCode());
                if (response.getMessageType() != 1) {
                    imgCopy.setVisibility(View.INVISIBLE);
                }
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                            popUpMessageOptions.dismiss();
                        }
                    }
                });

                imgCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                            popUpMessageOptions.dismiss();
                            // The stored text is decrypted with nskey before it is copied. The
                            // toast appears only when setClipboard reports success.
                            if (Utilities.setClipboard(getMainActivity(), EncryptionDecryption.decrypt(chats.get(position).getMessage(),
                                    getNskey())))
                                showToast(getString(R.string.text_copied_successfully));
                        }
                    }
                });
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                                popUpMessageOptions.dismiss();
                                ArrayList<MessageResponse> list = new ArrayList<>();
                                list.add(chats.get(position));
                                // A message sent by the current member is deleted for everyone,
                                // with status 7; any other message is deleted for this user only,
                                // with status 3. The local entry gets the same status, so the row
                                // redraws before the presenter's reply.
                                if (response.getSenderId() == getMemberId()) {
                                    presenter.deleteMessagesForEveryOne(list, 7);
                                    chats.get(position).setStatus(7);
                                } else {
                                    presenter.deleteForMe(list, 3);
                                    chats.get(position).setStatus(3);
                                }
                                buddyChatAdapter.notifyItemChanged(position);
                            }
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                    }
                });
                popUpMessageOptions = new PopupWindow(popUpView,
                        // Width of popup window
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        // Window height
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Clear the default translucent background
                popUpMessageOptions.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With outside touch and focus off, the popup stays open until Close, Copy or
                // Delete is pressed or a scroll-state change calls dismissPopUp.
                popUpMessageOptions.setOutsideTouchable(false);
                popUpMessageOptions.setFocusable(false);
                popUpMessageOptions.update();
                popUpMessageOptions.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
                popUpMessageOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            // The size check skips the refresh if the list has shrunk below the
                            // selected position while the popup was open.
                            if (chats != null && !chats.isEmpty() && chats.size() > positionSelected) {
                                notifyAdapterChange(chats.get(positionSelected), positionSelected);
                            }
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showOffline() {
        try {
            // Online and offline status are shown by swapping the background of the top bar's
            // right icon.
            getCustomTopBar().getRightIcon().setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.ic_dot_offline));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showOnline() {
        try {

            getCustomTopBar().getRightIcon().setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.ic_dot_online));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showPicker() {
        try {
            // The keyboard is hidden first, and the sheet slides in only if it is currently gone.
            Utilities.hideKeyboardEditText(getMainActivity(), edtChatBox);
            if (viewGeneric.getVisibility() == View.GONE) {
                showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);

            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showPicture(ImageInfo imageInfo) {
        getMainActivity().showImageViewVideo(imageInfo);
    }

    @Override
    public void showSingleMessage(MessageResponse response) {
        if (response != null) {
            try {
                // Appends to the shared list after leaving the empty state; this method does not
                // notify the adapter.
                hideEmptyChat();
                chats.add(response);
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }


    @Override
    public void showTyping(String message) {
        try {
            // Sets the typing text as the top bar's subtitle and expands it; hideTyping collapses
            // it again.
            getCustomTopBar().setSubTitle(message);
            expand(getCustomTopBar().getSubTitleView());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showVideoFromCamera() {
        try {
            Bundle extras = new Bundle();
            extras.putInt(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // pickerPath keeps the camera's output path, which is saved across recreation for
            // request 6444.
            cameraPicker = new com.kbeanie.multipicker.api.CameraVideoPicker(this);
            cameraPicker.shouldGenerateMetadata(true);
            cameraPicker.shouldGeneratePreviewImages(true);
            cameraPicker.setVideoPickerCallback(this);
            pickerPath = cameraPicker.pickVideo();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showVideoGallery() {
        try {
            // A new VideoPicker with metadata and preview images enabled; its result reaches
            // onActivityResult as request 5333.
            videoPicker = new com.kbeanie.multipicker.api.VideoPicker(this);
            videoPicker.setVideoPickerCallback(this);
            videoPicker.shouldGenerateMetadata(true);
            videoPicker.shouldGeneratePreviewImages(true);
            videoPicker.pickVideo();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void updateStatus(MessageResponse response) {
        try {
            // The first entry whose message id matches and whose sender is the current member gets
            // status 2, and its row is refreshed at the index given by indexOf.
            if (response != null && chats != null && !chats.isEmpty()) {

                MessageResponse responseTemp;
                for (Iterator<MessageResponse> iterator = chats.iterator(); iterator.hasNext();) {
                    responseTemp = iterator.next();
                    if (response.getMessageId() == responseTemp.getMessageId()) {
                        if (response.getSenderId() == getMemberId()) {
                            responseTemp.setStatus(2);
                            buddyChatAdapter.notifyItemChanged(chats.indexOf(responseTemp));
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void updateTempMessage(int index, MessageResponse response) {
        try {
            if (response != null && chats != null && !chats.isEmpty()) {
                // Mapper.copyMessage is applied to the entry at index and the given response; this
                // method does not notify the adapter.
                Mapper.copyMessage(chats.get(index), response);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }


}
