/*
 * Callbacks the presenter uses to update the valet screen. They toggle the search field and the
 * blocking overlay, show or hide arrival text, switch field backgrounds, and set receipt text,
 * hint, button style and label.
 */
package com.normevo.whispering.newdesign.front.valetparking;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

public interface ValetParkingVOps extends BaseViewOperations {
    void checkForTopBar();

    void disableSearchView();

    void enabledSearchView();

    void hideArrivedTime();

    void hideDisabledView();

    void loadDefaultEdtBackground();

    void loadRedCorneredEdtBackground();

    void setReceiptHint(String receiptNo);

    void setReceiptNo(String receiptNo);

    /**
     * ValetParkingFragment treats 2 as the arrived style and every other value as the default
     * style.
     */
    void setSubmitButtonType(int submitType);

    void showArrivedTime(String arrivedTime);

    void showDisabledView();

    void showSubmitButtonText(String btnSubmitText);
}
