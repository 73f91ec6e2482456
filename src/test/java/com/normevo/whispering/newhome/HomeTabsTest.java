package com.normevo.whispering.newhome;

import com.normevo.whispering.R;
import com.normevo.whispering.newdesign.front.feed.FeedFragmentNewDesign;
import com.normevo.whispering.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.whispering.newdesign.front.menu.MenuFragmentNewDesign;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * The new-design home after login: home, feed and menu tabs, switching between them.
 */
public class HomeTabsTest extends NewHomeTestSupport {

    @Test
    public void theThreeTabsSwitchFromTheBottomBar() throws Exception {
        logInAsMember();
        waitUntil("the home tab", () -> visible(tab(HomeFragmentNewDesign.class).getView()));

        tap(host().getView().findViewById(R.id.lin_feed));
        waitUntil("the feed tab", () -> visible(tab(FeedFragmentNewDesign.class).getView()));
        assertFalse(visible(tab(HomeFragmentNewDesign.class).getView()));

        tap(host().getView().findViewById(R.id.lin_menu));
        waitUntil("the menu tab", () -> visible(tab(MenuFragmentNewDesign.class).getView()));
        assertFalse(visible(tab(FeedFragmentNewDesign.class).getView()));

        tap(host().getView().findViewById(R.id.ling_home));
        waitUntil("the home tab again", () -> visible(tab(HomeFragmentNewDesign.class).getView()));
        assertFalse(visible(tab(MenuFragmentNewDesign.class).getView()));
    }
}
