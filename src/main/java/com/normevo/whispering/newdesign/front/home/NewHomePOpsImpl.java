/*
 * Loads the signed-in member's home screen data and pushes it into a NewHomeVOps view. The
 * constructor reads the member from Configuration, starts an asynchronous fetch of profile
 * settings, reads the stored settings and then registers on the default EventBus. manageGlances
 * requests the glances and falls back to the bundled asset glances.json when the response is not
 * valid, then calls manageGlanceResponse, which stores the result in preferences and fills the
 * view. Socket events with action 7004 run manageGlances again, and refresh events show the
 * picture again. onDestroy must be called to undo the bus registration made in the constructor.
 */
package com.normevo.whispering.newdesign.front.home;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.fragments.SideMenuFragment;
import com.normevo.whispering.fragments.user.MembersRoastersFragment;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.model.newdesign.home.Glance;
import com.normevo.whispering.model.newdesign.home.GlanceResponse;
import com.normevo.whispering.model.newdesign.home.Weather;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.EncryptionDecryption;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewHomePOpsImpl {

    /**
     * The constructor fills this by casting the context, so the context passed in must be a
     * DockActivity; otherwise the cast error is caught and logged, and the fields after it stay
     * unset.
     */
    DockActivity mainActivity;
    private Context appContext;
    private NewHomeVOps viewOps;
    private GlanceResponse glanceResponse;
    private Member member;
    /**
     * Cached at construction so that glance reloads triggered by the socket use the same id as the
     * first load.
     */
    private int memberId;
    private SideMenuItemManager sideMenuItemManager;
    private MemberProfileProperties profileProperties;
    /**
     * A snapshot taken once in the constructor. The phone number, video URL, decryption key and
     * name check read this copy, while the banner and logo code read preferenceHelper again each
     * time.
     */
    private SettingsConfiguration settingsConfiguration;
    private BasePreferenceHelper preferenceHelper;
    private MemberManager memberManager;

    /**
     * All setup runs inside one try block, so an early failure, such as a missing member, leaves
     * every later field null. The profile fetch starts before preferenceHelper is assigned, and
     * its callback touches only viewOps and member.
     */
    public NewHomePOpsImpl(Context context, NewHomeVOps viewOps, BasePreferenceHelper preferenceHelper) {
        try {
            this.appContext = context;
            this.mainActivity = (DockActivity) context;
            this.viewOps = viewOps;
            member = Configuration.getInstance().getMember();
            memberId = member.getMemberId();
            memberManager = new MemberManager(appContext);
            sideMenuItemManager = new SideMenuItemManager(context);
            manageMemberProperties(member.getMemberId());
            this.preferenceHelper = preferenceHelper;
            settingsConfiguration = preferenceHelper.getSettingsConfiguration();
            // Registration comes last, so a socket event can only reach handleActions after
            // sideMenuItemManager, memberId and settingsConfiguration are set.
            registerEventBus();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Loads the file at the URL into the "clubNow" directory through FileLoader. The view receives
     * the file only when the load succeeds with a non-null body, and a null or empty URL skips the
     * request entirely.
     */
    private void downloadVideo(String videoURL) {
        try {
            if (videoURL != null && !videoURL.isEmpty()) {
                FileLoader.with(appContext).load(videoURL + "", false).fromDirectory("clubNow", 2).asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        File video = response.getBody();
                        if (video != null) {
                            viewOps.showVideo(video);
                        }
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {

                    }
                });

            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Uses the home page image from the settings currently stored in preferences, and the client's
     * no-banner URL only when no settings are stored. If settings exist but reading the home page
     * throws, the error is logged and null is returned.
     */
    private String getBannerImageUrl() {
        String url = null;
        try {

            if (preferenceHelper.getSettingsConfiguration() != null) {
                url = preferenceHelper.getSettingsConfiguration().getHomePage().getImageInfo();
            } else {
                url = Configuration.getInstance().getClient().getNoBannerImageURL();
            }


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return url;
    }

    /**
     * A null response, or any action other than the one matched below, leaves the screen
     * unchanged.
     */
    private void handleActions(SocketResponse response) {
        if (response != null) {
            try {
                int action = response.getAction();
                switch (action) {
                    // socket action that asks for the glances to be reloaded
                    case 7004:
                        manageGlances(memberId);
                        break;
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }

    }

    /**
     * The glance's figure holds JSON that is parsed into a Weather object. A missing glance or a
     * missing figure shows a fixed text instead.
     */
    private void handleWeatherInfo(Glance glance) {
        try {
            if (glance != null && glance.getFigure() != null) {
                Weather weather = (Weather) NorthstarJSON.getJsonEncodedObjectGson(glance.getFigure(), Weather.class);
                viewOps.showWeatherInfo(weather);
            } else {
                viewOps.showMessage("Weather not found");
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The response is written to preferences before any view call, so it is stored even if a later
     * step throws and stops the rest of the update.
     */
    private void manageGlanceResponse(GlanceResponse glanceResponse) {
        if (glanceResponse != null) {
            try {
                preferenceHelper.putGlanceResponse(glanceResponse);
                if (Utilities.notNullOrEmpty(glanceResponse.getGreetingMsg())) {
                    viewOps.showGreetingMessage(glanceResponse.getGreetingMsg());
                }

                if (member.getOnlineName() != null && settingsConfiguration != null) {
                    // The online name is stored encrypted, and it is decrypted with the key from
                    // the settings snapshot. Without that snapshot, the name is not shown.
                    viewOps.showMemberName(EncryptionDecryption.decrypt(member.getOnlineName(), settingsConfiguration.getNskey()));
                }
                if (preferenceHelper.getSettingsConfiguration() != null && preferenceHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    viewOps.showClubLogo(preferenceHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo());
                }
                // The flag is derived from the count, so a count of 3 gives (true, 3) and a count
                // of 0 gives (false, 0).
                viewOps.showNotificationsDot(glanceResponse.getNotificationCount() > 0, glanceResponse.getNotificationCount());

                // When open checks are disabled, the whole checks area is hidden; otherwise only
                // the dot reflects whether an unpaid check exists.
                if (glanceResponse.isOpenChecksEnabled()) {
                    viewOps.showCheckDot(glanceResponse.isUnpaidCheckExist());
                } else {
                    viewOps.hideChecks();
                }
                viewOps.showBackgroundImage(getBannerImageUrl());

                // Only the first three glances are drawn, in list order, and a fourth or later one
                // is skipped by the switch. A null or empty list skips both the loop and the
                // hiding, so the slots keep whatever they showed before.
                if (!Utilities.isObjectNullOrEmpty(glanceResponse.getGlances())) {
                    int index = 0;
                    for (Glance glance : glanceResponse.getGlances()) {
                        switch (index) {
                            case 0:
                                viewOps.showFirstGlance(glance);
                                break;
                            case 1:
                                viewOps.showSecondGlance(glance);
                                break;
                            case 2:
                                viewOps.showThirdGlance(glance);
                                break;

                        }
                        index++;
                    }
                    // Empty slots are hidden by count: one glance hides the second and third
                    // slots, two glances hide the third, and three or more hide nothing.
                    switch (glanceResponse.getGlances().size()) {
                        case 1:
                            viewOps.hideSecondGlance();
                            viewOps.hideThirdGlance();
                            break;
                        case 2:
                            viewOps.hideThirdGlance();
                            break;
                        default:
                            break;

                    }

                }
                // These two calls run after every update that gets this far, even when there are
                // no glances.
                viewOps.showAnimation();
                viewOps.hideWeather();

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }

    }

    /**
     * Asks MemberManager for the profile settings type of this member, and the answer arrives in
     * the callback. If the properties allow a picture, they are loaded into the view, and the
     * picture is shown when an image exists. An allowed picture with no image shows nothing, a
     * disallowed picture hides it, and an invalid response changes nothing.
     */
    private void manageMemberProperties(int memberId) {
        try {
            int memberProfile = Constants.MEMBER_PROFILE;
            memberManager.getMemberSettings(memberId, memberProfile, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                    if (response.isValid() && response.getResponse() != null) {
                        profileProperties = (MemberProfileProperties) response.getResponse();
                        if (profileProperties != null && profileProperties.isShowPicture()) {
                            viewOps.loadProfileProperties(profileProperties);
                            if (member != null && member.getPictureImage() != null && member.getPictureImage().getMemberProfileImageInfo() != null)
                                viewOps.showMemberPicture(member.getPictureImage().getMemberProfileImageInfo());
                        } else {
                            viewOps.hideMemberPicture();
                        }
                    }
                }
            });

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void registerEventBus() {
        try {
            // The check prevents a second registration, which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Uses the member object read at construction, so it shows that object's image info.
     */
    private void showMemberPicture() {
        try {
            if (member.getPictureImage() != null)
                viewOps.showMemberPicture(member.getPictureImage().getMemberProfileImageInfo());
        } catch (Exception e) {
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Dials the trimmed club number from the settings snapshot. When there is no snapshot or the
     * number is blank, a string resource message is shown instead.
     */
    public void callTheClub(Glance g) {
        try {
            if (settingsConfiguration != null && Utilities.notNullOrEmpty(settingsConfiguration.getClubPhoneNumber())) {
                Utilities.dialPhone(appContext, settingsConfiguration.getClubPhoneNumber().trim());
            } else {
                viewOps.showMessage(appContext.getString(R.string.no_phone_number_present));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * The glance request is asynchronous, so the video download below starts right after the
     * request is sent, not after the glances arrive.
     */
    public void manageGlances(int memberId) {

        try {
            sideMenuItemManager.loadMemberGlances(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        glanceResponse = (GlanceResponse) response.getResponse();
                        manageGlanceResponse(glanceResponse);
                    } else {
                        // When the server answer is not valid, the bundled asset is parsed with
                        // Gson and shown the same way, so the screen still gets content. A missing
                        // asset or an unparsable one leaves the screen unchanged.
                        String json = Utilities.loadJSONFromAssets(appContext, "glances.json");
                        if (json != null) {
                            Gson gson = new Gson();
                            glanceResponse = gson.fromJson(json, GlanceResponse.class);
                            if (glanceResponse != null) {
                                manageGlanceResponse(glanceResponse);
                            }

                        }
                    }

                }
            });
            if (settingsConfiguration != null && Utilities.notNullOrEmpty(settingsConfiguration.getHomePageVideoURL())) {
                downloadVideo(settingsConfiguration.getHomePageVideoURL());
            }
        } catch (Exception e) {
            com.normevo.whispering.utils.Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Chooses an action by the glance's reference id: 1 shows weather, 200 calls the club, 111
     * opens the members roster, and any other id is passed to the view as a side menu item. A null
     * glance throws here, and the error is caught and logged.
     */
    public void manageNavigation(Glance glance) {
        try {
            switch (glance.getReferenceId()) {
                case 1:
                    handleWeatherInfo(glance);
                    break;
                case 200:
                    callTheClub(glance);

                    break;
                case 111:
                    // If the roster is already the top fragment, nothing happens, so tapping the
                    // glance again does not stack a second copy.
                    if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(MembersRoastersFragment.class.getSimpleName())) {
                        break;
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_FROM_GLANCE", true);
                        MembersRoastersFragment fragment = new MembersRoastersFragment();
                        fragment.setArguments(bundle);
                        mainActivity.replaceFragment(fragment);
                        break;
                    }

                default:
                    // Any id not found in the side menu list keeps this empty name and is still
                    // passed on with it.
                    String itemNAme = "";
                    if (mainActivity.getSideMenuItems() != null) {
                        for (SideMenuItem sideMenuItem : mainActivity.getSideMenuItems()) {
                            // The loop does not stop at a match, so the last matching item wins.
                            // For example, with items (3,"A") and (5,"B") and reference id 5, the
                            // name is "B".
                            itemNAme = sideMenuItem.getAppMenuItemId() == glance.getReferenceId() ? sideMenuItem.getAppMenuItemName() : itemNAme;
                        }
                    }
                    SideMenuItem sideMenuItem = new SideMenuItem(itemNAme, glance.getReferenceId());
                    viewOps.handleNavigation(sideMenuItem);
                    break;


            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void onDestroy() {

        try {
            unRegisterBus();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Delivered on the main thread, so the view calls made further down run there. RECEIVED
     * messages are parsed as socket responses, REFRESH_SCREEN shows the member picture again, and
     * other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null && event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case RECEIVED:
                        SocketResponse response = Utilities.getParsedSocketResponse(new Gson(), event.getMessage());
                        handleActions(response);
                        break;

                    case REFRESH_SCREEN:
                        showMemberPicture();
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The registration check makes repeat calls harmless, so both onDestroy and outside callers
     * may use this method.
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
