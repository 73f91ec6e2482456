/*
 * Declares the screen operations that NewHomePOpsImpl calls to fill the home screen. showMessage,
 * which the presenter also calls, comes from BaseViewOperations. The presenter fills the three
 * glance slots in list order and hides the unused ones itself.
 */
package com.normevo.whispering.newdesign.front.home;

import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.newdesign.home.Glance;
import com.normevo.whispering.model.newdesign.home.Weather;

import java.io.File;

public interface NewHomeVOps extends BaseViewOperations {
    void showWeatherInfo(Weather weather);

    void handleNavigation(SideMenuItem sideMenuItem);

    void showVideo(File video);

    void showMemberPicture(String imageUrl);

    void hideMemberPicture();

    void loadProfileProperties(MemberProfileProperties properties);

    /**
     * Called only when open checks are enabled; true means an unpaid check exists.
     */
    void showCheckDot(boolean show);

    void hideChecks();

    void showMemberName(String name);

    void showGreetingMessage(String greeting);

    void showBackgroundImage(String imageURL);

    void showClubLogo(String imageURL);

    void showFirstGlance(Glance glance);

    void showSecondGlance(Glance glance);

    void showThirdGlance(Glance glance);

    void hideWeather();

    void hideSecondGlance();

    void hideThirdGlance();

    /**
     * Receives whether the count is above zero, together with the raw count itself.
     */
    void showNotificationsDot(boolean show, int count);

    void showAnimation();
}
