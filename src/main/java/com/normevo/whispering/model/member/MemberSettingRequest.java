/*
 * Mutable request built through setters rather than a constructor, so the header and the setting
 * value are both null until set. The setters keep the given objects by reference, without copying
 * them.
 */
package com.normevo.whispering.model.member;

import com.normevo.whispering.dao.dining.model.RequestHeader;

/**
 * A preference change of the member in the request header.
 */
public class MemberSettingRequest {

    private RequestHeader requestHeader;
    private MemberSettingValue memberSettingValue;

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setMemberSettingValue(MemberSettingValue memberSettingValue) {
        this.memberSettingValue = memberSettingValue;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public MemberSettingValue getMemberSettingValue() {
        return memberSettingValue;
    }
}
