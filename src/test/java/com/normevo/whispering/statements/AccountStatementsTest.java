package com.normevo.whispering.statements;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My account from the home screen: the monthly statement, the recent activity, a transaction's
 * details, the important messages and the credit books.
 */
public class AccountStatementsTest extends StatementsTestSupport {

    private RecyclerView list(android.support.v4.app.Fragment screen) {
        return (RecyclerView) screen.getView().findViewById(R.id.listData);
    }

    private MonthStatementFragment monthTab(final MyAccountsFragment account) throws Exception {
        waitUntil("the statements tab", () -> tab(account) instanceof MonthStatementFragment && list(tab(account)).getAdapter() != null);
        return (MonthStatementFragment) tab(account);
    }

    private RecentStatementFragment recentTab(final MyAccountsFragment account) throws Exception {
        account.getView().findViewById(R.id.txt_recent_tab).performClick();
        waitUntil("the recent activity", () -> tab(account) instanceof RecentStatementFragment && list(tab(account)).getAdapter() != null);
        return (RecentStatementFragment) tab(account);
    }

    @Test
    public void myAccountOpensOnLastMonthsStatement() throws Exception {
        MyAccountsFragment account = openMyAccount();

        MonthStatementFragment month = monthTab(account);

        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("MMM yyyy", Locale.US).format(lastMonth.getTime()),
                ((TextView) month.getView().findViewById(R.id.txtCurrentDate)).getText().toString());
        assertNotNull(row(list(month), R.id.linHeadingThreeH1, "Balance Due"));
        assertNotNull(row(list(month), R.id.linTwoSections, "Previous Balance"));
    }

    @Test
    public void recentTabShowsTodaysChargeAndTheAmountDue() throws Exception {
        chargeToday(ME, "Pro Shop Purchase", 80.0, 2, 3);
        MyAccountsFragment account = openMyAccount();

        RecentStatementFragment recent = recentTab(account);

        assertNotNull(row(list(recent), R.id.linThreeSections, "Pro Shop Purchase"));
        assertNotNull(row(list(recent), R.id.linTopThreeH1, "$" + money(balanceOnServer(ME))));
    }

    @Test
    public void aTransactionOpensItsDetails() throws Exception {
        JsonObject check = chargeToday(ME, "Grill Room Check #6001", 52.0, 2, 3);
        JsonArray items = new JsonArray();
        items.add(item("Lobster Roll", 2, 44.0));
        items.add(item("Espresso", 1, 8.0));
        check.add("items", items);
        MyAccountsFragment account = openMyAccount();
        RecentStatementFragment recent = recentTab(account);

        row(list(recent), R.id.linThreeSections, "Grill Room Check #6001").performClick();

        waitUntil("the transaction details", () -> screen() instanceof TransactionDetailsFragment && screen().getView() != null);
        assertTrue(shows(screen().getView(), "Lobster Roll"));
        assertTrue(shows(screen().getView(), "Espresso"));
        assertTrue(shows(screen().getView(), "Grill Room Check #6001"));
    }

    @Test
    public void theStatementsImportantMessagesOpen() throws Exception {
        MyAccountsFragment account = openMyAccount();
        MonthStatementFragment month = monthTab(account);

        row(list(month), R.id.linSectionMessage, "Important messages").performClick();

        waitUntil("the messages", () -> screen() instanceof MessagesDetailsFragment && screen().getView() != null);
        ListView messages = (ListView) screen().getView().findViewById(R.id.listAllMessages);
        JsonArray expected = server.getData().list("statementMessages");
        assertEquals(expected.size(), messages.getAdapter().getCount());
        assertEquals(expected.get(0).getAsString(), messages.getAdapter().getItem(0));
    }

    @Test
    public void creditBooksShowWhatIsLeftOnEachBook() throws Exception {
        MyAccountsFragment account = openMyAccount();
        RecentStatementFragment recent = recentTab(account);

        row(list(recent), R.id.linTopThreeH1, "Credit Book Details").performClick();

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
        waitUntil("the loads to end", () -> !activity.isLoading());

        row(list(recent), R.id.linThreeSections, "Credit Book Issue").performClick();

        waitUntil("the loader to go", () -> !activity.isLoading());
        assertTrue(screen() instanceof MyAccountsFragment);
    }

    private static JsonObject item(String description, double quantity, double amount) {
        JsonObject item = new JsonObject();
        item.addProperty("description", description);
        item.addProperty("quantity", quantity);
        item.addProperty("amount", amount);
        return item;
    }
}
