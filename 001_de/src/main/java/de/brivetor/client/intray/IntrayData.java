/*
 * Wraps one intray document file together with its index data (an EditInfo holding a Sord) and OCR
 * results that are loaded on demand. The constructors take indexing given by the caller, read it
 * from an ESW file beside the document, or build default indexing through createEditInfoInternal.
 * That path picks a mask, fetches default indexing from the list cache, fills in file name, date
 * and extension, runs fillDefaultData and finally lets the primary script replace the Sord.
 * fillDefaultData copies mail header fields from MSG or EML files and EXIF values from JPEG or
 * TIFF files, into aspects or into object keys depending on the mask's data organisation. The Sord
 * id marks the indexed state, and equality and hashing use only filePath.
 */
package de.brivetor.client.intray;

import byps.RemoteException;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.eloview.ocr.OcrOptions;
import de.brivetor.client.eloview.preview.Mail_EML_Preview;
import de.brivetor.client.eloview.preview.mail.DefaultMailProcessorConfig;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.dnd.OutlookData;
import de.brivetor.client.ioutil.AspectUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.ExifReader;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.mailprocessor.MSGProcessor;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IndexValue;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.ocr.data.OcrCharPos;
import de.brivetor.ix.ocr.utils.RecognizeResultReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.NativeJavaObject;

/**
 * Data for Intray Item
 * 
 * Holds document file and Document index data
 * Document file and indexing can be replaced to create a modifed IntrayData
 */
public class IntrayData {
	private static final Log log = LogFactory.getLog(IntrayData.class);

	/**
	 * True when the item carries real indexing rather than generated defaults; setIndexing keeps
	 * it in step with the Sord id (-1 or NOT_INDEXED_OBJ_ID).
	 */
	private boolean hasIndexing;
	/**
	 * Canonical path set by the constructors and setFile, except the copy constructor, which
	 * stores the plain path; equals and hashCode compare only this value.
	 */
	private String filePath;

	/**
	 * Set by callers: hasOcrData needs both ocrDone and hasOcrFile, and the OCR getters throw
	 * unless hasOcrFile is true.
	 */
	public boolean ocrDone = false;
	public boolean hasOcrFile = false;
	public boolean ocrRunning = false;

	/**
	 * Page 0 OCR positions, filled on the first call of getOcrCharPos() and kept afterwards;
	 * setFile does not clear it.
	 */
	private List<OcrCharPos> ocrCharPos = null;

	private File file;

	private EditInfo editInfo;
	/**
	 * When set, getName takes the name from this object's nested "formData" member.
	 */
	private JsonObject formData;
	/** Results kept beside the indexing, such as the AI assistant's classification. */
	public IndexingInfo indexingInfo = IndexingInfo.create(false);

	public static final String OBJKEY_ELOOUTLREF = "ELOOUTLREF";
	/**
	 * Sord id meaning the item has no index data yet; setIndexing switches between this and -1.
	 */
	public static final int NOT_INDEXED_OBJ_ID = -2;

	/**
	 * creates and idexed IntrayData item with the specified parameters
	 * 
	 * @param file     must exist
	 * @param editInfo must not be null and contains valid data
	 * @throws IOException
	 */
	public IntrayData(File file, EditInfo editInfo) throws IOException {
		this.file = file;
		// getCanonicalPath can throw IOException, which is why the constructors declare it.
		this.filePath = file.getCanonicalPath();

		this.editInfo = editInfo;
		SordUtil.ensureDocumentObject(this.editInfo);
		// Any id other than -2 counts as indexed, so a Sord with id -1 gives hasIndexing true.
		hasIndexing = (editInfo.getSord().getId() != NOT_INDEXED_OBJ_ID);
	}

	/**
	 * Builds default indexing with parent -1, so hasIndexing is false and an empty mail subject
	 * becomes "No Subject".
	 */
	public IntrayData(File file, ConnectionInfo connect) throws IOException {
		this.file = file;
		this.filePath = file.getCanonicalPath();

		setDefaultIndexing(connect);
	}

