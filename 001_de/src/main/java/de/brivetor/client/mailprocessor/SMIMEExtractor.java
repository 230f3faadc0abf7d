/*
 * Detects S/MIME mail content, unwraps it, and replaces a mail's body fields and attachment list
 * with those of the inner message. extractSignedContent looks only at the first attachment.
 * Encrypted content is decrypted with a private key from either the Windows key store or a PKCS12
 * file; signed content is unwrapped without checking the signature. Either way the inner MIME data
 * goes to a temporary file that EMLProcessor parses. Key-store and private-key passwords are tried
 * empty first, then requested through config callbacks until one works or a callback returns null,
 * and errors in the main steps are reported as a text-callback message in the "body" field.
 */
package de.brivetor.client.mailprocessor;

import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataParser;
import org.bouncycastle.cms.CMSTypedStream;
import org.bouncycastle.cms.Recipient;
import org.bouncycastle.cms.RecipientId;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.RecipientInformationStore;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.mail.smime.SMIMEUtil;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

public class SMIMEExtractor
{
    private static Log log = LogFactory.getLog(SMIMEExtractor.class);
    
    static {
        // deactivate the JCE crypto restriction to be able to use strong keys
        try {
            final Class<?> clazz = Class.forName("javax.crypto.JceSecurity");
            final Field field = clazz.getDeclaredField("isRestricted");
            field.setAccessible(true);
            field.set(null, java.lang.Boolean.FALSE);
        }
        catch(Exception exp) {
            log.debug("javax.crypto.JceSecurity", exp);
        }
    }

    /**
     * Used both to recognise the S/MIME attachment by file name and as the prefix of the temporary
     * file.
     */
    protected static final String SIGNED_CONTENT_FILE = "smime.p7m";
    protected static final String CONTENT_TYPE_SIGNED = "multipart/signed";
    protected static final String CONTENT_TYPE_ENCRYPTED = "multipart/encrypted";
    protected static final String CONTENT_TYPE_ENCRYPTED2 = "application/pkcs7-mime";
    protected static final String CONTENT_TYPE_ENCRYPTED3 = "application/x-pkcs7-mime";
    /**
     * When this parameter appears in a pkcs7-mime content type, the attachment is sent down the
     * signed branch instead of being decrypted.
     */
    protected static final String CONTENT_TYPE_SIGNED_ONLY = "smime-type=signed-data";
    protected static final String PROVIDER_SUNMSCAPI = "SunMSCAPI";
    protected static final String PROVIDER_PKCS = "pkcs12";

    /**
     * One shared instance, passed to the recipient objects directly, so it is used without being
     * looked up by name.
     */
    protected static final BouncyCastleProvider PROVIDER_BC = new BouncyCastleProvider();
    
    // windows keystore handler
    protected static final String KEYSTORE_WINDOWS_MY = "Windows-MY";
    protected static final String KEYSTORE_WINDOWS_ROOT = "Windows-ROOT";
    
