/*
 * Builds a plain snapshot of one Outlook mail item read over COM through JACOB: subject, sender
 * with SMTP address, recipient lists, received time and EntryID. The COM constructor fills every
 * field in a fixed order, and each block except the subject and EntryID reads catches
 * ComFailException so one unreadable property leaves only that field at its fallback. The
 * recipient loop runs after the To/Cc/Bcc display strings are read and, when it finishes, replaces
 * to and cc with "Name <smtp>" entries. List fields use the pilcrow character (U+00B6) as
 * separator, and messageId and conversationId are filled only through their setters.
 */
package de.brivetor.client.guiutil.dnd;

import com.jacob.com.ComFailException;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OutlookData {

    /**
     * Codes compared with each recipient's Type in the constructor's recipient loop; only TO and
     * CC produce output there.
     */
    private static final int RECIPIENT_TYPE_ORIGINATOR = 0;
    private static final int RECIPIENT_TYPE_TO = 1;
    private static final int RECIPIENT_TYPE_CC = 2;
    private static final int RECIPIENT_TYPE_BCC = 3;
    /**
     * MAPI property tags passed to PropertyAccessor.GetProperty: PR_SMTP_ADDRESS reads the SMTP
     * address of a sender or recipient, PR_SENDER_ADDRTYPE reads the sender's address type, which
     * is compared with "EX" and "SMTP".
     */
    private static final String PR_SMTP_ADDRESS = "http://schemas.microsoft.com/mapi/proptag/0x39FE001E" ;
    private static final String PR_SENDER_ADDRTYPE = "http://schemas.microsoft.com/mapi/proptag/0x0C1E001F" ;
    public static final String NO_SUBJECT = "No Subject";

    private static Log log = LogFactory.getLog(OutlookData.class);

    /**
     * Fields start as empty strings (date as null), so an object built with the no-arg
     * constructor, or with unreadable properties, returns "" rather than null from the string
     * getters.
     */
    private String subject = "";
    private String from = "";
    private String to = "";
    private String cc = "";
    private String bcc = "";
    private Date date = null;
    private String searchKey = "";
    private String messageId = "";
    private String conversationId = "";

    public OutlookData(){
    }

    /**
     * Reads the fields from a COM mail item; when replaceEmptySubject is true an empty subject
     * becomes NO_SUBJECT. A ComFailException from the Subject or EntryID reads is not caught and
     * leaves the constructor.
     */
    public OutlookData(Dispatch item, boolean replaceEmptySubject) {
        String strDate = null;
        Dispatch propertyAccessor;
        String smtpAddress;
        int type;
        String name;

        subject = Dispatch.get(item, "Subject").toString();

        if(replaceEmptySubject && subject.isEmpty()) {
            subject = NO_SUBJECT;
        }

        log.debug("subject: " + subject);

        try{
            // If SenderName fails, from is reset to "" and the address block below still runs, so
            // from can end up as " <addr>" with a leading space.
            from = Dispatch.get(item, "SenderName").toString();
            log.debug("from: " + from);
        } catch (ComFailException ex){
            log.info("no sender available in: " + subject);
            from= "";
        }

        try{
            String smtpMail = null;
            propertyAccessor = Dispatch.get(item, "PropertyAccessor").toDispatch();
            String addrType = Dispatch.call(propertyAccessor, "GetProperty",
                    new Object[] {PR_SENDER_ADDRTYPE}).toString();
            // Exchange senders carry no plain SMTP address on the item, so it is read from the
            // Sender object's own PropertyAccessor; for other address types no address is appended
            // and from stays the bare name.
            if (addrType.equalsIgnoreCase("EX")) {
                //Address type Expansion Server (Exchange)
                Dispatch sender = Dispatch.get(item, "Sender").toDispatch();
                propertyAccessor = Dispatch.get(sender, "PropertyAccessor").toDispatch();
                smtpMail = Dispatch.call(propertyAccessor, "GetProperty",
                        new Object[] {PR_SMTP_ADDRESS}).toString();
            } else if (addrType.equalsIgnoreCase("SMTP")) {
                smtpMail = Dispatch.get(item, "SenderEmailAddress").toString();
            }
            if (smtpMail != null) {
                from += " <" + smtpMail + ">";
            }
        } catch(ComFailException ex){
            log.info("can't read sender address in: " + subject);
        }



        try{
            to = Dispatch.get(item, "To").toString();
            // "; " must be replaced before ";", otherwise a space would remain after each
            // separator; for example "A; B;C" becomes "A¶B¶C".
            to = to.replaceAll("; ", "\u00B6");
            to = to.replaceAll(";", "\u00B6");
            log.debug("to: " + to);
        } catch (ComFailException ex){
            log.info("no recipient available in: " + subject);
            to = "";
        }
        try{
            cc = Dispatch.get(item, "Cc").toString();
            cc = cc.replaceAll("; ", "\u00B6");
            cc = cc.replaceAll(";", "\u00B6");
            log.debug("cc: " + cc);
        } catch (ComFailException ex){
            log.info("no cc recipient available in: " + subject);
            cc = "";
        }
        try{
            bcc = Dispatch.get(item, "Bcc").toString();
            bcc = bcc.replaceAll("; ", "\u00B6");
            bcc = bcc.replaceAll(";", "\u00B6");
            log.debug("bcc: " + bcc);
        } catch (ComFailException ex){
            log.info("no bcc recipient available in: " + subject);
            bcc = "";
        }
        try{
            // The pattern matches the text the COM date Variant gives from toString (English day
            // and month names, zone, then year); a string in another shape throws ParseException
            // and leaves date null.
            DateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZ yyyy", Locale.ENGLISH);
            strDate = Dispatch.get(item, "ReceivedTime").toString();
            date = formatter.parse(strDate);
            log.debug("time: " + date);
        } catch (ComFailException ex){
            log.info("no creation time available in: " + subject);
            date = null;
        } catch (ParseException ex) {
            // e.g. tried to drop an email which hasn't been sent("Nicht gesendete Nachricht")
            log.debug("could not parse date : ["+strDate+"] : " + ex.getMessage());
            date = null;
        }
        try{
            // Results are built in buffers and assigned to to and cc only after the loop, so a
            // ComFailException on any recipient keeps the display-string values read above.
            StringBuffer tmpTo = new StringBuffer();
            StringBuffer tmpCc = new StringBuffer();
            Dispatch recipientsCollection= Dispatch.get(item, "Recipients").toDispatch();
            EnumVariant recipients = new EnumVariant(recipientsCollection);

            while (recipients.hasMoreElements()) {
                Dispatch recipient = recipients.nextElement().toDispatch();
                propertyAccessor = Dispatch.get(recipient, "PropertyAccessor").toDispatch();
                smtpAddress = Dispatch.call(propertyAccessor, "GetProperty",
                        new Object[] {PR_SMTP_ADDRESS}).toString();
                // Type comes back as a Variant of unspecified kind, so it is converted to an int
                // before the switch.
                type = Dispatch.get(recipient, "Type").changeType(Variant.VariantInt).getInt();
                name = Dispatch.get(recipient, "Name").toString();

                switch(type) {
                    case RECIPIENT_TYPE_ORIGINATOR:
                        //do nothing, it's the sender so was covered before
                        break;
                    case RECIPIENT_TYPE_TO:
                        // The separator is added only between entries, giving "N1 <a1>¶N2 <a2>"
                        // with no leading or trailing pilcrow.
                        if (tmpTo.length() > 0) {
                            tmpTo.append("\u00B6");
                        }
                        tmpTo.append(name + " <" + smtpAddress + ">");
                        break;
                    case RECIPIENT_TYPE_CC:
                        if (tmpCc.length() > 0) {
                            tmpCc.append("\u00B6");
                        }
                        tmpCc.append(name + " <" + smtpAddress + ">");
                        break;
                    case RECIPIENT_TYPE_BCC:
                        //Ignore BCC recipients
                        break;
                    default:
                        break;
                }
            }

            // bcc is not touched here, so it keeps the pilcrow-joined display string from the Bcc
            // property.
            to = tmpTo.toString();
            cc = tmpCc.toString();
        } catch(ComFailException ex){
            log.info("can't read recipients in: " + subject);
        }

        // The EntryID is stored as the search key.
        searchKey = Dispatch.get(item, "EntryID").toString();
        if (searchKey == null) {
            searchKey = "";
        }
        log.debug("entryId: " + searchKey);
    }


    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }
    /**
     * @return the from
     */
    public String getFrom() {
        return from;
    }
    /**
     * @return the to
     */
    public String getTo() {
        return to;
    }
    /**
     * @return the cc
     */
    public String getCc() {
        return cc;
    }
    /**
     * @return the bcc
     */
    public String getBcc() {
        return bcc;
    }
    /**
     * @return the date
     */
    public Date getDate(){
        return date;
    }
    /**
     * @return the searchKey
     */
    public String getSearchKey(){
        return searchKey;
    }

    /**
     * Stays "" unless setMessageID is called; the COM constructor does not fill it.
     */
    public String getMessageID() {
        return messageId;
    }

    public String getConversationId(){
        return this.conversationId;
    }

    /**
     * @param from the from to set
     */
    public void setFrom(String from) {
        this.from = from;
    }
    /**
     * @param to the to to set
     */
    public void setTo(String to) {
        this.to = to;
    }
    /**
     * @param cc the cc to set
     */
    public void setCc(String cc) {
        this.cc = cc;
    }
    /**
     * @param bcc the bcc to set
     */
    public void setBcc(String bcc) {
        this.bcc = bcc;
    }
    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }
    /**
     * @param date the date to set
     */
    public void setDate(Date date){
        this.date = date;
    }
    /**
     * @param entryId the searchKey to set
     */
    public void setSearchKey(String entryId){
        this.searchKey = entryId;
    }

    /**
     * Despite the parameter name, the value goes into messageId, not searchKey.
     */
    public void setMessageID(String entryId){
        this.messageId = entryId;
    }

    public void setConversationId(String conversationId){
        this.conversationId = conversationId;
    }
}
