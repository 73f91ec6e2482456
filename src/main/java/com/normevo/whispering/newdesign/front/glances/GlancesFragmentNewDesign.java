/*
 * Shows a member's glances as two lists: a top list of chosen glances that can be dragged into a
 * new order, and a bottom list of the rest, with a tap moving an item from one list to the other.
 * onCreateView binds the views. onViewCreated then builds both adapters, adds listeners and only
 * then creates the presenter. The order matters because manageGlances fills the lists through
 * loadTopGlances and loadBottomGlances, which use those adapters. Every move or reorder passes the
 * top adapter's list to the presenter to save, so only the top selection and its order are
 * persisted, and onDestroyView releases the presenter's bus registration.
 */
package com.normevo.whispering.newdesign.front.glances;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.model.newdesign.home.MemberGlance;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.recyclerviews.GlanceBinder;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the GlanceVOps view for GlancePOpsImpl and passes itself to both GlanceBinder
 * adapters. Clicks on item views with ids imgAdd or linParentB arrive in onClick.
 */
public class GlancesFragmentNewDesign extends BaseFragment implements View.OnClickListener, GlanceVOps {
    View view;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.txt_welcome_message)
    AnyTextView txtWelcomeMessage;
    @BindView(R.id.txt_bottom_message)
    AnyTextView txtBottomMessage;
    @BindView(R.id.lin_top_center)
    LinearLayout linTopCenter;
    @BindView(R.id.lin_bottom_top)
    LinearLayout linBottomTop;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.txt_info_message)
    AnyTextView txtInfoMessage;
    @BindView(R.id.recycler_view_top)
    RecyclerView recyclerViewTop;
    @BindView(R.id.card_view_parent1)
    CardView cardViewParent1;
    @BindView(R.id.recycler_view_bottom)
    RecyclerView recyclerViewBottom;
    @BindView(R.id.card_view_parent2)
    CardView cardViewParent2;
    /**
     * Backing lists handed to the two adapters, which are notified after each change. The lists
     * live as long as the fragment instance, not its view, which is why initViews clears them.
     */
    ArrayList<MemberGlance> glancesTop=new ArrayList<>();
    ArrayList<MemberGlance> glancesBottom=new ArrayList<>();
    private GlanceBinder glanceBinderBottom;
    private GlanceBinder glanceBinderTop;
    private GlancePOpsImpl presenter;

    public GlancesFragmentNewDesign() {
    }

    /**
     * Moves a tapped glance to the other list, picking the direction by its glance type: type 1
     * items are taken from glancesTop and type 2 items from glancesBottom. A copy with the flipped
     * type is appended to the target list, the original is removed, and both adapters are
     * notified. Taps keep the top list between 1 and 3 items: with one top item, tapping it shows
     * "Last item can not be deleted"; with three, tapping a bottom item shows "You can select 3
     * items max"; with two, the item becomes top position 2. A null item or any other type does
     * nothing.
     */
    private void handleOrder(MemberGlance item) {
        if(item!=null){
            try{
                switch (item.getAppGlanceType().getType()){
                    case 1:
                    {
                        if(glanceBinderTop.getItemCount()>1){
                            // The index is read before the removal so that notifyItemRemoved gets
                            // the row's old position.
                            int index=glancesTop.indexOf(item);
                            MemberGlance glance=  new MemberGlance(item);
                            glance.getAppGlanceType().setType(2);
                            glancesBottom.add(glance);
                            glancesTop.remove(item);
                            glanceBinderTop.notifyItemRemoved(index);
                            glanceBinderBottom.notifyItemInserted(glancesBottom.size()-1);
                            saveGlances(glanceBinderTop.getList());
                        }else{
                            showMessage("Last item can not be deleted");
                        }
                    }break;
                    case 2:
                    {
                        if(glanceBinderTop.getItemCount()<3) {
                            int index = glancesBottom.indexOf(item);
                            MemberGlance glance = new MemberGlance(item);
                            glance.getAppGlanceType().setType(1);
                            glancesTop.add(glance);
                            glanceBinderTop.notifyItemInserted(glancesTop.size() - 1);
                            glancesBottom.remove(item);
                            glanceBinderBottom.notifyItemRemoved(index);
                            saveGlances(glanceBinderTop.getList());
                        }else{
                            showMessage("You can select 3 items max");
                        }
                    }break;
                }
            }catch(Exception e){
                // Any exception during a move is only logged with its message, and the member sees
                // no dialog.
                Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * Gives each RecyclerView a vertical linear layout, a divider and its own GlanceBinder over
     * the matching list, then attaches drag handling to the top list only. The lists are cleared
     * first because the presenter refills them after this runs, and a rebuilt view would otherwise
     * show each glance twice.
     */
    private void initViews() {
        try{
            glancesTop.clear();
            glancesBottom.clear();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
            recyclerViewBottom.setLayoutManager(layoutManager);
            recyclerViewBottom.addItemDecoration(new DividerItemDecoration(getMainActivity(), LinearLayout.VERTICAL));
            glanceBinderBottom =new GlanceBinder(getActivity(), glancesBottom,this,1);
            recyclerViewBottom.setAdapter(glanceBinderBottom);


            LinearLayoutManager layoutManagerStaggered = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);

            recyclerViewTop.setLayoutManager(layoutManagerStaggered);
            recyclerViewTop.addItemDecoration(new DividerItemDecoration(getMainActivity(), LinearLayout.VERTICAL));
            glanceBinderTop =new GlanceBinder(getActivity(), glancesTop,this,1);
            recyclerViewTop.setAdapter(glanceBinderTop);


            // Drag to reorder the top glances
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback(){

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // The flags come from makeFlag for a single action state and direction mask.
                    // onSwiped is empty, so only the drag path through onMove changes data.
                    return makeFlag(2, 51);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Swaps the dragged item with the one it is dragged over and then saves the
                    // top order, so a long drag saves once per swap.
                    Collections.swap(glancesTop, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    glanceBinderTop.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    saveGlances(glanceBinderTop.getList());
                    // Returning true tells ItemTouchHelper that the move was applied to the data.
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }
            });
            itemTouchHelper.attachToRecyclerView(recyclerViewTop);

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Takes no arguments, since the fragment gets its data from the presenter once its view
     * exists.
     */
    public static BaseFragment newInstance() {
        GlancesFragmentNewDesign fragment = new GlancesFragmentNewDesign();
        return fragment;
    }


    @Override
    protected void applyFragmentTheme() {
        try{
            themeManager.applyH1TextStyle(txtBottomMessage);
            themeManager.applyBackgroundFontColor(txtBottomMessage);
            themeManager.applyCustomFontColor(txtBottomMessage, com.normevo.whispering.dao.Constants.TEE_SHEET_TOP_BAR_COLOR);

            themeManager.applyCustomFontColor(txtWelcomeMessage, com.normevo.whispering.dao.Constants.TEE_SHEET_TOP_BAR_COLOR);
            themeManager.applyDividerColor(viewDivider);
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideMemberPicture() {
        try{
            // INVISIBLE rather than GONE keeps the picture's space in the layout.
            imgProfile.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Must run after initViews, because manageGlances can call back into the load methods, which
     * use the adapters. If creation fails, presenter stays null, and later saveGlances calls only
     * log an exception.
     */
    public void initPresenters() {
        try{
            presenter=new GlancePOpsImpl(getMainActivity(),this,prefHelper,getMainActivity().profileProperties);
            presenter.manageGlances();
        }catch (Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Appends rather than replaces. A null or empty list leaves the current contents and skips the
     * refresh.
     */
    @Override
    public void loadBottomGlances(ArrayList<MemberGlance> memberGlances) {
        try{
            if(!Utilities.isObjectNullOrEmpty(memberGlances)){
                this.glancesBottom.addAll(memberGlances);
                glanceBinderBottom.notifyDataSetChanged();
            }
        }catch(Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }
    /**
     * Follows the same append rule for the top list. The count loaded here is what handleOrder
     * checks against its limits of 1 and 3.
     */
    @Override
    public void loadTopGlances(ArrayList<MemberGlance> memberGlances) {
        try{
            if(!Utilities.isObjectNullOrEmpty(memberGlances)){
                this.glancesTop.addAll(memberGlances);
                glanceBinderTop.notifyDataSetChanged();
            }
        }catch(Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Both ids route to handleOrder with the view's tag, which holds the tapped MemberGlance,
        // and a null tag is ignored there. Other ids do nothing.
        switch (v.getId()){
            case R.id.imgAdd:
            case R.id.linParentB:
                handleOrder((MemberGlance) v.getTag());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_glances,container,false);
        // Fills the @BindView fields, which onViewCreated and everything after it depend on.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null if initPresenters failed or never ran, so this check avoids a crash
        // when the view is torn down.
        if(presenter!=null){
            presenter.unRegisterBus();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        initPresenters();
    }

    /**
     * Skips a null or empty list, so an empty top list is never saved. Through taps this cannot
     * arise, because handleOrder keeps at least one top item.
     */
    public void saveGlances(ArrayList<MemberGlance> glances) {
        try{
            if(!Utilities.isObjectNullOrEmpty(glances)){
                presenter.saveGlances(glances);
            }
        }catch(Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try{
            customTopBar.hideRightIcons();
            customTopBar.setTitle("At A Glance");
            customTopBar.hideRightIcons();

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The name text, the greeting and the centre block all open the profile screen, while the
     * picture asks the activity to show the current member's image.
     */
    @Override
    protected void setEventListeners() {
        try {
            txtBottomMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(ProfileAbstractFragment.newInstance());
                }
            });
            txtWelcomeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(ProfileAbstractFragment.newInstance());
                }
            });
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().showImage(getMember());
                }
            });

            linTopCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(ProfileAbstractFragment.newInstance());
                }
            });



        }catch (Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showGreetingMessage(String message) {
        try{
            txtWelcomeMessage.setText(message);
        }catch (Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMemberName(String memberName) {
        try{
            txtBottomMessage.setText(memberName);
        }catch(Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showMemberPicture(String photoUrl) {
        try{
            // NO_CACHE skips the memory-cache lookup, so a changed photo at the same URL is not
            // served from memory. The dummy picture shows while loading and on error, and if the
            // helper returns no Picasso instance, the image is left as it was.
            if(Utilities.picasso(getMainActivity())!=null){
                Utilities.picasso(getMainActivity()).load(photoUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(R.drawable.login_dummy_profile_pic)
                        .error(R.drawable.login_dummy_profile_pic)
                        .into(imgProfile);
            }
        }catch (Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showMessage(String message) {
        // Shown as a dialog; handleOrder uses it for its two limit messages.
        showInfoDialog(message);
    }
}
