/*
 * Turns an Email into a mail intent and launches it through a chooser. getMailTo sorts the
 * recipients into To, Cc and Bcc address arrays keyed by Intent extra names. composeEmail copies
 * those extras onto a mailto intent, sets the subject and body, and attaches files. It changes the
 * intent's action when there is more than one file.
 */
package com.normevo.whispering.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EmailManager {

    private Map<String, String[]> getMailTo(Set<EmailRecipient> recipients) {
        Map<String, String[]> mailTo = new HashMap<>();
        ArrayList<String> emailsTo = new ArrayList<String>();
        ArrayList<String> emailsBcc = new ArrayList<String>();
        ArrayList<String> emailsCc = new ArrayList<String>();
        // A recipient whose type is not one of the three constants matches no case and is dropped.
        // A key goes into the map only when its list is non-empty, so callers never receive an
        // empty array.
        for(EmailRecipient recipient : recipients){
            switch (recipient.getToType()){
                case EmailRecipient.EMAIL_TO:
                    emailsTo.add(recipient.getEmailAddress());
                    break;
                case EmailRecipient.EMAIL_BCC:
                    emailsBcc.add(recipient.getEmailAddress());
                    break;
                case EmailRecipient.EMAIL_CC:
                    emailsCc.add(recipient.getEmailAddress());
                    break;
            }
        }
        if(emailsTo.size()>0){
            mailTo.put(Intent.EXTRA_EMAIL, emailsTo.toArray(new String[0]));
        }
        if(emailsCc.size()>0){
            mailTo.put(Intent.EXTRA_CC, emailsCc.toArray(new String[0]));
        }
        if(emailsBcc.size()>0){
            mailTo.put(Intent.EXTRA_BCC, emailsBcc.toArray(new String[0]));
        }
        return mailTo;
    }

    public void composeEmail(Context context, Email email, String subject) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        Map<String,String[]> mailTo = getMailTo(email.getEmailRecipients());
        for(Map.Entry<String,String[]> entry : mailTo.entrySet()){
            emailIntent.putExtra(entry.getKey(), entry.getValue());
        }
        // A non-null subject argument replaces the subject built into the Email; passing null
        // keeps the built one.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject==null?email.getSubject():subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, email.getBodyMessage());
        if(email.getAttachments() != null && email.getAttachments().size() > 0){
            // The cast holds for sets created by Email, whose constructors always use a HashSet.
            Set<Attachment> attachmentSet = (HashSet<Attachment>)email.getAttachments();
            // Two or more files switch the action to ACTION_SEND_MULTIPLE with a message/rfc822
            // type and a URI list. Exactly one file keeps the mailto action and adds a single
            // stream extra.
            if(attachmentSet.size() > 1){
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for(Attachment attachment : attachmentSet){
                    uris.add(Uri.fromFile(attachment.getFile()));
                }
                emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("message/rfc822");
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(email.getAttachments().iterator().next().getFile()));
            }
        }
        context.startActivity(Intent.createChooser(emailIntent, "Composing email..."));
    }
}
