/*
 * Stores a code type as both an id and a name, together with three free-text lines; every field is
 * set only through its own setter.
 */
package com.normevo.whispering.dao.member.model;

public class MemberPreferences {

    /**
     * A primitive int, so an object that was never filled reads 0 here, while the String fields
     * read null.
     */
    private int codeTypeId;
    private String codeTypeName;
    private String lineOne;
    private String lineTwo;
    private String lineThree;

    public int getCodeTypeId() {
        return codeTypeId;
    }

    public String getCodeTypeName() {
        return codeTypeName;
    }

    public String getLineOne() {
        return lineOne;
    }

    public String getLineThree() {
        return lineThree;
    }

    public String getLineTwo() {
        return lineTwo;
    }

    public void setCodeTypeId(int codeTypeId) {
        this.codeTypeId = codeTypeId;
    }

    public void setCodeTypeName(String codeTypeName) {
        this.codeTypeName = codeTypeName;
    }

    public void setLineOne(String lineOne) {
        this.lineOne = lineOne;
    }

    public void setLineThree(String lineThree) {
        this.lineThree = lineThree;
    }

    public void setLineTwo(String lineTwo) {
        this.lineTwo = lineTwo;
    }
}
