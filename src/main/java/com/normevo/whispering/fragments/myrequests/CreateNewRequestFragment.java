/*
 * Builds a form for a new concierge request: two scroll pickers choose a request type and an area,
 * a text field takes comments, and one photo from the camera or gallery can be attached. Once the
 * view exists, onViewCreated asks ConciergeRequestManager for types and areas. Each valid reply
 * replaces its list and fills its picker, and the picker position later picks the object that is
 * sent. A photo goes through a permission check, a choice dialog and ImageChooserManager, whose
 * onImageChosen callback turns the thumbnail into a Base64 PNG kept in base64Images. Confirm wraps
 * the member id, comments, images, the type and any area into a ConciergeRequest and goes back
 * once the server accepts it.
 */
package com.normevo.whispering.fragments.myrequests;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.conciergerequests.ConciergeRequest;
import com.normevo.whispering.dao.conciergerequests.ConciergeRequestManager;
import com.normevo.whispering.dao.conciergerequests.Image;
import com.normevo.whispering.dao.conciergerequests.RequestArea;
import com.normevo.whispering.dao.conciergerequests.RequestType;
import com.normevo.whispering.dao.conciergerequests.RequestTypeCriteria;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.PermissionUtil;
import com.normevo.whispering.utils.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CreateNewRequestFragment extends BaseFragment implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ImageChooserListener, OnPermissionsCallBack {

    /**
     * Passed whole to requestPermission, while the hasPermission check in onClick reads only its
     * first entry.
     */
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    /**
     * Filled by getRequestTypes; list order matches picker positions, so selectedRequestTypeIndex
     * indexes straight into it.
     */
    ArrayList<RequestType> requestTypes;
    ArrayList<RequestArea> requestAreas;
    ConciergeRequestManager conciergeRequestManager;
    View view;
    /**
     * Picker positions, where -1 means nothing is chosen yet; an area index left at -1 keeps the
     * area off the request in createNewRequest.
     */
    private int selectedRequestTypeIndex = -1;
    private int selectedRequestAreaIndex = -1;
    /**
     * Label of the chosen type; createNewRequest treats null as no type chosen and stops there.
     */
    private String requestTypeSelected;
    private String requestAreaSelected;
    private ImageChooserManager imageChooserManager;
    private Drawable drawableUpArrow;
    private Drawable drawableDownArrow;
    private Drawable imgCaptureDrawable;
    /**
     * Chooser mode last started, 291 or 294 here; it is saved with mediaPath so a result that
     * arrives after recreation can rebuild the chooser.
     */
    private int chooserType;
    /**
     * Path returned by choose(); reinitializeImageChooser hands it back to a rebuilt chooser.
     */
    private String mediaPath;
    private String thumbPath;
    private String thumbPathSmall;
    private String finalPath;
    /**
     * Base64 PNG strings of attached images; the capture click only proceeds while this is empty,
     * so it holds at most one entry, and handleDelete removes index 0.
     */
    private ArrayList<String> base64Images;

    @BindView(R.id.lin_images)
    LinearLayout linImages;
    @BindView(R.id.txt_request_area_name)
    AnyTextView txtRequestAreaName;
    @BindView(R.id.lin_request_area)
    LinearLayout linRequestArea;
    @BindView(R.id.picker_request_area)
    CustomNumberPicker pickerRequestArea;
    @BindView(R.id.lin_request_area_picker)
    LinearLayout linRequestAreaPicker;
    @BindView(R.id.txt_request_type_name)
    AnyTextView txtRequestTypeName;
    @BindView(R.id.lin_request_type)
    LinearLayout linRequestType;
    @BindView(R.id.picker_request_type_picker)
    CustomNumberPicker pickerRequestTypePicker;
    @BindView(R.id.lin_request_type_picker)
    LinearLayout linRequestTypePicker;
    @BindView(R.id.txt_lbl_comments)
    AnyTextView txtLblComments;
    @BindView(R.id.txt_comments)
    AnyEditTextView txtComments;
    @BindView(R.id.lin_comments)
    LinearLayout linComments;
    @BindView(R.id.btn_confirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.img_capture_image)
    ImageView imgCaptureImage;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_camera_divider)
    View viewCameraDivider;

    public CreateNewRequestFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance() {
        return new CreateNewRequestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists exist before any view, so the isEmpty checks in showPicker and the size check
        // in onClick have a list to test before the fetches return.
        conciergeRequestManager = new ConciergeRequestManager(getActivity());
        requestTypes = new ArrayList<>();
        requestAreas = new ArrayList<>();
        base64Images = new ArrayList<>();
        // Only the chooser type and media path are read back, which is what onActivityResult needs
        // to rebuild the chooser.
        if (savedInstanceState != null) {
            chooserType = savedInstanceState.getInt("chooser_type");
            mediaPath = savedInstanceState.getString("media_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_create_new_request, container, false);
        // Fills every @BindView field through CreateNewRequestFragment_ViewBinding.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void setEventListeners() {
        // All four clicks reach this fragment's onClick, which dispatches on view id.
        linRequestArea.setOnClickListener(this);
        linRequestType.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        imgCaptureImage.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("New Request");
    }

    private void getRequestTypes() {
        RequestTypeCriteria typeCriteria = new RequestTypeCriteria(getMemberId(), 122);
        // Asynchronous: the picker is filled only when a valid reply arrives, and an invalid one
        // leaves the earlier list and picker as they were.
        conciergeRequestManager.getRequestTypes(typeCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // The reply payload is cast to the list type that getTypesInArray and
                    // createNewRequest read.
                    requestTypes = (ArrayList<RequestType>) response.getResponse();
                    populateTypesPicker();

                }
            }
        });

    }

    private void getRequestAreas() {
        conciergeRequestManager.getRequestAreas(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    requestAreas = (ArrayList<RequestArea>) response.getResponse();
                    populateAreaPicker();

                }
            }
        });
    }

    /**
     * Copies type names in list order so picker position i labels requestTypes.get(i). Returns
     * null rather than an empty array for a null or empty list, which populateTypesPicker treats
     * as hide the picker.
     */
    private String[] getTypesInArray() {
        String[] arrays = null;
        if (requestTypes == null || requestTypes.isEmpty()) {
            return arrays;
        }
        arrays = new String[requestTypes.size()];
        int i = 0;
        for (RequestType requestType : requestTypes) {
            arrays[i] = requestType.getName();
            i++;
        }
        return arrays;
    }

    /**
     * Same mapping for areas using getAreaName, and null for a null or empty list.
     */
    private String[] getAreasInArray() {
        String[] arrays = null;
        if (requestAreas == null || requestAreas.isEmpty()) {
            return arrays;
        }
        arrays = new String[requestAreas.size()];
        int i = 0;
        for (RequestArea requestArea : requestAreas) {
            arrays[i] = requestArea.getAreaName();
            i++;
        }
        return arrays;
    }

    /**
     * Binds the names to the picker as a 0-based range: three types give min 0, max 2 and labels
     * at positions 0 to 2.
     */
    private void populateTypesPicker() {

        final String[] mTypes = getTypesInArray();
        // With nothing to show, the picker row is hidden and no listeners are attached.
        if (mTypes == null || mTypes.length <= 0) {
            linRequestTypePicker.setVisibility(View.GONE);
            return;
        }
        setNumberPickerDividerColor(pickerRequestTypePicker, R.color.picker_divider);

        // Old labels are cleared before the range changes, so the new range is not paired with a
        // label array of the old length; the new labels go in only after max is set.
        pickerRequestTypePicker.setDisplayedValues(null);
        pickerRequestTypePicker.setMinValue(0);
        // The picker saves its own state instead of through its parent's dispatch.
        pickerRequestTypePicker.setSaveFromParentEnabled(false);
        pickerRequestTypePicker.setSaveEnabled(true);
        pickerRequestTypePicker.setMaxValue(mTypes.length - 1);
        pickerRequestTypePicker.setDisplayedValues(mTypes);


        // Blocks focus on the picker's inner text field so values are scrolled, not typed; without
        // wrap, scrolling stops at the first and last entry.
        pickerRequestTypePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerRequestTypePicker.setWrapSelectorWheel(false);

        pickerRequestTypePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Index, label and the shown row text are set together so all three stay in step.
                selectedRequestTypeIndex = newVal;
                requestTypeSelected = mTypes[newVal];
                txtRequestTypeName.setText(requestTypeSelected);
            }
        });
        // The change listener fires only on a change, so tapping an untouched picker would leave
        // nothing selected; this tap handler defaults to entry 0 and then collapses the row.
        pickerRequestTypePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((requestTypeSelected == null) && (mTypes.length > 0)) {
                    requestTypeSelected = mTypes[0];
                    selectedRequestTypeIndex = 0;
                }
                txtRequestTypeName.setText(requestTypeSelected);
                hidePicker(linRequestTypePicker);
            }
        });


        pickerRequestTypePicker.setSelected(true);

    }

    /**
     * Mirror of populateTypesPicker for areas, writing selectedRequestAreaIndex and
     * requestAreaSelected.
     */
    private void populateAreaPicker() {
        final String[] areas = getAreasInArray();
        if (areas == null || areas.length <= 0) {
            linRequestAreaPicker.setVisibility(View.GONE);
            return;
        }
        setNumberPickerDividerColor(pickerRequestArea, R.color.picker_divider);
        pickerRequestArea.setDisplayedValues(null);
        pickerRequestArea.setMinValue(0);
        pickerRequestArea.setSaveFromParentEnabled(false);
        pickerRequestArea.setSaveEnabled(true);
        pickerRequestArea.setMaxValue(areas.length - 1);
        pickerRequestArea.setDisplayedValues(areas);
        pickerRequestArea.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerRequestArea.setWrapSelectorWheel(false);
        pickerRequestArea.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedRequestAreaIndex = newVal;
                requestAreaSelected = areas[newVal];
                txtRequestAreaName.setText(requestAreaSelected);
            }
        });


        pickerRequestArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((requestAreaSelected == null) && (areas != null) && (areas.length > 0)) {
                    requestAreaSelected = areas[0];
                    selectedRequestAreaIndex = 0;
                }
                txtRequestAreaName.setText(requestAreaSelected);
                hidePicker(linRequestAreaPicker);
            }
        });
        pickerRequestArea.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // handleAreaTypePicker toggles the type row and handleAreaPicker the area row.
            case R.id.lin_request_type:
                handleAreaTypePicker();
                break;
            case R.id.lin_request_area:
                handleAreaPicker();
                break;
            case R.id.btn_confirm:
                Utilities.hideKeyboard(getActivity());
                createNewRequest();
                break;
            case R.id.img_capture_image:
                // Starts a capture only while no image is attached, so with one present the tap
                // does nothing. Without the camera permission it asks the main activity, and
                // onPermissionsGranted opens the dialog once granted.
                if (base64Images.size() < 1) {
                    if (PermissionUtil.hasPermission(getActivity(), PERMISSIONS_CAMERA[0])) {
                        showCameraDialog();
                    } else
                        getMainActivity().requestPermission(27, PERMISSIONS_CAMERA, CreateNewRequestFragment.this);

                }

                break;
            case R.id.img_delete:
                handleDelete();


                break;
        }
    }

    /**
     * Removes the single attached image and hides its preview and delete icon only through the
     * first callback; the empty second callback leaves everything as it is.
     */
    private void handleDelete() {
        showInfoDialog("Warning", "Do you want to delete this image?", "Okay", "Cancel", new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {
                base64Images.remove(0);
                imgDelete.setVisibility(View.GONE);
                imgCaptured.setVisibility(View.GONE);
            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {

            }
        });


    }

    /**
     * Toggles on current visibility; an INVISIBLE row matches neither case and is left alone.
     */
    private void handleAreaPicker() {
        switch (linRequestAreaPicker.getVisibility()) {
            case View.GONE:
                showPicker(linRequestAreaPicker);
                break;
            case View.VISIBLE:
                hidePicker(linRequestAreaPicker);
                break;
        }
    }

    private void handleAreaTypePicker() {
        switch (linRequestTypePicker.getVisibility()) {
            case View.GONE:
                showPicker(linRequestTypePicker);
                break;
            case View.VISIBLE:
                hidePicker(linRequestTypePicker);
                break;
        }
    }

    /**
     * Collapses the row and points its label's arrow down; any layout other than the area row is
     * treated as the type row.
     */
    private void hidePicker(LinearLayout linLayout) {

        linLayout.setVisibility(View.GONE);
        if (linLayout == linRequestAreaPicker) {
            setViewDrawablesLTRB(txtRequestAreaName, null, null, drawableDownArrow, null);

        } else {
            setViewDrawablesLTRB(txtRequestTypeName, null, null, drawableDownArrow, null);

        }
    }

    /**
     * Opens one row and closes the other, flipping both arrows to match. If the matching list is
     * still empty, the arrows have already flipped but the row stays hidden.
     */
    private void showPicker(LinearLayout linLayout) {

        if (linLayout == linRequestAreaPicker) {
            setViewDrawablesLTRB(txtRequestAreaName, null, null, drawableUpArrow, null);
            setViewDrawablesLTRB(txtRequestTypeName, null, null, drawableDownArrow, null);
            linRequestTypePicker.setVisibility(View.GONE);

            if (requestAreas.isEmpty()) {
                return;
            }

        } else {
            setViewDrawablesLTRB(txtRequestTypeName, null, null, drawableUpArrow, null);
            setViewDrawablesLTRB(txtRequestAreaName, null, null, drawableDownArrow, null);
            linRequestAreaPicker.setVisibility(View.GONE);
            if (requestTypes.isEmpty()) {
                return;
            }
        }


        linLayout.setVisibility(View.VISIBLE);
    }

    private void createNewRequest() {
        // Only the type is required; the area goes with the request when one was picked.
        if (requestTypeSelected == null) {
            showInfoDialog("Please add request type");
            return;
        }
        ConciergeRequest request = new ConciergeRequest();
        request.setMemberId(getMemberId());

        request.setRequestedText(getText(txtComments));
        request.setImages(getImages());
        // The index was set together with requestTypeSelected, by scrolling or by the tap that
        // defaults to 0, so it points into requestTypes.
        request.setRequestType(requestTypes.get(selectedRequestTypeIndex));
        if (selectedRequestAreaIndex >= 0) {
            request.setRequestArea(requestAreas.get(selectedRequestAreaIndex));
        }
        // The callback hides the loader first whatever the result; only a valid reply shows the
        // server's message, and that dialog's callback leaves the screen.
        showLoader();
        conciergeRequestManager.createServiceRequest(request, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    showInfoDialog((String) response.getResponse(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void applyFragmentTheme() {


        // Arrows are tinted with the theme's font colour and reused by showPicker and hidePicker;
        // they stay null until this runs.
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.dd_arrow_up), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.dd_arrow_down), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        imgCaptureDrawable = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_launcher_background), theme.getPalette().getAccentColor().getColorCode());

        themeManager.applyDividerColor(viewDivider);
        themeManager.applyDividerColor(viewCameraDivider);
        themeManager.applyIconsColorFilter(imgDelete,theme.getPalette().getAccentColor().getColorCode());


    }

    /**
     * The cancel callback runs chooseImage and the okay callback takePicture; the cross callback
     * closes without choosing.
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

                // Allow file:// URIs to be handed to the camera app
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // Looked up by name through reflection; any failure is only logged and the
                        // picture is still taken.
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
     * A non-OK result is dropped. If the fragment was recreated while another app was open,
     * imageChooserManager is null, so it is rebuilt from the request code and the saved mediaPath
     * before the result is submitted; the outcome then arrives in onImageChosen or onError.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(getClass().getName(), requestCode + "");
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (imageChooserManager == null) {
                reinitializeImageChooser(requestCode);
            }
            imageChooserManager.submit(requestCode, intent);
        }
    }

    private void takePicture() {
        // onActivityResult rebuilds the chooser from the request code, so that code is relied on
        // to match this chooser type; chooseImage does the same with 291.
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // The returned path is kept so a rebuilt chooser can be pointed back at it.
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    @Override
    public void onError(final String s) {
        // The Toast is posted through runOnUiThread so it shows on the main thread whichever
        // thread calls back.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        // Paths are recorded at once; view changes and encoding run on the UI thread.
        finalPath = image.getFilePathOriginal();


        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();


        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (image != null) {
                    // Encodes the thumbnail, not the original, so the stored attachment is the
                    // reduced image; PNG is lossless, so the quality value 100 has no effect.
                    File file = new File(new File(image.getFileThumbnail()).getAbsolutePath());
                    Bitmap bitmap = Utilities.getBitmap(file);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // Base64.DEFAULT wraps the output with line breaks every 76 characters.
                    String base64Image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                    Utilities.displayImage(getActivity(), file, imgCaptured);
                    imgCaptured.setVisibility(View.VISIBLE);
                    // The string is stored after the preview is shown, and the delete icon appears
                    // only once an image is stored.
                    base64Images.add(base64Image);
                    imgDelete.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onImagesChosen(final ChosenImages images) {

    }



    /**
     * Zero and null fields are skipped; onCreate reads back only chooser_type and media_path.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chooserType != 0) {
            outState.putInt("chooser_type", chooserType);
        }
        if (mediaPath != null) {
            outState.putString("media_path", mediaPath);
        }

        if (finalPath != null) {
            outState.putString("final_path", finalPath);
            outState.putString("thumb_path", thumbPath);
            outState.putString("thumb_path_small", thumbPathSmall);
        }
    }


    /**
     * Rebuilds the chooser with the given type and points it at the earlier output path so submit
     * can find the chosen file.
     */
    private void reinitializeImageChooser(int chooser) {
        imageChooserManager = new ImageChooserManager(this, chooser, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(mediaPath);
    }

    /**
     * Wraps each Base64 string with its list position as the first argument, so a single image
     * gets position 0; an empty list gives an empty result.
     */
    private ArrayList<Image> getImages() {
        ArrayList<Image> images = new ArrayList<>();

        for (int i = 0; i < base64Images.size(); i++) {
            Image image = new Image(i, base64Images.get(i));
            images.add(image);
        }

        return images;
    }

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

    @Override
    public void onPause() {
        super.onPause();
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is fetched only once the view exists, because the replies fill pickers that binding
        // provides.
        getRequestTypes();
        getRequestAreas();

    }

    @Override
    public void onPermissionsGranted(boolean isGranted, String permission) {
        // Only a granted CAMERA permission leads anywhere; a denial or any other permission is
        // ignored.
        if (isGranted)
            switch (permission) {
                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;
            }
    }

    /**
     * Declared apart from the fields above but assigned by the same binding constructor.
     */
    @BindView(R.id.scroll_horizontal)
    HorizontalScrollView scrollHorizontal;
    @BindView(R.id.img_delete)
     ImageView imgDelete;
    @BindView(R.id.img_captured)
    ImageView imgCaptured;
}
