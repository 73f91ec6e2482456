/*
 * Shows a feed of posts with search, swipe-to-refresh and a post-type filter popup, above a pager
 * of event banners that advances on a timer. It implements FeedVOps as the view for FeedsPOpsImpl.
 * onViewCreated builds the views, attaches listeners and then creates that presenter. From then
 * on, taps, search text, refreshes and reaching the bottom of the list are handed to the
 * presenter, which calls back into methods such as showFeeds, showBannerEvents and the navigateTo
 * methods. The public feeds list is the same instance FeedsAdapter was given, so it is changed in
 * place and followed by adapter notifications.
 */
package com.normevo.whispering.newdesign.front.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.ExoPlayerActivity;
import com.normevo.whispering.adapters.CustomEventsAdapter;
import com.normevo.whispering.adapters.FeedsAdapter;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NewDesignsConstants;
import com.normevo.whispering.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.WebPage;
import com.normevo.whispering.fragments.HomeFragment;
import com.normevo.whispering.fragments.OfflineContentWebPageFragment;
import com.normevo.whispering.fragments.PdfPageFragment;
import com.normevo.whispering.fragments.ViewImageFragment;
import com.normevo.whispering.fragments.WebPageFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.share.ChatShareFragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;
import com.normevo.whispering.fragments.user.MyAccountsFragment;
import com.normevo.whispering.model.HomeInfo;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.model.newdesign.feed.BannerEvent;
import com.normevo.whispering.model.newdesign.feed.Feed;
import com.normevo.whispering.model.newdesign.feed.PostType;
import com.normevo.whispering.model.notifications.GeneralDetails;
import com.normevo.whispering.newdesign.front.HomeAbstractFragment;
import com.normevo.whispering.newdesign.front.feed.addfeed.AddFeedFragment;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FeedFragmentNewDesign extends BaseFragment implements View.OnClickListener ,View.OnTouchListener, Animation.AnimationListener,FeedVOps {

    /**
     * Nested scrolling is turned off in initViews, so the enclosing nestedScrollView does the
     * scrolling, and both views carry a bottom-of-list check that asks the presenter for more
     * feeds.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerFeedView;


    @BindView(R.id.cardViewParent)
    CardView cardViewParent;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;


    @BindView(R.id.imgClubLogo)
    ImageView imgClubLogo;


    @BindView(R.id.relBanners)
    RelativeLayout relBanners;

    @BindView(R.id.edtSearchMenu)
    AnyEditTextView edtSearchMenu;


    @BindView(R.id.linTopOneH1)
    LinearLayout linTopOneH1;

    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;

    @BindView(R.id.txtBottom)
    AnyTextView txtBottom;

    @BindView(R.id.txtTop)
    AnyTextView txtTop;

    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    @BindView(R.id.btnViewAll)
    AnyButtonView btnViewAll;

    @BindView(R.id.lblRefresh)
    AnyTextView lblRefresh;

    @BindView(R.id.viewRefresh)
    LinearLayout viewRefresh;

    @BindView(R.id.viewDIvider)
    View viewDivider;


    /**
     * Both slide animations are loaded in initViews with this fragment as their listener; the
     * three listener callbacks below have empty bodies.
     */
    private Animation animSlideUp;
    private Animation animSlideDown;
    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;


    @BindView(R.id.btnAddPost)
    AnyButtonView btnAddPost;

    @BindView(R.id.ic_more)
    ImageView icMore;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.linTitleView)
    LinearLayout linTitleView;

    @BindView(R.id.linTopBar)
    LinearLayout linTopBar;

    /**
     * Created in initPresenters, which runs after initViews and setEventListeners, so listeners
     * set up there reach it only when they fire later; it stays null if its constructor throws.
     */
    private FeedsPOpsImpl presenter;
    /**
     * The cross and the search icon take turns as the right-hand drawable of the search box,
     * chosen by manageCrossButton from the current text length.
     */
    private Drawable drawableCross;
    private Drawable drawableSearch;
    private FeedsAdapter feedsAdapter;
    private LinearLayoutManager verticalManager;
    /**
     * Holds the popup most recently built by showFeedFilter; its confirm button dismisses this
     * instance before loading the filtered feeds.
     */
    private PopupWindow popUpFeedsFilter;

    // Events

    View view;
    /**
     * Bound by ButterKnife and then looked up again by id in onViewCreated, where it receives the
     * banner adapter.
     */
    @BindView(R.id.vpPagerEvents)
    ViewPager vpPagerEvents;
    /**
     * Created in initViews with a null list; filled by showBannerEvents and emptied by
     * clearBanners.
     */
    private CustomEventsAdapter adapterViewPager;
    /**
     * Looked up in onViewCreated from the same id that indicator is bound to, and this is the
     * reference given the pager and the theme fill color.
     */
    private CirclePageIndicator mIndicator;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    /**
     * Non-null only while a banner auto-scroll is scheduled; cancelTimer sets it back to null.
     */
    private Timer swipeTimer;

    /**
     * FeedsAdapter holds this same list, so callers must clear or append to it in place rather
     * than assign a new list, then notify the adapter.
     */
    public ArrayList<Feed> feeds = new ArrayList<>();
    public ArrayList<Feed> eventsList = new ArrayList<>();
    /**
     * totalPages holds the index of the last banner, not the banner count; currentIndex is the
     * page the timer last moved the pager to.
     */
    private int totalPages=0, currentIndex=0;


