/*
 * Looks up four views by id in the inflated layout and assigns them to the fragment's
 * package-private fields. Butter Knife's required-view check fails if a view is absent or of
 * another type. unbind nulls those fields and the target.
 */
package com.normevo.whispering.fragments.buddy.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class ChatShareFragment_ViewBinding implements Unbinder {
    private ChatShareFragment target;

    public ChatShareFragment_ViewBinding(ChatShareFragment target, View source) {
        this.target = target;

        target.linContainerSection = Utils.findRequiredViewAsType(source, R.id.linContainerSection, "field 'linContainerSection'", LinearLayout.class);
        target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatShareFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linContainerSection = null;
        target.listRecyclerSettings = null;
        target.imgEmpty = null;
        target.linRoot = null;
    }
}
