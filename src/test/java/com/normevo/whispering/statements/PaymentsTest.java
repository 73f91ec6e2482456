/*
 * Drives the pay tab of the my-account screen with Robolectric and checks both the views and the
 * records in the test server's data. payTab opens the account, keeps it in the account field and
 * waits until the tab has loaded. The other helpers build on it: they pick an instrument or a date
 * from the tab's popups, and they open and fill the new card form. Tests then tap save or pay and
 * assert on dialog text, on the paymentInstruments and accountTransactions lists, and on the
 * screen returned to. Several tests change server data before or during a flow to reach a refusal
 * or an edge case.
 */
package com.normevo.whispering.statements;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.statements.AddNewCreditCardFragment;
import com.normevo.whispering.fragments.statements.CreateNewACHEFTFragment;
import com.normevo.whispering.fragments.statements.PayStatementFragment;
import com.normevo.whispering.fragments.statements.RecentStatementFragment;
import com.normevo.whispering.fragments.statements.SurchargeDetailsFragment;
import com.normevo.whispering.fragments.user.MyAccountsFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The pay tab of my account: new cards and ACH/EFT accounts, paying with a chosen instrument and
 * date through the surcharge breakdown, and the refusals.
 */
public class PaymentsTest extends StatementsTestSupport {

    /**
     * Set by payTab; later checks compare screen() with it to know the flow has returned to my
     * account.
     */
    private MyAccountsFragment account;

    private PayStatementFragment payTab() throws Exception {
        account = openMyAccount();
        tap(account.getView().findViewById(R.id.txt_pay_tab));
        // All four conditions must hold before the tab is used: three rows under linParentList,
        // the default instrument text and non-null payment properties, so later taps do not reach
        // a half-loaded tab.
        waitUntil("the pay tab", () -> tab(account) instanceof PayStatementFragment && tab(account).getView() != null
                && ((LinearLayout) tab(account).getView().findViewById(R.id.linParentList)).getChildCount() == 3
                && "Visa ending 1111".equals(text(tab(account), R.id.txtInfo))
                && ((PayStatementFragment) tab(account)).getPayementProperties() != null);
        return (PayStatementFragment) tab(account);
    }

    private String text(Fragment screen, int id) {
        return text(screen.getView().findViewById(id));
    }

    private void type(Fragment screen, int id, String text) throws Exception {
        type(screen.getView().findViewById(id), text);
    }

    /**
     * Opens the instrument list of the pay tab and picks a row.
     */
    private void chooseInstrument(PayStatementFragment pay, String row) throws Exception {
        tap(pay.getView().findViewById(R.id.txtInfo));
        idle();
        // The popup is found by name, and the row is chosen by its text in that popup's listView.
        pick(popup(pay, "popUpSelectCard"), R.id.listView, row);
    }

