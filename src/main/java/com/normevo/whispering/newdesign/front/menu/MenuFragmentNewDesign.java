/*
 * A fragment that shows the member's side-menu items in a sectioned four-column sticky-header
 * grid, with a search box, profile picture, pull-to-refresh and a themed top bar. onCreateView
 * inflates and binds the views, then onViewCreated runs initViews and initPresenters, and the
 * presenter is asked to load the menus for the current member id. The presenter answers through
 * the NewMenuVOps callbacks (showMenuItems, showMemberImageView, showMenuDot/hideMenuDot,
 * notifyAt, the empty-view and loader methods). menuItems is shared state: the dot callbacks
 * change flags inside it, and taps on section headers pass it back to the presenter.
 */
package com.normevo.whispering.newdesign.front.menu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.MenuAdapter;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NewDesignsConstants;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.settings.SettingsFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.newdesign.menu.Category;
import com.normevo.whispering.newdesign.front.HomeAbstractFragment;
import com.normevo.whispering.utils.RoundedTransform;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener: it is passed to MenuAdapter so that item and section
 * taps come back to onClick. It is also the touch listener that drops search focus, and the
 * presenter's view interface.
 */
public class MenuFragmentNewDesign extends BaseFragment implements View.OnClickListener, View.OnTouchListener, NewMenuVOps {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    @BindView(R.id.edtSearchMenu)
    AnyEditTextView edtSearchMenu;

    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;

    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeToRefresh;

    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;

    @BindView(R.id.linRoot)
    RelativeLayout linRoot;

    /**
     * Root view inflated in onCreateView.
     */
    View view;
    MenuAdapter menuAdapter;
    NewMenuPOpsImpl presenter;
    private Drawable drawableSearch;
    private RoundedTransform roundedTransform;
    private StickyHeaderGridLayoutManager mLayoutManager;
    /**
     * One inner list per section. It stays empty until showMenuItems replaces it, so the dot
     * methods and section taps have nothing to work on before the first load.
     */
    private List<ArrayList<SideMenuItem>> menuItems = new ArrayList<>();
    private ArrayList<Category> categories = new ArrayList<>();

