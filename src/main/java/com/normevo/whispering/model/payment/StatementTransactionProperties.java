/*
 * Holds one statement display flag, showQuantityForOneItem, which is false until set.
 */
package com.normevo.whispering.model.payment;

public class StatementTransactionProperties {

    private boolean showQuantityForOneItem;

    public boolean isShowQuantityForOneItem() {
        return showQuantityForOneItem;
    }

    public void setShowQuantityForOneItem(boolean showQuantityForOneItem) {
        this.showQuantityForOneItem = showQuantityForOneItem;
    }
}
