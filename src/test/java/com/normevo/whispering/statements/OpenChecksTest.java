package com.normevo.whispering.statements;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.CheckPaymentDialog;
import com.normevo.whispering.newdesign.front.check.CheckFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Open checks from the home screen: the member's checks, one check's items, and paying a check
 * (here one already paid in part) onto the member's account.
 */
public class OpenChecksTest extends StatementsTestSupport {

    private RecyclerView openChecks() throws Exception {
        openMenu(MENU_OPEN_CHECKS);
        waitUntil("the open checks", () -> screen() instanceof CheckFragment
                && ((RecyclerView) screen().getView().findViewById(R.id.recycleCheckView)).getAdapter().getItemCount() == 2);
        return (RecyclerView) screen().getView().findViewById(R.id.recycleCheckView);
    }

    /**
     * The card of the check with this number.
     */
    private View check(RecyclerView list, String number) {
        return row(list, R.id.cardViewParent, number);
    }

    @Test
    public void aCheckShowsItsItems() throws Exception {
        RecyclerView list = openChecks();

        check(list, "#7001").findViewById(R.id.btnDetails).performClick();
        idle();

        View card = (View) check(list, "#7001").getParent();
        View details = card.findViewById(R.id.cardViewDetails);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(shows(details, "Burger"));
    }

    @Test
    public void payingACheckPaidInPartSettlesItOnTheAccount() throws Exception {
        RecyclerView list = openChecks();
        double before = balanceOnServer(ME);

        check(list, "#7002").findViewById(R.id.btnPayNow).performClick();
        waitUntil("the payment dialog", () -> dialog(CheckPaymentDialog.class) != null);
        dialog(CheckPaymentDialog.class).getDialog().findViewById(R.id.btnPayNow).performClick();

        JsonObject paid = server.getData().find("memberChecks", "checkId", "7002");
        waitUntil("the check paid", () -> paid.get("paidAmount").getAsDouble() > 20.0);
        // 3 x 12 + 18 with 8 % tax, of which 20 was paid before
        assertEquals(58.32, paid.get("paidAmount").getAsDouble(), 0.001);
        assertEquals(before + 38.32, balanceOnServer(ME), 0.001);
        waitUntil("the check shown as paid", () -> {
            View card = check((RecyclerView) screen().getView().findViewById(R.id.recycleCheckView), "#7002");
            return card != null && shows(card, "Paid");
        });
        assertNotNull(check(list, "#7001").findViewById(R.id.btnPayNow));
        assertTrue(shows(check(list, "#7001"), "Pay Now"));
    }
}