	/**
	 * creates and IntrayData item with/without indexing
	 * <p>
	 * if an ESW file exists for the specified file, it will be read (if demanded)
	 * 
	 * @param file     must exist
	 * @param readEsw  indicates weather or not an ESW file should be read
	 * @param connect 
	 * @throws IOException
	 */
	public IntrayData(File file, ConnectionInfo connect, boolean readEsw) throws IOException {
		this.file = file;
		this.filePath = file.getCanonicalPath();

		// The ESW file is read only when requested and present; a null result from
		// readEditInfoFromEsw (after an IOException) falls back to default indexing.
		if (readEsw && hasEswFile()) {
			EditInfo info = readEditInfoFromEsw(connect);
			if (info != null) {
				setEditInfo(info);
				hasIndexing = true;
			} else {
				setDefaultIndexing(connect);
			}
		} else {
			setDefaultIndexing(connect);
		}
	}

	/**
	 * Copies the file and EditInfo into new objects and IndexingInfo through its copy constructor;
	 * formData, ocrDone and the cached OCR positions are not copied, so the copy starts without
	 * them.
	 */
	public IntrayData(IntrayData intrayData) {
		this.file = new File(intrayData.getFile().getPath());
		this.filePath = this.file.getPath();

		this.hasIndexing = Boolean.valueOf(intrayData.hasIndexing);
		this.hasOcrFile = Boolean.valueOf(intrayData.hasOcrFile);
		this.indexingInfo = new IndexingInfo(intrayData.indexingInfo);

		this.editInfo = new EditInfo(intrayData.getEditInfo());
		SordUtil.ensureDocumentObject(this.editInfo);
	}

	/**
	 * Replaces any existing EditInfo with generated defaults for parent -1 and marks the item as
	 * not indexed.
	 */
	public void setDefaultIndexing(ConnectionInfo connect) throws IOException {
		log.debug("called");

		editInfo = createEditInfo(file, -1, connect);
		hasIndexing = false;
	}

	/**
	 * Logs the call and delegates; the Workspace overload does the same using the workspace's
	 * connection info.
	 */
	public static EditInfo createEditInfo(File documentFile, int parentId, ConnectionInfo connect)
			throws RemoteException {
		log.debug("documentFile=" + documentFile + ", parentId=" + parentId);
		return createEditInfoInternal(documentFile, parentId, connect);
	}

	public static EditInfo createEditInfo(File documentFile, int parentId, Workspace workspace) throws RemoteException {
		log.debug("documentFile=" + documentFile + ", parentId=" + parentId);
		return createEditInfoInternal(documentFile, parentId, workspace.getConnectionInfo());
	}

	/**
	 * 
	 * @param documentFile
	 * @param parentId
	 * @param connect          must be not <b>null</b>
	 * @throws RemoteException
	 */
	private static EditInfo createEditInfoInternal(File documentFile, int parentId, ConnectionInfo connect)
			throws RemoteException {
		// The mask id comes from SordUtil using the connection options, the file path (null
		// without a file) and the parent, and is turned into text because the list cache lookup
		// takes it as a string.
		String maskIdString = Integer.toString(SordUtil.getDocMaskFromOpts(connect,documentFile != null ? documentFile.getPath() : null, parentId));
		EditInfo edi = createDefaultEditInfoInternal(documentFile, parentId, connect, maskIdString);

		// The script event runs last, so a script sees the fully filled default Sord and can
		// replace it.
		fireCreateDefaultIndexingEvent(edi, documentFile, parentId);
		return edi;
	}

	/**
	 * Fires the default indexing event: CreateDefaultIndexing
	 * 
	 * @param editInfo      must be not <b>null</b>
	 * @param documentFile
	 * @param parentId
	 */
	public static void fireCreateDefaultIndexingEvent(EditInfo editInfo, File documentFile, int parentId) {
		// The script receives the Sord, the document file (may be null) and the parent id.
		Object[] parameters = { editInfo.getSord(), documentFile, parentId };

		ScriptResult scriptResult = EloScript.getPrimary().callScriptFunction(ParameterScriptEvent.eloCreateDefaultIndexing, parameters);
		// A skip result leaves the EditInfo untouched, and a return value replaces the Sord only
		// when it is a wrapped Java Sord; any other value is ignored.
		if (!scriptResult.isSkip()) {
			// Retrieve return value (should be a Sord object)
			Object returnObject = scriptResult.getReturnObject();
			// Object may be a wrapped java Object from JavaScript
			if (returnObject instanceof NativeJavaObject njo) {
				Object jo = njo.unwrap();
				if (jo instanceof Sord newIndex) {
					editInfo.setSord(newIndex);
				}
			}
		}
	}

