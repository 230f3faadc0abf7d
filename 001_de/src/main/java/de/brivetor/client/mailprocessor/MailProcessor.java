/*
 * Turns a parsed mail's HTML body and attachments into files on disk. Subclasses read a message
 * from a file or stream and expose its header fields and attachments, while the shared helpers
 * write embedded pictures into a content directory, rewrite the HTML and save it as an .htm file.
 * replaceCids links to the file URL of any attachment that writeEmbeddedPictures gave a temp file,
 * so it sees those paths only after the pictures are written. The HTML helpers take and return
 * strings, so they chain freely, and lookupCharset is shared by addCharset and
 * createMailContentFile.
 */
package de.brivetor.client.mailprocessor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public abstract class MailProcessor {
    /**
     * These markers are added only when makeValidHtml has to build the html and body frame itself.
     */
    public static String MAIL_CONTENT_START = "<!-- ELO:MailContent Start -->";
    public static String MAIL_CONTENT_END = "<!-- ELO:MailContent End -->";
    private static Log log = LogFactory.getLog(MailProcessor.class);

    abstract public void processFile(File msgFile) throws Exception;

    abstract public void processStream(InputStream msgStream) throws Exception;

    abstract public Map<String, String> getFields();

    abstract public List<Attachment> getAttachments();

    public void writeEmbeddedPictures(List<Attachment> attachments, boolean overwrite, File mailContentDir) throws Exception {
        log.debug("called");
        mailContentDir.mkdirs();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            // The trimmed attachment name is joined to the directory, so a name with separators or
            // ".." can point elsewhere, which the next check rejects.
            File tempFile = new File(mailContentDir + File.separator + attachment.getFileName().trim());
            checkInsideDir(mailContentDir, tempFile);
            if (!overwrite && tempFile.exists()) {
                // When the name is taken and overwriting is off, the picture goes into a new
                // "tmp..." directory under the same parent with its name unchanged, and the
                // attachment remembers this file so replaceCids can later link to it by absolute
                // URL.
                tempFile = new File(Files.createTempDirectory(tempFile.getParentFile().toPath(), "tmp").toFile(), tempFile.getName());
                tempFile.createNewFile();
                attachment.setTempFile(tempFile);
            }
            // The attachment takes the final file name, so later lookups see the name that is
            // actually on disk.
            attachment.updateName(tempFile.getName());
            writeToFile(attachment, tempFile);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Path.startsWith compares
     * whole name elements, so "/mail/../x.png" and "/mail2/x.png" both fail for base "/mail", and
     * a name resolving to the directory itself (such as ".") is also rejected.
     */
    private static void checkInsideDir(File baseDir, File file) throws IOException {
        File base = baseDir.getCanonicalFile();
        File target = file.getCanonicalFile();
        if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
            throw new IOException("Attachment file name leads outside of the mail content directory: " + file);
        }
    }

    /**
     * The output file is created even when the attachment has no stream, leaving it empty; the
     * output stream is closed in the finally block even if the copy throws.
     */
    public void writeToFile(Attachment attachment, File outFile) throws Exception {
        log.debug("outFile=" + outFile);
        FileOutputStream fout = null;
        InputStream inputStream = attachment.getInputStream();
        try {
            fout = new FileOutputStream(outFile);
            writeToStream(inputStream, fout);
        } finally {
            if (fout != null) {
                fout.close();
            }
        }
    }

    public void writeToStream(InputStream inputStream, OutputStream outputStream) throws Exception {
        log.debug("called");
        if (inputStream == null) {
            log.debug("no content for attachment");
            return;
        }
        try {
            // Rewinding to the mark lets an attachment stream that was read before be copied from
            // its start; if the reset fails, the copy goes on from the current position.
            if (inputStream.markSupported()) {
                inputStream.reset();
            } else {
                log.debug("stream reset not supported");
            }
        } catch (IOException e) {
            log.warn("reset input stream failed: ", e);
        }
        IOUtils.copy(inputStream, outputStream);
    }

    public static File createMailContentFile(File mailContentDir, String fileName, String mailContent) throws IOException {
        log.debug("called");
        // An existing file with this name is truncated and overwritten.
        File mailContentFile = new File(mailContentDir, fileName + ".htm");
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter buffWriter = null;
        // The file is encoded in the charset that the HTML's own meta tag declares, so the bytes
        // match what a browser will decode. Without a declaration UTF-8 is used; an unknown
        // charset name or a failed write is thrown to the caller.
        String htmlCharset = lookupCharset(mailContent);
        if (htmlCharset.equals("")) {
            htmlCharset = "utf-8";
        }
        try {
            fos = new FileOutputStream(mailContentFile);
            osw = new OutputStreamWriter(fos, htmlCharset);
            buffWriter = new BufferedWriter(osw);
            buffWriter.write(mailContent);
            buffWriter.flush();
        } catch (Exception exc) {
            log.warn("Exception while writing the file with the email content: ", exc);
            throw exc;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception exc) {
                    log.warn("Exception closing the file writer: ", exc);
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (Exception exc) {
                    log.warn("Exception closing the file writer: ", exc);
                }
            }
            if (buffWriter != null) {
                try {
                    buffWriter.close();
                } catch (Exception exc) {
                    log.warn("Exception closing the buffered writer: ", exc);
                }
            }
        }
        return mailContentFile;
    }

    public static String lookupCharset(String text) {
        String charset = "";
        // Finds the first meta tag whose first attribute is not name or value and captures the
        // text after "charset=" up to whitespace, a quote, "/" or ">". Both '<meta
        // charset="utf-8">' and 'content="text/html; charset=ISO-8859-1"' yield the bare charset
        // name; no match returns "".
        String regex = "<meta(?!\\s*(?:name|value)\\s*=)[^>]*?charset\\s*=[\\s\"']*([^\\s\"'/>]*)";
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text);
        if (matcher.find()) {
            charset = matcher.group(1);
        }
        return charset;
    }

    /**
     * A null body becomes "". If "<html" occurs in any case, a border style is inserted right
     * after it, e.g. "<HTML lang=de>" becomes '<HTML style="border: none;"  lang=de>'; otherwise
     * the body is wrapped in a new html/body frame between the content markers.
     */
    public static String makeValidHtml(String mailContent) {
        if (mailContent == null) {
            mailContent = "";
        }
        String pattern = "<html";
        int indexOfPattern = StringUtils.indexOfIgnoreCase(mailContent, pattern);
        if (indexOfPattern > -1) {
            String foundPattern = mailContent.substring(indexOfPattern, indexOfPattern + pattern.length());
            mailContent = mailContent.replaceFirst(foundPattern, foundPattern + " style=\"border: none;\" ");
        } else {
            mailContent = "<html style=\"border: none;\"><body>"
                    + MAIL_CONTENT_START + mailContent + MAIL_CONTENT_END
                    + "</body></html>";
        }
        return mailContent;
    }

    /**
     * Jsoup re-serializes the whole document, so the result is normalized HTML with a head element
     * even if the input had none.
     */
    public static String addPrintCss(String html) {
        Document document = Jsoup.parse(html);
        Element head = document.head();
        head.append("<style type=\"text/css\" media=\"print\">* {width:auto; height:auto; max-width:100%}</style>");
        return document.html();
    }

    /**
     * Nothing changes when a charset is already declared. Otherwise the meta tag goes right after
     * the first head start tag, or, without one, inside a new head placed right after the first
     * html start tag; with neither the text is returned unchanged.
     */
    public static String addCharset(String text, String charset) {
        String retValue = text;
        if (lookupCharset(text).isEmpty()) {
            String charsetTag = "<meta content=\"text/html; charset=" + charset + "\" http-equiv=\"content-type\">";
            String regexHeadStart = "(<head.*?>)";
            Matcher matcher = Pattern.compile(regexHeadStart, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text);
            StringBuffer sb = new StringBuffer();
            if (matcher.find()) {
                matcher.appendReplacement(sb, "$1" + charsetTag);
                matcher.appendTail(sb);
                retValue = sb.toString();
            } else {
                String regexHtmlStart = "(<html.*?>)";
                matcher = Pattern.compile(regexHtmlStart, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text);
                charsetTag = "<head>" + charsetTag + "</head>";
                if (matcher.find()) {
                    matcher.appendReplacement(sb, "$1" + charsetTag);
                    matcher.appendTail(sb);
                    retValue = sb.toString();
                }
            }
        }
        return retValue;
    }

    public static String cleanExternalLinks(String html) {
        log.debug("called");
        // Only img tags whose attributes contain "http:" or "https:" match; each is replaced by
        // "[X]" everywhere in the text, while the matcher keeps scanning the unchanged input.
        Pattern pattern = Pattern.compile("<img[^>]+http[s]{0,1}:[^>]+>");
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            String found = matcher.group(0);
            log.info("Link found: " + found);
            html = html.replace(found, "[X]");
        }
        return html;
    }

    public static String replaceCids(String html, List<Attachment> mailAttachments) throws Exception {
        for (int i = 0; i < mailAttachments.size(); i++) {
            Attachment mailAttachment = mailAttachments.get(i);
            String contentId = mailAttachment.getContentId();
            String replaceWithName = mailAttachment.getFileName();
            // A picture moved into a temp directory is linked by its absolute file URL; any other
            // keeps its plain file name, which resolves relative to the saved .htm file when both
            // share the content directory.
            if (mailAttachment.getTempFile() != null) {
                URL url = mailAttachment.getTempFile().toURI().toURL();
                replaceWithName = url.toExternalForm();
            }
            // Attachments without a content id are skipped; each "cid:<id>" reference is replaced
            // at every occurrence.
            if ((contentId != null) && (replaceWithName != null)) {
                html = html.replace("cid:" + contentId, replaceWithName);
            }
        }
        return html;
    }

    public static boolean isValidEMailAddress(String mailAddress) {
        log.debug("called");
        Pattern pattern = Pattern.compile("^.+@.+\\..+$");
        Matcher matcher = pattern.matcher(mailAddress);
        return matcher.matches();
    }

    protected static String formatDate(Date date) {
        // Uses the default locale with a long date and a short time.
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(date);
    }
}