    private void initViews() {
        // If any step throws, the error is logged and every later step is skipped, so a failure
        // here can leave the search listener unattached.
        try {
            roundedTransform = new RoundedTransform(50, 3, "#00000000");
            // Four spans per row in the grid.
            mLayoutManager = new StickyHeaderGridLayoutManager(4);
            // Headers overlap the item below by the full header height taken from the dimension
            // resource.
            mLayoutManager.setHeaderBottomOverlapMargin(getResources().getDimensionPixelSize(R.dimen.item_header_height));
            // Removals skip the animation: dispatchRemoveFinished ends each remove at once, and
            // returning false means no pending animation is queued.
            recycler.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public boolean animateRemove(final RecyclerView.ViewHolder holder) {
                    dispatchRemoveFinished(holder);
                    return false;
                }
            });
            recycler.setLayoutManager(mLayoutManager);
            drawableSearch = getDrawable(R.drawable.icon_search);
            themeManager.getColoredDrawable(drawableSearch, theme.getFontDisabledColor());
            edtSearchMenu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Each text change runs a search with the whole current text; clearing the
                        // box also hides the keyboard and drops focus.
                        presenter.search(s.toString());
                        if (s.length() == 0) {
                            resetFocus();
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            });
            themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bu_button_selected), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.seperator), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyCustomFontColor(edtSearchMenu, "#000000");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void loadProfilePicture() {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setImageUrl(getMember().getPictureImage() != null ? getMember().getPictureImage().getImageInfo() : "drawable://" + R.drawable.profile_pic_defult_new_design);

        imageInfo.setTitle(getMember().getOnlineName());
        imageInfo.setImageDescription("");

        // The activity's image viewer receives the picture, title and the member id.
        getMainActivity().showImageViewEdit(imageInfo, getMemberId());
    }

    public static BaseFragment newInstance() {
        return new MenuFragmentNewDesign();
    }


    private void resetFocus() {
        try {
            hideKeyboard();
            edtSearchMenu.clearFocus();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    protected void applyFragmentTheme() {
        edtSearchMenu.setHintTextColor(getResources().getColor(R.color.gray_new_ui));
    }

    /**
     * Shows the list first, then hides the empty text only if it is visible, so repeated calls
     * change nothing.
     */
    public void hideEmptyView() {
        try {
            showListView();
            if (txtEmptyView.getVisibility() == View.VISIBLE) {
                txtEmptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showEmptyView() {
        try {
            // Mirror of hideEmptyView: the list is hidden and the empty text shown.
            hideListView();
            if (txtEmptyView.getVisibility() == View.GONE) {
                txtEmptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    public void hideListView() {
        try {
            if (recycler.getVisibility() == View.VISIBLE) {
                recycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    public void showListView() {
        try {
            if (recycler.getVisibility() == View.GONE) {
                recycler.setVisibility(View.VISIBLE);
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
    public void hideMenuDot() {
        try {

            // Set when at least one section holds a matching item, so the adapter is refreshed
            // only if a flag actually changed.
            boolean isDirty = false;
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                for (int i = 0; i < menuItems.size(); i++) {
                    List<SideMenuItem> menuItemList = menuItems.get(i);
                    if (!Utilities.isObjectNullOrEmpty(menuItemList)) {
                        // only the first matching item of each section is updated
                        for (SideMenuItem sideMenuItem : menuItemList) {
                            if (sideMenuItem.getAppMenuItemId() == 123) {
                                isDirty = true;
                                sideMenuItem.setShowDot(false);
                                break;
                            }
                        }
                    }
                }
            }

            // A single full refresh after the scan, rather than one per section.
            if (isDirty) {
                menuAdapter.notifyAllSectionsDataSetChanged();
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void initPresenters() {
        try {
            // The fragment passes itself as the view; manageMenus starts the load whose results
            // come back through showMenuItems.
            presenter = new NewMenuPOpsImpl(getMainActivity(), this);
            presenter.manageMenus(getMemberId());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void notifyAt(int position) {
        try {
            // The position is used as a section index, so only that section is rebound.
            menuAdapter.notifySectionDataSetChanged(position);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        try {
            // The dispatch depends on the tag type: a SideMenuItem tag is handed to the activity
            // to open that item, and an Integer tag is sent with the current menuItems to the
            // presenter's manageSections. A tag of any other type, or none, does nothing.
            if (v.getTag() instanceof SideMenuItem) {
                SideMenuItem sideMenuItem = (SideMenuItem) v.getTag();
                if (sideMenuItem != null) {
                    getMainActivity().handleEventListener(sideMenuItem);
                }
            }
            if (v.getTag() instanceof Integer) {

                presenter.manageSections((Integer) v.getTag(), menuItems);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_menu_new_design, container, false);
        ButterKnife.bind(this, view);
        // Touches on the background and on the list both hide the keyboard and clear search focus.
        view.setOnTouchListener(this);
        recycler.setOnTouchListener(this);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in onViewCreated. If the view was never created it is still null.
        if (presenter != null) {
            presenter.unRegisterBus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so scrolling and clicks still work after
        // focus is dropped.
        resetFocus();
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs first, so the recycler has its layout manager and the search box has its
        // listener before initPresenters starts loading menus.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenters();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        try {
            // The bar is set up only while the home screen's index is on the menu tab: a settings
            // icon on the left, the client name as title and a Logout text on the right.
            if (HomeAbstractFragment.index == NewDesignsConstants.MENU) {
                customTopBar.hideRightIcons();
                customTopBar.leftMenuClickListener(R.drawable.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        replaceFragment(SettingsFragment.newInstance());
                    }
                });

                customTopBar.setTitle(Configuration.getInstance().getClient().getClientName());
                customTopBar.showRightTextClickListener("Logout", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMainActivity().logOutMemberFromServer();
                    }
                });

                expand(customTopBar);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    @Override
    protected void setEventListeners() {
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProfilePicture();
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // The spinner stops at once, and the reload runs without it.
                    swipeToRefresh.setRefreshing(false);

                    if (null != presenter) {
                        // Clearing the box fires afterTextChanged, which runs search("") and
                        // resets focus before the menus are reloaded.
                        edtSearchMenu.setText("");
                        presenter.manageMenus(getMemberId());
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
    }


    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMemberImageView(String imageUrl) {
        try {
            // A non-null URL is loaded with NO_CACHE, which skips the memory cache for both read
            // and write so the current picture is fetched each time. A null URL shows the progress
            // drawable instead.
            if (imageUrl != null) {
                if (Utilities.picasso(getMainActivity()) != null && imageUrl != null) {
                    Utilities.picasso(getMainActivity())
                            .load(imageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .placeholder(R.drawable.profile_pic_defult_new_design)
                            .into(imgProfile);
                }
            } else {
                if (Utilities.picasso(getMainActivity()) != null) {
                    Utilities.picasso(getMainActivity())
                            .load(R.drawable.bu_progress_drawable)
                            .placeholder(R.drawable.profile_pic_defult_new_design)
                            .into(imgProfile);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public void showMenuDot() {
        try {
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                boolean isDirty = false;
                for (int i = 0; i < menuItems.size(); i++) {
                    List<SideMenuItem> menuItemList = menuItems.get(i);
                    if (!Utilities.isObjectNullOrEmpty(menuItemList)) {
                        // only the first matching item of each section is updated
                        for (SideMenuItem sideMenuItem : menuItemList) {
                            if (sideMenuItem.getAppMenuItemId() == 123) {
                                isDirty = true;
                                sideMenuItem.setShowDot(true);
                                break;
                            }
                        }
                    }
                }

                if (isDirty) {
                    menuAdapter.notifyAllSectionsDataSetChanged();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);

        }
    }

    @Override
    public void showMenuItems(List<ArrayList<SideMenuItem>> menuItems, ArrayList<Category> menuCategories) {
        try {
            // For a null or empty result only the empty view is shown; the earlier menuItems,
            // categories and adapter stay as they were.
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                hideEmptyView();
                this.menuItems = menuItems;
                this.categories = menuCategories;
                // A new adapter is built on each load, with this fragment as its click listener.
                menuAdapter = new MenuAdapter(menuItems, getMainActivity(), menuCategories, this);
                recycler.setAdapter(menuAdapter);
            } else {
                showEmptyView();
            }

            // The dot state is applied even when the list is empty. The presenter then calls back
            // showMenuDot or hideMenuDot, and a missing prefHelper counts as hidden.
            if (prefHelper != null && prefHelper.getMenuDot()) {
                presenter.handleMenuDot(Constants.SHOW_DOTS);
            } else {
                presenter.handleMenuDot(Constants.HIDE_DOTS);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

}