	/**
	 * Creates the default editInfo when linked folder is not set
	 * 
	 * @param documentFile may be <b>null</b>
	 * @param parentId
	 * @return the EditInfo
	 * @throws RemoteException
	 */
	public static EditInfo createDefaultEditInfoInternal(File documentFile, int parentId, ConnectionInfo connect, String maskId)
			throws RemoteException {
		log.debug("documentFile=" + documentFile + ", parentId=" + parentId);

		// The boolean tells the cache whether defaults are wanted for a document file or for an
		// entry without a file.
		EditInfo edi = connect.getListCache().getDefaultIndexing(maskId, documentFile != null, parentId);
		SordUtil.ensureDocumentObject(edi);

		// Setting the id after the fetch makes every default start as not indexed, which the
		// constructors' hasIndexing test relies on.
		edi.getSord().setId(NOT_INDEXED_OBJ_ID);

		if (documentFile != null) {
			// set xdate to last modified
			SordUtil.setFileExtension(edi.getSord(), connect, documentFile.getName());
			// XDate comes from the file's last-modified time; without a file it is the current
			// date.
			edi.getSord().setXDateIso(FileUtil.getIsoDate(documentFile));

			String fileName = documentFile.getName();
			SordUtil.setFileNameInSord(edi.getSord(), fileName);

			// add scale values for PDF files
			if (FileUtil.isPdfFile(documentFile)) {
				SordUtil.setMainScaleInSord(edi.getSord(), 1.0f, 1.0f, 0.0f, 0.0f);
			}

			// For example "scan.pdf" gives the name "scan"; fillDefaultData may overwrite it with
			// a mail subject.
			String fileNameWithoutExt = FileUtil.getNameWithoutExtension(documentFile.getPath());
			edi.getSord().setName(fileNameWithoutExt);

		} else {
			edi.getSord().setXDateIso(DateUtil.isoFromDate(new Date()));
		}

		boolean replaceEmptyMailSubject = false;
		// Only the top-level case (parent -1) replaces an empty mail subject with "No Subject".
		if (parentId == -1) {
			replaceEmptyMailSubject = true;
		}
		fillDefaultData(connect, documentFile, edi.getSord(), replaceEmptyMailSubject);

		return edi;
	}

	/**
	 * Reads MSG header fields through MSGProcessor, which try-with-resources closes; any exception
	 * is logged and yields null. Each address field prefers its "_addr" key and falls back to the
	 * plain key when that is absent, so with no "from_addr" the "from" value is used.
	 */
	public static OutlookData getMsgData(ConnectionInfo connect, File documentFile, boolean replaceEmptySubject) {
		DefaultMailProcessorConfig config = new DefaultMailProcessorConfig(null);
		try (MSGProcessor processor = new MSGProcessor(config, false)) {
			OutlookData outlookData = new OutlookData();
			processor.processFile(documentFile);

			Map<String, String> fields = processor.getFields();

			String subject = fields.get("subject");
			if (replaceEmptySubject) {
				if (StringUtils.isEmpty(subject)) {
					subject = "No Subject";
				}
			}
			// The subject is cleaned for use as an archive element name before it is stored.
			subject = FileUtil.getLegalArchiveElementName(subject, connect);
			outlookData.setSubject(subject);

			String msgFrom = (fields.get("from_addr") == null ? fields.get("from") : fields.get("from_addr"));
			outlookData.setFrom(msgFrom);

			String msgTo = (fields.get("to_addr") == null ? fields.get("to") : fields.get("to_addr"));
			outlookData.setTo(msgTo);

			String msgCc = (fields.get("cc_addr") == null ? fields.get("cc") : fields.get("cc_addr"));
			outlookData.setCc(msgCc);

			String msgBcc = (fields.get("bcc_addr") == null ? fields.get("bcc") : fields.get("bcc_addr"));
			outlookData.setBcc(msgBcc);
			
			outlookData.setSearchKey(fields.get("searchkey"));
			outlookData.setMessageID( fields.get("messageid") );

			String msgDate = fields.get("date");
			// fillDefaultData sets the Sord date only when this parse yields a non-null date.
			outlookData.setDate(DateUtil.parseDate(msgDate));

			// Set only when the key exists, otherwise OutlookData keeps its own default.
			if (fields.containsKey("conversationId")) {
				outlookData.setConversationId(fields.get("conversationId"));
			}
			return outlookData;
		} catch (Exception ex) {
			log.warn("could not extract MSG data: ", ex);
			return null;
		}
	}

