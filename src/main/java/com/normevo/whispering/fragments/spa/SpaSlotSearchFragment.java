/*
 * Extends the inherited service search with two filters: a horizontal row of sites and a spa type
 * picker whose first entry, "Any", sets no type filter. Tapping a site sets selectedSite and
 * rebinds the row, then refills the pickers and reloads slots. Changing the spa type only reloads
 * slots. getProviders and getCriteria both index the site list by selectedSite, so provider lists
 * and searches follow the current site. The spa type picker and site row are set up before the
 * superclass's onViewCreated runs.
 */
package com.normevo.whispering.fragments.spa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.dao.spa.Provider;
import com.normevo.whispering.dao.spa.SlotSearchCriteria;
import com.normevo.whispering.dao.spa.SpaType;

import java.util.List;

/**
 * The provider tab of the spa screen: the slot search of the service tab within one spa site,
 * chosen from the row of sites, and of one spa type; the provider and service pickers list the
 * chosen site's providers.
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

    /**
     * Index into getSpaDetails().getSites(). It starts at 0, so the first site is used until a row
     * is tapped, and the site list must not be empty for getProviders or getCriteria to succeed.
     */
    private int selectedSite;

    public static Fragment newInstance() {
        return new SpaSlotSearchFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<SpaType> spaTypes = getSpaDetails().getSpaTypes();
        // The array has one slot more than there are types: index 0 holds "Any" and type i sits at
        // i + 1, so three types give a four-entry picker.
        String[] spaTypeNames = new String[spaTypes.size() + 1];
        spaTypeNames[0] = "Any";
        for (int i = 0; i < spaTypes.size(); i++) {
            spaTypeNames[i + 1] = spaTypes.get(i).getSpaTypeName();
        }
        setValues(pickerSpaTypes, spaTypeNames);
        // Any new picker value re-runs the slot search; the chosen type is read back later in
        // getCriteria.
        pickerSpaTypes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadSlots();
            }
        });
        linRootSpaTypes.setVisibility(View.VISIBLE);
        linHorizontalSpaSite.setVisibility(View.VISIBLE);
        recyclerSpaSites.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerSpaSites.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.parking_site_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                TextView name = holder.itemView.findViewById(R.id.txt_list_item);
                // Names are read from getSpaDetails() on every bind rather than cached, so the row
                // shows whatever site list it holds at that moment.
                name.setText(getSpaDetails().getSites().get(position).getSiteName());
                // the chosen site is underlined
                holder.itemView.findViewById(R.id.view_divider).setVisibility(position == selectedSite ? View.VISIBLE : View.INVISIBLE);
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedSite is set first so that getProviders and getCriteria, which
                        // both index by it, answer for the tapped site during the refill and
                        // reload that follow. notifyDataSetChanged rebinds every row, so the old
                        // underline clears and the new one shows.
                        selectedSite = position;
                        notifyDataSetChanged();
                        fillPickers();
                        loadSlots();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return getSpaDetails().getSites().size();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected List<Provider> getProviders() {
        return getSpaDetails().getSites().get(selectedSite).getProviders();
    }

    @Override
    protected SlotSearchCriteria getCriteria() {
        SlotSearchCriteria criteria = super.getCriteria();
        criteria.setSiteId(getSpaDetails().getSites().get(selectedSite).getSiteId());
        getChosen(pickerSpaTypes, txtSelectSpaType);
        // A picker value v above 0 maps back to spa type v - 1, undoing the "Any" offset. Value 2
        // selects the second type, and value 0 leaves the spa type unset.
        if (pickerSpaTypes.getValue() > 0) {
            criteria.setSpaTypeId(getSpaDetails().getSpaTypes().get(pickerSpaTypes.getValue() - 1).getSpaTypeId());
        }
        return criteria;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linSpaTypes) {
            togglePicker(linSpaTypesPicker);
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void applyFragmentTheme() {
        super.applyFragmentTheme();
        themeManager.applySecondaryColor(linSpaTypes);
        themeManager.applyPrimaryFontColor(txtSelectSpaType);
    }

    @Override
    protected void setEventListeners() {
        super.setEventListeners();
        linSpaTypes.setOnClickListener(this);
        pickerSpaTypes.setOnClickListener(this);
    }
}
