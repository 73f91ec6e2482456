package com.normevo.whispering.newhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.model.newdesign.home.AppGlanceType;
import com.normevo.whispering.model.newdesign.home.MemberGlance;
import com.normevo.whispering.newdesign.front.glances.GlancesFragmentNewDesign;
import com.normevo.whispering.newdesign.front.glances.MemberGlanceCriteria;
import com.normevo.whispering.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.whispering.viewbinders.recyclerviews.GlanceBinder;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home dashboard's glances: values the server computes for the member, opening one, and
 * choosing, removing and ordering them.
 */
public class GlancesTest extends NewHomeTestSupport {

    private View home() throws Exception {
        waitUntil("the glances", () -> tab(HomeFragmentNewDesign.class) != null
                && text(tab(HomeFragmentNewDesign.class).getView(), R.id.txt_value3_description).length() > 0);
        return tab(HomeFragmentNewDesign.class).getView();
    }

    private String choice(int memberId) {
        JsonObject choice = server.getData().find("memberGlanceChoices", "memberId", Integer.toString(memberId));
        return choice == null ? null : choice.get("referenceIds").toString();
    }

    @Test
    public void homeShowsTheMembersGlancesWithTheirValues() throws Exception {
        logInAsMember();
        View home = home();

        assertTrue(text(home, R.id.txt_value1_description).startsWith("Clear sky"));
        assertTrue(text(home, R.id.txt_value1).startsWith("72"));
        assertEquals("Account Balance", text(home, R.id.txt_value2_description));
        // Ann's transactions: 250 + 64.5 - 250 + 250 + 360 + 0 + 250 + 42
        assertTrue(text(home, R.id.txt_value2), text(home, R.id.txt_value2).replace(",", "").contains("966.5"));
        assertEquals("Tee Times", text(home, R.id.txt_value3_description));
        assertEquals("0", text(home, R.id.txt_value3));
        assertTrue(text(home, R.id.txtWelcomeMessage).contains("Ann"));
    }

    @Test
    public void openingTheWeatherGlanceShowsTheWeather() throws Exception {
        logInAsMember();
        View home = home();
        // The opening home asks for its glances twice; each answer closes the weather panel.
        waitUntil("the home's glance requests answered", () -> {
            java.lang.reflect.Field field = com.normevo.whispering.newdesign.retrofit.RetrofitBaseInstance.class.getDeclaredField("httpClient");
            field.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) field.get(null)).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
        idle();

        clickView(home.findViewById(R.id.txt_value1));

        waitUntil("the weather panel", () -> home.findViewById(R.id.lin_weather).getVisibility() == View.VISIBLE);
        assertEquals("40%", text(home, R.id.txt_humidity));
        assertEquals("8.5 mph", text(home, R.id.txt_winds));
    }

    @Test
    public void glancesAreRemovedAddedAndOrdered() throws Exception {
        logInAsMember();
        clickView(home().findViewById(R.id.img_glances));
        waitUntil("the glances screen", () -> screen() instanceof GlancesFragmentNewDesign);
        RecyclerView top = (RecyclerView) screen().getView().findViewById(R.id.recycler_view_top);
        RecyclerView bottom = (RecyclerView) screen().getView().findViewById(R.id.recycler_view_bottom);
        waitUntil("both lists", () -> top.getAdapter().getItemCount() == 3 && bottom.getAdapter().getItemCount() == 4);

        clickView(row(top, R.id.txtGlanceName, "Weather").findViewById(R.id.imgAdd));
        waitUntil("the weather removed on the server", () -> "[3,21]".equals(choice(MEMBER)));
        assertEquals(5, bottom.getAdapter().getItemCount());

        clickView(row(bottom, R.id.txtGlanceName, "Notifications").findViewById(R.id.imgAdd));
        waitUntil("notifications added on the server", () -> "[3,21,115]".equals(choice(MEMBER)));
        assertEquals(3, top.getAdapter().getItemCount());

        // a drag swaps two rows of the top list and saves the new order
        ArrayList<MemberGlance> glances = ((GlanceBinder) top.getAdapter()).getList();
        java.util.Collections.swap(glances, 0, 1);
        ((GlancesFragmentNewDesign) screen()).saveGlances(glances);
        waitUntil("the new order on the server", () -> "[21,3,115]".equals(choice(MEMBER)));
    }

    @Test
    public void theTopListKeepsOneToThreeGlances() throws Exception {
        logInAsMember();
        clickView(home().findViewById(R.id.img_glances));
        waitUntil("the glances screen", () -> screen() instanceof GlancesFragmentNewDesign);
        RecyclerView bottom = (RecyclerView) screen().getView().findViewById(R.id.recycler_view_bottom);
        waitUntil("the bottom list", () -> bottom.getAdapter().getItemCount() == 4);

        clickView(row(bottom, R.id.txtGlanceName, "Open Checks").findViewById(R.id.imgAdd));

        assertEquals("You can select 3 items max", dialogText(activity));
        assertEquals(null, choice(MEMBER));
    }

    @Test
    public void theServerRefusesMoreThanThreeGlances() throws Exception {
        logInAsMember();
        MemberGlanceCriteria criteria = new MemberGlanceCriteria(MEMBER);
        ArrayList<MemberGlance> four = new ArrayList<>();
        for (int referenceId : new int[]{1, 3, 21, 23}) {
            MemberGlance glance = new MemberGlance();
            glance.setAppGlanceType(new AppGlanceType("", referenceId, 1));
            glance.setGlanceOrder(four.size() + 1);
            four.add(glance);
        }
        criteria.setMemberGlances(four);
        final Response[] answer = new Response[1];
        new SideMenuItemManager(activity).saveGlances(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                answer[0] = response;
            }
        });
        waitUntil("the answer", () -> answer[0] != null);
        assertFalse(answer[0].isValid());
        assertEquals(null, choice(MEMBER));
    }
}