	/**
	 * Fills the sord with default data e.g. for mails and exif data
	 * 
	 * @param connect
	 * @param documentFile
	 * @throws RemoteException
	 */
	public static void fillDefaultData(ConnectionInfo connect, File documentFile, Sord sord,
			boolean replaceEmptySubject) throws RemoteException {
		// Stays null for non-mail files, which skips every mail step below.
		OutlookData outlookData;
		if (FileUtil.isMsgFile(documentFile)) {
			outlookData = getMsgData(connect, documentFile, replaceEmptySubject);
		} else if (FileUtil.isEmlFile(documentFile)) {
			outlookData = Mail_EML_Preview.getEmlFileContent(documentFile, replaceEmptySubject);
		} else {
			outlookData = null;
		}
		

		// Lower-cased with the English locale, so "JPG" and "TIFF" match regardless of the default
		// locale's case rules.
		final String ext = FileUtil.getExt( documentFile ).toLowerCase(Locale.ENGLISH);
		
		// Only JPEG and TIFF files are read for EXIF external data.
		boolean canHaveExternalData = 
				ext.equals( "jpg" ) ||
				ext.equals( "jpeg" ) ||
				ext.equals( "tif" ) ||
				ext.equals( "tiff" );

		// Looks up the mask by the Sord's mask id, as set by the default indexing.
		DocMask mask = connect.getListCache().getMaskCache().getDocMask(Integer.toString(sord.getMask()));
		if (outlookData != null) {
			String subject = outlookData.getSubject();
			// The mail subject replaces the file-based name from createDefaultEditInfoInternal.
			String name = FileUtil.getLegalArchiveElementName(subject, connect);
			sord.setName(name);

			//  Mail Datum

			if (outlookData.getDate() != null) {
				String isoDate = DateUtil.isoFromDate(outlookData.getDate());
				sord.setXDateIso(isoDate);
			}

		}

		// mask uses aspect based data organisation
		if (mask.getDataOrganisation() == 2) {
			// Aspects keyed by aspect id; the EXIF step looks them up through each mask
			// association.
			Map<Integer, Aspect> aspects = connect.getListCache().getMaskCache().getAspects(mask.getId());

			// EXIF is read only for JPEG or TIFF files when at least one aspect line has external
			// data configured.
			boolean hasExternalDataLines =
					canHaveExternalData &&
					aspects.values()
							.stream()
							.flatMap(aspect -> aspect.getLines().values().stream())
							.anyMatch(l -> !StringUtils.isEmpty(l.getExternalData()));

			if (outlookData != null) {
				// Each association key of the mask selects which mail data to fill; keys other
				// than the three below are ignored.
				mask.getAspectAssocs().forEach((assocKey, assoc) -> {
					switch (assocKey) {
						// The "ID" aspect receives subject, message id and conversation id.
						case "ID":
							AspectUtils.fillAspect(connect, sord, "ID", AspectUtils.AspectLinesBuilder.create()
									.add("SUBJECT", new IndexValue(outlookData.getSubject()))
									.add("MSGID", new IndexValue(outlookData.getMessageID()))
									.add("CONVID", new IndexValue(outlookData.getConversationId()))
									.build());
							break;
						case "ADDR_FROM":
							// The sender fills one aspect entry, and only when it is not empty.
							if (!StringUtils.isEmpty(outlookData.getFrom())) {
								HashMap<String, IndexValue> fromAspect = addressToAspectData(outlookData.getFrom());
								AspectUtils.fillAspect(connect, sord, assocKey, fromAspect);
							}
							break;
						case "ADDR_RCPT":
							// Recipient types come from the children of the keyword list, used
							// only when it resolves to exactly one root; each child's text maps to
							// a type 6 value, so "TO" maps to the To value. A missing text gives a
							// null RCPTTY, and duplicate texts make Collectors.toMap throw
							// IllegalStateException.
							Keyword[] kwl = connect.getKeywordCache().getKeywords("ELOXC.SWL_RCPTTYPE");
							Map<String, IndexValue> rctTypeKeywords = Arrays.stream(kwl.length == 1 ? kwl[0].getChildren() : new Keyword[0]).collect(
									Collectors.toMap(
											Keyword::getText,
											keyword -> {
												// 6: keyword index value type
												IndexValue v = new IndexValue(6, keyword.getText());
												v.setDisplayData( keyword.getDisplayValue() );
												return v;
											}));
							if ( rctTypeKeywords.size() == 0 ) {
								log.warn( "RCPTTY keyword list is empty" );
							}

							// Entries are collected in order To, Cc, Bcc, one per address.
							List<Map<String, IndexValue>> addrAspectList = new ArrayList<>();
							adressesToAspectData(addrAspectList, outlookData.getTo(), rctTypeKeywords.get("TO"));
							adressesToAspectData(addrAspectList, outlookData.getCc(), rctTypeKeywords.get("CC"));
							adressesToAspectData(addrAspectList, outlookData.getBcc(), rctTypeKeywords.get("BCC"));

							if (!addrAspectList.isEmpty()) {
								AspectUtils.fillAspect(connect, sord, assocKey, addrAspectList);
							}
							break;
					}
				});
			}

			// EXIF failures are logged at info level and leave the Sord as filled so far.
			if ( hasExternalDataLines ) {
				try {
					ExifReader reader = new ExifReader();
					reader.read( documentFile );

					mask.getAspectAssocs().forEach((assocKey, assoc) -> {
						// The aspect is found through the association's aspect id.
						Aspect aspect = aspects.get(assoc.getAspectId());

						AspectUtils.AspectLinesBuilder lines = AspectUtils.AspectLinesBuilder.create();
						aspect.getLines().values().forEach(line -> {

							if (!StringUtils.isEmpty(line.getExternalData())) {
								String value = reader.valueOf(line.getExternalData());
								log.debug("external value - " + line.getExternalData() + " : " + value);

								// 3100: text line type
								if (line.getType() == 3100) {
									lines.add(line.getKey(), new IndexValue(value));
								} else {
									log.warn("external data currently only supported for AspectLineC.TYPE_TEXT, found " + line.getType() + " on " + assocKey + "." + line.getKey());
								}
							}
						});

						// An aspect is written only when at least one of its lines got a value.
						if (!lines.isEmpty()) {
							AspectUtils.fillAspect(connect, sord, assocKey, lines.build());
						}
					});
				} catch ( Exception e ) {
					log.info( "Error reading exif information: " + e );
				}
			}

		} else {
			// Length limit for object key data from the server constants, used to cut the mail
			// values below.
			int maxLengthObjKey = connect.getConst().getOBJ_KEY().getLnData();

			if ( canHaveExternalData ) {
				// Mask lines that name an EXIF source in their external data.
				List<DocMaskLine> externalDataLines = Arrays.stream(mask.getLines()).filter(l -> !StringUtils.isEmpty(l.getExternalData())).toList();
				if ( !externalDataLines.isEmpty() ) {
					try {
						ExifReader reader = new ExifReader();
						reader.read( documentFile );

						externalDataLines.forEach(line -> {
							final String value = reader.valueOf( line.getExternalData() );
							log.debug( "external value - " + line.getExternalData() + " : " + value );

							// Empty EXIF values are skipped.
							if ( value.length() > 0 ) {
								// The object key is matched to the mask line by id.
								ObjKey key = Arrays.stream(sord.getObjKeys())
										.filter(k -> k.getId() == line.getId())
										.findAny()
										.orElse(null);

								String[] existing = key.getData();
								// The EXIF value is written only into an empty key (null, a
								// zero-length array or a single empty string), so existing values
								// are kept.
								if ( existing == null || existing.length == 0 || (existing.length == 1 && existing[0].length() == 0 )) {
									existing = new String[1];
									existing[0] = value;
									key.setData( existing );

								} else {
									log.debug( "exif data ignored, field was not empty" );
								}
							}
						});

					} catch ( Exception e ) {
						log.info( "Error reading exif information: " + e );
					}
				}
			}

			/// MSG Daten
			if (outlookData != null) {
				// The flag is reset for each field, so only sender and recipient fields are
				// split on ";".
				for (ObjKey objKey : sord.getObjKeys()) {
					boolean multivalue=false;
					String data;

					// ELOOUTL1 takes the sender, 2 To, 3 the search key, 4 Cc, ELOOUTLBCC Bcc and
					// 5 the conversation id; other keys are left unchanged.
					switch (objKey.getName()) {
						case "ELOOUTL1":
							data = outlookData.getFrom();
							multivalue=true;
							break;
						case "ELOOUTL2":
							data = outlookData.getTo();
							multivalue=true;
							break;
						case "ELOOUTL3":
							data = outlookData.getSearchKey();
							break;
						case "ELOOUTL4":
							data = outlookData.getCc();
							multivalue=true;
							break;
						case "ELOOUTLBCC":
							data = outlookData.getBcc();
							multivalue=true;
							break;
						case "ELOOUTL5":
							data = outlookData.getConversationId();
							break;
						default:
							data = null;
							break;
					}

					if (data != null) {
						// For example "a;b" becomes two entries for an address field, while a
						// search key containing ";" stays one entry.
						String[] dataArr = multivalue ? data.split(";") : new String[] { data };
						objKey.setData(
								shortenObjKeyData(
										dataArr,
										maxLengthObjKey
								)
						);
					}
				}
			}
		}
	}

