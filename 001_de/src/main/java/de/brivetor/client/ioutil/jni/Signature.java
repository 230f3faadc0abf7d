/*
 * Signs and verifies documents through a native signature module reached via elo, and checks
 * detached CMS signatures with Bouncy Castle. Signing fetches the document's first version from
 * the encryption cache into a temp file. A stored option or the user picks PDF-embedded or
 * separate-file mode, the module is called, and then either the signed file is uploaded as a new
 * version or the signature file is checked in. Batch signing writes a path;hash list, signs it
 * with one module call, then processes each document. Every module call goes through init, whose
 * cached result in initResult is shared by all static methods.
 */
package de.brivetor.client.ioutil.jni;

import byps.RemoteException;

import cfg.elo;

import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.utils.sec.SHA256Hash;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.cert.CertPathBuilder;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStoreBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSProcessableFile;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Store;

@SuppressWarnings("unused")
public class Signature {

	private static final Log log = LogFactory.getLog(Signature.class);
	/**
	 * Returned by check and the private sign_batch when init reports no module.
	 */
	public final static int SIG_ERROR = -1;
	/**
	 * initResult holds this value until init first runs; any other value is a cached outcome.
	 */
	public final static int INIT_DONE = -999;

	/**
	 * After a failed initialization this is 0; otherwise it is whatever elo.initialize returned.
	 */
	private static int initResult = INIT_DONE;

	/**
	 * EMBEDDED and SIGNFILE follow mode bit 1 after a successful module call, ABORT comes from a
	 * -1 choice in checkPDFMode, and ERROR covers a failed or impossible signature.
	 */
	public enum SigResult {
		EMBEDDED, SIGNFILE, ABORT, ERROR
	};

	public static BouncyCastleProvider getProvider() {
		return provider;
	}

	/**
	 * One shared instance, handed out by getProvider and passed explicitly to the certificate
	 * converter and verifier builder in validate.
	 */
	private static BouncyCastleProvider provider = new BouncyCastleProvider();

	/**
	 * Initialize the signature module.
	 * 
	 * @return true, if there was a Signature module to initialize
	 * @throws Exception
	 */
	private static boolean init() throws Exception {
		// Only the first call initializes; later calls answer from the cached value, so a module
		// that failed once is not retried.
		if (initResult != INIT_DONE) {
			return initResult > 0;
		}
		log.debug("called");

		// Set to 0 before the call so that, if elo.initialize throws, later calls see 0 and return
		// false instead of retrying.
		initResult = 0;
		try {
			log.debug("Init the signature module.");
			initResult = elo.initialize("ELO Signature", 0L);
			log.debug("Init result: " + initResult);
			// Example: initialize returns 0, so initResult is 0 and this call throws; the next
			// call finds 0, not INIT_DONE, and returns false without throwing.
			if (initResult < 1) {
				log.info("No signature module available.");
				throw new Exception("No signature module available.");
			}

		} catch (Throwable ex) {
			// Catching Throwable also rewraps the exception thrown just above, so callers see
			// every failure as a plain Exception with this prefix.
			log.debug("Error while initializing the signature module: " + ex);
			throw new Exception("Error while initializing the signature module: " + ex);
		}

		// Reached only when initResult is at least 1, so this is always true.
		return initResult > 0;
	}

