package com.normevo.whispering.fragments.spa;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;

/**
 * The provider tab of the spa screen: the same slot search as the service tab, on the layout that
 * also holds the spa type and site rows.
 */
public class SpaSlotSearchFragment extends SpaServiceTypeFragment {

    LinearLayout linRootProvider;
    LinearLayout linRootService;
    LinearLayout linRootDateTime;
    RecyclerView recyclerSpaSites;
    LinearLayout linHorizontalSpaSite;
    AnyTextView txtSelectSpaType;
    LinearLayout linSpaTypes;
    CustomNumberPicker pickerSpaTypes;
    LinearLayout linSpaTypesPicker;
    LinearLayout linRootSpaTypes;
    AnyTextView txtLblSelectDateTime;
    LinearLayout linDatePickerChild;
    AnyTextView txtLblSelectSpaType;
    LinearLayout linSpaTypesPickerChild;
    AnyTextView txtLblServices;
    LinearLayout linServicePickerChild;
    AnyTextView txtLblProvider;
    LinearLayout linProviderPickerChild;

    public static Fragment newInstance() {
        return new SpaSlotSearchFragment();
    }
}