	/**
	 * Splits a "Name <box@host>" form into NAME "Name" and SMTP "box@host"; unless both angle
	 * brackets are present, the whole string goes into both lines.
	 */
	private static HashMap<String, IndexValue> addressToAspectData(String smtpAddr) {
		AspectUtils.AspectLinesBuilder lines = AspectUtils.AspectLinesBuilder.create();

		int s = smtpAddr.indexOf("<");
		int e = smtpAddr.indexOf(">");
		if (s > -1 && e > -1) {
			lines.add("NAME", new IndexValue(smtpAddr.substring(0, s).trim()));
			lines.add("SMTP", new IndexValue(smtpAddr.substring(s + 1, e).trim()));
		} else {
			lines.add("NAME", new IndexValue(smtpAddr));
			lines.add("SMTP", new IndexValue(smtpAddr));
		}

		return lines.build();
	}

	/**
	 * Splits the field on ";" and adds one entry per non-empty address with NAME, SMTP and the
	 * RCPTTY type, which may be null; a null field adds nothing.
	 */
	private static void adressesToAspectData(List<Map<String, IndexValue>> addrAspectList, String field, IndexValue type) {
		if (field == null) {
			return;
		}
		String[] addresses = field.split(";");

		for (String addr : addresses) {
			if (!StringUtils.isEmpty(addr)) {
				AspectUtils.AspectLinesBuilder lines = AspectUtils.AspectLinesBuilder.create();

				int s = addr.indexOf("<");
				int e = addr.indexOf(">");
				if (s > -1 && e > -1) {
					lines.add("NAME", new IndexValue(addr.substring(0, s).trim()));
					lines.add("SMTP", new IndexValue(addr.substring(s + 1, e).trim()));
					lines.add("RCPTTY", type);
				} else {
					lines.add("NAME", new IndexValue(addr));
					lines.add("SMTP", new IndexValue(addr));
					lines.add("RCPTTY", type);
				}

				addrAspectList.add(lines.build());
			}
		}
	}

