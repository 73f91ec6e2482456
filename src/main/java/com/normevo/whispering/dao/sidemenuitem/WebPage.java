/*
 * Describes how to open a menu item's page: the URL, lists of parameters and headers, a request
 * method, flags for new windows and caching, and an icon. Only the url and the two lists can be
 * set in this class. The flags, methodType and imageIcon have getters only. On an instance made
 * with the default constructor, the flags read false and the rest are null.
 */
package com.normevo.whispering.dao.sidemenuitem;

import com.normevo.whispering.model.image.ImageInfoNS;

import java.util.ArrayList;

/**
 * The web page a menu item opens: its URL with the parameters and headers to send.
 */
public class WebPage {
    private String url;
    /**
     * Null until set, not an empty list; the same holds for the header list.
     */
    private ArrayList<PageParameterKeyValue> pageParameterKeyValue;
    private ArrayList<PageHeaderKeyValue> pageHeaderKeyValue;
    private boolean openLinksInNewWindow;
    private boolean enableCaching;
    /**
     * "GET" or "POST".
     */
    private String methodType;
    private ImageInfoNS imageIcon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<PageParameterKeyValue> getPageParameterKeyValue() {
        return pageParameterKeyValue;
    }

    public void setPageParameterKeyValue(ArrayList<PageParameterKeyValue> pageParameterKeyValue) {
        this.pageParameterKeyValue = pageParameterKeyValue;
    }

    public ArrayList<PageHeaderKeyValue> getPageHeaderKeyValue() {
        return pageHeaderKeyValue;
    }

    public void setPageHeaderKeyValue(ArrayList<PageHeaderKeyValue> pageHeaderKeyValue) {
        this.pageHeaderKeyValue = pageHeaderKeyValue;
    }

    public boolean isOpenLinksInNewWindow() {
        return openLinksInNewWindow;
    }

    public boolean isEnableCaching() {
        return enableCaching;
    }

    public String getMethodType() {
        return methodType;
    }

    public ImageInfoNS getImageIcon() {
        return imageIcon;
    }
}
