/*
 * Shows a member's image full screen and, when the member's profile settings allow editing, lets
 * the user replace it from the camera or the gallery. onViewCreated loads the image and fetches
 * the profile settings. When editing is allowed, those settings trigger a member fetch that
 * re-runs setCustomTopBar to add an edit icon. Tapping the icon leads through the permission check
 * and the picker dialog to onActivityResult and onImageChosen, which Base64-encode the thumbnail
 * into memberDetails for updateUserImage. After a successful upload, the new picture is shown, the
 * shared member is updated and refresh events are posted.
 */
package com.normevo.whispering.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRequest;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.utils.PermissionUtil;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

@Instrumented
public class ViewImageFragmentWithEdit extends BaseFragment implements View.OnClickListener,ImageChooserListener,OnPermissionsCallBack{
    View view;
    @BindView(R.id.imageFull)
    ImageView imageFull;
    @BindView(R.id.txtImageDescription)
    AnyTextView txtImageDescription;
    @BindView(R.id.linViewImageRoot)
    RelativeLayout linViewImageRoot;
    @BindView(R.id.btnReset)
    AnyButtonView btnReset;

    /**
     * Set by onImageChosen; the upload reads the thumbnail from the chosen image itself, not from
     * these fields.
     */
    private String finalPath;
    private String thumbPath;
    private String thumbPathSmall;

    private boolean incomingFile;
    /**
     * Set only after a valid upload reply that carries a picture; onDestroy checks it before
     * posting the profile refresh.
     */
    private boolean imageUpdated;
    private boolean generalPlaceHolder = false;

    ImageInfo imageInfo;

