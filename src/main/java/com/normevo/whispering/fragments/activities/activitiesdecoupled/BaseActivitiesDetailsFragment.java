/*
 * Provides the shared screen for reviewing and confirming an activity reservation. It binds the
 * layout views, reads the selected activity and its properties from JSON arguments, and passes
 * this fragment with three managers to a presenter; loadActivityResourceType, showWaivers and the
 * loader and message methods are the view operations it can call. A handler loop ticking once a
 * second counts down the reservation hold time as minutes and seconds, shows it in the top bar,
 * blinks near the end and offers an extension dialog. The lifecycle callbacks share the onStop,
 * timeOut and viewTime flags, so a timeout that fires while the screen is stopped is handled on
 * the next resume.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.R2;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnFragmentOverlaped;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.activities.ActivitiesManager;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivityResourceType;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.sports.SportsManager;
import com.normevo.whispering.dialogs.GenericConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment;
import com.normevo.whispering.fragments.events.EventWaiverFragment;
import com.normevo.whispering.model.event.Waiver;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * <h>BaseActivitiesDetailsFragment</h>
 * This is base Activities details fragment that handles common stuff and implements the view
 * operations
 */


public class BaseActivitiesDetailsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, BaseActivitiesViewOperations {

    protected Drawable drawableTypes;
    protected Drawable drawableDuration;
    public Drawable drawableTrainer;
    /**
     * Upper limit on guests; setMaxGuests hides the add-guest button when it drops below 2.
     */
    public int maxGuests = 4;
    public Animation animSlideInBottom;

    protected Animation blinkAnimation;
    public Animation animSlideOutBottom;

    Activity selectedActivity;

    ActivityProperties activityProperties;

    protected ActivityReservation reservation;