	/**
	 * Changes the array in place and returns it: entries longer than the limit are cut to
	 * maxLengthObjKey - 1 characters, so with a limit of 10 a 12-character entry keeps 9.
	 */
	private static String[] shortenObjKeyData(String[] dataArray, int maxLengthObjKey) {
		log.debug("maxLengthObjKey=" + maxLengthObjKey);
		for (int i = 0; i < dataArray.length; i++) {
			String s = dataArray[i];
			if (s != null && s.length() > maxLengthObjKey) {
				dataArray[i] = s.substring(0, maxLengthObjKey - 1);
			}
		}
		return dataArray;
	}

	public boolean hasIndexing() {
		return hasIndexing;
	}

	/**
	 * Reads only numbered OCR file 0 and caches the result in ocrCharPos.
	 */
	public List<OcrCharPos> getOcrCharPos() throws Exception {
		if (!hasOcrFile) {
			throw new Exception("no OCR text available for this document");
		}

		if (ocrCharPos == null) {
			File ocrFile = OcrFile.fromImageFile(file).numberedFile(0);

			ocrCharPos = OcrHelper.getOcrCharPos(ocrFile);
		}
		return ocrCharPos;
	}

	/**
	 * Page 0 uses the cached positions. For other pages a combined OCR file without page number is
	 * read in full on every call and the page picked out by OcrPages; otherwise the per-page file
	 * is used, running OCR for that page first when the file is missing.
	 */
	public List<OcrCharPos> getOcrCharPos(int page) throws Exception {
		if (!hasOcrFile) {
			throw new Exception("no OCR text available for this document");
		}

		if (page == 0) {
			return new OcrPages(getOcrCharPos()).page(page);
		}

		File ocrFile = OcrFile.getOcrFileWithoutPage(file);
		if (ocrFile.exists()) {
			List<OcrCharPos> allPages = OcrHelper.getOcrCharPos(ocrFile);

			return new OcrPages(allPages).page(page);
		}

		File ocrPageFile = OcrFile.fromImageFile(file).numberedFile(page);
		if (!ocrPageFile.exists()) {
			OcrOptions ocrOptions = new OcrOptions(GlobalInfo.getCurrentWorkspace());
			new de.brivetor.client.eloview.ocr.OcrHelper(ocrOptions).runOcr(file, page);
		}
		return OcrHelper.getOcrCharPos(ocrPageFile);
	}

