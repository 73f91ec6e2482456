/*
 * Checks the new-design home after login: the top-bar icons must contrast with the bar enough to
 * read, and the bottom bar must switch between the home, feed and menu tabs. `readsOnTheBar` draws
 * an icon into a bitmap, samples one pixel of its shape, and compares that pixel's luminance with
 * the bar's background colour using the contrast-ratio formula. The test then taps each tab in
 * turn, checking that it becomes visible and the previous one is hidden.
 */
package com.normevo.whispering.newhome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.normevo.whispering.R;
import com.normevo.whispering.newdesign.front.feed.FeedFragmentNewDesign;
import com.normevo.whispering.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.whispering.newdesign.front.menu.MenuFragmentNewDesign;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * The new-design home after login: its icons over the home read, and the home, feed and menu tabs
 * switch. Drawn natively, so the icons' colours can be read.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HomeTabsTest extends NewHomeTestSupport {

    /** Whether the icon's shape, as drawn, stands out from the bar behind it as text must (4.5:1), so its cut-out word reads. */
    private boolean readsOnTheBar(View home, int iconId) {
        View icon = onScreen(home.findViewById(iconId));
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // The sample is taken three pixels inside the left padding at half the height, where the
        // drawn shape lies.
        float shape = Color.luminance(drawn.getPixel(icon.getPaddingLeft() + 3, icon.getHeight() / 2));
        float bar = Color.luminance(((ColorDrawable) home.findViewById(R.id.lin_top).getBackground()).getColor());
        // Contrast is (lighter + 0.05) / (darker + 0.05); for example white on black gives 1.05 /
        // 0.05 = 21, and grey shades close together fall below 4.5.
        return (Math.max(shape, bar) + 0.05) / (Math.min(shape, bar) + 0.05) >= 4.5;
    }

    @Test
    public void theThreeTabsSwitchFromTheBottomBar() throws Exception {
        logInAsMember();
        waitUntil("the home tab", () -> visible(tab(HomeFragmentNewDesign.class).getView()));
        View home = tab(HomeFragmentNewDesign.class).getView();
        // Waited for rather than asserted at once, because the icons may be drawn only after the
        // home's data arrives.
        waitUntil("Alerts, Checks and Settings to read over the home", () -> readsOnTheBar(home, R.id.img_bell)
                && readsOnTheBar(home, R.id.img_check) && readsOnTheBar(home, R.id.img_glances));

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
