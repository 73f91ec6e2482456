/*
 * Base for binders that inflate a fixed layout and bind a T into it. createView inflates the
 * layout and stores the subclass holder as the view's tag, and bindView implementations read it
 * back and cast it.
 */
package com.normevo.whispering.viewbinders.abstracts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewBinder<T> {
    int mLayoutResId;

    public ViewBinder(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public abstract void bindView(T obj, int count, int position, View view, Activity activity);

    public abstract BaseViewHolder createViewHolder(View parent);

    public View createView(Activity context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's layout_ attributes are not applied against
        // any container.
        View view = layoutInflater.inflate(mLayoutResId, null);
        view.setTag(createViewHolder(view));
        return view;
    }

    public static class BaseViewHolder {
        protected BaseViewHolder() {
        }
    }
}
