/*
 * Pairs a numeric intent id with a text description; the class constants hold the known id codes
 * that callers compare against getIntendId.
 */
package com.normevo.whispering.dao.member.model;

public class Intend {

    private String intendDescription;
    private Integer intendId;

    /**
     * The codes run from 1 to 5, so the constructor's default id of 0 matches none of them.
     */
    public static final Integer INTEND_TEE_TIME_CHECK_IN = 1;
    public static final Integer INTEND_TEE_TIME_TURN = 2;
    public static final Integer INTEND_TEE_TIME_ORDER_FOOD_ON_TURN = 3;
    public static final Integer INTEND_TEE_TIME_FINISH = 4;
    public static final Integer INTEND_FRONT_DESK_CHECK_IN = 5;


    public Intend() {
        intendId = 0;
    }

    public String getIntendDescription() {
        return intendDescription;
    }

    public Integer getIntendId() {
        return intendId;
    }

    public void setIntendDescription(String intendDescription) {
        this.intendDescription = intendDescription;
    }

    public void setIntendId(Integer intendId) {
        this.intendId = intendId;
    }
}
