/*
 * Criteria for a lottery request: lottery, member, requested time, site and company, each set by
 * its own setter and written by Jackson through the fields. There is no constructor with
 * arguments, so any setter a caller skips leaves 0 or null in the body.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LotteryCriteria {
    private int lotteryId;
    private int memberId;
    private String requestedTime;
    private int siteId;
    private int companyId;

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setRequestedTime(String requestedTime) {
        this.requestedTime = requestedTime;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

}