	public RecognizeResultReader.Header getOcrHeader() throws Exception {
		if (!hasOcrFile) {
			throw new Exception("no OCR text available for this document");
		}

		// The header is always read from the page 0 OCR file.
		File ocrFile = OcrFile.fromImageFile(file).numberedFile(0);

		return OcrHelper.getOcrHeader(ocrFile);
	}

	public boolean hasOcrData() {
		return ocrDone && hasOcrFile;
	}

	/**
	 * Any failure, including a missing OCR file, gives an empty set instead of an exception.
	 */
	public SortedSet<String> getOcrWords() {
		log.debug("called");

		try {
			return OcrHelper.getWords(getOcrCharPos());
		} catch (Exception ex) {
			log.error("Exception: ", ex);
			return new TreeSet<String>();
		}
	}

	public File getFile() {
		return file;
	}

	public EditInfo getEditInfo() {
		return editInfo;
	}

	public String getFileName() {
		return file.getName();
	}

	/**
	 * Only the file and path change; indexing and the OCR cache are kept.
	 */
	public void setFile(File file) throws IOException {
		this.file = file;
		this.filePath = file.getCanonicalPath();
	}

	public void setEditInfo(EditInfo editInfo) {
		this.editInfo = editInfo;
		SordUtil.ensureDocumentObject(this.editInfo);
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Not indexed gives the full file name; indexed with formData gives its "name" member or the
	 * file name without extension; indexed without formData gives the Sord name.
	 */
	public String getName() {
		String name;

		if (hasIndexing) {
			if (formData != null) {
				JsonObject aspectFormData = formData.getAsJsonObject( "formData" );
				if ( aspectFormData != null && aspectFormData.has( "name") ) {
					name = aspectFormData.get( "name").getAsString();
				} else {
					name = FilenameUtils.removeExtension(file.getName());
				}
			} else {
				name = editInfo.getSord().getName();
			}
		} else {
			name = file.getName();
		}

		return name;
	}

	public JsonObject getFormData() {
		return formData;
	}

	public void setFormData(JsonObject formData) {
		this.formData = formData;
	}

	/**
	 * File.lastModified returns 0 for a missing file, giving the epoch date.
	 */
	public Date getDate() {
		return new Date(file.lastModified());
	}

	public String getFileExt() {
		return FileUtil.getExt(file).toUpperCase(Locale.ENGLISH);
	}

	/**
	 * The Sord id -1 marks the item as indexed and -2 as not indexed, matching the test in the
	 * EditInfo constructor.
	 */
	public void setIndexing(boolean indexing) {
		this.hasIndexing = indexing;
		if (indexing) {
			editInfo.getSord().setId(-1);
		} else {
			editInfo.getSord().setId(NOT_INDEXED_OBJ_ID);
		}
	}

	public boolean hasEswFile() {
		return FileUtil.getEswFile(file).exists();
	}

	/**
	 * Returns null after logging an IOException, which the constructor treats as "use default
	 * indexing".
	 */
	public EditInfo readEditInfoFromEsw(ConnectionInfo connectionInfo ) {
		try {
			File eswFile = FileUtil.getEswFile(file);
			return connectionInfo.getIntrayManager().getEditInfoFromESWFile(eswFile);
		} catch (IOException e) {
			log.warn(e);
		}
		return null;
	}

	/**
	 * The hash uses only filePath, consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IntrayData other = (IntrayData) obj;
		if (filePath == null) {
			if (other.filePath != null) {
				return false;
			}
		} else if (!filePath.equals(other.filePath)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "[" + getName() + (hasIndexing ? ",indx" : "") + (hasOcrFile ? ",ocr" : "")
				+ (formData != null ? ",json" : "") + "]";
	}
}
