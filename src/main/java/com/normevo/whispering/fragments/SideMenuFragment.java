/*
 * Fills the drawer from three sources: the signed-in member for the header, the server for the
 * menu items, and a local broadcast that marks an item as selected. onViewCreated builds the
 * adapter over menuItems, shows the header, starts the load and registers the receiver, which
 * onDestroyView unregisters. A tap on a row and a tap on a tagged view inside a row both end in
 * MainActivity's handleEventListener with that SideMenuItem.
 */
package com.normevo.whispering.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.SideMenuBinder;

import java.util.ArrayList;

/**
 * The drawer of the old design: the member's header and the club's menu items from the server;
 * a tap opens the item's screen.
 */
public class SideMenuFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Simple name of the screen on top of the stack.
     */
    public static String currentTopFragment;

    @BindView(R.id.profile_picture)
    RoundedImageView profilePicture;
    @BindView(R.id.txtLblWelcome)
    AnyTextView txtLblWelcome;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.list_menu)
    ScrollListenerListView listMenu;
    @BindView(R.id.view_scroller)
    ImageView viewScroll;
    @BindView(R.id.rel_side_menu)
    RelativeLayout relSideMenu;
    @BindView(R.id.img_member_card)
    ImageView imgMemberCard;
    @BindView(R.id.linHeader)
    LinearLayout linHeader;

    private ArrayListAdapter<SideMenuItem> adapter;
    /**
     * The list the adapter was built on, which is also saved to preferences after each load. It is
     * final, so the adapter always works on this same list.
     */
    private final ArrayList<SideMenuItem> menuItems = new ArrayList<>();

    /**
     * Expects the KEY_EVENT extra to hold a SideMenuItem as JSON. A missing extra parses to null
     * and leaves the selection as it is.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SideMenuItem item = gson.fromJson(intent.getStringExtra(Constants.KEY_EVENT), SideMenuItem.class);
            if (item != null) {
                selectItem(item.getAppMenuItemId());
            }
        }
    };

    public static SideMenuFragment newInstance() {
        return new SideMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder gets this fragment as its listener, which is how taps on tagged views reach
        // onClick below.
        adapter = new ArrayListAdapter<>(getActivity(), menuItems, new SideMenuBinder(getActivity(), this));
        listMenu.setAdapter(adapter);
        listMenu.setOnItemClickListener(this);
        showMember();
        loadMenuItems();
        // Registered only after the adapter exists, because the receiver's selectItem redraws
        // through it. onDestroyView unregisters it to match.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("com.whispering.refresh_side_menu"));
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySideMenuColor(relSideMenu);
        themeManager.applySideMenuFontColor(txtLblWelcome);
        themeManager.applySideMenuFontColor(txtUserName);
    }

    /**
     * Left empty so that the drawer never changes the top bar.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
    }

    private void showMember() {
        Member member = getMember();
        // Without a signed-in member the header greets a guest. A member without a picture keeps
        // the layout's default image.
        if (member != null) {
            txtLblWelcome.setText("Welcome");
            txtUserName.setText(member.getFullName());
            if (member.getPictureImage() != null) {
                Utilities.displayImage(getActivity(), member.getPictureImage().getMemberProfileImageInfo(), profilePicture, R.drawable.ic_side_menu_placeholder);
            }
        } else {
            txtLblWelcome.setText("Welcome");
            txtUserName.setText("Guest");
        }
    }

    /**
     * A member gets the club's menu for members, a guest the guest menu.
     */
    private void loadMenuItems() {
        OnFetchData callback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // isAdded guards against a response that arrives after the fragment has left its
                // activity. An invalid or empty response keeps the current items.
                if (response.isValid() && response.getResponse() != null && isAdded()) {
                    // Cleared first so a second load replaces the items instead of adding to them.
                    menuItems.clear();
                    adapter.addAll((ArrayList<SideMenuItem>) response.getResponse());
                    // The newly loaded items are also stored in preferences.
                    prefHelper.putMenuItems(menuItems);
                }
            }
        };
        if (getMember() != null) {
            new SideMenuItemManager(getActivity()).loadMenuItems(getMemberId(), callback);
        } else {
            new SideMenuItemManager(getActivity()).loadGuestMenuItems(callback);
        }
    }

    private void selectItem(int appMenuItemId) {
        for (SideMenuItem item : menuItems) {
            // With items 3, 5 and 7 and id 5, only item 5 ends up selected. An id matching no item
            // clears every selection.
            item.setSelected(item.getAppMenuItemId() == appMenuItemId);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SideMenuItem item = adapter.getItem(position);
        // The row is marked as selected before the item is handed to the activity.
        selectItem(item.getAppMenuItemId());
        getMainActivity().handleEventListener(item);
    }

    @Override
    public void onClick(View view) {
        // Views without a SideMenuItem tag are ignored.
        if (view.getTag() instanceof SideMenuItem) {
            getMainActivity().handleEventListener((SideMenuItem) view.getTag());
        }
    }
}
