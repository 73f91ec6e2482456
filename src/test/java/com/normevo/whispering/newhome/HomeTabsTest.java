package com.normevo.whispering.newhome;

import com.normevo.whispering.R;
import com.normevo.whispering.newdesign.front.feed.FeedFragmentNewDesign;
import com.normevo.whispering.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.whispering.newdesign.front.menu.MenuFragmentNewDesign;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The new-design home after login: home, feed and menu tabs, switching between them.
 */
public class HomeTabsTest extends NewHomeTestSupport {

    @Test
    public void theThreeTabsSwitchFromTheBottomBar() throws Exception {
        logInAsPlayer();
        waitUntil("the home tab", () -> tab(HomeFragmentNewDesign.class) != null && tab(HomeFragmentNewDesign.class).isVisible());

        clickView(host().getView().findViewById(R.id.lin_feed));
        waitUntil("the feed tab", () -> tab(FeedFragmentNewDesign.class) != null && tab(FeedFragmentNewDesign.class).isVisible());
        assertTrue(tab(HomeFragmentNewDesign.class).isHidden());

        clickView(host().getView().findViewById(R.id.lin_menu));
        waitUntil("the menu tab", () -> tab(MenuFragmentNewDesign.class) != null && tab(MenuFragmentNewDesign.class).isVisible());
        assertTrue(tab(FeedFragmentNewDesign.class).isHidden());

        clickView(host().getView().findViewById(R.id.ling_home));
        waitUntil("the home tab again", () -> tab(HomeFragmentNewDesign.class).isVisible());
        assertFalse(tab(MenuFragmentNewDesign.class).isVisible());
    }
}