    /**
     * Lowercases with a fixed locale, cuts at the first ';' and compares the rest exactly.
     * "Multipart/Signed; protocol=x" becomes "multipart/signed" and matches. No whitespace is
     * trimmed, so "multipart/signed ;x" does not match. Null gives false.
     */
    public static boolean isSMIMEContent(String contentType) {
        if (contentType != null) {
            contentType = contentType.toLowerCase(Locale.ENGLISH);
            int headerElementSplitter = contentType.indexOf(';');
            if (headerElementSplitter > -1)
                contentType = contentType.substring(0, headerElementSplitter);
            
            switch (contentType) {
                case CONTENT_TYPE_SIGNED:
                case CONTENT_TYPE_ENCRYPTED:
                case CONTENT_TYPE_ENCRYPTED2:
                case CONTENT_TYPE_ENCRYPTED3:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
    
    /**
     * On success, "body" and "textbody" hold the inner message's bodies and the attachment list
     * holds its attachments. On every exit, an empty "textbody" is filled from "body".
     */
    public static void extractSignedContent(MailProcessorConfig config, List<Attachment> attachments, Map<String,String> fields)
    {
        File tmpContentFile = null;
        try {
            // An empty list yields null, so nothing is extracted and only the textbody fallback in
            // finally runs.
            Attachment smimeAttachment = attachments.size() > 0 ? attachments.get(0) : null;
            if (smimeAttachment != null && (SIGNED_CONTENT_FILE.equalsIgnoreCase(smimeAttachment.getFileName()) || isSMIMEContent(smimeAttachment.getContentType()))) {
                // Created before the branches so the finally block deletes it on every path,
                // including the early returns below.
                tmpContentFile = File.createTempFile(SIGNED_CONTENT_FILE, null);
                // A type such as "application/pkcs7-mime; smime-type=enveloped-data" is decrypted
                // here. "application/pkcs7-mime; smime-type=signed-data" contains the signed-only
                // marker and goes to the else branch. Unlike isSMIMEContent, this test uses the
                // content type as given, case included.
                if ((smimeAttachment.getContentType().startsWith(CONTENT_TYPE_ENCRYPTED) 
                        || smimeAttachment.getContentType().startsWith(CONTENT_TYPE_ENCRYPTED2)
                        || smimeAttachment.getContentType().startsWith(CONTENT_TYPE_ENCRYPTED3)
                   ) && !smimeAttachment.getContentType().contains(CONTENT_TYPE_SIGNED_ONLY))
                {
                    // Each early return leaves a message in "body"; finally still removes the
                    // temporary file and copies it to "textbody".
                    if (!config.isSMIMEDecryptionEnabled()) {
                        fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_DEACTIVATED));
                        return;
                    }
                    KeyStore keyStore = null;
                    Provider decryptProvider = null;
                    // Loading with null stream and password opens the current user's Windows
                    // store, and the same provider is later used for the private-key operation on
                    // its keys.
                    if (config.isUseWindowsKeystore()) {
                        decryptProvider = Security.getProvider(PROVIDER_SUNMSCAPI);
                        keyStore = KeyStore.getInstance(KEYSTORE_WINDOWS_MY, decryptProvider);
                        keyStore.load(null, null);
                    }
                    else {
                        if (config.getKeystoreFile() == null) {
                            fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_KEYSTOREFILE_NOT_CONFIGURED));
                            return;
                        }
                        else if (!config.getKeystoreFile().exists()) {
                            fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_KEYSTOREFILE_NOT_EXISTING));
                            return;
                        }
                        
                        keyStore = KeyStore.getInstance(PROVIDER_PKCS);

                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(config.getKeystoreFile());
                            // A false result only comes from the password callback returning null.
                            // Any other failure while loading is thrown to the outer catch.
                            if (!openKeyStoreFile(config, keyStore, fis)) {
                                // keystore file password not ok so abort decyrption
                                fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_KEYSTOREFILE_OPEN_ABORTED));
                                return;
                            }
                        }
                        finally {
                            // The stream is only needed while loading, so it is closed once
                            // loading succeeds, is aborted or fails.
                            if (fis != null)
                                fis.close();
                        }
                        
                        // Keys loaded from the PKCS12 file are ordinary Java key objects, so
                        // Bouncy Castle unwraps the content key.
                        decryptProvider = PROVIDER_BC;
                    }
                    
                    InputStream envelopedData = smimeAttachment.getInputStream();
                    // The attachment stream may already have been consumed while the mail was
                    // parsed; reset returns it to its marked start before CMS parsing.
                    envelopedData.reset(); // set stream to starting position
                    CMSEnvelopedData smimeEnveloped = new CMSEnvelopedData(envelopedData);
                    RecipientInformationStore recipients = smimeEnveloped.getRecipientInfos();
                    // Maps each key store alias whose certificate names one of the message
                    // recipients to that recipient's entry. Null means no certificate matched.
                    HashMap<String,RecipientInformation> recipientEntries = tryGetRecipientInformation(keyStore, recipients);
                    if (recipientEntries == null) {
                        fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_NO_RECEIVER_CERT_FOUND));
                        return;
                    }
                    else {
                        // Null here means the user cancelled the password prompt.
                        DecryptInformation decryptInformation = requestPrivateKey(config, keyStore, recipientEntries);
                        if (decryptInformation == null) {
                            fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_NO_PRIVATE_KEY));
                            return;
                        }
                        else {
                            // decryptProvider performs the private-key step that recovers the
                            // content-encryption key; Bouncy Castle then decrypts the content
                            // itself.
                            JceKeyTransRecipient recipient = new JceKeyTransEnvelopedRecipient(decryptInformation.key);
                            recipient.setProvider(decryptProvider);
                            recipient.setContentProvider(PROVIDER_BC);

                            // The decrypted bytes are a MIME entity, so they are parsed into a
                            // body part to find out what the message carried.
                            byte[] decryptedBytes = decryptInformation.recipientInfo.getContent(recipient);
                            MimeBodyPart decryptedSmimePart = SMIMEUtil.toMimeBodyPart(decryptedBytes);
                            // next step now we do not know what content we have, don't no how to check that,
                            // so we check if it would be a MimeMultiPart and if not we try out Signed MimeType
                            Object content = decryptedSmimePart.getContent(); 
                            // The decrypted part is either a multipart mail, copied as is, an
                            // opaque stream that is then parsed as signed data to unwrap the inner
                            // content, or a single part that is written out whole.
                            if (content instanceof MimeMultipart) {
                                // The part's content stream is copied as is into the file
                                // EMLProcessor reads.
                                try (FileOutputStream unpackedContentOutput = new FileOutputStream(tmpContentFile);
                                     InputStream contentStream = decryptedSmimePart.getInputStream())
                                {
                                    IOUtils.copy(contentStream, unpackedContentOutput);
                                }
                            }
                            else if (content instanceof InputStream) {
                                // if we have a signed part we extract the signed content of the decrypted part
                                DigestCalculatorProvider dcp = new JcaDigestCalculatorProviderBuilder().build();
                                // An opaque signed-data stream: the parser hands out the
                                // encapsulated content and the signature is not checked.
                                CMSSignedDataParser parser = new CMSSignedDataParser(dcp, (InputStream)content);
                                CMSTypedStream sigCont = parser.getSignedContent();
                                log.debug("contType=" + sigCont.getContentType());

                                try (InputStream unpackedContentStream = sigCont.getContentStream();
                                     FileOutputStream unpackedContentOutput = new FileOutputStream(tmpContentFile))
                                {
                                    IOUtils.copy(unpackedContentStream, unpackedContentOutput);
                                    unpackedContentOutput.flush();
                                }
                            }
                            else {
                                // writeTo emits the part's headers and content, so EMLProcessor
                                // receives a complete MIME entity.
                                try (FileOutputStream unpackedContentOutput = new FileOutputStream(tmpContentFile)) {
                                    decryptedSmimePart.writeTo(unpackedContentOutput);
                                }
                            }
                        }
                    }
                }
                else {
                    // else extract the signed content, we do not verifiy the sign
                    InputStream envelopedData = smimeAttachment.getInputStream();
                    envelopedData.reset(); // set stream to starting position
                    try {
                        // Parses the attachment as CMS signed data and copies the content stored
                        // inside it.
                        CMSSignedData smimeSigned = new CMSSignedData(envelopedData);
                        try (InputStream unpackedContentStream = ((CMSProcessableByteArray)smimeSigned.getSignedContent()).getInputStream();
                             FileOutputStream unpackedContentOutput = new FileOutputStream(tmpContentFile))
                        {
                            IOUtils.copy(unpackedContentStream, unpackedContentOutput);
                        }
                    }
                    catch (CMSException cmsEx) {
                        // does not seem to be a decoded signature try to save the content directly as file to be parsed by eml processor
                        log.debug("try direct multipart parsing", cmsEx);
                        // Parsing consumed the stream, so it is rewound again before the raw bytes
                        // are copied for EMLProcessor.
                        try (FileOutputStream unpackedContentOutput = new FileOutputStream(tmpContentFile)) {
                            envelopedData.reset();
                            IOUtils.copy(envelopedData, unpackedContentOutput);
                        }
                    }
                }
                
                // with this file we continue at EMLProcessor
                EMLProcessor eml = new EMLProcessor(null);
                // The temporary file holds the inner message, whichever branch produced it; its
                // bodies and attachments replace the outer ones.
                eml.processFile(tmpContentFile);
                fields.put("body", eml.getFields().get("body"));
                fields.put("textbody", eml.getFields().get("textbody"));
                // The S/MIME wrapper attachment is dropped and replaced by the inner message's
                // attachments.
                attachments.clear();
                attachments.addAll(eml.getAttachments());
            }
        }
        catch(Exception exp) {
            // An InvalidKeyException with the message "Illegal key size" inside a CMSException
            // gets its own text. All other failures share the generic error text.
            if (exp instanceof CMSException && exp.getCause() instanceof InvalidKeyException
                && exp.getCause().getMessage().equals("Illegal key size"))
            {
                fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_JCE_UNLIMITED_STRENGTH_ERROR)); 
            }
            else {
                fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.SMIME_UNKNOWN_ERROR)); 
            }
            log.warn("Error while extracting the signed content: ", exp);
        }
        finally {
            if (tmpContentFile != null) {
                try {
                    // A failed delete is only logged, so it never replaces the result already
                    // stored in fields.
                    Files.delete(tmpContentFile.toPath());
                }
                catch(IOException ex) {
                    log.warn("can't delete signed content file: " + tmpContentFile.getAbsolutePath(), ex);
                }
            }
            
            // Runs on every exit, so callers that read only "textbody" still see the result or
            // error text.
            if (StringUtils.isEmpty(fields.get("textbody"))) {
                fields.put("textbody", fields.get("body"));
            }
        }
    }
    
    /**
     * check for each certificate in keystore which is also a target recipient
     * @param keyStore
     * @param recipients
     * @return matching recipients by alias, or null if there is no match
     */
    private static HashMap<String,RecipientInformation> tryGetRecipientInformation(KeyStore keyStore, RecipientInformationStore recipients) 
        throws KeyStoreException, IOException
    {
        log.debug("called");
        // Each alias is checked; aliases without a certificate are skipped. Each certificate is
        // turned into a key-transport recipient id and looked up among the message recipients.
        Enumeration<String> aliases = keyStore.aliases();
        HashMap<String,RecipientInformation> matchingRecipients = new HashMap<>();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            X509Certificate cert = (X509Certificate)keyStore.getCertificate(alias);
            if (cert == null)
                continue;
            RecipientId recId = new JceKeyTransRecipientId(cert);
            RecipientInformation recipient = recipients.get(recId);
            if (recipient != null) {
                log.debug("found " + alias);
                matchingRecipients.put(alias, recipient);
            }
        }
        
        // An empty result is returned as null, which the caller treats as "no receiver
        // certificate".
        if (matchingRecipients.size() > 0) {
            log.debug(matchingRecipients.size() + " matches");
            return matchingRecipients;
        }
        else {
            log.debug("no match");
            return null;
        }
    }
    
    /**
     * try to resolve the correct private key for one of the recipients. ask password until a key can be recovered
     * @param config
     * @param keyStore
     * @param recipientEntries
     * @return recipient with decrypted privatekey, or null if the user aborted
     */
    private static DecryptInformation requestPrivateKey(MailProcessorConfig config, KeyStore keyStore, HashMap<String,RecipientInformation> recipientEntries)
        throws KeyStoreException, NoSuchAlgorithmException
    {
        boolean firstTry = true;
        // Each round tries one password against every matching alias, in HashMap order, and
        // returns the first alias whose key can be recovered. Round one uses an empty password;
        // later rounds ask the callback, and null ends the loop. A round in which no alias gives a
        // key leads to another prompt.
        while (true) { // repeat until we aborted or a key is found
            char[] pw = null;
            // first try with empty pw
            if (firstTry) {
                firstTry = false;
                pw = new char[0];
            }
            else {
                // ask password
                String inputPw = config.getRequestPrivatekeyPassCallback().get();
                if (inputPw == null)
                    return null; // user has aborted request
                pw = inputPw.toCharArray();
            }

            // check a time with each cert
            for (Map.Entry<String,RecipientInformation> entry: recipientEntries.entrySet()) {
                try {
                    // A wrong password raises UnrecoverableKeyException, which is logged and leads
                    // to the next alias or the next round.
                    PrivateKey key = (PrivateKey)keyStore.getKey(entry.getKey(), pw);
                    if (key != null)
                        return new DecryptInformation(entry.getKey(), entry.getValue(), key);
                }
                catch(UnrecoverableKeyException exc) {
                    log.debug("tried pw for alias=" + entry.getKey() + ": " + exc.getMessage());
                }
            }
        }
    }
    
    /**
     * keystore file is protected with a password, so we ask for the password until it is correct or the user aborts
     * @param config
     * @param keyStore
     * @param keyStoreFile
     * @return true if user has entered a correct password. false if user has aborted the password input
     */
    private static boolean openKeyStoreFile(MailProcessorConfig config, KeyStore keyStore, FileInputStream keyStoreFile)
        throws Exception
    {
        boolean firstTry = true;
        // Same pattern as requestPrivateKey: empty password first, then the callback until it
        // succeeds or returns null.
        while (true) {
            try {
                char[] pw = null;
                // first try with empty pw
                if (firstTry) {
                    firstTry = false;
                    pw = new char[0];
                }
                else {
                    // ask for the password
                    String inputPw = config.getRequerstKeystorePassCallback().get();
                    if (inputPw == null)
                        return false; // user has aborted request
                    pw = inputPw.toCharArray();
                }
                keyStore.load(keyStoreFile, pw);
                return true;
            }
            catch(Exception exp) {
                // Only an IOException caused by UnrecoverableKeyException counts as a wrong
                // password; any other failure is rethrown to the caller.
                if (exp instanceof IOException && exp.getCause() instanceof UnrecoverableKeyException) {
                    log.debug("password wrong: " + exp.getMessage());
                    // load has consumed the stream, so it must be rewound before the next attempt;
                    // this is done through the file channel of the stream passed in.
                    keyStoreFile.getChannel().position(0); // reset the file position to use it as input stream in keyStore.load again
                }
                else
                    throw exp;
            }
        }
    }

    /**
     * Keeps the recovered key together with the recipient entry it belongs to, so decryption uses
     * the entry that matches the key.
     */
    private static class DecryptInformation {
        private final String alias;
        private final PrivateKey key;
        private final RecipientInformation recipientInfo;
        
        private DecryptInformation(String alias, RecipientInformation recipient, PrivateKey key) {
            this.alias = alias;
            this.recipientInfo = recipient;
            this.key = key;
        }
    }
}
