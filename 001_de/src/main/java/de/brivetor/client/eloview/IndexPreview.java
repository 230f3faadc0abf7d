package de.brivetor.client.eloview;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.MaskUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.SordUtilException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the class that resolves the values for the index preview and integrates
 * them into the template text.
 */
public class IndexPreview {
	/**
	 * ELOJ logger
	 */
	private static Log log = LogFactory.getLog(IndexPreview.class);

	/**
	 * Bundle for common dialog-texts.
	 */
	private ResourceBundle resources = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * Bundle for dialog-texts.
	 */
	private ResourceBundle indexDialogResources = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");

	private static final String DESC = "Desc";

	/**
	 * The workspace where we get our data from.
	 */
	private Workspace workspace;

	/**
	 * The generated preview as HTML text.
	 */
	private String previewText;

	public static final int ShowIndexPreviewIExplorer = 1;

	/**
	 * Constructor of a new IndexPreview.
	 * 
	 * @param workspace
	 *            The workspace from where to retrieve data.
	 */
	public IndexPreview(Workspace workspace) {
		this.workspace = workspace;
	}

	/**
	 * Returns the content of the given field of the object.
	 * 
	 * @param sord
	 *            The object to read the field from.
	 * @param index
	 *            The field identifier from the template tag.
	 * @return The field content, or an empty string.
	 */
	private String getFieldContent(Sord sord, String index) {

		/* 
		 * called by removeConditionals to determine if the conditional will be deleted
		 * called by replaceContent to do the replacement
		 */

		
		String s = null;
		
		try {
			boolean isDocument = SordUtil.isDocument(sord);
			if (index.equals("CurrentVersionName")) {
				if (isDocument) {
					s = sord.getDocVersion().getVersion();
				} else {
					s = "";
				}
				return s;
			} else if (index.equals("CurrentVersionDate")) {
				if (isDocument) {
					DocVersion docVersion = sord.getDocVersion();
					s = (docVersion != null ? workspace.getDateFormat().format(DateUtil.dateFromIso(docVersion
						.getCreateDateIso())) : "");
				} else {
					s = "";
				}
				return s;				
			} else if (index.equals("CurrentVersionOwner")) {
				if (isDocument) {
					s = sord.getDocVersion().getOwnerName();
				} else {
					s = "";
				}
				return s;
			} else if (index.equals("CurrentVersionComment")) {
				if (isDocument) {
					s = sord.getDocVersion().getComment();
				} else {
					s = "";
				}
				return s;
			} else if (index.equals("ArchivingMode")) {
				if (isDocument) {
					int am = sord.getDetails().getArchivingMode();

					// Archiving modes other than 2000, 2001 and 2002 show as an empty field, so
					// any conditional block around them is removed.
					if (am == 2002) {
						// nureinlesen
						s = indexDialogResources.getString("ArchiveReadOnly");
					} else if (am == 2000) {
						// einlesenundbearbeiten"
						s = indexDialogResources
								.getString("ArchiveReadWrite");
					} else if (am == 2001) {
						// mitVersionierung"
						s = indexDialogResources.getString("ArchiveVersion");
					} else {
						// nocheingestellt
						s = "";
					}

				} else {
					s = "";
				}
				return s;

			} else if (index.equals(DESC)) {
				if (workspace.getConnectionInfo().getOptions()
						.getBoolean("EloJ.B.ShowDescPreview")) {
					String desc = sord.getDesc();
					String desc2 = replaceHtmlEntities(desc);
					// An empty description is returned as is, so no lone "<br>" is produced.
					if (desc2.length() < 1) {
						return desc2;
					}
					StringBuilder result = new StringBuilder();

					String NEWLINE = "\n";
					// Every line, including the last, gets a trailing "<br>" followed by a
					// newline.
					String[] lines = desc2.split(NEWLINE);
					for (String line : lines) {
						result.append(line);
						result.append("<br>");
						result.append(NEWLINE);
					}
					s = result.toString();
				} else {
					s = "";
				}

				return s;
			} else {
				// Single-letter ids select fixed object properties by their first character. Any
				// other id must be a decimal mask line number counted from 1, so "3" reads line
				// index 2. A non-numeric id throws NumberFormatException, which this method does
				// not catch.
				switch (index.charAt(0)) {
				case 'O':
					// Objektschlüssel = ID
					s = Integer.toString(sord.getId());
					break;
				case 'I':
					// Document Key = IDOC
					s = Integer.toString(sord.getDoc());
					break;
				case 'B':
					// Attachement key = IATT
					s = Integer.toString(sord.getAtt());
					break;
				case 'T':
					// Objekttyp
				{
					s = Integer.toString(sord.getType());
				}
					break;
				case 'M':
					// Maskenname
					s = (SordUtil.getMaskName(workspace, sord.getMask()));
					break;
				case 'E':
					// Eigentümer
					s = sord.getOwnerName();
					break;
				case 'K':
					// Kurzbezeichnung
					s = sord.getName();
					break;
				case 'V':
					// Löschdatum
					s = workspace.getDateFormat().format(DateUtil.dateFromIso(sord.getDelDateIso()));
					break;
				case 'D':
					// Dokumentdatum
					s = workspace.getDateFormat().format(DateUtil.dateFromIso(sord.getXDateIso()));
					break;
				case 'A':
					// Ablagedatum
					s = workspace.getDateFormat().format(DateUtil.dateFromIso(sord.getIDateIso()));
					break;
				default:
					int num = Integer.parseInt(index) -1;

					String content = SordUtil.getIndexText(workspace, sord, num, true);
					s = (content != null ? content : "");
				}

				return s;
			}
		} catch (SordUtilException ex) {
			// Missing or undefined index lines are expected and give an empty field, so the block
			// is dropped without a warning.
			if (ex.getMessage().equals("Object keys data is empty")) {
				log.debug("field is empty");
			} else if (ex.getMessage().startsWith("Object key line not found")) {
				log.debug("field is not defined");
			} else {
				log.warn("unexpected exception: ", ex);
			}
			return "";
		}
	}

