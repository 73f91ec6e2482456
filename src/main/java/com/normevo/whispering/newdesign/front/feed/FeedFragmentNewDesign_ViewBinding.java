/*
 * Binds the feed fragment's view fields to views found under a root View, and later clears them.
 * The constructor looks up each id under the given source and writes the result straight into the
 * target's fields, so the layout must already be inflated when it runs. unbind nulls those same
 * fields and drops the target reference, and it can succeed only once per binding.
 */
package com.normevo.whispering.newdesign.front.feed;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Implements ButterKnife's Unbinder so the owner can release every bound view reference with a
 * single unbind call.
 */
public class FeedFragmentNewDesign_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private FeedFragmentNewDesign target;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException when an id is
   * absent under source, naming the field from the description string. The AsType variant also
   * throws when the view it finds is not of the given class.
   */
  public FeedFragmentNewDesign_ViewBinding(FeedFragmentNewDesign target, View source) {
    this.target = target;

    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.edtSearchMenu = Utils.findRequiredViewAsType(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", AnyEditTextView.class);
    target.btnAddPost = Utils.findRequiredViewAsType(source, R.id.btnAddPost, "field 'btnAddPost'", AnyButtonView.class);
    target.icMore = Utils.findRequiredViewAsType(source, R.id.ic_more, "field 'icMore'", ImageView.class);
    target.linSearchBar = Utils.findRequiredViewAsType(source, R.id.linSearchBar, "field 'linSearchBar'", LinearLayout.class);
    // The resource id here is recyclerView while the field is recyclerFeedView, so renaming either
    // side must keep this pairing intact.
    target.recyclerFeedView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerFeedView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.vpPagerEvents = Utils.findRequiredViewAsType(source, R.id.vpPagerEvents, "field 'vpPagerEvents'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.relBanners = Utils.findRequiredViewAsType(source, R.id.relBanners, "field 'relBanners'", RelativeLayout.class);
    target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
    target.imgClubLogo = Utils.findRequiredViewAsType(source, R.id.imgClubLogo, "field 'imgClubLogo'", ImageView.class);
    target.txtTop = Utils.findRequiredViewAsType(source, R.id.txtTop, "field 'txtTop'", AnyTextView.class);
    target.txtBottom = Utils.findRequiredViewAsType(source, R.id.txtBottom, "field 'txtBottom'", AnyTextView.class);
    target.linTitleView = Utils.findRequiredViewAsType(source, R.id.linTitleView, "field 'linTitleView'", LinearLayout.class);
    target.btnViewAll = Utils.findRequiredViewAsType(source, R.id.btnViewAll, "field 'btnViewAll'", AnyButtonView.class);
    target.linTopBar = Utils.findRequiredViewAsType(source, R.id.linTopBar, "field 'linTopBar'", LinearLayout.class);
    // Uses the untyped lookup, so the field receives a plain View with no class check; the
    // resource id is written viewDIvider.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDIvider, "field 'viewDivider'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.lblRefresh = Utils.findRequiredViewAsType(source, R.id.lblRefresh, "field 'lblRefresh'", AnyTextView.class);
    target.cardViewParent = Utils.findRequiredViewAsType(source, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
    target.linTopOneH1 = Utils.findRequiredViewAsType(source, R.id.linTopOneH1, "field 'linTopOneH1'", LinearLayout.class);
    target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.viewRefresh, "field 'viewRefresh'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be nulled before the target's own views are
    // cleared.
    FeedFragmentNewDesign target = this.target;
    // A second unbind call ends here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor assigned is nulled here, so a binding added above needs a
    // matching line in this list.
    target.imgProfile = null;
    target.edtSearchMenu = null;
    target.btnAddPost = null;
    target.icMore = null;
    target.linSearchBar = null;
    target.recyclerFeedView = null;
    target.swipeToRefresh = null;
    target.vpPagerEvents = null;
    target.indicator = null;
    target.relBanners = null;
    target.txtEmptyView = null;
    target.imgClubLogo = null;
    target.txtTop = null;
    target.txtBottom = null;
    target.linTitleView = null;
    target.btnViewAll = null;
    target.linTopBar = null;
    target.viewDivider = null;
    target.nestedScrollView = null;
    target.lblRefresh = null;
    target.cardViewParent = null;
    target.linTopOneH1 = null;
    target.viewRefresh = null;
  }
}
