/*
 * Data carrier for one menu entry, parsed from replies such as loadMenuItems and
 * loadGuestMenuItems and then adjusted by the app. Fields from the server, such as the id, name,
 * WebPage, parameters and icon data, sit beside view state that the app sets. That view state is
 * visible, selected, showDot and an Android drawable id in imageResource. The icon may arrive as a
 * Base64 string or as an imageUrl, and a decoded Bitmap can be kept alongside.
 */
package com.normevo.whispering.dao.sidemenuitem;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * One app menu item as the server sends it (side menu, guest links, home tiles): its id, name and
 * the web page it opens, plus the icon the app picks for it.
 */
public class SideMenuItem {
    private int appMenuItemId;
    private String appMenuItemName;
    private WebPage webPage;
    /**
     * A free-form key-to-value map. It has no setter here, so it is null on any item built by
     * these constructors.
     */
    private Map<String, String> parameters;
    /**
     * Base64 image of the icon, when the server sends one.
     */
    private String iconImage;
    private String imageUrl;
    /**
     * status and visible default to true, and selected and showDot to false. status has no setter
     * in this class.
     */
    private boolean status = true;
    private boolean visible = true;
    private boolean selected;
    private boolean showDot;
    /**
     * Starts at 0 until setImageResource is called; Android uses 0 to mean no resource.
     */
    private int imageResource;
    /**
     * Decoded icon; transient so it never travels in the JSON copies of the item.
     */
    private transient Bitmap dynamicIcon;

    public SideMenuItem() {
    }

    /**
     * Sets only the id; the name, web page and icons stay null.
     */
    public SideMenuItem(int appMenuItemId) {
        this.appMenuItemId = appMenuItemId;
    }

    public SideMenuItem(String appMenuItemName, int appMenuItemId) {
        this.appMenuItemName = appMenuItemName;
        this.appMenuItemId = appMenuItemId;
    }

    public int getAppMenuItemId() {
        return appMenuItemId;
    }

    public String getAppMenuItemName() {
        return appMenuItemName;
    }

    public void setAppMenuItemName(String appMenuItemName) {
        this.appMenuItemName = appMenuItemName;
    }

    public WebPage getWebPage() {
        return webPage;
    }

    public void setWebPage(WebPage webPage) {
        this.webPage = webPage;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public Bitmap getDynamicIcon() {
        return dynamicIcon;
    }

    public void setDynamicIcon(Bitmap dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }
}