	/**
	 * Returns the display name of the given field.
	 * 
	 * @param sord
	 *            The object whose mask defines the field.
	 * @param index
	 *            The field identifier from the template tag.
	 * @return The field name, or an empty string.
	 */
	private String getFieldName(Sord sord, String index) {

		try {
			String s = "";

			if (index.equals("CurrentVersionName")) {
				s = (resources.getString("CurrentVersion"));
				return s;
			} else if (index.equals("CurrentVersionDate")) {
				s = (resources.getString("HeaderDOC_VERSION_DATE"));
				return s;
			} else if (index.equals("CurrentVersionOwner")) {
				s = (resources.getString("Owner"));
				return s;
			} else if (index.equals("CurrentVersionComment")) {
				s = (resources.getString("Comment"));
				return s;
			} else if (index.equals("ArchivingMode")) {
				s = (resources.getString("ArchivingMode"));
				return s;
			} else if (index.equals(DESC)) {
				s = indexDialogResources.getString("MemoData");
				return s;
			} else {
				switch (index.charAt(0)) {
				case 'O':
					s = resources.getString("ObjectId");
					break;
				case 'I':
					s = resources.getString("DocumentId");
					break;
				case 'B':
					s = resources.getString("AttachId");
					break;
				case 'M':
					s = resources.getString("MaskName");
					break;
				case 'E':
					s = resources.getString("UserName");
					break;
				case 'K':
					s = resources.getString("Subject");
					break;
				case 'T':
					s = resources.getString("DocType");
					break;
				case 'D':
					s = resources.getString("Date");
					break;
				case 'A':
					s = resources.getString("FilingDate");
					break;
				case 'V':
					s = resources.getString("DeletionDate");
					break;
				default:
					// The id is 1-based in the template, so one is subtracted before the mask line
					// lookup.
					int num = Integer.parseInt(index) - 1;

					DocMask mask = workspace.getConnectionInfo().getListCache().getDocMask(sord.getMask());
					if (mask != null) {
						DocMaskLine ml = MaskUtil.getMaskLine(mask, num);
						// Hidden mask lines give no name, so their label disappears from the
						// preview.
						if (ml != null && !ml.isHidden()) {
							return ml.getName();
						} else {
							return "";
						}
					} else {
						return "";
					}
				}

				return s;
			}

		} catch (Exception ex) {
			log.warn("Exception getting field name: ", ex);
			return "";
		}
	}

