/*
 * Shows a profile screen for either one buddy or one chat group, choosing the mode from a
 * Gson-encoded object and a flag that newInstance packs into the fragment arguments. onViewCreated
 * decodes those arguments, then builds a ChatProfilePOpsImpl presenter that is handed this
 * fragment as its ChatProfileVOps view, then wires the tag and shared-group grids. The view
 * callbacks show or hide sections, fill the member, tag and group lists, and install buddy actions
 * (unfriend, block/unblock) or group actions (leave, and for admins add participants, rename,
 * change picture, delete). A new group picture is picked through ImageChooserManager, uploaded
 * with FileUploadAwsS3, and saved only when the top-bar submit icon sends it through the
 * presenter. The target fragment, cast to ChatFragment in onCreate, is told about the group once
 * its details arrive.
 */
package com.normevo.whispering.fragments.buddy.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.BuddiesListAdapter;
import com.normevo.whispering.adapters.GroupsInfoAdapter;
import com.normevo.whispering.adapters.TagsAdapter;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.GenericConfirmationDialogWithText;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.model.chat.GroupHolder;
import com.normevo.whispering.model.chat.GroupRecipient;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.utils.FileUploadAwsS3;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.util.ArrayList;

/**
 * The fragment is its own click listener for adapter rows, its own image-chooser listener and its
 * own permission callback, so all of those results come back to the methods below.
 */
@Instrumented
public class ChatProfileFragment extends BaseFragment implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback,View.OnClickListener, ImageChooserListener,OnPermissionsCallBack,ChatProfileVOps {

