/*
 * Presenter for the open checks screen: it fetches the member's open checks and submits quick
 * payments through ChecksManager. Loaders, results and messages are reported back through
 * CheckVOps. The list from the latest fetch is kept in memberChecks, and a payment is matched
 * against it by check id to decide whether to reload.
 */
package com.normevo.whispering.newdesign.front.check;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.newdesign.openchecks.CheckRequest;
import com.normevo.whispering.model.newdesign.openchecks.ChecksManager;
import com.normevo.whispering.model.newdesign.openchecks.MemberCheck;
import com.normevo.whispering.model.newdesign.openchecks.PaymentRequest;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class CheckPOpsImpl {
    /**
     * Captured once at construction, whereas the site id is read from member on every fetch.
     */
    private final int memberId;
    ArrayList<MemberCheck> memberChecks;
    ChecksManager checksManager;
    private final CheckVOps vOps;
    private final Context context;
    private Member member;

    public CheckPOpsImpl(Context context, CheckVOps vOps, Member member) {
        this.context = context;
        this.vOps = vOps;
        this.memberId = member.getMemberId();
        this.checksManager = new ChecksManager(context);
        this.member = member;
    }

    public void addPaymentRequest(final PaymentRequest paymentRequest) {
        try {
            vOps.showLoaders();
            checksManager.quickPayment(paymentRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    // An invalid response only hides the loader. A true Boolean means the payment
                    // succeeded, while false shows the server message if there is one.
                    if (response.isValid()) {
                        if ((Boolean) response.getResponse()) {
                            int i = 0;
                            // Reloads and shows the message on the first cached check whose id
                            // matches the paid one, for example paying check 42 while 42 is
                            // listed; if no listed check matches, nothing further happens.
                            for (MemberCheck memberCheck : memberChecks) {
                                if(memberCheck.getCheckId() == paymentRequest.getCheckId()){
                                    getOpenChecks();
                                    vOps.showMessage(response.getResponseMessage());
                                    return;
                                }
                                i++;
                            }


                        } else {
                            if (response.getResponseMessage() != null) {
                                vOps.showMessage(response.getResponseMessage());
                            }
                        }
                    }

                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Each call shows the loader. On a valid response it stores the list and forwards it, and an
     * empty or null list is forwarded as an empty list followed by showEmptyView so that stale
     * rows disappear.
     */
    public void getOpenChecks() {
        try {
            // members without a site fall back to site 1
            int siteId = member.getSiteId() != 0? member.getSiteId() : 1;
            CheckRequest request = new CheckRequest(memberId, siteId);
            vOps.showLoaders();
            checksManager.getOpenChecks(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        memberChecks = (ArrayList<MemberCheck>) response.getResponse();
                        if (!Utilities.isObjectNullOrEmpty(memberChecks)) {
                            vOps.showMemberChecks(memberChecks);
                        } else {
                            vOps.showMemberChecks(new ArrayList<MemberCheck>());
                            vOps.showEmptyView();
                        }
                    }
                }
            });
        } catch (Exception ex) {
        }

    }
}
