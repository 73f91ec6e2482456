/*
 * Shows a member's addresses as a horizontal strip of address-name tabs over a detail panel, and
 * lets the user add or edit an address in a form inflated into linRoot. onCreate takes the
 * managers, picker, profile properties, member and roster flag from the parent
 * ProfileAbstractFragment. onViewCreated then creates the presenter, which delivers data back
 * through the AddressesVOperations callbacks: properties, addresses, types and countries are
 * stored first, and showHeaderAddresses then builds the strip from the stored addresses. Scrolling
 * the strip picks the center tab, and when the scroll stops, handleAddressTab renders that
 * address. The top-bar menu switches selectedAddressMode; form watchers and picker callbacks write
 * into the shared address field, and Save hands it to the presenter.
 */
package com.normevo.whispering.fragments.user.profile.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.AddressHolder;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SlowRecyclerView;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.lookup.State;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.member.Address;
import com.normevo.whispering.model.member.AddressDetailProperties;
import com.normevo.whispering.model.member.AddressType;
import com.normevo.whispering.utils.CenterLockListener;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.recyclerviews.CustomLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AddressesFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CallbackNextGenPicker, AddressesVOperations {
    // 1 = add, 2 = edit, 3 = view
    public int selectedAddressMode = 3;
    /**
     * Up and down arrow drawables, assigned only in showEditAddress and tinted there with the
     * theme's font background color.
     */
    public Drawable drawableUpArrow;
    public Drawable drawableDownArrow;
    /**
     * Created in initPresenters; every load and save in this class goes through it, and it answers
     * through the view callbacks below.
     */
    AddressPImpl presenter;
    View view;
    /**
     * This field and the next two are copied from the parent fragment in onCreate, so they are
     * only valid after onCreate has run.
     */
    private LookUpManager lookUpManager;
    private MemberManager memberManager;
    private MemberDetails member;
    /**
     * Read from the parent's isFromRoaster and passed unchanged to each getAddressDetailProperties
     * request.
     */
    private boolean fromRoster;
    /**
     * Filled by the presenter through loadAddresses; handleAddresses and the scroll listener index
     * into it with selectedPosition.
     */
    private ArrayList<Address> addresses;
    /**
     * Filled through loadAddressTypes and loadCountries; picker positions index directly into
     * these two lists.
     */
    private ArrayList<AddressType> addressTypes;
    private ArrayList<Country> countries;
    private MemberProfileProperties profileProperties;
    /**
     * Tab entries for the strip. A tab position is also used as an index into addresses, so both
     * lists must line up one to one.
     */
    private ArrayList<AddressHolder> headerAddresses;
    /**
     * Last picker positions. In each picker click handler, 0 means "open from the top and apply
     * the first entry at once", while any other value reopens the picker at that index.
     */
    private int selectedAddressTypeIndex;
    private int selectedStateIndex;
    private int selectedCountryIndex;
    @BindView(R.id.linAddress)
    LinearLayout linAddress;
    @BindView(R.id.listViewAddress)
    SlowRecyclerView listViewAddress;
    @BindView(R.id.linAddressViewGroup)
    LinearLayout linAddressViewGroup;
    @BindView(R.id.linEditAddressViewGroup)
    LinearLayout linEditAddressViewGroup;
    @BindView(R.id.linEditAddress)
    LinearLayout linEditAddress;
    /**
     * Root container. showEditAddress and addNewAddress append the form as a new child, and
     * showAddress removes the child at index 2 to drop it.
     */
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    /**
     * Its horizontal midpoint is taken as the screen center that the strip's padding and center
     * lock are built around.
     */
    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    /**
     * Starts as the parent's picker in onCreate, then onViewCreated replaces it with a new picker
     * whose callback is this fragment.
     */
    private NextGenPicker nextGenPicker;
    private LinearLayout pickerGeneral;
    /**
     * Set in applyFragmentTheme. It must exist before either form is built, because both forms
     * tint it for the three picker field backgrounds.
     */
    private Drawable drawable;
    private PopupWindow popUpAddressOptions;
    /**
     * The address shown in the detail panel. The Edit action, the email tap and the phone tap all
     * read it.
     */
    private Address selectedAddress;
    /**
     * Decides which rows the detail panel lists and which rows the form keeps. While it is null,
     * the panel shows no rows.
     */
    private AddressDetailProperties addressProperties;
    /**
     * Any local broadcast with the refresh action only closes the options popup; it does not
     * reload data.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissPopUpWindow();
        }
    };
    private AddressType selectedAddressType;
    private State selectedState;
    /**
     * Index of the active tab, shared by the strip, the detail panel and the form header.
     * handleAddresses resets it to 0.
     */
    private int selectedPosition;
    /**
     * The address being added or edited. Form watchers and picker handlers mutate it in place, and
     * Save passes it to the presenter.
     */
    private Address address;
    private String selectedTypeName;
    /**
     * Runs the delayed strip scroll. onPause clears and nulls it, and showHeaderAddresses
     * recreates it when needed.
     */
    private Handler handler;
    /**
     * Kept in a field so onScrolled can ask it for the first and last visible positions.
     */
    private CustomLayoutManager recyclerLayoutManager;
    private AddressAdapter addressAdapter = null;

    public static BaseFragment newInstance() {
        BaseFragment fragment = new AddressesFragment();
        return fragment;
    }

    /**
     * A touch anywhere on the root closes the picker and the keyboard; see onTouch.
     */
    @Override
    protected void setEventListeners() {
        linRoot.setOnTouchListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this fragment as callback routes picker clicks and value changes into
        // onClickListener and onValueChangedListener, with type 1 to 3.
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        if (pickerGeneral != null) {
            pickerGeneral.removeAllViews();
        }
        // After its old children are cleared, the container holds only the new picker.
        pickerGeneral.addView(nextGenPicker);
        // The receiver is registered in onResume, paired with the unregistration in onPause.
        initPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with the unregistration in onPause, so the receiver is live only
        // while the fragment is resumed.
        registerBroadCastReceiver();
    }

    @Override
    protected void applyFragmentTheme() {
        // Stores the base drop-down drawable that the forms later tint with the divider color.
        drawable = getDrawable(R.drawable.outline_drop_down_white_48);
        themeManager.applyH2ViewStyle(listViewAddress);
    }

    public void initPresenters() {
        presenter = new AddressPImpl(getActivity(), this, memberManager, lookUpManager);
        // member must be non-null here, or getMemberId throws before any request is sent.
        presenter.getAddressDetailProperties(member.getMemberId(), fromRoster);
    }

    /**
     * Every cast below requires the parent fragment to be a ProfileAbstractFragment; any other
     * parent makes onCreate throw ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh Handler bound to the current (main) thread, used for the delayed strip scroll.
        handler = new Handler();
        memberManager = ((ProfileAbstractFragment) getParentFragment()).memberManager;
        lookUpManager = ((ProfileAbstractFragment) getParentFragment()).lookUpManager;
        nextGenPicker = ((ProfileAbstractFragment) getParentFragment()).nextGenPicker;
        pickerGeneral = ((ProfileAbstractFragment) getParentFragment()).pickerGeneral;
        profileProperties = ((ProfileAbstractFragment) getParentFragment()).getProperties();
        member = ((ProfileAbstractFragment) getParentFragment()).getMember();
        fromRoster = ((ProfileAbstractFragment) getParentFragment()).isFromRoaster();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_address, container, false);
        // Fills every @BindView field from the inflated layout; the later lifecycle methods depend
        // on these views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void registerBroadCastReceiver() {
        // Local broadcasts stay inside the app process; only intents with this exact action reach
        // the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.whispering.refresh"));
    }

    private void unRegisterBroadCastReceiver() {
        if (refreshBroadCastReceiver != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // onPause catches and logs that.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        }
    }

    // picker types: 1 = address type, 2 = country, 3 = state
    @Override
    public void onClickListener(int position, String value, int type) {
        // The same dispatch as onValueChangedListener, so a tap and a scroll in the picker both
        // update the form right away. Type values other than 1 to 3 are ignored.
        switch (type) {
            case 1:
                handleAddressType(position, value, type);
                break;
            case 2:
                handleCountryType(position, value, type);
                break;
            case 3:
                handleStateType(position, value, type);
                break;

        }
    }

    @Override
    public void onValueChangedListener(int position, String value, int type) {
        switch (type) {
            case 1:
                handleAddressType(position, value, type);
                break;
            case 2:
                handleCountryType(position, value, type);
                break;
            case 3:
                handleStateType(position, value, type);
                break;

        }
    }

    @Override
    public void onShowPicker(int type) {
        // Closes the soft keyboard so it does not cover the picker, then flips the arrow on the
        // field that owns the opened picker.
        Utilities.hideKeyboard(getActivity());
        switch (type) {
            case 1:
                showUpArrow(edtAddressType);
                break;
            case 2:
                showUpArrow(edtCountry);
                break;
            case 3:
                showUpArrow(edtState);
                break;
        }
    }

    @Override
    public void onHidePicker(int type) {
        // Restores the down arrow on the field whose picker just closed; any other type changes
        // nothing.
        switch (type) {
            case 1:
                showDownArrow(edtAddressType);
                break;
            case 2:
                showDownArrow(edtCountry);
                break;
            case 3:
                showDownArrow(edtState);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending scroll runnables are removed before the handler is dropped, so none runs after
        // the fragment pauses. A new handler is made on the next showHeaderAddresses.
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            dismissPopUpWindow();
            unRegisterBroadCastReceiver();
        } catch (Exception e) {
            // Any failure in these steps is only logged, so onPause always completes.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void dismissPopUpWindow() {
        try {
            // Safe to call repeatedly; it does nothing when no popup was created or the popup is
            // already closed.
            if (popUpAddressOptions != null) {
                if (popUpAddressOptions.isShowing()) {
                    popUpAddressOptions.dismiss();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String msg) {
        try {
            // Dialog failures, for example once the fragment is detached, are logged instead of
            // crashing.
            showInfoDialog(msg);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        // Right icons are always cleared first, so without profile properties or edit permission
        // the bar is left with no right menu.
        customTopBar.hideRightIcons();
        if (profileProperties == null) {
            return;
        }
        if (profileProperties.isEditAddress()) {
            switch (selectedAddressMode) {
                case 1:
                    // Add mode. Saving needs only a non-null address, and it sends the country
                    // picked in the form along with it.
                    customTopBar.setRightMenuClickListener(R.drawable.baseline_save_white_48, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (address != null) {
                                presenter.addNewAddress(address, selectedCountry);
                                // Only the mode value changes here. The bar itself is rebuilt the
                                // next time setCustomTopBar runs, for example from showAddress.
                                selectedAddressMode = 3;
                            }
                        }
                    });
                    break;
                case 2:
                    customTopBar.setRightMenuClickListener(R.drawable.baseline_save_white_48, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Edit mode saves only an address that already has an id; an address
                            // without one is ignored here.
                            if (address != null && address.getAddressId() != null) {
                                presenter.addNewAddress(address, selectedCountry);
                                selectedAddressMode = 3;
                            }
                        }
                    });
                    break;
                case 3:
                    // View mode shows a menu icon that toggles the Add/Edit popup.
                    customTopBar.setRightMenuClickListener(R.drawable.baseline_menu_white_48, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUpAddressOptions != null && popUpAddressOptions.isShowing()) {
                                dismissPopUpWindow();
                            } else {
                                showAddressOptions(customTopBar.getRightIcon());
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Required by View.OnClickListener; clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {

    }


    private void showAddressOptions(View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.popup_menu_address_options, null);
        // A new popup is built on every call, so the button visibility always matches the current
        // selectedAddress.
        popUpAddressOptions = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout linPopUpMenuContainer = (LinearLayout) customView.findViewById(R.id.linPopUpMenuContainer);
        themeManager.applySecondaryColor(linPopUpMenuContainer);
        AnyButtonView btnEdit = (AnyButtonView) linPopUpMenuContainer.findViewById(R.id.btnEdit);
        AnyButtonView btnAdd = (AnyButtonView) linPopUpMenuContainer.findViewById(R.id.btnAdd);
        View viewDivider = linPopUpMenuContainer.findViewById(R.id.viewDivider);
        themeManager.applyDividerColor(viewDivider);
        // With no address shown, there is nothing to edit, so the Edit button is hidden and only
        // Add remains.
        if(selectedAddress!=null) {
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first fires onDismiss, which rebuilds the bar in the old mode;
                    // handleAddressActions then sets the new mode and rebuilds the bar again.
                    dismissPopUpWindow();
                    handleAddressActions(2);
                }
            });
        }else{
            btnEdit.setVisibility(View.GONE);
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopUpWindow();
                handleAddressActions(1);
            }
        });
        popUpAddressOptions.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpAddressOptions.setOutsideTouchable(false);
        // Although the constructor asked for a focusable window, focus and outside touches are
        // switched off here, and update applies those settings.
        popUpAddressOptions.setFocusable(false);
        popUpAddressOptions.update();

        popUpAddressOptions.showAsDropDown(anchorView);
        // Each close, whether from a button or dismissPopUpWindow, rebuilds the top bar so its
        // icon and listener match selectedAddressMode.
        popUpAddressOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCustomTopBar(getCustomTopBar());

            }
        });

    }

    /**
     * The parameter shadows the field of the same name, so the field is written through this. The
     * only callers in this class pass 1 for Add and 2 for Edit.
     */
    private void handleAddressActions(int selectedAddressMode) {
        switch (selectedAddressMode) {
            case 1:
                this.selectedAddressMode = 1;
                // Add mode starts from an empty Address object.
                presenter.getAddressTypes(1, new Address());
                break;
            case 2:
                // address and selectedAddress now point to the same object, so edits in the form
                // change the shown address in place before it is saved.
                address = selectedAddress;
                this.selectedAddressMode = 2;
                presenter.getAddressTypes(2, address);
                break;
            case 3:
                this.selectedAddressMode = 3;
                address = selectedAddress;
                presenter.getAddressTypes(2, address);
                break;

        }
        // Rebuilds the bar so the save icon for mode 1 or 2 replaces the menu icon.
        setCustomTopBar(getCustomTopBar());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {


            if (nextGenPicker != null) {
                nextGenPicker.hidePicker();
            }
            Utilities.hideKeyboard(getActivity());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        // Returning false leaves the touch unconsumed, so the root view's normal handling still
        // runs.
        return false;
    }

    @Override
    public void showHeaderAddresses(ArrayList<AddressHolder> arraySpinner) {
        this.headerAddresses = arraySpinner;
        // Rebuilds the strip from the stored addresses. This needs loadAddresses to have run
        // earlier; without addresses, nothing is built.
        handleAddresses(getAddresses());
        Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (listViewAddress != null && listViewAddress.getLayoutManager() != null) {
                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, selectedPosition);
                    // From this point on, onScrolled may move selectedPosition. Before it, scroll
                    // events only move the highlight, so the first layout cannot change the chosen
                    // tab.
                    proceedToUpdateIndex=true;
                }
            }
        };
        if (handler == null) {
            handler = new Handler();
        }
        // Drops any earlier pending scroll, so repeated calls leave only one runnable. The 300 ms
        // delay gives the strip time to lay out first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(scrollRunnable, 300);


    }

    /**
     * Stays false until the first delayed scroll fires and is never reset afterwards.
     */
    private boolean proceedToUpdateIndex=false;

    /**
     * An inner class, so it uses the fragment's themeManager and theme. Its nested AddressHolder
     * hides the imported AddressHolder, which is why the tab entries are named with their full
     * package.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
        ArrayList<com.normevo.whispering.adapters.AddressHolder> headerAddresses;
        private final Animation animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);

        public AddressAdapter(ArrayList<com.normevo.whispering.adapters.AddressHolder> arraySpinner) {
            this.headerAddresses = arraySpinner;
        }

        /**
         * Returns null only when no list was given; an index outside the list throws.
         */
        public com.normevo.whispering.adapters.AddressHolder getItem(int position) {
            if (headerAddresses == null) {
                return null;
            }
            return headerAddresses.get(position);
        }

        @Override
        public int getItemCount() {
            return headerAddresses.size();
        }


        /**
         * The colors follow each entry's selected flag, which onScrolled sets; non-selected tabs
         * use the theme's disable font color.
         */
        @Override
        public void onBindViewHolder(AddressAdapter.AddressHolder holder, final int position) {
            holder.txtLbl.setText(headerAddresses.get(position).getAddressName());
            if (headerAddresses.get(position).isSelected()) {
                themeManager.applyPrimaryFontColor(holder.txtLbl);
            } else {
                holder.txtLbl.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            }
            // The entry is stored as the tag so the click handler can read its name from the view.
            holder.linParentContainer.setTag(headerAddresses.get(position));
            holder.linParentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.normevo.whispering.adapters.AddressHolder addressHolder = (com.normevo.whispering.adapters.AddressHolder) v.getTag();
                    setSelectedTypeName(addressHolder.getAddressName());
                    // Scrolls the tapped tab to the center. The scroll listeners then move the
                    // highlight, and once idle they show that address.
                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, position);
                }
            });
        }

        @Override
        public AddressAdapter.AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recycler_address_holder, parent, false);
            return new AddressHolder(itemView);
        }


        public class AddressHolder extends RecyclerView.ViewHolder {
            TextView txtLbl;
            LinearLayout linParentContainer;

            public AddressHolder(View itemView) {
                super(itemView);
                txtLbl = (TextView) itemView.findViewById(R.id.txtLbl);
                linParentContainer = (LinearLayout) itemView.findViewById(R.id.linParentContainer);

            }
        }
    }

    public int getSelectedStateIndex() {
        return selectedStateIndex;
    }

    public void setSelectedStateIndex(int selectedStateIndex) {
        this.selectedStateIndex = selectedStateIndex;
    }

    public int getSelectedCountryIndex() {
        return selectedCountryIndex;
    }

    public void setSelectedCountryIndex(int selectedCountryIndex) {
        this.selectedCountryIndex = selectedCountryIndex;
    }

    public int getSelectedAddressTypeIndex() {
        return selectedAddressTypeIndex;
    }

    public void setSelectedAddressTypeIndex(int selectedAddressTypeIndex) {
        this.selectedAddressTypeIndex = selectedAddressTypeIndex;
    }

    /**
     * Returns the list reference itself, not a copy; the scroll listener and handleAddressTab read
     * it on each call.
     */
    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public ArrayList<AddressType> getAddressTypes() {
        return addressTypes;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    /**
     * Only runs for a non-empty address list. With a null or empty list, the strip and panel are
     * left exactly as they were.
     */
    private void handleAddresses(ArrayList<Address> addresses) {
        try {
            if (addresses != null && !addresses.isEmpty()) {
                // A fresh layout manager per call, so a reload also resets the strip's scroll
                // state.
                recyclerLayoutManager = new CustomLayoutManager(getActivity());
                // horizontal
                recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                listViewAddress.setLayoutManager(recyclerLayoutManager);
                selectedPosition = 0;
                addressAdapter = null;
                // Shows the first address at once, so the panel is filled before any scroll event
                // arrives.
                handleAddressTab(getAddresses().get(selectedPosition));
                if (headerAddresses != null && !headerAddresses.isEmpty()) {
                    addressAdapter = new AddressAdapter(headerAddresses);
                    listViewAddress.setAdapter(addressAdapter);
                    // Waits for the first layout, because centerIndicator's left and right are 0
                    // until it has been measured.
                    centerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed right away, so the padding and center lock are set up only
                            // once per handleAddresses call.
                            centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int centerOfScreen = (centerIndicator.getLeft() + centerIndicator.getRight()) / 2;
                            // Example: with indicator left 500 and right 580, the center is 540,
                            // and the strip gets 500 px of padding on each side. The padding lets
                            // the first and last tab reach the center.
                            int centerOfScreenMinusHalfItem = centerOfScreen - 40;
                            listViewAddress.setPadding(centerOfScreenMinusHalfItem, 0, centerOfScreenMinusHalfItem, 0);
                            // Added with addOnScrollListener, so it runs alongside the listener
                            // set with setOnScrollListener below.
                            listViewAddress.addOnScrollListener(new CenterLockListener(centerOfScreen,getActivity(),headerAddresses.size()));
                        }
                    });


                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, 0);
                    listViewAddress.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // idle
                            if (newState == 0) {
                                // When scrolling stops, the panel is redrawn for the current
                                // selectedPosition, which may still be 0 before the delayed scroll
                                // has enabled index updates.
                                handleAddressTab(getAddresses().get(selectedPosition));

                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            Utilities.log("scroll ", "X" + dx + " Y" + dy);
                            int firstVisibleItem = recyclerLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = recyclerLayoutManager.findLastVisibleItemPosition();
                            // The center tab is the midpoint of the visible range. Example: first
                            // 2 and last 5 give |5 - 2| / 2 = 1, plus 2, so tab 3.
                            int centerItem = (Math.abs(lastVisibleItemPosition - firstVisibleItem) / 2) + firstVisibleItem;
                            for (int i = 0; i < addressAdapter.getItemCount(); i++) {
                                if (i == centerItem) {
                                    // Exactly one entry is marked selected. selectedPosition
                                    // follows it only after proceedToUpdateIndex is set.
                                    addressAdapter.getItem(i).setSelected(true);
                                    if(proceedToUpdateIndex) {
                                        selectedPosition = i;
                                    }
                                } else
                                    addressAdapter.getItem(i).setSelected(false);

                                addressAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                } else {
                    // With addresses but no tabs, the strip is hidden; INVISIBLE keeps its space
                    // in the layout.
                    linAddress.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void handleAddressTab(Address address) {
        try {
            // Recorded before any rendering, so Edit and the email and phone taps use this address
            // even if a later step throws.
            selectedAddress = address;
            // Cleared first, because addView finds each new row by its child index starting at 0.
            linAddressViewGroup.removeAllViews();

            // Insertion order fixes the row order: Address, Title, Email, Phone, Fax, then
            // Company.
            LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<String, String>();
            // Joins only the parts that are present. Example: line1 "L1", city "C", state "S",
            // postal "P" and country "K" give "L1\nC, S P\nK". City is only checked for null, so
            // an empty city still adds a line break.
            StringBuilder strAddress = new StringBuilder();
            if (address.getAddressLine1() != null && !address.getAddressLine1().isEmpty()) {
                strAddress.append(address.getAddressLine1());
            }
            if (address.getAddressLine2() != null && !address.getAddressLine2().isEmpty()) {
                strAddress.append("\n" + address.getAddressLine2());
            }
            if (address.getCity() != null) {
                strAddress.append("\n" + address.getCity());
            }
            if (address.getStateName() != null && !address.getStateName().isEmpty()) {
                strAddress.append(", " + address.getStateName());
            }
            if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
                strAddress.append(" " + address.getPostalCode());
            }
            if (address.getCountryName() != null && !address.getCountryName().isEmpty()) {
                strAddress.append("\n" + address.getCountryName());
            }
            if (addressProperties != null) {
                if (addressProperties.isShowAddress()) {
                    // Each flag adds one row; a null value becomes an empty string, so the row
                    // still shows with a blank value.
                    stringStringLinkedHashMap.put("Address:", strAddress.toString() == null ? "" : strAddress.toString());
                }

                if (addressProperties.isShowTitle()) {
                    stringStringLinkedHashMap.put("Title:", address.getTitle() == null ? "" : address.getTitle());
                }
                if (addressProperties.isShowEmail()) {
                    stringStringLinkedHashMap.put("Email:", address.getEmail() == null ? "" : address.getEmail());
                }
                if (addressProperties.isShowPhone()) {
                    stringStringLinkedHashMap.put("Phone:", address.getPhone() == null ? "" : address.getPhone());
                }
                if (addressProperties.isShowFax()) {
                    stringStringLinkedHashMap.put("Fax:", address.getFax() == null ? "" : address.getFax());
                }
                if (addressProperties.isShowCompany()) {
                    stringStringLinkedHashMap.put("Company:", address.getCompanyName() == null ? "" : address.getCompanyName());
                }

            }
            addView(linAddressViewGroup, stringStringLinkedHashMap);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The form fields below are set only when showEditAddress or addNewAddress inflates a form,
     * and they stay null until then.
     */
    private TextView edtCountry;

    private TextView edtState;

    private TextView edtAddressType;

    private LinearLayout linCity;

    private LinearLayout linTitle;

    private LinearLayout linAddressType;

    private LinearLayout linEmail;

    private LinearLayout linPhone;

    private LinearLayout linCountry;

    private LinearLayout linAddressLine1;

    private LinearLayout linAddressLine2;

    private LinearLayout linState;

    private LinearLayout linZip;

    private LinearLayout linFax;

    private LinearLayout linCompany;

    private void hideLabel(TextView txtLblEdtText) {
        // INVISIBLE keeps the label's space, so the input does not shift when the label appears or
        // hides.
        txtLblEdtText.setVisibility(View.INVISIBLE);
    }

    private void showLabel(TextView txtLblEdtText) {
        txtLblEdtText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStates() {
        // linState is null until a form has been inflated. The resulting exception is caught and
        // logged, so calling this earlier does nothing visible.
        try {
            linState.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    public void showStates() {
        try {
            linState.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public void hideCountries() {
        try {
            linCountry.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideAddressTypes() {
        try {
            linAddressType.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void loadMemberAddressProperties(AddressDetailProperties addressDetailProperties) {
        // Only stored here. It takes effect on the next handleAddressTab render and the next form
        // inflate.
        addressProperties = addressDetailProperties;
    }

    /**
     * Only hides rows and never shows them again. This works because every form is freshly
     * inflated with all rows visible.
     */
    private void applyAddressDetailsProperties(AddressDetailProperties addressDetailProperties) {
        if (addressDetailProperties != null) {
            try {
                if (!addressDetailProperties.isShowCompany()) {
                    this.linCompany.setVisibility(View.GONE);
                }
                // Turning off the address flag hides all six location rows together: both lines,
                // country, city, state and postal code.
                if (!addressDetailProperties.isShowAddress()) {
                    this.linAddressLine1.setVisibility(View.GONE);
                    this.linAddressLine2.setVisibility(View.GONE);
                    this.linCountry.setVisibility(View.GONE);
                    this.linCity.setVisibility(View.GONE);
                    this.linState.setVisibility(View.GONE);
                    this.linZip.setVisibility(View.GONE);
                }
                if (!addressDetailProperties.isShowPhone()) {
                    this.linPhone.setVisibility(View.GONE);
                }
                if (!addressDetailProperties.isShowTitle()) {
                    this.linTitle.setVisibility(View.GONE);
                }
                if (!addressDetailProperties.isShowEmail()) {
                    this.linEmail.setVisibility(View.GONE);
                }
                if (!addressDetailProperties.isShowFax()) {
                    this.linFax.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    @Override
    public void loadAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }


    @Override
    public void loadAddressTypes(ArrayList<AddressType> addressTypes) {
        this.addressTypes = addressTypes;
    }

    @Override
    public void showAddress() {
        try {
            selectedAddressMode = 3;
            // Rebuilds the bar as the view-mode menu now that mode is 3.
            setCustomTopBar(getCustomTopBar());
            // drop the inflated add/edit form
            linRoot.removeViewAt(2);
            linAddress.setVisibility(View.VISIBLE);
            // Asks for the properties again, so the presenter can repeat its load sequence and the
            // strip shows current data.
            presenter.getAddressDetailProperties(getMemberId(), fromRoster);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideAddress() {

    }

    @Override
    public void loadCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    @Override
    public void showEditAddress(Address address) {
        try {

            // The watchers and picker handlers below write into this object, which Save later
            // hands to the presenter.
            this.address = address;
            // GONE removes the strip and panel from the layout, so the form takes their space.
            linAddress.setVisibility(View.GONE);

            drawableUpArrow = getDrawable(R.drawable.baseline_arrow_drop_up_white_48);
            drawableUpArrow = themeManager.getColoredDrawable(drawableUpArrow, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            drawableDownArrow = getDrawable(R.drawable.outline_arrow_drop_down_white_48);
            drawableDownArrow = themeManager.getColoredDrawable(drawableDownArrow, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.content_add_address, null);
            // Added as a new child of linRoot; showAddress removes it again by index.
            linRoot.addView(customView);
            ScrollView scrollView = (ScrollView) linRoot.findViewById(R.id.scrollView);
            RelativeLayout relTopView = (RelativeLayout) linRoot.findViewById(R.id.relTopView);
            RelativeLayout relContent = (RelativeLayout) linRoot.findViewById(R.id.relTopView);
            TextView txtHeader = (TextView) linRoot.findViewById(R.id.txtHeader);
            EditText edtAddressLine1 = (EditText) linRoot.findViewById(R.id.edtAddressLine1);
            EditText edtAddressLine2 = (EditText) linRoot.findViewById(R.id.edtAddressLine2);
            EditText edtTitle = (EditText) linRoot.findViewById(R.id.edtTitle);
            EditText edtPhone = (EditText) linRoot.findViewById(R.id.edtPhone);
            // These three are kept in fields because the picker callbacks and handle*Type methods
            // outside this method use them.
            edtAddressType = (TextView) linRoot.findViewById(R.id.edtAddressType);
            EditText edtEmail = (EditText) linRoot.findViewById(R.id.edtEmail);
            EditText edtFax = (EditText) linRoot.findViewById(R.id.edtFax);
            edtCountry = (TextView) linRoot.findViewById(R.id.edtCountry);
            edtState = (TextView) linRoot.findViewById(R.id.edtState);
            EditText edtCity = (EditText) linRoot.findViewById(R.id.edtCity);
            EditText edtPostalCode = (EditText) linRoot.findViewById(R.id.edtPostalCode);
            EditText edtCompany = (EditText) linRoot.findViewById(R.id.edtCompany);
            ImageView imgIcon = (ImageView) linRoot.findViewById(R.id.imgIcon);
            // The icon is hidden in edit mode; addNewAddress leaves it visible.
            imgIcon.setVisibility(View.GONE);
            TextView txtLblPhone = (TextView) linRoot.findViewById(R.id.txtLblPhone);
            TextView txtLblPostalCode = (TextView) linRoot.findViewById(R.id.txtLblPostalCode);
            TextView txtLblAddress1 = (TextView) linRoot.findViewById(R.id.txtLblAddress1);
            TextView txtLblAddress2 = (TextView) linRoot.findViewById(R.id.txtLblAddress2);
            TextView txtLblTitle = (TextView) linRoot.findViewById(R.id.txtLblTitle);
            TextView txtLblAddressType = (TextView) linRoot.findViewById(R.id.txtLblAddressType);
            TextView txtLblEmail = (TextView) linRoot.findViewById(R.id.txtLblEmail);
            TextView txtLblFax = (TextView) linRoot.findViewById(R.id.txtLblFax);
            TextView txtLblCountry = (TextView) linRoot.findViewById(R.id.txtLblCountry);
            TextView txtLblCity = (TextView) linRoot.findViewById(R.id.txtLblCity);
            TextView txtLblState = (TextView) linRoot.findViewById(R.id.txtLblState);
            TextView txtLblCompany = (TextView) linRoot.findViewById(R.id.txtLblCompany);

            linAddressLine1 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine1);
            linAddressLine2 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine2);
            linTitle = (LinearLayout) linRoot.findViewById(R.id.linTitle);
            linPhone = (LinearLayout) linRoot.findViewById(R.id.linPhone);
            linAddressType = (LinearLayout) linRoot.findViewById(R.id.linAddressType);
            linEmail = (LinearLayout) linRoot.findViewById(R.id.linEmail);
            linFax = (LinearLayout) linRoot.findViewById(R.id.linFax);
            linCountry = (LinearLayout) linRoot.findViewById(R.id.linCountry);
            linCity = (LinearLayout) linRoot.findViewById(R.id.linCity);
            linState = (LinearLayout) linRoot.findViewById(R.id.linState);
            linZip = (LinearLayout) linRoot.findViewById(R.id.linZip);
            linCompany = (LinearLayout) linRoot.findViewById(R.id.linCompany);

            themeManager.applyBackgroundFontColor(edtAddressType);
            themeManager.applyBackgroundFontColor(edtState);
            themeManager.applyBackgroundFontColor(edtCountry);
            themeManager.applyIconsColorFilter(imgIcon, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

            edtAddressType.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtState.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtCountry.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));

            // The header shows the active tab's name, using the same selectedPosition index as the
            // address list.
            if (headerAddresses != null && !headerAddresses.isEmpty()) {
                txtHeader.setText(headerAddresses.get(selectedPosition).getAddressName());
            }
            // Must run after the row lookups above, because it hides rows through these fields.
            applyAddressDetailsProperties(addressProperties);
            // Labels and hints for postal code and phone come from the settings configuration when
            // one exists; otherwise the layout's own text stays.
            if (prefHelper.getSettingsConfiguration() != null) {
                txtLblPostalCode.setText(prefHelper.getSettingsConfiguration().getZipCodeLabel());
                txtLblPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                edtPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                edtPostalCode.setHint(prefHelper.getSettingsConfiguration().getZipCodeLabel());

            }
            relContent.setVisibility(View.VISIBLE);


            // Each text watcher copies its field into address on every change and stores null, not
            // "", when the field is emptied. It also shows or hides the field's label.
            edtAddressLine1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setAddressLine1(s.toString());
                        showLabel(txtLblAddress1);
                    } else {
                        address.setAddressLine1(null);
                        hideLabel(txtLblAddress1);
                    }

                }
            });
            edtAddressLine2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setAddressLine2(s.toString());
                        showLabel(txtLblAddress2);
                    } else {
                        address.setAddressLine2(null);
                        hideLabel(txtLblAddress2);
                    }
                }
            });
            edtTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setTitle(s.toString());
                        showLabel(txtLblTitle);
                    } else {
                        address.setTitle(null);
                        hideLabel(txtLblTitle);
                    }
                }
            });
            edtPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setPhone(s.toString());
                        showLabel(txtLblPhone);
                    } else {
                        address.setPhone(null);
                        hideLabel(txtLblPhone);
                    }
                }
            });

            edtEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setEmail(s.toString());
                        showLabel(txtLblEmail);
                    } else {
                        address.setEmail(null);
                        hideLabel(txtLblEmail);
                    }
                }
            });


            edtFax.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setFax(s.toString());
                        showLabel(txtLblFax);
                    } else {
                        address.setFax(null);
                        hideLabel(txtLblFax);
                    }
                }
            });


            edtCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setCity(s.toString());
                        showLabel(txtLblCity);
                    } else {
                        address.setCity(null);
                        hideLabel(txtLblCity);
                    }
                }
            });


            edtCompany.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setCompanyName(s.toString());
                        showLabel(txtLblCompany);
                    } else {
                        address.setCompanyName(null);
                        hideLabel(txtLblCompany);
                    }
                }
            });


            edtPostalCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setPostalCode(s.toString());
                        showLabel(txtLblPostalCode);
                    } else {
                        address.setPostalCode(null);
                        hideLabel(txtLblPostalCode);
                    }
                }
            });


            // The type, country and state fields only toggle their labels; their values reach
            // address through the handle*Type methods.
            edtAddressType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        showLabel(txtLblAddressType);
                    } else {
                        hideLabel(txtLblAddressType);
                    }
                }
            });
            // A tap toggles the type picker. If the picker's current type is already 1, it is
            // hidden. Otherwise the type names are loaded, and nothing opens when no types exist.
            edtAddressType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextGenPicker.getType() == 1) {
                        nextGenPicker.hidePicker();
                    } else if (getAddressTypes() != null && !getAddressTypes().isEmpty()) {
                        nextGenPicker.setType(1);
                        String[] spinnerValues = new String[getAddressTypes().size()];
                        for (int i = 0; i < getAddressTypes().size(); i++) {
                            spinnerValues[i] = getAddressTypes().get(i).getAddressTypeName();
                        }
                        // At index 0, the first type is applied immediately so the field is never
                        // left blank. Example: with three types and a saved index of 2, the picker
                        // reopens on the third type instead.
                        if (getSelectedAddressTypeIndex() == 0) {
                            nextGenPicker.setValues(spinnerValues);
                            handleAddressType(getSelectedAddressTypeIndex(), spinnerValues[0], 1);
                        } else {
                            nextGenPicker.setValuesWithIndex(spinnerValues, getSelectedAddressTypeIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            edtCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same toggle as the type picker, using the country list and type 2. Applying
                    // the first country here may also hide or clear the state, through
                    // handleCountryType.
                    if (nextGenPicker.getType() == 2) {
                        nextGenPicker.hidePicker();
                    } else if (getCountries() != null && !getCountries().isEmpty()) {
                        nextGenPicker.setType(2);
                        String[] spinnerValues = new String[getCountries().size()];
                        for (int i = 0; i < getCountries().size(); i++) {
                            spinnerValues[i] = getCountries().get(i).getCountryName();
                        }
                        if (getSelectedCountryIndex() == 0) {
                            nextGenPicker.setValues(spinnerValues);
                            handleCountryType(getSelectedCountryIndex(), spinnerValues[0], 2);
                        } else {
                            nextGenPicker.setValuesWithIndex(spinnerValues, getSelectedCountryIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            edtCountry.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        showLabel(txtLblCountry);
                    } else {
                        hideLabel(txtLblCountry);
                    }
                }
            });


            edtState.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        showLabel(txtLblState);
                    } else {
                        hideLabel(txtLblState);
                    }
                }
            });


            edtState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The state picker lists only the states of selectedCountry, and it stays shut
                    // when that country has none.
                    if (nextGenPicker.getType() == 3) {
                        nextGenPicker.hidePicker();
                    } else if (selectedCountry != null && selectedCountry.getStates() != null && !selectedCountry.getStates().isEmpty()) {
                        nextGenPicker.setType(3);
                        String[] spinnerValues = new String[selectedCountry.getStates().size()];
                        for (int i = 0; i < selectedCountry.getStates().size(); i++) {
                            spinnerValues[i] = selectedCountry.getStates().get(i).getStateName();
                        }
                        if (getSelectedStateIndex() == 0) {
                            nextGenPicker.setValues(spinnerValues);
                            handleStateType(getSelectedStateIndex(), spinnerValues[0], 3);
                        } else {
                            nextGenPicker.setValuesWithIndex(spinnerValues, getSelectedStateIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });


            // The presenter resolves these ids; its loadSelected* callbacks then fill the pickers
            // through the handle*Type methods.
            presenter.getSelectedAddressType(address.getAddressTypeId());
            presenter.getSelectedCountry(address.getCountryId());
            // A state id above 0 means a state is set, because 0 is what handleCountryType writes
            // for "no state". The lookup only runs if a country with a states list is already
            // selected.
            if (address.getStateId() > 0) {
                if (getSelectedCountry() != null && getSelectedCountry().getStates() != null) {
                    presenter.getSelectedState(getSelectedCountry(), address.getStateId());
                }
            }
            // Each setText fires the watcher above, which writes the same value back into address
            // and shows the label.
            if (address.getAddressLine1() != null && !address.getAddressLine1().isEmpty()) {
                edtAddressLine1.setText(address.getAddressLine1());
            }
            if (address.getAddressLine2() != null && !address.getAddressLine2().isEmpty()) {
                edtAddressLine2.setText(address.getAddressLine2());
            }
            if (address.getTitle() != null && !address.getTitle().isEmpty()) {
                edtTitle.setText(address.getTitle());
            }
            if (address.getPhone() != null && !address.getPhone().isEmpty()) {
                // Non-alphanumeric characters are removed, for example "(12) 345-67" becomes
                // "1234567". Through the watcher, the stripped form also replaces the stored
                // phone; the same happens for fax.
                edtPhone.setText(address.getPhone().replaceAll("[^a-zA-Z0-9]", ""));
            }
            if (address.getEmail() != null && !address.getEmail().isEmpty()) {
                edtEmail.setText(address.getEmail());
            }
            if (address.getFax() != null && !address.getFax().isEmpty()) {
                edtFax.setText(address.getFax().replaceAll("[^a-zA-Z0-9]", ""));
            }
            if (address.getCity() != null && !address.getCity().isEmpty()) {
                edtCity.setText(address.getCity());
            }
            if (address.getCompanyName() != null && !address.getCompanyName().isEmpty()) {
                edtCompany.setText(address.getCompanyName());
            }
            if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
                edtPostalCode.setText(address.getPostalCode());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Appends one row per map entry. Finding each row with getChildAt(i) assumes viewGroup was
     * emptied first, as handleAddressTab does.
     */
    private void addView(ViewGroup viewGroup, LinkedHashMap<String, String> linkedHashMap) {
        try {

            final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int i = 0;
            for (String strLabel : linkedHashMap.keySet()) {
                viewGroup.addView(inflater.inflate(R.layout.content_text_label_view, null));
                // In each row, child 0 is a LinearLayout holding the label at index 0 and the
                // value at index 1.
                LinearLayout currentChild = (LinearLayout) viewGroup.getChildAt(i);
                View viewItemDivider = currentChild.findViewById(R.id.viewItemDivider);
                LinearLayout linChild = (LinearLayout) currentChild.getChildAt(0);
                TextView txtLabel = (TextView) linChild.getChildAt(0);
                // Sets a left icon for each known label key; a key outside these six gets no icon.
                switch (strLabel.trim()) {
                    case "Address:": {
                        Drawable d = getDrawable(R.drawable.baseline_pin_drop_white_48);
                        themeManager.getColoredDrawable(d, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        setViewDrawablesLTRB(txtLabel, getDrawable(R.drawable.baseline_pin_drop_white_48), null, null, null);
                        break;
                    }
                    case "Title:": {
                        Drawable d = getDrawable(R.drawable.baseline_person_white_48);
                        themeManager.getColoredDrawable(d, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        setViewDrawablesLTRB(txtLabel, getDrawable(R.drawable.baseline_person_white_48), null, null, null);
                        break;
                    }
                    case "Email:": {
                        Drawable d = getDrawable(R.drawable.baseline_mail_white_48);
                        themeManager.getColoredDrawable(d, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        setViewDrawablesLTRB(txtLabel, getDrawable(R.drawable.baseline_mail_white_48), null, null, null);
                        break;
                    }
                    case "Phone:": {
                        Drawable d = getDrawable(R.drawable.baseline_phone_white_48);
                        themeManager.getColoredDrawable(d, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        setViewDrawablesLTRB(txtLabel, getDrawable(R.drawable.baseline_phone_white_48), null, null, null);
                        break;
                    }
                    case "Fax:": {
                        Drawable d = getDrawable(R.drawable.baseline_description_white_48);
                        themeManager.getColoredDrawable(d, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        setViewDrawablesLTRB(txtLabel, getDrawable(R.drawable.ic_fax_24dp), null, null, null);
                        break;
                    }
                    case "Company:": {
                        Drawable d = getDrawable(R.drawable.baseline_business_center_white_48);
                        themeManager.getColoredDrawable(d, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        setViewDrawablesLTRB(txtLabel, getDrawable(R.drawable.baseline_business_center_white_48), null, null, null);
                        break;
                    }
                }

                // addressProperties is non-null here, since the map only has entries when it was
                // set. The configured cell phone label replaces "Phone:" only when that label is
                // non-null.
                if (strLabel.equalsIgnoreCase("Phone:") && addressProperties.isShowPhone() && prefHelper.getSettingsConfiguration() != null) {
                    if (prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null) {
                        txtLabel.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());

                    }
                } else {
                    txtLabel.setText(strLabel);
                }
                TextView txtValue = (TextView) linChild.getChildAt(1);
                txtValue.setText(linkedHashMap.get(strLabel));

                if (strLabel.equalsIgnoreCase("Email:")) {

                    // The tap uses selectedAddress rather than the row text, and it does nothing
                    // when the email is empty.
                    txtValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedAddress != null && selectedAddress.getEmail() != null && !selectedAddress.getEmail().isEmpty()) {
                                openEmailApp(selectedAddress.getEmail());
                            }
                        }
                    });

                }

                if (strLabel.equalsIgnoreCase("Phone:")) {
                    // Dials selectedAddress's phone as stored, not the shown text; an empty or
                    // null phone does nothing.
                    txtValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedAddress != null && selectedAddress.getPhone() != null && !selectedAddress.getPhone().isEmpty()) {
                                dialPhone(selectedAddress.getPhone());
                            }
                        }
                    });

                }
                // Makes the value's left compound drawable fully transparent (alpha 0) while
                // leaving it in place. Any exception in this loop is caught below, so the
                // remaining rows are not added.
                txtValue.getCompoundDrawables()[0].setAlpha(0);
                themeManager.applyB1TextStyle(txtValue);
                themeManager.applyB1TextStyle(txtValue);
                themeManager.applyDividerColor(viewItemDivider);
                i++;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Only recorded here; a tab tap sets it before scrolling to that tab.
     */
    private void setSelectedTypeName(String selectedTypeName) {
        this.selectedTypeName = selectedTypeName;
    }

    @Override
    public void loadSelectedState(State state, int index) {
        // A preset value takes the same path as a picker choice, so the field text, index and
        // address stay in step. A null result is ignored.
        if (state != null) {
            handleStateType(index, state.getStateName(), 3);
        }
    }

    @Override
    public void loadSelectedAddressType(AddressType addressType, int index) {
        if (addressType != null) {
            handleAddressType(index, addressType.getAddressTypeName(), 1);
        }
    }


    @Override
    public void loadSelectedCountry(Country country, int index) {
        if (country != null) {
            handleCountryType(index, country.getCountryName(), 2);
        }
    }

    /**
     * The position must be valid in addressTypes. If a step fails, the index set first stays while
     * the rest is skipped, and only a log entry shows the failure.
     */
    private void handleAddressType(int position, String spinnerValue, int type) {
        try {
            setSelectedAddressTypeIndex(position);
            edtAddressType.setText(spinnerValue);
            selectedAddressType = getAddressTypes().get(position);
            address.setAddressTypeId(selectedAddressType.getAddressTypeId());
            address.setAddressTypeName(selectedAddressType.getAddressTypeName());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void handleCountryType(int position, String spinnerValue, int type) {
        try {
            setSelectedCountryIndex(position);
            edtCountry.setText(spinnerValue);
            selectedCountry = getCountries().get(position);
            // The previous id is read before it is overwritten, so the comparison below can tell a
            // real country change. Example: 5 to 5 keeps the state, while 5 to 7 clears it.
            String previousCountryId = String.valueOf(address.getCountryId());
            address.setCountryName(selectedCountry.getCountryName());
            address.setCountryId(selectedCountry.getCountryId());
            if (getCountries().get(position).getStates() != null && !getCountries().get(position).getStates().isEmpty()) {
                showStates();
                // Another country with states clears the state too, so it must be picked again.
                if (!previousCountryId.equals(String.valueOf(selectedCountry.getCountryId()))) {
                    edtState.setText("");
                    setSelectedStateIndex(0);
                    address.setStateId(0);
                    address.setStateName(null);
                }
            } else {
                // A country without states always hides the state row and clears the state, even
                // when the country did not change.
                hideStates();
                address.setStateId(0);
                address.setStateName(null);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The state is looked up through selectedCountryIndex, so the country must be applied before
     * its state; otherwise the wrong list is indexed.
     */
    private void handleStateType(int position, String spinnerValue, int type) {
        try {
            setSelectedStateIndex(position);
            edtState.setText(spinnerValue);
            selectedState = getCountries().get(getSelectedCountryIndex()).getStates().get(position);
            address.setStateName(selectedState.getStateName());
            address.setStateId(selectedState.getStateId());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Set only by handleCountryType. It gates the state picker and is sent with the address on
     * Save.
     */
    private Country selectedCountry;

    public Country getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * Builds the same form as showEditAddress for a new address. It fills no fields and does not
     * reset the selected picker indexes, so a picker reopens at whatever index the last selection
     * left.
     */
    @Override
    public void addNewAddress(Address address) {
        try {
            this.address = address;
            linAddress.setVisibility(View.GONE);

            themeManager.getColoredDrawable(getDrawable(R.drawable.baseline_arrow_drop_up_white_48), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            themeManager.getColoredDrawable(getDrawable(R.drawable.outline_arrow_drop_down_white_48), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.content_add_address, null);
            linRoot.addView(customView);
            ScrollView scrollView = (ScrollView) linRoot.findViewById(R.id.scrollView);
            RelativeLayout relTopView = (RelativeLayout) linRoot.findViewById(R.id.relTopView);
            RelativeLayout relContent = (RelativeLayout) linRoot.findViewById(R.id.relTopView);
            TextView txtHeader = (TextView) linRoot.findViewById(R.id.txtHeader);
            EditText edtAddressLine1 = (EditText) linRoot.findViewById(R.id.edtAddressLine1);
            EditText edtAddressLine2 = (EditText) linRoot.findViewById(R.id.edtAddressLine2);
            EditText edtTitle = (EditText) linRoot.findViewById(R.id.edtTitle);
            EditText edtPhone = (EditText) linRoot.findViewById(R.id.edtPhone);
            edtAddressType = (TextView) linRoot.findViewById(R.id.edtAddressType);
            EditText edtEmail = (EditText) linRoot.findViewById(R.id.edtEmail);
            EditText edtFax = (EditText) linRoot.findViewById(R.id.edtFax);
            edtCountry = (TextView) linRoot.findViewById(R.id.edtCountry);
            edtState = (TextView) linRoot.findViewById(R.id.edtState);
            EditText edtCity = (EditText) linRoot.findViewById(R.id.edtCity);
            EditText edtPostalCode = (EditText) linRoot.findViewById(R.id.edtPostalCode);
            EditText edtCompany = (EditText) linRoot.findViewById(R.id.edtCompany);
            ImageView imgIcon = (ImageView) linRoot.findViewById(R.id.imgIcon);

            TextView txtLblPhone = (TextView) linRoot.findViewById(R.id.txtLblPhone);
            TextView txtLblPostalCode = (TextView) linRoot.findViewById(R.id.txtLblPostalCode);
            TextView txtLblAddress1 = (TextView) linRoot.findViewById(R.id.txtLblAddress1);
            TextView txtLblAddress2 = (TextView) linRoot.findViewById(R.id.txtLblAddress2);
            TextView txtLblTitle = (TextView) linRoot.findViewById(R.id.txtLblTitle);
            TextView txtLblAddressType = (TextView) linRoot.findViewById(R.id.txtLblAddressType);
            TextView txtLblEmail = (TextView) linRoot.findViewById(R.id.txtLblEmail);
            TextView txtLblFax = (TextView) linRoot.findViewById(R.id.txtLblFax);
            TextView txtLblCountry = (TextView) linRoot.findViewById(R.id.txtLblCountry);
            TextView txtLblCity = (TextView) linRoot.findViewById(R.id.txtLblCity);
            TextView txtLblState = (TextView) linRoot.findViewById(R.id.txtLblState);
            TextView txtLblCompany = (TextView) linRoot.findViewById(R.id.txtLblCompany);

            linAddressLine1 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine1);
            linAddressLine2 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine2);
            linTitle = (LinearLayout) linRoot.findViewById(R.id.linTitle);
            linPhone = (LinearLayout) linRoot.findViewById(R.id.linPhone);
            linAddressType = (LinearLayout) linRoot.findViewById(R.id.linAddressType);
            linEmail = (LinearLayout) linRoot.findViewById(R.id.linEmail);
            linFax = (LinearLayout) linRoot.findViewById(R.id.linFax);
            linCountry = (LinearLayout) linRoot.findViewById(R.id.linCountry);
            linCity = (LinearLayout) linRoot.findViewById(R.id.linCity);
            linState = (LinearLayout) linRoot.findViewById(R.id.linState);
            linZip = (LinearLayout) linRoot.findViewById(R.id.linZip);
            linCompany = (LinearLayout) linRoot.findViewById(R.id.linCompany);

            themeManager.applyBackgroundFontColor(edtAddressType);
            themeManager.applyBackgroundFontColor(edtState);
            themeManager.applyBackgroundFontColor(edtCountry);
            themeManager.applyIconsColorFilter(imgIcon, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

            edtAddressType.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtState.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtCountry.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            applyAddressDetailsProperties(addressProperties);
            if (prefHelper.getSettingsConfiguration() != null) {
                txtLblPostalCode.setText(prefHelper.getSettingsConfiguration().getZipCodeLabel());
                txtLblPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                edtPostalCode.setHint(prefHelper.getSettingsConfiguration().getZipCodeLabel());
                edtPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
            }
            // Add mode hides the relTopView block; showEditAddress makes the same block visible.
            relContent.setVisibility(View.GONE);
            // In add mode, the watchers only store each field into address, with null for empty
            // text; the labels are left as the layout sets them.
            edtAddressLine1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setAddressLine1(s.toString());
                    } else {
                        address.setAddressLine1(null);
                    }
                }
            });

            edtAddressLine2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setAddressLine2(s.toString());
                    } else {
                        address.setAddressLine2(null);
                    }
                }
            });


            edtTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setTitle(s.toString());
                    } else {
                        address.setTitle(null);
                    }
                }
            });

            edtPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setPhone(s.toString());
                    } else {
                        address.setPhone(null);
                    }
                }
            });

            edtEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setEmail(s.toString());
                    } else {
                        address.setEmail(null);
                    }
                }
            });
            edtFax.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setFax(s.toString());
                    } else {
                        address.setFax(null);
                    }
                }
            });

            edtCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setCity(s.toString());
                    } else {
                        address.setCity(null);
                    }
                }
            });

            edtCompany.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setCompanyName(s.toString());
                    } else {
                        address.setCompanyName(null);
                    }
                }
            });


            edtPostalCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        address.setPostalCode(s.toString());
                    } else {
                        address.setPostalCode(null);
                    }
                }
            });


            // The picker fields still toggle their labels here; their values reach address only
            // through the handle*Type methods.
            edtAddressType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        showLabel(txtLblAddressType);
                    } else {
                        hideLabel(txtLblAddressType);
                    }
                }
            });
            // Same type-picker toggle as in edit mode: type 1 hides an open picker, and index 0
            // applies the first type at once.
            edtAddressType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextGenPicker.getType() == 1) {
                        nextGenPicker.hidePicker();
                    } else if (getAddressTypes() != null && !getAddressTypes().isEmpty()) {
                        nextGenPicker.setType(1);
                        String[] spinnerValues = new String[getAddressTypes().size()];
                        for (int i = 0; i < getAddressTypes().size(); i++) {
                            spinnerValues[i] = getAddressTypes().get(i).getAddressTypeName();
                        }
                        if (getSelectedAddressTypeIndex() == 0) {
                            nextGenPicker.setValues(spinnerValues);
                            handleAddressType(getSelectedAddressTypeIndex(), spinnerValues[0], 1);
                        } else {
                            nextGenPicker.setValuesWithIndex(spinnerValues, getSelectedAddressTypeIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            edtCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (nextGenPicker.getType() == 2) {
                        nextGenPicker.hidePicker();
                    } else if (getCountries() != null && !getCountries().isEmpty()) {
                        nextGenPicker.setType(2);
                        String[] spinnerValues = new String[getCountries().size()];
                        for (int i = 0; i < getCountries().size(); i++) {
                            spinnerValues[i] = getCountries().get(i).getCountryName();
                        }
                        if (getSelectedCountryIndex() == 0) {
                            nextGenPicker.setValues(spinnerValues);
                            handleCountryType(getSelectedCountryIndex(), spinnerValues[0], 2);
                        } else {
                            nextGenPicker.setValuesWithIndex(spinnerValues, getSelectedCountryIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });
            edtCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (nextGenPicker.getType() == 2) {
                        nextGenPicker.hidePicker();
                    } else if (getCountries() != null && !getCountries().isEmpty()) {
                        nextGenPicker.setType(2);
                        String[] spinnerValues = new String[getCountries().size()];
                        for (int i = 0; i < getCountries().size(); i++) {
                            spinnerValues[i] = getCountries().get(i).getCountryName();
                        }
                        if (getSelectedCountryIndex() == 0) {
                            nextGenPicker.setValues(spinnerValues);
                            handleCountryType(getSelectedCountryIndex(), spinnerValues[0], 2);
                        } else {
                            nextGenPicker.setValuesWithIndex(spinnerValues, getSelectedCountryIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            edtCountry.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        showLabel(txtLblCountry);
                    } else {
                        hideLabel(txtLblCountry);
                    }
                }
            });


            edtState.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        showLabel(txtLblState);
                    } else {
                        hideLabel(txtLblState);
                    }
                }
            });


            // Opens only for a selectedCountry that has states. Because the indexes are not reset,
            // a leftover state index can reopen the picker past the start of the list.
            edtState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (nextGenPicker.getType() == 3) {
                        nextGenPicker.hidePicker();
                    } else if (selectedCountry != null && selectedCountry.getStates() != null && !selectedCountry.getStates().isEmpty()) {
                        nextGenPicker.setType(3);
                        String[] spinnerValues = new String[selectedCountry.getStates().size()];
                        for (int i = 0; i < selectedCountry.getStates().size(); i++) {
                            spinnerValues[i] = selectedCountry.getStates().get(i).getStateName();
                        }
                        if (getSelectedStateIndex() == 0) {
                            nextGenPicker.setValues(spinnerValues);
                            handleStateType(getSelectedStateIndex(), spinnerValues[0], 3);
                        } else {
                            nextGenPicker.setValuesWithIndex(spinnerValues, getSelectedStateIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });


        } catch (Exception e) {

        }
    }
}
