/*
 * Presenter that turns per-member credit books into one display list and passes it to the view.
 */
package com.normevo.whispering.fragments.statements.creditbook;

import android.content.Context;

import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.statement.CreditBook;
import com.normevo.whispering.dao.statement.MemberCreditBook;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class MemberCreditPOpsImpl {

    private final CreditBookVOps vOps;

    private final Context context;

    public MemberCreditPOpsImpl(Context context, CreditBookVOps vOps) {
        this.context = context;
        this.vOps = vOps;
    }

    /**
     * Not cleared between calls, so calling handleCreditBooks twice repeats every row.
     */
    ArrayList<CreditBook> creditBooks = new ArrayList<>();

    /**
     * Flattens the input as follows. Member A with two books and member B with none gives [header
     * A (type 1), book (type 2), book (type 2), header B]. Null or empty input leaves the view
     * untouched, and exceptions are logged.
     */
    public void handleCreditBooks(ArrayList<MemberCreditBook> memberCreditBooks) {
        try {
            if (memberCreditBooks != null && !memberCreditBooks.isEmpty()) {
                for (MemberCreditBook item : memberCreditBooks) {
                    creditBooks.add(new CreditBook(item.getMemberName(), 1));
                    for (CreditBook book : item.getCreditBooks()) {
                        book.setType(2);
                        creditBooks.add(book);
                    }

                }
                vOps.showCreditBooks(creditBooks);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
