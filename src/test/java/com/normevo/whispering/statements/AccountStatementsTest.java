/*
 * UI tests for the my-account screen: the monthly statement, recent activity, transaction details,
 * messages and credit books. Tests open the account with openMyAccount(), switch tabs with
 * monthTab() or recentTab(), and find rows in each screen's listData RecyclerView by their text.
 * Expected amounts come from the server's account transactions, or from charges a test adds with
 * chargeToday() before opening the account. The screen must therefore agree with the data it was
 * served.
 */
package com.normevo.whispering.statements;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.statements.MessagesDetailsFragment;
import com.normevo.whispering.fragments.statements.MonthStatementFragment;
import com.normevo.whispering.fragments.statements.RecentStatementFragment;
import com.normevo.whispering.fragments.statements.TransactionDetailsFragment;
import com.normevo.whispering.fragments.statements.creditbook.MemberCreditBookFragment;
import com.normevo.whispering.fragments.user.MyAccountsFragment;

import org.junit.Test;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My account from the home screen: the monthly statement, the recent activity, a transaction's
 * details, the important messages and the credit books.
 */
public class AccountStatementsTest extends StatementsTestSupport {

    /**
     * Every statement screen here uses the listData id, so one lookup serves both the tabs and the
     * screens pushed on top of them.
     */
    private RecyclerView list(android.support.v4.app.Fragment screen) {
        return (RecyclerView) screen.getView().findViewById(R.id.listData);
    }

    private MonthStatementFragment monthTab(final MyAccountsFragment account) throws Exception {
        // monthTab() taps nothing, so it waits for the tab shown by default. The adapter check
        // makes sure the rows exist before they are used.
        waitUntil("the statements tab", () -> tab(account) instanceof MonthStatementFragment && list(tab(account)).getAdapter() != null);
        return (MonthStatementFragment) tab(account);
    }

    private RecentStatementFragment recentTab(final MyAccountsFragment account) throws Exception {
        tap(account.getView().findViewById(R.id.txt_recent_tab));
        waitUntil("the recent activity", () -> tab(account) instanceof RecentStatementFragment && list(tab(account)).getAdapter() != null);
        return (RecentStatementFragment) tab(account);
    }

