/*
 * Runs a bottom bar with three tabs (home, feed, menu) that swaps child fragments inside
 * frameChildContent and enlarges the icon of the chosen tab. onCreateView inflates and binds the
 * views. onViewCreated then fills parallel lists of child fragments, icons and labels, records
 * each icon's starting size and sizes the icons for home. It hides the feed tab when the settings
 * turn it off, then creates the presenter. A tap runs a select method that resizes the icons and,
 * when the tab changes, calls the presenter's manageBottomTab, which calls back into
 * showMarkedOption to recolor the bar and show or add the child fragment. The static index records
 * the chosen tab, and the presenter also turns bus events into calls that show or hide the menu
 * dot and the new-feed icon.
 */
package com.normevo.whispering.newdesign.front;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NewDesignsConstants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.newdesign.front.feed.FeedFragmentNewDesign;
import com.normevo.whispering.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.whispering.newdesign.front.menu.MenuFragmentNewDesign;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class HomeAbstractFragment extends BaseFragment implements View.OnClickListener, HomeAbstractOperations {

    View view;
    @BindView(R.id.frame_child_content)
    FrameLayout frameChildContent;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.lin_bottom_view)
    LinearLayout linBottomView;
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.txt_home_label)
    AnyTextView txtHomeLabel;
    @BindView(R.id.ling_home)
    LinearLayout lingHome;

    @BindView(R.id.img_feed)
    ImageView imgFeed;
    @BindView(R.id.txt_feed)
    AnyTextView txtFeed;
    @BindView(R.id.lin_feed)
    RelativeLayout linFeed;


    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.img_feed_icon)
    ImageView imgFeedIcon;

    @BindView(R.id.txt_menu)
    AnyTextView txtMenu;
    @BindView(R.id.lin_menu)
    RelativeLayout linMenu;

    @BindView(R.id.img_new_dot)
    ImageView imgNewDot;

    /**
     * Pixel sizes read from each icon's layout params in onViewCreated, used as the unselected
     * size; the select methods add 15dp to the chosen icon and put the others back to these
     * values.
     */
    private int homeHeight, homeWidth, feedHeight, feedWidth, menuHeight, menuWidth;
    /**
     * The lists of icons, labels and fragments run in parallel, indexed by tab position 0 to 2:
     * showMarkedOption uses the same j for icons and labels and the same position for fragments.
     */
    private ArrayList<ImageView> listBottomView=new ArrayList<>();
    private ArrayList<AnyTextView> textViews=new ArrayList<>();
    private ArrayList<BaseFragment> listFragmnts=new ArrayList<>();

    /**
     * Static, so all instances share it; showMarkedOption sets it, and refreshTopBar and the
     * select guards read it.
     */
    public static int index=0;
    /**
     * Loaded in onCreate; onViewCreated reads isShowMobileFeed from it to decide whether the feed
     * tab is shown.
     */
    public SettingsConfiguration settingsConfiguration;

    public static BaseFragment newInstance() {
        HomeAbstractFragment homeFragment = new HomeAbstractFragment();
        return homeFragment;
    }

    @Override
    protected void applyFragmentTheme() {
        try{
            // Throws are logged rather than raised, so this can run before or after the views are
            // bound without crashing.
            themeManager.applyBackgroundCustomColor(container, "#EDF0F1");
            themeManager.applyPrimaryColor(linBottomView);
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }


    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideMenuDot() {
        try {
            imgNewDot.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideNewFeedButton() {
        try {
            imgFeedIcon.setVisibility(View.GONE);

        } catch (Exception e) {
        }
    }

    @Override
    public void homeMenu() {
        try {
            // Goes through whatever click listener lingHome has; setEventListeners sets it to
            // selectHome, so the presenter's LOAD event lands on the home tab.
            lingHome.performClick();
        } catch (Exception e) {
        }
    }

    /**
     * Set only by initPresenters and unregistered in onDestroy; it stays null until onViewCreated
     * reaches initPresenters.
     */
    HomeAbstractPOpsImpl presenter;

    public void initPresenters() {
        try {
            // Unregistering the previous presenter first keeps a single bus subscriber for this
            // fragment when the view is recreated.
            if (presenter != null) {
                presenter.unRegisterBus();
            }
            presenter = new HomeAbstractPOpsImpl(getMainActivity(), this);
            presenter.registerEventBus();
            // The initial showing of a child fragment happens here, through the presenter calling
            // back into showMarkedOption.
            presenter.manageBottomTab(NewDesignsConstants.DEFAULT);
            // A null prefHelper or a false flag both lead to the dot being hidden.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this returns null, onViewCreated fails at isShowMobileFeed after the icons are sized,
        // and initPresenters is then skipped.
        settingsConfiguration = prefHelper.getSettingsConfiguration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home_abstract_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null here if initPresenters never ran, e.g. when onViewCreated threw before
        // reaching it.
        if (presenter != null) {
            presenter.unRegisterBus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs onResume again on the selected child so it also refreshes when this host resumes.
        refreshTopBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            // New child instances are made each time the view is created; their order here fixes
            // the tab positions.
            BaseFragment homeFragment = HomeFragmentNewDesign.newInstance();
            BaseFragment feedFragment = FeedFragmentNewDesign.newInstance();
            BaseFragment menuFragment = MenuFragmentNewDesign.newInstance();

            // Clearing first stops a recreated view from adding a second set of entries, which
            // would shift nothing but grow each list past three.
            listFragmnts.clear();
            listFragmnts.add(homeFragment);
            listFragmnts.add(feedFragment);
            listFragmnts.add(menuFragment);

            listBottomView.clear();
            listBottomView.add(imgHome);
            listBottomView.add(imgFeed);
            listBottomView.add(imgMenu);

            textViews.clear();
            textViews.add(txtHomeLabel);
            textViews.add(txtFeed);
            textViews.add(txtMenu);


            // Captured before selectHome changes any params, so the baseline is the size from the
            // layout; reading it afterwards would include the added 15dp. If the layout used
            // wrap_content or match_parent, the stored value is that negative constant.
            homeHeight = imgHome.getLayoutParams().height;
            homeWidth = imgHome.getLayoutParams().width;

            feedHeight = imgFeed.getLayoutParams().height;
            feedWidth = imgFeed.getLayoutParams().width;


            menuHeight = imgMenu.getLayoutParams().height;
            menuWidth = imgMenu.getLayoutParams().width;


            // Only sizes the icons and labels here; the tab content is shown by the
            // manageBottomTab call in initPresenters below.
            selectHome();

            if(!settingsConfiguration.isShowMobileFeed()){
                linFeed.setVisibility(View.GONE);
            }

            initPresenters();

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());

        }

    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        if(topBar!=null){
            // The host's top bar shows no right icons; children can set their own when shown.
            topBar.hideRightIcons();
        }
    }

    @Override
    protected void setEventListeners() {
        // Each icon and its surrounding layout call the same selector, so a tap on either one
        // selects the tab.
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHome();
            }
        });
        lingHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHome();
            }
        });
        imgFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFeed();
            }
        });
        linFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFeed();
            }
        });
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMenu();
            }
        });
        linMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMenu();
            }
        });

    }

    /**
     * Adds Utilities.dpToPx(convert) to a pixel size; for example, if dpToPx(15) returns 30, a 60
     * px icon becomes 90 px. With a negative size such as the wrap_content constant (-2), the
     * result is 28.
     */
    private int getLayoutSize(int size,int convert){
        return (Utilities.dpToPx(convert)+size);
    }

    private void refreshTopBar(){
        try{
            for (int i = 0; i <listFragmnts.size() ; i++) {
                // Only the child at the current index gets onResume, and only while it is visible;
                // hidden tabs are skipped.
                if(listFragmnts.get(i)!=null && listFragmnts.get(i).isVisible()) {
                    if(index==i) {
                        listFragmnts.get(i).onResume();
                    }
                }
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }
    /**
     * The menu label is hidden and the other two labels shown, the menu icon is enlarged and the
     * others go back to their stored sizes.
     */
    private void selectMenu(){
        try {
            txtFeed.setVisibility(View.VISIBLE);
            txtMenu.setVisibility(View.GONE);
            txtHomeLabel.setVisibility(View.VISIBLE);
            int modifiedWidth = getLayoutSize(menuWidth, 15);
            int modifiedHeight = getLayoutSize(menuHeight, 15);
            // Each icon gets new params of its parent's layout type, LinearLayout for imgHome and
            // RelativeLayout for the others, with horizontal centering re-added because new params
            // carry no rules.
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(modifiedWidth, modifiedHeight);
            parm.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgMenu.setLayoutParams(parm);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(homeHeight, homeHeight);
            imgHome.setLayoutParams(param);

            RelativeLayout.LayoutParams parmsFeeds = new RelativeLayout.LayoutParams(feedWidth, feedHeight);
            parmsFeeds.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgFeed.setLayoutParams(parmsFeeds);
            // The guard skips rebuilding when the menu tab is tapped again; the icon sizing above
            // still runs on every tap.
            if(index!=NewDesignsConstants.MENU) {
                presenter.manageBottomTab(NewDesignsConstants.MENU);

            }

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }

    }
    private void selectFeed(){
        try {

            txtFeed.setVisibility(View.GONE);
            txtMenu.setVisibility(View.VISIBLE);
            txtHomeLabel.setVisibility(View.VISIBLE);

            int modifiedWidth = getLayoutSize(feedWidth, 15);
            int modifiedHeight = getLayoutSize(feedHeight, 15);
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(modifiedWidth, modifiedHeight);
            imgFeed.setLayoutParams(parm);
            LinearLayout.LayoutParams paramm = new LinearLayout.LayoutParams(homeHeight, homeWidth);
            imgHome.setLayoutParams(paramm);
            RelativeLayout.LayoutParams hparm = new RelativeLayout.LayoutParams(menuWidth, menuHeight);
            hparm.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgMenu.setLayoutParams(hparm);

            // Moving to the feed tab from another tab hides the new-feed icon before the feed
            // content is shown.
            if(index!=NewDesignsConstants.FEED) {
                hideNewFeedButton();
                presenter.manageBottomTab(NewDesignsConstants.FEED);

            }

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }

    }
    private void selectHome(){
        try {

            txtHomeLabel.setVisibility(View.GONE);
            txtMenu.setVisibility(View.VISIBLE);
            txtFeed.setVisibility(View.VISIBLE);

            int modifiedWidth = getLayoutSize(homeWidth, 15);
            int modifiedHeight = getLayoutSize(homeHeight, 15);
            LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(modifiedWidth, modifiedHeight);
            imgHome.setLayoutParams(parm);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(menuWidth, menuHeight);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgMenu.setLayoutParams(params);

            RelativeLayout.LayoutParams parmsFeeds = new RelativeLayout.LayoutParams(feedWidth, feedHeight);
            parmsFeeds.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgFeed.setLayoutParams(parmsFeeds);
            // A null presenter, as before initPresenters has run, throws here and the catch logs
            // it; the sizing above has already been applied.
            if(index!=NewDesignsConstants.HOME) {
                presenter.manageBottomTab(NewDesignsConstants.HOME);
            }

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * The chosen position is recolored and its child fragment brought forward. For position 1,
     * icons 0 and 2 and their labels get the fixed unselected color, icon 1 gets the theme primary
     * color, and the bar gets the fixed background; position 0 instead uses the font primary color
     * and a primary bar.
     */
    @Override
    public void showMarkedOption(int position) {
        try {
            hideKeyboard();
            // Set before any other step, so the index already reflects the new tab even if a later
            // step throws.
            index=position;
            if (listBottomView != null) {
                for (int j = 0; j < listBottomView.size(); j++) {
                    String colorCode;
                    if (j != position) {
                        colorCode = "#989898";
                    }else {
                        if (j == 0) {
                            colorCode = theme.getFontPrimaryColor();
                            themeManager.applyPrimaryColor(linBottomView);
                        } else {
                            colorCode = theme.getPrimaryColor();
                            themeManager.applyBackgroundCustomColor(linBottomView, "#EDF0F1");
                        }
                    }
                    themeManager.applyIconsColorFilter(listBottomView.get(j), colorCode);
                    themeManager.applyCustomFontColor(textViews.get(j), colorCode);
                }
            }

            // Show the child fragment tagged for the selected tab and hide the rest
            if (!Utilities.isObjectNullOrEmpty(getChildFragmentManager().getFragments())) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                boolean isFragmentPresent = false;
                for (Fragment fragment : fragments) {
                    // Each child gets its own transaction, committed inside the loop.
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    // Tags are matched case-insensitively with the simple class name of the
                    // fragment chosen for this position.
                    if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(listFragmnts.get(position).getClass().getSimpleName())) {
                        ((BaseFragment) fragment).setCustomTopBar(((BaseFragment) fragment).getCustomTopBar());

                        ft.show(fragment);
                        isFragmentPresent = true;
                    } else {
                        ft.hide(fragment);
                    }
                    ft.commit();
                }
                // If no existing child carries the tag, the fragment from the list is added to
                // frameChildContent. A position outside 0 to 2 makes listFragmnts.get throw, which
                // is logged after index has already changed.
                if (!isFragmentPresent) {
                    replaceFragmentWithTag(listFragmnts.get(position), frameChildContent.getId(), true);
                }
            } else {
                replaceFragmentWithTag(listFragmnts.get(position), frameChildContent.getId(), true);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showMenuDot() {
        try {
            imgNewDot.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void showNewFeedButton() {
        try {
            imgFeedIcon.setVisibility(View.VISIBLE);

        } catch (Exception e) {
        }
    }
}
