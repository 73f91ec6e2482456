package com.normevo.whispering.fragments.dining;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Binds the older dining design's pickers, labels and containers. The constructor and unbind cover
 * the same 25 fields, and both must change together when a field is added or removed.
 */
public class DiningOldDesignFragment_ViewBinding implements Unbinder {
    private DiningOldDesignFragment target;

    public DiningOldDesignFragment_ViewBinding(DiningOldDesignFragment target, View source) {
        this.target = target;

        // Every view here is required: a missing id or a wrong widget type in the layout fails at
        // bind time, with the field name in the error.
        target.listReservations = b_2.a(source, R.id.lst_reservations, "field 'listReservations'", ScrollListenerListView.class);
        target.viewScroll = b_2.a(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
        // The persons, day, time, site type and location type pickers are all NumberPicker
        // widgets; changing a widget type in the layout means changing the class passed here too.
        target.pickerPersons = b_2.a(source, R.id.picker_persons, "field 'pickerPersons'", NumberPicker.class);
        target.pickerDay = b_2.a(source, R.id.picker_day, "field 'pickerDay'", NumberPicker.class);
        target.pickerTime = b_2.a(source, R.id.picker_time, "field 'pickerTime'", NumberPicker.class);
        target.txtInfo = b_2.a(source, R.id.txt_info, "field 'txtInfo'", AnyTextView.class);
        target.linDateTime = b_2.a(source, R.id.ll_date_time, "field 'linDateTime'", LinearLayout.class);
        target.txtLblLocation = b_2.a(source, R.id.txt_lbl_location, "field 'txtLblLocation'", AnyTextView.class);
        target.txtLblTime = b_2.a(source, R.id.txt_lbl_time, "field 'txtLblTime'", AnyTextView.class);
        target.txtSiteName = b_2.a(source, R.id.txt_site_name, "field 'txtSiteName'", AnyTextView.class);
        target.linModuleTypes = b_2.a(source, R.id.ll_module_types, "field 'linModuleTypes'", LinearLayout.class);
        target.pickerSitesTypes = b_2.a(source, R.id.picker_sites_types, "field 'pickerSitesTypes'", NumberPicker.class);
        target.linSitesTypesPicker = b_2.a(source, R.id.ll_sites_type_picker, "field 'linSitesTypesPicker'", LinearLayout.class);
        target.linRootSites = b_2.a(source, R.id.ll_root_sites, "field 'linRootSites'", LinearLayout.class);
        target.linLocationTypes = b_2.a(source, R.id.ll_location_types, "field 'linLocationTypes'", LinearLayout.class);
        target.txtLocationName = b_2.a(source, R.id.txt_location_name, "field 'txtLocationName'", AnyTextView.class);
        target.pickerLocationTypes = b_2.a(source, R.id.picker_location_types, "field 'pickerLocationTypes'", NumberPicker.class);
        target.linLocationsTypesPicker = b_2.a(source, R.id.ll_locations_type_picker, "field 'linLocationsTypesPicker'", LinearLayout.class);
        target.txtSection = b_2.a(source, R.id.txt_section, "field 'txtSection'", AnyTextView.class);
        target.txtReadMore = b_2.a(source, R.id.txt_read_more, "field 'txtReadMore'", AnyTextView.class);
        target.linSectionInfo = b_2.a(source, R.id.ll_section_info, "field 'linSectionInfo'", LinearLayout.class);
        target.innerLL = b_2.a(source, R.id.innerLL, "field 'innerLL'", LinearLayout.class);
        target.txtAdditionalDetail = b_2.a(source, R.id.txt_additional_detail, "field 'txtAdditionalDetail'", AnyTextView.class);
        target.linAdditionalDetail = b_2.a(source, R.id.ll_additional_details, "field 'linAdditionalDetail'", LinearLayout.class);
        target.linDatesPicker = b_2.a(source, R.id.ll_date_time_picker, "field 'linDatesPicker'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DiningOldDesignFragment target = this.target;
        // A second unbind is a lifecycle error and throws rather than passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released first, so even if clearing is interrupted this binding counts as
        // already cleared.
        this.target = null;

        // Nulling each field drops the fragment's hold on the destroyed view tree, so its views
        // can be collected while the fragment itself lives on.
        target.listReservations = null;
        target.viewScroll = null;
        target.pickerPersons = null;
        target.pickerDay = null;
        target.pickerTime = null;
        target.txtInfo = null;
        target.linDateTime = null;
        target.txtLblLocation = null;
        target.txtLblTime = null;
        target.txtSiteName = null;
        target.linModuleTypes = null;
        target.pickerSitesTypes = null;
        target.linSitesTypesPicker = null;
        target.linRootSites = null;
        target.linLocationTypes = null;
        target.txtLocationName = null;
        target.pickerLocationTypes = null;
        target.linLocationsTypesPicker = null;
        target.txtSection = null;
        target.txtReadMore = null;
        target.linSectionInfo = null;
        target.innerLL = null;
        target.txtAdditionalDetail = null;
        target.linAdditionalDetail = null;
        target.linDatesPicker = null;
    }
}
