/*
 * Builds the glance screen from the glance response cached in preferences. Up to three glances
 * named in the response's glance list become top entries, and the member's other glances become
 * bottom entries, tagged with type 1 or 2. manageGlances runs these steps and also shows the
 * greeting, member name and picture. onMessageEvent repaints the picture when a REFRESH_SCREEN
 * event arrives. saveGlances numbers a reordered list and sends it through SideMenuItemManager,
 * and the constructor's EventBus registration is ended by unRegisterBus.
 */
package com.normevo.whispering.newdesign.front.glances;

import android.content.Context;

import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.fragments.buddy.abstractchat.AbstractChatPOpsImpl;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.newdesign.home.AppGlanceType;
import com.normevo.whispering.model.newdesign.home.Glance;
import com.normevo.whispering.model.newdesign.home.GlanceResponse;
import com.normevo.whispering.model.newdesign.home.MemberGlance;
import com.normevo.whispering.newdesign.front.home.NewHomePOpsImpl;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlancePOpsImpl {

    private GlanceVOps viewOps;
    private Context context;
    private BasePreferenceHelper preferenceHelper;
    private Member member;
    int memberId;
    private MemberProfileProperties profileProperties;
    SideMenuItemManager menuItemManager;
    /**
     * Set by manageGlances before getTopGlances reads its member glances, so getTopGlances depends
     * on that order.
     */
    GlanceResponse glanceResponse;

    /**
     * Both lists start empty and are replaced by manageGlances; topGlances becomes null when the
     * response lists no glances.
     */
    ArrayList<MemberGlance> topGlances = new ArrayList<>();
    ArrayList<MemberGlance> bottomGlances = new ArrayList<>();
    /**
     * Upper limit on the number of top glances.
     */
    private int MAX_SIZE = 3;

    public GlancePOpsImpl(Context context, GlanceVOps viewOps, BasePreferenceHelper preferenceHelper, MemberProfileProperties profileProperties) {
        try {
            this.context = context;
            this.viewOps = viewOps;
            this.preferenceHelper = preferenceHelper;
            this.member = Configuration.getInstance().getMember();
            this.memberId = member.getMemberId();
            this.profileProperties = profileProperties;
            this.menuItemManager = new SideMenuItemManager(context);
            registerEventBus();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Works on the response's own list in place: every entry gets type 2, and entries whose
     * reference id matches a top glance are removed. For example, member glances with reference
     * ids 1 to 5 and top glances for 1, 2 and 3 leave 4 and 5. With no top glances, the list comes
     * back unchanged, including its types.
     */
    private ArrayList<MemberGlance> getBottomGlances(ArrayList<MemberGlance> memberGlances) {
        try {
            if (!Utilities.isObjectNullOrEmpty(topGlances)) {
                Iterator<MemberGlance> iterator = memberGlances.iterator();
                while (iterator.hasNext()) {
                    MemberGlance bottomGlance = iterator.next();
                    AppGlanceType bottomAppType = bottomGlance.getAppGlanceType();
                    // Set before the match check, so entries that are later removed also end up
                    // with type 2.
                    bottomAppType.setType(2);

                    for (MemberGlance topGlance : topGlances) {
                        // Skips top entries that have no glance type instead of failing on them.
                        if (topGlance.getAppGlanceType() == null)
                            continue;
                        if (topGlance.getAppGlanceType().getReferenceId() == bottomAppType.getReferenceId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return memberGlances;
    }

    /**
     * Walks the glances in their given order and, for each one, copies every member glance with
     * the same reference id, typed 1, until three copies exist. Returns null for a null or empty
     * glance list; if an exception happens partway, it returns the copies made so far.
     */
    private ArrayList<MemberGlance> getTopGlances(ArrayList<Glance> glances) {
        ArrayList<MemberGlance> topMemberGlance = null;

        if (!Utilities.isObjectNullOrEmpty(glances)) {
            topMemberGlance = new ArrayList<>();

            try {
                for (Glance topGlance : glances) {
                    for (MemberGlance memberGlance : glanceResponse.getMemberGlances()) {
                        if (memberGlance.getAppGlanceType().getReferenceId() != topGlance.getReferenceId())
                            continue;

                        MemberGlance topMGlance = new MemberGlance(memberGlance);
                        topMGlance.getAppGlanceType().setType(1);
                        topMemberGlance.add(topMGlance);

                        if (topMemberGlance.size() == MAX_SIZE)
                            break;
                    }

                    // The inner break only ends the member loop, so this second check is what ends
                    // the outer loop at the limit.
                    if (topMemberGlance.size() == MAX_SIZE)
                        break;
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }


        return topMemberGlance;
    }

    /**
     * Used by the refresh event, and sends the picture info whenever the member has a picture
     * image.
     */
    private void showMemberPicture() {
        try {
            if (this.member.getPictureImage() != null) {
                viewOps.showMemberPicture(this.member.getPictureImage().getImageInfo());
            }
        } catch (Exception e) {
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * When no response is cached, nothing is loaded but the picture step still runs.
     */
    public void manageGlances() {
        try {
            glanceResponse = preferenceHelper.getGlanceResponse();
            if (glanceResponse != null) {
                topGlances = getTopGlances(glanceResponse.getGlances());
                if (!Utilities.isObjectNullOrEmpty(topGlances)){
                    viewOps.loadTopGlances(topGlances);
                }

                // Must come after topGlances is assigned, because the filter reads that field. It
                // also removes entries from the cached response's member list.
                bottomGlances = getBottomGlances(glanceResponse.getMemberGlances());
                if (!Utilities.isObjectNullOrEmpty(bottomGlances)){
                    viewOps.loadBottomGlances(bottomGlances);
                }

                if (Utilities.notNullOrEmpty(glanceResponse.getGreetingMsg())) {
                    viewOps.showGreetingMessage(glanceResponse.getGreetingMsg());
                }

                if (this.member.getOnlineName() != null) {
                    viewOps.showMemberName(this.member.getOnlineName());
                }
            }

            // The picture is hidden when profileProperties is null or turns pictures off. When
            // pictures are on, showing one needs a member, a picture and image info; otherwise the
            // view is left as it was.
            if (profileProperties != null && profileProperties.isShowPicture()) {
                if (this.member != null && this.member.getPictureImage() != null && this.member.getPictureImage().getImageInfo() != null){
                    viewOps.showMemberPicture(this.member.getPictureImage().getImageInfo());
                }
            } else {
               viewOps.hideMemberPicture();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the view calls here run on the UI
     * thread. Events with a null message are ignored, and REFRESH_SCREEN is the only type acted
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        try {
            if (webSocketEvent != null && webSocketEvent.getMessage() != null) {
                Utilities.log(AbstractChatPOpsImpl.class.getSimpleName(), webSocketEvent.getMessage());
            }

            if (webSocketEvent.getMessage() == null) {
                return;
            }
            switch (webSocketEvent.getMessageType()) {
                case REFRESH_SCREEN:
                    showMemberPicture();
                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The guard avoids EventBus's error when the same subscriber registers twice.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Overwrites each glance's order with its 1-based position in the list, so three glances are
     * saved as orders 1, 2 and 3 in the order the caller passes.
     */
    public void saveGlances(ArrayList<MemberGlance> memberGlances) {
        try {

            int i = 1;
            Iterator<MemberGlance> memberGlanceIterator = memberGlances.iterator();
            while (memberGlanceIterator.hasNext()) {
                MemberGlance memberGlance = memberGlanceIterator.next();
                memberGlance.setGlanceOrder(i);

                i++;
            }

            MemberGlanceCriteria criteria = new MemberGlanceCriteria(memberId);
            criteria.setMemberGlances(memberGlances);

            // Loaders are hidden on any response. The retry message appears only for a valid
            // response whose result is false; an invalid response passes silently.
            menuItemManager.saveGlances(criteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    viewOps.hideLoaders();
                    if (response.isValid()) {
                        Boolean result = (Boolean) response.getResponse();
                        if (!result) {
                            viewOps.showMessage("Glances not saved, Please try again");
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Paired with the constructor's registration, and guarded so a second call does nothing.
     */
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
