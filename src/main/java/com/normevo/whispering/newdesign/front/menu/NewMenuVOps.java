/*
 * View side of the side menu driven by NewMenuPOpsImpl: it receives index-aligned item lists and
 * categories, section refreshes after visibility toggles, the menu dot state, empty search results
 * and the member picture.
 */
package com.normevo.whispering.newdesign.front.menu;

import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.newdesign.menu.Category;

import java.util.ArrayList;
import java.util.List;

public interface NewMenuVOps extends BaseViewOperations {

    public void notifyAt(int position);

    public void showMenuItems(List<ArrayList<SideMenuItem>> itemsWithCategories, ArrayList<Category> categories);

    public void hideMenuDot();

    public void showMenuDot();

    public void showEmptyView();

    public void showMemberImageView(String memberProfileImage);
}
