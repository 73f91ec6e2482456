/*
 * Keeps one mutable list that addAll, clearList and removeItem change in place, each followed by
 * notifyDataSetChanged so the ListView redraws. getView reuses a recycled row when the ListView
 * offers one and lets the ViewBinder fill it with the item, the total count and its position.
 */
package com.normevo.whispering.adapters.abstracts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items whose rows a ViewBinder inflates and binds.
 */
public class ArrayListAdapter<T> extends BaseAdapter {

    private final Activity activity;
    private final List<T> items;
    private final ViewBinder<T> viewBinder;

    public ArrayListAdapter(Activity activity, List<T> items, ViewBinder<T> viewBinder) {
        this.activity = activity;
        // A null list becomes an empty one owned here; a given list is used itself, so changes
        // made here show in the caller's list too.
        this.items = items != null ? items : new ArrayList<T>();
        this.viewBinder = viewBinder;
    }

    public void addAll(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Notifies even when newItems is null.
        notifyDataSetChanged();
    }

    public void clearList() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first equal item; an absent item changes nothing.
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : viewBinder.createView(activity);
        viewBinder.bindView(getItem(position), getCount(), position, view, activity);
        return view;
    }
}
