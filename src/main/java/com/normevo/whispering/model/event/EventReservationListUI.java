/*
 * Represents one entry of a reservation list: the member, a text status, the EventReservation
 * behind the entry, a date and a name. It also holds flags and a count used to group entries into
 * sections. The flags are independent booleans; nothing here makes them exclusive or consistent
 * with sectionCount, so the code that builds the list decides which combination each entry
 * carries.
 */
package com.normevo.whispering.model.event;

import com.normevo.whispering.dao.events.EventReservation;

public class EventReservationListUI
{
    private int memberId;
    /**
     * Status is a String here, whereas EventReservationDetails keeps its status as an int.
     */
    private String status;
    private EventReservation eventReservation;
    private String date;

    private String sectionName;
    private boolean isSectionOpen;
    private boolean section;
    private boolean subSection;
    private boolean subSectionRow;
    private boolean subSectionIndexZero;
    private int sectionCount;

    private String name;

    /**
     * Sets the section flags to false and the count to zero, the values Java gives these fields
     * anyway. memberId stays 0, and the string and reservation fields stay null.
     */
    public EventReservationListUI()
    {
        isSectionOpen=false;
        section=false;
        subSection=false;
        subSectionRow=false;
        subSectionIndexZero=false;
        sectionCount=0;
    }

    public String getDate()
    {
        return date;
    }

    public EventReservation getEventReservation()
    {
        return eventReservation;
    }

    public int getMemberId()
    {
        return memberId;
    }

    public String getName()
    {
        return name;
    }

    public int getSectionCount()
    {
        return sectionCount;
    }

    public String getSectionName()
    {
        return sectionName;
    }

    public String getStatus()
    {
        return status;
    }

    public boolean isSection()
    {
        return section;
    }

    public boolean isSectionOpen()
    {
        return isSectionOpen;
    }

    public boolean isSubSection()
    {
        return subSection;
    }

    public boolean isSubSectionIndexZero()
    {
        return subSectionIndexZero;
    }

    public boolean isSubSectionRow()
    {
        return subSectionRow;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setEventReservation(EventReservation eventReservation)
    {
        this.eventReservation = eventReservation;
    }

    public void setMemberId(int memberId)
    {
        this.memberId = memberId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSection(boolean section)
    {
        this.section = section;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setSectionCount(int sectionCount)
    {
        this.sectionCount = sectionCount;
    }

    public void setSectionName(String sectionName)
    {
        this.sectionName = sectionName;
    }

    /**
     * The parameter is named sectionOpen while the field is isSectionOpen. With isSectionOpen(),
     * this forms the bean property sectionOpen.
     */
    public void setSectionOpen(boolean sectionOpen)
    {
        this.isSectionOpen = sectionOpen;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setSubSection(boolean subSection)
    {
        this.subSection = subSection;
    }

    public void setSubSectionIndexZero(boolean subSectionIndexZero)
    {
        this.subSectionIndexZero = subSectionIndexZero;
    }

    public void setSubSectionRow(boolean subSectionRow)
    {
        this.subSectionRow = subSectionRow;
    }
}