	/**
	 * Checks whether the given field may be shown in the preview.
	 * 
	 * @param sord
	 *            The object whose mask defines the field.
	 * @param index
	 *            The field identifier from the template tag.
	 * @return false only for hidden mask lines.
	 */
	private boolean isFieldVisible(Sord sord, String index) {

		try {
			// "CurrentVersionOwner" is not in this list, but it falls through to case 'O' because
			// it starts with 'O', so it is visible either way.
			if (index.equals("CurrentVersionName")
					|| index.equals("CurrentVersionDate")
					|| index.equals("CurrentVersionComment")
					|| index.equals("ArchivingMode") || index.equals(DESC)) {
				return true;
			}
			switch (index.charAt(0)) {
			case 'O':
				// Objektschlüssel = ID
				return true;
			case 'I':
				// Document Key = IDOC
				return true;
			case 'B':
				// Attachement key = IATT
				return true;
			case 'T':
				// Objekttyp
				return true;
			case 'M':
				// Maskenname
				return true;
			case 'E':
				// Eigentümer
				return true;
			case 'K':
				// Kurzbezeichnung
				return true;
			case 'V':
				// Löschdatum
				return true;
			case 'D':
				// Dokumentdatum
				return true;
			case 'A':
				// Ablagedatum
				return true;
			// Visibility defaults to true when the mask or the line is unknown, and also on error,
			// so only a known hidden line suppresses a field.
			default:
				int num = Integer.parseInt(index) - 1;
				DocMask mask = workspace.getConnectionInfo().getListCache()
						.getDocMask(sord.getMask());
				if (mask != null) {
					DocMaskLine ml = MaskUtil.getMaskLine(mask, num);
					if (ml != null) {
						if (ml.isHidden()) {
							return false;
						} else {
							return true;
						}
					} else {
						return true;

					}
				} else {
					return true;
				}

			}

		} catch (Exception ex) {
			log.warn("Exception getting field name: ", ex);
			return true;
		}
	}

	/**
	 * Determines the length of the field identifier in the tag starting at
	 * the given position.
	 * 
	 * @param source
	 *            The HTML text.
	 * @param pos
	 *            The start position of the tag.
	 * @return The length of the field identifier.
	 */
	private static int getIdLength(String source, int pos) {

		int ln;
		// The id is ended by the '-' of the closing "-->". Position pos + 11 holds '-' for a
		// one-character id such as "K", and pos + 12 holds it for a two-character id such as "12".
		// Longer ids fall back to searching for the next '-' after pos + 10.
		if (source.charAt(pos + 11) == '-') {
			ln = 1;
		} else if (source.charAt(pos + 12) == '-') {
			ln = 2;
		} else {
			ln = source.indexOf("-", pos + 10) - 10 - pos;
		}

		log.debug("ln : " + ln);
		return ln;
	}

