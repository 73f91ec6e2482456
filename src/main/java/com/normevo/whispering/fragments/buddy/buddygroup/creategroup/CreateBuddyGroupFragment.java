/*
 * Screen for creating a buddy group or, when a serialized group arrives in its arguments, adding
 * participants to an existing one. The fragment is the view side of a presenter. onCreate reads
 * the arguments and chat configuration. onViewCreated builds the member list and then creates the
 * presenter, which loads buddies and roster members and calls back through the view methods to
 * fill the list, add or remove member chips, and show loaders or messages. Row taps and chip
 * crosses go back to the presenter. The top bar's submit icon sends either the participant
 * addition or the group creation. A picked group image is uploaded first and its file name kept
 * for creation.
 */
package com.normevo.whispering.fragments.buddy.buddygroup.creategroup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.AddGroupsAdapter;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.chat.GroupHolder;
import com.normevo.whispering.model.chat.GroupSearching;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.FileUploadAwsS3;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

@Instrumented
public class CreateBuddyGroupFragment extends BaseFragment implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ImageChooserListener, OnPermissionsCallBack, CreateBuddyGroupVOperations {
    @BindView(R.id.txtDescription)
    AnyTextView txtDescription;
    @BindView(R.id.imgGroup_crBuddyGroupFr)
    ImageView imgGroup;
    @BindView(R.id.edtGroup_crBuddyGroupFr)
    AnyEditTextView edtGroupName;
    @BindView(R.id.linGroupName)
    LinearLayout linGroupName;
    @BindView(R.id.recyclerMembers_crBuddyGroupFr)
    RecyclerView recyclerMembers;
    @BindView(R.id.btnCreateGroup)
    AnyButtonView btnCreateGroup;
    @BindView(R.id.checkBoxAdminGroup)
    CheckBox checkBoxAdminGroup;
    /**
     * Declared and bound but not read anywhere in this class.
     */
    @BindView(R.id.linHorizontal_crBuddyGroupFr)
    LinearLayout linHorizontal;
    /**
     * Holds one chip per selected member. Its child count drives the participant caption, and the
     * index given to removeMemberFromPanel is a child position in this layout.
     */
    @BindView(R.id.linMemebers_crBuddyGroupFr)
    LinearLayout linMembers;
    /**
     * Its visibility doubles as the "participants selected" flag: in create mode, submit refuses
     * to go on while it is not visible.
     */
    @BindView(R.id.scrollHorizontal_crBuddyGroupFr)
    HorizontalScrollView scrollHorizontal;
    @BindView(R.id.linGroupName1)
    LinearLayout linGroupName1;
    @BindView(R.id.edtSearch_crBuddyGroupFr)
    AnyEditTextView edtSearch;
    @BindView(R.id.linSecondHeader_crBuddyGroupFr)
    LinearLayout linSecondHeader;
    @BindView(R.id.linBackground_crBuddyGroupFr)
    LinearLayout linBackground;
    @BindView(R.id.linGroup_crBuddyGroupFr)
    LinearLayout rootView;
    /**
     * Root view inflated in onCreateView and bound by ButterKnife.
     */
    View view;
    /**
     * Chat settings read from the main activity in onCreate. initViews shows the admin-group
     * checkbox only when these are present and allow admin groups.
     */
    ChatConfigurations chatConfigurations;
    /**
     * String used for search.
     */
    private String searchString = "";
    /**
     * Instance of media file selected.
     */
    private String mediaPath;
    /**
     * Instance of media file thunmnail
     */
    private String thumbPath;
    /**
     * Image chooser manager to pick an image from the gallery or capture one with the camera.
     */
    private ImageChooserManager imageChooserManager;
    /**
     * Chooser type of the last image request.
     */
    private int chooserType;
    /**
     * Instance of picked file.
     */
    private String finalPath;
    /**
     * File name of the uploaded group picture.
     */
    private String groupPicture;
    /**
     * Runnable Instance.
     */
    private Runnable runnable;
    /**
     * Group being edited, if any.
     */
    private GroupHolder buddyGroup;
    /**
     * Instance of MemberProfileProperities
     */
    private MemberProfileProperties memberProfileProperties;
    /**
     * Instance to check whether Dialog is showing on screen.
     */
    private boolean dialogAlreadyShowing = false;
    /**
     * Members shown in the list.
     */
    private ArrayList<GroupSearching> groupSearchings = new ArrayList<>();
    /**
     * String to store thumbnail location from SDCard.
     */
    private String thumbPathSmall;
    /**
     * Handler Instance to stop multiple Api calls from being fired on every key stroke.
     */
    private Handler handlerCountDown;
    /**
     * Whether the group is created as an admin group.
     */
    private boolean adminGroup;
    /**
     * Instance of Presenter screen.
     */
    CreateBuddyPOperationsImpl presenter;
    /**
     * Adapter for populate members list.
     */
    private AddGroupsAdapter addGroupsAdapter;
    /**
     * Instance for allowing only non selected members.
     */
    private boolean allowNotSelectedOnly;

