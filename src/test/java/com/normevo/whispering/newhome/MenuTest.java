package com.normevo.whispering.newhome;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.normevo.whispering.R;
import com.normevo.whispering.newdesign.front.menu.MenuFragmentNewDesign;
import com.normevo.whispering.newdesign.front.valetparking.ValetParkingFragment;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The menu tab: the server's categories and items in a grid, searching it, and opening an item.
 */
public class MenuTest extends NewHomeTestSupport {

    private RecyclerView menu() throws Exception {
        clickView(host().getView().findViewById(R.id.lin_menu));
        waitUntil("the menu", () -> tab(MenuFragmentNewDesign.class) != null
                && ((RecyclerView) tab(MenuFragmentNewDesign.class).getView().findViewById(R.id.recycler)).getAdapter() != null
                && row((RecyclerView) tab(MenuFragmentNewDesign.class).getView().findViewById(R.id.recycler), R.id.lblName, "Parking") != null);
        return (RecyclerView) tab(MenuFragmentNewDesign.class).getView().findViewById(R.id.recycler);
    }

    @Test
    public void theMenuShowsTheCategoriesAndSearchNarrowsIt() throws Exception {
        logInAsPlayer();
        RecyclerView menu = menu();
        assertNotNull(row(menu, R.id.labelView, "Services"));
        assertNotNull(row(menu, R.id.lblName, "Website"));

        ((EditText) tab(MenuFragmentNewDesign.class).getView().findViewById(R.id.edtSearchMenu)).setText("valet");
        idle();

        waitUntil("the search result", () -> row(menu, R.id.lblName, "Website") == null);
        assertNotNull(row(menu, R.id.lblName, "Parking"));
        assertNull(row(menu, R.id.labelView, "Club"));
    }

    @Test
    public void anItemOpensItsScreen() throws Exception {
        logInAsPlayer();
        RecyclerView menu = menu();

        clickView(row(menu, R.id.lblName, "Parking").findViewById(R.id.lblName));

        waitUntil("the valet screen", () -> screen() instanceof ValetParkingFragment);
    }
}
