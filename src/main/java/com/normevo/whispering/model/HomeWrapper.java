/*
 * Groups the home page's banner data and tile list behind getters; neither field is assigned in
 * this class, so both may be null unless filled in from outside.
 */
package com.normevo.whispering.model;

import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;

import java.util.ArrayList;

/**
 * The home page data of a member: the banners (announcements and events) and the menu items shown
 * as home tiles.
 */
public class HomeWrapper {
    private EventsWrapper bannerEvents;
    private ArrayList<SideMenuItem> homeViewTiles;

    public EventsWrapper getBannerEvents() {
        return bannerEvents;
    }

    public ArrayList<SideMenuItem> getHomeViewTiles() {
        return homeViewTiles;
    }
}
