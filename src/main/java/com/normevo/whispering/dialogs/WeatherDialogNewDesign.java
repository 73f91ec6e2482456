/*
 * Shows a weather message and a matching icon, both passed as plain argument strings under
 * "key_WEATHER_INFO" and "key_WEATHER_ICON". onCreate reads them and, only when an icon code is
 * present, loads a table of icon drawables keyed by code. onViewCreated shows the message, always
 * hides the notes line, and shows the icon only if its code is in that table. Close always
 * dismisses the dialog and passes null to the callback when one is set.
 */
package com.normevo.whispering.dialogs;

import android.graphics.drawable.Drawable;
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

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.utils.Utilities;

import java.util.LinkedHashMap;

public class WeatherDialogNewDesign extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_degrees)
    TextView txtDegrees;
    @BindView(R.id.txt_notes)
    TextView txtComments;
    @BindView(R.id.txt_close_tt)
    TextView txtClose;
    @BindView(R.id.img_weather_diag)
    ImageView imgWeather;

    @BindView(R.id.lin_h2_bg2)
    LinearLayout linH2Bg;
    View view;

    private OnItemClickCallback callback;

    /**
     * Shown as is in the degrees view, with no parsing or unit handling.
     */
    private String message;
    private String icon;
    /**
     * Filled once in onCreate; while it is empty, every icon code leads to the image being hidden.
     */
    private LinkedHashMap<String, Drawable> weatherIcons = new LinkedHashMap<>();

    // maps weather icon codes (day "d" / night "n") to their drawables
    private void addWeatherIcons() {
        // Needs a context, so it runs from onCreate; if one drawable lookup throws, filling stops
        // and only the entries put before it remain.
        try {
            // Nine day codes and nine night codes are registered, so any other code, such as
            // "05d", has no entry.
            weatherIcons.put("01d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_01d));
            weatherIcons.put("02d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_02d));
            weatherIcons.put("03d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_03d));
            weatherIcons.put("04d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_04d));
            weatherIcons.put("09d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_09d));
            weatherIcons.put("10d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_10d));
            weatherIcons.put("11d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_11d));
            weatherIcons.put("13d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_13d));
            weatherIcons.put("50d", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_50d));

            weatherIcons.put("01n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_01n));
            weatherIcons.put("02n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_02n));
            weatherIcons.put("03n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_03n));
            weatherIcons.put("04n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_04n));
            weatherIcons.put("09n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_09n));
            weatherIcons.put("10n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_10n));
            weatherIcons.put("11n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_11n));
            weatherIcons.put("13n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_13n));
            weatherIcons.put("50n", Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_50n));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // Both are null when their keys are absent; if getArguments itself is null, the catch
            // logs it and both stay null.
            message = getArguments().getString("key_WEATHER_INFO");
            icon = getArguments().getString("key_WEATHER_ICON");
            // The table is built only when there is an icon code to look up, which avoids eighteen
            // drawable loads otherwise.
            if (Utilities.notNullOrEmpty(icon)) {
                addWeatherIcons();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setCancelable(true);
        // Requested before the content is set, as window features require.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_weather_new_design, container, false);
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
            // A null or empty message hides the degrees line.
            if (Utilities.notNullOrEmpty(message)) {
                txtDegrees.setText(message);
            } else {
                txtDegrees.setVisibility(View.GONE);
            }

            // The notes line is hidden in every case; only the message and icon are shown.
            txtComments.setVisibility(View.GONE);
            // For example, icon "10n" shows its drawable, while "10" hides the image because the
            // table has no such key.
            if (icon != null && weatherIcons.containsKey(icon)) {
                imgWeather.setVisibility(View.VISIBLE);
                imgWeather.setImageDrawable(weatherIcons.get(icon));
            } else {
                imgWeather.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void setEventListeners() {
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close always dismisses; a callback, when set, gets null.
                dismiss();
                if (getCallback() != null) {
                    getCallback().onItemClicked(null);
                }
            }
        });

    }


    /**
     * No setter is shown here, so callback remains null unless it is assigned some other way; close
     * still dismisses.
     */
    public OnItemClickCallback getCallback() {
        return callback;
    }

    @Override
    public void onClick(View v) {
    }
}