    ArrayList<ActivityResourceType> activityResourceType;
    View view;
    @BindView(R2.id.linOne1H1)
    LinearLayout linOne1H1;
    @BindView(R2.id.linOne1Content)
    LinearLayout linOne1Content;
    @BindView(R2.id.lblLocation)
    AnyTextView lblLocation;
    @BindView(R2.id.txtArea)
    AnyTextView txtArea;
    @BindView(R2.id.linThreeH1)
    LinearLayout linThreeH1;
    @BindView(R2.id.lblDate)
    AnyTextView lblDate;
    @BindView(R2.id.txtDateValue)
    AnyTextView txtDateValue;
    @BindView(R2.id.lblDuration)
    AnyTextView lblDuration;
    @BindView(R2.id.txtDurationValue)
    AnyTextView txtDurationValue;
    @BindView(R2.id.linTwoH1)
    LinearLayout linTwoH1;
    @BindView(R2.id.lblStartTime)
    AnyTextView lblStartTime;
    @BindView(R2.id.txtStartTimeValue)
    AnyTextView txtStartTimeValue;
    @BindView(R2.id.lblType)
    AnyTextView lblType;
    @BindView(R2.id.txtTypeValue)
    AnyTextView txtTypeValue;
    @BindView(R2.id.lblTrainers)
    AnyTextView lblTrainers;
    @BindView(R2.id.lblTrainerName)
    AnyTextView lblTrainerName;
    @BindView(R2.id.lblTrainerDuration)
    AnyTextView lblTrainerDuration;
    @BindView(R2.id.lblTrainerFrom)
    AnyTextView lblTrainerFrom;
    @BindView(R2.id.txtTrainerNameValue)
    AnyTextView txtTrainerNameValue;
    @BindView(R2.id.txtTrainerDurationValue)
    AnyTextView txtTrainerDurationValue;
    @BindView(R2.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;
    @BindView(R2.id.lblAddGuestDetails)
    AnyTextView lblAddGuestDetails;
    @BindView(R2.id.txtTrainerFromValue)
    AnyTextView txtTrainerFromValue;
    @BindView(R2.id.linGuestFields)
    LinearLayout linGuestFields;
    @BindView(R2.id.switchLookingForPartner)
    SwitchPlus switchLookingForPartner;
    @BindView(R2.id.checkBoxAgree)
    CheckBox checkBoxAgree;
    @BindView(R2.id.txtWaiverContent)
    AnyTextView txtWaiverContent;
    @BindView(R2.id.lblComments)
    AnyTextView lblComments;
    @BindView(R2.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R2.id.btnConfirm)
    AnyButtonView btnConfirm;
    @BindView(R2.id.linLookingForPartner)
    LinearLayout linLookingForPartner;
    @BindView(R2.id.linOneH1)
    LinearLayout linOneH1;
    @BindView(R2.id.lblLookingForPartner)
    AnyTextView lblLookingForPartner;
    @BindView(R2.id.linContent3)
    LinearLayout linContent3;
    @BindView(R2.id.txtReservationDetails)
    AnyTextView txtReservationDetails;
    @BindView(R2.id.pickerRoot)
    LinearLayout pickerRoot;
    @BindView(R2.id.pickerGeneric)
    CustomNumberPicker pickerGeneric;
    @BindView(R2.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R2.id.linReservationType)
    LinearLayout linReservationType;

    @BindView(R2.id.scrollParent)
    ScrollView scrollParent;

    /**
     * Not bound by ButterKnife, so it stays null unless a subclass assigns it; removeViews checks
     * for null before hiding it.
     */
    NextGenPicker nextGenPicker;
    @BindView(R2.id.linResourcePicker)
    LinearLayout linResourcePicker;
    BaseActivitiesPresenterOperationsImp basePresenter;
    /**
     * Resource text views, each tagged with the PlayerActivity whose equipment it shows;
     * loadActivityResourceType reads these tags.
     */
    private ArrayList<TextView> textViewsResources;
    SportsManager sportsManager;
    MemberManager memberManager;
    ActivitiesManager activitiesManager;
    private OnFragmentOverlaped onFragmentOverlapped;
    /**
     * Minutes used for the hold countdown when startTimer receives 0.
     */
    protected int DEFAULT_TIME = 15;
    protected Drawable drawable;
    private boolean editReservation;
    private boolean editForSecondaryMember;
    /**
     * Set by the tick loop when the countdown passes 00:00; it stops the loop and is checked in
     * onResume.
     */
    protected boolean timeOut;
    /**
     * True while the waiver screen opened from txtWaiverContent is in use; onPause closes that
     * screen and onResume clears the flag.
     */
    protected boolean fragmentWaiverLoaded;
    protected boolean waiverNotRequired;
    @BindView(R2.id.linContent)
    LinearLayout linContent;
    private OnItemClickCallback callBackCounter;
    /**
     * Minutes part of the countdown, decremented when seconds wrap; the extension dialog adds one
     * to it.
     */
    int time=1;
    /**
     * Seconds part of the countdown, counting 59 down to 0; startTimer does not reset it.
     */
    int seconds=59;
    private boolean lookingForPartner=false;
    /**
     * Once the minutes reach 0, the timer blinks and the dialog text is refreshed for seconds
     * below this value.
     */
    private int MAX_DELAY_TO_SHOW_BLINKS=15;
    /**
     * Seconds left at or below which the extension dialog is offered, if extensions remain.
     */
    private int MAX_DELAY_TO_SHOW_DIALOG=10;
    /**
     * Set when the user declines or closes the extension dialog, so it is not offered again.
     */
    private boolean dontShowAgain;
    /**
     * True when the countdown is shown in the top bar; startTimer(0) clears it, so the hold runs
     * without being displayed.
     */
    private boolean viewTime=true;
    private Handler handlerCountDown=new Handler();
    private Runnable runnable;
    /**
     * True between onStop and the next resume that clears it; the tick loop defers timeout
     * handling while it is set.
     */
    private boolean onStop;
    private boolean showingDialog;
    private GenericConfirmationDialog warningDialog;
    private ActivityArea activityArea;
    /**
     * Tag passed to isFragmentAlive before the extension dialog is shown.
     */
    private String fragmentTag="";

    public BaseActivitiesDetailsFragment(){
        textViewsResources=new ArrayList<>();
    }

    /**
     * Hides the looking-for-partner row only when properties were parsed and they turn the option
     * off; with null properties the row stays as the layout has it.
     */
    private void applyActivityProperties() {
        if(getActivityProperties()!=null) {
            if(!getActivityProperties().isShowLookingForPartner()){
                this.linLookingForPartner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removing every pending callback ends the self-reposting tick chain, so no further timer
     * updates run after this.
     */
    private void cleanDetails() {
        handlerCountDown.removeCallbacksAndMessages(null);
        removeViews();
    }

   /**
    * INVISIBLE keeps the button's layout space, so the row does not shift; for example maxGuests 1
    * hides it and 4 shows it.
    */
   private void handleAddGuestButton(){
        try {
            if (maxGuests < 2) {
                imgBtnAddGuests.setVisibility(View.INVISIBLE);
            } else {
                imgBtnAddGuests.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
           Utilities.log(e);
        }
   }

    /**
     * When the countdown is shown, or the hold time is 0, the left navigation handler runs;
     * otherwise the back action is invoked twice.
     */
    private void handleTimeOut() {
        if(isViewTime() || (getActivityProperties()!=null && getActivityProperties().getHoldTime()==0)){
            handleLeftNevigation();
        }else {
            onBackPressed();
            onBackPressed();
        }
    }

    /**
     * Closes every transient overlay: the resource picker with its slide-out animation, the
     * next-gen picker, the info dialog, the extension dialog if showing, and the soft keyboard.
     */
    private void removeViews() {
        if(linResourcePicker!=null && linResourcePicker.getVisibility()==View.VISIBLE){
            hidePicker(linResourcePicker,animSlideOutBottom);
        }

        if(nextGenPicker != null && nextGenPicker.getVisibility()==View.VISIBLE){
            nextGenPicker.hidePicker();
        }
        getMainActivity().hideInfoDialog();

        if(showingDialog && warningDialog!=null){
            warningDialog.dismiss();
        }
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Guards prevent stacking dialogs, re-offering after a refusal, or showing while the screen is
     * stopped; showingDialog is set before the dialog is built so later ticks skip this method.
     */
    private void showExtensionTimeDialog() {

        if(showingDialog || dontShowAgain || isOnStop()){
            return;
        }

        showingDialog=true;

        warningDialog=new GenericConfirmationDialog();
        Bundle bundle=new Bundle();
        String dialogInfo="Reservation hold time is ending in 10 seconds Do you want to extend it";
        bundle.putString("title", "Confirmation");
        bundle.putString("info",dialogInfo);
        bundle.putString("cancel_info","No");
        bundle.putString("okay_info","Yes ");
        warningDialog.setArguments(bundle);

        warningDialog.setCallBack(new OnClickListener() {

            @Override
            public void onCrossClicked() {
                showingDialog=false;
                setDontShowAgain(true);
            }

            @Override
            public void onOkayPressed() {
                // Accepting adds a minute to the running countdown and uses up one of the
                // remaining extensions; clearing the animation stops the blink.
                time+=1;
                getActivityProperties().setExtendTime(getActivityProperties().getExtendTime()-1);
                getMainActivity().hideInfoDialog();
                showingDialog=false;
                getCustomTopBar().getCountDownTimer().clearAnimation();
            }

            @Override
            public void onCancelledPressed() {
                showingDialog=false;
                setDontShowAgain(true);
            }
        });
        // The dialog is shown only while the fragment tagged fragmentTag is still alive.
        if(!isFragmentAlive(fragmentTag)){
            return;
        }
        warningDialog.show(getActivity().getSupportFragmentManager(),warningDialog.getClass().getSimpleName());
        // Keeping the dialog here lets each later tick push the updated seconds into its text
        // through onItemClicked.
        this.callBackCounter=warningDialog;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    public ActivityArea getActivityArea() {
        return activityArea;
    }

    public ActivityProperties getActivityProperties() {
        return this.activityProperties;
    }

    public ArrayList<ActivityResourceType> getActivityResourceType() {
        return this.activityResourceType;
    }

    /**
     * Both values arrive as JSON strings and are parsed with gson; this must run before
     * applyActivityProperties, which reads the parsed properties.
     */
    public void getArgumentsData() {
        String deatils=getArguments().getString("key_activity");
        setSelectedActivity(gson.fromJson(deatils,Activity.class));
        String activityProperties=null;
        activityProperties=getArguments().getString("key_activity_propertie");
        setActivityProperties(gson.fromJson(activityProperties, ActivityProperties.class));
    }

    public int getMaxGuests() {
        return maxGuests;
    }

    public ActivityReservation getReservation() {
        return this.reservation;
    }

    public Activity getSelectedActivity() {
        return selectedActivity;
    }

    public ArrayList<TextView> getTextViewsResources() {
        return textViewsResources;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    public void initPresenters(){
        this.basePresenter=new BaseActivitiesPresenterOperationsImp(this,activitiesManager,sportsManager);
    }

    public boolean isEditForSecondaryMember() {
        return this.editForSecondaryMember;
    }

    public boolean isEditReservation() {
        return this.editReservation;
    }

    public boolean isOnStop() {
        return onStop;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public boolean isViewTime() {
        return viewTime;
    }

    /**
     * With a non-empty list and resources enabled, each tagged text view shows its chosen resource
     * name or the "Select Equipment" prompt. With a null or empty list, each player's resource is
     * cleared and the views hidden. A non-empty list with resources disabled leaves the views
     * unchanged.
     */
    @Override
    public void loadActivityResourceType(final ArrayList<ActivityResourceType> activityResourceType) {
        this.activityResourceType=activityResourceType;
        if(activityResourceType!=null && activityResourceType.size()>0 && textViewsResources!=null) {
            if (getActivityProperties() != null && getActivityProperties().isShowResources()) {
                    for (TextView textView : textViewsResources) {
                        if (textView != null) {
                            PlayerActivity playerActivity= (PlayerActivity) textView.getTag();
                            if(playerActivity!=null) {
                                if (playerActivity.getResource() != null) {
                                    textView.setText(playerActivity.getResource().getResourceName());
                                }else {
                                    textView.setText("Select Equipment");
                                }
                            }
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
            }
        }else{
            if(textViewsResources!=null && !textViewsResources.isEmpty()){
                for (TextView textView : textViewsResources) {
                    if (textView != null) {
                        PlayerActivity playerActivity= (PlayerActivity) textView.getTag();
                        if(playerActivity!=null){
                            playerActivity.setResource(null);
                        }
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The target fragment, if any, is told that this screen now covers it; the cast requires
        // it to implement OnFragmentOverlaped.
        onFragmentOverlapped=(OnFragmentOverlaped) getTargetFragment();
        if(onFragmentOverlapped!=null) {
            onFragmentOverlapped.onFragmentOverLapped();
        }
        animSlideInBottom= AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_slide_up);
        animSlideOutBottom=AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_slide_out_from_bottom);
        blinkAnimation=AnimationUtils.loadAnimation(getActivity(), R.anim.blink_animation);
        // The managers are created here because initPresenters, called later from onViewCreated,
        // passes them to the presenter.
        sportsManager=new SportsManager(getMainActivity());
        activitiesManager=new ActivitiesManager(getMainActivity());
        memberManager=new MemberManager(getMainActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every annotated view field to this inflated layout; the bound fields
        // are usable only after this runs.
        view= inflater.inflate(R.layout.fragment_base_activities, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tick loop and the top bar blink so no callback touches the destroyed views;
        // failures are only logged.
        try {
            if(handlerCountDown !=null){
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            getCustomTopBar().getCountDownTimer().clearAnimation();
            Utilities.log(BaseActivitiesDetailsFragment.class.getSimpleName(),"ON Pause");
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While a hidden hold timer is running, an open member search screen is closed unless it
        // is picking a contact.
        if(!isViewTime() && activityProperties.getHoldTime()!=0){
            ActivityMemberSearchFragment fragment= (ActivityMemberSearchFragment)
                    getMainActivity().getFragmentByTag(ActivityMemberSearchFragment.class.getSimpleName());
            if(fragment!=null && !fragment.contactPick) {
                fragment.goBack();
            }
        }
        if(fragmentWaiverLoaded){
            EventWaiverFragment fragment= (EventWaiverFragment)
                    getMainActivity().getFragmentByTag(EventWaiverFragment.class.getSimpleName());
            if(fragment!=null) {
                fragment.goBack();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Returning from the waiver screen resets its flag. Without a timeout and without an
            // open member search screen, the countdown display is re-enabled and the stopped flag
            // cleared.
            fragmentWaiverLoaded = false;
            ActivityMemberSearchFragment fragment= (ActivityMemberSearchFragment)
                    getMainActivity().getFragmentByTag(ActivityMemberSearchFragment.class.getSimpleName());
            if(!isTimeOut() && fragment==null){
                setViewTime(true);
                onStop = false;
                return;
            }
            // A timeout reached while stopped skipped handleTimeOut in the tick loop, so it is
            // carried out here after clearing the screen.
            if (isTimeOut() && isOnStop()) {
                cleanDetails();
                handleTimeOut();
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onStop = true;
    }

    /**
     * A touch-down on the scroll area closes open overlays; returning false lets the scroll view
     * still handle the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                removeViews();
                break;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initPresenters();
        applyActivityProperties();
    }

    public void setActivityArea(ActivityArea activityArea) {
        this.activityArea = activityArea;
    }

    public void setActivityProperties(ActivityProperties activityProperties) {
        this.activityProperties = activityProperties;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The detail screen shows no right-side icons in the top bar.
        customTopBar.hideRightIcons();
    }

    public void setDontShowAgain(boolean dontShowAgain) {
        this.dontShowAgain = dontShowAgain;
    }

    public void setEditForSecondaryMember(boolean editForSecondaryMember) {
        this.editForSecondaryMember = editForSecondaryMember;
    }

    public void setEditReservation(boolean editReservation) {
        this.editReservation = editReservation;
    }

    @Override
    protected void setEventListeners() {
        scrollParent.setOnTouchListener(this);
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /**
     * Updates the add-guest button at once so its visibility always follows the new limit.
     */
    public void setMaxGuests(int maxGuests) {
        this.maxGuests = maxGuests;
        handleAddGuestButton();
    }

    public void setReservation(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    public void setSelectedActivity(Activity selectedActivity) {
        this.selectedActivity = selectedActivity;
    }

    public void setViewTime(boolean viewTime) {
        this.viewTime = viewTime;
    }

    @Override
    protected void showDownArrow(TextView textView) {
        Drawable drawable=getDrawable(R.drawable.down_arrow);
        themeManager.getColoredDrawable(drawable,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(textView,null,null,drawable,null);
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    protected void showUpArrow(TextView textView) {
        Drawable drawable=getDrawable(R.drawable.up_arrow);
        themeManager.getColoredDrawable(drawable,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(textView,null,null,drawable,null);
    }

    @Override
    public void showWaivers(final ArrayList<Waiver> waivers) {
        try {
            if (waivers == null || waivers.isEmpty()) {
                txtWaiverContent.setVisibility(View.GONE);
                checkBoxAgree.setVisibility(View.GONE);
                waiverNotRequired = true;
                return;
            }
            String message = "I agree with this waiver content";
            int start = message.indexOf("waiver");
            int end = message.length();
            SpannableString spannableString;
            spannableString = new SpannableString(message);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, start, end, 0);
            txtWaiverContent.setVisibility(View.VISIBLE);
            checkBoxAgree.setVisibility(View.VISIBLE);
            txtWaiverContent.setText(spannableString);
            txtWaiverContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentWaiverLoaded = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("event_waivers", gson.toJson(waivers));
                    EventWaiverFragment eventWaiverFragment = new EventWaiverFragment();
                    eventWaiverFragment.setArguments(bundle);
                    replaceFragment(eventWaiverFragment);
                }
            });
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * actualTime is in minutes, and 0 selects the hidden 15-minute default. One is subtracted
     * because seconds count down from 59, so startTimer(5) first shows 04:59 after one second.
     * When seconds reach 0 the minutes drop and seconds restart at 59 on the next tick, so 04:00
     * is followed by 03:59.
     */
    public void startTimer(int actualTime) {
        try {
            if(actualTime==0){
                viewTime=false;
                this.time = DEFAULT_TIME;
            }else{
                this.time =actualTime;
            }

            this.time-=1;
            // Ticks every second; near the end of the hold time the timer blinks and an extension is offered
            runnable = new Runnable() {
                public void run() {
                    // In the last minute, below 15 seconds, the dialog text is refreshed and the
                    // blink started once; the dialog is offered from 10 seconds down only while
                    // extensions remain.
                    if(time==0 && seconds<MAX_DELAY_TO_SHOW_BLINKS){
                        if(callBackCounter!=null){
                            callBackCounter.onItemClicked("Reservation hold time is ending in "+seconds+" seconds Do you want to extend it");
                        }
                        if(viewTime) {
                            if (getCustomTopBar().getCountDownTimer().getAnimation() == null) {
                                getCustomTopBar().getCountDownTimer().startAnimation(blinkAnimation);
                            }
                            getCustomTopBar().showCountDownTimer( String.format("%02d", time) + ":" + String.format("%02d", seconds));
                        }
                        if(getActivityProperties().getExtendTime()>0 && seconds <= MAX_DELAY_TO_SHOW_DIALOG) {
                            showExtensionTimeDialog();
                        }
                    }else{
                        if(viewTime) {
                            getCustomTopBar().showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                        }
                    }

                    // At 00:00 the minutes become -1, which marks the timeout. The loop then stops
                    // reposting, and the screen is cleared; timeout handling is deferred to
                    // onResume if the screen is stopped.
                    if (seconds == 0) {
                        time =time-1;
                        if(time==-1){
                            timeOut=true;
                            Utilities.logSystem("Time up");
                            seconds=0;
                            if(!isOnStop()) {
                                handleTimeOut();
                            }
                            cleanDetails();
                        }else{
                            // Setting 60 here is reduced to 59 by the step below, so the next
                            // display reads mm:59.
                            seconds=60;
                        }
                    }

                    if(seconds>0) {
                        seconds -= 1;
                    }else{
                        seconds=0;
                    }
                    if(!timeOut) {
                        handlerCountDown.postDelayed(runnable, 1000);
                    }
                }
            };
            // The first tick runs one second after start; each tick schedules the next until
            // timeOut is set or callbacks are removed.
            handlerCountDown.postDelayed(runnable, 1000);

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }
}
