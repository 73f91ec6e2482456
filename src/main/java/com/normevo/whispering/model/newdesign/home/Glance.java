/*
 * Holds one glance as a type string, a reference id and a figure; figure is declared as Object, so
 * any value type can be stored and readers must cast it.
 */
package com.normevo.whispering.model.newdesign.home;

public class Glance {
    private Object figure;
    private String glanceType;
    private int referenceId;
    public Glance() {
    }

    public Object getFigure() {
        return figure;
    }

    public String getGlanceType() {
        return glanceType;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setFigure(Object figure) {
        this.figure = figure;
    }

    public void setGlanceType(String glanceType) {
        this.glanceType = glanceType;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }
}
