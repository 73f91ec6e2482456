/*
 * Carries a member's login-related identity: ids, member number, password, primary email and an
 * encrypted id, as built by Member.getMemberCd. It is a plain holder with no logic of its own.
 */
package com.normevo.whispering.coredata;

public class MemberCD {
    private String primaryEmail;
    private int memberId;
    private String memberNumber;
    private int clientId;
    private String password;
    /**
     * Holds the server-supplied encrypted id, or the plain member id as text when
     * Member.getMemberCd found none.
     */
    private String encryptedMemberId;
    /**
     * Starts as an empty string; Member.getMemberCd sets it to the client id in decimal form.
     */
    private String MemberCDUK = "";

    public String getEncryptedMemberId() {
        return encryptedMemberId;
    }

    public void setEncryptedMemberId(String encryptedMemberId) {
        this.encryptedMemberId = encryptedMemberId;
    }


    public void setPrimaryEmail(String PrimaryEmail) {
        this.primaryEmail = PrimaryEmail;
    }
    public String getMemberCDUK() {
        return MemberCDUK;
    }


    public void setMemberCDUK(String memberCD) {
        MemberCDUK = memberCD;
    }


    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }


    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }


}
