/*
 * Binds eighteen views of HomeFragment's layout into the fragment's fields by resource id and
 * clears them on unbind. The constructor runs once against the inflated root. The fragment may
 * rely on the fields only between that call and unbind, after which they are null. unbind clears
 * its own target reference first, so a second call throws IllegalStateException.
 */
package com.normevo.whispering.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The four common slots, zero to three, each bind an image, an AnyTextView label and their
        // LinearLayout container. Their ids are img_common_, txt_common_ and lin_common_ followed
        // by the slot word.
        target.imgZero = Utils.findRequiredViewAsType(source, R.id.img_common_zero, "field 'imgZero'", ImageView.class);
        target.txtZero = Utils.findRequiredViewAsType(source, R.id.txt_common_zero, "field 'txtZero'", AnyTextView.class);
        target.linZero = Utils.findRequiredViewAsType(source, R.id.lin_common_zero, "field 'linZero'", LinearLayout.class);
        target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_common_one, "field 'imgOne'", ImageView.class);
        target.txtOne = Utils.findRequiredViewAsType(source, R.id.txt_common_one, "field 'txtOne'", AnyTextView.class);
        target.linOne = Utils.findRequiredViewAsType(source, R.id.lin_common_one, "field 'linOne'", LinearLayout.class);
        target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_common_two, "field 'imgTwo'", ImageView.class);
        target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txt_common_two, "field 'txtTwo'", AnyTextView.class);
        target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_common_two, "field 'linTwo'", LinearLayout.class);
        target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_common_three, "field 'imgThree'", ImageView.class);
        target.txtThree = Utils.findRequiredViewAsType(source, R.id.txt_common_three, "field 'txtThree'", AnyTextView.class);
        target.linThree = Utils.findRequiredViewAsType(source, R.id.lin_common_three, "field 'linThree'", LinearLayout.class);
        // The remaining ids match their field names, except imgMic, which maps to img_mic.
        target.linWelcomeNote = Utils.findRequiredViewAsType(source, R.id.linWelcomeNote, "field 'linWelcomeNote'", LinearLayout.class);
        target.txtWelcomeNote = Utils.findRequiredViewAsType(source, R.id.txtWelcomeNote, "field 'txtWelcomeNote'", AnyTextView.class);
        target.imgDefaultBanner = Utils.findRequiredViewAsType(source, R.id.imgDefaultBanner, "field 'imgDefaultBanner'", ImageView.class);
        target.relBanners = Utils.findRequiredViewAsType(source, R.id.relBanners, "field 'relBanners'", RelativeLayout.class);
        // imgProgressBar is typed as ProgressBar despite its prefix. The lookup checks that class,
        // so the layout view must be a ProgressBar.
        target.imgProgressBar = Utils.findRequiredViewAsType(source, R.id.imgProgressBar, "field 'imgProgressBar'", ProgressBar.class);
        target.imgMic = Utils.findRequiredViewAsType(source, R.id.img_mic, "field 'imgMic'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the view tree. The views can then
        // be released once the fragment's view is destroyed, even while the fragment itself lives
        // on.
        target.imgZero = null;
        target.txtZero = null;
        target.linZero = null;
        target.imgOne = null;
        target.txtOne = null;
        target.linOne = null;
        target.imgTwo = null;
        target.txtTwo = null;
        target.linTwo = null;
        target.imgThree = null;
        target.txtThree = null;
        target.linThree = null;
        target.linWelcomeNote = null;
        target.txtWelcomeNote = null;
        target.imgDefaultBanner = null;
        target.relBanners = null;
        target.imgProgressBar = null;
        target.imgMic = null;
    }
}
