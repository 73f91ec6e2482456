/*
 * Presenter for a side menu. It loads menu categories through SideMenuItemManager and falls back
 * to the bundled "menu.json" asset when the response is invalid. It then gives each item an icon,
 * drops empty categories and hands index-aligned item lists to NewMenuVOps. The categories field
 * holds the last loaded list, which search filters and showDefaultItems restores, so manageMenus
 * has to deliver data before either has anything to show. The constructor registers with EventBus
 * for WebSocketEvent messages that refresh the member picture or the menu dot, and unRegisterBus
 * ends that delivery.
 */
package com.normevo.whispering.newdesign.front.menu;

import com.normevo.whispering.R;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.fragments.buddy.abstractchat.AbstractChatPOpsImpl;
import com.normevo.whispering.model.newdesign.menu.Category;
import com.normevo.whispering.newdesign.front.home.NewHomePOpsImpl;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMenuPOpsImpl {
    private NewMenuVOps viewOps;
    private Context appContext;
    private int memberId;
    private Member member;
    private SideMenuItemManager sideMenuItemManager;
    /**
     * Last full list delivered by manageMenus; manageCategories removes its null or empty
     * categories in place.
     */
    private ArrayList<Category> categories;
    /**
     * Result of the latest non-empty search, filtered by item name.
     */
    private ArrayList<Category> categoriesSearched;

    /**
     * Rebuilt by every manageCategories call with one list per remaining category, so index i here
     * matches index i of the category list passed to the view.
     */
    List<ArrayList<SideMenuItem>> itemsWithCategories;
    /**
     * Needs a Member in Configuration; if getMember returns null, getMemberId throws and the
     * exception is logged, which skips creating the manager, the picture and the EventBus
     * registration.
     */
    public NewMenuPOpsImpl(Context appContext,NewMenuVOps viewOps){
        try {
            this.appContext = appContext;
            this.viewOps = viewOps;
            this.member = Configuration.getInstance().getMember();
            this.memberId = member.getMemberId();
            sideMenuItemManager=new SideMenuItemManager(this.appContext);
            showMemberPicture();
            registerEventBus();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Mutates its argument in two passes: first it assigns icons and removes item 112 from each
     * category's own item list, then it removes null or empty categories from the list and
     * collects the items of the others.
     */
    private void manageCategories(ArrayList<Category> categories) {
        try {

            for (Category category : categories) {
                Iterator<SideMenuItem> it2 = category.getMenuItems().iterator();
                while (it2.hasNext()) {
                    SideMenuItem sideMenuItem1 = it2.next();
                    // A Base64 icon is decoded into a dynamic icon in addition to the resource or
                    // URL the switch assigns, so an item can carry both; a failed decode (null
                    // bitmap) leaves only the switch result.
                    if (!Utilities.isNullOrEmpty(sideMenuItem1.getIconImage())) {
                        Bitmap bitMapImg = Utilities.getBitmapFromBase64(sideMenuItem1.getIconImage());
                        if (bitMapImg != null) {
                            sideMenuItem1.setDynamicIcon(bitMapImg);
                        }
                    }

                    // Pick an icon per app menu item id; item 112 is dropped from the menu
                    switch (sideMenuItem1.getAppMenuItemId()) {
                        case 1: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_account);
                        }
                        break;
                        case 2: {
                            sideMenuItem1.setImageResource(R.drawable.menu_button_activities);
                        }
                        break;
                        case 3: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_3);
                        }
                        break;
                        case 8: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_8);
                        }
                        break;
                        case 9: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_9);
                        }
                        break;
                        case 21: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_teetime);
                        }
                        break;
                        case 23: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_events);
                        }
                        break;
                        case 29: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_29);
                        }
                        break;
                        case 31: {
                            sideMenuItem1.setImageResource(R.drawable.menu_button_reservations);
                        }
                        break;
                        case 32: {
                            try {
                                sideMenuItem1.setImageResource(R.drawable.newhome_menu_dining);
                            } catch (Exception e) {
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }
                        }
                        break;
                        case 100: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_open_checks);
                        }
                        break;
                        case 111: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_roster);
                        }
                        break;
                        case 112: {
                            // Removal goes through the iterator so the list can shrink while it is
                            // being traversed; a category whose only item is 112 becomes empty
                            // here and is dropped in the second pass.
                            it2.remove();
                        }
                        break;
                        case 116: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_116);
                        }
                        break;
                        case 117: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_117);
                        }
                        break;
                        case 119: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_119);
                        }
                        break;
                        case 120: {
                            sideMenuItem1.setImageResource(R.drawable.ic_date_of_birth);
                        }
                        break;
                        case 121: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_121);
                        }
                        break;
                        case 122: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_122);
                        }
                        break;
                        case 123: {
                            try {
                                sideMenuItem1.setImageResource(R.drawable.newhome_menu_buddies);
                            } catch (Exception e) {
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }
                        }
                        break;
                        case 124: {
                            sideMenuItem1.setImageResource(R.drawable.newhome_menu_item_124);
                        }
                        break;
                        case 210: {
                            sideMenuItem1.setImageResource(R.drawable.menu_button_activities);
                        }
                        break;
                        // Unknown ids use the web page's icon URL when one exists, otherwise the
                        // default drawable; any exception while reading the web page also falls
                        // back to the default drawable.
                        default: {
                            try {
                                if (sideMenuItem1.getWebPage() != null && sideMenuItem1.getWebPage().getImageIcon() != null) {
                                    sideMenuItem1.setImageUrl(sideMenuItem1.getWebPage().getImageIcon().getImageInfo());
                                } else {
                                    sideMenuItem1.setImageResource(R.drawable.newhome_menu_default);
                                }
                            } catch (Exception e) {
                                sideMenuItem1.setImageResource(R.drawable.newhome_menu_default);

                            }

                        }
                    }
                }
            }
            // Fresh list each call, so results of an earlier call or search are discarded rather
            // than appended to.
            itemsWithCategories = new ArrayList<>();


            Iterator<Category> categoryIterator = categories.iterator();

            while (categoryIterator.hasNext()) {
                // A new list holding the same SideMenuItem objects, so visibility changes made
                // later through manageSections affect the items the category also holds.
                ArrayList<SideMenuItem> items = new ArrayList<>();
                Category category = categoryIterator.next();
                // Example: [A(2 items), null, C(1 item)] gives itemsWithCategories [[a1, a2],
                // [c1]] and leaves the passed list as [A, C], keeping both aligned at index 0 and
                // 1.
                if (category != null && !Utilities.isObjectNullOrEmpty(category.getMenuItems())) {
                    items.addAll(category.getMenuItems());
                    itemsWithCategories.add(items);

                } else {
                    // Removes from the caller's list itself, so the categories field or
                    // categoriesSearched is trimmed too.
                    categoryIterator.remove();

                }

            }

            // With no non-empty category left, the view is not called at all.
            if (!Utilities.isObjectNullOrEmpty(itemsWithCategories)) {
                viewOps.showMenuItems(itemsWithCategories, categories);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Reapplies manageCategories to the full loaded list; search uses it to restore the menu when
     * the query is empty.
     */
    private void showDefaultItems() {

        manageCategories(categories);

    }

    /**
     * Uses the member captured in the constructor; a REFRESH_SCREEN event calls this again with
     * that same object.
     */
    private void showMemberPicture() {
        try {
            if (member.getPictureImage() != null) {
                viewOps.showMemberImageView(member.getPictureImage().getMemberProfileImageInfo());
            }
        } catch (Exception e) {
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), e.getMessage());
        }

    }


    /**
     * A message equal to Constants.SHOW_DOTS, ignoring case, shows the dot; any other non-null
     * message hides it; null leaves the dot as it is.
     */
    public void handleMenuDot(String message) {
        try {
            if (message != null) {
                if (message.equalsIgnoreCase(Constants.SHOW_DOTS)) {
                    viewOps.showMenuDot();
                } else {
                    viewOps.hideMenuDot();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }



    /**
     * Shows loaders before the request, and the callback hides them first, so they are hidden on
     * both the valid and the fallback path.
     */
    public void manageMenus(int source) {
        try {
            viewOps.showLoaders();
            sideMenuItemManager.loadMenuWithCategories(source, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    viewOps.hideLoaders();
                    if (response.isValid()) {
                        // A valid response is cast to ArrayList<Category> and replaces the
                        // categories field.
                        categories = (ArrayList<Category>) response.getResponse();
                        if (categories != null) {
                            manageCategories(categories);
                        }

                    } else {
                        // Invalid responses fall back to the "menu.json" asset; if it cannot be
                        // loaded, nothing is shown and categories keeps its earlier value.
                        String assets = Utilities.loadJSONFromAssets(appContext, "menu.json");
                        if (assets != null) {
                            Gson gson = new GsonBuilder().create();


                            // The TypeToken keeps the generic element type, which Gson needs to
                            // build Category objects instead of generic maps.
                            Type type = new TypeToken<ArrayList<Category>>() {
                            }.getType();
                            categories = gson.fromJson(assets, type);
                            if (categories != null) {
                                manageCategories(categories);
                            }
                        }

                    }

                }


            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Toggles a whole section based on its first item: if that item is visible every item is
     * hidden, otherwise every item is shown, e.g. [visible, hidden] becomes [hidden, hidden].
     * notifyAt runs even when index is out of range or the section is empty.
     */
    public void manageSections( int index, List<? extends ArrayList<SideMenuItem>> itemsWithCategories) {
        try {
            if (itemsWithCategories.size() > index) {
                ArrayList<SideMenuItem> item = itemsWithCategories.get(index);
                if (item != null && !item.isEmpty()) {
                    if (item.get(0).isVisible()) {
                        for (SideMenuItem sideMenuItem : item) {
                            sideMenuItem.setVisible(false);
                        }

                    } else {
                        for (SideMenuItem sideMenuItem : item) {
                            sideMenuItem.setVisible(true);
                        }


                    }
                }
            }
            viewOps.notifyAt(index);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }


    /**
     * Only delivered after registerEventBus, and on the Android main thread, where the view
     * methods are called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {

                Utilities.log(AbstractChatPOpsImpl.class.getSimpleName(), event.getMessage() + "");


            }
            if (event.getMessage() != null) {

                // Only REFRESH_SCREEN and SHOW_DOT are acted on; other message types are logged
                // above and otherwise ignored.
                switch (event.getMessageType()) {

                    case REFRESH_SCREEN: {
                        showMemberPicture();
                    }
                    break;
                    case SHOW_DOT: {
                        // The message text itself decides between showing and hiding the dot in
                        // handleMenuDot.
                        handleMenuDot(event.getMessage());
                    }

                }
            }


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice; the constructor calls this once already.
     */
    public void registerEventBus() {

        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }


    }

    /**
     * A non-null, non-empty query filters the list produced by
     * NorthstarJSON.getJsonEncodedObjectGson from categories and shows the matches; any other
     * query restores the full menu through showDefaultItems.
     */
    public void search(String query) {
        try {
            if (Utilities.notNullOrEmpty(query)) {
                // If categories has not been loaded yet or the result is empty, the block below is
                // skipped and the view is left unchanged.
                categoriesSearched = (ArrayList<Category>) NorthstarJSON.getJsonEncodedObjectGson(categories, Category.class);
                if (categoriesSearched != null && !categoriesSearched.isEmpty()) {

                    for (Category category : categoriesSearched) {
                        if (category != null && !Utilities.isObjectNullOrEmpty(category.getMenuItems())) {
                            Iterator<SideMenuItem> it = category.getMenuItems().iterator();
                            while (it.hasNext()) {
                                SideMenuItem menuItem = it.next();


                                if (menuItem != null && menuItem.getAppMenuItemName() != null) {

                                    // Matching items are set visible so that matches inside a
                                    // collapsed section still appear.
                                    menuItem.setVisible(true);
                                    // Case-insensitive substring match with both sides trimmed:
                                    // query " Din" matches "Dining Room" because "din" is found in
                                    // "dining room". Null items and items with null names are
                                    // kept.
                                    if (!menuItem.getAppMenuItemName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                                        it.remove();
                                    }


                                }

                            }
                        }
                    }
                    if (!categoriesSearched.isEmpty()) {
                        Iterator<Category> categoryIterator = categoriesSearched.iterator();
                        while (categoryIterator.hasNext()) {
                            Category category = categoryIterator.next();
                            // Categories left with no items after filtering are dropped so that
                            // only sections with matches remain.
                            if (category.getMenuItems() == null || (category.getMenuItems() != null && category.getMenuItems().isEmpty())) {
                                categoryIterator.remove();

                            }
                        }
                        if (!categoriesSearched.isEmpty()) {
                            manageCategories(categoriesSearched);
                        } else {
                            // Every category was filtered out, so the view shows its empty state
                            // instead of an empty menu.
                            viewOps.showEmptyView();
                        }
                    }
                }
            } else {
                showDefaultItems();
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Counterpart of registerEventBus; the isRegistered check makes repeated calls a no-op.
     */
    public void unRegisterBus() {

        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }


    }
}
