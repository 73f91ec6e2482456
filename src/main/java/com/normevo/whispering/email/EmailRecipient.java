/*
 * A value holding one address, its display name, and whether it goes in To, Cc or Bcc.
 * EmailManager picks the Intent extra from toType and drops any value other than the three
 * constants.
 */
package com.normevo.whispering.email;

public class EmailRecipient {
    private String name;
    private String emailAddress;
    private int toType;
    public final static int EMAIL_TO = 1;
    public final static int EMAIL_CC = 2;
    public final static int EMAIL_BCC = 3;

    public EmailRecipient(int type, String emailAddress, String name){
        this.toType = type;
        this.emailAddress = emailAddress;
        this.name = name;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public int getToType() {
        return toType;
    }
}
