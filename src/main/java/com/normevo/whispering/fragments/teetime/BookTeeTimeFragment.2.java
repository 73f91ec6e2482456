package com.normevo.whispering.fragments.teetime;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.TeeTimeResourceHolder;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker, TbdVOperations {

    @BindView
    AnyButtonView btnTbd;
    @BindView
    AnyEditTextView txtComments;
    @BindView
    AnyTextView txtHole9, txtHole18;
    @BindView
    AnyTextView txtLottery;
    @BindView
    ImageView imgAddGuests;
    @BindView
    AnyButtonView txtSelectPlayerPop;
    @BindView
    AnyButtonView txtBookNow;
    @BindView
    LinearLayout linAddMembersName;
    @BindView
    AnyTextView txtPlayer1;
    @BindView
    AnyTextView txtPlayer2;
    @BindView
    AnyTextView txtPlayer3;
    @BindView
    AnyTextView txtPlayer4;
    @BindView
    AnyTextView txtPlayer5;
    @BindView
    AnyTextView txtPlayer6;
    @BindView
    AnyTextView txtPlayer7;
    @BindView
    AnyTextView txtPlayer8;
    int childIndex,time;
    ArrayList<PlayerTeeTime> golfPlayers;
    View view;
    private ArrayAdapter adapterMemberNames;
    ArrayList<String> memberNames;
    private ArrayList<LinearLayout> linCaddies;
    private ArrayList<ResourceTeeTime> customResources;
    ArrayList<ResourceTeeTime> resources;
    private String defaultResourceLable;
    private int selectedPlayerIndex;
    ArrayList<TextView> listResources;
    ArrayList<AnyTextView> uiPlayers;
    ArrayList<AnyEditTextView> lisEditComments;
    ArrayList<SwitchPlus> listSwitches;
    ArrayList<LinearLayout> playersViews;
    ArrayList<SwitchPlus> listNoOfHoles;
    ArrayList<ImageView> listImageViews;
    private boolean allowedToAddResource;
    ArrayList<AnyTextView> listTxtPlayers;
    ArrayList<AnyTextView> listTextViews;
    private TeeTimeProperties teeTimeProperties;

    /**
     * Builds one tappable image per resource inside a player's row and marks the one whose name
     * matches that player's current resource. TagIndex is the player slot in golfPlayers and must
     * already exist there.
     */
    private void addResources(int TagIndex, ViewGroup linContainer, ArrayList<ResourceTeeTime> newResources) {
                if (newResources != null && newResources.size() > 0) {
                    Utilities.log("BookTeeTimeTime", "Adding Resources");
                    // Starts at 1 because the container is expected to hold exactly one child
                    // before this loop, so each newly added view lands at index i. If the layout
                    // gains or loses a child ahead of these, getChildAt(i) returns the wrong view
                    // and the casts fail.
                    int i = 1;
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    for (final ResourceTeeTime resourceTeeTime : newResources) {
                        linContainer.addView(layoutInflater.inflate(R.layout.item_column_resources_single, null));
                        LinearLayout childLayoutImageView = (LinearLayout) linContainer.getChildAt(i);
                        ImageView img = (ImageView) childLayoutImageView.getChildAt(0);
                        // The view id is the resource id, so two resources with the same id give
                        // two images with the same id in one row.
                        img.setId(resourceTeeTime.getResourceId());
                        img.setOnClickListener(this);
                        // The holder carries the player index, the resource and the image, so the
                        // shared click handler can tell which player and resource were tapped. It
                        // starts out unselected.
                        TeeTimeResourceHolder holder = new TeeTimeResourceHolder(TagIndex, resourceTeeTime, img, false);
                        img.setTag(holder);
                        loadImage(img, false);
                        if (golfPlayers.get(TagIndex).getResource() != null) {
                            // Matching is by name, ignoring case, not by id. With two resources of
                            // the same name, every one of them is marked selected.
                            if (resourceTeeTime.getResourceName().equalsIgnoreCase(golfPlayers.get(TagIndex).getResource().getResourceName())) {
                                holder.setResourceTeeTime(resourceTeeTime);
                                holder.setSelected(true);
                                loadImage(img, true);
                                // Writes back the matched instance from the list, so the player
                                // then holds the same object the picker holds rather than the one
                                // it was loaded with.
                                golfPlayers.get(holder.getIndex()).setResource(holder.getResourceTeeTime());
                            }
                        }
                        i++;
                    }
                    Utilities.log("Childrens: ", linContainer.getChildCount() + "");
                }
            // This runs even when newResources is null or empty, so the row is hidden whenever the
            // properties say resources are not shown.
            if(teeTimeProperties!=null){
                if(!teeTimeProperties.isShowPlayersResource()){
                    linContainer.setVisibility(View.GONE);
                }
            }
        }

    /**
     * Rebuilds one row per player of an existing reservation. golfPlayers must already have at
     * least min(players, maxPlayers) slots, because rows fill them with set(), not add(). Any
     * exception is logged and the rows built so far stay on screen.
     */
    private void addNewPlayerWithData(int maxPlayers, final ReservationTeeTime reservationTeeTime) {
        try{
            listTextViews.clear();

                // childIndex is a field, not a local. It is both the row index in
                // linAddMembersName and the slot in golfPlayers, so it is reset before the
                // container is cleared.
                childIndex = 0;
                linAddMembersName.removeAllViews();

                for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {

                    // Returning here also skips handleGolfers and handleViewOnlyMode below. Those
                    // run only when the reservation has no more players than maxPlayers.
                    if (childIndex >= maxPlayers) {
                        return;
                    }

                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View viewToAdd = layoutInflater.inflate(R.layout.item_inner_add_members, null);

                    linAddMembersName.addView(viewToAdd);

                    // removeAllViews above plus one addView per pass keeps the new row at index
                    // childIndex.
                    LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);

                    View viewDiv = linearLayout.findViewById(R.id.viewDivAddMembers);
                    final TextView txtResource = (TextView) viewToAdd.findViewById(R.id.txtResources);
                    themeManager.applyDividerColor(viewDiv);

                    final LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddy);
                    RelativeLayout relImgAdd = (RelativeLayout) linearLayout.findViewById(R.id.relImgAdd);

                    LinearLayout linName = (LinearLayout) linearLayout.getChildAt(0);
                    AnyTextView txtName = (AnyTextView) linName.findViewById(R.id.txtMemberName);
                    ImageView imgAdd = (ImageView) linName.findViewById(R.id.imgAddMember);

                        // The default label shows unless a resource is found. Only the first
                        // player takes the first custom resource when it has none, and that
                        // resource is written into its golfPlayers slot.
                        txtResource.setText(defaultResourceLable);

                        if (playerTeeTime.getResource() != null) {
                            txtResource.setText(playerTeeTime.getResource().getResourceName());
                        } else {
                            if (childIndex == 0) {
                                if (customResources.size()>0) {
                                    txtResource.setText(customResources.get(0).getResourceName());
                                    golfPlayers.get(childIndex).setResource(customResources.get(0));
                                }
                            }
                        }



                    // The tag holds the row index that removeChildInside receives. It is fixed
                    // when the row is built.
                    imgAdd.setTag(childIndex);
                    listImageViews.add(imgAdd);
                    imgAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeChildInside((int) v.getTag());
                        }
                    });

                    adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                    // The view id is the row index, so every rebuild reuses ids 0, 1, 2 and so on.
                    txtName.setId(childIndex);
                    txtName.setTag(adapterMemberNames);

                    themeManager.applyB1TextStyle(txtName);
                    themeManager.applyHintColor(txtName);
                    txtName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addMembersFromMemberSearch();
                        }
                    });

                    listTextViews.add(txtName);

                    Drawable drawable = getDrawable(R.drawable.rel_dashed_border_round_corner);
                    relImgAdd.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                    themeManager.applyIconsColorFilter(imgAdd, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    LinearLayout linResource = (LinearLayout) linName.getChildAt(1);
                    // Row 0 is the owner. Its remove icon is hidden unless reservations without an
                    // owner are allowed.
                    if (childIndex == 0) {
                        PlayerTeeTime playerTeeTime1 = reservationTeeTime.getPlayers().get(0);
                        txtName.setText(playerTeeTime1.getDisplayName());
                        if (!teeTimeProperties.isAllowReservationWithoutOwner()) {

                            imgAdd.setVisibility(View.INVISIBLE);
                        }
                        golfPlayers.set(0, playerTeeTime1);
                    } else {
                        golfPlayers.set(childIndex, playerTeeTime);
                        txtName.setText(golfPlayers.get(childIndex).getDisplayName());
                        Utilities.log("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());

                    }

                    addResources(childIndex, linResource, resources);
                    playersViews.add(linName);
                    // Set to GONE first so that expand animates the row into view instead of
                    // showing it at once.
                    linName.setVisibility(View.GONE);
                    BaseFragment.expand(linName);

                    // Name taps follow the enabled state of the add-guests button, so they are
                    // blocked whenever adding guests is blocked.
                    txtName.setEnabled(imgAddGuests.isEnabled());

                    linCaddies.add(linCaddie);
                    final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                    // Comment and switch views are tagged with the player object itself, so their
                    // listeners edit that player directly, even after golfPlayers changes.
                    txtCaddyComments.setTag(golfPlayers.get(childIndex));
                    themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    lisEditComments.add(txtCaddyComments);
                    txtCaddyComments.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            hideAllViews();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                            if (playerTeeTime != null) {
                                // Empty text is stored as "", while turning the caddie switch off
                                // stores null. Code reading the comment must handle both.
                                if (s.length() > 0) {
                                    playerTeeTime.setCaddieComment(s.toString());
                                } else {
                                    playerTeeTime.setCaddieComment("");
                                }
                            }
                        }
                    });
                    // This runs after the watcher is attached, so it triggers afterTextChanged. A
                    // null comment becomes empty text and is stored back as "".
                    txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());

                    final SwitchPlus chkCaddy = (SwitchPlus) linCaddie.findViewById(R.id.chkCaddy);
                    listSwitches.add(chkCaddy);
                    chkCaddy.setTag(golfPlayers.get(childIndex));
                    chkCaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            hideAllViews();
                            PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                            if (playerTeeTime != null) {

                                if (isChecked) {
                                    playerTeeTime.setCaddieRequired(true);
                                    BaseFragment.expand(txtCaddyComments);

                                } else {
                                    txtCaddyComments.setText("");
                                    playerTeeTime.setCaddieComment(null);
                                    playerTeeTime.setCaddieRequired(false);
                                    BaseFragment.collapse(txtCaddyComments);
                                }
                            }
                        }

                    });
                    // Set after the listener is attached. A required caddie makes the listener
                    // fire, which expands the comment box and calls hideAllViews. A false value
                    // leaves the switch unchanged, so the listener does not fire.
                    chkCaddy.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                    if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                        showIndividualHoles(viewToAdd, childIndex, true);
                    }
                    childIndex++;
                }
                handleGolfers(maxPlayers);
                handleViewOnlyMode();

        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Edit-mode version of the row builder. It also records each name view in uiPlayers and makes
     * the resource label open the resource picker. On failure it shows a dialog as well as
     * logging.
     */
    private void addNewPlayerWithDataEdit(int maxPlayers, final ReservationTeeTime reservationTeeTime) {

        try{
            childIndex = 0;
            linAddMembersName.removeAllViews();
            for (PlayerTeeTime teeTime : reservationTeeTime.getPlayers()) {

                if (childIndex >= maxPlayers) {
                    return;
                }

                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View viewToAdd = layoutInflater.inflate(R.layout.item_inner_add_members, null);
                linAddMembersName.addView(viewToAdd);

                final LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);
                final TextView txtAddResources = (TextView) viewToAdd.findViewById(R.id.txtResources);

                View viewDiv = linearLayout.findViewById(R.id.viewDivAddMembers);
                themeManager.applyDividerColor(viewDiv);

                final LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddy);
                RelativeLayout relImgAdd = (RelativeLayout) linearLayout.findViewById(R.id.relImgAdd);
                LinearLayout linName = (LinearLayout) linearLayout.getChildAt(0);
                final AnyTextView txtName = (AnyTextView) linName.findViewById(R.id.txtMemberName);
                final ImageView imgAdd = (ImageView) linName.findViewById(R.id.imgAddMember);

                    txtAddResources.setText(defaultResourceLable);
                    if (teeTime.getResource() != null) {
                        txtAddResources.setText(teeTime.getResource().getResourceName());

                    } else {
                        if (childIndex == 0) {
                            if(customResources.size()>0){
                                txtAddResources.setText(customResources.get(0).getResourceName());
                                golfPlayers.get(childIndex).setResource(customResources.get(0));
                            }

                        }
                    }


                listImageViews.add(imgAdd);
                imgAdd.setTag(childIndex);
                imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the tag from the captured imgAdd, not from v. Both refer to the
                        // same view.
                        removeChildInside((int) imgAdd.getTag());
                    }
                });


                adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                txtName.setId(childIndex);
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMembersFromMemberSearch();
                    }
                });
                txtName.setTag(adapterMemberNames);

                themeManager.applyB1TextStyle(txtName);
                themeManager.applyHintColor(txtName);

                listTextViews.add(txtName);

                Drawable drawable = getDrawable(R.drawable.rel_dashed_border_round_corner);

                relImgAdd.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyIconsColorFilter(imgAdd, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

                LinearLayout linResource = (LinearLayout) linName.getChildAt(1);

                    if (childIndex == 0) {
                        // This disable is replaced by the setEnabled call further down, which uses
                        // the state of the add-guests button.
                        txtName.setEnabled(false);
                        PlayerTeeTime playerTeeTime = reservationTeeTime.getPlayers().get(0);
                        txtName.setText(playerTeeTime.getDisplayName());

                        if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                            imgAdd.setVisibility(View.INVISIBLE);
                        }

                        golfPlayers.set(0, playerTeeTime);
                    } else {
                        golfPlayers.set(childIndex, teeTime);
                        txtName.setText(golfPlayers.get(childIndex).getDisplayName());
                        Utilities.log("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());

                    }
                     // Inserts at childIndex rather than replacing. On a rebuild without clearing
                     // uiPlayers, earlier entries shift to the right.
                     uiPlayers.add(childIndex, txtName);



                    addResources(childIndex, linResource, resources);
                    playersViews.add(linName);
                    linName.setVisibility(View.GONE);
                    BaseFragment.expand(linName);

                listResources.add(txtAddResources);
                // The tag is the player index, so the resource picker knows which player's label
                // it fills.
                txtAddResources.setTag(childIndex);
                txtAddResources.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        populateResourcePicker(txtAddResources);
                        showHideResourcePicker();
                    }
                });


                txtName.setEnabled(imgAddGuests.isEnabled());

                linCaddies.add(linCaddie);
                final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                txtCaddyComments.setTag(golfPlayers.get(childIndex));
                lisEditComments.add(txtCaddyComments);
                txtCaddyComments.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Unlike the non-edit builder, typing here only hides the general picker,
                        // not all views.
                        hideGeneralPicker();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                        if (playerTeeTime != null) {
                            if (s.length() > 0) {
                                playerTeeTime.setCaddieComment(s.toString());
                            } else {

                                playerTeeTime.setCaddieComment("");
                            }
                        }
                    }
                });
                txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());

                final SwitchPlus chkCaddy = (SwitchPlus) linCaddie.findViewById(R.id.chkCaddy);
                listSwitches.add(chkCaddy);
                chkCaddy.setTag(golfPlayers.get(childIndex));
                chkCaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        hideAllViews();
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                        if (playerTeeTime != null) {

                            if (isChecked) {

                                playerTeeTime.setCaddieRequired(true);
                                BaseFragment.expand(txtCaddyComments);


                            } else {
                                txtCaddyComments.setText("");
                                playerTeeTime.setCaddieComment(null);
                                playerTeeTime.setCaddieRequired(false);
                                BaseFragment.collapse(txtCaddyComments);

                            }


                        }
                    }

                });

                chkCaddy.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                    showIndividualHoles(viewToAdd, childIndex, true);
                }
                childIndex++;
            }
            handleViewOnlyMode();

        }catch (Exception e) {
            showInfoDialog("Something went wrong");
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Reports true if any of the first selectedPlayerIndex slots has an empty display name
     * (compared ignoring case). Null slots are skipped. A null name throws, is logged, and the
     * method returns false.
     */
    private boolean checkForEmptyGuest() {
        try{
            if (golfPlayers != null) {
                // selectedPlayerIndex must not exceed golfPlayers.size(). Otherwise get() throws,
                // is caught, and the result is false.
                for (int i = 0; i < this.selectedPlayerIndex; i++) {
                    if (golfPlayers.get(i) != null) {
                        if (golfPlayers.get(i).getDisplayName().equalsIgnoreCase("")) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return false;
    }

    /**
     * Same scan as checkForEmptyGuest, but looks for the placeholder "TBD" in any letter case.
     */
    private boolean checkEmptyTbd() {
        try{
            if (golfPlayers != null) {
                for (int i = 0; i < this.selectedPlayerIndex; i++) {
                    if (golfPlayers.get(i) != null) {
                        if (golfPlayers.get(i).getDisplayName().equalsIgnoreCase("TBD")) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return false;
    }

    /**
     * Locks every control built so far. Rows added after this call are not locked, so it must run
     * after the rows are built. It also stops resources from being added through
     * allowedToAddResource.
     */
    private void applyViewOnlyMode() {
        for (AnyTextView textView : listTxtPlayers) {
            textView.setOnClickListener(null);
        }

        for (AnyTextView textView : listTextViews) {
            textView.setEnabled(false);
        }
        for (TextView textView : listResources) {
            textView.setOnClickListener(null);
            textView.setEnabled(false);
        }
        for (ImageView imageView : listImageViews) {
            imageView.setOnClickListener(null);
            imageView.setEnabled(false);
        }
        for (AnyEditTextView anyEditTextView : this.lisEditComments) {
            anyEditTextView.setOnClickListener(null);
            anyEditTextView.setEnabled(false);
        }
        for (SwitchPlus plus : this.listSwitches) {
            plus.setOnClickListener(null);
            plus.setEnabled(false);
        }
        btnTbd.setEnabled(false);
        txtHole9.setOnClickListener(null);
        txtHole18.setOnClickListener(null);
        imgAddGuests.setEnabled(false);
        txtComments.setEnabled(false);
        txtLottery.setEnabled(false);
        txtSelectPlayerPop.setEnabled(false);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        txtBookNow.setVisibility(View.INVISIBLE);
        this.allowedToAddResource = false;

    }

    /**
     * Colours both the fill and the thin stroke with the disabled font colour. A background that
     * is not a shape fails and is only logged.
     */
    private void applyDisabledPlayersTheme(TextView textView) {
        try{
            themeManager.setShapeBackgroundColor(textView.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(textView.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    /**
     * Updates only the first visible row, because both branches break. With one allowed player its
     * remove icon is hidden. With more players, it shows only when reservations without an owner
     * are allowed.
     */
    private void checkForMinimumPlayer(int selectedMaxPlayer) {
        try{
            if (linAddMembersName != null) {

                for (int i = 0; i < linAddMembersName.getChildCount(); i++) {
                    LinearLayout linAddMember = (LinearLayout) linAddMembersName.getChildAt(i);
                    if (linAddMember != null) {
                        if (linAddMember.getVisibility() == View.VISIBLE) {
                            ImageView imgAdd = (ImageView) linAddMember.findViewById(R.id.imgAddMember);

                            if (selectedMaxPlayer == 1 && imgAdd != null) {
                                imgAdd.setVisibility(View.GONE);
                                break;
                            } else {
                                // If imgAdd is null on this path, the call throws and the
                                // exception is only logged.
                                if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                    imgAdd.setVisibility(View.VISIBLE);
                                } else {
                                    imgAdd.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    }

                }

            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    /**
     * When holes can be chosen per player, turns every per-player holes switch on. Each change
     * runs that switch's own listener.
     */
    private void checkForIndividualHoles(){
        try{
            if(teeTimeProperties!=null){
                if(teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()){
                    if(listNoOfHoles!=null&&!listNoOfHoles.isEmpty()){
                        for (SwitchPlus switchPlus:listNoOfHoles) {
                            if(switchPlus!=null){
                                switchPlus.setChecked(true);
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    /**
     * List position 0 to 7 maps to txtPlayer1 to txtPlayer8. Calling this twice adds each view
     * twice.
     */
    private void addTextPlayersInList() {
        listTxtPlayers.add(txtPlayer1);
        listTxtPlayers.add(txtPlayer2);
        listTxtPlayers.add(txtPlayer3);
        listTxtPlayers.add(txtPlayer4);
        listTxtPlayers.add(txtPlayer5);
        listTxtPlayers.add(txtPlayer6);
        listTxtPlayers.add(txtPlayer7);
        listTxtPlayers.add(txtPlayer8);

    }


}