	/**
	 * Resolves the conditional blocks: the content is kept if the field is
	 * visible and has data, otherwise the whole block is removed.
	 * 
	 * @param source
	 *            The HTML text to resolve.
	 * @return The completed HTML file.
	 */
	private String removeConditionals(Sord sord, String source) {

		log.debug("called");

		// Each pass removes one start tag, so the loop ends once no "<!--ELO_B_" remains or an end
		// tag is missing.
		while (true) {
			// Template tags look like "<!--ELO_B_" + id + "-->", so the id starts 10 characters
			// after the tag start, and the tag is 13 + id length long. For example,
			// "<!--ELO_B_12-->" has ln 2 and spans 15 characters.
			int pos = source.indexOf("<!--ELO_B_");
			if (pos == -1)
				break;

			int ln = getIdLength(source, pos);
			String index = source.substring(pos + 10, pos + 10 + ln);

			int fin = source.indexOf("<!--ELO_E_" + index + "-->");
			// indexOf returns -1 when no end tag exists, which is below pos. The loop stops there,
			// because the start tag stays in the text and the next iteration would find it again.
			if (fin < pos) {
				log.warn("no end position found for start position " + pos);
				break;
			}

			log.debug("conditional is " + pos + " to " + fin);
			String content = getFieldContent(sord, index);

			if (isFieldVisible(sord, index) && content.length() > 0) {
				log.debug("field has data");
				// Keeping the block drops only the start and end tags. The end tag has the same 13
				// + ln length as the start tag because both carry the same id.
				source = source.substring(0, pos)
						+ source.substring(pos + 13 + ln, fin)
						+ source.substring(fin + 13 + ln);
			} else {
				log.debug("field is empty, removing it");
				source = source.substring(0, pos)
						+ source.substring(fin + 13 + ln);
			}
		}

		return source;
	}

	/**
	 * Replace all content tags with the content of the field.
	 * 
	 * @param source
	 *            The HTML text to resolve.
	 * @return The completed HTML file.
	 */
	private String replaceContent(Sord sord, String source) {

		log.debug("called");

		while (true) {
			int pos = source.indexOf("<!--ELO_T_");
			if (pos == -1)
				break;

			int ln = getIdLength(source, pos);
			String index = source.substring(pos + 10, pos + 10 + ln);
			String content = getFieldContent(sord, index);

			// An empty field removes the whole tag, which leaves no visible placeholder in the
			// HTML.
			if (content == null || content.length() == 0) {
				log.debug("field is empty, removing");
				source = source.substring(0, pos)
						+ source.substring(pos + 13 + ln);
			} else {
				log.debug("field has data");

				// The description is already escaped in getFieldContent, so it is not escaped a
				// second time. It is blanked when it starts with "!+" or when the object id is 1.
				if (index.equals(DESC)) {
					if (content.startsWith("!+") || sord.getId() == 1) {
						content = "";
					}
				} else {

					content = replaceHtmlEntities(content);

				}

				source = source.substring(0, pos) + content
						+ source.substring(pos + 13 + ln);
			}
		}

		return source;
	}

	/**
	 * Escapes the characters &amp;, &lt; and &gt; for HTML.
	 * 
	 * @param s
	 *            The text to escape.
	 * @return The escaped text.
	 */
	private static String replaceHtmlEntities(String s) {
		log.debug("called");
		// '&' must be replaced first; otherwise the '&' in the "&lt;" and "&gt;" just written
		// would be escaped again.
		s = s.replaceAll("&", "&amp;");
		s = s.replaceAll("<", "&lt;");
		s = s.replaceAll(">", "&gt;");
		return s;
	}

	/**
	 * Replace all name tags with the given field name.
	 * 
	 * @param source
	 *            The HTML text to resolve.
	 * @return The completed HTML file.
	 */
	private String replaceNames(Sord sord, String source) {

		log.debug("called");

		while (true) {
			int pos = source.indexOf("<!--ELO_N_");
			if (pos == -1)
				break;

			int ln = getIdLength(source, pos);
			String index = source.substring(pos + 10, pos + 10 + ln);
			String content = getFieldName(sord, index);

			if (content == null || content.length() == 0) {
				log.debug("field is empty, removing");
				source = source.substring(0, pos)
						+ source.substring(pos + 13 + ln);
			} else {
				log.debug("field has data");
				content = replaceHtmlEntities(content);

				source = source.substring(0, pos) + content
						+ source.substring(pos + 13 + ln);
			}
		}

		return source;
	}