    /**
     * Kept between launching the picker and onActivityResult, which passes the result to this same
     * manager. mediaPath keeps what choose returned, so the manager can be rebuilt if it is gone.
     */
    private ImageChooserManager imageChooserManager;
    private String mediaPath;
    private int chooserType;
    /**
     * Read from the key_member argument. It stays 0 when that argument is absent, and that 0 is
     * still sent with the settings request.
     */
    private int memberId;
    /**
     * profileProperties controls both the edit icon and the display step after an upload.
     * memberDetails receives the encoded picture, so it must be fetched before an image is chosen.
     */
    MemberProfileProperties profileProperties;
    MemberDetails memberDetails;
    MemberManager memberManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_view_image_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setEventListeners() {
        btnReset.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundCustomColor(linViewImageRoot,"#000000");
        themeManager.applyH2TextStyle(txtImageDescription);
        themeManager.applyCustomFontColor(txtImageDescription,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadViews(getImageInfo());
        // Starts the chain of settings, then member details, then a top bar refresh; the edit icon
        // cannot appear before the settings reply arrives.
        getMemberProperties(memberId);
    }


    private void loadViews(ImageInfo imageInfo) {
        int placeholder;
        if (picasso != null) {
            showLoader();
            // Unlike the plain viewer, no resize or crop is applied and there is no event-image
            // branch.
            placeholder =R.drawable.ic_profile_placeholder;
            if (isIncomingFile()) {
                picasso
                        .load(new File(imageInfo.getImageUrl()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(generalPlaceHolder ? R.drawable.placeholder_general : placeholder)
                        .into(imageFull, new Callback() {
                            @Override
                            public void onSuccess() {
                                hideLoader();
                            }

                            @Override
                            public void onError() {
                                hideLoader();
                            }
                        });
            } else {
                picasso
                        .load(imageInfo.getImageUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(generalPlaceHolder ? R.drawable.placeholder_general : placeholder)
                        .into(imageFull, new Callback() {
                            @Override
                            public void onSuccess() {
                                hideLoader();
                            }

                            @Override
                            public void onError() {
                                hideLoader();
                            }
                        });
            }
        }
        txtImageDescription.setText(imageInfo.getImageDescription());
        applyImageSettings();
    }


    private  void applyImageSettings(){

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(ViewImageFragmentWithEdit.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the manager, reading the arguments or parsing is logged and
        // swallowed, and fields not yet reached keep their defaults.
        try{
            memberManager=new MemberManager(getMainActivity());
            String jsonData = getArguments().getString(Constants.KEY_IMAGE_INFO);
            if(getArguments().containsKey(Constants.KEY_IMAGE_INFO_GENERAL_PH)){
                generalPlaceHolder=true;
            }
            if(getArguments().containsKey("key_member")){
                this.memberId=getArguments().getInt("key_member");
            }
            setImageInfo(gson.fromJson(jsonData, ImageInfo.class));
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    public boolean isIncomingFile() {
        return incomingFile;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBarInfo) {
        super.setCustomTopBar(customTopBarInfo);
        if(customTopBarInfo!=null && getImageInfo()!=null){
            customTopBarInfo.hideRightIcon();
            customTopBarInfo.setTitle(getImageInfo().getTitle());
            if(customTopBarInfo.getVisibility()==View.GONE){
                customTopBarInfo.setVisibility(View.VISIBLE);
            }else if(customTopBarInfo.getHeight()<10){
                expand(customTopBarInfo);
            }
            // The edit icon is added only when settings allowing image edits are present.
            // getMemberInfo calls this method again, so the icon still appears when the settings
            // arrive after the first call.
            if(profileProperties!=null && profileProperties.isEditProfileImage()) {
                customTopBarInfo.setRightMenuClickListener(R.drawable.ic_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both flags are checked again when the icon is tapped, and nothing
                        // happens when showing the picture is turned off.
                        if(profileProperties.isEditProfileImage()){
                            if(profileProperties.isShowPicture()){
                                    // Without the camera permission it is requested first;
                                    // onPermissionsGranted opens the picker once it is granted.
                                    if(PermissionUtil.hasPermission(ViewImageFragmentWithEdit.this.getActivity(), Manifest.permission.CAMERA)) {
                                        showCameraDialog();
                                    } else {
                                        // The fragment itself is passed as the callback, so
                                        // onPermissionsGranted receives the outcome.
                                        getMainActivity().requestPermission(27, new String[]{Manifest.permission.CAMERA}, ViewImageFragmentWithEdit.this);
                                    }
                            }
                        }
                    }
                });
            }
        }
    }





    private void chooseImage() {
        // The chooser type is stored and given to the manager; takePicture does the same with its
        // own value.
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, chooserType,true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // choose launches the picker, and its return value is kept for rebuilding the manager
            // in onActivityResult. Failures are only logged, so the user sees neither a picker nor
            // a message.
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void takePicture() {
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this,chooserType,true);
        imageChooserManager.setImageChooserListener(this);
        try{
            mediaPath = imageChooserManager.choose();
        }catch (IllegalArgumentException e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and the image stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // If no manager exists when the result arrives, one is rebuilt with the request code
            // as its chooser type and with the saved mediaPath, so submit still has a manager to
            // resolve the result.
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode,true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode, data);
        }
    }

    @Override
    public void onImageChosen(ChosenImage image) {
        // The paths are stored on the calling thread, while the decoding, encoding and upload
        // below run on the UI thread.
        Log.d(getClass().getName(), "onImageChosen: "+image.getFilePathOriginal());
        finalPath = image.getFilePathOriginal();
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The thumbnail file, not the original, is what gets decoded and uploaded.
                    File file = new File(image.getFileThumbnail());
                    File path = new File(file.getAbsolutePath());
                    Bitmap bmp = Utilities.getBitmap(path);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT
                    // inserts line breaks into the text, and the string is stored as is, with no
                    // prefix added here.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                    memberDetails.setPictureImageBase64DataURI(encodedImage);
                    // memberDetails is filled only by getMemberInfo, so this relies on that reply
                    // having arrived before the image was chosen.
                    updateUserImage(memberDetails);
                }
            }
        });
    }



