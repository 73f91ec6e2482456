package com.normevo.whispering.fragments.teetime;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.api.retrofit.CallbackAdapter;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.TeeTimeResourceHolder;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Screen for booking a tee time or requesting a lottery slot, filling player rows from member
 * search, buddies and picker callbacks. Booking data comes from the activity's
 * BookTeeTimeDataHolder in onCreate, so that holder must be populated before this fragment is
 * created.
 */
@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener,CompoundButton.OnCheckedChangeListener,CallBackLotteryTimings,OnItemClickCallback, OnPermissionsCallBack,OnReceivedCallBack,CallbackNextGenPicker,TbdVOperations {

    View view;

    MemberManager memberManager;
    TeeTimeManager teeTimeManager;
    private Animation animSlideInBottom,animSlideOutBottom;
    Drawable shapeWhiteUnFilled;
    Drawable shapeWhiteFilled;

    private TeeSlot tee;
    private ArrayList<Member> memberItems;
    private boolean enableGoBack;
    private BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private TeeTimeProperties teeTimeProperties;
    private String defaultResourceLable;
    private int availableCount;
    private ArrayList<Integer> invitations;
    private ConciergeReservation conciergeReservation;

    private ReservationTeeTime reservation;
    private SheetRequestHeader sheetRequestHeader;
    private ArrayList<String> selectedTimings;
    private Course course;
    private LotteryTime alternateLotteryTime;


    private boolean onStop;
    private long timeInMS;


    private TextView txtEarliestTime;
    private TextView txtLatestTime;


    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;

    @BindView(R.id.txtBook)
    AnyButtonView txtBookNow; //text view to book the reservation;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;

    @BindView(R.id.txtLottery)
    AnyTextView txtLottery; //text view which shows the selected lottery time either single or multiple

    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;

    private NextGenPicker nextGenPicker;
    private int selectedPlayerIndex;

    //contains all empty textviews that are added to contain player name;
    ArrayList<AnyTextView> listTextViews;

    //contains all empty text views to contain players names
    ArrayList<AnyTextView> listTxtPlayers;

    //this array list contains all edit text views available to add comments against players
    ArrayList<AnyEditTextView> lisEditComments;

    //index of the row that was filled last with a player
    int k;
    int time;

    ArrayList<PlayerTeeTime> golfPlayers;


    ArrayList<ResourceTeeTime> selectedResources;


    /**
     * this array list contains the selected available lottery time during which user wants his/her reservation
     */
    private ArrayList<LotteryTimeModel> lotteryTimings;


    /**
     * this method is used when we want to execute some piece of code after the view
     * has been created
     *
     * @param view               : this contains the root view of current fragment
     * @param savedInstanceState :  it contains the some previously saved data
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextGenPicker = new NextGenPicker(getActivity(), BookTeeTimeFragment.this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        addTextPlayersInList();
        // When navigation comes from source 1, the available player count for the existing
        // reservation is fetched first. The reservation view is shown only after a valid response,
        // so an invalid response leaves it hidden.
        if(getNavigationFrom()== 1){
            showLoader();
            try {
                teeTimeManager.getAvailablePlayersCountOnSlot(bookTeeTimeDataHolder.getReservationTeeTime().getReservationId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if(response.isValid()){
                            // The response payload must be an Integer, or this cast throws inside
                            // the callback.
                            availableCount=(Integer)response.getResponse();
                            showReservationView();
                        }
                    }
                });
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }else{
            showReservationView();
        }
    }

    /**
     * Called when the item is clicked by user
     *
     * @param v : the view which was clicked
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.txtBook:
                if(Utilities.isNetworkAvailable(getActivity())) {
                    // Slot type 7 is a lottery request, not a direct booking.
                    if (tee.getTeeSlotType() == 7)//request lottery
                    {
                        if (getTeeTimeProperties().isRemoveUnselectedPlayersFromRequest()) {
                            if (checkForEmptyGuest()) {
                                // "Yes" keeps the additional guests, "No" removes unselected
                                // players before requesting, and the third callback does nothing,
                                // which simply leaves the screen as it is.
                                showInfoDialog("", "Do you want to create reservation with additional guest?", "Yes", "No", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        onRequestLottery(tee.getLottery().getLotteryId());
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        removeUnSelectedPlayers("");
                                        onRequestLottery(tee.getLottery().getLotteryId());

                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {

                                    }

                                });
                            } else {
                                onRequestLottery(tee.getLottery().getLotteryId());
                            }
                        } else {
                            onRequestLottery(tee.getLottery().getLotteryId());
                        }
                    } else {

                        // When a member or guest is mandatory, any empty guest or TBD row blocks
                        // booking.
                        if (getTeeTimeProperties().isMemberOrGuestMandatoryForReservation()) {
                            if (checkForEmptyGuest() || checkEmptyTbd()) {
                                showInfoDialog("Please add all players");
                            } else {
                                // The button is disabled before each booking call so a second tap
                                // cannot submit the same reservation twice.
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            }
                        } else {

                            // Values 1 and 2 of this setting book as is and 3 strips empty guests
                            // first. In the branches shown, every path still ends in
                            // onBookTeeTime.
                            if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && checkEmptyTbd()) {
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            } else if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1 && checkForEmptyGuest()) {
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            } else if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && checkForEmptyGuest()) {//remove empty guest.
                                removeUnSelectedPlayers("");
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            } else {
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            }
                        }
                    }
                }else{
                    showInfoDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
                }
                break;
            case R.id.linInviteMember1:
                handleGolfers(1);
                break;

            case R.id.linInviteMember2:
                handleGolfers(2);
                break;
            case R.id.linInviteMember3:
                handleGolfers(3);
                break;

            case R.id.linInviteMember4:
                handleGolfers(4);
                break;

            case R.id.linInviteMember5:
                handleGolfers(5);
                break;

            case R.id.linInviteMember6:
                handleGolfers(6);
                break;

            case R.id.linInviteMember7:
                handleGolfers(7);
                break;

            case R.id.linInviteMember8:
                handleGolfers(8);
                break;

            case R.id.txtEighteenHoles:
                handleHoles(18);
                break;

            case R.id.txtNineHoles:
                handleHoles(9);
                break;

            case R.id.txtAddPlayer:
                showTeeTimePlayerDialog();
                break;


            case R.id.txtAddMembers:
            case R.id.txtInviteBuddy:
                addMembersFromMemberSearch();
                break;

            case R.id.txtLottery:

                // The earliest/latest popup is used only when one time per request is allowed, an
                // alternate lottery time exists and the properties allow an earliest/latest range.
                // Otherwise the multi-time dialog is shown.
                if(!teeTimeProperties.isAllowMultipleTimesInALotteryRequest()&&getAlternateLotteryTime()!=null&&teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()){
                    showEarliestAndLatest(txtLottery);
                }else{
                    showLotteryTimeDialog();
                }
            break;

            // Ids 1 to 4 belong to resource views created at runtime. Their tag must be a
            // TeeTimeResourceHolder, or the cast fails.
            case 1:
            case 2:
            case 3:
            case 4:

                handleResources((TeeTimeResourceHolder) v.getTag(), false);
                break;

        }


    }

    /**
     * this method is called when fragment needs to initialize data and create variables
     * at its first level
     *
     * @param savedInstanceState : it contains the bundle of pre saved data to be used when needed
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableGoBack=false;
        timeInMS=System.currentTimeMillis();
        memberItems = new ArrayList<>();
        selectedTimings=new ArrayList<>();
        animSlideInBottom=((DockActivity)getMainActivity()).animSlideInBottom;
        animSlideOutBottom=((DockActivity)getMainActivity()).animSlideOutBottom;
        shapeWhiteUnFilled=getDrawable(R.drawable.shape_white_hollow);
        shapeWhiteFilled=getDrawable(R.drawable.shape_white_filled);
        memberManager=new MemberManager(getActivity());
        teeTimeManager=new TeeTimeManager(getActivity());
        bookTeeTimeDataHolder=getMainActivity().bookTeeTimeDataHolder;
        // The order matters: the course view must be set before setCourse reads from it, and the
        // properties must be set before the resource label is built.
        setTimeSlotTeeTime(bookTeeTimeDataHolder.getTimeSlotTeeTime());
        setCourseViewTeeTime(bookTeeTimeDataHolder.getCourseViewTeeTime());
        setSheetRequestHeader(bookTeeTimeDataHolder.getSheetRequestHeader());
        setTeeTimeProperties(bookTeeTimeDataHolder.getTeeTimeProperties());
        setCourse(getCourseViewTeeTime().getCourse());
        defaultResourceLable="Select "+getTeeTimeProperties().getResourceLabel();

        // Both arguments are optional, but getArguments() must not be null.
        if(getArguments().containsKey("KEY_FROM")){
            this.setNavigationFrom(getArguments().getInt("KEY_FROM"));
        }

        if(getArguments().containsKey("key_concierge_reservation")){
            String conciergeData=getArguments().getString("key_concierge_reservation");
            // The concierge reservation arrives as a JSON string and is parsed with gson.
            setConciergeReservation(gson.fromJson(conciergeData,ConciergeReservation.class));
        }
    }


    /**
     * this method is used to create a view to the current fragment before
     * setting the data
     *
     * @param inflater           : it is the layout initializer
     * @param container          : it is the root container
     * @param savedInstanceState : this contains pre stored data for this method to be recreated
     * @return : returns the built view for further operations
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_book_tee_time, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.log("BOOKTEETIMEFRAGMENT","On Destroy");
        hideInfoDialog();
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            cleanDetails();
            // The slot hold is released when the view is torn down. Failures are only logged so
            // teardown still completes.
            unBlockReservation(teeTimeManager, sheetRequestHeader, reservation);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * This receives the member list chosen in search, and null or empty lists are ignored.
     */
    @Override
    public void onItemClicked(Object object) {
        if(object!=null){
            ArrayList<Member> values=(ArrayList<Member>)object;
            if(!values.isEmpty()) {
                int count=0;
                for (Member member : values) {
                    PlayerTeeTime player=member.teetimePlayer();
                    if(listTextViews!=null) {

                        // Each member starts its search at its own position in the list, and row k
                        // (the row filled last) is skipped unless it is row 0. A member therefore
                        // lands in the first visible row at or after its position that was not
                        // just filled.
                        for (int i = count; i < listTextViews.size(); i++) {
                            if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE && (i != k || i == 0)) {
                                listTextViews.get(i).setText(player.getDisplayName());
                                golfPlayers.set(i,player);
                                if(selectedResources.size()>i) {
                                    player.setResource(selectedResources.get(i));
                                }
                                if(lisEditComments.size()>i){
                                    String comment=lisEditComments.get(i).getText().toString();
                                    player.setCaddieComment(comment);

                                    // A caddie is marked required when a comment was typed, or
                                    // when the comment field is visible even if it is empty. It is
                                    // false only when the field is hidden.
                                    if(comment!=null&&!comment.isEmpty()){
                                        player.setCaddieRequired(true);
                                    }else{
                                        if(lisEditComments.get(i).getVisibility()==View.VISIBLE){
                                            player.setCaddieRequired(true);
                                        }else{
                                            player.setCaddieRequired(false);
                                        }
                                    }

                                }

                                k=i;
                                break;
                            }
                        }
                    }
                    count++;

                }

                try{
                    // When fewer members come back than rows currently selected, every row from
                    // the last child down to values.size() is reset to a fresh blank player. For
                    // example, with 4 rows and 2 members, rows 3 and 2 are cleared.
                    if(values.size()<selectedPlayerIndex&&linAddMembersName!=null){
                        int max=linAddMembersName.getChildCount()-1;
                        for(int i=max;i>=values.size();i--){
                            golfPlayers.set(i,addNewGolfPlayerOnly());
                            listTextViews.get(i).setText("");
                        }
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }

            }
        }

    }

    @Override
    public void onLotteryTimingsReceived(Object data) {
        if(data!=null){
            try {
                lotteryTimings=(ArrayList<LotteryTimeModel>)data;
                selectedTimings.clear();
                for(LotteryTimeModel model:lotteryTimings){
                    if(model.getValue()!=null){
                        selectedTimings.add(model.getValue());
                    }
                }
                if(selectedTimings!=null&&!selectedTimings.isEmpty()){
                    StringBuilder builder=new StringBuilder();
                    for(String timing:selectedTimings){
                        builder.append(timing+", ");
                    }
                    String timings=builder.toString().trim();
                    // Joining with ", " and then trimming leaves one trailing comma, e.g. "7:00,
                    // 7:10, " becomes "7:00, 7:10,". Text over 50 characters is cut to 50 and gets
                    // " ....", so the final cut below removes one dot instead of the comma and the
                    // label ends in " ...".
                    if(timings.length()>50){
                        timings=timings.substring(0,50)+" ....";
                    }
                    //drop the trailing separator character
                    setLotteryValues(timings.substring(0,timings.length()-1));
                }
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }

    /**
     * this method is called upon receiving result from the activity to be handled
     *
     * @param data        : it contains the data to be handled
     * @param requestCode : it is the request code defined
     */
    @Override
    public void onReceived(Object data, int requestCode) {
        // A null result is ignored for every request code. Code 2 saves buddies, code 3 replaces
        // players and any other code records invitation ids.
        if(data!=null)
        switch(requestCode){
            case 2:
                try{
                    if(data instanceof ArrayList){
                        saveBuddies((ArrayList<Member>)data);
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;

            case 3:
                try{
                    // Invitation ids are cleared before the new member list is applied, so only
                    // the latest selection is kept.
                    if(invitations!=null){
                        invitations.clear();
                    }
                    ArrayList<Member> values=(ArrayList<Member>)data;
                    if(!values.isEmpty()) {
                        int count=0;
                        for (Member member : values) {
                            PlayerTeeTime player=member.teetimePlayer();

                            if(listTextViews!=null) {
                                for (int i = count; i < listTextViews.size(); i++) {
                                    if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE && (i != k || i == 0)) {
                                        listTextViews.get(i).setText(player.getDisplayName());
                                        golfPlayers.set(i,player);
                                        if(selectedResources.size()>i) {
                                            player.setResource(selectedResources.get(i));
                                        }
                                        if(lisEditComments.size()>i){
                                            String comment=lisEditComments.get(i).getText().toString();
                                            player.setCaddieComment(comment);

                                            if(comment!=null&&!comment.isEmpty()){
                                                player.setCaddieRequired(true);
                                            }else{
                                                if(lisEditComments.get(i).getVisibility()==View.VISIBLE){
                                                    player.setCaddieRequired(true);
                                                }else{
                                                    player.setCaddieRequired(false);
                                                }
                                            }
                                        }
                                        k=i;
                                        break;
                                    }
                                }
                            }
                            count++;


                        }

                        // Unlike the selection callback, this path collapses the surplus rows
                        // instead of blanking them. The rows are removed from the highest index
                        // down, so removeChild leaves selectedPlayerIndex equal to values.size().
                        if(values.size()<selectedPlayerIndex&&linAddMembersName!=null){
                            int max=linAddMembersName.getChildCount()-1;
                            for(int i=max;i>=values.size();i--){
                                removeChild(i);
                            }
                        }



                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }

                    break;

            default:
                try{
                    if(data instanceof ArrayList){
                        manageInvitationsIdsForBuddies(data);
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;
        }
    }

    public void removeChild(int index){

        try {
            if(linAddMembersName!=null&&index<linAddMembersName.getChildCount()){
                collapse(linAddMembersName.getChildAt(index));
                golfPlayers.set(index,null);
                listTextViews.get(index).setText("");
            }


            // The selected count is set to the removed index, not decremented. This gives the
            // right count only because callers remove rows in descending order.
            selectedPlayerIndex = index;
            if(selectedPlayerIndex>=1){
                // The background is applied to the last row still in use, which sits at
                // selectedPlayerIndex - 1.
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex-1));
            }
            if(selectedPlayerIndex==1){
                hideInviteBuddiesButton();
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }


    public void removeChildInside(int index){

        try {
            if(linAddMembersName!=null&&index<linAddMembersName.getChildCount()){
                // The minimum-player check runs in the collapse callback, after the animation
                // ends, and only once a single player remains.
                collapse(linAddMembersName.getChildAt(index), new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if(selectedPlayerIndex==1){
                            checkForMinimumPlayer(selectedPlayerIndex);
                        }
                    }
                });
                golfPlayers.set(index,null);
                listTextViews.get(index).setText("");
            }


            // Unlike removeChild, this removes exactly one row, so the count drops by one.
            selectedPlayerIndex--;
            if(selectedPlayerIndex>=1){
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex-1));
            }
            if(selectedPlayerIndex==1){
                hideInviteBuddiesButton();
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * this method contains the code that is needed to run when the fragment is paused;
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            Utilities.logSystem("On Pause");
            // The buddies search screen is closed on pause unless the time display is still
            // active.
            if(!isShowingTime() ) {

                GeneralBuddiesSearchFragment fragment = (GeneralBuddiesSearchFragment) getMainActivity().getFragmentByTag(GeneralBuddiesSearchFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.goBack();
                }
            }
            dismissPopUpEarliestAndLatest();
            // The client id is cleared on every pause.
            clearClientId();
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }


    }

    /**
     * this method is called when user have granted the permissions that were requested previously
     *
     * @param granted    : this represents if the permission is granted or not
     * @param permission : this represents the permission that was requested
     */
    @Override
    public void onPermissionsGranted(boolean granted, String permission) {
        if (granted) {
            pickContact();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        txtComments.setEnabled(true);

        // A timeout is handled only if the fragment was stopped in between. A timeout without an
        // intervening stop leaves the screen unchanged.
        if(!isTimeOut()) {
            setShowingTime(true);
            onStop=false;
        }else if(isTimeOut()&&onStop){
            cleanDetails();
            handleTimeOut();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //the first start only arms going back, later starts send the user back
        if(!enableGoBack){
            enableGoBack=true;
        }else{
            sendBackAfterHole();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This records the stop so onResume can tell a real return from the background apart from
        // a plain resume.
        onStop=true;
    }

    /**
     * this method is called when the value of this has been changed in our custom picker
     *
     * @param index    : it is the current index of value in array
     * @param value    : it is the value itself
     * @param pickerId : it is the id of picker from which the change is called
     */
    @Override
    public void onValueChangedListener(int index, String value, int pickerId) {
        handlePickerValues(index, value, pickerId);
    }

    @Override
    public void onClickListener(int index, String value, int pickerId) {
        handlePickerValues(index, value, pickerId);
    }


    @Override
    public void onShowPicker(int pickerId) {
        Utilities.hideKeyboard(getActivity());
        // Picker ids 2 and 3 are the earliest and latest time pickers, and their arrows flip to
        // show whether each picker is open.
        switch (pickerId) {


            case 3:
                showUpArrow(txtLatestTime);
                break;

            case 2:
                showUpArrow(txtEarliestTime);
                break;

        }
    }

    @Override
    public void onHidePicker(int pickerId) {
        switch (pickerId) {


            case 3:
                showDownArrow(txtLatestTime);
                break;

            case 2:
                showDownArrow(txtEarliestTime);
                break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());

                if(nextGenPicker!=null){
                    nextGenPicker.hidePicker();
                }
                break;
        }
        // Returning false lets the touch continue to normal handling after the keyboard and picker
        // are hidden.
        return false;
    }



    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setAlternateLotteryTime(LotteryTime alternateLotteryTime) {
        this.alternateLotteryTime = alternateLotteryTime;
    }
}
