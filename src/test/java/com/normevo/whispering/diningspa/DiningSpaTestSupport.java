/*
 * Base for the dining, spa and request tests: logs in before each test, finishes the activity
 * after it, and adds helpers for dialogs and list rows. Dialog helpers rely on dialogView, which
 * here reads only showing dialogs in the support fragment manager. The row helpers scroll a
 * ListView or RecyclerView to a position and wait until that row is laid out, so callers get a
 * live view and not a recycled one.
 */
package com.normevo.whispering.diningspa;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;

import org.junit.After;
import org.junit.Before;



/**
 * The club server stand-in with member 101 (Ann Lee) logged in through the app's start screens, on
 * the home screen.
 */
public abstract class DiningSpaTestSupport extends ShellTestSupport {
    /**
     * Menu ids that openMenu takes to open each screen.
     */
    protected static final int MENU_DINING = 32;
    protected static final int MENU_SPA = 29;
    protected static final int MENU_REQUESTS = 31;
    protected static final int MENU_MY_RESERVATIONS = 128;
    protected static final int MENU_PARKING = 129;
    protected static final int MENU_SHUTTLE_DRIVER = 130;

    @Before
    public void signIn() throws Exception {
        logIn();
    }

    @After
    public void closeApp() {
        // The activity can be null when logging in failed before it started, so it is checked
        // first.
        if (activity != null) {
            activity.finish();
        }
    }

    /** Presses a button (R.id.btn_okay, btn_cancel) of the dialog on screen. */
    protected void pressDialog(int buttonId) throws Exception {
        waitUntil("a dialog", () -> dialogView(buttonId) != null);
        tap(dialogView(buttonId));
    }

    /** The text of the newest information dialog, once one shows, then closes it. */
    protected String readAndCloseDialog() throws Exception {
        // The text is read before OK is pressed, because pressing closes the dialog it comes from.
        waitUntil("a message", () -> !dialogText().isEmpty());
        String message = dialogText();
        pressDialog(R.id.btn_okay);
        return message;
    }

    /** The view of the newest dialog on screen that has it. */
    @Override
    protected View dialogView(int id) {
        // Goes through every fragment and keeps the last match, so when several showing dialogs
        // have the id, the one added last wins; it returns null when none does.
        View found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                View view = ((DialogFragment) fragment).getDialog().findViewById(id);
                if (view != null)
                    found = view;
            }
        }
        return found;
    }

    /** The row a list shows for this position, scrolled to as a person would. */
    protected View row(ListView list, int position) throws Exception {
        waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // After setSelection the row's child index is its position minus the first visible
        // position, for example position 5 with 3 first visible gives child 2.
        list.setSelection(position);
        waitUntil("row " + position + " laid out", () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected View row(RecyclerView list, int position) throws Exception {
        waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // The view holder exists only after scrolling and layout, so the test waits for it before
        // reading itemView.
        waitUntil("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a picker from its row, turns it to the value and taps the value. */
    protected void choose(View pickerRow, NumberPicker picker, String value) throws Exception {
        tap(pickerRow);
        // turn gives the view for the value, which is tapped to take it.
        tap(turn(picker, value));
    }
}