    /**
     * Each view field below is injected by ButterKnife.bind in onCreateView and is null before
     * that call.
     */
    @BindView(R.id.txtLblContactInformation)
    AnyTextView txtLblContactInformation;
    /**
     * showAdminGroupCheck makes this label visible; hideAdminGroupCheck, or
     * showAdminStatus(false), hides it.
     */
    @BindView(R.id.lblAdminGroup)
    TextView lblAdminGroup;
    @BindView(R.id.linContactInformation)
    LinearLayout linContactInformation;
    @BindView(R.id.txtLblTags)
    AnyTextView txtLblTags;
    @BindView(R.id.linTags)
    LinearLayout linTags;
    @BindView(R.id.txtLblSharedGroups)
    AnyTextView txtLblSharedGroups;
    @BindView(R.id.linSharedGroups)
    LinearLayout linSharedGroups;
    /**
     * showGroupsInfo makes this section visible and hideGroupMembers hides it.
     */
    @BindView(R.id.linGroupsInfo)
    LinearLayout linGroupsInfo;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.txtLblGroups)
    AnyTextView txtLblGroups;
    @BindView(R.id.recyclerGridTags)
    RecyclerView recyclerGridTags;
    @BindView(R.id.recyclerSharedGroups)
    RecyclerView recyclerSharedGroups;
    /**
     * Its label and click action depend on the mode: unfriend for a buddy, exit group for a group,
     * and add participants once showAdminControl runs.
     */
    @BindView(R.id.btnOne)
    AnyButtonView btnOne;
    /**
     * Used for block and unblock in buddy mode; setGroupEvents and showAdminControl both hide it
     * in group mode.
     */
    @BindView(R.id.btnTwo)
    AnyButtonView btnTwo;
    /**
     * Gets its layout manager and adapter in setGroupEvents, not in initViews.
     */
    @BindView(R.id.recyclerGroupMembers)
    RecyclerView recyclerGroupMembers;
    @BindView(R.id.txtName)
    AnyTextView txtName;
    @BindView(R.id.txtEmail)
    AnyTextView txtEmail;
    @BindView(R.id.txtPhoneNo)
    AnyTextView txtPhoneNo;
    @BindView(R.id.profilePicture)
    ImageView profilePicture;
    /**
     * Stays hidden until showAdminControl makes it visible for picking a new group picture.
     */
    @BindView(R.id.btnChange)
    AnyButtonView btnChange;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;

    /**
     * Created only in setGroupEvents over groupParticipents; showDeleteGroup,
     * showGroupParticipants and updateMembers all use it.
     */
    private BuddiesListAdapter buddiesAdapter;
    View view;
    /**
     * Two-column grid for the tag list.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Four-column grid for the shared-group list.
     */
    private GridLayoutManager gridLayoutManagerGroups;
    /**
     * Only one of buddyResponse and groupResponse is filled from the arguments, depending on
     * isGroup; showGroupsInfo later replaces groupResponse with the object the presenter delivers.
     */
    private BuddyResponse buddyResponse;
    private GroupResponse groupResponse;
    /**
     * Backing list handed to TagsAdapter in initViews; showTagsInfo adds to the adapter through a
     * parameter of the same name, not through this field.
     */
    private ArrayList<BuddyTags> buddyTags=new ArrayList<>();
    /**
     * Backing list handed to GroupsInfoAdapter in initViews.
     */
    private ArrayList<GroupResponse> groupResponses=new ArrayList<>();
    /**
     * The same list object is shared with buddiesAdapter and GroupHolder, so showGroupParticipants
     * and updateMembers change it in place and then notify the adapter.
     */
    private ArrayList<GroupRecipient> groupParticipents=new ArrayList<>();
    private ChatProfilePOps presenter;
    private GroupsInfoAdapter groupsInfoAdapter;
    private TagsAdapter buddiesTagAdapter;
    private boolean isGroup;
    /**
     * Replaced each time a picker opens; it is null when the fragment instance is new, a case
     * onActivityResult handles.
     */
    private ImageChooserManager imageChooserManager;
    /**
     * Path returned by choose(); it is saved in onSaveInstanceState and restored in onCreate so a
     * rebuilt chooser can be reinitialized with it.
     */
    private String mediaPath;
    private int chooserType;
    private String finalPath;
    private String thumbPath;
    private String thumbPathSmall;
    /**
     * Target fragment cast in onCreate; a target of another type makes that cast throw, and a
     * missing target leaves this null.
     */
    private ChatFragment callBackFragment;
    /**
     * Set true by showDeleteGroup; onResume checks it to install the delete icon again.
     */
    private boolean adminEnabled;

    /**
     * Builds a chooser for the gallery request code, registers this fragment as listener and
     * launches it; the result comes back through onActivityResult and then onImageChosen. If
     * choose() throws, the error is logged and no picker opens.
     */
    private void chooseImage(){
        // 291: pick an image from the gallery
        chooserType= 291;
        imageChooserManager=new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath=imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * The adapters receive the field lists themselves, so later addAll calls fill those lists.
     * GroupsInfoAdapter also gets the settings key, the transfer utility and the bucket name to
     * load group pictures. Any exception, for example a missing settings configuration, is logged
     * and leaves both adapters null.
     */
    private void initViews() {
        try{
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManagerGroups = new GridLayoutManager(getActivity(), 4);

            recyclerGridTags.setLayoutManager(gridLayoutManager);
            recyclerSharedGroups.setLayoutManager(gridLayoutManagerGroups);

            buddiesTagAdapter=new TagsAdapter(getActivity(),getBuddyTags(),this);
            groupsInfoAdapter=new GroupsInfoAdapter(getActivity(),getGroupResponses(),this,prefHelper.getSettingsConfiguration().getNskey(),this.transferUtility,getMainActivity().getChatConfigurations().getBucketName());

            recyclerGridTags.setAdapter(buddiesTagAdapter);
            recyclerSharedGroups.setAdapter(groupsInfoAdapter);
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Encodes buddyObject with Gson into "key_buddy" and stores the flag under "key_is_group".
     * getArgumentsData decodes by that flag, so callers must pass a GroupResponse with true and a
     * BuddyResponse with false: newInstance(group, true) is later read back as a GroupResponse.
     */
    public static BaseFragment newInstance(Object buddyObject, boolean isGroups) {
        ChatProfileFragment chatProfileFragment = new ChatProfileFragment();
        Bundle args = new Bundle();
        Gson gson=new Gson();
        String jsonString=gson.toJson(buddyObject);
        args.putString("key_buddy", jsonString);
        args.putBoolean("key_is_group",isGroups);
        chatProfileFragment.setArguments(args);
        return chatProfileFragment;
    }

    /**
     * In this picker the cancel callback belongs to the "Gallery" choice and the okay callback to
     * "Camera"; the cross does nothing.
     */
    private void showCameraDialog() {
        showPickerDialog("Please Select", "Gallery", "Camera", new OnClickListener() {
            @Override
            public void onCancelledPressed() {
                chooseImage();
            }

            @Override
            public void onCrossClicked() {
            }

            @Override
            public void onOkayPressed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }
                }
                takePicture();
            }
        });
    }

    /**
     * Works like chooseImage but for the camera request code; mediaPath keeps the capture output
     * path that a rebuilt chooser needs in onActivityResult.
     */
    private void takePicture() {
        // 294: capture an image with the camera
        chooserType= 294;
        imageChooserManager=new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath=imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Applies fixed hex colors to labels and texts. btnOne gets a background built from two fixed
     * colors and the theme divider color. btnTwo gets the rounded drawable with a transparent
     * fill, and its shape color and text color are set to the red tone. Failures are logged and
     * leave default styling.
     */
    @Override
    protected void applyFragmentTheme() {
        try{
            themeManager.applyBackgroundCustomColor(relRoot,"#DCDCDC");
            themeManager.applyH2TextStyle(txtLblGroups);
            themeManager.applyH2TextStyle(txtLblContactInformation);
            themeManager.applyH2TextStyle(txtLblSharedGroups);
            themeManager.applyH2TextStyle(txtLblTags);
            themeManager.applyH2TextStyle(txtName);
            themeManager.applyCustomFontColor(txtLblContactInformation,"#323C47");
            themeManager.applyCustomFontColor(txtLblGroups,"#323C47");
            themeManager.applyCustomFontColor(txtName,"#323C47");
            themeManager.applyCustomFontColor(txtEmail,"#323C47");
            themeManager.applyCustomFontColor(txtPhoneNo,"#323C47");
            themeManager.applyCustomFontColor(txtLblSharedGroups,"#323C47");
            themeManager.applyCustomFontColor(txtLblTags,"#323C47");

            themeManager.setButtonBackground(btnOne,"#989898","#0D1F34",BaseApplication.theme.getPalette().getDividerColor().getColorCode());

            setBackgroundDrawable(btnTwo, Utilities.getDrawableForViews(getMainActivity(),R.drawable.bg_rounded_button), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.setShapeBackgroundColor(btnTwo.getBackground(),"#00000000");
            themeManager.setShapeBackgroundColorEditText(btnTwo.getBackground(),"#FF4867");
            themeManager.applyCustomFontColor(btnTwo,"#FF4867");

            Drawable drawable=getDrawable(R.drawable.ic_profile_edit);
            themeManager.getColoredDrawable(drawable,theme.getPalette().getAccentColor().getColorCode());
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Reads the flag before the JSON so the right type is decoded. A missing "key_buddy" leaves
     * both responses null, and initPresenters then passes null to the presenter.
     */
    public void getArgumentsData() {
        try{
            String jsonBuddy=getArguments().getString("key_buddy");
            isGroup=getArguments().getBoolean("key_is_group");
            if(jsonBuddy!=null) {
                if (isGroup) {
                    setGroupResponse(gson.fromJson(jsonBuddy, GroupResponse.class));
                } else {
                    setBuddyResponse(gson.fromJson(jsonBuddy, BuddyResponse.class));
                }
            }
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public BuddyResponse getBuddyResponse() {
        return buddyResponse;
    }

    public ArrayList<BuddyTags> getBuddyTags() {
        return buddyTags;
    }

    public GroupResponse getGroupResponse() {
        return groupResponse;
    }

    public ArrayList<GroupResponse> getGroupResponses() {
        return groupResponses;
    }

    @Override
    public void hideAdminGroupCheck() {
        lblAdminGroup.setVisibility(View.GONE);
    }

    @Override
    public void hideContactInfo() {
        try{
            if(linContactInformation!=null) {
                linContactInformation.setVisibility(View.GONE);
            }
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void hideGroupMembers() {
        try{
            linGroupsInfo.setVisibility(View.GONE);
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void hideGroupsInfo() {
        try{
            linSharedGroups.setVisibility(View.GONE);
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideTags() {
        try{
            linTags.setVisibility(View.GONE);
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Must run after getArgumentsData, because it passes whichever response that step filled,
     * together with the mode flag. The presenter also gets the activity, this view, the member id
     * and the chat configuration. handleProfile runs before initViews creates the tag and group
     * adapters.
     */
    public void initPresenters(){
        try{
            presenter=new ChatProfilePOpsImpl(getMainActivity(),this,getMemberId(),getMainActivity().getChatConfigurations());
            if(isGroup){
                presenter.handleProfile(getGroupResponse(),true);
            }else
            {
                presenter.handleProfile(getBuddyResponse(),false);
            }
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public boolean isAdminEnabled() {
        return adminEnabled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are handled. If the chooser was lost, for example after the activity
     * was recreated, a new one is built with the returned request code and reinitialized with the
     * saved mediaPath so a camera result can find its file. submit then hands the data to the
     * library, which reports through onImageChosen or onError.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(this.getClass().getName(), ""+requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode,data);
        }
    }

    /**
     * Shared handler for rows inside the adapters, which receive this fragment as listener; the
     * clicked view's tag carries the row object.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // A tag row carries a BuddyTags. The presenter updates it for the current buddy and
            // later refreshes the list through updateChange. In group mode getBuddyResponse is
            // null, so the exception is logged.
            case R.id.txtInfo:{
                try{
                    BuddyTags buddyTags= (BuddyTags) v.getTag();
                    presenter.updateTag(buddyTags,getBuddyResponse().getBuddyId());
                }catch(Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
            }
                break;
            // A member row carries a GroupRecipient. After a YES confirmation the presenter
            // removes that recipient id from the current group id; NO does nothing. Both the
            // recipient and the group must be non-null.
            case R.id.txtAdminText: {

                try{
                    final GroupRecipient groupRecipient= (GroupRecipient) v.getTag();
                    if(groupRecipient!=null && groupResponse!=null) {
                        try{
                            String name = groupRecipient.getRecipientName();
                            showInfoDialog("", "Are you Sure?\nYou want to remove " + name, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    presenter.removeGroupMember(getGroupResponse().getGroupId(),groupRecipient.getGroupRecipientId());
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });

                        }catch(Exception e){
                            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                        }
                    }
                }catch(Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
            }
                break;
        }
    }

    /**
     * Restores mediaPath so a camera result that arrives after recreation can still be resolved.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callBackFragment = (ChatFragment) getTargetFragment();
        if (savedInstanceState != null) {
            mediaPath = savedInstanceState.getString("key_media_path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_media_path", mediaPath);
    }

    /**
     * ButterKnife binds every annotated view field here; view methods that run before this point
     * see null fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_chat_profile,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Unregisters the presenter from its event bus so events no longer reach a fragment whose
     * views are gone. The cast holds because initPresenters only creates ChatProfilePOpsImpl.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            ((ChatProfilePOpsImpl) presenter).unRegisterBus();
        }
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Keeps the chosen file and thumbnail paths, then does the work on the UI thread because it
     * shows a loader and changes views. presenter.getFile turns the image into a File for the
     * member; a null file means nothing is uploaded.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        Log.d(this.getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        finalPath=image.getFilePathOriginal();
        thumbPath=image.getFileThumbnail();
        thumbPathSmall=image.getFileThumbnailSmall();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    final File file=presenter.getFile(image,getMemberId());
                    if(file!=null){
                        showLoader();


                        // Uploads under the key CHAT_FILE_ROOT_GROUP plus the file name, so a file
                        // named pic.jpg goes to that group folder as pic.jpg, in the configured
                        // bucket.
                        FileUploadAwsS3 fileUploadService=new FileUploadAwsS3(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP+file.getName(),transferUtility,file,0,new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object response, int errorCode) {
                                // The loader is hidden on every outcome; a null response leaves
                                // the group picture unchanged.
                                hideLoader();
                                if (response == null) {
                                    return;
                                }

                                // Sets the new picture name only on the local group object; the
                                // submit icon from showEditPicture sends it to the server.
                                getGroupResponse().setGroupPicture(file.getName());
                                showEditPicture();

                                // With a thumbnail, the picture is shown from the local copy at
                                // external storage root + "/" + CHAT_FILE_ROOT_PATH +
                                // CHAT_FILE_ROOT_GROUP + file name; without one, the group
                                // placeholder is shown.
                                if (image.getFileThumbnail() != null) {
                                    String root = Environment.getExternalStorageDirectory().toString();
                                    String rootPath= com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_PATH;
                                    String filePath=com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP+file.getName();
                                    File myDir = new File(root + "/" + rootPath + filePath);
                                    Utilities.displayImage(getActivity(), myDir, profilePicture);
                                }else {
                                    Utilities.picasso(getMainActivity()).load(R.drawable.ic_group_placeholder).into(profilePicture);
                                }
                            }
                        },getMainActivity().getChatConfigurations().getBucketName());
                        fileUploadService.execute();


                    }
                }catch(Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    /**
     * Only a granted CAMERA permission leads anywhere, by opening the gallery/camera dialog;
     * denials and other permissions are ignored.
     */
    @Override
    public void onPermissionsGranted(boolean granted, String manifestPermission) {
        if (granted) {
            switch (manifestPermission) {
                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;
            }
        }
    }

    /**
     * adminEnabled lives on the instance, so coming back to the fragment reinstalls the delete
     * icon and admin mode on the member list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdminEnabled()){
            showDeleteGroup();
        }
    }

    /**
     * Order matters: arguments set the mode and response, the presenter uses them, then the grids
     * get their adapters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initPresenters();
        initViews();
    }

    /**
     * If this user has already blocked the buddy, unfriend is hidden and the second button offers
     * Unblock; otherwise it offers Block.
     */
    @Override
    public void setBuddyEvents() {
        try{
            if (getBuddyResponse().isYouBlockedBuddy()){
                btnOne.setVisibility(View.INVISIBLE);
                btnTwo.setText("Unblock");
            }else
            {
                btnTwo.setText(getString(R.string.str_block));
            }
            btnOne.setText(getString(R.string.str_unfriend));
            // After a YES confirmation, a non-group RecentMessage wrapping the buddy goes to
            // presenter.unFriend, and then the back stack is popped.
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        String name = getBuddyResponse().getName();
                        showInfoDialog("", "Are you Sure?\nYou want to remove " + name, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try{
                                    RecentMessage recentMessage =new RecentMessage();
                                    recentMessage.setMessage(new MessageResponse(false));
                                    recentMessage.setBuddy(getBuddyResponse());
                                    presenter.unFriend(recentMessage);
                                    // Pops one screen when the settings show the buddy list and
                                    // two otherwise, so the chat screen under this profile is left
                                    // as well in that case.
                                    if(prefHelper.getSettingsConfiguration().isShowBuddyList()){
                                        onBackPressed();
                                    }else{
                                        onBackPressed();
                                        onBackPressed();
                                    }
                                }catch(Exception e){
                                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });



                    }catch(Exception e){
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }

                }
            });
            // The RecentMessage is built before the dialog so each confirmation branch reuses it.
            // After a confirmed block or unblock, the local flag, label and unfriend button are
            // updated at once, so the next tap takes the opposite branch without a reload.
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final RecentMessage recentMessage =new RecentMessage();
                    recentMessage.setMessage(new MessageResponse(false));
                    recentMessage.setBuddy(getBuddyResponse());
                    if (getBuddyResponse().isYouBlockedBuddy()){
                        try{
                            String name = getBuddyResponse().getName();
                            showInfoDialog("", "Are you Sure?\nYou want to unblock " + name, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    try{
                                        presenter.unBlock(recentMessage);
                                        btnOne.setVisibility(View.VISIBLE);

                                        getBuddyResponse().setYouBlockedBuddy(false);
                                        btnTwo.setText("Block");
                                    }catch(Exception e){
                                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                    }
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });
                        }catch(Exception e){
                            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                        }
                    }else
                    {
                        try{
                            String name = getBuddyResponse().getName();
                            showInfoDialog("", "Are you Sure?\nYou want to block " + name, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    try{
                                        presenter.block(recentMessage);
                                        getBuddyResponse().setYouBlockedBuddy(true);
                                        btnTwo.setText("Unblock");
                                        btnOne.setVisibility(View.INVISIBLE);
                                    }catch(Exception e){
                                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                    }
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });
                        }catch(Exception e){
                            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                        }
                    }

                }
            });
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void setBuddyResponse(BuddyResponse buddyResponse) {
        this.buddyResponse = buddyResponse;
    }

    /**
     * Title follows isGroup, which stays false until getArgumentsData runs, so a call before
     * onViewCreated always shows "Buddy Profile". Right-side icons are cleared first;
     * showDeleteGroup and showEditPicture add theirs later.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try{
            customTopBar.hideRightIcons();
            if(isGroup)
            {
                customTopBar.setTitle("Group Info");
            }else
            {
                customTopBar.setTitle("Buddy Profile");
            }

        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    protected void setEventListeners() {

    }

    /**
     * Members are listed vertically, and the adapter gets the group's creator so it can treat that
     * member differently. btnTwo is hidden and given an empty click action. btnOne becomes exit
     * group: after YES, a group RecentMessage goes to presenter.leaveGroup and two screens are
     * popped.
     */
    @Override
    public void setGroupEvents() {
        try{
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
            recyclerGroupMembers.setLayoutManager(linearLayoutManager);
            buddiesAdapter=new BuddiesListAdapter(getActivity(),groupParticipents,this,getGroupResponse().getCreatedBy());
            recyclerGroupMembers.setAdapter(buddiesAdapter);
            recyclerGroupMembers.setHasFixedSize(true);

            btnTwo.setVisibility(View.GONE);
            txtLblContactInformation.setText(getString(R.string.lbl_participants));
            btnOne.setText(getString(R.string.str_exit_group));
            btnTwo.setText(getString(R.string.str_block));
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        final String name = getGroupResponse().getGroupName();
                        showInfoDialog("", "Are you Sure?\nYou want to leave " + name, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try{
                                    RecentMessage recentMessage=new RecentMessage();
                                    recentMessage.setMessage(new MessageResponse(true));
                                    recentMessage.setGroup(getGroupResponse());
                                    presenter.leaveGroup(recentMessage);
                                    onBackPressed();
                                    onBackPressed();
                                }catch(Exception e){
                                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });



                    }catch(Exception e){
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }

                }
            });
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void setGroupResponse(GroupResponse groupResponse) {
        this.groupResponse = groupResponse;
    }

    /**
     * Replaces btnOne's exit action with add participants, so it must run after setGroupEvents or
     * that call would overwrite it. The add action opens CreateBuddyGroupFragment with a
     * GroupHolder of the group and the live participant list.
     */
    @Override
    public void showAdminControl() {
        try{
            btnOne.setText("Add participants");
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{
                        GroupHolder groupHolder=new GroupHolder(getGroupResponse(),groupParticipents);
                        replaceFragment(CreateBuddyGroupFragment.newInstance(groupHolder));
                    }catch(Exception e){
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }

                }
            });
            btnTwo.setVisibility(View.GONE);
            // Puts the edit icon in the right-hand drawable slot of the name, which then opens a
            // rename dialog.
            Drawable img = getDrawable(R.drawable.ic_edit);
            setViewDrawablesLTRB(txtName,null,null,img,null);
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(getGroupResponse()!=null) {
                            GenericConfirmationDialogWithText info = new GenericConfirmationDialogWithText();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "Edit Group");
                            bundle.putString("info", "");
                            bundle.putString("cancel_info", "Cancel");
                            bundle.putString("okay_info", "Edit");
                            bundle.putString("hint", "New Name");
                            info.setArguments(bundle);
                            info.setCallBack(new OnClickListenerWithData() {
                                @Override
                                public void onCancelledPressed() {

                                }

                                @Override
                                public void onOkayPressed(Object data) {
                                    // Only a String result is used. The presenter gets the new
                                    // name with the current picture unchanged, and the label is
                                    // updated at once without waiting for a reply.
                                    if (data != null && (data instanceof String)) {

                                        presenter.changeGroupName(getGroupResponse(),(String)data,getGroupResponse().getGroupPicture());
                                        txtName.setText((String) data);
                                        hideKeyboard();
                                    }
                                }

                                @Override
                                public void onCrossClicked() {

                                }
                            });

                        info.show(getActivity().getSupportFragmentManager(), info.getClass().getSimpleName());

                    }
                    }catch(Exception e){
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }

                }
            });
            // Picture changes go through the same gallery/camera dialog, then onImageChosen, then
            // showEditPicture.
            btnChange.setVisibility(View.VISIBLE);
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCameraDialog();
                }
            });
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void showAdminGroupCheck() {
        lblAdminGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Only false changes anything; true keeps whatever visibility the label already has.
     */
    @Override
    public void showAdminStatus(boolean status) {
        if(!status){
            hideAdminGroupCheck();
        }
    }

    /**
     * Sets adminEnabled first, so if buddiesAdapter is still null the exception is logged, the
     * delete icon is not installed, and onResume tries again. After YES, a group RecentMessage
     * goes to presenter.deleteGroup and two screens are popped.
     */
    @Override
    public void showDeleteGroup(){
        try{
            adminEnabled=true;
            buddiesAdapter.addAdmin();
            getCustomTopBar().setRightMenuClickListener(R.drawable.ic_delete_group, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        final String name = getGroupResponse().getGroupName();
                        showInfoDialog("", "Are you Sure?\nYou want to delete " + name, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try{
                                    RecentMessage recentMessage =new RecentMessage();
                                    recentMessage.setMessage(new MessageResponse(true));
                                    recentMessage.setGroup(getGroupResponse());
                                    presenter.deleteGroup(recentMessage);
                                    onBackPressed();
                                    onBackPressed();
                                }catch(Exception e){
                                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });



                    }catch(Exception e){
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }

                }
            });
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }


    /**
     * Swaps the top-bar icon for submit after a picture upload. Submit sends the current name with
     * the uploaded picture name through changeGroupName, then puts the delete icon back through
     * showDeleteGroup.
     */
    public void showEditPicture(){
        try{
            getCustomTopBar().setRightMenuClickListener(R.drawable.ic_submit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        String newName = getGroupResponse().getGroupName();
                        presenter.changeGroupName(getGroupResponse(), newName, getGroupResponse().getGroupPicture());
                        showDeleteGroup();
                    }catch(Exception e){
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }
                }
            });
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * A null list is ignored; otherwise the groups go into the adapter created in initViews.
     */
    @Override
    public void showFriendGroups(ArrayList<GroupResponse> groups) {
        if(groups!=null){
            try{
                groupsInfoAdapter.addAll(groups);
                groupsInfoAdapter.notifyDataSetChanged();
            }catch(Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }

    /**
     * Each field shows only if its property allows it; a hidden name leaves the label as it was,
     * and a hidden email is removed from layout.
     */
    @Override
    public void showFriendInfo(final MemberDetails memberProfile, MemberProfileProperties memberProfileProperties) {
        try{

            if (memberProfileProperties.isShowName())
                txtName.setText(memberProfile.getFullName());

            if(memberProfileProperties.isShowEmail()) {
                txtEmail.setTag(memberProfile);
                txtEmail.setText(memberProfile.getEmail());
                txtEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            MemberDetails member = (MemberDetails) v.getTag();
                            if (member != null)
                                openEmailApp(member.getEmail());

                        }catch(Exception e){
                            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                        }


                    }
                });
            } else{
                txtEmail.setVisibility(View.GONE);
            }

            // Any of the three phone flags allows the single phone value. An empty or null phone
            // hides the row, and with no phone flag set the row's visibility is left unchanged.
            if (memberProfileProperties.isShowHomePhone() || memberProfileProperties.isShowBusinessPhone() || memberProfileProperties.isShowCellPhone()) {
                if (memberProfile.getPhone() == null || memberProfile.getPhone().isEmpty()) {
                    txtPhoneNo.setVisibility(View.GONE);
                } else {
                    txtPhoneNo.setVisibility(View.VISIBLE);
                    txtPhoneNo.setTag(memberProfile);
                    txtPhoneNo.setText(memberProfile.getPhone());
                    txtPhoneNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MemberDetails memberDetails = (MemberDetails) view.getTag();
                            try {
                                if (memberDetails.getPhone() != null)
                                    dialPhone(memberDetails.getPhone().replaceAll("-", "").trim());
                            } catch (Exception e) {
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }
                        }

                    });
                }
            }

            if (memberProfileProperties.isShowPicture()){
                // The picture comes from buddyResponse, not memberProfile. Tapping it opens the
                // viewer only when the buddy has picture info, titled with the buddy's name.
                Utilities.displayImage(getMainActivity(),buddyResponse.getPicture().getImageInfo(),profilePicture, R.drawable.ic_avatar_placeholder);
                profilePicture.setTag(buddyResponse);
                profilePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try{
                            BuddyResponse buddyObj = (BuddyResponse) v.getTag();
                            if (buddyObj.getPicture() != null && buddyObj.getPicture().getImageInfo() != null){
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setImageUrl(buddyObj.getPicture().getImageInfo());
                                imageInfo.setTitle(buddyObj.getName());
                                imageInfo.setImageDescription("");
                                getMainActivity().showImageView(imageInfo);
                            }
                        }catch(Exception e){
                            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                        }

                    }

                });
            }
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * In group mode the phone row shows the creator text instead.
     */
    @Override
    public void showGroupCreatedBy(String createdBy) {
        try{
            txtPhoneNo.setText(createdBy);
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * A null list is ignored. Otherwise the shared list is cleared and refilled in place, so
     * buddiesAdapter keeps the same list object and a full refresh is enough.
     */
    @Override
    public void showGroupParticipants(ArrayList<GroupRecipient> recipients) {
        if(recipients!=null){
            try{
                if(groupParticipents!=null){
                    groupParticipents.clear();
                }
                groupParticipents.addAll(recipients);
                buddiesAdapter.notifyDataSetChanged();
            }catch(Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }

    /**
     * Replaces the stored group with the one delivered here, so later actions use it. The second
     * line reads the "created on" label followed by the date formatted as day, short month and
     * four-digit year.
     */
    @Override
    public void showGroupsInfo(GroupResponse groupResponse) {
        try{
            linGroupsInfo.setVisibility(View.VISIBLE);
            try {
                setGroupResponse(groupResponse);
                txtLblGroups.setText(getString(R.string.lbl_group_info));
                txtName.setText(groupResponse.getGroupName());
                String createdBy=getString(R.string.lbl_created_on);
                String date= Utilities.getFormattedDate(groupResponse.getCreatedDate(),"dd MMM yyyy");
                txtEmail.setText(createdBy+" "+date);
                if(groupResponse.getGroupPicture()!=null) {
                    // Loads the picture by its group key through the transfer utility with rounded
                    // corners (radius 20, margin 2), falling back to the group placeholder. A tap
                    // opens the preview only when Utilities.getGroupFile finds a local file for
                    // the current picture name.
                    Utilities.displayImageChatGroup(getMainActivity(), com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + groupResponse.getGroupPicture(), profilePicture, transferUtility, new OnReceivedCallBack() {
                        @Override
                        public void onReceived(Object response, int errorCode) {

                        }
                    }, 0, R.drawable.ic_group_placeholder, new RoundedCornersTransformation(20,2),getMainActivity().getChatConfigurations().getBucketName());

                    profilePicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try{
                                if(getGroupResponse()!=null) {
                                    if(getGroupResponse().getGroupPicture()!=null && Utilities.getGroupFile(getGroupResponse().getGroupPicture())!=null) {
                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setImageUrl(Utilities.getGroupFile(getGroupResponse().getGroupPicture()).getAbsolutePath());
                                        imageInfo.setImageDescription(getGroupResponse().getGroupName());
                                        imageInfo.setTitle("Group Picture Preview");
                                        getMainActivity().showImageViewVideo(imageInfo);
                                    }

                                }
                            }catch(Exception e){
                                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                            }

                        }
                    });
                }

                else{
                    profilePicture.setImageResource(R.drawable.ic_group_placeholder);
                }

                try {
                    // Passes the group to the ChatFragment target; with no target the exception is
                    // only logged.
                    callBackFragment.onGroupResponseReceived(getGroupResponse());
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
            }catch(Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * A null list is ignored; the parameter shadows the field, and the tags go into the adapter
     * built in initViews.
     */
    @Override
    public void showTagsInfo(ArrayList<BuddyTags> buddyTags) {
        if(buddyTags!=null){
            try{
                buddiesTagAdapter.addAll(buddyTags);
                buddiesTagAdapter.notifyDataSetChanged();
            }catch(Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }

    /**
     * Redraws the tag grid after presenter.updateTag has changed a tag.
     */
    @Override
    public void updateChange() {
        try{
            buddiesTagAdapter.notifyDataSetChanged();
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Removes the row from the shared list before notifying, so the list and adapter stay in step.
     * An index out of range throws before the notify; it is logged and the list is left unchanged.
     */
    @Override
    public void updateMembers(int index) {
        try{
            groupParticipents.remove(index);
            buddiesAdapter.notifyItemRemoved(index);
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }
}
