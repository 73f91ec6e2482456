/*
 * Lists the calls the presenter makes on the host screen: tab choice, the menu dot and the
 * new-feed icon.
 */
package com.normevo.whispering.newdesign.front;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

public interface HomeAbstractOperations extends BaseViewOperations {
    void homeMenu();
    void showNewFeedButton();
    void hideNewFeedButton();
    void showMarkedOption(int optionSelected);
    void showMenuDot();
    void hideMenuDot();
}
