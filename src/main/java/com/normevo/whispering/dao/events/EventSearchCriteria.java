/*
 * Holds no fields; instances are passed to loadEvents as search input.
 */
package com.normevo.whispering.dao.events;

public class EventSearchCriteria {

    public EventSearchCriteria(){

    }
}
