/*
 * Base for account-screen tests: before each test the member logs in, and after it the activity is
 * finished. Between those steps, helpers open the account screen from the home menu, reach into
 * its tab area, dialogs and popups, and look for rows by the text they show. Row and popup
 * searches move one position at a time and idle the main looper for 20 ms at each step, so each
 * row is bound before it is inspected. The last two helpers work directly on the server's
 * accountTransactions list, so a test can add a charge and then compare the screen with the summed
 * balance.
 */
package com.normevo.whispering.statements;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.fragments.user.MyAccountsFragment;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

import static org.junit.Assert.fail;

/**
 * The club server stand-in with member 101 logged in through the start screens; the account
 * screens are opened from the home screen's menu items.
 */
public abstract class StatementsTestSupport extends ShellTestSupport {
    /**
     * Menu position handed to openMenu to reach the account screen; openMyAccount is its only user
     * here.
     */
    protected static final int MENU_MY_ACCOUNT = 3;
    protected static final int MENU_OPEN_CHECKS = 100;

    /**
     * Member 101 (Ann Lee) logs in through the app's start screens.
     */
    @Before
    public void signIn() throws Exception {
        logIn();
    }

    @After
    public void closeApp() {
        // Skips finish when no activity was ever set, so teardown does not throw a
        // NullPointerException of its own.
        if (activity != null) {
            activity.finish();
        }
    }

    protected MyAccountsFragment openMyAccount() throws Exception {
        // The fragment is fetched through waitForScreen rather than straight after the tap, since
        // the menu's switch of screens need not be done by then.
        openMenu(MENU_MY_ACCOUNT);
        return waitForScreen(MyAccountsFragment.class);
    }

    /**
     * The fragment shown in the account screen's tab area.
     */
    protected Fragment tab(MyAccountsFragment account) {
        // The tab sits in the account screen's child fragment manager, not the activity's, so it
        // is looked up there by its container id; the result is null while that container holds no
        // fragment.
        return account.getChildFragmentManager().findFragmentById(R.id.viewChildContent);
    }

    protected <T extends DialogFragment> T dialog(Class<T> type) {
        // Only fragments whose getDialog() is non-null count, so a dialog fragment of the right
        // type that holds no dialog is passed over; the first match in the manager's list wins,
        // and null means none matched.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Scrolls the list through its rows, as a person would, to the row view with the given id
     * whose subtree shows the text.
     */
    protected View row(RecyclerView list, int id, String text) {
        // Walks adapter positions rather than child views, because only bound rows exist as
        // children; each position is scrolled to and the looper idled 20 ms before its holder is
        // asked for. With an empty adapter or no match the result is null, and the list is left
        // scrolled to the last position tried.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position whose holder is still null is skipped rather than failing, so the search
            // goes on to later rows.
            View found = holder == null ? null : find(holder.itemView, id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** find here seeks a visible view whose subtree shows exactly this text. */
    @Override
    protected boolean matches(View view, String text) {
        // Requires the candidate itself to be VISIBLE before its subtree is searched, so a hidden
        // container with matching text inside is never returned.
        return view.getVisibility() == View.VISIBLE && shows(view, text);
    }

    /**
     * Whether the view or one of its shown descendants is a TextView with exactly this text, where
     * a person can see it.
     */
    protected boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Equality is on the full text, so "12.00" does not match a view showing "$12.00"; a
        // matching TextView still counts only if visible() holds, and that answer is final for
        // this view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return visible(view);
        }
        if (view instanceof ViewGroup) {
            // Children are tried in order, and the first hit ends the walk.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The amount a row shows in its view with this id. */
    protected String amount(View row, int amountId) {
        // findViewById searches only this row's subtree, so amountId must lie inside the row; the
        // text comes back as displayed, ready to compare with money().
        return text(row.findViewById(amountId));
    }

    /**
     * The popup a screen keeps in the named field, once it is showing.
     */
    protected PopupWindow popup(Object screen, String field) throws Exception {
        // getDeclaredField looks only at the screen's own class, not its superclasses, so the
        // field must be declared by the concrete class; an unknown name throws
        // NoSuchFieldException.
        Field popupField = screen.getClass().getDeclaredField(field);
        popupField.setAccessible(true);
        PopupWindow popup = (PopupWindow) popupField.get(screen);
        // A popup that exists but is not showing counts as absent, so callers can poll this until
        // it appears.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * Taps the row of a popup's list that shows the text.
     */
    protected void pick(PopupWindow popup, int listId, String text) throws Exception {
        // A ListView keeps views only for rows on screen, so each index is selected and the looper
        // idled first.
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The child is found by its offset from the first visible position. For example, with
            // first visible position 4 and i = 6, the row is child 2. A row outside the window
            // gives null and is passed over.
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && shows(row, text)) {
                tap(row);
                return;
            }
        }
        // Reached only when no row showed the text, so the test fails and names the text it looked
        // for.
        fail("No row " + text + " in the popup");
    }

    protected static String money(double amount) {
        // Locale.US with the grouping flag gives comma thousands and two decimals whatever the
        // device locale, so 1234.5 becomes "1,234.50".
        return String.format(java.util.Locale.US, "%,.2f", amount);
    }

    /**
     * Adds a charge of today to a member's account on the club server.
     */
    protected JsonObject chargeToday(int memberId, String description, double amount, int receivableTypeId, int transactionType) {
        JsonObject charge = new JsonObject();
        int id = server.getData().nextId("accountTransactions", "transactionId");
        charge.addProperty("transactionId", id);
        charge.addProperty("memberId", memberId);
        // Today's date in MM/dd/yyyy, taken in the default time zone.
        charge.addProperty("date", new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date()));
        charge.addProperty("description", description);
        charge.addProperty("amount", amount);
        charge.addProperty("receivableTypeId", receivableTypeId);
        charge.addProperty("transactionType", transactionType);
        // The subtype is always 0; only the type and receivable type come from the caller.
        charge.addProperty("transactionSubType", 0);
        // The object is returned as added, so a test can read its transactionId.
        server.getData().list("accountTransactions").add(charge);
        return charge;
    }

    /**
     * What the member owes on the club server, all accounts together.
     */
    protected double balanceOnServer(int memberId) {
        // Sums every transaction of the member across receivable types, amounts added as stored
        // with their signs, then rounds to cents. For example, 10.1 + 20.2 sums to
        // 30.299999999999997; times 100 that rounds to 3030, giving 30.3.
        double balance = 0;
        for (JsonElement element : server.getData().list("accountTransactions")) {
            JsonObject t = element.getAsJsonObject();
            // Every record in the list needs memberId and amount; get() returns null for a missing
            // property, and the call on it then throws.
            if (t.get("memberId").getAsInt() == memberId) {
                balance += t.get("amount").getAsDouble();
            }
        }
        return Math.round(balance * 100) / 100.0;
    }
}