	/**
	 * Core method by which to generate the HTML preview.
	 * 
	 * @param source
	 *            The HTML text to resolve.
	 * @return The completed HTML file.
	 */
	private String resolveString(Sord sord, String source) {

		log.debug("called");

		if (source.length() != 0) {
			// The order matters. Conditionals must be resolved before the content and name tags
			// inside them are replaced, or empty fields would leave their labels behind.
			source = removeConditionals(sord, source);
			source = replaceContent(sord, source);
			source = replaceNames(sord, source);
			source = setFontSize(source);
			source = setColors(source);
			source = makeTrOddEben(source);
		}

		return source;
	}

	/**
	 * Replaces the font size tags in the template text with the current ELO
	 * font sizes.
	 * 
	 * @param source
	 *            The HTML text to resolve.
	 * @return The completed HTML file.
	 */
	private static String setFontSize(String source) {
		log.debug("called");

		source = StringUtils.replaceAll(source,
				"<!--ELO_FONTSIZE_1-->", Integer
						.toString(EloFonts.INDEXPREVIEW_FONTSIZE_1));
		source = StringUtils.replaceAll(source,
				"<!--ELO_FONTSIZE_2-->", Integer
						.toString(EloFonts.INDEXPREVIEW_FONTSIZE_2));

		source = StringUtils.replaceAll(source,
				"<!--ELO_FONTSIZE_3-->", Integer
						.toString(EloFonts.INDEXPREVIEW_FONTSIZE_3));

		source = StringUtils.replaceAll(source,
				"<!--ELO_FONTSIZE_4-->", Integer
						.toString(EloFonts.INDEXPREVIEW_FONTSIZE_4));
		return source;
	}

	/**
	 * Replaces the color tags in the template text with the current ELO
	 * colors.
	 * 
	 * @param source
	 *            The HTML text to resolve.
	 * @return The completed HTML file.
	 */
	private static String setColors(String source) {
		log.debug("called");

		source = StringUtils.replaceAll(source,
				"<!--ELO_COLOR_MAIN-->", ELOColors.getRGBString(ELOColors.background));

		source = StringUtils.replaceAll(source,
				"<!--ELO_COLOR_ODD-->", ELOColors.getRGBString(ELOColors.TABLE_ODD));

		source = StringUtils.replaceAll(source,
				"<!--ELO_COLOR_BORDER-->", ELOColors.getRGBString(ELOColors.borderField));
		
		source = StringUtils.replaceAll(source,
				"<!--ELO_COLOR_LABEL-->", ELOColors.getRGBString(ELOColors.label));

		return source;
	}

	/**
	 * Replaces all instances of "class=oddeven" with "class=odd" or "class=even".
	 * 
	 * 
	 * @param source
	 *            The HTML text to resolve.
	 * @return The completed HTML file.
	 */
	private static String makeTrOddEben(String source) {
		log.debug("called");
		// Handle whole table and set odd/even
		int cnt = 0;
		int pos = -1;
		// Rows are numbered in document order across the whole text, so the first row is odd, the
		// second even, and so on. A replacement that is 15 characters long removes each match
		// before the next search.
		while ((pos = source.indexOf("class=\"oddeven\"")) > -1) {
			cnt++;
			if (cnt % 2 == 0) {
				source = source.substring(0, pos) + "class=\"even\""
						+ source.substring(pos + 15);
			} else {
				source = source.substring(0, pos) + "class=\"odd\""
						+ source.substring(pos + 15);
			}
		}

		return source;

	}

