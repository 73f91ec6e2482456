/*
 * Every event carries the picker's type so one host can tell several pickers apart; position is
 * the wheel index.
 */
package com.normevo.whispering.customviews.nextgenpicker;

/**
 * Events of a NextGenPicker; type is the value the host gave with setType.
 */
public interface CallbackNextGenPicker {
    void onShowPicker(int type);

    void onHidePicker(int type);

    void onClickListener(int position, String value, int type);

    void onValueChangedListener(int position, String value, int type);
}
