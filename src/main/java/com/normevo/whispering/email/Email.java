/*
 * Builds an outgoing message from the settings held in BasePreferenceHelper: a recipient set, a
 * subject tagged with the member and client, and an attachment set that EmailManager turns into a
 * send intent. The three-argument constructor reads the settings configuration for the TO and CC
 * addresses and the subject prefix. addAttachment then adds files before the getters are read.
 */
package com.normevo.whispering.email;

import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.utils.BasePreferenceHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Email {

    private String subject;
    private String bodyMessage;
    /**
     * Recipients are kept in a HashSet, but EmailRecipient does not override equals. Two
     * recipients with the same address therefore both stay in the set.
     */
    private Set<EmailRecipient> emailRecipients;
    private Set<Attachment> attachments;
    private final String SUBJECT = "Bug Report";
    BasePreferenceHelper prefHelper;

    public Email(){
        this.emailRecipients = new HashSet<>();
        this.attachments = new HashSet<>();
    }

    public Email(BasePreferenceHelper preferenceHelper, Client client, Member member){
        this();
        this.prefHelper = preferenceHelper;
        if(preferenceHelper.getSettingsConfiguration() != null){
            if(preferenceHelper.getSettingsConfiguration().getEmailTOList() != null && !preferenceHelper.getSettingsConfiguration().getEmailTOList().isEmpty()){
                for(String emailAddress : preferenceHelper.getSettingsConfiguration().getEmailTOList()){
                    EmailRecipient recipient = new EmailRecipient(EmailRecipient.EMAIL_TO,emailAddress,emailAddress);
                    emailRecipients.add(recipient);
                }
            }else{
                // With no configured TO addresses, one TO recipient with an empty address and name
                // is still added. Whenever settings exist, the set therefore holds at least one TO
                // entry.
                EmailRecipient recipient = new EmailRecipient(EmailRecipient.EMAIL_TO, "","");
                emailRecipients.add(recipient);
            }
        }
        if(preferenceHelper.getSettingsConfiguration() != null){
            for(String emailAddress : preferenceHelper.getSettingsConfiguration().getEmailCCList()){
                EmailRecipient recipient = new EmailRecipient(EmailRecipient.EMAIL_CC, emailAddress, emailAddress);
                emailRecipients.add(recipient);
            }
        }
        StringBuilder subject = new StringBuilder();
        if(preferenceHelper.getSettingsConfiguration() != null && preferenceHelper.getSettingsConfiguration().getEmailSubject() != null){
            subject.append(preferenceHelper.getSettingsConfiguration().getEmailSubject());
        }else{
            subject.append(SUBJECT);
        }
        // Example: with no subject setting, member number M100 and client name Riverside, the
        // subject is "Bug Report : M100 at Riverside".
        subject.append(" : ");
        subject.append(member.getMemberNumber());
        subject.append(" at ");
        subject.append(client.getClientName());
        this.subject = subject.toString();
    }

    public void addAttachment(File file){
        Attachment attachment = new Attachment(file);
        this.attachments.add(attachment);
    }

    public Set<Attachment> getAttachments() {
        return attachments;
    }

    public String getBodyMessage() {
        return bodyMessage;
    }

    public Set<EmailRecipient> getEmailRecipients() {
        return emailRecipients;
    }

    public String getSubject() {
        return subject;
    }
}
