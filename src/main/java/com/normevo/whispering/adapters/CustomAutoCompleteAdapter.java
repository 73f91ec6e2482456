/*
 * Backs an autocomplete field with a list of strings and its own filter. The constructor keeps a
 * copy of the starting values. Each filter pass searches that copy for items that match the typed
 * text, and offers a single add-new entry when none match and adding is enabled. publishResults
 * then replaces the adapter's shown items with the matches, and getView draws each one in a themed
 * row.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class CustomAutoCompleteAdapter extends ArrayAdapter<String> {

    ArrayList<String> valuess;
    ArrayList<String> tempvalues;
    ArrayList<String> suggestions;
    private final boolean addNewEnabled;

    public CustomAutoCompleteAdapter(Context context, ArrayList<String> values, boolean addNewEnabled) {
        super(context, android.R.layout.simple_list_item_1, values);
        this.valuess = values;
        // ArrayAdapter keeps the list passed to super, and clear() and add() in publishResults
        // edit that list in place, so filtering reads from this separate copy to keep every
        // original value available.
        this.tempvalues = new ArrayList<>(values);
        suggestions = new ArrayList<>(values);
        this.addNewEnabled=addNewEnabled;

    }


    @Override
    public Filter getFilter() {
        return myFilter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        String curr_name = getItem(position);
        // A recycled row is reused as it is; only a fresh one is inflated, with attachToRoot false
        // so the list view adds it itself.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            view = layoutInflater.inflate(R.layout.custom_autoselect_itemlayout, parent, false);
        } else {
            view = convertView;
        }

        TextView txtItemName = ((TextView) view.findViewById(R.id.txtItemName));
        View viewDivider = view.findViewById(R.id.viewDivider);
        if (txtItemName != null) {
            txtItemName.setText(curr_name);
        }
        BaseApplication.themeManager.applyDividerColor(viewDivider);
        BaseApplication.themeManager.applySecondaryFontColor(txtItemName);
        return view;
    }
    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint != null) {
                ArrayList<String> suggestions = new ArrayList<>();
                // For the items "Golf" and "mini golf" and the input "go", neither starts with
                // "go", but both contain it when case is ignored, so both are suggested; the input
                // "Gol" matches "Golf" by prefix. Only the second check trims the input.
                for (String curr_name : tempvalues) {
                    // A case-sensitive prefix match is tried first, then a case-insensitive
                    // match anywhere in the item.
                    if(curr_name.startsWith(constraint.toString())){
                        suggestions.add(curr_name);
                    } else if(curr_name.toLowerCase().contains(constraint.toString().trim().toLowerCase())){
                        suggestions.add(curr_name);
                    }
                }
                // offer an "add new" entry when nothing matches
                if(suggestions.size()==0 && addNewEnabled){
                    suggestions.add(Constants.ADD_NEW);
                }
                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                // A null constraint gives empty results with a count of 0, which publishResults
                // treats as no change.
                filterResults = new FilterResults();
            }
            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // A fresh suggestions list is built on every pass, so results are not changed by
                // later passes.
                ArrayList<String> filterList = (ArrayList<String>) results.values;
                // When the count is 0, the shown items are left as they were, so the dropdown
                // keeps the previous matches.
                if (results != null && results.count > 0) {
                    clear();
                    for (String curr_name : filterList) {
                        add(curr_name);
                        notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                Utilities.log(e);
            }


        }
    };
}