    /**
     * The amount field of the due row of this receivable account.
     */
    private EditText dueAmount(PayStatementFragment pay, String receivable) {
        // Returns the amount field of the first row that shows the receivable name, or null when
        // no row shows it.
        LinearLayout rows = (LinearLayout) pay.getView().findViewById(R.id.linParentList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), receivable)) {
                return (EditText) rows.getChildAt(i).findViewById(R.id.txtPaymentAmt);
            }
        }
        return null;
    }

    private JsonObject instrumentOnServer(String name) {
        for (JsonElement element : server.getData().list("paymentInstruments")) {
            // First match by instrumentName wins, and null comes back when there is none;
            // getAsString expects every entry to have that field.
            if (name.equals(element.getAsJsonObject().get("instrumentName").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private AddNewCreditCardFragment newCardScreen() throws Exception {
        PayStatementFragment pay = payTab();
        chooseInstrument(pay, "Add New Credit Card");
        // The country text must be filled as well as the card type, since both are set by the
        // form's loads.
        waitUntil("the new card form", () -> screen() instanceof AddNewCreditCardFragment && "Visa".equals(text(screen(), R.id.txt_card_type))
                && !text(screen(), R.id.txt_country).isEmpty());
        // the billing address prefill is the last of the form's loads
        long settle = System.currentTimeMillis() + 500;
        // Calls idle every 20 ms for about 500 ms, so the prefill finishes before fields are typed
        // and cannot overwrite them.
        while (System.currentTimeMillis() < settle) {
            idle();
            Thread.sleep(20);
        }
        return (AddNewCreditCardFragment) screen();
    }

    /**
     * Fills the card form with an expiry in December of next year.
     */
    private void fillCard(AddNewCreditCardFragment card, String number) throws Exception {
        type(card, R.id.txt_card_number, number);
        type(card, R.id.txt_security_code, "123");
        type(card, R.id.txt_billing_address_1, "1 Fairway Drive");
        type(card, R.id.txt_city, "Springfield");
        type(card, R.id.txt_zip_code, "90210");
        tap(card.getView().findViewById(R.id.txt_card_expiration));
        idle();
        PopupWindow expiry = popup(card, "popUpCardExpiration");
        pick(expiry, R.id.lst_months_days, "Dec");
        // The year row is this year plus one, so the expiry stays in the future whenever the test
        // runs; that year must be present in the popup's list.
        pick(expiry, R.id.lst_years_days, Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1));
    }

    @Test
    public void aNewCreditCardIsStoredAndChosenForThePayment() throws Exception {
        AddNewCreditCardFragment card = newCardScreen();
        fillCard(card, "4012888888881881");

        tap(card.getView().findViewById(R.id.txt_save));

        waitUntil("the card on the server", () -> instrumentOnServer("Visa ending 1881") != null);
        // The stored instrument must carry saved=true, and the dialog text is read from the
        // activity.
        assertTrue(instrumentOnServer("Visa ending 1881").get("saved").getAsBoolean());
        assertEquals("Your card ending 1881 has been added.", dialogText(activity));
        okDialog();
        waitUntil("the pay tab with the card chosen", () -> screen() == account && tab(account) instanceof PayStatementFragment
                && "Visa ending 1881".equals(text(tab(account), R.id.txtInfo)));
        tap(tab(account).getView().findViewById(R.id.txtInfo));
        // The new card must also appear in the instrument list, not only as the chosen instrument.
        assertNotNull(find(popup(tab(account), "popUpSelectCard").getContentView(), R.id.listView, "Visa ending 1881"));
    }

    @Test
    public void aCardWhoseSecurityCodeStartsWithZeroIsStored() throws Exception {
        AddNewCreditCardFragment card = newCardScreen();
        fillCard(card, "4012888888881881");
        // Replaces the code fillCard set with one that has a leading zero; if the code were turned
        // into a number, 012 would become 12, and the save must still succeed.
        type(card, R.id.txt_security_code, "012");

        tap(card.getView().findViewById(R.id.txt_save));

        waitUntil("the answer", () -> !dialogText().isEmpty());
        assertEquals("Your card ending 1881 has been added.", dialogText());
        assertNotNull(instrumentOnServer("Visa ending 1881"));
        okDialog();
    }

    @Test
    public void aNewAchAccountIsStoredAndChosen() throws Exception {
        PayStatementFragment pay = payTab();
        chooseInstrument(pay, "Add New ACH EFT");
        waitUntil("the new account form", () -> screen() instanceof CreateNewACHEFTFragment && "Checking".equals(text(screen(), R.id.txtCardType)));
        Fragment ach = screen();
        type(ach, R.id.txtBankName, "Town Bank");
        type(ach, R.id.txtCardHolderName, "Ann Lee");
        type(ach, R.id.txtRoutingNumber, "011000015");
        type(ach, R.id.txtAccountNumber, "123456789");

        tap(ach.getView().findViewById(R.id.txtSave));

        waitUntil("the account on the server", () -> instrumentOnServer("Town Bank ending 6789") != null);
        JsonObject stored = instrumentOnServer("Town Bank ending 6789");
        // The instrument name is the bank name plus the last four digits of 123456789, i.e. 6789;
        // typeId 2 and the member's own id are checked on the stored record.
        assertEquals(2, stored.get("typeId").getAsInt());
        assertEquals(ME, stored.get("memberId").getAsInt());
        waitUntil("the pay tab with the account chosen", () -> screen() == account && "Town Bank ending 6789".equals(text(tab(account), R.id.txtInfo)));
    }

    @Test
    public void payingWithAChosenAccountAndDateShowsTheSurchargeAndLowersTheBalance() throws Exception {
        PayStatementFragment pay = payTab();
        // The balance is read before paying; the later wait expects exactly before − 100, so the
        // surcharge does not lower the balance.
        double before = balanceOnServer(ME);
        type(dueAmount(pay, "Dues"), "100");
        // Zeroing the other two rows makes Dues the only amount, so the total paid is 100.
        type(dueAmount(pay, "Food & Beverage"), "0");
        type(dueAmount(pay, "Lodging"), "0");
        chooseInstrument(pay, "First Bank ending 6789");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tap(pay.getView().findViewById(R.id.txtPaymentDate));
        idle();
        // The date row is matched in "MMM dd, yyyy" form with Locale.US, so the month name is
        // English whatever the default locale.
        pick(popup(pay, "popUpSelectDate"), R.id.listView, new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(tomorrow.getTime()));

        tap(pay.getView().findViewById(R.id.txtMakePayment));
        confirm();

        waitUntil("the surcharge breakdown", () -> screen() instanceof SurchargeDetailsFragment && screen().getView().findViewById(R.id.btn_process_payment) != null);
        View breakdown = screen().getView();
        assertTrue(shows(breakdown, "First Bank ending 6789"));
        // the account's rate is 0.5 %
        assertTrue(shows(breakdown, "$0.50"));
        // 100 plus 0.5 % of 100, which is 0.50, gives the total of 100.50.
        assertTrue(shows(breakdown, "$100.50"));

        tap(breakdown.findViewById(R.id.btn_process_payment));

        waitUntil("the payment on the server", () -> balanceOnServer(ME) == before - 100);
        JsonObject payment = null;
        // Keeps the last transaction that has paidWith and takes it as the new payment; its date
        // must be tomorrow in MM/dd/yyyy form.
        for (JsonElement element : server.getData().list("accountTransactions")) {
            if (element.getAsJsonObject().has("paidWith")) {
                payment = element.getAsJsonObject();
            }
        }
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(tomorrow.getTime()), payment.get("date").getAsString());
        waitUntil("my account again", () -> screen() == account && account.getView() != null);
        assertEquals("Your payment of $100.00 (surcharge $0.50) has been processed.", dialogText(activity));
        okDialog();
        tap(account.getView().findViewById(R.id.txt_recent_tab));
        // row searches the recent tab's RecyclerView for a linTopThreeH1 showing the new balance,
        // written as money(...) with a leading $.
        waitUntil("the new balance", () -> tab(account) instanceof RecentStatementFragment
                && row((android.support.v7.widget.RecyclerView) tab(account).getView().findViewById(R.id.listData), R.id.linTopThreeH1, "$" + money(before - 100)) != null);
    }

    @Test
    public void anEmptyCardNumberIsRefusedBeforeAnyRequest() throws Exception {
        AddNewCreditCardFragment card = newCardScreen();
        // The instrument count is taken before saving and compared afterwards to show that nothing
        // was stored.
        int stored = server.getData().list("paymentInstruments").size();
        fillCard(card, "");

        tap(card.getView().findViewById(R.id.txt_save));
        idle();

        // The empty number is reported as an error on the field itself, and the form stays on
        // screen.
        assertEquals("Please enter card number", ((EditText) card.getView().findViewById(R.id.txt_card_number)).getError().toString());
        assertEquals(stored, server.getData().list("paymentInstruments").size());
        assertTrue(screen() instanceof AddNewCreditCardFragment);
    }

    @Test
    public void anInvalidCardNumberIsRefusedWithAMessage() throws Exception {
        AddNewCreditCardFragment card = newCardScreen();
        int stored = server.getData().list("paymentInstruments").size();
        // Only the last digit differs from the number the earlier tests save, and the refusal
        // comes as a dialog rather than a field error.
        fillCard(card, "4012888888881882");

        tap(card.getView().findViewById(R.id.txt_save));

        waitUntil("the refusal", () -> !dialogText().isEmpty());
        assertEquals("Invalid card number.", dialogText());
        assertEquals(stored, server.getData().list("paymentInstruments").size());
    }

    @Test
    public void aCardFromACountryWithoutStatesIsAccepted() throws Exception {
        // a member with no address on file, in a club whose first country has no states
        com.google.gson.JsonArray countries = server.getData().list("countries");
        // Bahamas is moved to the front in place: it is removed, prepended to a new array, and the
        // original is emptied and refilled, so anything holding that same JsonArray sees the new
        // order.
        JsonObject bahamas = server.getData().find("countries", "countryName", "Bahamas");
        countries.remove(bahamas);
        com.google.gson.JsonArray reordered = new com.google.gson.JsonArray();
        reordered.add(bahamas);
        reordered.addAll(countries);
        while (countries.size() > 0) {
            countries.remove(0);
        }
        countries.addAll(reordered);
        com.google.gson.JsonArray addresses = server.getData().list("addresses");
        // Walks backwards so removing an entry does not shift the entries still to be checked.
        for (int i = addresses.size() - 1; i >= 0; i--) {
            if (addresses.get(i).getAsJsonObject().get("memberId").getAsInt() == ME) {
                addresses.remove(i);
            }
        }
        AddNewCreditCardFragment card = newCardScreen();
        // With no address on file, the form is expected to show the first country in the list.
        assertEquals("Bahamas", text(card, R.id.txt_country));
        fillCard(card, "4012888888881881");

        tap(card.getView().findViewById(R.id.txt_save));

        waitUntil("the card on the server", () -> instrumentOnServer("Visa ending 1881") != null);
    }

    @Test
    public void resettingTheCardFormKeepsOneListOfMonths() throws Exception {
        AddNewCreditCardFragment card = newCardScreen();

        tap(card.getView().findViewById(R.id.txt_reset));
        idle();

        // After a reset the form must still hold 12 months and 10 years; a list that had been
        // appended to instead of replaced would be longer.
        assertEquals(12, card.getListMonths().size());
        assertEquals(10, card.getListYears().size());
    }

    @Test
    public void approveCanBePressedAgainAfterARefusedPayment() throws Exception {
        PayStatementFragment pay = payTab();
        // Sums this member's transactions with receivableTypeId 1 to pay the full dues; e.g.
        // charges of 120 and 30 give 150, typed as "150.0" by Double.toString.
        double dues = 0;
        for (JsonElement element : server.getData().list("accountTransactions")) {
            JsonObject t = element.getAsJsonObject();
            if (t.get("memberId").getAsInt() == ME && t.get("receivableTypeId").getAsInt() == 1) {
                dues += t.get("amount").getAsDouble();
            }
        }
        type(dueAmount(pay, "Dues"), Double.toString(dues));
        type(dueAmount(pay, "Food & Beverage"), "0");
        type(dueAmount(pay, "Lodging"), "0");
        // Security code for the default instrument, which this test keeps.
        type(pay, R.id.txtSecurityCode, "123");
        tap(pay.getView().findViewById(R.id.txtMakePayment));
        confirm();
        waitUntil("the surcharge breakdown", () -> screen() instanceof SurchargeDetailsFragment && screen().getView().findViewById(R.id.btn_process_payment) != null);
        // meanwhile the dues were paid from elsewhere, so the amounts are over the balance
        JsonObject paid = chargeToday(ME, "Payment at the front desk", -50.0, 1, 4);
        assertNotNull(paid);
        Button approve = (Button) screen().getView().findViewById(R.id.btn_process_payment);

        tap(approve);

        waitUntil("the refusal", () -> dialogText().startsWith("The payment of"));
        // After the refusal, the approve button must be enabled again, and no transaction paid
        // with the default card may exist.
        assertTrue(approve.isEnabled());
        assertNull(server.getData().find("accountTransactions", "paidWith", "Visa ending 1111"));
    }
}
