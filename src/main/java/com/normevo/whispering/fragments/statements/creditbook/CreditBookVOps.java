/*
 * Contract for a credit book screen: the presenter hands it a flattened list of headers and
 * entries to display.
 */
package com.normevo.whispering.fragments.statements.creditbook;

import com.normevo.whispering.dao.statement.CreditBook;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface CreditBookVOps extends BaseViewOperations {
    public void showCreditBooks(ArrayList<CreditBook> memberCreditBooks);
}