	/**
	 * Generate the index preview for the selected object, works H/V for Index
	 * field.
	 * 
	 * @param sord
	 *            The object to use to generate the preview.
	 * @param isHorizontal
	 *            The form of the preview: H(orizontal) or V(ertical).
	 * @return The preview text as HTML.
	 */
	public String resolve(Sord sord, boolean isHorizontal) {
		log.debug("objId=" + sord.getId() + " isHorizontal : " + isHorizontal);

		String source = IEIndexPreviewIO
				.getIndexPreviewTemplateText(workspace, sord.getMask(),
						isHorizontal);

		if (source.length() == 0) {

			String template = "";
			if (isHorizontal) {
				template = "templates/mask" + Integer.toString(sord.getMask())
						+ "H.htm";
			} else {
				template = "templates/mask" + Integer.toString(sord.getMask())
						+ "V.htm";
			}
			// first try mask-specific template file
			URL url = FileUtil.class.getResource(template);
			if (url != null) {
				InputStream is = null;
				try {
					URLConnection con = url.openConnection();
					is = con.getInputStream();
					source = IOUtils.toString(is, StandardCharsets.UTF_8);
				} catch (Exception ex) {
					log.warn("Exception in resolve: ", ex);
					source = "";
				} finally {
					closeInputStream(is);
				}
			}
			// is still empty - try the default template
			if (StringUtils.isEmpty(source)) {
				log.debug("no mask-specific template found");
				// The horizontal case loads defaultV.htm and the vertical case loads defaultH.htm.
				if (isHorizontal) {
					template = "templates/defaultV.htm";
				} else {
					template = "templates/defaultH.htm";
				}
				url = FileUtil.class.getResource(template);
				if (url != null) {
					InputStream is = null;
					try {
						URLConnection con = url.openConnection();
						is = con.getInputStream();
						source = IOUtils.toString(is, StandardCharsets.UTF_8);
					} catch (Exception ex) {
						log.warn("Exception in resolve: ", ex);
						source = "";
					} finally {
						closeInputStream(is);
					}
				}
			}
			// is still empty - use the built-in template
			if (StringUtils.isEmpty(source)) {
				log.warn("no default template found");
				if (isHorizontal) {
					// This built-in template is used only when neither a stored template nor a
					// template file yields any text.
					source = "<html><head><title><!--ELO_T_K--></title></head><body bgcolor=\"#eff3fe\">"
							+ "<table cellspacing=2 cellpadding=3 border=0 width=100%><tr><td width=120 bgcolor=\"#dce8fc\" "
							+ "valign=\"top\"><span style=\"font-size:10pt\"><!--ELO_T_D--></span></td>"
							+ "</tr><tr><td bgcolor=\"#dce8fc\"><b><!--ELO_T_K--></b></td></tr></table></body></html>";
				} else {
					source = "<html><head><title><!--ELO_T_K--></title></head><body bgcolor=\"#eff3fe\">"
							+ "<table cellspacing=2 cellpadding=3 border=0 width=100%><tr><td width=120 bgcolor=\"#dce8fc\" "
							+ "valign=\"top\"><span style=\"font-size:10pt\"><!--ELO_T_D--></span></td><td bgcolor=\"#dce8fc\"><b><!--ELO_T_K--></b></td>"
							+ "</tr></table></body></html>";
				}
			}
		}

		// tag resolution
		previewText = resolveString(sord, source);

		EloScript scripting = workspace.getScripting();
		if (scripting != null) {
			Runnable runScript = new Runnable() {
				@Override
				public void run() {
					scripting.callEventScript(ScriptEvents.SimpleScriptEvent.IndexPreviewAvailable,
							false);
				}
			};
			// The script event always runs on the Swing event thread, and resolve waits for it to
			// finish before returning.
			if (SwingUtilities.isEventDispatchThread()) {
				runScript.run();
			} else {
				try {
					SwingUtilities.invokeAndWait(runScript);
				} catch (InvocationTargetException ite) {
					log.warn("error on invoking for script execution: ", ite);
				} catch (InterruptedException ie) {
					log.warn("error on invoking for script execution: ", ie);
				}
			}
		}

		return previewText;
	}

	/**
	 * Closes the given input stream.
	 * 
	 * @param is
	 *            The stream to close.
	 */
	private static void closeInputStream(InputStream is) {
		log.debug("called");
		if (is != null) {
			try {
				is.close();
			} catch (Exception exc) {
				log.warn("Exception while closing the input stream: " + exc);
			}
		}
	}

	public String getPreviewText() {
		return previewText;
	}

	public void setPreviewText(String text) {
		this.previewText = text;
	}

}