    private void updateUserImage(Member member) {
        try {
            showLoader();
            MemberManager memberManager = new MemberManager(getMainActivity());
            memberManager.updateMemberImage(new MemberRequest(member), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The loader is hidden on every reply, but the info dialog appears only for a
                    // valid one, so a rejected upload ends with no message.
                    hideLoader();
                    if (response.isValid()) {
                        try {
                                if(profileProperties != null && profileProperties.isShowPicture()) {
                                    if(profileProperties.isShowPicture() ) {
                                        if (picasso != null) {
                                            // When the member has no picture, nothing is reloaded
                                            // and imageUpdated stays false.
                                            if(getMember().getPictureImage()!=null) {
                                                imageUpdated = true;
                                                // NO_CACHE skips the memory cache lookup, so an
                                                // unchanged picture URL still fetches the new image
                                                // instead of showing the old bitmap.
                                                picasso
                                                        .load(getMember().getPictureImage().getImageInfo())
                                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                        .placeholder(R.drawable.ic_profile_placeholder)
                                                        .into(imageFull);
                                                // The new picture is copied into the shared
                                                // Configuration member, and a REFRESH_SCREEN event
                                                // tagged with this class's simple name is posted to
                                                // EventBus subscribers.
                                                Configuration.getInstance().getMember().setPictureImage(getMember().getPictureImage());
                                                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.REFRESH_SCREEN, ViewImageFragmentWithEdit.class.getSimpleName()));
                                            }
                                        }
                                    } else {
                                        if (picasso != null) {
                                            picasso
                                                    .load(R.drawable.ic_profile_placeholder)
                                                    .into(imageFull);
                                        }
                                    }
                            }
                        } catch (Exception ex) {
                            Utilities.log(ViewImageFragmentWithEdit.class.getSimpleName(), ex.getMessage());
                        }
                        showInfoDialog(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Only the single-image callback is used; this one ignores its input.
     */
    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    @Override
    public void onError(final String reason)
    {
        // The toast is posted to the UI thread before it is shown, so the thread the picker calls
        // this on does not matter.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), reason, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches the member and decrypts it with Utilities.decryptMember. When that yields a member,
     * setCustomTopBar runs again so the edit icon can be added now that both replies are in.
     */
    public void getMemberInfo(int memberId){
        try{
            memberManager.getMember(memberId,new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if(response.isValid()){
                        memberDetails = Utilities.decryptMember((MemberDetails)response.getResponse(), Constants.NSKEY,getMainActivity().useNewService);
                        if(memberDetails!=null){
                            setCustomTopBar(getCustomTopBar());
                        }
                    }
                }
            });
        }catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    private void getMemberProperties(final int memberId){
        // The loader shown here is hidden on any reply. An invalid or empty reply leaves
        // profileProperties null, so the edit icon never appears and no member is fetched.
        showLoader();
        this.memberManager.getMemberSettings(memberId, Constants.MEMBER_PROFILE, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid()) {
                    if (response.getResponse() != null) {
                        profileProperties = (MemberProfileProperties) response.getResponse();
                        if(profileProperties!=null && profileProperties.isEditProfileImage()){
                            getMemberInfo(memberId);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(boolean isGranted, String permission) {
        // Receives the outcome of the camera request made from the edit icon; a denial shows an
        // info dialog instead of the picker.
        if (isGranted) {
            showCameraDialog();
        } else {
            showInfoDialog("Camera permissions not available");
        }
    }

    private void showCameraDialog()
    {
        // The okay button leads to takePicture and the cancel button to chooseImage, while the
        // cross closes the dialog without action.
        showPickerDialog("Please Select", "Gallery", "Camera", new OnClickListener() {
            @Override
            public void onOkayPressed() {

                // Allow file:// URIs to be handed to the camera app on API 24+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
                takePicture();
            }

            @Override
            public void onCancelledPressed() {
                chooseImage();
            }

            @Override
            public void onCrossClicked() {

            }
        });
    }

    private void refreshMemberProfile(){

        try {
            // Posts a general REFRESH event; any exception from posting is logged, not thrown.
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.REFRESH, "REFRESH"));
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh is posted only when an upload changed the picture during this fragment's
        // lifetime.
        if(imageUpdated){
            refreshMemberProfile();
        }
    }
}
