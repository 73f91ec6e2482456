/*
 * Checks the new-design menu tab: after login, `menuGrid("Parking")` gives the grid once it holds
 * "Parking", and the test then checks that a category label and item names are present. Typing
 * "valet" into the search field should narrow the grid to matching items, leaving "Parking" and
 * dropping other items and categories.
 */
package com.normevo.whispering.newhome;

import android.support.v7.widget.RecyclerView;

import com.normevo.whispering.R;
import com.normevo.whispering.newdesign.front.menu.MenuFragmentNewDesign;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The menu tab: the server's categories and items in a grid, and searching it (an item opening its
 * screen: ValetParkingTest).
 */
public class MenuTest extends NewHomeTestSupport {

    @Test
    public void theMenuShowsTheCategoriesAndSearchNarrowsIt() throws Exception {
        logInAsMember();
        RecyclerView menu = menuGrid("Parking");
        assertNotNull(row(menu, R.id.labelView, "Services"));
        assertNotNull(row(menu, R.id.lblName, "Website"));

        type(tab(MenuFragmentNewDesign.class).getView().findViewById(R.id.edtSearchMenu), "valet");

        // Waits for "Website" to go, since the search result replaces the grid after the typing.
        waitUntil("the search result", () -> row(menu, R.id.lblName, "Website") == null);
        assertNotNull(row(menu, R.id.lblName, "Parking"));
        assertNull(row(menu, R.id.labelView, "Club"));
    }
}