	/**
	 * Is signature possible
	 * @return
	 */
	public static boolean available() {
		// The first failed initialization throws inside init and becomes false here; later calls
		// get false straight from the cached 0.
		try {  
			return init();
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Verify the signature PKCS7 of a file.
	 * 
	 * @param dataFilePath
	 * @param signaturePath
	 * @param reportFilePath
	 * @return the result of the verification, SIG_ERROR if no signature module is available
	 * @throws Exception
	 */
	public static int check(String dataFilePath, String signaturePath, String reportFilePath) throws Exception {
		log.debug("called");

		// init throws on the first failed initialization and returns false only on later calls, so
		// SIG_ERROR is reached only after an earlier failure.
		if (init()) {
			log.debug("Verify signature: " + dataFilePath + " : " + signaturePath);

			// The module's result is returned unchanged; the report path is handed to the module,
			// and check(Workspace, int) later tests whether a file appeared there.
			int sigRes = elo.verify2(dataFilePath, signaturePath, reportFilePath, 0L, 1L);

			log.debug("Result of verify: " + sigRes);

			return sigRes;
		}

		return SIG_ERROR;
	}

	/**
	 * Do a batch signature.
	 * 
	 * @param listFile
	 *            is a list file, there must be a sign list entry by line.
	 * @param listHash
	 *            is the SHA-256 decorated of the list string data.
	 * @return 0 or higher when successful.
	 * @throws Exception
	 */
	private static int sign_batch(String listFile, String listHash, int mode) throws Exception {
		log.debug("called");

		if (init()) {
			log.debug("Batch sign, list: " + listFile + ", digest: " + listHash);
			// Bit 1 of mode requests PDF-embedded signatures, as set by the public sign_batch.
			int sigRes = elo.signbatchex(listFile, listHash, mode);
			log.debug("Result of batch sign: " + sigRes);

			return sigRes;
		}

		return SIG_ERROR;
	}

	/**
	 * Do a real batch signature of multiple files
	 * 
	 * @param listFile
	 * @param signFiles
	 * @return the kind of signature created, ABORT or ERROR otherwise.
	 * @throws Exception
	 */
	public static SigResult sign_batch(Workspace workspace, File listFile, Collection<File> signFiles)
			throws Exception {
		// Choice mapping: -1 aborts before any file is written, and 1 sets embedded mode. Every
		// other value, such as the 2 returned for non-PDF files, keeps mode 0, a separate
		// signature file.
		int mode = 0;
		int choice = checkPDFMode(workspace, signFiles);
		switch (choice) {
			case -1:
				return SigResult.ABORT;
			case 1:
				// switch to pdf embedded mode!
				mode |= 1;
				break;
			default:
		}
		BufferedWriter bw = null;
		FileWriter fw = null;
		try {
			// The list is written as UTF-8, one line per file: the path, a semicolon and that
			// file's decorated SHA-256, ended by CRLF.
			fw = new FileWriter(listFile, StandardCharsets.UTF_8);
			bw = new BufferedWriter(fw);
			for (File data : signFiles) {
				SHA256Hash sha256 = new SHA256Hash();
				String res = sha256.getSHA256decorated(data);
				log.debug("Hash of " + data.getName() + " : " + res);
				bw.write(data.getPath());
				bw.write(";");
				bw.write(res);
				bw.write("\r\n");
			}
			// Flushing before hashing puts every line on disk, so the list hash covers the
			// complete list.
			bw.flush();
			SHA256Hash sha256 = new SHA256Hash();
			String hashValue = sha256.getSHA256decorated(listFile);
			log.debug("Do batch sign, query PIN.");
			int res = sign_batch(listFile.getPath(), hashValue, mode);
			log.debug("Batch sign done.");
			// Only an exact 0 counts as success here; the result kind then follows mode bit 1.
			if (res == 0)
				return (mode & 1) == 1 ? SigResult.EMBEDDED
						: SigResult.SIGNFILE;
			else {
				return SigResult.ERROR;
			}
		} finally {
			// The writers are closed before FileUtil.delete removes the list file, on success,
			// error and exception alike.
			if (bw != null)
				bw.close();
			if (fw != null)
				fw.close();

			FileUtil.delete(listFile, "could not delete batch signature hash file [" + listFile + "]");
		}
	}
	
	/**
	 * depends on preset - otherwise ask!
	 * @param workspace
	 * @param files
	 * @return
	 */
	private static int checkPDFMode(Workspace workspace, Collection<File> files) {
		// True when no file is a non-PDF, so an empty collection counts as PDF-only.
		boolean onlyPDF = !files.stream().anyMatch(f -> !FileUtil.isPdfFile(f));
		if (onlyPDF) {
			// The dialog text key is chosen by count: the plural key for two or more files.
			String dialogTexts = files.size() > 1 ? "PDFEmbeddedSignatures"
					: "PDFEmbeddedSignature";
			// A stored option value other than 0 is used as the choice without asking; 0 means the
			// user is asked.
			int choice = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.PDFEmbedSignature");
			if (choice == 0) {
				CommandLinkDialog cld = CommandLinkDialog.createDialog(workspace, dialogTexts,
						MessageDialog.ICON_QUESTION, 2);
				cld.setDeactivatableSaveSelection(true);
				choice = cld.showAndGetCommand();
				// When the user chooses to save the selection, the picked command is stored, so
				// later calls skip the dialog.
				if (cld.isDeactivated()) {
					workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.PDFEmbedSignature", choice);
				}
			}
			return choice;
		}
		// 2 falls into the callers' default branch, which means mode 0 with a separate signature
		// file.
		return 2;
	}

	/**
	 * @brief Sign the given file. The signature will be embedded in the PDF
	 *        or created in a separate signature file. The check of the
	 *        signature may take place with check.
	 * @see #check(String, String, String)
	 * @param dataFile
	 *            to be signed
	 * @param signatureFile
	 *            contains the signature info
	 * @return the kind of signature created, ABORT or ERROR otherwise.
	 * @throws Exception
	 */
	public static SigResult sign(Workspace workspace, File dataFile, File signatureFile) throws Exception {
		log.debug("called");
		int mode = 0;
		int choice = checkPDFMode(workspace, Collections.singleton(dataFile));
		switch (choice) {
			case -1:
				return SigResult.ABORT;
			case 1:
				mode |= 1;
				break;
			default:
		}
		// On the first failed initialization init throws and this method propagates it; only later
		// calls reach the ERROR return.
		if (init()) {
			log.debug("Sign document: " + dataFile);
			int sigRes = elo.signex(dataFile.getAbsolutePath(), signatureFile.getAbsolutePath(), mode);
			log.debug("Result of sign: " + sigRes);
			// Unlike the batch call, success here means a positive module result.
			if (sigRes > 0) {
				return (mode & 1) == 1
						? SigResult.EMBEDDED
						: SigResult.SIGNFILE;
			}
		}

		return SigResult.ERROR;
	}

	public static boolean sign_batch(Workspace workspace, int[] objIds) throws Exception {
		// Maps each document's EditInfo to its temp file; as a HashMap it gives no defined
		// processing order.
		HashMap<EditInfo, File> files = new HashMap<>();
		boolean result = true;
		SigResult res;
		prepareSigFiles(workspace, objIds, files);
		// With no ids nothing is signed, and the result stays true.
		if (!files.isEmpty()) {
			log.debug("Start batch sign.");
			File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
			// A unique name keeps this list apart from other files in the temp directory.
			File uniqueTempFile = FileUtil.getUniqueFile(tempDir, "batchsign.lst");
			res = sign_batch(workspace, uniqueTempFile, files.values());
			switch (res) {
				case EMBEDDED:
				case SIGNFILE:
					log.info("Batch sign done.");
					for (Map.Entry<EditInfo, File> item : files.entrySet()) {
						// &= still evaluates processOneDocument for every entry, so one failed
						// document makes the result false without stopping the rest.
						result &= processOneDocument(workspace, item, res);
						try {
							// Each temp file is deleted after processing, whether that document
							// succeeded or not; a failed delete is only logged.
							Files.delete(item.getValue().toPath());
						} catch (IOException exc) {
							log.warn("error deleting tempfile", exc);
						}
					}
					break;
				case ABORT:
					log.debug("aborted by user");
					// An abort removes the temp files and any moved signature files, and counts as
					// success.
					deletePreparedFiles(files.values());
					result = true;
					break;
				default:
					log.warn("Batch sign error.");
					deletePreparedFiles(files.values());
					result = false;
			}
		}
		return result;
	}

	private static void deletePreparedFiles(Collection<File> files) {
		// Each file has its own try, so one failed deletion does not stop the others.
		for (File file : files) {
			try {
				File sigFile = FileUtil.getSignatureFile(file);
				if (sigFile != null && sigFile.exists()) {
					FileUtil.delete(sigFile, "could not delete signature tempfile [" + sigFile + "]");
				}
				FileUtil.delete(file, "could not delete tempfile [" + file + "]");
			} catch (Exception exc) {
				log.warn("error deleting tempfile", exc);
			}
		}
	}

	private static boolean processOneDocument(Workspace workspace, Map.Entry<EditInfo, File> item, SigResult res)
			throws Exception {
		// The option-based lookup is tried first; the plain signature name next to the temp file
		// is the fallback.
		File sigFile = FileUtil.getSignatureFile(item.getValue(), workspace.getConnectionInfo().getOptions());
		if (sigFile == null) {
			sigFile = FileUtil.getSignatureFile(item.getValue());
		}
		switch (res) {
			case EMBEDDED:
				// überschreibe file
				String version = item.getKey().getSord().getDocVersion().getVersion();
				SordUtil.uploadFromFile(workspace, item.getKey(), item.getValue(), version, "signature", false,
						VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
				workspace.getConnectionInfo().getListCache().sordChanged(item.getKey().getSord().getId());
				return true;
			case SIGNFILE:
				// Without an existing signature file nothing is checked in, and the document
				// counts as failed.
				if (sigFile != null && sigFile.exists()) {
					log.debug("expected sig file : " + sigFile.getPath() + " : "
							+ (sigFile.exists() ? "exists" : "missing"));
					// create checkin
					checkinSigFile(workspace, sigFile, item.getKey());
					FileUtil.delete(sigFile, "could not delete sigfile after checkin");
					return true;
				} else {
					log.warn("missing signature file in sign batch: " + (sigFile != null ? sigFile.getPath() : "null"));
					return false;
				}
			default:
				return false;
		}
	}

	private static void prepareSigFiles(Workspace workspace, int[] objIds, Map<EditInfo, File> files)
			throws Exception {
		for (int id : objIds) {
			EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(id, false);
			// Only the first doc version is signed; an exception here aborts the preparation of
			// all remaining ids.
			DocVersion version = editInfo.getDocument().getDocs()[0];
			File docFile = SordUtil.getDocumentFile(workspace, id, version, null);
			// The temp file, not the cached document file, is what gets signed and deleted later.
			File tempFile = FileUtil.createUniqueTempFile(workspace, docFile, editInfo);

			// An existing signature is moved next to the temp file under the name getSignatureFile
			// gives, where processOneDocument and deletePreparedFiles look for it. Files.move
			// without options fails if that target already exists.
			if (version.getSig() != null) {
				File sigFile = workspace.getConnectionInfo().getEncryptionCache().getDocumentFile(workspace, id,
						version.getSig(), null);
				File sigFileTemp = FileUtil.getSignatureFile(tempFile);
				Files.move(sigFile.toPath(), sigFileTemp.toPath());
			}
			files.put(editInfo, tempFile);
		}
	}

	private static void checkinSigFile(Workspace workspace, File sigFile, EditInfo editInfo) throws RemoteException {
		int docId = editInfo.getDocument().getDocs()[0].getId(); // save id, restored after checkinDocBegin
		DocVersion newSig = new DocVersion();
		newSig.setExt(FileUtil.getExt(sigFile));
		// Only the extension is set on the new signature version; the version filled in by
		// checkinDocBegin, including the upload URL read below, comes back in the returned
		// document.
		editInfo.getDocument().getDocs()[0].setSig(newSig);
		editInfo.setDocument(workspace.getConnectionInfo().getIx().checkinDocBegin(editInfo.getDocument()));
		newSig = editInfo.getDocument().getDocs()[0].getSig();
		log.debug("Upload the signature file: " + newSig.getUrl());
		newSig.setUploadResult(SordUtil.uploadWithProgresstracker(workspace, newSig.getUrl(), sigFile));
		// The saved id is written back into the returned document before checkinDocEnd, which runs
		// with LockC.NO.
		editInfo.getDocument().getDocs()[0].setId(docId);
		workspace.getConnectionInfo().getIx().checkinDocEnd(null, null, editInfo.getDocument(), LockC.NO);
		// TODO: Überprüfen, CheckInUpload in View!
		log.debug("Update views.");
		workspace.getConnectionInfo().getListCache().sordChanged(editInfo.getSord().getId());
	}

	/**
	 * Sign the given one document.
	 * 
	 * @param objId
	 *            Document object id.
	 * @return true if signature was created or aborted by user, false if an error
	 *         occured.
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public static boolean sign(Workspace workspace, int objId) throws Exception {

		log.debug("objId=" + objId);

		ConnectionInfo connect = workspace.getConnectionInfo();

		EditInfo editInfo = connect.getListCache().getEditInfo(objId, false);
		log.debug("Sign Document: " + editInfo.getSord().getName());

		// As in batch signing, only the first doc version is signed.
		DocVersion version = editInfo.getDocument().getDocs()[0];
		File docFile = connect.getEncryptionCache().getDocumentFile(workspace, objId, version, null);
		// All signing runs on this temp file, which the finally block deletes whatever the
		// outcome.
		File tempFile = FileUtil.createUniqueTempFile(workspace, docFile, editInfo);

		log.debug("Document file: " + docFile.getAbsoluteFile());
		SigResult res;

		File sigFile = null;
		boolean deleteSigFile = false;
		DocVersion sig = editInfo.getDocument().getDocs()[0].getSig();
		// An existing signature file is taken from the cache and left in place afterwards.
		// Otherwise a new empty file is created next to the temp file and removed in the finally
		// block.
		if (sig != null) {
			// existing Sig File
			sigFile = connect.getEncryptionCache().getDocumentFile(workspace, objId, sig, null);
			log.debug("Update existing Signature file: " + sigFile.getAbsoluteFile());
		} else {
			// create new.
			sigFile = FileUtil.getSignatureFile(tempFile);
			log.debug("Create new Signature file: " + sigFile.getName());
			deleteSigFile = true;

			if (!sigFile.exists()) {
				try {
					log.debug("Create empty Signature file.");
					// A failed creation is only logged, and signing still goes ahead.
					sigFile.createNewFile();
				} catch (Exception ex) {
					log.error("Cannot create empty Signature File.");
				}
			}

		}

		try {
			// Exceptions from the module, upload or checkin are turned into ERROR below instead of
			// propagating.
			res = sign(workspace, tempFile, sigFile);
			switch (res) {
				case EMBEDDED:
					SordUtil.uploadFromFile(workspace, editInfo, tempFile, version.getVersion(), "signature", false,
							VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
					workspace.getConnectionInfo().getListCache().sordChanged(editInfo.getSord().getId());
					break;
				case SIGNFILE:
					checkinSigFile(workspace, sigFile, editInfo);
					break;
				case ABORT:
					log.debug("signature aborted");
					break;
				default:
					log.info("file was not signed successfully");
					res=SigResult.ERROR;
					break;
			}
		} catch (Exception ex) {

			log.error("Exception while signing the file: ", ex);
			res=SigResult.ERROR;
		} finally

		{
			// Both deletions share one try, so a failed temp-file delete also skips deleting the
			// new signature file.
			try {
				Files.delete(tempFile.toPath());
				if (deleteSigFile) {
					Files.delete(sigFile.toPath());
				}
			} catch (IOException exc) {
				log.warn("error deleting tempfile", exc);
			}
		}
		// ABORT counts as success, as it does in the batch path.
		return res != SigResult.ERROR;
	}

	/**
	 * Check signature of the version, if there is one.
	 * 
	 * @param objId
	 * @param version
	 * @throws Exception
	 */
	public static void checkSignature(Workspace workspace, int objId, DocVersion version) throws Exception {
		log.debug("called");
		// A null version ends the check early, and nothing is verified.
		if (version == null) {
			log.debug("version is null, execution will be aborted");
			return;
		}

		ConnectionInfo connect = workspace.getConnectionInfo();

		File docFile = connect.getEncryptionCache().getDocumentFile(workspace, objId, version, null);

		DocVersion sig = version.getSig();
		File sigFile = connect.getEncryptionCache().getDocumentFile(workspace, objId, sig, null);

		// Any sig files ?
		if (docFile == null) {
			// Without a cached document file there is nothing to verify.
			return;
		}
		// Without a separate signature file only a PDF is checked, against the default signature
		// file name next to it.
		if (sigFile == null && !FileUtil.isPdfFile(docFile)) {
			return;
		}

		if (sigFile == null) {
			sigFile = FileUtil.getSignatureFile(docFile);
		}

		log.debug("Document file: " + docFile.getAbsoluteFile());
		log.debug("Signature file: " + sigFile.getAbsolutePath());

		// The report goes to the signature path plus .pdf; here the result is only logged, and the
		// report file is not touched.
		String reportFileName = sigFile.getAbsolutePath() + ".pdf";
		int res = check(docFile.getAbsolutePath(), sigFile.getAbsolutePath(), reportFileName);
		log.debug("Check signature result: " + res);
	}

	/**
	 * Returns a two-element array: index 0 holds the cached first-version document file, and index
	 * 1 its signature file, or null when the version has none.
	 */
	private static File[] getSignatureFiles(Workspace workspace, int objId)
			throws InvalidKeyException, DecryptCanceledException, IOException {
		log.debug("objId=" + objId);

		ConnectionInfo connect = workspace.getConnectionInfo();
		EditInfo editInfo = connect.getListCache().getEditInfo(objId, false);

		log.debug("Check Signature of Document: " + editInfo.getSord().getName());

		DocVersion version = editInfo.getDocument().getDocs()[0];
		File docFile = connect.getEncryptionCache().getDocumentFile(workspace, objId, version, null);
		log.debug("docFile=" + docFile);

		DocVersion sig = editInfo.getDocument().getDocs()[0].getSig();
		File sigFile = sig != null ? connect.getEncryptionCache().getDocumentFile(workspace, objId, sig, null) : null;
		log.debug("sigFile=" + sigFile);
		return new File[] { docFile, sigFile };
	}

	public static int validate(Workspace workspace, int objId) throws Exception {
		File[] files = getSignatureFiles(workspace, objId);
		// Without a separate signature file the count is 0; embedded PDF signatures are not
		// examined here.
		if (files[1] == null) {
			return 0;
		}
		return validate(workspace, files[0], files[1]);
	}

	/**
	 * Verifies a detached CMS signature over the document file and returns the number of signers.
	 * One failing signer makes it return -1 at once, and a signature without signers gives 0.
	 */
	public static int validate(Workspace workspace, File doc, File sig) throws Exception {
		CMSProcessable content;
		content = new CMSProcessableFile(doc);
		CMSSignedData signature;
		try (InputStream isSignature = new FileInputStream(sig)) {
			signature = new CMSSignedData(content, isSignature);
		}
		Store<?> certs = signature.getCertificates();
		SignerInformationStore signers = signature.getSignerInfos();
		int count = 0;
		// Example: two signers that both verify and chain to an anchor give 2; if the second
		// fails, -1 is returned even though the first passed.
		for (SignerInformation part : signers.getSigners()) {
			@SuppressWarnings("rawtypes")
			Collection col = certs.getMatches(part.getSID());
			@SuppressWarnings("rawtypes")
			Iterator certIt = col.iterator();
			if (!certIt.hasNext()) {
				// The result is -1 when the signature carries no certificate matching the signer's
				// identifier.
				return -1;
			}
			X509CertificateHolder certHolder = (X509CertificateHolder) certIt.next();

			X509Certificate c509 = new JcaX509CertificateConverter().setProvider(provider).getCertificate(certHolder);
			// Both the cryptographic check with the certificate's key and the trust check must
			// pass; because of ||, trust is checked only after a valid signature.
			if (!part.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(provider).build(c509))
					|| !isTrusted(part, certHolder, signature.getCertificates())) {
				return -1;
			}
			++count;
		}
		return count;
	}

	/**
	 * Tells whether the certificate of a signer leads to a certificate that the trust store of the
	 * client (the one of its TLS connections) trusts, with the other certificates of the signature
	 * as intermediates; checked at the signing time the signer gives, else now.
	 */
	public static boolean isTrusted(SignerInformation signer, X509CertificateHolder certificate,
			Store<X509CertificateHolder> certificates) {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			Set<TrustAnchor> anchors = new HashSet<>();
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager x509) {
					for (X509Certificate ca : x509.getAcceptedIssuers()) {
						// Every accepted issuer of every X509 trust manager becomes an anchor
						// without name constraints.
						anchors.add(new TrustAnchor(ca, null));
					}
				}
			}
			X509CertSelector target = new X509CertSelector();
			target.setCertificate(new JcaX509CertificateConverter().getCertificate(certificate));
			// If the trust store yields no issuers, anchors is empty and this constructor throws
			// InvalidAlgorithmParameterException, so the method returns false.
			PKIXBuilderParameters parameters = new PKIXBuilderParameters(anchors, target);
			// Revocation is not consulted; the chain and certificate validity at the chosen date
			// decide.
			parameters.setRevocationEnabled(false);
			parameters.addCertStore(new JcaCertStoreBuilder().addCertificates(certificates).build());
			Attribute signingTime = signer.getSignedAttributes() != null
					? signer.getSignedAttributes().get(CMSAttributes.signingTime) : null;
			if (signingTime != null) {
				// Only the first value of the signingTime attribute is used as the validation
				// date.
				parameters.setDate(Time.getInstance(signingTime.getAttrValues().getObjectAt(0)).getDate());
			}
			// build throws CertPathBuilderException when no path to an anchor exists; as a
			// GeneralSecurityException it leads to false.
			CertPathBuilder.getInstance("PKIX").build(parameters);
			return true;
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	public static void check(Workspace workspace, int objId) throws Exception {
		log.debug("objId=" + objId);

		ConnectionInfo connect = workspace.getConnectionInfo();

		try {
			File[] files = getSignatureFiles(workspace, objId);
			File docFile = files[0];
			File sigFile = files[1];

			// Any sig files to check ?
			if (sigFile == null && !FileUtil.isPdfFile(docFile)) {
				return;
			}
			// A PDF without a separate signature file is checked against the default signature
			// file name.
			if (sigFile == null) {
				sigFile = FileUtil.getSignatureFile(docFile);
			}

			String reportFileName = sigFile.getAbsolutePath() + ".pdf";
			log.debug("Document file: " + docFile.getAbsoluteFile());
			log.debug("Signature file: " + sigFile.getAbsolutePath());
			log.debug("Report file: " + reportFileName);

			int res = check(docFile.getAbsolutePath(), sigFile.getAbsolutePath(), reportFileName);
			log.debug("Check signature result: " + res);

			File reportFile = new File(reportFileName);
			// The report's existence is the success signal: a missing report leads to a warning
			// dialog whatever res was.
			if (reportFile.exists()) {
				// The report is attached to the document and deleted only when the save-report
				// option is on; otherwise it stays on disk.
				if (reportFile.exists() && connect.getOptions().getBoolean("EloJ.B.SaveReport")) {
					SordUtil.updateAttachment(workspace, objId, reportFile);
					connect.getListCache().sordChanged(objId);
					FileUtil.delete(reportFile, "deleting report file");
				}

			} else {
				log.debug("Reportfile [" + reportFileName + "] do not exists");

				String dialogHeader = "CheckSignatureErrorTitle";
				String dialogTitle = "CheckSignatureErrorText";
				MessageDialog.showWarning(workspace, dialogHeader, dialogTitle);
				return;
			}

		} catch (Exception ex) {

			// Exceptions end in an error dialog and are not rethrown, despite the throws clause.
			log.info("Exception while checking the signature: ", ex);
			MessageDialog.showException(workspace, ex, "CheckSignatureErrorTitle", "CheckSignatureErrorText");
			return;
		}
	}
}
