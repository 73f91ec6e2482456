/*
 * Sits between the campaign screen and the data managers. It shows loaders, starts the
 * asynchronous calls and reports each result back through CampaignViewOperations. A category fetch
 * delivers the flat list first and then the same data grouped by category name. Updates to a
 * category or to the member's email show a message on success and do nothing further on an invalid
 * response.
 */
package com.normevo.whispering.fragments.compaign;

import android.content.Context;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.campaign.CampaignCategory;
import com.normevo.whispering.dao.campaign.CampaignManager;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRequest;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CampaignPresenterImp {
    Context context;
    CampaignViewOperations viewOperations;
    CampaignManager campaignManager;

    public CampaignPresenterImp(Context context, CampaignViewOperations viewOperations, CampaignManager campaignManager) {
        this.context = context;
        this.campaignManager = campaignManager;
        this.viewOperations = viewOperations;
    }

    /**
     * Loaders are shown before the request, and the callback hides them first whether the response
     * is valid or not.
     */
    public void getCampaignCategories(int siteId) {
        viewOperations.showLoaders();
        campaignManager.getCampaignCategories(siteId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                if (response.isValid()) {
                    // loadCampaigns runs before the grouping, so the fragment holds the flat list
                    // before any rows are built.
                    viewOperations.loadCampaigns((ArrayList<CampaignCategory>) response.getResponse());
                    manageCampaignCategories((ArrayList<CampaignCategory>) response.getResponse(),response);
                } else {
                    viewOperations.resetCampaigns();
                }
            }
        });
    }

    /**
     * Groups categories by name in first-seen order. For example, [A(email ""), B(email "x@y"),
     * A(null)] gives {A:[first, third], B:[second]}. noEmail becomes false because B has a
     * non-empty address. An empty list gives an empty map with noEmail still true.
     */
    public void manageCampaignCategories(ArrayList<CampaignCategory> campaignCategories, Response response) {
        LinkedHashMap<String, ArrayList<CampaignCategory>> list = new LinkedHashMap<>();
        boolean noEmail =  true;
        for (CampaignCategory campaignCategory : campaignCategories) {
            if(campaignCategory.getEmailAddress()!=null){
                if(!campaignCategory.getEmailAddress().isEmpty()){
                    noEmail = false;
                }
            }
            if (list.containsKey(campaignCategory.getCategoryName())) {
                list.get(campaignCategory.getCategoryName()).add(campaignCategory);
            } else {
                ArrayList<CampaignCategory> data = new ArrayList<>();
                data.add(campaignCategory);
                list.put(campaignCategory.getCategoryName(), data);
            }
        }
        // The message variant needs both no category with an email and a non-null response
        // message; otherwise the switches are shown.
        if(noEmail&&response.getResponseMessage()!=null){
            viewOperations.showCampaignsWithMessage(list,response.getResponseMessage());
        }else {
            viewOperations.showCampaigns(list);
        }
    }

    public void updateCampaignCategory(CampaignCategory campaignCategory) {
        // The catch covers only failures while starting the call; errors inside the callback are
        // not caught here.
        try {
            viewOperations.showLoaders();
            campaignManager.updateCampaignCategory(campaignCategory, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    viewOperations.hideLoaders();
                    if (response.isValid()) {
                        viewOperations.showMessage(response.getResponseMessage());
                        if (campaignCategory != null) {
                            if (campaignCategory.getCategoryId() == 0) {
                                // Only a category with id 0 triggers the sibling enable or disable
                                // pass in the fragment.
                                viewOperations.updatedCampaign(campaignCategory);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            viewOperations.showMessage(context.getString(R.string.something_went_wrong));
        }
    }

    public void updateMemberEmailAddress(Member member) {
        try {
            viewOperations.showLoaders();
            // The request header uses the logged-in member's id. If the configured member is null,
            // the exception lands in the catch and the user sees "Please try again".
            int loginMemId = Configuration.getInstance().getMember().getMemberId();
            RequestHeader header = new RequestHeader(loginMemId, 2);
            MemberRequest request = new MemberRequest(member, header);
            new MemberManager(context).saveMember(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    viewOperations.hideLoaders();
                    if (response.isValid()) {
                        viewOperations.showMessage("Changes Submitted for Approval Successfully!");
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            viewOperations.showMessage("Please try again");
        }
    }
}
