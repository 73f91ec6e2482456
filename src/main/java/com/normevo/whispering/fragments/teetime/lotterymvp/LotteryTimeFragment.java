/*
 * Lets the user fill a list of alternate lottery tee time rows, each backed by a LotteryTimeModel,
 * and return them to the caller. onViewCreated builds a NextGenPickerDefault inside pickerGeneral,
 * reads Gson-encoded arguments, then asks a LotteryPImpl presenter for either course-over-time
 * data or lottery timings. showLotteryInfo inflates one row per model. Tapping a row stores it in
 * globalTextView and asks the presenter for filtered times, which arrive in showTimingsPicker.
 * Picker callbacks write the chosen time into that row, and the row's text watcher copies it into
 * its model. Done validates the models, closes the fragment, passes them to the target fragment's
 * callback and posts them on the default EventBus.
 */
package com.normevo.whispering.fragments.teetime.lotterymvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.abstractchat.AbstractChatPOpsImpl;
import com.normevo.whispering.theme.ThemeColor;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@Instrumented
public class LotteryTimeFragment extends BaseFragment implements View.OnClickListener, CallbackNextGenPicker, LotteryVOperations {


    @BindView(R.id.lin_parent)
    RelativeLayout linParent;
    /**
     * Container for the inflated time rows; showLotteryInfo empties and refills it whenever it
     * gets a non-empty list.
     */
    @BindView(R.id.lin_empty_view)
    LinearLayout linEmptyView;
    /**
     * Hosts the picker view that onViewCreated adds.
     */
    @BindView(R.id.picker_general)
    LinearLayout pickerGeneral;
    /**
     * Header label; showLotteryInfo sets it to "Preferred Courses" when its flag is true.
     */
    @BindView(R.id.txtLblMemberType)
    TextView txtLblMemberType;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.btn_done)
    Button btnDone;

    /**
     * Root view inflated in onCreateView; applyFragmentTheme colors its background.
     */
    View view;
    TeeSheetNewTheme teeSheetNewTheme;
    LotteryPImpl presenter;
    private LotteryTime lotteryTime = null;
    private TeeTimeData teeTimeData;
    /**
     * True only when the tee time data has non-empty lottery linked course ids and the courses
     * argument parsed to a non-null list; it picks the presenter request in initPresenters and the
     * Done validation rule.
     */
    private boolean courseOverTime;
    private ArrayList<Course> courses;
    private LotteryReservationTeeTimeExtended lotteryReservation;
    private CallBackLotteryTimings callBackLotteryTimings;
    /**
     * Set from the arguments, then replaced by the list showLotteryInfo receives; the same model
     * objects are the row tags, so row edits land directly in this list.
     */
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private NextGenPickerDefault nextGenPicker;
    /**
     * Row last tapped while the picker was closed; picker callbacks write into it and the arrow
     * icons are drawn on it; null until a row is tapped.
     */
    private TextView globalTextView;
    /**
     * Picker index from the most recent picker callback.
     */
    private int selectedTimeIndex;
    private TimeSlotTeeTime timeSlotTeeTime;
    /**
     * Underline drawable loaded in applyFragmentTheme; showLotteryInfo tints it with the divider
     * color for each row's value background.
     */
    private Drawable drawable;
    /**
     * Last list handed to showTimingsPicker.
     */
    private ArrayList<String> lotteryFilteredTimings;

    /**
     * Builds the row label from the model's hint and its 1-based index, with a trailing asterisk
     * for mandatory rows: default hint "Time " at index 0, mandatory, gives "Time 1*"; index 2,
     * optional, gives "Time 3". Any exception is logged and an empty string is returned.
     */
    private String getHintText(LotteryTimeModel lotteryTimingDetails) {
        String hintText = "";
        try {
            if (lotteryTimingDetails.isMandatory()) {
                hintText = lotteryTimingDetails.getHint() + (lotteryTimingDetails.getIndex() + 1) + "*";
            } else {
                hintText = lotteryTimingDetails.getHint() + (lotteryTimingDetails.getIndex() + 1);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return hintText;
    }

    /**
     * Copies a row's text into the model stored in its tag. Non-empty text becomes the value and
     * shows the clear icon; empty text sets the value to null and hides the icon with INVISIBLE,
     * so the row keeps its layout space. Done treats null as unset. A row without a tag is left
     * alone.
     */
    private void setTime(TextView txtValue, ImageView imgDelete) {
        //SELECTED TIME
        LotteryTimeModel lotteryTimeModel = (LotteryTimeModel) txtValue.getTag();
        if (lotteryTimeModel != null) {
            if (!getText(txtValue).equalsIgnoreCase("")) {
                lotteryTimeModel.setValue(getText(txtValue));
                imgDelete.setVisibility(View.VISIBLE);
            } else {
                lotteryTimeModel.setValue(null);
                imgDelete.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A null value leaves the row text unchanged. Otherwise setText fires the row's text watcher,
     * and the watcher updates the model.
     */
    private void setTimeValue(String value, int index) {
        this.selectedTimeIndex = index;
        if (value != null) {
            globalTextView.setText(value);
        }
    }


    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundCustomColor(view, "#80000000");
        // Kept for the row backgrounds built in showLotteryInfo.
        drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.underline_edittext);
        themeManager.applyIconsColorFilter(imgDelete, Constants.TEE_SHEET_TOP_BAR_COLOR);
    }

    /**
     * Reads optional arguments, each a Gson JSON string. An absent key or null string leaves the
     * matching field as it was. The courses key is read only when the tee time data has at least
     * one lottery linked course id.
     */
    public void getArgumentsData() {
        String jsonLotteryTime = getArguments().getString("key_lottery_time");
        String timeSlotTeeTime = getArguments().getString("key_time_slot_tee_time");
        if (getArguments().containsKey("key_lottery_timings")) {
            String jsonLotteryTimings = getArguments().getString("key_lottery_timings");
            if (jsonLotteryTimings != null) {
                lotteryTimings = new ArrayList<>();
                // The TypeToken keeps the generic element type, so Gson builds LotteryTimeModel
                // objects rather than maps.
                Type mapLotteryTimings = new TypeToken<List<LotteryTimeModel>>() {
                }.getType();
                lotteryTimings = gson.fromJson(jsonLotteryTimings, mapLotteryTimings);
            }
        }
        if (jsonLotteryTime != null) {
            setLotteryTime(gson.fromJson(jsonLotteryTime, LotteryTime.class));
        }

        if (timeSlotTeeTime != null) {
            setTimeSlotTeeTime(gson.fromJson(timeSlotTeeTime, TimeSlotTeeTime.class));
        }

        if (getArguments().containsKey("key_tee_time_data")) {
            String teeTimeDataJson = getArguments().getString("key_tee_time_data");
            teeTimeData = gson.fromJson(teeTimeDataJson, TeeTimeData.class);
            if (teeTimeData != null && teeTimeData.getLotteryLinkedCourseIds() != null && !teeTimeData.getLotteryLinkedCourseIds().isEmpty()) {
                if (getArguments().containsKey("key_tee_time_courses")) {
                    String courstJson = getArguments().getString("key_tee_time_courses");
                    Type mapType = new TypeToken<ArrayList<Course>>() {
                    }.getType();
                    courses = gson.fromJson(courstJson, mapType);
                    if (courses != null) {
                        courseOverTime = true;
                    }
                }
            }
        }
        if (getArguments().containsKey("key_lottery_reservation")) {
            String reservation = getArguments().getString("key_lottery_reservation");
            lotteryReservation = gson.fromJson(reservation, LotteryReservationTeeTimeExtended.class);
        }

    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public TeeSheetNewTheme getTeeSheetNewTheme() {
        return teeSheetNewTheme;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * The presenter receives this fragment as its view. Course mode re-checks the flag, the
     * courses and the linked ids before use. Otherwise timings are requested only when a lottery
     * time was passed. If neither case applies, no request is made and no rows appear. Exceptions
     * are logged.
     */
    public void initPresenters() {
        try {
            presenter = new LotteryPImpl(getActivity(), this);
            if (courseOverTime && !Utilities.isObjectNullOrEmpty(courses)
                    && teeTimeData != null && !Utilities.isObjectNullOrEmpty(teeTimeData.getLotteryLinkedCourseIds())) {
                presenter.getCourseOverTime(courseOverTime, teeTimeData, courses, lotteryReservation);
            } else if (getLotteryTime() != null) {
                presenter.getLotteryTimings(lotteryTimings, getLotteryTime(), timeSlotTeeTime);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Only txt_delete is handled; it opens the confirmation dialog.
        switch (view.getId()) {
            case R.id.txt_delete:
                this.showDialog();
                break;
        }
    }

    /**
     * Picker taps and value changes, in onValueChangedListener as well, both go through
     * setTimeValue, so the active row follows the picker immediately; debugTimeIndex is ignored.
     */
    @Override
    public void onClickListener(int index, String value, int debugTimeIndex) {
        setTimeValue(value, index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getTargetFragment() != null) {
            // The cast throws ClassCastException if the target fragment does not implement
            // CallBackLotteryTimings; without a target, Done skips the callback and only
            // broadcasts.
            callBackLotteryTimings = (CallBackLotteryTimings) getTargetFragment();
        }
        // Paired with unRegisterBus in onDestroyView.
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lotterytimefragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBus();
    }

    /**
     * Restores the down arrow on the active row and resets the picker type to 0, which row taps
     * read as "picker closed".
     */
    @Override
    public void onHidePicker(int type) {
        showDownArrow(globalTextView);
        nextGenPicker.setType(0);

    }


    /**
     * Runs on the main thread. A NAVIGATE_BACK message closes this fragment; other types are only
     * logged; exceptions are caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(AbstractChatPOpsImpl.class.getSimpleName(), event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case NAVIGATE_BACK:
                        onBackPressed();
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the picker whenever the fragment pauses.
        nextGenPicker.hidePicker();
    }

    @Override
    public void onShowPicker(int type) {
        showUpArrow(globalTextView);
    }

    @Override
    public void onValueChangedListener(int index, String value, int debugTimeIndex) {
        setTimeValue(value, index);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker and the theme object are created before the arguments are read and the
        // presenter starts, because row taps and showLotteryInfo use both.
        nextGenPicker = new NextGenPickerDefault(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        teeSheetNewTheme = new TeeSheetNewTheme();
        themeManager.applyBackgroundCustomColor(nextGenPicker.getChildAt(0), teeSheetNewTheme.getSheetBackgroundColor());
        getArgumentsData();
        initPresenters();
    }

    /**
     * Serializes the list to JSON and posts it as a LOTTERY_ALTERNATE_TIMINGS event on the default
     * EventBus; failures are logged.
     */
    public void sendAsBroadCast(ArrayList<LotteryTimeModel> lotteryTimings) {
        try {
            WebSocketEvent event = new WebSocketEvent(MESSAGE_TYPES.LOTTERY_ALTERNATE_TIMINGS, gson.toJson(lotteryTimings));
            EventBus.getDefault().post(event);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    protected void setEventListeners() {
        // Closes without returning any timings.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Does nothing without a lottery time or with an empty list. On success it closes the
        // fragment, passes the same list to the callback and broadcasts it.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int count = 0;
                    if (getLotteryTime() != null && lotteryTimings != null && !lotteryTimings.isEmpty()) {
                        if (courseOverTime) {
                            // Course mode only requires the first row to be filled.
                            if (lotteryTimings.get(0).getValue() == null) {
                                showMessage(getString(R.string.lottery_validation));
                            } else {
                                onBackPressed();
                                if (callBackLotteryTimings != null) {
                                    callBackLotteryTimings.onLotteryTimingsReceived(lotteryTimings);
                                }
                                sendAsBroadCast(lotteryTimings);
                            }
                        } else {
                            // Only mandatory rows with a value count; filled optional rows never
                            // help meet the minimum.
                            for (LotteryTimeModel lotteryTimeModel : lotteryTimings) {
                                if (lotteryTimeModel.isMandatory() && lotteryTimeModel.getValue() != null) {
                                    count++;
                                }
                            }
                            // Example: required 2, mandatory rows "7:00" and null, so count is 1
                            // and the validation message is shown.
                            if (getLotteryTime().getMandatoryNumberOfAlternateTimes() > count) {
                                showMessage(getString(R.string.lottery_validation1));
                            } else {
                                onBackPressed();
                                if (callBackLotteryTimings != null) {
                                    callBackLotteryTimings.onLotteryTimingsReceived(lotteryTimings);
                                }
                                sendAsBroadCast(lotteryTimings);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    showMessage(getActivity().getString(R.string.error_msg));
                }
            }
        });
    }

    public void setLotteryFilteredTimings(ArrayList<String> lotteryFilteredTimings) {
        this.lotteryFilteredTimings = lotteryFilteredTimings;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    /**
     * Shows a ConfirmationDialog through the activity's support fragment manager, tagged with the
     * dialog's class name.
     */
    public void showDialog() {
        ConfirmationDialog fragment = new ConfirmationDialog();
        fragment.show(getActivity().getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    @Override
    protected void showDownArrow(TextView textView) {
        super.showDownArrow(textView);
        // Sets a down arrow, tinted with the top bar color, as the right compound drawable (left,
        // top, right, bottom order).
        Drawable mDrawable = Utilities.getDrawableForViews(getActivity(), R.drawable.downarrow);
        themeManager.getColoredDrawable(mDrawable, getTeeSheetNewTheme().getTeeSheetTopBarColor());
        setViewDrawablesLTRB(textView, null, null, mDrawable, null);
    }

    @Override
    public void showLoaders() {
        showLoader();
    }


    @Override
    public void showLotteryInfo(ArrayList<LotteryTimeModel> lotteryTimings, boolean preferredCourses) {
        // A null or empty list is ignored and the existing rows stay. Otherwise the stored list is
        // replaced and the rows are rebuilt.
        if (lotteryTimings != null && !lotteryTimings.isEmpty()) {
            this.lotteryTimings = lotteryTimings;
            if (linEmptyView.getChildCount() > 0) {
                linEmptyView.removeAllViews();
            }
            for (LotteryTimeModel lotteryTimingDetails : lotteryTimings) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.lottery_wizard_alternate_timing_view, null);
                linEmptyView.addView(view);

                final LinearLayout rLayoutStart = (LinearLayout) view.findViewById(R.id.rLayout_start);
                final LinearLayout rLayoutEnd = (LinearLayout) view.findViewById(R.id.rLayout_end);
                final TextView lblHint = (TextView) view.findViewById(R.id.txtLblMemberType);
                final TextView txtValue = (TextView) view.findViewById(R.id.txt_value);
                final ImageView imgClear = (ImageView) view.findViewById(R.id.img_clear);
                themeManager.applyIconsColorFilter(imgClear, getTeeSheetNewTheme().getTeeSheetTopBarColor());
                txtValue.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyHintColor(txtValue, new ThemeColor(getTeeSheetNewTheme().getTeeSheetTopBarColor()));
                themeManager.applyHintColor(lblHint, new ThemeColor(getTeeSheetNewTheme().getTeeSheetTopBarColor()));

                // Tag links: the value text and the end layout hold the model, and the clear icon
                // holds the value text, so handlers reach the model from the clicked view.
                rLayoutEnd.setTag(lotteryTimingDetails);
                txtValue.setTag(lotteryTimingDetails);
                imgClear.setTag(txtValue);

                lblHint.setText(getHintText(lotteryTimingDetails));
                txtValue.setHint(getHintText(lotteryTimingDetails));
                showDownArrow(txtValue);

                if (preferredCourses) {
                    txtLblMemberType.setText("Preferred Courses");
                }

                // Syncs the model and the clear icon on every text change, including picker writes
                // and clears; both branches call setTime.
                txtValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.length() > 0) {
                            setTime(txtValue, imgClear);
                        } else {
                            setTime(txtValue, imgClear);
                        }
                    }
                });

                // Set after the watcher is attached, so the initial value also syncs the model and
                // icon; a null value gives empty text and a hidden icon.
                txtValue.setText(lotteryTimingDetails.getValue());

                txtValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//SHOW PICKER
                        // Type 0 means closed: the tap records this row and asks the presenter for
                        // filtered times. A tap while the picker is open closes it.
                        if (nextGenPicker.getType() == 0) {
                            globalTextView = (TextView) v;
                            presenter.getFilteredTimes();
                        } else {
                            nextGenPicker.hidePicker();
                        }
                    }
                });

                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.getTag();
                        // Emptying the text sets the model value to null and hides this icon.
                        textView.setText("");
                        setTime(textView, imgClear);
                    }
                });
            }
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * Marks the picker open (type 1), copies the list into an array and preselects the entry equal
     * to the active row's text. Example: ["7:00","7:10","7:20"] with row "7:10" gives index 1; no
     * match gives 0; with duplicates the last match wins.
     */
    @Override
    public void showTimingsPicker(ArrayList<String> timingsFiltered) {
        setLotteryFilteredTimings(timingsFiltered);
        nextGenPicker.setType(1);
        String[] pickerData = new String[timingsFiltered.size()];
        int i = 0;
        int defaultIndex = 0;
        for (String startTime : timingsFiltered) {
            if (getText(globalTextView).equals(startTime)) {
                defaultIndex = i;
            }
            pickerData[i] = startTime;
            i++;
        }
        nextGenPicker.setValuesWithIndex(pickerData, defaultIndex);
        nextGenPicker.showPicker();
    }

    @Override
    protected void showUpArrow(TextView textView) {
        super.showUpArrow(textView);
        // The up arrow is set without the top bar tint that showDownArrow applies.
        Drawable mDrawable = Utilities.getDrawableForViews(getActivity(), R.drawable.uparrow);
        setViewDrawablesLTRB(textView, null, null, mDrawable, null);
    }
}