/******************************************Work with event slider*********************************************************************/

    private void cancelTimer() {
        // Cancelling and nulling the timer makes a second call do nothing and lets initAutoScroll
        // always start from a single fresh timer.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * Converts the configured home scroll time from seconds to milliseconds, so a setting of 7
     * gives 7000. It falls back to 5000 when there is no settings configuration or reading it
     * throws. A configured 0 gives a period of 0, which java.util.Timer.schedule rejects with an
     * exception that initAutoScroll catches and logs.
     */
    private long getTime() {
        long time = 5000L;
        try {
            if (prefHelper.getSettingsConfiguration() != null) {
                time = prefHelper.getSettingsConfiguration().getHomeScrollTime() * 1000;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return time;
    }

    /**
     * The view's tag must be a PostType. A selected type gets the rounded_corner_view background
     * and an unselected one gets rounded_corner_note; a missing or wrong tag is only logged.
     */
    private void handleBackgroundForFilter(View view) {
        try {
            PostType office = (PostType) view.getTag();
            if (office.isSelected()) {
                view.setBackgroundResource(R.drawable.rounded_corner_view);
            } else {
                view.setBackgroundResource(R.drawable.rounded_corner_note);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Any previous timer is cancelled first, so only one auto-scroll runs at a time. The first
     * advance comes after getTime() milliseconds and then repeats at the same interval. Timer
     * tasks run on a background thread, so the page change is posted to the UI thread.
     */
    private void initAutoScroll() {
        try {
            cancelTimer();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With three banners totalPages is 2, so the index goes 0, 1, 2 and
                            // then wraps back to 0 instead of moving past the last page.
                            if (currentIndex == totalPages) {
                                currentIndex = 0;
                            } else {
                                currentIndex = currentIndex + 1;
                            }
                            vpPagerEvents.setCurrentItem(currentIndex, true);
                        }
                    });
                }
            }, getTime(), getTime());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**************************************Recycler behavior***************************************************************************/

    private void initViews() {
        // Loads the animations, tints the search icons, sets up the feed list and its two
        // bottom-of-list checks, creates the banner adapter and chooses between the add-post
        // button and the filter icon. This runs before setEventListeners and initPresenters. Any
        // exception skips the rest of the setup and is only logged.
        try {
            animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_up);
            animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_down);
            animSlideDown.setAnimationListener(this);
            animSlideUp.setAnimationListener(this);
            themeManager.applyH2TextStyle(lblRefresh);
            drawableSearch = getDrawable(R.drawable.ic0);
            themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            drawableCross = getDrawable(R.drawable.ic_close);
            themeManager.getColoredDrawable(drawableCross, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.applyCustomFontColor(edtSearchMenu, Constants.TEE_SHEET_TOP_BAR_COLOR);

            themeManager.applyCustomFontColor(txtBottom, Constants.TEE_SHEET_TOP_BAR_COLOR);
            themeManager.applyCustomFontColor(txtTop, Constants.TEE_SHEET_TOP_BAR_COLOR);
            themeManager.applyCustomFontColor(btnAddPost, "#ffffff");

            Drawable drawableForViews = Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded_corner_button);
            btnAddPost.setBackground(drawableForViews);

             /*Recycler*/
            verticalManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerFeedView.setLayoutManager(verticalManager);
            // With nested scrolling off, the recycler lays out all of its rows inside the outer
            // scroll view, which is why a second bottom check is attached to nestedScrollView
            // below.
            recyclerFeedView.setNestedScrollingEnabled(false);
            // Reading the current date-time from the settings configuration throws when that
            // configuration is null, and the rest of initViews is then skipped.
            feedsAdapter = new FeedsAdapter(feeds, getMainActivity(), this, getMainActivity().isBuddyEnabled(), prefHelper.getSettingsConfiguration().getCurrentDateTime());
            recyclerFeedView.setAdapter(feedsAdapter);

            recyclerFeedView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);
                    // state 0 is idle: load more once the list can no longer scroll down
                    if (!recyclerView.canScrollVertically(1) && newState == 0) {
                        // This fires on each idle state at the bottom, so repeated flings at the
                        // end of the list each ask the presenter for feeds again.
                        presenter.getFeeds();
                    }
                }


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);
                    if(dy > 0)
                    {
                        // visibleItemCount holds the total number of feeds and totalItemCount the
                        // number of laid-out child views. For example, with the first visible row
                        // at 8, 5 children and 12 feeds, 8 + 5 = 13 is at least 12 and the
                        // position is logged; nothing else happens here.
                        int visibleItemCount = feeds.size();
                        int totalItemCount = verticalManager.getChildCount();
                        int pastVisiblesItems = verticalManager.findFirstVisibleItemPosition();
                        if ((pastVisiblesItems + totalItemCount) >= visibleItemCount) {
                            Log.v("scroll", "scrolled"+pastVisiblesItems);
                        }
                    }
                    }
            });

            nestedScrollView.getViewTreeObserver()
                    .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            // The scroll view's last child is its content, so diff is the gap
                            // between the content's bottom and the viewport's bottom. For example,
                            // a content bottom of 2400, a height of 1800 and scrollY of 600 give
                            // 0, which means the view is scrolled fully to the end.
                            View view = nestedScrollView.getChildAt(nestedScrollView
                                    .getChildCount() - 1);
                            int diff = (view.getBottom() - (nestedScrollView
                                    .getHeight() + nestedScrollView
                                    .getScrollY()));

                            // The listener runs on every scroll change anywhere in the tree, so
                            // each change that lands exactly on the end requests feeds again.
                            if (diff == 0) {
                                presenter.getFeeds();
                            }
                        }
                    });



            // Starts empty (null list); banners arrive later through showBannerEvents.
            adapterViewPager = new CustomEventsAdapter(getMainActivity(), null, this);
            Utilities.picasso(getMainActivity()).load(getMainActivity().getLoginLogo()).placeholder(R.drawable.fot).into(imgClubLogo);


            // Employees get the add-post button and lose the filter icon; everyone else gets the
            // filter icon instead.
            if(getMember().isEmployee()) {
                showAddFeedButton();
            }else {
                hideAddFeedButton();
            }

        }
        catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void loadProfilePicture() {
        try {
            ImageInfo imageInfo = new ImageInfo();
            String memberImage = getMember().getPictureImage() != null ? getMember().getPictureImage().getImageInfo() : "drawable://" + R.drawable.fot;
            imageInfo.setImageUrl(memberImage);
            imageInfo.setTitle(getMember().getOnlineName());
            imageInfo.setImageDescription("");
            getMainActivity().showImageViewEdit(imageInfo, getMemberId());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Called from afterTextChanged with the new length: any text shows the cross, which the search
     * box's touch listener treats as a clear button, and empty text shows the search icon.
     */
    private void manageCrossButton(int charCount) {
        if (charCount > 0) {
            edtSearchMenu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCross, null);
        } else {
            edtSearchMenu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSearch, null);
        }
    }

    /**
     * Takes no arguments; everything the screen needs is loaded by the presenter after the view is
     * created.
     */
    public static BaseFragment newInstance() {
        return new FeedFragmentNewDesign();
    }

    /**
     * Used by any touch on the root view, by opening the filter popup and by the keyboard's Done
     * action.
     */
    private void resetFocus() {
        try {
            hideKeyboard();
            edtSearchMenu.clearFocus();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void resetSearch() {
        if (getText(edtSearchMenu).length() > 0) {
            // Emptying the field also fires the text watcher, which swaps the cross back to the
            // search icon.
            edtSearchMenu.setText("");
            presenter.clearSearch();
            hideKeyboard();
        }
    }

    /**
     * The top-bar counter is only updated when a top bar is attached, but the launcher badge is
     * always set to the same count.
     */
    private void setNotificationsSize(int counter) {
        try {
            if (getCustomTopBar() != null) {
                getCustomTopBar().setNotificationsCounter(counter, this);
            }
            ShortcutBadger.applyCount(getActivity(), counter);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    protected void applyFragmentTheme() {
        try {
            Drawable drawableForButtons = Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded_corner_button_line);
            btnViewAll.setBackground(drawableForButtons);

            BaseApplication.themeManager.applyH2TextStyle(txtTop);
            BaseApplication.themeManager.applyBoldStyle(txtTop);
            BaseApplication.themeManager.applyBackgroundFontColor(txtTop);

            themeManager.applyCustomFontColor(txtBottom, Constants.TEE_SHEET_TOP_BAR_COLOR);

            themeManager.applyCustomFontColor(txtBottom, Constants.TEE_SHEET_TOP_BAR_COLOR);
            themeManager.applyCustomFontColor(btnViewAll, Constants.TEE_SHEET_TOP_BAR_COLOR);

            edtSearchMenu.setHintTextColor(getResources().getColor(R.color.edittextfont));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void clearBanners() {
        try {
            adapterViewPager.clearList();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void clearFeeds() {
        try {
            feeds.clear();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Layout for non-employees: the add-post button is removed from the layout and the filter icon
     * takes its place.
     */
    public void hideAddFeedButton() {
        btnAddPost.setVisibility(View.GONE);
        icMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {

    }

    /**
     * Removes the icon that opens the post-type filter popup.
     */
    @Override
    public void hideFilterTypes() {
        try {
            icMore.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Counterpart of showRefreshButton; it collapses the bar whose label reloads the feed from
     * scratch.
     */
    @Override
    public void hideRefreshButton() {
        try {
            Utilities.collapse1(viewRefresh);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

        }
    }

    /**
     * Runs last in onViewCreated, after the views and listeners exist, because the presenter calls
     * back into this view. If construction throws, presenter stays null, and the lifecycle methods
     * below check for that.
     */
    public void initPresenters() {
        try {
            presenter = new FeedsPOpsImpl(getMainActivity(), this, getMember());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void navigateToAddFeed(ArrayList<PostType> postTypes) {
        replaceFragment(AddFeedFragment.newInstance(null, postTypes));
    }

    @Override
    public void navigateToAnnouncement(Feed feed) {
        try {
            if (feed != null) {
                switch (feed.getAnnouncementType()) {
                    case 2:
                        try {
                            SideMenuItem sideMenuItem = new SideMenuItem();
                            WebPage webPage = new WebPage();
                            sideMenuItem.setAppMenuItemName(feed.getTitle());
                            webPage.setUrl(feed.getContent());
                            HomeInfo homeInfo = getMainActivity().info;
                            if(homeInfo != null && homeInfo.getSsoParameters() != null) {
                                ArrayList<PageParameterKeyValue> pageParameters = new ArrayList<>();
                                // Each SSO entry from the main activity's home info becomes one
                                // key-value pair on the web page; only the keys are logged.
                                // Because the screen is built inside this check, nothing opens
                                // when home info or its SSO parameters are missing.
                                for (Map.Entry<String, String> entry : homeInfo.getSsoParameters().entrySet()) {
                                    Utilities.logSystem("Key: " + entry.getKey());
                                    PageParameterKeyValue pageParameterKeyValue = new PageParameterKeyValue();
                                    pageParameterKeyValue.setKey(entry.getKey());
                                    pageParameterKeyValue.setValue(entry.getValue());
                                    pageParameters.add(pageParameterKeyValue);
                                }

                                webPage.setPageParameterKeyValue(pageParameters);

                                sideMenuItem.setWebPage(webPage);
                                Bundle args = new Bundle();
                                // The menu item travels to the target screen as JSON under
                                // HomeFragment.KEY_WEB_VIEW in its arguments.
                                args.putString(HomeFragment.KEY_WEB_VIEW, gson.toJson(sideMenuItem));
                                BaseFragment w2Fragment = PdfPageFragment.newInstance();
                                w2Fragment.setArguments(args);
                                replaceFragment(w2Fragment);
                            }

            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
            break;
            // No SSO parameters are attached here, so this type opens even when home info is
            // missing.
            case 3:
                try {
                    SideMenuItem sideMenuItem = new SideMenuItem();
                    WebPage webPage = new WebPage();
                    sideMenuItem.setAppMenuItemName(feed.getTitle());
                    webPage.setUrl(feed.getContent());
                    sideMenuItem.setWebPage(webPage);
                    Bundle args = new Bundle();
                    args.putString(HomeFragment.KEY_WEB_VIEW, gson.toJson(sideMenuItem));
                    BaseFragment w2Fragment = WebPageFragment.newInstance();
                    w2Fragment.setArguments(args);
                    replaceFragment(w2Fragment);
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            // No URL is involved; the title and content are handed over directly as
            // GeneralDetails.
            case 4:
                replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(feed.getTitle(), feed.getContent())));
                break;
            // Same steps as type 2, except that the result opens in WebPageFragment instead of
            // PdfPageFragment.
            case 5:
                try {
                    SideMenuItem sideMenuItem = new SideMenuItem();
                    WebPage webPage = new WebPage();
                    sideMenuItem.setAppMenuItemName(feed.getTitle());
                    webPage.setUrl(feed.getContent());
                    HomeInfo homeInfo = getMainActivity().info;
                    if(homeInfo != null && homeInfo.getSsoParameters() != null) {
                        ArrayList<PageParameterKeyValue> pageParameters = new ArrayList<>();
                        for (Map.Entry<String, String> entry : homeInfo.getSsoParameters().entrySet()) {
                            Utilities.logSystem("Key: " + entry.getKey());
                            PageParameterKeyValue pageParameterKeyValue = new PageParameterKeyValue();
                            pageParameterKeyValue.setKey(entry.getKey());
                            pageParameterKeyValue.setValue(entry.getValue());
                            pageParameters.add(pageParameterKeyValue);
                        }

                        webPage.setPageParameterKeyValue(pageParameters);

                        sideMenuItem.setWebPage(webPage);
                        Bundle args = new Bundle();
                        args.putString(HomeFragment.KEY_WEB_VIEW, gson.toJson(sideMenuItem));
                        BaseFragment w2Fragment = WebPageFragment.newInstance();
                        w2Fragment.setArguments(args);
                        replaceFragment(w2Fragment);
                    }

                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
               }
            }
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }

    @Override
    public void navigateToCampaign(Feed feed) {
        try {
            String memberName = feed.getOwnerName();
            if (memberName != null && feed.getContent() != null) {
                replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(memberName, feed.getContent(), feed.getAdditionalInfo())));
            } else {
               showInfoDialog("Content not found");
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void navigateToDocument(Feed feed) {
        try {
            String fileName = feed.getFilePath();
            if (fileName != null && fileName.contains("pdf")) {

                Bundle bundle = new Bundle();
                bundle.putString("receiver_file_path", feed.getFilePath());
                bundle.putBoolean(Constants.KEY_IS_DOCUMENT, true);
                bundle.putString("KEY_TYPE", feed.getTitle());
                PdfPageFragment fragobj = new PdfPageFragment();
                fragobj.setArguments(bundle);
                replaceFragment(fragobj);
            } else {
                Utilities.downLoadAnyFile(getMainActivity(), feed.getFilePath(), new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object obj, int status) {
                        // Status 1 means the download succeeded and obj is the saved File; any
                        // other status shows the processing-error dialog.
                        if (status == 1) {
                            File file = (File) obj;
                            Utilities.handleFile(getMainActivity(), file);
                        } else {
                            showInfoDialog(getString(R.string.error_on_processing));
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void navigateToEditFeed(Feed feed, ArrayList<PostType> types) {
        replaceFragment(AddFeedFragment.newInstance(feed.getFeedRequest(), types));
    }

    @Override
    public void navigateToEvents(int eventId) {
        try {
            getMainActivity().handleEventNavigationByEventId(eventId, getMemberId());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void navigateToShare(EventChat eventChat) {
        try {
            replaceFragment(ChatShareFragment.newInstance(eventChat, 6));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void navigateToStatement(Feed feed) {
        try {
            replaceFragment(MyAccountsFragment.newInstance());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void navigateToVideo(Feed feed) {
        try {
            startActivity(ExoPlayerActivity.getStartIntent(getMainActivity(), feed.getFilePath()));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void notifyChangeAt(Feed feed) {
        try {
            feedsAdapter.notifyItemChanged(feeds.indexOf(feed));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            feedsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            // A hidden feed only toggles its hidden state. A visible feed owned by the current
            // member goes to the add-or-edit flow; anyone else's goes to navigation.
            case R.id.cardViewMain:
                Feed feedPlaceHolder = (Feed) view.getTag();
                if (feedPlaceHolder != null && feedPlaceHolder.isHidden()) {
                    presenter.mangeHideUnHide(feedPlaceHolder);
                } else {
                    if (feedPlaceHolder.getOwnerId() == getMemberId()) {
                        presenter.addOrEditFeed(view.getTag());
                    } else {
                        presenter.manageNavigation(view.getTag());
                    }
                }
                break;
            case R.id.txtTitle:
            case R.id.btnVideo:
            case R.id.btnDocument:
                presenter.manageNavigation(view.getTag());
                break;

            // Document and video files go through the presenter's navigation; any other file is
            // opened in the image viewer.
            case R.id.imgGallery:

                Feed feedVideo = (Feed) view.getTag();
                if (Utilities.isDocument(feedVideo.getFilePath()) || Utilities.isVideo(feedVideo.getFilePath())) {
                    presenter.manageNavigation(feedVideo);
                } else {
                    showImage((Feed) view.getTag());
                }
                break;

            case R.id.btnHideUnHide:
                presenter.mangeHideUnHide((Feed) view.getTag());
                break;

            case R.id.btnLike:
                presenter.mangeLikeUnlike((Feed) view.getTag());
                break;

            case R.id.btnComment:
                presenter.mangeSeeMore((Feed) view.getTag());
                break;

            case R.id.btnShare:
                presenter.manageShare((Feed) view.getTag());
                break;
            default:
                presenter.manageNavigation(view.getTag());
                break;
            }
        }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feed_new_design, container, false);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        // presenter stays null if initPresenters never ran or its creation failed.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets its own presenter, so this one leaves the bus with the view it drew.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        resetFocus();
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        initPresenters();

        vpPagerEvents = (ViewPager) view.findViewById(R.id.vpPagerEvents);
        vpPagerEvents.setBackgroundColor(Color.TRANSPARENT);
        vpPagerEvents.setAdapter(adapterViewPager);
        adapterViewPager.notifyDataSetChanged();
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setViewPager(vpPagerEvents);
        // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB" for the theme's primary
        // color code.
        mIndicator.setFillColor(Color.parseColor((theme.getPalette().getPrimaryColor().getColorCode())));

        // The bottom label keeps its layout text unless the configured client name is non-empty.
        if(Utilities.notNullOrEmpty(Configuration.getInstance().getClient().getClientName())) {
            txtBottom.setText(Configuration.getInstance().getClient().getClientName());
        }
      }

    /**
     * The next timer tick advances from this value, so setting it moves where the auto-scroll
     * continues.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (HomeAbstractFragment.index == NewDesignsConstants.FEED) {
            customTopBar.hideRightIcons();

            customTopBar.setTitle(Configuration.getInstance().getClient().getClientName());

            customTopBar.setNotificationClickListener(R.drawable.ic_notification, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getMainActivity().replaceNotificationsScreen();
                }
            });

            if (prefHelper != null && prefHelper.getGlanceResponse() != null) {
                if (prefHelper.getGlanceResponse().getNotificationCount() > 0) {
                    setNotificationsSize(prefHelper.getGlanceResponse().getNotificationCount());
                }

                setNotificationsSize(prefHelper.getGlanceResponse().getNotificationCount());
            }

            customTopBar.getTitleText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Posts a LOAD message with "Load_home" on the default greenrobot
                        // EventBus, where any WebSocketEvent subscriber receives it.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.LOAD, "Load_home"));
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });
            expand(getCustomTopBar());
        }
    }

    @Override
    protected void setEventListeners() {

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                try {
                    // The swipe spinner is stopped right away instead of waiting for data to
                    // arrive.
                    swipeToRefresh.setRefreshing(false);
                    if (presenter != null) {
                        // Clearing the text fires the watcher, which clears the search; then the
                        // list is emptied and the presenter starts over through resetSearching.
                        if (getText(edtSearchMenu).length() > 0) {
                            edtSearchMenu.setText("");
                        }
                        clearFeeds();
                        presenter.resetSearching();
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }
        });


        edtSearchMenu.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSearchMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                // Only the finger lift counts. A lift within the right drawable's width of the
                // right edge clears the search: with a right edge of 1000 and a 48-pixel drawable,
                // any x of 952 or more clears it. Consuming the event keeps the tap from also
                // placing the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // index 2 is the right-hand compound drawable
                    if (event.getRawX() >= (edtSearchMenu.getRight() - edtSearchMenu.getCompoundDrawables()[2].getBounds().width())) {
                        resetSearch();
                        handled = true;
                    }
                }
                return handled;
            }
        });

        edtSearchMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                manageCrossButton(s.length());
                // Every edit with text left in it asks for a delayed search; erasing the last
                // character clears the search.
                if (s.length() > 0) {
                    presenter.delayedSearch(s.toString());
                } else {
                    presenter.clearSearch();
                }
            }
        });

        edtSearchMenu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Done hides the keyboard and searches with the full current text, and is consumed
                // so the keyboard takes no default action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetFocus();
                    presenter.delayedSearch(getText(edtSearchMenu));
                    handled = true;
                }
                return handled;
            }
        });

        btnViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full list of upcoming events in place of this screen.
                replaceFragment(UpComingEventsFragment.newInstance());

            }
        });

        lblRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reloads the feed from scratch; unlike swipe-to-refresh, it leaves any search
                    // text in place.
                    clearFeeds();
                    presenter.resetSearching();
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }
        });

        icMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.manageFilter();
            }
        });

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProfilePicture();
            }
        });

    }

    /**
     * Expects the last banner index, not the count; showBannerEvents passes size minus one.
     */
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * A fresh click listener is attached on each call; a tap asks the presenter to start a new
     * post.
     */
    public void showAddFeedButton() {
        try {
            btnAddPost.setVisibility(View.VISIBLE);
            icMore.setVisibility(View.GONE);
            btnAddPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.manageNewPost();
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showBannerEvents(ArrayList<BannerEvent> bannerEvents) {
        try {
            setTotalPages(bannerEvents.size() - 1);
            relBanners.setVisibility(View.VISIBLE);
            adapterViewPager.clearList();
            adapterViewPager.addAllItems(bannerEvents);
            initAutoScroll();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showFeedFilter(final List<PostType> list) {
        try {
            icMore.setImageResource(R.drawable.ic_arrow_up);
            resetFocus();
            LayoutInflater layoutInflaterPaymentMode = (LayoutInflater) getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popUpView = layoutInflaterPaymentMode.inflate(R.layout.layout_logout, null);
            LinearLayout homeLayout = (LinearLayout) popUpView.findViewById(R.id.homeLayout);

            TextView confirmButton = (TextView) popUpView.findViewById(R.id.confirmButton);
            TextView txtFilter = (TextView) popUpView.findViewById(R.id.txtFilter);

            themeManager.applyCustomFontColor(confirmButton, Constants.TEE_SHEET_TOP_BAR_COLOR);
            themeManager.applyCustomFontColor(txtFilter, Constants.TEE_SHEET_TOP_BAR_COLOR);

            confirmButton.setBackgroundResource(R.drawable.rounded_corner_view_dark);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpFeedsFilter.dismiss();
                    presenter.loadFeedsWithFilter();
                }
            });

                // Each row is built from layout_postypes and added to the popup's homeLayout. The
                // row's tag holds its PostType, so its background shows the current selection from
                // the start.
                for (PostType office : list) {
                    LayoutInflater inflater = (LayoutInflater) getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.layout_postypes, null);
                    homeLayout.addView(view);
                    LinearLayout linMain = (LinearLayout) view.findViewById(R.id.linMain);
                    linMain.setTag(office);
                    handleBackgroundForFilter(linMain);
                    TextView txtLabel = (TextView) view.findViewById(R.id.txtLabel);
                    txtLabel.setText(office.getPostTypeName());
                    final Switch aSwitch = (Switch) view.findViewById(R.id.switchButton);
                    // The switch is tagged with its row, and the row with its PostType, so the
                    // listener gets from switch to row to PostType without needing the loop
                    // variable.
                    aSwitch.setTag(linMain);
                    aSwitch.setChecked(office.isSelected());
                    aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            try {
                                View tagView = (View) compoundButton.getTag();
                                PostType tagOffice = (PostType) tagView.getTag();
                                tagOffice.setSelected(b);
                                handleBackgroundForFilter(tagView);
                            } catch (Exception ex) {
                                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                            }
                        }
                    });
                }

            popUpFeedsFilter = new PopupWindow(popUpView, linSearchBar.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            popUpFeedsFilter.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent background together with outside-touchable and focusable lets a tap
            // outside or the back key dismiss the popup, which runs the dismiss listener below.
            popUpFeedsFilter.setOutsideTouchable(true);
            popUpFeedsFilter.setFocusable(true);
            popUpFeedsFilter.update();
            popUpFeedsFilter.showAsDropDown(linSearchBar);

            popUpFeedsFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    icMore.setImageResource(R.drawable.ic_arrow_down);
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showFeeds(final ArrayList<Feed> feeds) {
        try {
            this.feeds.addAll(feeds);
            feedsAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showFilterButton() {
        try {
            icMore.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showImage(final Feed feedPlaceHolder) {
        try {
            if (feedPlaceHolder != null) {
                ImageInfo imageInfo = new ImageInfo();
                // Paths containing "http" are used as they are; anything else is treated as
                // relative to the application root, so "uploads/a.jpg" becomes the root followed
                // by "uploads/a.jpg". The feed title serves as both title and description.
                String imageUrl = Utilities.notNullOrEmpty(feedPlaceHolder.getFilePath()) && feedPlaceHolder.getFilePath().contains("http") ? feedPlaceHolder.getFilePath() : Utilities.getApplicationRoot() + feedPlaceHolder.getFilePath();
                imageInfo.setImageUrl(imageUrl);
                imageInfo.setTitle(feedPlaceHolder.getTitle());
                imageInfo.setImageDescription(feedPlaceHolder.getTitle());
                Bundle args = new Bundle();
                args.putString(Constants.KEY_IMAGE_INFO, gson.toJson(imageInfo));
                args.putBoolean(Constants.KEY_IMAGE_INFO_GENERAL_PH, true);
                ViewImageFragment viewImageFragment = new ViewImageFragment();
                viewImageFragment.setArguments(args);
                replaceFragment(viewImageFragment);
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
    public void showMemberImageView(final String imagePath) {
        try {
            if (imagePath != null) {
                if (Utilities.picasso(getMainActivity()) != null) {
                    if (imagePath != null) {
                        // MemoryPolicy.NO_CACHE makes Picasso skip its memory cache, so a changed
                        // picture at the same URL is fetched again rather than served from memory.
                        Utilities.picasso(getMainActivity()).load(imagePath).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.fot).into(imgProfile);
                    }
                }
            } else {
                if (Utilities.picasso(getMainActivity()) != null) {
                    Utilities.picasso(getMainActivity()).load(R.drawable.fot).placeholder(R.drawable.fot).into(imgProfile);
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void showRefreshButton() {
        try {
            Utilities.expand1(viewRefresh);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
