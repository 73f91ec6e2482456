/*
 * Copies twenty-five views from the DiningOldDesignFragment layout into the fragment's fields when
 * constructed, and sets the same twenty-five fields back to null when unbind is called. Every
 * lookup is required, so removing any listed id from the layout makes construction throw, even for
 * a view the fragment never uses. Adding a view means adding both a lookup here and a matching
 * null assignment in unbind.
 */
package com.normevo.whispering.fragments.dining;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class DiningOldDesignFragment_ViewBinding implements Unbinder {
    private DiningOldDesignFragment target;

    public DiningOldDesignFragment_ViewBinding(DiningOldDesignFragment target, View source) {
        this.target = target;

        // Each quoted string names the field in the exception thrown when its id is missing or the
        // found view has another type.
        target.listReservations = Utils.findRequiredViewAsType(source, R.id.lst_reservations, "field 'listReservations'", ScrollListenerListView.class);
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
        // Five of the bound views are NumberPickers: these three plus the site and location type
        // pickers further down.
        target.pickerPersons = Utils.findRequiredViewAsType(source, R.id.picker_persons, "field 'pickerPersons'", NumberPicker.class);
        target.pickerDay = Utils.findRequiredViewAsType(source, R.id.picker_day, "field 'pickerDay'", NumberPicker.class);
        target.pickerTime = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'pickerTime'", NumberPicker.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", AnyTextView.class);
        // The layout must hold both ll_date_time and ll_date_time_picker; they are distinct ids
        // bound to different fields.
        target.linDateTime = Utils.findRequiredViewAsType(source, R.id.ll_date_time, "field 'linDateTime'", LinearLayout.class);
        target.txtLblLocation = Utils.findRequiredViewAsType(source, R.id.txt_lbl_location, "field 'txtLblLocation'", AnyTextView.class);
        target.txtLblTime = Utils.findRequiredViewAsType(source, R.id.txt_lbl_time, "field 'txtLblTime'", AnyTextView.class);
        target.txtSiteName = Utils.findRequiredViewAsType(source, R.id.txt_site_name, "field 'txtSiteName'", AnyTextView.class);
        target.linModuleTypes = Utils.findRequiredViewAsType(source, R.id.ll_module_types, "field 'linModuleTypes'", LinearLayout.class);
        // Each type picker is bound alongside a container of its own, so the picker and its
        // container are separate fields to show or hide.
        target.pickerSitesTypes = Utils.findRequiredViewAsType(source, R.id.picker_sites_types, "field 'pickerSitesTypes'", NumberPicker.class);
        // Field and id spellings differ here and for the location picker container and additional
        // details container; search the layout by id, not by field name.
        target.linSitesTypesPicker = Utils.findRequiredViewAsType(source, R.id.ll_sites_type_picker, "field 'linSitesTypesPicker'", LinearLayout.class);
        target.linRootSites = Utils.findRequiredViewAsType(source, R.id.ll_root_sites, "field 'linRootSites'", LinearLayout.class);
        target.linLocationTypes = Utils.findRequiredViewAsType(source, R.id.ll_location_types, "field 'linLocationTypes'", LinearLayout.class);
        target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txt_location_name, "field 'txtLocationName'", AnyTextView.class);
        target.pickerLocationTypes = Utils.findRequiredViewAsType(source, R.id.picker_location_types, "field 'pickerLocationTypes'", NumberPicker.class);
        target.linLocationsTypesPicker = Utils.findRequiredViewAsType(source, R.id.ll_locations_type_picker, "field 'linLocationsTypesPicker'", LinearLayout.class);
        target.txtSection = Utils.findRequiredViewAsType(source, R.id.txt_section, "field 'txtSection'", AnyTextView.class);
        target.txtReadMore = Utils.findRequiredViewAsType(source, R.id.txt_read_more, "field 'txtReadMore'", AnyTextView.class);
        target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.ll_section_info, "field 'linSectionInfo'", LinearLayout.class);
        // This field reuses its id unchanged as its name.
        target.innerLL = Utils.findRequiredViewAsType(source, R.id.innerLL, "field 'innerLL'", LinearLayout.class);
        target.txtAdditionalDetail = Utils.findRequiredViewAsType(source, R.id.txt_additional_detail, "field 'txtAdditionalDetail'", AnyTextView.class);
        target.linAdditionalDetail = Utils.findRequiredViewAsType(source, R.id.ll_additional_details, "field 'linAdditionalDetail'", LinearLayout.class);
        // Same id and field name as in DiningFragment's binding, so both layouts must define
        // ll_date_time_picker.
        target.linDatesPicker = Utils.findRequiredViewAsType(source, R.id.ll_date_time_picker, "field 'linDatesPicker'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DiningOldDesignFragment target = this.target;
        // The target is cleared before any field, so a second unbind throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null; any view code that runs after
        // unbinding will fail on them.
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
