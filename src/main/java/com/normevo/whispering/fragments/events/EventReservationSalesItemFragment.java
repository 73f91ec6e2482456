/*
 * Shows one event attendee's sale items for editing and keeps a running total up to date. The
 * attendee arrives as JSON in the fragment arguments. Its items are split into head-count items,
 * which a list adapter shows, and optional items, each inflated as a row with a checkmark and an
 * editable quantity. Every change to a selection or quantity calls setPrices, which sums the
 * attendee's selected items. The top-bar check button validates quantities, writes the comments
 * and the merged item list back onto the attendee, leaves the screen and hands the attendee to the
 * target fragment.
 */
package com.normevo.whispering.fragments.events;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventSaleItem;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.HeadCountBinder;

import java.util.ArrayList;

@Instrumented
public class EventReservationSalesItemFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, OnItemClickCallback {
    /**
     * Parsed in onCreate from the arguments. Its item objects are the same ones held in
     * headCountItems and optionalItems, so a change of selection or quantity made through those
     * lists also changes what calculateSalesItemsPrices reads here.
     */
    private EventAttendee eventAttendee;
    private ArrayListAdapter<EventSaleItem> adapterHeadCount, adapterMoreOptions;
    @BindView(R.id.listHeadCount)
    ScrollListenerListView listHeadCount;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.listOptionalItems)
    ScrollListenerListView listOptionalItems;
    @BindView(R.id.txtGuestType)
    TextView txtGuestType;
    @BindView(R.id.txtTotalCharges)
    TextView txtTotalCharges;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtTotalChargesAmount)
    TextView txtTotalChargesAmount;
    @BindView(R.id.edtFieldComments)
    AnyEditTextView edtFieldComments;
    @BindView(R.id.linHeadCountH2)
    LinearLayout linHeadCountH2;
    @BindView(R.id.linOptionalItems)
    LinearLayout linOptionalItems;
    @BindView(R.id.linPanelBottom)
    LinearLayout linPanelBottom;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.linSearchBottom)
    LinearLayout linSearchBottom;
    @BindView(R.id.txtHeadCounts)
    AnyTextView txtHeadCounts;
    @BindView(R.id.linHeadCount)
    LinearLayout linHeadCount;
    @BindView(R.id.txtLblOptionalItems)
    AnyTextView txtLblOptionalItems;
    /**
     * Items whose getIsHeadCountItem is false, filled by populateSaleItemList. Each one gets its
     * own row in linParent, in list order, and validateOptionalItems relies on that order.
     */
    private ArrayList<EventSaleItem> optionalItems = new ArrayList<>();
    /**
     * Items whose getIsHeadCountItem is true. When this list holds two or more items, a click in
     * the head-count list leaves only the clicked item selected.
     */
    ArrayList<EventSaleItem> headCountItems = new ArrayList<>();
    /**
     * The target fragment, set in onCreate. It receives the edited attendee once the check button
     * passes validation.
     */
    EventReservationScreen2Fragment callBackFragment;
    View view;


    /**
     * Applies theme colors and text styles to the bound views. The background shape of the comment
     * field takes the palette's divider color.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linHeadCountH2);
        themeManager.applySecondaryColor(linOptionalItems);
        themeManager.applyH2ViewStyle(linPanelBottom);
        themeManager.applyH2TextStyle(txtHeadCounts);
        themeManager.applyPrimaryFontColor(txtTotalCharges);
        themeManager.applyPrimaryFontColor(txtTotalChargesAmount);
        themeManager.applyB1TextStyle(txtLblComments);
        themeManager.applyB1TextStyle(edtFieldComments);
        themeManager.applyH2TextStyle(txtLblOptionalItems);
        themeManager.applyPrimaryColor(listOptionalItems);
        themeManager.applyPrimaryFontColor(txtGuestType);
        themeManager.setShapeBackgroundColorEditText(edtFieldComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());
    }

    private void addOptionalItems(ArrayList<EventSaleItem> arrayList) {
        for (EventSaleItem saleItem : arrayList) {
            addOptionalItemRow(linParent, saleItem);
        }
    }

    /**
     * Inflates one optional-item row and appends it to linAdd. The price shown is the unit price
     * minus any discount, e.g. price 12 with discount 2 shows 10. A null quantity is shown as 0
     * and written back to the item as 0, so later quantity checks always have a number to compare.
     * The row root, the checkmark and the count field all carry the item as their tag.
     */
    private void addOptionalItemRow(LinearLayout linAdd, final EventSaleItem eventSaleItem) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_event_sales_item, null);
        AnyTextView txtOptionalItemName = v.findViewById(R.id.txtOptionalItemName);
        AnyTextView txtOptionalItemPrice = v.findViewById(R.id.txtOptionalItemPrice);
        final ImageView imgOptionalClick = v.findViewById(R.id.imgOptionalClick);
        imgOptionalClick.setTag(eventSaleItem);
        final AnyEditTextView txtOptionalItemCount = v.findViewById(R.id.txtOptionalItemCount);
        LinearLayout linOptionalItemRoot = v.findViewById(R.id.linOptionalItemRoot);
        linOptionalItemRoot.setTag(eventSaleItem);

        double quantity = eventSaleItem.getQuantity() == null ? 0d : eventSaleItem.getQuantity();
        double price = eventSaleItem.getPrice();
        if (eventSaleItem.getDiscount() != null) {
            price = price - eventSaleItem.getDiscount();
        }
        txtOptionalItemName.setText(eventSaleItem.getMenuItemName());
        txtOptionalItemPrice.setText(Utilities.getCurrencyWithAmountInt(price));
        // This text is set before the watcher below is attached, so the initial value does not
        // mark the item selected.
        txtOptionalItemCount.setText((int) quantity + "");
        eventSaleItem.setQuantity(quantity);
        txtOptionalItemCount.setTag(eventSaleItem);


        if (eventSaleItem.isSelected()) {
            imgOptionalClick.setVisibility(View.VISIBLE);
        }

        themeManager.applyBackgroundColor(linOptionalItemRoot);
        themeManager.applyB1TextStyle(txtOptionalItemName);
        themeManager.applyB1TextStyle(txtOptionalItemCount);
        themeManager.applyB1TextStyle(txtOptionalItemPrice);

        themeManager.applyIconsColorFilter(imgOptionalClick, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        // Tapping the row toggles the item's selection and the checkmark together, then refreshes
        // the total.
        linOptionalItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.hideKeyboard(getActivity());
                if (eventSaleItem.isSelected()) {
                    eventSaleItem.setSelected(false);
                    imgOptionalClick.setVisibility(View.INVISIBLE);
                } else {
                    eventSaleItem.setSelected(true);
                    imgOptionalClick.setVisibility(View.VISIBLE);
                }
                setPrices();
            }
        });

        // Any edit of the count first marks the item selected and shows the checkmark.
        // afterTextChanged then stores the parsed quantity and refreshes the total. Empty text, or
        // a value below 1, stores 0 instead; for a value below 1 the keyboard is also hidden and
        // the field is focused, so the check-button validation will flag the row.
        txtOptionalItemCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                eventSaleItem.setSelected(true);
                imgOptionalClick.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equalsIgnoreCase("")) {
                    double q = Double.parseDouble(s.toString());
                    if (q < 1) {
                        eventSaleItem.setQuantity(0d);
                        hideOtherViews(txtOptionalItemCount);
                    } else {
                        eventSaleItem.setQuantity(Double.parseDouble(s.toString()));
                        setPrices();
                    }
                } else {
                    eventSaleItem.setQuantity(0d);
                }
            }
        });

        linAdd.addView(v);
    }

    /**
     * Sums every selected item on the attendee. A head-count item adds its price minus its
     * discount once. Any other item multiplies both price and discount by its quantity, and a null
     * or 0 quantity counts as 1. Example: a head-count item at 50 with discount 5 gives 45; an
     * optional item at 10 with discount 2 and quantity 3 gives 30 - 6 = 24; the total is 69. A
     * null price or discount is skipped.
     */
    private double calculateSalesItemsPrices() {
        double total = 0d;
        for (EventSaleItem eventSaleItem : eventAttendee.getEventSaleItems()) {
            if (eventSaleItem.isSelected()) {
                if (eventSaleItem.getIsHeadCountItem()) {
                    if (eventSaleItem.getPrice() != null) {
                        total += eventSaleItem.getPrice();
                    }
                    if (eventSaleItem.getDiscount() != null) {
                        total = total - eventSaleItem.getDiscount();
                    }
                } else {
                    double quantity = 1;
                    if (eventSaleItem.getQuantity() != null && eventSaleItem.getQuantity() != 0) {
                        quantity = eventSaleItem.getQuantity();
                    }
                    if (eventSaleItem.getPrice() != null) {
                        total += eventSaleItem.getPrice() * quantity;
                    }
                    if (eventSaleItem.getDiscount() != null) {
                        total -= eventSaleItem.getDiscount() * quantity;
                    }
                }
            }
        }
        return total;
    }


    /**
     * Hides the keyboard and gives focus back to the given field.
     */
    public void hideOtherViews(final AnyEditTextView button) {
        Utilities.hideKeyboard(getActivity());
        button.requestFocus();
    }


    /**
     * Runs from onViewCreated, after ButterKnife has bound the fields in onCreateView. The items
     * must be split first, because the optional rows and the head-count adapter are built from the
     * split lists. The total is computed last, once every view exists.
     */
    private void initViews() {
        populateSaleItemList();
        edtFieldComments.setText(eventAttendee.getComments());
        txtGuestType.setText(eventAttendee.getIsChild() ? "(Child)" : "(Adult)");
        if (optionalItems != null && !optionalItems.isEmpty()) {
            addOptionalItems(optionalItems);
        }
        adapterHeadCount = new ArrayListAdapter<>(getActivity(), headCountItems, new HeadCountBinder(getActivity(), this));
        listHeadCount.setAdapter(adapterHeadCount);
        listOptionalItems.setAdapter(adapterMoreOptions);
        // All four views share onTouch, which hides the keyboard on a touch down without consuming
        // the event.
        listOptionalItems.setOnTouchListener(this);
        listHeadCount.setOnTouchListener(this);
        linParent.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);

        listOptionalItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventSaleItem eventSaleItem = adapterMoreOptions.getItem(position);
                eventSaleItem.setSelected(eventSaleItem.isSelected() ? false : true);
                setPrices();
                adapterMoreOptions.notifyDataSetChanged();

            }
        });

        // Acts as a single choice. When there are two or more head-count items, the clicked item,
        // matched by getEventSalesItemId, is selected and every other item is cleared. With zero
        // or one item the click changes nothing.
        listHeadCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventSaleItem eventSaleItem = adapterHeadCount.getItem(position);
                if (headCountItems != null && headCountItems.size() > 1) {
                    if (headCountItems != null) {
                        for (EventSaleItem item : headCountItems) {
                            if (eventSaleItem.getEventSalesItemId().equals(item.getEventSalesItemId())) {
                                item.setSelected(true);
                            } else {
                                item.setSelected(false);
                            }
                        }
                    }
                    setPrices();
                    adapterHeadCount.notifyDataSetChanged();
                }
            }
        });

        txtGuestType.setText(eventAttendee.getIsChild() ? "(Child)" : "(Adult)");
        setPrices();
    }

    /**
     * Splits the attendee's items by getIsHeadCountItem into the two fields, adding the same
     * objects rather than copies. Does nothing when the attendee or its item list is null.
     */
    private void populateSaleItemList() {
        if (eventAttendee != null && eventAttendee.getEventSaleItems() != null) {
            ArrayList<EventSaleItem> eventSaleItems = eventAttendee.getEventSaleItems();
            for (EventSaleItem item : eventSaleItems) {
                if (item.getIsHeadCountItem()) {
                    headCountItems.add(item);
                } else {
                    optionalItems.add(item);
                }
            }
        }
    }

    /**
     * Recomputes the total from scratch on each call, so it can follow any change to a selection
     * or quantity.
     */
    private void setPrices() {
        txtTotalCharges.setText("Total:");
        double price = calculateSalesItemsPrices();
        txtTotalChargesAmount.setText(Utilities.getCurrencyWithAmountInt(price));
    }

    /**
     * Returns false at the first selected item whose quantity is 0, after focusing that row's
     * count field and showing a dialog. It reads the row at the item's list index among
     * viewGroup's children, so rows must have been added to viewGroup in the same order as
     * optionalItems. Unselected items pass whatever their quantity.
     */
    private boolean validateOptionalItems(LinearLayout viewGroup, ArrayList<EventSaleItem> optionalItems) {
        boolean valid = true;
        int index = 0;
        for (EventSaleItem item : optionalItems) {
            if (item.isSelected()) {
                // The quantity is non-null here because addOptionalItemRow wrote 0 in place of any
                // null.
                if (item.getQuantity() == 0) {
                    LinearLayout linAdd = (LinearLayout) viewGroup.getChildAt(index);
                    LinearLayout linOptionalItemRoot = (LinearLayout) linAdd.getChildAt(0);
                    AnyEditTextView txtOptionalItemCount = linOptionalItemRoot.findViewById(R.id.txtOptionalItemCount);
                    txtOptionalItemCount.requestFocus();
                    showInfoDialog("Please enter minimum 1 quantity");
                    valid = false;
                    break;
                }
            }
            index++;
        }
        return valid;
    }

    @Override
    protected void setEventListeners() {

    }


    /**
     * Receives the typed quantity as a String, so the item must be one. Shows a dialog when the
     * text is empty or the value is below 1, and otherwise does nothing.
     */
    @Override
    public void onItemClicked(Object item) {
        String qty = (String) item;
        if (!qty.equalsIgnoreCase("")) {
            double q = Double.parseDouble(qty);
            if (q < 1) {
                showInfoDialog("Quantity can not be less than 1");
            }
        } else {
            showInfoDialog("Quantity can not be empty");
        }
    }

    /**
     * A click on a tagged name view toggles its item's selection and refreshes the total. The
     * side-menu id opens a confirmation dialog instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtOptionalItemName:

                EventSaleItem saleItem = (EventSaleItem) v.getTag();
                saleItem.setSelected(saleItem.isSelected() ? false : true);
                setPrices();
                adapterMoreOptions.notifyDataSetChanged();


                break;

            case R.id.txtShowSideMenu:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        ConfirmationDialog ediDialog = new ConfirmationDialog();
        ediDialog.show(getActivity().getSupportFragmentManager(), ediDialog.getClass().getSimpleName());
    }

    public void setEventAttendee(EventAttendee eventAttendee) {
        this.eventAttendee = eventAttendee;
    }

    @Override
    public void setEditDoneListener(EditText text, OnItemClickCallback onItemClickCallback) {
        super.setEditDoneListener(text, onItemClickCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventReservationSalesItemFragment.class.getSimpleName());
    }

    /**
     * The keyboard is hidden on stop, pause and destroy alike, so it does not stay open after the
     * screen goes away.
     */
    @Override
    public void onStop() {
        super.onStop();
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Utilities.log("Tag", "On Pause");
        Utilities.hideKeyboard(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Returns false so the touched view still scrolls or handles its own clicks as normal.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());
                break;
        }

        return false;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The check button saves only when optionalItems is empty or validateOptionalItems passes.
        // Saving stores the comment text and replaces the attendee's items with the head-count
        // items followed by the optional items. It then leaves this screen and passes the attendee
        // to callBackFragment.
        customTopBar.setRightMenuClickListener(R.drawable.check_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionalItems != null && !optionalItems.isEmpty()) {
                    if (validateOptionalItems(linParent, optionalItems)) {
                        eventAttendee.setComments(getText(edtFieldComments));
                        ArrayList<EventSaleItem> eventSaleItems = new ArrayList<>();
                        eventSaleItems.addAll(headCountItems);
                        eventSaleItems.addAll(optionalItems);
                        eventAttendee.setEventSaleItems(eventSaleItems);
                        getMainActivity().onBackPressed();

                        callBackFragment.onCallBacReceived(eventAttendee);
                    }
                } else {
                    eventAttendee.setComments(getText(edtFieldComments));
                    ArrayList<EventSaleItem> eventSaleItems = new ArrayList<>();
                    eventSaleItems.addAll(headCountItems);
                    eventSaleItems.addAll(optionalItems);
                    eventAttendee.setEventSaleItems(eventSaleItems);
                    getMainActivity().onBackPressed();

                    callBackFragment.onCallBacReceived(eventAttendee);
                }
            }
        });
        // The title joins the first and last names with a space, and a missing part becomes an
        // empty string, e.g. a first name alone gives that name followed by a space.
        if (eventAttendee != null) {
            customTopBar.setTitle(
                    (eventAttendee.getFirstName() == null ? "" : eventAttendee.getFirstName()) + " " +
                            (eventAttendee.getLastName() == null ? "" : eventAttendee.getLastName()));

        }

    }

    @Override
    public CustomTopBar getCustomTopBar() {
        return super.getCustomTopBar();
    }

    /**
     * Requires arguments that hold the attendee as JSON under event_attendee. The target fragment
     * must be an EventReservationScreen2Fragment, or the cast throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callBackFragment = ((EventReservationScreen2Fragment) getTargetFragment());

        String attendeeJson = getArguments().getString("event_attendee");
        setEventAttendee(gson.fromJson(attendeeJson, EventAttendee.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the annotated fields to this layout. They stay null until this returns, so
        // initViews can only run afterwards.
        view = inflater.inflate(R.layout.fragment_event_reservation_sales_items, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