    /** The statement of the month that ends on this day shows its balance, charges and amount due. */
    private void showsTheStatementOf(MonthStatementFragment month, LocalDate end) throws Exception {
        // The header month is formatted with the pattern MMM yyyy in US English. It must match the
        // end day's month before any row is read.
        waitUntil("the statement of " + end, () -> end.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)).equals(text(month.getView().findViewById(R.id.txtCurrentDate))));
        double previous = 0;
        double charges = 0;
        double credits = 0;
        // The statement is rebuilt from the raw transactions. Entries of another member or dated
        // after the end day are skipped. Entries before the first of the month fold into the
        // previous balance. The month's own entries split into charges (zero or more) and credits
        // (negative).
        for (JsonElement element : server.getData().list("accountTransactions")) {
            JsonObject t = element.getAsJsonObject();
            // Dates are stored as MM/dd/yyyy text. A date in any other format makes parse throw.
            LocalDate date = LocalDate.parse(t.get("date").getAsString(), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            double amount = t.get("amount").getAsDouble();
            if (t.get("memberId").getAsInt() != ME || date.isAfter(end)) {
                continue;
            } else if (date.isBefore(end.withDayOfMonth(1))) {
                previous += amount;
            } else if (amount >= 0) {
                charges += amount;
            } else {
                credits += amount;
            }
        }
        // For example, a previous balance of 100, charges of 50 and credits of -30 give 100 + 50 -
        // 30 = 120 due before formatting.
        String due = "$" + money(previous + charges + credits);
        // The heading row is searched by the due amount itself. This waits until the figures have
        // loaded, not only the labels.
        waitUntil("the amount due of " + end, () -> row(list(month), R.id.linHeadingThreeH1, due) != null);
        assertEquals(due, amount(row(list(month), R.id.linHeadingThreeH1, "Balance Due"), R.id.txtDueBalanceTotal));
        assertEquals("$" + money(previous), amount(row(list(month), R.id.linTwoSections, "Previous Balance"), R.id.txtDueBalance));
        assertEquals("$" + money(charges), amount(row(list(month), R.id.linTwoSections, "New Charges"), R.id.txtDueBalance));
    }

    @Test
    public void statementsByPeriodShowEachMonthsAmounts() throws Exception {
        MyAccountsFragment account = openMyAccount();
        MonthStatementFragment month = monthTab(account);
        // Going to the first of this month and back one day gives the last day of the previous
        // month, whatever its length.
        LocalDate lastMonth = LocalDate.now().withDayOfMonth(1).minusDays(1);
        showsTheStatementOf(month, lastMonth);

        tap(month.getView().findViewById(R.id.txtPreviousDate));

        // The same step applied again gives the last day of the month before, matching the single
        // tap on the previous-date arrow.
        showsTheStatementOf(month, lastMonth.withDayOfMonth(1).minusDays(1));
    }

    @Test
    public void recentTabShowsTodaysChargeAndTheAmountDue() throws Exception {
        // The charge is added to the server data before the account opens, so it is part of the
        // first load.
        chargeToday(ME, "Pro Shop Purchase", 80.0, 2, 3);
        MyAccountsFragment account = openMyAccount();

        RecentStatementFragment recent = recentTab(account);

        assertEquals("$80.00", amount(row(list(recent), R.id.linThreeSections, "Pro Shop Purchase"), R.id.txtAmount));
        // The amount due must match the member's balance on the server, which includes today's
        // charge.
        assertEquals("$" + money(balanceOnServer(ME)), amount(row(list(recent), R.id.linTopThreeH1, "Amount Due"), R.id.txtDueBalance));
    }

    @Test
    public void aTransactionOpensItsDetails() throws Exception {
        JsonObject check = chargeToday(ME, "Grill Room Check #6001", 52.0, 2, 3);
        JsonArray items = new JsonArray();
        items.add(item("Lobster Roll", 2, 44.0));
        items.add(item("Espresso", 1, 8.0));
        // Two line items totalling 44 + 8 = 52 are attached to the charge before the account
        // loads, matching its amount.
        check.add("items", items);
        MyAccountsFragment account = openMyAccount();
        RecentStatementFragment recent = recentTab(account);

        tap(row(list(recent), R.id.linThreeSections, "Grill Room Check #6001"));

        waitUntil("the transaction details", () -> screen() instanceof TransactionDetailsFragment && screen().getView() != null);
        assertTrue(shows(screen().getView(), "Lobster Roll"));
        assertTrue(shows(screen().getView(), "Espresso"));
        assertTrue(shows(screen().getView(), "Grill Room Check #6001"));
    }

    @Test
    public void theStatementsImportantMessagesOpen() throws Exception {
        MyAccountsFragment account = openMyAccount();
        MonthStatementFragment month = monthTab(account);

        tap(row(list(month), R.id.linSectionMessage, "Important messages"));

        waitUntil("the messages", () -> screen() instanceof MessagesDetailsFragment && screen().getView() != null);
        ListView messages = (ListView) screen().getView().findViewById(R.id.listAllMessages);
        JsonArray expected = server.getData().list("statementMessages");
        // Each stored message gives one list item, and the first message's text must be on screen.
        assertEquals(expected.size(), messages.getAdapter().getCount());
        assertTrue(showsText(messages, expected.get(0).getAsString()));
    }

    @Test
    public void creditBooksShowWhatIsLeftOnEachBook() throws Exception {
        MyAccountsFragment account = openMyAccount();
        RecentStatementFragment recent = recentTab(account);

        tap(row(list(recent), R.id.linTopThreeH1, "Credit Book Details"));

        waitUntil("the credit books", () -> screen() instanceof MemberCreditBookFragment && list(screen()).getAdapter() != null);
        RecyclerView books = list(screen());
        assertNotNull(row(books, R.id.lblLine1, "Pro Shop Credit"));
        // 200 issued, 45 and 30 redeemed
        assertNotNull(row(books, R.id.lblLine4Value, "$125.00"));
    }

    @Test
    public void aTransactionWithoutDetailsDoesNotLeaveTheLoaderUp() throws Exception {
        chargeToday(ME, "Credit Book Issue", 0.0, 2, 14);
        MyAccountsFragment account = openMyAccount();
        RecentStatementFragment recent = recentTab(account);
        // The tab's own loads finish first, so the wait after the tap only sees a loader that the
        // tap raised.
        waitUntil("the loads to end", () -> !activity.isLoading());

        tap(row(list(recent), R.id.linThreeSections, "Credit Book Issue"));

        waitUntil("the loader to go", () -> !activity.isLoading());
        // With no details to show, the app stays on my account instead of moving to another
        // screen.
        assertTrue(screen() instanceof MyAccountsFragment);
    }

    /**
     * Builds one line item in the shape of the entries of a transaction's items array.
     */
    private static JsonObject item(String description, double quantity, double amount) {
        JsonObject item = new JsonObject();
        item.addProperty("description", description);
        item.addProperty("quantity", quantity);
        item.addProperty("amount", amount);
        return item;
    }
}
