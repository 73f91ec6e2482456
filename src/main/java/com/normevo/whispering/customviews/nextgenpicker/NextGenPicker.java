/*
 * Holds a copy of the value list and the current type. setValuesWithIndex loads the wheel,
 * showPicker slides the host's container in, and Done or hidePicker slides it out and resets type
 * to 0. Callbacks always receive the type from before the reset, so a host calls setType before
 * showPicker. Wheel changes and Done both look the text up by the wheel's index in the stored
 * copy.
 */
package com.normevo.whispering.customviews.nextgenpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

/**
 * Bottom picker of one value from a list, shown in the host's picker container: the wheel reports
 * each change and Done reports the choice and closes it.
 */
public class NextGenPicker extends LinearLayout implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * May be null; every event checks it first.
     */
    private CallbackNextGenPicker callBack;
    /**
     * Its visibility decides whether a slide animation runs; this view itself is only ever made
     * visible.
     */
    private final LinearLayout container;
    private NumberPicker numberPicker;
    private TextView txtDone;
    private String[] values = new String[0];
    // 0 while closed; hosts give each of their pickers its own number.
    private int type = 0;

    public NextGenPicker(Context context, CallbackNextGenPicker callBack, LinearLayout container) {
        super(context);
        this.callBack = callBack;
        this.container = container;
        LayoutInflater.from(context).inflate(R.layout.view_next_gen_picker, this, true);
        numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
        txtDone = (TextView) findViewById(R.id.txtDone);
        // Blocks focus on the wheel's inner text field so the value cannot be typed over.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setOnValueChangedListener(this);
        txtDone.setOnClickListener(this);
        // Called from the constructor, so a subclass override runs before the subclass's own
        // fields are set.
        applyTheme();
    }

    protected void applyTheme() {
        try {
            BaseApplication.themeManager.applyBackgroundCustomColor(getChildAt(0), BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(txtDone);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void setCallBack(CallbackNextGenPicker callBack) {
        this.callBack = callBack;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValues(String[] values) {
        setValuesWithIndex(values, 0);
    }

    public void setValuesWithIndex(String[] values, int index) {
        // Copied so later changes to the caller's array do not reach the wheel.
        this.values = values != null ? values.clone() : new String[0];
        // An entry with no name (as the "no trainer" entry) is shown as an empty choice; a blank,
        // since the wheel leaves the previous text in place of an empty one.
        for (int i = 0; i < this.values.length; i++) {
            if (this.values[i] == null) {
                this.values[i] = " ";
            }
        }
        // Cleared first so that changing the range never pairs an older, shorter array with the
        // new bounds.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        // An empty list gives the range 0 to 0 with no displayed values.
        numberPicker.setMaxValue(Math.max(this.values.length - 1, 0));
        numberPicker.setDisplayedValues(this.values.length > 0 ? this.values : null);
        // The index is clamped: 5 with three values gives 2, -1 gives 0, and an empty list gives
        // 0.
        numberPicker.setValue(Math.max(0, Math.min(index, this.values.length - 1)));
    }

    public void showPicker() {
        // The slide runs only when the container was hidden; onShowPicker is called on every show.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
            container.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        }
        setVisibility(View.VISIBLE);
        if (callBack != null) {
            callBack.onShowPicker(type);
        }
    }

    public void hidePicker() {
        if (container.getVisibility() == View.VISIBLE) {
            container.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom));
            container.setVisibility(View.GONE);
        }
        if (callBack != null) {
            callBack.onHidePicker(type);
        }
        // Reset after the callback so the callback still sees the old type.
        type = 0;
    }

    @Override
    public void onClick(View view) {
        if (values.length > 0 && callBack != null) {
            // Equals the array index because the minimum value is 0.
            int position = numberPicker.getValue();
            callBack.onClickListener(position, values[position], type);
        }
        // Hides even when nothing was reported.
        hidePicker();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (values.length > 0 && callBack != null) {
            callBack.onValueChangedListener(newValue, values[newValue], type);
        }
    }
}
