/*
 * Builds the post creation screen: title and description fields, an optional image from the
 * gallery or camera, and an optional post type picker. newInstance passes the feed request and
 * type list as JSON arguments, and onViewCreated parses them before building AddFeedPOpsImpl. The
 * presenter then fills the fields and controls visibility through the AddFeedVOps callbacks. The
 * image flow goes from the chooser dialog through ImageChooserManager and onActivityResult to
 * onImageChosen, which hands a file and a Base64 string to the presenter. mediaPath is saved in
 * the instance state, so a chooser result can still be delivered after the fragment is recreated.
 */
package com.normevo.whispering.newdesign.front.feed.addfeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.AnyTextViewNoBg;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.newdesign.feed.FeedRequest;
import com.normevo.whispering.model.newdesign.feed.PostType;
import com.normevo.whispering.model.newdesign.home.MemberGlance;
import com.normevo.whispering.utils.RoundedTransform;
import com.normevo.whispering.utils.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Serves as the view for AddFeedPOpsImpl and as its own touch, image chooser and picker listener.
 * Both picker callbacks, onClickListener and onValueChangedListener, end up in onValueReceived.
 */
@Instrumented
public class AddFeedFragment extends BaseFragment implements
        View.OnClickListener,
        View.OnTouchListener,
        ImageChooserListener,
        CallbackNextGenPicker,
        AddFeedVOps {
    @BindView(R.id.edtDescription)
    AnyEditTextView edtDescription;
    @BindView(R.id.edtPostTitle)
    AnyEditTextView edtPostTitle;

    @BindView(R.id.lblDescription)
    AnyTextView lblDescription;
    @BindView(R.id.lblPostTitle)
    AnyTextView lblPostTitle;

    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;
    @BindView(R.id.btnAddPhoto)
    AnyButtonView btnAddPhoto;
    /**
     * Arrow shown at the right of edtType: upArrow while the picker is open, downArrow after it
     * closes. initViews tints both with the theme's background font color.
     */
    private Drawable upArrow;

    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.btnSubmitFeed)
    AnyButtonView btnSubmitFeed;
    @BindView(R.id.imgPick)
    ImageView imgPick;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.relRoot2)
    RelativeLayout relRoot2;
    @BindView(R.id.relRoot1)
    RelativeLayout relRoot1;
    @BindView(R.id.lblTypes)
    AnyTextView lblTypes;
    @BindView(R.id.edtType)
    AnyTextViewNoBg edtType;

    /**
     * Original, thumbnail and small thumbnail paths of the last image the chooser reported. They
     * are set in onImageChosen, and of the three only the original file goes on to the presenter.
     */
    private String finalPath;
    private RoundedTransform roundedTransform;
    /**
     * Output path returned by ImageChooserManager.choose. It is kept in the saved state so that
     * onActivityResult can rebuild the manager if the fragment was recreated while the chooser was
     * open.
     */
    private String mediaPath;
    private ImageChooserManager imageChooserManager;
    /**
     * Request code of the last chooser launch, set by chooseImage or takePicture before each
     * manager is built.
     */
    private int chooserType;

    private NextGenPickerDefault nextGenPicker;
    private Drawable downArrow;
    /**
     * Created in initPresenters and null until then. The click, dialog and picker callbacks all
     * call into it.
     */
    private AddFeedPOpsImpl presenter;
    private FeedRequest feedRequest;
    private ArrayList<PostType> postTypes;
    private PostType postType;
    private String thumbPath;
    private String thumbPathSmall;

    /**
     * Each launch builds a new manager and registers this fragment as its listener. If choose
     * throws, the error is only logged and mediaPath keeps its previous value.
     */
    private void chooseImage() {
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);

        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Enables submit only when both the title and the description are non-empty; otherwise submit
     * is disabled and greyed. For example, a title of "Hi" (length 2) with an empty description
     * (length 0) gives the disabled state.
     */
    private void enableDisableSubmitButton(int len, int descLen) {
        if (len > 0 && descLen > 0) {
            btnSubmitFeed.setEnabled(true);
            btnSubmitFeed.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded__circle_stroke));
            themeManager.applyPrimaryFontColor(btnSubmitFeed);
        } else {
            btnSubmitFeed.setEnabled(false);
            btnSubmitFeed.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded__grey_blocked));
            themeManager.applyBackgroundFontColor(btnSubmitFeed);
        }
    }

    @Override
    protected void applyFragmentTheme() {

    }

    /**
     * Reads the JSON strings that newInstance stored. A missing key leaves its field null. A parse
     * failure is logged, and because the second key is read after the first, a failure on
     * FEED_REQUEST also leaves postTypes unset.
     */
    public void getArgumentsData() {
        try {
            if (getArguments().containsKey("FEED_REQUEST")) {
                String data = getArguments().getString("FEED_REQUEST");
                feedRequest = gson.fromJson(data, FeedRequest.class);
            }

            if (getArguments().containsKey("FEED_TYPES")) {
                String feedRequest1 = getArguments().getString("FEED_TYPES");
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the ArrayList<PostType> element type, so Gson builds
                // PostType objects instead of generic maps.
                Type founderSetType = new TypeToken<ArrayList<PostType>>() {
                }.getType();
                postTypes = gson.fromJson(feedRequest1, founderSetType);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hidePostTypes() {
        try {
            lblTypes.setVisibility(View.GONE);
            edtType.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    View view;

    /**
     * Must run after getArgumentsData, because the presenter receives feedRequest and postTypes
     * when it is constructed.
     */
    public void initPresenters() {
        try {
            presenter = new AddFeedPOpsImpl(getMainActivity(), this, prefHelper, getMainActivity().profileProperties, feedRequest, postTypes);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void initViews() {
        try {
            // "Title *" is 7 characters long, so the span from 6 to 7 colors only the asterisk
            // red. In the same way, index 12 is the asterisk in the 13-character "Description *".
            Spannable word = new SpannableString("Title *");
            word.setSpan(new ForegroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lblPostTitle.setText(word);

            Spannable word1 = new SpannableString("Description *");
            word1.setSpan(new ForegroundColorSpan(Color.RED), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lblDescription.setText(word1);

            // Submit starts with the same greyed look that enableDisableSubmitButton uses for its
            // disabled state.
            btnSubmitFeed.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded__grey_blocked));
            themeManager.applyBackgroundFontColor(btnSubmitFeed);

            themeManager.applyIconsColorFilter(imgDelete, "#FF0000");

            roundedTransform = new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());

            // The picker reports choices back to this fragment through CallbackNextGenPicker. The
            // container is emptied first, so repeated calls do not stack pickers.
            nextGenPicker = new NextGenPickerDefault(getMainActivity(), this, pickerGeneral);
            if (pickerGeneral != null) {
                pickerGeneral.removeAllViews();
            }
            pickerGeneral.addView(nextGenPicker);

            downArrow = getDrawable(R.drawable.arrow_down_secondary);
            themeManager.getColoredDrawable(downArrow, theme.getFontBackgroundColor());

            upArrow = getDrawable(R.drawable.arrow_up_secondary);
            themeManager.getColoredDrawable(upArrow, theme.getFontBackgroundColor());

            themeManager.applyCustomFontColor(btnAddPhoto, "#ffffff");
            btnAddPhoto.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded__oval_stroke));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows the chosen file through Picasso with the rounded transform, and reveals the delete
     * icon so the image can be cleared.
     */
    private void loadImage(File file) {
        try {
            Utilities.picasso(getMainActivity()).load(file).placeholder(R.drawable.profile_photo).transform(roundedTransform).into(imgPick);
            imgDelete.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Both arguments are stored as JSON strings. A null feed request or type list just leaves out
     * its key, which getArgumentsData treats as absent.
     */
    public static BaseFragment newInstance(Object feedRequest, ArrayList<PostType> postTypes) {
        AddFeedFragment fragment = new AddFeedFragment();
        Bundle args = new Bundle();
        if (feedRequest != null) {
            Gson gson = new Gson();
            args.putString("FEED_REQUEST", gson.toJson(feedRequest));
        }
        if (postTypes != null) {
            Gson gson = new Gson();
            args.putString("FEED_TYPES", gson.toJson(postTypes));
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null values from the picker are ignored. Otherwise the presenter receives the dialog type
     * and the chosen value, and any exception it throws is logged.
     */
    private void onValueReceived(int dialogType, String value, int position) {
        if (value != null) {
            try {
                presenter.manageTypePicker(dialogType,value);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }

    /**
     * Clears the presenter's image by passing nulls, then shows the placeholder and hides the
     * delete icon.
     */
    private void resetImage() {
        try {
            presenter.setImage(null, null);
            Utilities.picasso(getMainActivity()).load(R.drawable.profile_photo).transform(roundedTransform).placeholder(R.drawable.profile_photo).into(imgPick);
            imgDelete.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The dialog's cancel path runs chooseImage and its okay path runs takePicture. The cross does
     * nothing.
     */
    private void showCameraDialog() {
        showPickerDialog("Please Select", "Gallery", "Camera", new OnClickListener() {
            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onCancelledPressed() {
                chooseImage();
            }

            @Override
            public void onOkayPressed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Allow file:// URIs to be handed to the camera app
                    try {
                        // The method is looked up by reflection. If the lookup or the call fails,
                        // the error is only logged and takePicture still runs.
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
                takePicture();
            }
        });
    }

    /**
     * Same flow as chooseImage, but with the other request code.
     */
    private void takePicture() {
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);

        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Leaves the screen first, then unregisters the presenter from its bus.
     */
    @Override
    public void navigateBack() {
        onBackPressed();
        presenter.unRegisterBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are passed on. If the manager is null, as after the fragment was
     * recreated, it is rebuilt from the incoming request code and the restored mediaPath, so that
     * submit can still deliver the image to onImageChosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), "" + requestCode);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAdd:
                MemberGlance memberGlance = (MemberGlance) v.getTag();
                break;
        }


    }


    @Override
    public void onClickListener(int dialogType, String value, int position) {
        onValueReceived(dialogType, value, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the chooser output path that onSaveInstanceState stored.
        if (savedInstanceState != null && savedInstanceState.containsKey("MEDIA_PATH")) {
            mediaPath = savedInstanceState.getString("MEDIA_PATH");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MEDIA_PATH", mediaPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.add_feed, container, false);
        ButterKnife.bind(this, view);
        // The root also gets the touch listener, so a touch outside the fields hides the keyboard.
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onError(final String message) {
        // The toast is posted to the UI thread, so the presenter can report errors from any
        // thread.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onHidePicker(int requestCode) {
        // Picker closed: edtType gets the down arrow back. onShowPicker swaps in the up arrow.
        setViewDrawablesLTRB(edtType, null, null, downArrow, null);
    }

    /**
     * Called by the chooser, with all view work posted to the UI thread. The original file is
     * decoded and re-encoded as PNG, where the quality value of 100 has no effect. The bytes are
     * then Base64-encoded with DEFAULT flags, which wraps lines. The presenter receives both the
     * file and the string before the preview loads.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        finalPath = image.getFilePathOriginal();
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();

        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {

                    File file = new File(new File(image.getFilePathOriginal()).getAbsolutePath());
                    Bitmap bitmap = Utilities.getBitmap(file);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    presenter.setImage(file, image_str);
                    loadImage(file);
                }
            }
        });

    }

    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    @Override
    public void onShowPicker(int requestCode) {
        setViewDrawablesLTRB(edtType, null, null, upArrow, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on any touch and returns false, so the event is not consumed and
        // still reaches the view's normal handling.
        hideKeyboard();
        return false;
    }

    @Override
    public void onValueChangedListener(int programId, String value, int position) {
        onValueReceived(programId, value, position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the arguments are parsed before the presenter is built from them, and the
        // views are set up before listeners are attached to them.
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initViews();
        setEventListeners();
        initPresenters();
    }

    @Override
    public void resetFields() {
        // Clearing the texts also fires the text watchers, which recompute the same disabled
        // state.
        try {
            enableDisableSubmitButton(0, 0);
            edtPostTitle.setText("");
            edtDescription.setText("");
            resetImage();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcons();
            customTopBar.setTitle("Create a Post");
            // The delete icon is added only if a feed request was parsed before this call. It asks
            // for confirmation before calling presenter.deleteFeed, and Cancel does nothing.
            if (feedRequest != null) {
                customTopBar.setRightMenuClickListener(R.drawable.delete,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showInfoDialog("", "Are you sure you want to delete this post?", "Okay", "Cancel", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                presenter.deleteFeed();
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    protected void setEventListeners() {
        try {
            relRoot1.setOnTouchListener(this);
            relRoot2.setOnTouchListener(this);

            // Each watcher reads the other field's current length, so after every edit the submit
            // state reflects both fields.
            edtDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        enableDisableSubmitButton(edtPostTitle.length(), editable.length());
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            });

            edtPostTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    enableDisableSubmitButton(editable.length(), edtDescription.length());
                }
            });


            btnSubmitFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.addFeed(getText(edtPostTitle), getText(edtDescription));
                }
            });

            btnAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCameraDialog();
                }
            });

            // Removing the image needs confirmation; Okay runs resetImage.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInfoDialog("", "Do you want to delete this image? ", "Okay", "Cancel", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            resetImage();
                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                        }
                    });
                }
            });

            // Type selection starts in the presenter. Values picked in nextGenPicker come back
            // through onValueReceived.
            edtType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.manageTypes();
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showDescription(String description) {
        try {
            edtDescription.setText(description);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showImage(String photoUrl) {
        // A null or empty URL leaves the current image and the delete icon unchanged.
        if (photoUrl != null && !photoUrl.isEmpty()) {
            Utilities.picasso(getMainActivity()).load(photoUrl).transform(roundedTransform).placeholder(R.drawable.profile_photo).into(imgPick);
            imgDelete.setVisibility(View.VISIBLE);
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

    @Override
    public void showPicker(String[] values, int selectedIndex) {
        // Loads the values with the preselected index into the single picker built in initViews,
        // shows it, then hides the keyboard.
        try {
            nextGenPicker.setValuesWithIndex(values, selectedIndex);
            nextGenPicker.showPicker();
            hideKeyboard();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showPostTypes() {
        try {
            lblTypes.setVisibility(View.VISIBLE);
            edtType.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showSelectedType(PostType postType) {
        try {
            this.postType = postType;
            // A type id of 0 shows an empty field, but the type object is still stored.
            edtType.setText(postType.getPostTypeId() != 0 ? postType.getPostTypeName() : "");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showSubmitButtonText(String submitText) {
        try {
            btnSubmitFeed.setText(submitText);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, submitText);
        }
    }

    @Override
    public void showTitle(String title) {
        try {
            edtPostTitle.setText(title);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
