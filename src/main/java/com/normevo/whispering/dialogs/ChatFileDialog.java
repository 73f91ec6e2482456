/*
 * Shows a preview of a file picked for a chat and lets the user send it with a caption or back
 * out, reporting each choice to the target fragment through OnReceivedCallBack. onCreate reads the
 * file path, the name shown in the header and the chooser type from the arguments. onViewCreated
 * loads the preview and picks which views to show for that type, and setEventListeners wires the
 * buttons. Each result leaves as an integer code passed to onReceived: 1, 4 or 5 for upload
 * depending on the type, 2 for cancel, 3 for a preview tap and 6 for a document tap.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.Picasso;

public class ChatFileDialog extends BaseFragment {

    View view;

    @BindView(R.id.imgViewPreview)
    ImageView imgPreview;


    @BindView(R.id.edtCaption)
    AnyEditTextView edtCaption;

    @BindView(R.id.btnUpload)
    AnyButtonView btnUpload;

    @BindView(R.id.btnCancel)
    AnyButtonView btnCancel;


    @BindView(R.id.txtReceiverName)
    AnyTextView txtReceiverName;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.imgViewVideo)
    ImageView imgVideoPreview;

    @BindView(R.id.txtDocument)
    AnyTextView txtDocument;


    /**
     * Taken from the target fragment in onCreate; when it is null, no tap in this screen sends
     * anything.
     */
    private OnReceivedCallBack callback;

    /**
     * Holds the receiver_name argument, which setEventListeners shows in the header text view.
     */
    private String caption;
    private String filePath;
    private String videoFile;
    /**
     * Decides both which views are shown and which code upload sends; only 2, 3 and 4 are handled,
     * and a missing key_video gives 0 from Bundle.getInt, which matches none of them.
     */
    private int chooserType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the target fragment does not implement
        // OnReceivedCallBack; with no target fragment it yields null.
        callback= (OnReceivedCallBack) this.getTargetFragment();
        if (this.getArguments()!=null) {
            this.setFilePath(this.getArguments().getString("receiver_file_path"));
            this.setCaption(this.getArguments().getString("receiver_name"));
            this.setVideoFile(this.getArguments().getString("receiver_file_video"));
            this.setChooserType(this.getArguments().getInt("key_video"));
        }
    }

    /**
     * Forwards a preview tap to the target as code 3 with no text; any exception thrown by the
     * target is logged rather than passed up.
     */
    private void playVideo() {
        try {
            if (callback != null) {
                callback.onReceived(null, 3);
            }
        }catch(Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_chat_file, container, false);
        // Keeps the Unbinder that ButterKnife.bind returns so onDestroyView can drop the view
        // references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws IllegalStateException, so this must run once
        // per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (filePath != null) {
                String uri = "file://" + filePath;
                Picasso.with(getActivity()).load(uri).placeholder(R.drawable.ic_avatar_placeholder).into(imgPreview);
            }

            // chooser type 3 is a video, 4 is a document
            if(chooserType==3) {
                imgVideoPreview.setVisibility(View.VISIBLE);
            }else{
                // For a document, both image views are hidden and only the document label remains
                // to tap.
                if(chooserType==4){
                    imgPreview.setVisibility(View.GONE);
                    imgVideoPreview.setVisibility(View.GONE);
                    txtDocument.setVisibility(View.VISIBLE);
                }
            }

            // Caps the caption at the configured message length; with no chat configuration no
            // length filter is added.
            if (this.getMainActivity().getChatConfigurations()!= null) {
                edtCaption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.getMainActivity().getChatConfigurations().getMessageLength())});
            }
        }catch(Exception e){
            // A failure in any step above is logged and the steps after it are skipped.
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChooserType(int chooserType) {
        this.chooserType = chooserType;
    }

    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void setEventListeners() {
        BaseApplication.themeManager.applyTopBarStyle(txtReceiverName);
        BaseApplication.themeManager.setBackgroundColor(txtReceiverName,BaseApplication.theme.getPrimaryColor());
        BaseApplication.themeManager.applyPrimaryFontColor(txtReceiverName);
        txtReceiverName.setText(caption);
        // Example: chooser type 3 with caption hi calls onReceived("hi", 4); any other type sends
        // nothing but still shows the loader and goes back.
        btnUpload.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                if (callback != null) {
                    switch (chooserType) {
                        case 2:
                            callback.onReceived(edtCaption.getText().toString(), 1);
                            break;
                        case 3:
                            callback.onReceived(edtCaption.getText().toString(), 4);
                            break;
                        case 4:
                            callback.onReceived(edtCaption.getText().toString(), 5);
                            break;
                    }
                    showLoader();
                    onBackPressed();
                }else{
                    // Reached only when there is no callback; nothing is sent and the screen stays
                    // open.
                    edtCaption.setError("Please enter caption");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v) {
                if (callback != null) {
                    // Code 2 with no text reports the cancel before going back; with no callback
                    // the button does nothing.
                    callback.onReceived(null, 2);
                    onBackPressed();
                }
            }
        });
        // Both preview views lead to playVideo, so a tap on the image preview also sends code 3
        // whatever the chooser type.
        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        imgVideoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        txtDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    // Code 6 reports a tap on the document label; the screen stays open.
                    callback.onReceived(null,6);
                }
            }
        });
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

}
