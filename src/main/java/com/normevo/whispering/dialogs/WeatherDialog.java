/*
 * Shows the temperature range and weather text of one course tee time, passed as JSON under
 * "key_course_view". onCreate parses that JSON with Gson and creates a preference helper.
 * onViewCreated then fills the text views, taking the unit letter from the stored settings. The
 * close text dismisses the dialog and calls the callback with null only when a callback is set;
 * otherwise back or an outside tap closes it.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

@Instrumented
public class WeatherDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_degrees)
    TextView txtDegrees;
    @BindView(R.id.txt_comments)
    TextView txtComments;
    @BindView(R.id.txt_close)
    TextView txtClose;
    @BindView(R.id.img_weather)
    ImageView imgWeather;

    /**
     * The degree sign appended after each temperature value.
     */
    String degrees = "\u00B0";
    /**
     * Stays null when the argument is missing; initViews then throws on its first access, and its
     * catch logs the error and leaves the views as laid out.
     */
    CourseViewTeeTime courseViewTeeTime;
    @BindView(R.id.lin_h2_bg)
    LinearLayout linH2Bg;
    View view;

    private OnItemClickCallback callback;

    private BasePreferenceHelper preferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        String courseViewTeeTimeJson = getArguments().getString("key_course_view");
        // Created here so initViews can read the stored settings for the unit.
        preferenceHelper = new BasePreferenceHelper(getActivity());
        Gson gson = new Gson();
        if (courseViewTeeTimeJson != null) {
            courseViewTeeTime = gson.fromJson(courseViewTeeTimeJson, CourseViewTeeTime.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setCancelable(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_weather_tee_time, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        applyTheme();
    }

    private void applyTheme() {
    }

    private void initViews() {
        try {
            // Both bounds are needed; if either is missing, the degrees line is hidden.
            if (courseViewTeeTime.getMinTemperature() != null && courseViewTeeTime.getMaxTemperature() != null) {
                // Fahrenheit is the letter used when the stored unit matches none of the cases.
                String tempUnit = "F";
                SettingsConfiguration configuration = preferenceHelper.getSettingsConfiguration();
                // Without stored settings the degrees text stays as the layout has it, even when
                // both temperatures exist.
                if (configuration != null) {
                    // weather unit: 0 = Kelvin, 1 = Fahrenheit, 2 = Celsius
                    switch (configuration.getWeatherUnit()) {
                        case 0:
                            tempUnit = "K";
                            break;
                        case 1:
                            tempUnit = "F";
                            break;
                        case 2:
                            tempUnit = "C";
                            break;
                    }
                    // If the values print as 12 and 20 and the unit is 2, this reads "12°C -
                    // 20°C".
                    txtDegrees.setText(courseViewTeeTime.getMinTemperature() + degrees + tempUnit + " - "
                            + courseViewTeeTime.getMaxTemperature() + degrees + tempUnit);
                }
            } else {
                txtDegrees.setVisibility(View.GONE);
            }
            // Null or empty weather text hides the comments line.
            if (courseViewTeeTime.getWeather() != null && !courseViewTeeTime.getWeather().isEmpty()) {
                txtComments.setText(courseViewTeeTime.getWeather());
            } else {
                txtComments.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void setEventListeners() {
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close does nothing without a callback; with one, the dialog is dismissed before
                // the callback receives null.
                if (getCallback() != null) {
                    dismiss();
                    getCallback().onItemClicked(null);
                }
            }
        });

    }


    public OnItemClickCallback getCallback() {
        return callback;
    }

    /**
     * Setting this is what makes the close text work.
     */
    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
    }
}
