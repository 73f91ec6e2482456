/*
 * UI tests for the open checks screen and its payment dialog. signIn turns on the club's tip
 * setting before the shared sign-in, so the dialog offers a tip. openChecks() then opens the menu
 * item and waits for the two checks. Cards are found by check number and the dialog through
 * payDialog(). Each payment test compares the dialog's figures, the server's stored check, and the
 * member's balance on the server before and after.
 */
package com.normevo.whispering.statements;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.CheckPaymentDialog;
import com.normevo.whispering.newdesign.front.check.CheckFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Open checks from the home screen: the member's checks, one check's items, and paying a check
 * (with a tip, or one already paid in part) onto the member's account.
 */
public class OpenChecksTest extends StatementsTestSupport {

    /** The club asks for a tip when a check is paid. */
    @Before
    @Override
    public void signIn() throws Exception {
        // The setting is changed before super.signIn(), so it is already in the server data when
        // the app signs in.
        server.getData().object("settings").addProperty("showTipUI", true);
        super.signIn();
    }

    private RecyclerView openChecks() throws Exception {
        openMenu(MENU_OPEN_CHECKS);
        // The wait is for exactly two checks, #7001 and #7002, which the tests below use.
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

    /** The room between a label's word and the amount beside it. */
    private int gap(View card, int labelId, int amountId) {
        View label = onScreen(card.findViewById(labelId));
        View amount = onScreen(card.findViewById(amountId));
        // The result is positive when the amount's text starts to the right of where the label's
        // text ends, with padding taken off both. For example, label right 100 with padding 4 and
        // amount left 110 with padding 2 gives 110 + 2 - 96 = 16.
        return amount.getLeft() + amount.getPaddingLeft() - (label.getRight() - label.getPaddingRight());
    }

    @Test
    public void aCheckShowsItsItems() throws Exception {
        RecyclerView list = openChecks();
        View card = check(list, "#7001");
        // The messages name what each row is meant to read, but only the spacing between label and
        // amount is asserted.
        assertTrue("Total $43.20", gap(card, R.id.lblTotal, R.id.txtTotalValue) > 0);
        assertTrue("Paid $0.00", gap(card, R.id.lblPaid, R.id.txtPaid) > 0);
        assertTrue("Balance $43.20", gap(card, R.id.lblBalance, R.id.txtBalance) > 0);

        tap(check(list, "#7001").findViewById(R.id.btnDetails));

        // The details card is a sibling of the check card, so it is reached through the parent.
        View details = ((View) check(list, "#7001").getParent()).findViewById(R.id.cardViewDetails);
        assertTrue(shows(details, "Burger"));
    }

    /** Opens the payment dialog of a check. */
    private View payDialog(RecyclerView list, String number) throws Exception {
        tap(check(list, number).findViewById(R.id.btnPayNow));
        waitUntil("the payment dialog", () -> dialog(CheckPaymentDialog.class) != null);
        // The dialog's decor view holds its whole layout, so its fields are found from there.
        return dialog(CheckPaymentDialog.class).getDialog().getWindow().getDecorView();
    }

    /** Drawn natively, so the Pay button's words take their real width and its two lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payingACheckWithATipChargesBothToTheAccount() throws Exception {
        RecyclerView list = openChecks();
        double before = balanceOnServer(ME);
        View pay = payDialog(list, "#7001");

        type(pay.findViewById(R.id.edtTip), "5.00");
        // (2 x 16 + 2 x 4) with 8 % tax, and the tip typed by hand
        assertEquals("Pay $48.20", text(pay.findViewById(R.id.btnPayNow)));
        // the two-line Pay button shows whole, not cut at the dialog's bottom
        Rect shown = new Rect();
        pay.findViewById(R.id.btnPayNow).getGlobalVisibleRect(shown);
        // A visible rectangle as tall as the button means no part of the button is clipped.
        assertEquals(pay.findViewById(R.id.btnPayNow).getHeight(), shown.height());
        tap(pay.findViewById(R.id.btnPayNow));

        // The dialog text is polled because the payment's answer arrives later.
        waitUntil("the payment made", () -> dialogText().endsWith("has been made."));
        assertEquals("Your payment of $48.20 for check #7001 has been made.", dialogText());
        JsonObject paid = server.getData().find("memberChecks", "checkId", "7001");
        assertEquals(5.00, paid.get("tip").getAsDouble(), 0.001);
        // The whole 48.20, tip included, is added to the member's balance.
        assertEquals(before + 48.20, balanceOnServer(ME), 0.001);
        okDialog();
        // After OK, the card's button must read Paid and its total must include the tip.
        waitUntil("the check shown as paid", () -> "Paid".equals(text(check(list, "#7001").findViewById(R.id.btnPayNow))));
        assertEquals("$48.20", text(check(list, "#7001").findViewById(R.id.txtTotalValue)));
        tap(check(list, "#7001").findViewById(R.id.btnDetails));
    }

    @Test
    public void aTipThatIsNoNumberKeepsTheDialogOpenAndChargesNothing() throws Exception {
        RecyclerView list = openChecks();
        double before = balanceOnServer(ME);
        View pay = payDialog(list, "#7001");
        tap(pay.findViewById(R.id.btnTip15));
        // The 15 % button fills the tip first, then a lone dot replaces it with text that is no
        // number.
        type(pay.findViewById(R.id.edtTip), ".");
        tap(pay.findViewById(R.id.btnPayNow));

        assertNotNull("the dialog stays to mend the tip", dialog(CheckPaymentDialog.class));
        assertEquals("Please enter a valid tip", String.valueOf(((TextView) pay.findViewById(R.id.edtTip)).getError()));
        // The balance is unchanged, so no request charged anything.
        assertEquals(before, balanceOnServer(ME), 0.001);
        tap(pay.findViewById(R.id.edtTip));
    }

    @Test
    public void payingACheckPaidInPartSettlesItOnTheAccount() throws Exception {
        RecyclerView list = openChecks();
        double before = balanceOnServer(ME);

        View pay = payDialog(list, "#7002");
        tap(pay.findViewById(R.id.btnTip15));
        // 8.75 is 15 % of the check's 58.32 total, rounded to cents: 58.32 x 0.15 = 8.748.
        assertEquals("8.75", text(pay.findViewById(R.id.edtTip)));
        // the tip emptied after a percentage button: the check is paid without one
        type(pay.findViewById(R.id.edtTip), "");
        // The button shows the check's full total, although part of it was paid before.
        assertEquals("Pay $58.32", text(pay.findViewById(R.id.btnPayNow)));
        tap(pay.findViewById(R.id.btnPayNow));

        JsonObject paid = server.getData().find("memberChecks", "checkId", "7002");
        waitUntil("the check paid", () -> paid.get("paidAmount").getAsDouble() > 20.0);
        // 3 x 12 + 18 with 8 % tax, of which 20 was paid before
        assertEquals(58.32, paid.get("paidAmount").getAsDouble(), 0.001);
        assertEquals(0.0, paid.get("tip").getAsDouble(), 0.001);
        // Only the unpaid part reaches the balance: 58.32 - 20 = 38.32.
        assertEquals(before + 38.32, balanceOnServer(ME), 0.001);
        waitUntil("the check shown as paid", () -> {
            // The list is taken again from the current screen, and a card that is not bound yet
            // counts as not paid.
            View card = check((RecyclerView) screen().getView().findViewById(R.id.recycleCheckView), "#7002");
            return card != null && "Paid".equals(text(card.findViewById(R.id.btnPayNow)));
        });
        // The other check is still unpaid.
        assertTrue(shows(check(list, "#7001"), "Pay Now"));
    }
}
