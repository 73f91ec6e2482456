/*
 * Shows one image full screen with its description, taken from an ImageInfo that arrives as JSON
 * in the fragment arguments. onCreate reads the arguments and sets the image info and the
 * incoming-file, event-image and placeholder flags. onViewCreated later hands that info to
 * loadViews, so the arguments must be parsed before the view exists. loadViews picks one of three
 * Picasso loads from the flags, showing the loader before the request and hiding it in both
 * callbacks. setCustomTopBar titles the shared bar and reopens it when it is hidden or collapsed.
 */
package com.normevo.whispering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.ImageInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;

@Instrumented
public class ViewImageFragment extends BaseFragment implements View.OnClickListener{
    View view;
    @BindView(R.id.imageFull)
    PhotoView imageFull;
    @BindView(R.id.txtImageDescription)
    AnyTextView txtImageDescription;
    @BindView(R.id.btnReset)
    AnyButtonView btnReset;
    @BindView(R.id.linViewImageRoot)
    RelativeLayout linViewImageRoot;
    private boolean incomingFile;
    /**
     * Becomes true when an argument under the general-placeholder key exists, whatever its value,
     * and then swaps the profile placeholder for the general one in every load branch.
     */
    private boolean generalPlaceHolder = false;
    ImageInfo imageInfo;
    /**
     * Selects the second load branch, the one without centerCrop, but only when incomingFile is
     * false.
     */
    private boolean eventImage;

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
        // Relies on onCreate having set imageInfo; the bound views exist here because onCreateView
        // has already run.
        loadViews(getImageInfo());
    }


    private void loadViews(ImageInfo imageInfo) {
        // With no Picasso instance, no image is requested and no loader is shown, yet the
        // description is still set below.
        if (picasso != null){
                showLoader();
            // Branch order decides ties: with incomingFile and eventImage both true, the image is
            // read from the local path, not loaded as a URL.
            if (isIncomingFile()) {
                // Here the URL field holds a filesystem path, so it is wrapped in a File. NO_CACHE
                // skips the memory cache lookup, so a file replaced under the same path is decoded
                // again.
                picasso
                        .load(new File(imageInfo.getImageUrl()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(600,600)
                        .placeholder(generalPlaceHolder ? R.drawable.placeholder_general : R.drawable.ic_profile_placeholder)
                        .into(imageFull, new Callback() {
                            @Override
                            public void onSuccess() {
                                // The loader is hidden on failure as well as success, so it never
                                // stays up after the request ends.
                                hideLoader();
                            }
                            @Override
                            public void onError() {
                                    hideLoader();
                            }
                        });
            } else if (isEventImage()) {
                picasso
                        .load(imageInfo.getImageUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(600,600)
                        .placeholder(generalPlaceHolder ? R.drawable.placeholder_general : R.drawable.ic_profile_placeholder)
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
                // Only this branch adds centerCrop, so the image fills the 600 by 600 box and
                // whatever overflows is cropped; the two branches above only resize.
                picasso
                        .load(imageInfo.getImageUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(600,600)
                        .centerCrop()
                        .placeholder(generalPlaceHolder ? R.drawable.placeholder_general : R.drawable.ic_profile_placeholder)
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
        // Runs whether or not Picasso was present, and does not wait for the image load to finish.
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
        handleBottomMenu(ViewImageFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The JSON is parsed last, after the flags. If the key is missing, Gson gets a null string
        // and returns null.
        String jsonData = getArguments().getString(Constants.KEY_IMAGE_INFO);
        // Only the key's presence counts; its stored value is never read.
        if(getArguments().containsKey(Constants.KEY_IMAGE_INFO_GENERAL_PH)){
            generalPlaceHolder=true;
        }
        // The key carries the incoming file's path; a path given marks the image as an incoming
        // file. When it is absent, incomingFile stays false.
        if(getArguments().containsKey("receiver_file_path")){
            setIncomingFile(getArguments().getString("receiver_file_path") != null);
        }
        // Without this key, eventImage keeps its default of false.
        if(getArguments().containsKey(Constants.KEY_EVENT_IMAGE)){
            setEventImage(getArguments().getBoolean(Constants.KEY_EVENT_IMAGE));
        }
        // Parsing happens here, before the view is built, so getImageInfo already has a value for
        // loadViews and setCustomTopBar.
        setImageInfo(gson.fromJson(jsonData, ImageInfo.class));
    }

    public boolean isIncomingFile() {
        return incomingFile;
    }

    public void setIncomingFile(boolean incomingFile) {
        this.incomingFile = incomingFile;
    }

    public boolean isEventImage() {
        return eventImage;
    }

    public void setEventImage(boolean eventImage) {
        this.eventImage = eventImage;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBarInfo) {
        super.setCustomTopBar(customTopBarInfo);
        // The bar is left untouched until both it and the image info exist.
        if(customTopBarInfo!=null && getImageInfo()!=null){
            customTopBarInfo.hideRightIcon();
            customTopBarInfo.setTitle(getImageInfo().getTitle());
            // A GONE bar is simply made visible. A visible bar shorter than 10 pixels counts as
            // collapsed and is animated open. Example: a bar 4 pixels high is expanded, while one
            // 48 pixels high is left alone.
            if(customTopBarInfo.getVisibility()==View.GONE){
                customTopBarInfo.setVisibility(View.VISIBLE);
            }else if(customTopBarInfo.getHeight()<10){
                expand(customTopBarInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