    /**
     * Starts an image request with chooser type 291. The manager and type are kept in fields so
     * onActivityResult can hand the result to the same manager. The path returned by choose goes
     * to mediaPath, which onSaveInstanceState keeps for a recreated fragment. A failure to start
     * is only logged.
     */
    private void chooseImage() {
        this.chooserType = 291;
        this.imageChooserManager = new ImageChooserManager(this, 291, true);
        this.imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Drops any pending debounced search so a queued runnable cannot reach the presenter after the
     * view is gone, then unregisters the presenter from its bus. The handler cleanup comes first,
     * so it still runs when presenter is null and the unregister call throws and is logged.
     */
    private void clearHandler() {
        try {
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            presenter.unRegisterBus();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Needs the bound views, so it runs in onViewCreated before the presenter exists; otherwise
     * showMemberBuddies would find no adapter.
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerMembers.setLayoutManager(linearLayoutManager);
        recyclerMembers.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
        // The adapter works on the same groupSearchings list this fragment holds and gets this
        // fragment as a callback target.
        addGroupsAdapter = new AddGroupsAdapter(getActivity(), getGroupSearchings(), this);
        recyclerMembers.setAdapter(addGroupsAdapter);
        // The admin option appears only when chat configurations are loaded, they allow admin
        // groups, and the configured member is an employee. Otherwise adminGroup keeps its default
        // false.
        if (chatConfigurations != null && chatConfigurations.isAllowAdminGroup() && Configuration.getInstance().getMember().isEmployee()) {
            checkBoxAdminGroup.setVisibility(View.VISIBLE);
            // Seeds adminGroup from the current checkbox state, because the listener below fires
            // only on later changes.
            adminGroup = checkBoxAdminGroup.isChecked();
            checkBoxAdminGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    adminGroup = isChecked;
                }
            });
        } else {
            checkBoxAdminGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the group as JSON under KEY_GROUP. With null no key is written, so getArgumentsData
     * leaves buddyGroup null and the screen runs in create mode.
     */
    public static BaseFragment newInstance(GroupHolder buddyGroups) {
        CreateBuddyGroupFragment createBuddyGroupFragment = new CreateBuddyGroupFragment();
        Bundle bundle = new Bundle();
        if (buddyGroups != null) {
            Gson gson = new Gson();
            bundle.putString("KEY_GROUP", gson instanceof Gson ? GsonInstrumentation.toJson(gson, buddyGroups) : gson.toJson(buddyGroups));
        }
        createBuddyGroupFragment.setArguments(bundle);
        return createBuddyGroupFragment;
    }

    /**
     * The dialog's cancel callback starts chooseImage and its okay callback starts takePicture.
     * The cross callback does nothing.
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
                // On API 24 and later, the strict-mode rule that fails when a file URI leaves the
                // app is turned off by reflection before capturing. If the reflective call fails,
                // the error is logged and capture is still attempted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        method.invoke(null);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
                takePicture();
            }
        });
    }

    /**
     * Example: size 1 shows "1 Participant", size 3 shows "3 Participants", and 0 or less hides
     * the caption.
     */
    private void showParticipants(int size) {
        try {
            if (size > 0) {
                txtDescription.setVisibility(View.VISIBLE);
                StringBuilder majorText = new StringBuilder();
                majorText.append(size).append(" ");
                if (1 < size) {
                    majorText.append("Participants");
                } else {
                    majorText.append("Participant");
                }
                txtDescription.setText(majorText.toString());
            } else {
                txtDescription.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same flow as chooseImage but with chooser type 294. mediaPath is replaced by this request's
     * path, so only the latest request can be restored after recreation.
     */
    private void takePicture() {
        this.chooserType = 294;
        this.imageChooserManager = new ImageChooserManager(this, 294, true);
        this.imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Inflates a chip for the member and appends it to linMembers, so chips stay in call order.
     * The participant caption is then recounted from the chips.
     */
    @Override
    public void addGroupMember(MemberBuddy buddy) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myView = inflater.inflate(R.layout.row_group_chip, null);
            ImageView imgGroupMember = (ImageView) myView.findViewById(R.id.imgProfilePicture);
            ImageView imgCross = (ImageView) myView.findViewById(R.id.imgCross);
            AnyTextView txtName = (AnyTextView) myView.findViewById(R.id.txtName);
            // Tints the chip's cross icon with the theme accent color.
            themeManager.applyIconsColorFilter(imgCross, theme.getAccentColor());
            // Uses the member's image info when present. Otherwise it loads the avatar placeholder
            // as both image and placeholder.
            if (buddy.getPicture() != null && buddy.getPicture().getImageInfo() != null) {
                Utilities.displayImage(getActivity(), buddy.getPicture().getImageInfo(), imgGroupMember, R.drawable.ic_avatar_placeholder);
            } else {
                Utilities.picasso(getMainActivity()).load(R.drawable.ic_avatar_placeholder).placeholder(R.drawable.ic_avatar_placeholder).into(imgGroupMember);
            }
            // Keeps only the first name part: text before the first comma if there is one, else
            // before the first space. Example: "A, B" shows "A", "A B" shows "A", and "AB" is
            // shown whole.
            String nam = buddy.getName();
            // A member with a null name gets no chip, and the participant caption is not
            // refreshed.
            if (nam != null) {
                if (nam.contains(",")) {
                    String[] names = buddy.getName().split(",");
                    if (names != null) {
                        nam = names[0];
                    }
                } else if (nam.contains(" ")) {
                    String[] names = buddy.getName().split(" ");
                    if (names != null) {
                        nam = names[0];
                    }
                }
                txtName.setText(nam);
                // The buddy is set as tag on the picture, the cross and the chip, so onClick can
                // read the member from the tapped view. Only the cross gets a click listener here.
                imgGroupMember.setTag(buddy);
                imgCross.setTag(buddy);
                myView.setTag(buddy);
                linMembers.addView(myView);
                imgCross.setOnClickListener(this);
                showParticipants(linMembers.getChildCount());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Turns allowNotSelectedOnly on. No path in this class turns it back off.
     */
    @Override
    public void allowOnlyNotSelected() {
        try {
            setAllowNotSelectedOnly(true);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Tints the group image with the typography font background color. It colors the check-on
     * drawable with the accent color and the check-off drawable with the disabled font color.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyIconsColorFilterCustomColor(imgGroup, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable backgroundCategoryDrawable = getDrawable(R.drawable.ic_check_on);
        themeManager.getColoredDrawable(backgroundCategoryDrawable, theme.getAccentColor());
        Drawable backgroundTileDrawable = getDrawable(R.drawable.ic_check_off);
        themeManager.getColoredDrawable(backgroundTileDrawable, theme.getFontDisabledColor());
        Drawable listDrawable = getDrawable(R.drawable.ic_check_off);
        themeManager.getColoredDrawable(listDrawable, theme.getFontDisabledColor());
    }

    /**
     * Locks the name field. Its current text stays visible.
     */
    @Override
    public void disableEditGroupName() {
        try {
            edtGroupName.setEnabled(false);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Removes the listener set in setEventListeners, so tapping the group image no longer opens
     * the source picker.
     */
    @Override
    public void disableGroupClick() {
        try {
            imgGroup.setOnClickListener(null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Restores the group written by newInstance. A parse failure, or null arguments when the
     * fragment was not made through newInstance, is logged and leaves buddyGroup null, which means
     * create mode.
     */
    public void getArgumentsData() {
        try {
            if (getArguments().containsKey("KEY_GROUP")) {
                String data = getArguments().getString("KEY_GROUP");
                setBuddyGroup(gson instanceof Gson ? GsonInstrumentation.fromJson(gson, data, GroupHolder.class) : gson.fromJson(data, GroupHolder.class));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public GroupHolder getBuddyGroup() {
        return buddyGroup;
    }

    /**
     * Null until an upload succeeds. In that case createBuddyGroup receives a null picture.
     */
    public String getGroupPicture() {
        return groupPicture;
    }

    public ArrayList<GroupSearching> getGroupSearchings() {
        return groupSearchings;
    }

    /**
     * Forwards the view interface call to the inherited hideKeyboard, logging any failure.
     */
    @Override
    public void hideKeyBoard() {
        try {
            hideKeyboard();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLoader() {
        super.hideLoader();
    }

    /**
     * hideLoaders and showLoaders are the view interface's names. They forward to the BaseFragment
     * loader methods.
     */
    @Override
    public void hideLoaders() {
        this.hideLoader();
    }

    /**
     * Hides the chip scroller and the caption together, but only if the scroller was visible. Once
     * it is hidden, submit in create mode shows "Please add participants".
     */
    @Override
    public void hideSelectedPanel() {
        try {
            if (scrollHorizontal != null && scrollHorizontal.getVisibility() == View.VISIBLE) {
                scrollHorizontal.setVisibility(View.GONE);
                txtDescription.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * In edit mode the presenter gets the group first, so it can fill name, picture and
     * selections. Buddies and roster members for the current search string are then requested. A
     * failure here leaves presenter calls elsewhere throwing into their log-only catches.
     */
    public void initPresenters() {
        try {
            presenter = new CreateBuddyPOperationsImpl(getActivity(), this);
            if (getBuddyGroup() != null) {
                presenter.handleEditGroup(getBuddyGroup());
            }
            presenter.getBuddies();
            presenter.getRoasterMembers(searchString);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only successful results are handled. If recreation lost the manager, a new one is built with
     * the incoming request code and reinitialized with the saved mediaPath. The result is then
     * submitted, and the chooser reports back through onImageChosen or onError.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(this.getClass().getName(), "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode, data);
        }
    }

    /**
     * Row check box, row content and chip cross all toggle the same member read from the view's
     * tag. The presenter first updates the chip panel, then the member's selection. A tag that is
     * not a MemberBuddy throws ClassCastException, which is logged.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img_check_box:
            case R.id.imgCross:
            case R.id.lin_content:
                try {
                    presenter.handleSelectedMembers((MemberBuddy) v.getTag(), linMembers);
                    presenter.manageMember((MemberBuddy) v.getTag());
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Tapping the group image opens the image source picker.
            case R.id.imgGroup:
                showCameraDialog();
                break;
        }
    }

    /**
     * Restores mediaPath so onActivityResult can rebuild the chooser after recreation. The Handler
     * is created before any search listener can post to it. Arguments are parsed here so edit mode
     * is known before onViewCreated starts the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mediaPath = savedInstanceState.getString("KEY_MEDIA_PATH");
        }
        handlerCountDown = new Handler();
        getArgumentsData();
        // Read once here. initViews uses this copy, while submit and uploads read the activity's
        // configurations again.
        chatConfigurations = getMainActivity().getChatConfigurations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_create_buddy_group, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Cancels queued searches and detaches the presenter's bus once the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearHandler();
    }

    /**
     * Chooser errors are dropped without a message.
     */
    @Override
    public void onError(String reason) {
    }

    /**
     * Keeps the original and thumbnail paths, then asks the presenter for the file to upload for
     * this member. The file is uploaded under the group folder into the configured bucket. The
     * upload callback, not this method, records the picture name.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        Log.d(this.getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        finalPath = image.getFilePathOriginal();
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();
        // The chooser may report from a worker thread, so presenter and view work moves to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = presenter.getFile(image, getMemberId());
                    if (file != null) {
                        FileUploadAwsS3 fileUploadAwsS3 = new FileUploadAwsS3(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + file.getName(), transferUtility, file, 0, new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object object, int type) {
                                hideLoader();
                                // A null result leaves groupPicture and the shown image unchanged.
                                if (object == null) {
                                    return;
                                }
                                setGroupPicture(file.getName());
                                // Shows the local copy at external storage + "/" + root path +
                                // group folder + file name. Example: root "R/", folder "G/" and
                                // name "x.jpg" give ".../R/G/x.jpg". Without a thumbnail the group
                                // placeholder is shown instead.
                                if (image.getFileThumbnail() != null) {
                                    String filePath = Environment.getExternalStorageDirectory().toString() + "/" + com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_PATH + com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + file.getName();
                                    File imageFile = new File(filePath);
                                    Utilities.displayImage(getActivity(), imageFile, imgGroup);
                                } else {
                                    Utilities.picasso(getMainActivity()).load(R.drawable.ic_group_placeholder).into(imgGroup);
                                }
                            }
                        }, getMainActivity().getChatConfigurations().getBucketName());
                        fileUploadAwsS3.execute();
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
    }

    /**
     * Multiple-image results are ignored. Only single picks are handled.
     */
    @Override
    public void onImagesChosen(ChosenImages images) {
    }

    /**
     * Only a granted camera permission reopens the picker. Denials and other permissions do
     * nothing.
     */
    @Override
    public void onPermissionsGranted(boolean result, String permission) {
        if (result) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;
            }
        }
    }

    /**
     * Rebuilds the top bar on every resume, because the title and submit action depend on edit
     * mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCustomTopBar(getCustomTopBar());
    }

    /**
     * Keeps the chooser's path so a recreated fragment can finish a pending pick or capture.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_MEDIA_PATH", mediaPath);
    }

    /**
     * Views and adapter are set up before the presenter, because the presenter's callbacks write
     * into them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenters();
    }

    /**
     * Stores the properties and reloads roster members for the current search. Null properties are
     * ignored.
     */
    @Override
    public void propertiesLoaded(MemberProfileProperties properties) {
        if (properties != null) {
            try {
                this.memberProfileProperties = properties;
                presenter.getRoasterMembers(searchString);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    @Override
    public void refreshUi() {
        try {
            if (addGroupsAdapter != null) {
                addGroupsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * An index at or past the chip count is ignored. Example: with 3 chips, index 3 does nothing,
     * while index 1 removes the middle chip and the caption becomes "2 Participants".
     */
    @Override
    public void removeMemberFromPanel(int index) {
        try {
            if (linMembers != null && linMembers.getChildCount() > index) {
                linMembers.removeViewAt(index);
                linMembers.invalidate();
                showParticipants(linMembers.getChildCount());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setAllowNotSelectedOnly(boolean allowNotSelectedOnly) {
        this.allowNotSelectedOnly = allowNotSelectedOnly;
    }

    public void setBuddyGroup(GroupHolder buddyGroup) {
        this.buddyGroup = buddyGroup;
    }

    /**
     * Clears the right icons and installs a single submit icon whose action depends on whether a
     * group is being edited.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Final copy so the click listener can hide the icons after a create request.
        final CustomTopBar customTopBar1 = customTopBar;
        customTopBar.hideRightIcons();
        if (getBuddyGroup() != null) {
            customTopBar.setTitle("Edit Group");
        } else {
            customTopBar.setTitle("New Group");
        }
        customTopBar.setRightMenuClickListener(R.drawable.ic_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode sends only the participant addition. Name and panel are not checked.
                if (getBuddyGroup() != null) {
                    presenter.addParticipants(getBuddyGroup().getGroupResponse());
                } else {
                    // Create mode requires a visible chip panel, a non-empty name and loaded chat
                    // configurations.
                    if (scrollHorizontal != null && scrollHorizontal.getVisibility() == View.VISIBLE) {
                        if (!getText(edtGroupName).equalsIgnoreCase("") && getMainActivity().getChatConfigurations() != null) {
                            presenter.createBuddyGroup(getText(edtGroupName), getGroupPicture(), adminGroup);
                            // Hides submit so a second tap cannot fire another create. showMessage
                            // shows it again.
                            customTopBar1.hideRightIcons();
                        } else {
                            // Also reached when chat configurations are missing, so a filled-in
                            // name can still get this error.
                            edtGroupName.setError("Please enter valid name");
                        }
                    } else {
                        showInfoDialog("Please add participants");
                    }
                }
            }
        });
    }

    /**
     * Wires the image tap, paging at the list bottom, debounced typing search and immediate search
     * from the keyboard action.
     */
    @Override
    protected void setEventListeners() {
        imgGroup.setOnClickListener(this);
        recyclerMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list can no longer scroll down, another roster load is requested with
                // the current searchString. This fires on each scroll-state change at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    Utilities.log(CreateBuddyGroupFragment.class.getSimpleName(), "bottom reached");
                    presenter.getRoasterMembers(searchString);
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit restarts the 500 ms wait in startWaitTime.
            @Override
            public void afterTextChanged(final Editable text) {
                try {
                    startWaitTime(text.toString());
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Parsed as (a non-null Enter key event) or (the Done action). It searches at once
                // with the field text but does not update searchString or cancel a queued delayed
                // search. Returning false leaves the key event unconsumed.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        presenter.searchWithText(edtSearch.getText().toString());
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
                return false;
            }
        });
    }

    public void setGroupPicture(String groupPicture) {
        this.groupPicture = groupPicture;
    }

    /**
     * When the checkbox listener from initViews is installed, setChecked also updates adminGroup
     * through it.
     */
    @Override
    public void showGroupCheckStatus(boolean isAdminGroup) {
        checkBoxAdminGroup.setChecked(isAdminGroup);
    }

    @Override
    public void showGroupName(String name) {
        try {
            edtGroupName.setText(name);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Loads the existing picture from the bucket, cropped square, with the group placeholder. The
     * load callback is ignored.
     */
    @Override
    public void showGroupPicture(String groupPicture) {
        try {
            Utilities.displayImageChatGroup(getMainActivity(), groupPicture, imgGroup, transferUtility, new OnReceivedCallBack() {
                @Override
                public void onReceived(Object object, int type) {
                }
            }, 0, R.drawable.ic_group_placeholder, new jp.wasabeef.picasso.transformations.CropSquareTransformation(), getMainActivity().getChatConfigurations().getBucketName());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoader() {
        super.showLoader();
    }

    @Override
    public void showLoaders() {
        this.showLoader();
    }

    /**
     * A non-empty result goes to the adapter's addAll. Null or empty results call clear, so a
     * search with no matches empties the list.
     */
    @Override
    public void showMemberBuddies(ArrayList<GroupSearching> searchings) {
        try {
            if (searchings != null && !searchings.isEmpty()) {
                addGroupsAdapter.addAll(searchings);
            } else {
                addGroupsAdapter.clear();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Dismissing the dialog leaves the screen. The submit icon hidden at create time is shown
     * again.
     */
    @Override
    public void showMessage(String message) {
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                onBackPressed();
            }
        });
        try {
            getCustomTopBar().showRightButton();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Only shows the scroller. The caption comes from showParticipants when chips change.
     */
    @Override
    public void showSelectedPanel() {
        try {
            if (scrollHorizontal != null && scrollHorizontal.getVisibility() == View.GONE) {
                scrollHorizontal.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Debounces search. Each call cancels what is queued on handlerCountDown and posts a new
     * search 500 ms later, so typing "abc" quickly gives one search for "abc". searchString
     * changes only when the search runs, and paging and propertiesLoaded reuse that value.
     */
    public void startWaitTime(final String text) {
        try {
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        searchString = text;
                        presenter.searchWithText(text);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            };
            // Clears every pending message on this handler. Only search runnables are posted to
            // it.
            handlerCountDown.removeCallbacksAndMessages(null);
            handlerCountDown.postDelayed(runnable, 500L);
        } catch (Exception e) {
            try {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            } catch (Exception e1) {
                Utilities.log(Constants.KEY_PACKAGE, e1.getMessage());
            }
        }
    }
}
