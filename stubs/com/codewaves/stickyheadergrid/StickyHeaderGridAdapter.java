// Stand-in for StickyHeaderGrid 0.9 (not served): com.codewaves.stickyheadergrid.StickyHeaderGridAdapter.
package com.codewaves.stickyheadergrid;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over sections: each section is a header followed by its items. The
 * subclass says how many sections and items there are and makes and binds their holders; this
 * class maps adapter positions to (section, offset).
 */
public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<StickyHeaderGridAdapter.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset);

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    /** The section keeps its size; its header and items are bound again. */
    public void notifySectionDataSetChanged(int section) {
        notifyItemRangeChanged(sectionStart(section), 1 + getSectionItemCount(section));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getSectionItemCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return offsetOf(position) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stub always passes 0 as the header or item type, unlike the StickyHeaderGrid
        // library, which passes the type returned by the adapter's getSectionHeaderViewType and
        // getSectionItemViewType hooks.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = sectionOf(position);
        int offset = offsetOf(position);
        if (offset < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, offset);
        }
    }

    private int sectionStart(int section) {
        int start = 0;
        for (int i = 0; i < section; i++) {
            start += 1 + getSectionItemCount(i);
        }
        return start;
    }

    private int sectionOf(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int length = 1 + getSectionItemCount(section);
            if (position < start + length) {
                return section;
            }
            start += length;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    /** -1 for a section's header, else the item's index within its section. */
    private int offsetOf(int position) {
        return position - sectionStart(sectionOf(position)) - 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
