/*
 * Shows a list of concierge requests in a RecyclerView, one row per request with its message, a
 * "Status: " line and a themed divider. onCreateViewHolder inflates a row, and the holder looks up
 * its views once; onBindViewHolder then fills those views from the request at the given position.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.conciergerequests.ConciergeRequest;

import java.util.List;

public class ConciergeRequestsAdapter extends RecyclerView.Adapter<ConciergeRequestsAdapter.ConciergeRequestsHolder> {
    private Context mContext;
    private List<ConciergeRequest> conciergeRequests;
    View.OnClickListener listener;
    /**
     * Holds whichever request was bound last; onBindViewHolder overwrites it on every call, so it
     * does not track any one row.
     */
    ConciergeRequest conciergeRequest;

    public ConciergeRequestsAdapter(Context context, List<ConciergeRequest> conciergeRequests, View.OnClickListener listener) {
        this.conciergeRequests = conciergeRequests;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind ever runs against it.
        return conciergeRequests != null ? conciergeRequests.size() : 0;
    }

    @Override
    public void onBindViewHolder(ConciergeRequestsHolder holder, int position) {
        conciergeRequest = conciergeRequests.get(position);
        holder.txtConciergeRequestInfo.setText(conciergeRequest.getConciergeMessage());
        holder.txtStatus.setText("Status: " + conciergeRequest.getLifeCycleStatusText());

        // The divider color is applied again on each bind, so every recycled holder gets the
        // current theme color.
        BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
    }


    @Override
    public ConciergeRequestsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.modal_conciergerequest_rowitem, null);
        ConciergeRequestsHolder studentConciergeRequestsModal = new ConciergeRequestsHolder(itemView);
        return studentConciergeRequestsModal;
    }

    public class ConciergeRequestsHolder extends RecyclerView.ViewHolder {

        AnyTextView txtConciergeRequestInfo;
        AnyTextView txtStatus;
        ImageView imgActivityType;
        View viewDivider;

        /**
         * Looks up the row's views once per holder, so later binds reuse these references instead
         * of searching the layout again.
         */
        public ConciergeRequestsHolder(View view) {
            super(view);
            txtConciergeRequestInfo = (AnyTextView) view.findViewById(R.id.txtConciergeRequestInfo);
            txtStatus = (AnyTextView) view.findViewById(R.id.txtStatus);
            imgActivityType = (ImageView) view.findViewById(R.id.imgActivityType);
            viewDivider = view.findViewById(R.id.viewDivider);
        }
    }
}
