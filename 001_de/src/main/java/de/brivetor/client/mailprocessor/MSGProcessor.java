/*
 * Reads an Outlook MSG compound document through Apache POI's POIFS and fills a map of message
 * fields, a list of attachments and a list of recipients. processStream opens the file system and
 * calls processRoot. processRoot first loads the named-property table and the root property
 * stream, which may set the codepage. It then walks every root entry, decoding each stream by the
 * tag in its name and descending into recipient and attachment storages. finalizeRead then picks
 * the body from HTML, compressed RTF or plain text, fills date and address fields and passes
 * signed messages to SMIMEExtractor, while attachment and RTF streams stay open until close is
 * called.
 */
package de.brivetor.client.mailprocessor;

import de.brivetor.client.mailprocessor.rtf.DeEncapsulatingRTFReader;

import jakarta.mail.internet.MailDateFormat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.poi.hmef.CompressedRTF;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class MSGProcessor extends MailProcessor implements AutoCloseable
{

	/**
	 * Collected message fields, keyed by names such as "subject", "from_addr", "date", "body" and
	 * "conversationId"; a later entry overwrites an earlier one unless its case first checks for
	 * an existing key.
	 */
	private final Map<String, String> fields = new HashMap<String, String>();
	/**
	 * Each attachment is appended before its streams are read, so processPropertyStream can reach
	 * the current one as the last element.
	 */
	private final List<Attachment> attachments = new Vector<Attachment>();
	/**
	 * The same rule as for attachments applies: the recipient being read is always the last
	 * element, and the recipient property stream relies on this to set its type.
	 */
	private final List<MSGRecipient> recipients = new Vector<MSGRecipient>();

	/**
	 * Keyed by property name, or by the numeric id in hex when the entry has no string name;
	 * processNamed fills it before any root entry is read.
	 */
	private final HashMap<String, NamedProperty> namedProperties = new HashMap<String, NamedProperty>();

	private static Log log = org.apache.commons.logging.LogFactory.getLog(MSGProcessor.class);

	/**
	 * "__substg1.0_" is 12 characters long, so characters 12 to 15 of a stream name hold its
	 * four-hex-digit tag; e.g. "__substg1.0_0037001F" yields "0037", which is parsed with RADIX 16
	 * as 0x0037.
	 */
	private static final int SUBSTRING_START_INDEX = 12;

	private static final int SUBSTRING_STOP_INDEX = 16;
	private static final int RADIX = 16;
	private static final String MESSAGE_CLASS_SIGNED = "IPM.Note.SMIME.MultipartSigned";
	private static final String MESSAGE_CLASS_CRYPTED = "IPM.Note.SMIME";

	private static final String PATH_ELEMENT_PROPERTIES = "__properties_version1.0";
	/**
	 * The negative TYPE_ values are sentinels that getMapiType returns for special storage names;
	 * they cannot clash with tags parsed from four hex digits, which are never negative.
	 */
	private static final int TYPE_PROPERTIES = 0;

	private static final String PATH_ELEMENT_ATTACHMENT = "__attach";
	private static final int TYPE_ATTACHMENT = -1;

	private static final String PATH_ELEMENT_RECIPIENT = "__recip";
	private static final int TYPE_RECIPIENT = -2;

	private static final String NAMEDPROP_CONTENT_TYPE = "content-type";

	/**
	 * An RTF stream whose decoded string is no longer than this is not kept as a body candidate.
	 */
	private static final int MIN_RTF_LENGTH = 20;

	/**
	 * Selects how long a header processPropertyStream skips before the 16-byte property records
	 * start.
	 */
	private static enum PropertyStreamType
	{
		ROOT, ATTACHMENT, RECIPIENT, EMBEDDEDOBJECT
	}

	/**
	 * Set when the message class matches either S/MIME class; finalizeRead then passes the message
	 * to SMIMEExtractor.
	 */
	private boolean isSigned = false;

	/**
	 * Both bodies start empty rather than null, so the isEmpty checks treat "not found" and "found
	 * empty" alike; the first non-empty stream of each kind wins.
	 */
	private String textBody = "";
	private String htmlBody = "";
	/**
	 * Kept open and rewound in finalizeRead, so it depends on the file system still being open at
	 * that point.
	 */
	private DocumentInputStream rtfBody = null;

	/**
	 * Derived from the submission id, and only used when no other date was found.
	 */
	private String sendDate = null;

	/**
	 * When false, decoded HTML bodies have their charset meta tags removed.
	 */
	private boolean showWithInternetExplorer;

	public MailProcessorConfig config = null;

	/**
	 * Set from tag 0x3FFD in any property stream; -1 means unknown, in which case charsetFromName
	 * uses windows-1252. Because this field is shared, a value read from an attachment or
	 * recipient property stream applies to every 8-bit entry read after it.
	 */
	private int codepage = -1;

	// the file system must be stay alive, because the attachments are streams, which will be read later
	private POIFSFileSystem fs;

	/**
	 * The config supplies the placeholder text for messages without a body and is passed on to
	 * SMIMEExtractor.
	 */
	public MSGProcessor(MailProcessorConfig config, boolean showWithInternetExplorer)
	{
		this.config = config;
		this.showWithInternetExplorer = showWithInternetExplorer;
	}

	@Override
	public void processFile(File file) throws Exception
	{
		// Buffers the file stream and delegates; all parsing happens in processStream.
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
		processStream(bis);
	}

	@Override
	public void processStream(InputStream stream) throws Exception
	{
		// The file system is kept in a field because attachment and RTF streams read from it after
		// this method returns.
		fs = new POIFSFileSystem(stream);
		// processRoot must run before finalizeRead, which only combines what processRoot
		// collected.
		processRoot(fs.getRoot());
		finalizeRead();
	}

	@Override
	public Map<String, String> getFields()
	{
		return fields;
	}

	@Override
	public List<Attachment> getAttachments()
	{
		return attachments;
	}

	/**
	 * Reads the top level of the message: string streams are mapped to fields by tag, and
	 * recipient and attachment storages are handed to their own readers.
	 */
	private void processRoot(DirectoryNode root)
	{
		Iterator<Entry> rootIt = root.getEntries();

		// Named properties and the root property stream are read before the entry loop. The loop
		// needs namedProperties for tags at or above 0x8000, and the property stream may set
		// codepage, which selects the charset of every non-Unicode string stream below.
		processNamed(root);
		processPropertyEntry(root, PropertyStreamType.ROOT);

		while (rootIt.hasNext())
		{
			Entry entry = rootIt.next();
			String entryName = entry.getName();
			int mapiType = getMapiType(entryName);

			if (entry.isDocumentEntry())
			{
				try
				{
					DocumentInputStream nis = new DocumentInputStream((DocumentEntry) entry);
					// Every document entry is first decoded as a string, which consumes the
					// stream; cases that need raw bytes call nis.reset() to rewind before reading
					// again.
					String content = IOUtils.toString(new InputStreamReader(nis, charsetFromName(entryName, codepage)));
					switch (mapiType)
					{

						case TYPE_PROPERTIES:
							// IGNORED
							break;

						case 0x001a:
							// Only the two S/MIME message classes mark the message as signed, and
							// the match ignores case.
							if (content.equalsIgnoreCase(MESSAGE_CLASS_SIGNED) || content.equalsIgnoreCase(MESSAGE_CLASS_CRYPTED))
							{
								isSigned = true;
							}
							break;

						case 0x0037:
							fields.put("subject", content);
							break;

						case 0x0047:
						case 0x402c:
							log.debug("message submission id : [" + content + "]");
							String utcDateString = null;
							// Handles ids that begin with "c=", two more characters and then
							// ";a=". From the ";l=" part on, the first "-" followed by twelve
							// digits and "Z" is taken, and the dash and the Z are cut off. The
							// twelve digits left are read as yyMMddHHmmss in GMT.
							if (content.startsWith("c=") && content.substring(4, 7).equals(";a="))
							{
								int posL = content.indexOf(";l=");
								String possibleDate = content.substring(posL);
								String dateRegEx = "[0-9]{12}";
								String regex = "[-](" + dateRegEx + ")[Z]";
								Pattern pattern = Pattern.compile(regex);
								Matcher matcher = pattern.matcher(possibleDate);
								if (matcher.find())
								{
									utcDateString = matcher.group();
									utcDateString = utcDateString.substring(1, utcDateString.length() - 1);
								}
							}
							if (utcDateString != null)
							{
								log.debug("message submission id utc date : [" + utcDateString + "]");
								String formatString = "yyMMddHHmmss";
								DateFormat formatter = new SimpleDateFormat(formatString, Locale.ENGLISH);
								formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
								Date date = formatter.parse(utcDateString);
								sendDate = formatDate(date);
								log.debug("message submission id send date : " + sendDate);
							}
							break;

						case 0x0070:
							// The string is hashed only when no conversation id is set yet, so an
							// id from 0x0071 or 0x3013 read earlier wins, while one read later
							// overwrites this hash.
							if (!fields.containsKey("conversationId"))
							{
								// limit to 255 chars
								if (content.length() > 255)
								{
									content = content.substring(0, 255);
								}
								// The string is cut to 255 chars, upper-cased, encoded as UTF-16LE
								// and hashed with MD5, giving 16 bytes that bytesToHex turns into
								// 32 upper-case hex digits.
								content = content.toUpperCase(Locale.ENGLISH);
								byte[] b = content.getBytes(Charset.forName("UTF-16LE"));
								MessageDigest md = MessageDigest.getInstance("MD5");
								byte[] guid = md.digest(b);
								fields.put("conversationId", bytesToHex(guid));
							}
							break;

						case 0x0071:
							// Rewinds the stream consumed by the string read, skips one byte and
							// then five more, and takes the next 16 bytes as the conversation id.
							nis.reset();
							nis.readByte();
							nis.read(new byte[5]);
							byte[] data = IOUtils.toByteArray(nis, 16);
							fields.put("conversationId", bytesToHex(data));
							break;

						case 0x007d: // std header
							// Only a non-empty result from a "Date:" header line is stored, so an
							// unparsable header leaves any earlier date intact.
							String headerDate = getDateFromHeader(content);
							if (headerDate.length() > 0)
							{
								fields.put("date", headerDate);
							}
							break;

						case 0x0c1a:
							// Sender name and sender address can arrive in either order. If the
							// address came first, from_addr is rebuilt as "name <address>"; if the
							// name came first, the 0x0c1f case below combines the two.
							String mailAddress = fields.get("from_addr");
							if (mailAddress != null)
							{
								fields.put("from_addr", content + " <" + mailAddress + ">");
							}
							fields.put("from", content);
							break;

						case 0x0c1f:
							// This address is only used while from_addr is still unset, whereas
							// 0x5d01 below always overwrites from_addr.
							mailAddress = fields.get("from_addr");
							if (mailAddress == null)
							{
								String senderName = fields.get("from");
								if (senderName != null)
									fields.put("from_addr", senderName + " <" + content + ">");
								else
									fields.put("from_addr", content);
							}
							break;

						case 0x0e02:
							fields.put("bcc", content);
							break;

						case 0x0e03:
							fields.put("cc", content);
							break;

						case 0x0e04:
							fields.put("to", content);
							break;

						case 0x1000:
							log.debug("found body");

							// if there was no unicode body, we set it
							if (StringUtils.isEmpty(textBody))
							{
								// plain text should be html, too
								textBody = formatAsHtml(content);
							}

							break;

						case 0x1009:
							// Only decoded strings longer than MIN_RTF_LENGTH keep the stream,
							// which is held open and decompressed later in finalizeRead.
							if (content.length() > MIN_RTF_LENGTH)
							{
								rtfBody = nis;
							}
							break;

						case 0x1013:
							log.debug("found html body");
							// Only the first non-empty HTML stream is decoded; the decoder may
							// rewind nis and reread it in another charset.
							if (StringUtils.isEmpty(htmlBody))
							{
								htmlBody = new HTMLContentDecoder().decodeHTMLContent(content, nis);
							}
							break;

						case 0x1035:
							fields.put("messageid", content);
							break;

						case 0x300b:
							// The search key is stored as the hex of the stream's raw bytes.
							nis.reset();
							byte[] data2 = IOUtils.toByteArray(nis);
							fields.put("searchkey", bytesToHex(data2));
							break;

						case 0x3013:
							// Unlike 0x0070, this case always overwrites conversationId, using the
							// raw bytes in hex.
							nis.reset();
							byte[] data3 = IOUtils.toByteArray(nis);
							fields.put("conversationId", bytesToHex(data3));
							break;

						case 0x5d01:
							// Always overwrites from_addr, as "name <address>" when a sender name
							// was already read.
							String senderName = fields.get("from");
							if (senderName != null)
							{
								fields.put("from_addr", senderName + " <" + content + ">");
							}
							else
							{
								fields.put("from_addr", content);
							}
							break;

						case 0x8009:
							// The stream is rewound and reread inside getDateTimeString; only a
							// non-empty result replaces date.
							String dateField = getDateTimeString(nis);
							if (dateField != null && dateField.length() > 0)
							{
								fields.put("date", dateField);
							}
							break;

						default:
							// check named property
							if (mapiType >= 0x8000)
							{
								// Tags at or above 0x8000 are named properties, and their offset
								// from 0x8000 is the propertyIndex read by processNamed. E.g. if
								// content-type has index 5, stream tag 0x8005 supplies the
								// content-type field.
								int idx = mapiType - 0x8000;
								// test what we have and add field
								if (namedProperties.containsKey(NAMEDPROP_CONTENT_TYPE))
								{
									if (idx == namedProperties.get(NAMEDPROP_CONTENT_TYPE).propertyIndex)
									{
										fields.put(NAMEDPROP_CONTENT_TYPE, content);
									}
								}
							}
							break;
					}

				}
				catch (Exception exc)
				{
					// A failing entry is logged and skipped, so one bad stream does not stop the
					// rest of the message from being read.
					log.warn("failed to read entry " + entryName, exc);
				}
			}
			else
			{

				// directory entries
				if (mapiType == TYPE_RECIPIENT)
				{
					// Subdirectories other than recipient and attachment storages are skipped.
					processRecipient((DirectoryEntry) entry);
				}
				else if (mapiType == TYPE_ATTACHMENT)
				{
					processAttachment((DirectoryEntry) entry);
				}
			}
		}

	}

	private void processPropertyEntry(DirectoryNode directory, PropertyStreamType streamType)
	{
		try
		{
			// getEntry throws FileNotFoundException when the directory has no property stream;
			// that is logged and the directory is processed without its properties.
			Entry propertyEntry = directory.getEntry(PATH_ELEMENT_PROPERTIES);
			try (DocumentInputStream nis = new DocumentInputStream((DocumentEntry) propertyEntry))
			{
				processPropertyStream(nis, streamType);
			}
			catch (IOException exc)
			{
				log.warn("failed to parse propertystream " + streamType, exc);
			}
		}
		catch (FileNotFoundException exc)
		{
			log.warn("failed to read propertystream from " + directory, exc);
		}
	}

	private void processNamed(DirectoryNode root)
	{
		try
		{
			// Reads the named-property mapping from three streams: a list of 16-byte GUIDs, a list
			// of 8-byte entries, and a string table of length-prefixed UTF-16LE names.
			DirectoryNode nameidDir = (DirectoryNode) root.getEntry("__nameid_version1.0");

			DocumentEntry guidList = (DocumentEntry) nameidDir.getEntry("__substg1.0_00020102");
			DocumentEntry entryList = (DocumentEntry) nameidDir.getEntry("__substg1.0_00030102");
			DocumentEntry nameList = (DocumentEntry) nameidDir.getEntry("__substg1.0_00040102");

			int GUID_LENGTH = 16;
			// Only whole 16-byte GUIDs are read; a trailing remainder is ignored.
			byte[][] guids = new byte[(guidList.getSize() / GUID_LENGTH)][16];
			try (DocumentInputStream nis = new DocumentInputStream(guidList))
			{
				for (int i = 0; i < guids.length; i++)
				{
					IOUtils.readFully(nis, guids[i]);
				}
			}

			ByteBuffer bbStrings;
			try (DocumentInputStream nis = new DocumentInputStream(nameList))
			{
				byte[] buffer = IOUtils.toByteArray(nis);
				bbStrings = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
			}

			ByteBuffer bbEntries;
			try (DocumentInputStream nis = new DocumentInputStream(entryList))
			{
				byte[] buffer = IOUtils.toByteArray(nis);
				bbEntries = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
			}

			int ENTRY_LENGTH = 8;
			int cnt = entryList.getSize() / ENTRY_LENGTH;
			for (int i = 0; i < cnt; i++)
			{
				NamedProperty p = new NamedProperty();
				// Each 8-byte entry holds a 4-byte string offset or numeric id, then a 2-byte
				// field whose low bit flags a string name and whose upper bits hold the GUID
				// index, then a 2-byte property index.
				int stringOffset = bbEntries.getInt();
				int guidPart = bbEntries.getShort();
				short guidIndex = (short) (guidPart >> 1);

				// GUID indexes 0 to 2 are not looked up in the GUID stream and leave guid null, so
				// index 3 maps to guids[0].
				if (guidIndex > 2)
				{
					p.guid = guids[guidIndex - 3];
				}

				boolean namedProp = (guidPart & 0x0001) == 1;
				if (namedProp)
				{
					// The offset and the 4-byte length prefix are checked against the string
					// table. A bad value throws IOException, which stops reading all remaining
					// named properties, while those already stored stay in the map.
					if (stringOffset < 0 || stringOffset > bbStrings.limit() - 4)
					{
						throw new IOException("invalid named property string offset: " + stringOffset);
					}
					bbStrings.position(stringOffset);
					int size = bbStrings.getInt();
					if (size < 0 || size > bbStrings.remaining())
					{
						throw new IOException("invalid named property string size: " + size);
					}

					byte[] stringBytes = new byte[size];
					bbStrings.get(stringBytes, 0, size);
					p.name = new String(stringBytes, Charset.forName("UTF-16LE"));
				}
				else
				{
					// Numeric ids are keyed by their hex text; e.g. an id of 0x8005 gets the name
					// "8005".
					p.name = Integer.toHexString(stringOffset);
				}

				p.propertyIndex = bbEntries.getShort();
				// A later entry with the same name replaces an earlier one.
				namedProperties.put(p.name, p);
			}
		}
		catch (IOException exc)
		{
			log.warn("failed to read named properties", exc);
		}
	}

	private void processAttachment(DirectoryEntry attachment)
	{
		// The attachment is added to the list before its streams are read, because the attachment
		// property stream finds it as the last element.
		MSGAttachment current = new MSGAttachment();
		attachments.add(current);

		Iterator<Entry> recipientIt = attachment.getEntries();
		while (recipientIt.hasNext())
		{
			Entry entry = recipientIt.next();
			String entryName = entry.getName();
			int mapiType = getMapiType(entryName);

			if (entry.isDocumentEntry())
			{
				try
				{
					DocumentInputStream nis = new DocumentInputStream((DocumentEntry) entry);
					// Uses the same decode-then-rewind pattern as processRoot; the property stream
					// case rewinds before parsing the raw bytes.
					String content = IOUtils.toString(new InputStreamReader(nis, charsetFromName(entryName, codepage)));
					switch (mapiType)
					{
						case TYPE_PROPERTIES:
							nis.reset();
							processPropertyStream(nis, PropertyStreamType.ATTACHMENT);
							break;

						case 0x3001:
							log.debug("display name: " + content);
							current.setFileName(content);
							// This display name gets the bmp extension; a 0x3703 extension entry
							// read after it replaces that.
							if (content.equals("Picture (Device Independent Bitmap)"))
							{
								current.setExtension("bmp");
							}
							break;

						case 0x3701:
							// The raw data stream is kept open and read later by whoever uses the
							// attachment, so the file system must not be closed before then.
							current.setInputStream(nis);
							break;

						case 0x3703:
							current.setExtension(content);
							break;

						case 0x3704:
							log.debug("filename: " + content);
							current.setFileName(content);
							break;

						case 0x3707:
							log.debug("long filename: " + content);
							current.setLongFileName(content);
							break;

						case 0x370e:
							current.setContentType(content);
							break;

						case 0x3712:
							log.debug("content identifier: " + content);
							current.setContentId(content);
							break;

						default:
							break;
					}
				}
				catch (Exception exc)
				{
					log.warn("failed to read recipient " + entryName, exc);
				}
			}
			else
			{
				// A 0x3701 directory instead of a stream means embedded content. Its CONTENTS
				// stream, when present, becomes the attachment data, and the attachment is flagged
				// as POI content.
				if (mapiType == 0x3701)
				{
					current.setIsPOIContent(true);
					DirectoryEntry subDir = (DirectoryEntry) entry;
					if (subDir.getEntryNames().contains("CONTENTS"))
					{
						DocumentEntry contentEntry;
						try
						{
							contentEntry = (DocumentEntry) subDir.getEntry("CONTENTS");
							DocumentInputStream nis = new DocumentInputStream(contentEntry);
							current.setInputStream(nis);
						}
						catch (IOException e)
						{
							log.warn("reading attachment failed", e);
						}
					}
				}
			}
		}
	}

	private void processRecipient(DirectoryEntry recipient)
	{
		MSGRecipient current = new MSGRecipient();
		// The recipient is added first so that the recipient property stream, read during the
		// iteration below, sets the type on this object.
		recipients.add(current);

		Iterator<Entry> recipientIt = recipient.getEntries();
		while (recipientIt.hasNext())
		{
			Entry entry = recipientIt.next();
			String entryName = entry.getName();
			int mapiType = getMapiType(entryName);

			if (entry.isDocumentEntry())
			{
				try
				{
					DocumentInputStream nis = new DocumentInputStream((DocumentEntry) entry);
					String content = IOUtils.toString(new InputStreamReader(nis, charsetFromName(entryName, codepage)));
					switch (mapiType)
					{
						case TYPE_PROPERTIES:
							nis.reset();
							processPropertyStream(nis, PropertyStreamType.RECIPIENT);
							break;

						case 0x3001:
							current.setDisplayName(content);
							break;

						case 0x3003:
							current.setMapiEmailAddress(content);
							break;

						case 0x39FE:
							current.setMapiSmtpAddress(content);
							break;

						default:
							break;
					}
				}
				catch (Exception exc)
				{
					log.warn("failed to read recipient " + entryName, exc);
				}
			}
		}
	}

	/**
	 * Parses a property stream: a header whose size depends on streamType, then fixed 16-byte
	 * records of a 2-byte type, a 2-byte tag, 4-byte flags and an 8-byte value, all little-endian.
	 */
	private void processPropertyStream(InputStream s, PropertyStreamType streamType)
	{
		byte[] buffer;
		try
		{
			buffer = IOUtils.toByteArray(s);
		}
		catch (Exception exc)
		{
			log.warn("can not parse message properties:", exc);
			return;
		}

		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		if (buffer.length == 0)
		{
			return;
		}
		bb.getLong(); // reserved

		// The header is 8 bytes long for attachments and recipients, 24 for embedded objects and
		// 32 for the root.
		if (streamType == PropertyStreamType.ROOT || streamType == PropertyStreamType.EMBEDDEDOBJECT)
		{
			bb.getInt(); // next recipient id
			bb.getInt(); // next attachment id
			bb.getInt(); // number of recipients
			bb.getInt(); // number of attachments
			if (streamType == PropertyStreamType.ROOT)
			{
				bb.getLong(); // reserved
			}
		}

		byte[] data = new byte[8];
		// Stops when fewer than 16 bytes are left, so a truncated final record is ignored.
		while (bb.remaining() > 15)
		{
			short type = bb.getShort();
			short tag = bb.getShort();
			bb.getInt(); // flags
			bb.get(data, 0, data.length);

			switch (tag)
			{
				case 0x0039:
					// Only the root's systime is stored as date. Later date entries in processRoot
					// may replace it, since processRoot reads this stream before the entries.
					if (streamType == PropertyStreamType.ROOT && type == MapiDataTypes.PT_SYSTIME)
					{
						Date submitTime = MapiDataTypes.parseSystime(data);
						String formattedDate = formatDate(submitTime);
						fields.put("date", formattedDate);
					}
					break;
				case 0x0c15:
					if (streamType == PropertyStreamType.RECIPIENT && type == MapiDataTypes.PT_LONG)
					{
						// The recipient type goes to the recipient added last;
						// getDisplayNamesWithAddresses maps types 1, 2 and 3 to to, cc and bcc.
						MSGRecipient current = recipients.get(recipients.size() - 1);
						current.setType(MapiDataTypes.parseLong(data));
					}
					break;
				case 0x3712:
				case 0x3713:
					// Either tag, whatever its value, marks the current attachment as inline.
					if (streamType == PropertyStreamType.ATTACHMENT)
					{
						MSGAttachment current = (MSGAttachment) attachments.get(attachments.size() - 1);
						current.setDispositionInline(true);
					}
					break;
				case 0x3FFD:
					// Falls through to default, which does nothing more.
					codepage = MapiDataTypes.parseLong(data);
				default:
					break;
			}

			if (log.isDebugEnabled())
			{
				log.debug(MapiTags.getTagName(tag) + ": " + Hex.encodeHexString(data));
			}
		}
	}

	public void finalizeRead() throws UnsupportedEncodingException, IOException
	{
		// HTML wins when it is longer than 250 chars or longer than the text body. E.g. a 100-char
		// HTML body loses to a 300-char text body, and the RTF check runs next.
		boolean bodyIsSet = false;

		// Check if HTML body is empty
		if (!StringUtils.isEmpty(htmlBody) && (htmlBody.length() > 250 || htmlBody.length() > textBody.length()))
		{
			bodyIsSet = true;
			fields.put("body", htmlBody);
		}

		// check rtf if no html or text
		else if (rtfBody != null)
		{
			log.debug("use rtf body");
			try
			{
				// Rewinds the RTF stream that the string read in processRoot consumed, then
				// decompresses it with POI's CompressedRTF.
				rtfBody.reset();
				CompressedRTF uncompressor = new CompressedRTF();
				byte[] decompressed = uncompressor.decompress(rtfBody);
				String rtfContent = new String(decompressed, "US-ASCII");
				rtfContent = rtfContent.replaceAll("\\<base[^>]*>", ""); // remove base tags
				// Only RTF containing "fromhtml" is used, as the HTML de-encapsulated from it;
				// other RTF leaves bodyIsSet false, so the text body is tried next.
				if (rtfContent.contains("fromhtml"))
				{
					fields.put("body", new DeEncapsulatingRTFReader().parse(rtfContent));
					bodyIsSet = true;
				}
				else
				{
					log.info("rtf content is not encapsulated html");
				}

			}
			catch (Exception exc)
			{
				log.warn("can't parse rtf body:", exc);
			}
		}

		if (bodyIsSet)
		{
			// if direct HTML is set. we insert <meta http-equiv="X-UA-Compatible" content="IE=edge"> to use the full compatibility of internet explorer
			insertCompatibilityModeIfNeeded();
		}

		// or is body is not set, but text is set
		if (!bodyIsSet && !StringUtils.isEmpty(textBody))
		{
			bodyIsSet = true;
			fields.put("body", textBody);
		}

		// textbody is always stored, even when empty, whichever body was chosen.
		fields.put("textbody", textBody);

		if (!bodyIsSet)
		{
			// otherwise this seems to be a mail without body
			fields.put("body", config.getTextCallback().apply(MailProcessorConfig.TextKeys.NO_MAIL_BODY));
		}

		// if date has not been set, e.g. for sent emails, use the send date from the message submission id
		if (sendDate != null && (fields.get("date") == null || fields.get("date").length() == 0))
		{
			log.debug("no received date found, use send date");
			fields.put("date", sendDate);
		}

		// These fields are built from recipients and their types, not from the display strings
		// read into to, cc and bcc.
		fields.put("to_addr", getDisplayNamesWithAddresses("to"));
		fields.put("cc_addr", getDisplayNamesWithAddresses("cc"));
		fields.put("bcc_addr", getDisplayNamesWithAddresses("bcc"));

		if (isSigned)
		{
			// With exactly one attachment, the content-type named property is copied onto it
			// before extraction.
			if (fields.containsKey(NAMEDPROP_CONTENT_TYPE) && attachments.size() == 1)
			{
				((MSGAttachment) attachments.get(0)).setContentType(fields.get(NAMEDPROP_CONTENT_TYPE));
			}

			SMIMEExtractor.extractSignedContent(config, attachments, fields);
		}
	}

	private void insertCompatibilityModeIfNeeded()
	{
		String htmlBody = fields.get("body");

		// Only bodies with the listed conditional-comment markers and no existing X-UA-Compatible
		// tag are changed. The meta tag goes right after the first "<head>", found ignoring case,
		// and a body without one is left as it is.
		if ((StringUtils.contains(htmlBody, "[if mso]") || StringUtils.contains(htmlBody, "[if gte mso 9]")) && !StringUtils.contains(htmlBody, "X-UA-Compatible"))
		{
			int headPos = StringUtils.indexOfIgnoreCase(htmlBody, "<head>");
			if (headPos > -1)
			{
				int insertAt = headPos + "<head>".length();
				String compatibilityMode = "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">";

				fields.put("body", htmlBody.substring(0, insertAt) + compatibilityMode + htmlBody.substring(insertAt, htmlBody.length()));
			}
		}
	}

	private String getDisplayNamesWithAddresses(String type)
	{
		int mapiType = -1;
		if (type.equals("to")) mapiType = 1;
		else if (type.equals("cc")) mapiType = 2;
		else if (type.equals("bcc")) mapiType = 3;

		// Matching recipients are joined with "; " in list order, each written as "displayName
		// <address>".
		StringBuffer output = new StringBuffer();
		for (MSGRecipient msgRecipient : recipients)
		{
			if (msgRecipient.getType() == mapiType)
			{
				if (output.length() > 0) output.append("; ");
				output.append(msgRecipient.getDisplayName() + " <" + msgRecipient.getAddress() + ">");
			}
		}

		return output.toString();
	}

	private static String getDateTimeString(InputStream is) throws IOException, ParseException, UnsupportedEncodingException
	{
		// Rewinds the stream and reads it again as text.
		is.reset();
		String content = getContent(is);

		Pattern p = Pattern.compile("(\\d+)\\-(\\d+)");
		Matcher m = p.matcher(content);
		// The whole content must be digits, a dash and digits. Group 1 is read as milliseconds
		// since the epoch for the time, and group 2 as a ddMMyyyy date; each is formatted in the
		// default locale, and the two are joined by a space.
		if (!m.matches())
		{
			return "";
		}

		String time = m.group(1);
		String date = m.group(2);

		Date parsedDate = new SimpleDateFormat("ddMMyyyy").parse(date);
		Date parsedTime = new Date(Long.parseLong(time));

		String formatDate = DateFormat.getDateInstance(DateFormat.LONG).format(parsedDate);
		String formatTime = DateFormat.getTimeInstance().format(parsedTime);

		return formatDate + " " + formatTime;
	}

	private static String formatAsHtml(String text)
	{
		// Escapes HTML special characters and wraps the text in pre so its line breaks and spacing
		// are kept.
		return "<pre>" + StringEscapeUtils.escapeHtml4(text) + "</pre>";
	}

	private static String getDateFromHeader(String header)
	{
		String[] lines = header.split("\n");
		for (String line : lines)
		{
			if (line.startsWith("Date:"))
			{
				// Drops "Date:" and the next character, then trims; the first Date line that
				// parses wins, and later ones are only tried if it fails.
				line = line.substring(6).trim();
				Date date = tryParseDate(line);
				if (date != null)
				{
					return formatDate(date);
				}
			}
		}
		return "";
	}

	private static Date tryParseDate(String date)
	{
		// MailDateFormat is tried first. On failure, six fixed English patterns, with and without
		// weekday and zone, are tried in order and the first that parses wins; null is returned
		// when none does.
		MailDateFormat mailDateFormat = new MailDateFormat();
		try
		{
			return mailDateFormat.parse(date);
		}
		catch (ParseException exc)
		{
			log.warn("Exception while parsing the date from the email header", exc);
			String[] formats = { "EEE, dd MMM yyyy HH:mm:ss Z", "dd. MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm:ss", "dd. MMM yyyy HH:mm:ss", "dd MMM yyyy HH:mm:ss" };
			for (String format : formats)
			{
				DateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
				try
				{
					return formatter.parse(date);
				}
				catch (ParseException e2)
				{
					log.debug("Exception while parsing the date from the email header using [" + format + "]");
				}
			}
		}
		return null;
	}

	private static int getMapiType(String entryName)
	{

		// Special names map to sentinels, and all other names are parsed from their fixed hex tag
		// position; -10 marks ignored names and matches no case in the callers.
		if (entryName.startsWith(PATH_ELEMENT_PROPERTIES))
		{
			return TYPE_PROPERTIES;
		}
		else if (entryName.startsWith(PATH_ELEMENT_ATTACHMENT))
		{
			return TYPE_ATTACHMENT;
		}
		else if (entryName.startsWith(PATH_ELEMENT_RECIPIENT))
		{
			return TYPE_RECIPIENT;
		}
		else if (entryName.startsWith("__nameid"))
		{
			return -10;
		}
		else if (entryName.startsWith("MsoDataStore"))
		{
			return -10;
		}
		else if (entryName.startsWith("\005SummaryInformation"))
		{
			return -10;
		}
		try
		{
			// Names shorter than 16 chars or with non-hex characters at that position are logged
			// and also return -10.
			return Integer.parseInt(entryName.substring(SUBSTRING_START_INDEX, SUBSTRING_STOP_INDEX), RADIX);
		}
		catch (NumberFormatException | StringIndexOutOfBoundsException exc)
		{
			log.warn("unknown entry type: " + entryName, exc);
			return -10;
		}
	}

	private static boolean isUnicode(String entryName)
	{
		// Names ending in "001F" hold UTF-16LE strings.
		return entryName.endsWith("001F");
	}

	private static Charset charsetFromName(String entryName, int codepage)
	{
		if (isUnicode(entryName))
		{
			return Charset.forName("UTF-16LE");
		}

		// A codepage such as 1252 is looked up as "cp1252"; if Java has no such charset, the
		// failure is logged and windows-1252 is used.
		if (codepage > 0)
		{
			// try to get the charset from codepage
			try
			{
				return Charset.forName("cp" + codepage);
			}
			catch (Exception exc)
			{
				log.debug("get charset for codepage " + codepage, exc);
			}
		}

		return Charset.forName("windows-1252");

	}

	private static String bytesToHex(byte[] data)
	{
		// Each byte is masked to 0 to 255 and padded to two digits, then the whole string is
		// upper-cased; e.g. byte -1 becomes "ff" and then "FF", and byte 10 becomes "0a" and then
		// "0A".
		StringBuilder hexString = new StringBuilder(data.length * 2);

		for (byte b : data)
		{
			String hex = Integer.toHexString(b & 0xff);
			if (hex.length() < 2)
			{
				hexString.append("0");
			}
			hexString.append(hex);
		}

		return hexString.toString().toUpperCase(Locale.ENGLISH);
	}

	private static String getContent(InputStream inStream) throws IOException
	{
		// Reads the text through SmartEncodingInputStream's reader and trims surrounding
		// whitespace.
		SmartEncodingInputStream smartStream = new SmartEncodingInputStream(inStream);
		String result = IOUtils.toString(smartStream.getReader()).trim();
		smartStream.close();
		return result;
	}

	/*
	 * close the opened POIFS file system -> must be called at the end
	 */
	@Override
	public void close() throws Exception
	{
		// The attachment streams and the RTF stream handed out earlier read from this file system;
		// fs is set to null so that a second close does nothing.
		if (fs != null)
		{
			fs.close();
			fs = null;
		}
	}

	/**
	 * Decodes an HTML body: finds its charset from a meta tag or from marker sequences, rereads
	 * the raw stream in that charset, and strips charset meta tags unless the processor shows
	 * content with Internet Explorer.
	 */
	class HTMLContentDecoder
	{
		/**
		 * Group 4 holds the charset value after "charset=", up to the next quote or closing bracket.
		 */
		private static final String META_TAG_REGEX = "<((meta)|(META))[^>]*charset=([^\"'>]*)(\"|')*>";

		private String decodeHTMLContent(String htmlContent, InputStream stream) throws IOException
		{
			try
			{
				Charset cs;
				try
				{
					cs = getCharset(htmlContent);
					// charsetFound tells a declared charset from a UTF-8 guess; only a guess gets
					// a meta tag added, so a declared charset is not doubled.
					boolean charsetFound = cs != null;
					if (cs == null && isUtf8(htmlContent))
					{
						cs = Charset.forName("UTF-8");
					}
					if (cs != null)
					{
						// Rewinds to reread the raw bytes, since htmlContent was first decoded
						// with the entry's default charset.
						stream.reset();
						htmlContent = getContent(stream, cs);
					}
					if (cs != null && !charsetFound)
					{
						htmlContent = addCharset(htmlContent, cs);
					}
				}
				catch (IllegalCharsetNameException e)
				{
					// Bad or unknown charset names from the meta tag are logged, and the content
					// is kept as first decoded.
					MSGProcessor.log.warn("Exception: ", e);
				}
				catch (UnsupportedCharsetException ex)
				{
					MSGProcessor.log.warn("Exception: ", ex);
				}
			}
			finally
			{
				// Runs in finally, so meta tags are removed even when a charset error was caught.
				if (!MSGProcessor.this.showWithInternetExplorer)
				{
					htmlContent = removeMetaTags(htmlContent);
				}
			}
			return htmlContent;
		}

		private String addCharset(String text, Charset cs)
		{
			int headpos = StringUtils.indexOfIgnoreCase(text, "<head>");
			if (headpos < 0)
			{
				headpos = text.indexOf("<HEAD>");
			}
			if (headpos >= 0)
			{
				// headpos + 6 is the index just past "<head>"; the new meta tag names the charset
				// by its display name.
				text = text.substring(0, headpos + 6) + "<meta content=\"text/html; charset=" + cs.displayName() + "\" http-equiv=\"content-type\">" + text.substring(headpos + 6);
			}
			return text;
		}

		private boolean isUtf8(String text)
		{
			// Finding any of these fixed sequences counts as a sign of UTF-8 content; with none
			// found, the method returns false.
			if (text.indexOf("k\u00C3") >= 0)
			{
				return true;
			}
			if (text.indexOf("Ã¼") >= 0)
			{
				return true;
			}
			if (text.indexOf("Ã¶") >= 0)
			{
				return true;
			}
			if (text.indexOf("Ã¤") >= 0)
			{
				return true;
			}
			if (text.indexOf("â€") >= 0)
			{
				return true;
			}
			if (text.indexOf("â\u0080") >= 0)
			{
				return true;
			}
			return false;
		}

		private String removeMetaTags(String content)
		{
			// Removes every meta tag that carries charset=, not only the first.
			return content.replaceAll(META_TAG_REGEX, "");
		}

		private Charset getCharset(String htmlText)
		{
			Pattern p = Pattern.compile(META_TAG_REGEX);
			Matcher m = p.matcher(htmlText);
			if (m.find())
			{
				// Group 4 is upper-cased. "UNICODE" gives null so that the UTF-8 check runs, and
				// any other name goes to Charset.forName, which throws for invalid or unsupported
				// names.
				String encoding = m.group(4).toUpperCase(Locale.ENGLISH);
				if (encoding.equalsIgnoreCase("UNICODE"))
				{
					return null;
				}
				return Charset.forName(encoding);
			}
			else
			{
				return null;
			}
		}

		private String getContent(InputStream inputStream, Charset charset) throws IOException
		{
			return IOUtils.toString(new InputStreamReader(inputStream, charset));
		}
	}

	/**
	 * One entry of the named-property table read by processNamed; propertyIndex is matched against
	 * stream tags minus 0x8000.
	 */
	private static class NamedProperty
	{
		public short propertyIndex;
		public byte[] guid;
		public String name;

		@Override
		public String toString()
		{
			return "name=" + name + ", propertyIndex=" + propertyIndex + ", guid=" + guid;
		}
	}
}
