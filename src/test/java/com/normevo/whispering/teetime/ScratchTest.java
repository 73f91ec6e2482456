package com.normevo.whispering.teetime;

import android.view.View;
import com.normevo.whispering.R;
import org.junit.Test;

public class ScratchTest extends TeeTimeTestSupport {
    View findAny(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { View f = findAny(((android.view.ViewGroup) v).getChildAt(i), id); if (f != null) return f; }
        return null;
    }
    void dump(View v, String ind) {
        String id; try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "" + v.getId(); } catch (Exception e) { id = "" + v.getId(); }
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void scratch() throws Exception {
        openTeeSheet();
        pickDay(1);
        System.out.println("TIMES " + shownTimes());
        View row = row("07:10 AM");
        row.findViewById(R.id.linearTap).performClick();
        for (int i = 0; i < 250; i++) { idle(); Thread.sleep(20); if (i % 50 == 0) { android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) top().getView().findViewById(R.id.recycler_viewteetime); System.out.println("LOOP " + i + " req=" + rv.isLayoutRequested() + " h=" + rv.getHeight() + " attached=" + rv.isAttachedToWindow() + " shown=" + rv.isShown() + " rootReq=" + rv.getRootView().isLayoutRequested() + " clock=" + android.os.SystemClock.uptimeMillis()); } }
        row = row("07:10 AM");
        View form = find(row, R.id.txtBookNow, "");
        System.out.println("FORM " + form + " holder=" + activity.bookTeeTimeDataHolder);
        View recycler = find(row, R.id.recyclerPlayerTeeTimes, "");
        dump(recycler, "");
        find(row, R.id.txtPlayer2, "").performClick();
        for (int i = 0; i < 50; i++) { idle(); Thread.sleep(10); }
        row = row("07:10 AM");
        System.out.println("H2 " + find(row, R.id.linH2Members, "")); find(find(row, R.id.linH2Members, ""), R.id.imgAddGuests, "").performClick();
        for (int i = 0; i < 100; i++) { idle(); Thread.sleep(10); }
        row = row("07:10 AM");
        System.out.println("AFTER ADD");
        dump(find(row, R.id.recyclerPlayerTeeTimes, ""), "");
        View card = top().getView().findViewById(R.id.cv_member_search);
        System.out.println("CARDVIS " + (card == null ? "none" : card.getVisibility() + " shown=" + card.isShown()));
        System.out.println("CARD " + card);
        if (card != null) dump(card, "");
        android.widget.EditText search = (android.widget.EditText) findAny(card, R.id.edtSearch);
        search.setText("Raj");
        for (int i = 0; i < 100; i++) { idle(); Thread.sleep(10); }
        layout(card);
        View rajRow = find(card, R.id.linRoot, "");
        View raj = null;
        for (View v : new View[]{}) {}
        android.support.v7.widget.RecyclerView users = null;
        // the shown list
        View list = find(card, R.id.listUsers, "");
        layout(list);
        View first = ((android.view.ViewGroup) list).getChildAt(0);
        System.out.println("FIRST " + first + " tag=" + first.getTag());
        first.performClick();
        for (int i = 0; i < 100; i++) { idle(); Thread.sleep(10); }
        row = row("07:10 AM");
        System.out.println("AFTER PICK");
        dump(find(row, R.id.recyclerPlayerTeeTimes, ""), "");
        System.out.println("CARD NOW vis=" + card.getVisibility());
    }
}
