/*
 * Turns a document into a PDF file on macOS by running a bundled AppleScript on it, with special
 * handling for three kinds of input. Multipage TIFFs are split into single pages, each page is
 * converted, and the results are merged. Excel files may yield several PDFs, which are merged.
 * Mails in .eml and .msg format are first rendered to an HTML file with a header table and then
 * fed back through the same dispatch. The script's location is resolved lazily and kept in a
 * static field shared by all conversions.
 */
package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.eloview.preview.mail.DefaultMailProcessorConfig;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.PdfIOHelper;
import de.brivetor.client.ioutil.tiff.FilenameIterator;
import de.brivetor.client.ioutil.tiff.ImageIterator;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.mailprocessor.EMLProcessor;
import de.brivetor.client.mailprocessor.MSGProcessor;
import de.brivetor.client.mailprocessor.MailProcessor;
import de.brivetor.client.main.osx.AppleScriptException;
import de.brivetor.client.main.osx.OSXAdapter;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Provides methods to convert documents, mails and multipage tiffs to PDF
 * using an AppleScript
 */
public class OSXConversionHelper {

	public static int ERROR_CODE_FILE_DOES_NOT_EXIST = -1;
	public static int ERROR_CODE_FILETYPE_NOT_SUPPORTED = -2;
	public static int ERROR_CODE_WRONG_PARAMETERS = -3;
	public static int ERROR_CODE_SCRIPT_NOT_FOUND = -4;
	public static int ERROR_CODE_APPLICATION_WORD_NOT_INSTALLED = -10;
	public static int ERROR_CODE_APPLICATION_EXCEL_NOT_INSTALLED = -11;
	public static int ERROR_CODE_APPLICATION_POWER_POINT_NOT_INSTALLED = -12;

	/**
	 * Resolved anew by loadPdfConvertScriptFromResources before every script run; a value from an
	 * earlier call survives when the bundle lookup throws.
	 */
	private static String pdfConverterScriptPath = null;

	private static final Log logger = LogFactory.getLog(OSXConversionHelper.class);
	private static final ResourceBundle mailPreviewResources = ResourceBundle
			.getBundle("de.brivetor.client.translate.MailPreview");

	/**
	 * Returns a file as PDF. Multipage tiff files, excel files and emails are
	 * handled separately.
	 */
	public static File getPdfFile(Workspace workspace, File selectedDoc, EditInfo editInfo) throws Exception {
		// Only TIFFs that TiffHelper reports as multipage take the split-and-merge path; any other
		// TIFF falls through to the plain conversion at the end.
		if (FileUtil.isTiffFile(selectedDoc) && TiffHelper.isMultipageTiff(selectedDoc)) {
			return convertMultipageTiff(workspace, selectedDoc, editInfo);
		} else if (FileUtil.isExcelFile(selectedDoc)) {
			return convertExcel(workspace, selectedDoc, editInfo);
		} else if (FileUtil.isEmlFile(selectedDoc) || FileUtil.isMsgFile(selectedDoc)) {
			return convertEmail(workspace, selectedDoc, editInfo);
		} else {
			// The script may report several output paths, but for these types only the first one
			// is used.
			List<File> convertedPageList = convertToPDF(selectedDoc);
			return convertedPageList.get(0);
		}
	}

	private static File convertMultipageTiff(Workspace workspace, File selectedDoc, EditInfo editInfo) throws Exception {
		List<File> pdfPages = new ArrayList<File>();
		// The target name is the source name with its extension replaced by .pdf, for example
		// scan.tif gives scan.pdf, passed through FileUtil.getUniqueFile in the workspace temp
		// directory.
		File newFile = FileUtil.getUniqueFile(getTempDir(workspace),
				FilenameUtils.removeExtension(selectedDoc.getName()) + ".pdf");
		File tempFile = FileUtil.createUniqueTempFile(workspace, selectedDoc, editInfo);
		// Pages are written out from the temp file made for the document; each page is converted
		// on its own and its first PDF is kept in page order for the merge.
		List<File> tiffPages = TiffHelper.writeImages(new ImageIterator(tempFile), new FilenameIterator(tempFile));
		for (File tiffPage : tiffPages) {
			List<File> convertedPageList = convertToPDF(tiffPage);
			pdfPages.add(convertedPageList.get(0));
		}
		PdfIOHelper.mergePdfs(pdfPages, newFile);
		return newFile;
	}

	private static File convertExcel(Workspace workspace, File selectedDoc, EditInfo editInfo) throws Exception {
		// Unlike the other types, every PDF the script reports is kept and merged in the order the
		// script listed them.
		List<File> convertedPages = convertToPDF(selectedDoc);
		File newFile = FileUtil.getUniqueFile(getTempDir(workspace),
				FilenameUtils.removeExtension(selectedDoc.getName()) + ".pdf");
		PdfIOHelper.mergePdfs(convertedPages, newFile);
		return newFile;
	}

	/**
	 * Returns an email file (.eml or .msg) as PDF file. On Windows the generated
	 * HTML file is returned instead.
	 */
	public static File convertEmail(Workspace workspace, File selectedDoc, EditInfo editInfo) throws Exception {

		if (FileUtil.isEmlFile(selectedDoc)) {
			// A failure to make the file writable is only logged and processing goes on.
			boolean setWritableResult = selectedDoc.setWritable(true, true);
			if (!setWritableResult)
				logger.info("Could not set the eml file writable");
		}

		MailProcessor mailProcessor = null;
		int objId;
		// Mails without a stored object id all use the folder name -1000. Otherwise the id must
		// parse as an int: "4711" gives tempDir/4711, and a non-numeric id throws
		// NumberFormatException.
		if (editInfo == null || editInfo.getDocument().getObjId() == null || editInfo.getDocument().getObjId().isEmpty())
			objId = -1000;
		else
			objId = Integer.parseInt(editInfo.getDocument().getObjId());
		File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
		File mailContentTempDir = new File(tempDir + File.separator + objId);
		Map<String, String> emailFields;
		List<Attachment> attachments;
		try {
			DefaultMailProcessorConfig mailConfig = new DefaultMailProcessorConfig(workspace);
			if (FileUtil.isEmlFile(selectedDoc))
				mailProcessor = new EMLProcessor(mailConfig);
			else
				mailProcessor = new MSGProcessor(mailConfig, true);
			// Fields, attachments and embedded pictures are all read while the processor is open;
			// the finally block closes only an MSG processor, and does so even when parsing fails.
			mailProcessor.processFile(selectedDoc);
			emailFields = mailProcessor.getFields();
			attachments = mailProcessor.getAttachments();

			// needed for inlineImages processing
			mailProcessor.writeEmbeddedPictures(attachments, true, mailContentTempDir);
		} finally {
			if (mailProcessor instanceof MSGProcessor)
				((MSGProcessor) mailProcessor).close();
		}
		String fileName = FileUtil.getNameWithoutExtension(selectedDoc.getName());

		// A missing body becomes an empty string so the HTML steps below always get text.
		String mailBodyText = emailFields.get("body");
		if (mailBodyText == null) {
			mailBodyText = "";
		}

		// process external links
		boolean doClean = workspace.getConnectionInfo().getOptions()
				.getBoolean("EloJ.B.CleanExternalImages");
		// External links are stripped only when the server option is set. The cid references are
		// then resolved against the same attachments whose pictures were written to the mail
		// folder.
		if (doClean) {
			mailBodyText = MailProcessor.cleanExternalLinks(mailBodyText);
		}

		// replace cids ("content-ids")
		mailBodyText = MailProcessor.replaceCids(mailBodyText, attachments);

		mailBodyText = MailProcessor.makeValidHtml(mailBodyText);

		mailBodyText = MailProcessor.addPrintCss(mailBodyText);

		// To: From: ....
		mailBodyText = includeMailHeader(mailBodyText, getMailHeaderContent(emailFields, attachments));

		// The HTML file goes into the mail folder next to the embedded pictures it may reference.
		File tempHtml = MailProcessor.createMailContentFile(mailContentTempDir, fileName, mailBodyText);

		// On Windows the HTML is returned as is, and the mail folder is left in place for it.
		if (EloLookAndFeel.isWindows())
			return tempHtml;

		// The HTML is fed back through getPdfFile. The mail folder, with the HTML in it, is
		// deleted only afterwards, and a delete failure is logged, not thrown.
		File pdfFile = getPdfFile(workspace, tempHtml, editInfo);
		if (mailContentTempDir != null) {
			try {
				FileUtils.deleteDirectory(mailContentTempDir);
			} catch (IOException exc) {
				logger.warn("failed to delete mail temp dir", exc);
			}
		}
		return pdfFile;
	}

	private static List<File> convertToPDF(File selectedDoc) throws AppleScriptException {
		List<File> returnValue = new ArrayList<File>();
		// The script path is resolved again on each call, before the script runs.
		loadPdfConvertScriptFromResources();
		String[] arguments = { selectedDoc.getAbsolutePath() };
		String scriptResult;
		try {
			scriptResult = OSXAppleScriptUtils.runAppleScript(new File(pdfConverterScriptPath), arguments);
		} catch (Exception e) {
			throw new AppleScriptException("Error converting PDF: ", e);
		}
		// The script reports its output paths as one string separated by the pilcrow sign, and
		// each token is trimmed. For example, "/t/a.pdf¶ /t/b.pdf" yields two files.
		StringTokenizer tokenizer = new StringTokenizer(scriptResult, "¶");
		while (tokenizer.hasMoreElements()) {
			returnValue.add(new File(tokenizer.nextToken().trim()));
		}
		// An empty result counts as failure rather than returning an empty list, so callers can
		// take element 0 without checking.
		if (returnValue.isEmpty())
			throw new AppleScriptException("Error converting PDF: no output for " + selectedDoc.getName(), null);
		return returnValue;
	}

	private static String getMailHeaderContent(Map<String, String> emailFields, List<Attachment> attachments)
			throws Exception {
		StringBuilder sb = new StringBuilder();

		String fromLabel = mailPreviewResources.getString("from");
		String toLabel = mailPreviewResources.getString("to");
		String dateLabel = mailPreviewResources.getString("date");
		String subjectLabel = mailPreviewResources.getString("subject");
		String attachmentsLabel = mailPreviewResources.getString("attachments");
		// html escaping the email header values
		String fromValue = StringEscapeUtils.escapeHtml4(emailFields.get("from"));
		String toValue = StringEscapeUtils.escapeHtml4(emailFields.get("to"));
		String dateValue = StringEscapeUtils.escapeHtml4(emailFields.get("date"));
		String subjectValue = StringEscapeUtils.escapeHtml4(emailFields.get("subject"));
		String attachmentValue = "";

		sb.append("<table>");
		sb.append("<tr><td valign=\"top\"><b>" + fromLabel + "</b></td><td>" + fromValue + "</td></tr>");
		sb.append("<tr><td valign=\"top\"><b>" + toLabel + "</b></td><td>" + toValue + "</td></tr>");
		sb.append("<tr><td valign=\"top\"><b>" + dateLabel + "</b></td><td>" + dateValue + "</td></tr>");
		sb.append("<tr><td valign=\"top\"><b>" + subjectLabel + "</b></td><td>" + subjectValue + "</td></tr>");

		if (!attachments.isEmpty()) {
			StringBuilder attSb = new StringBuilder();
			for (Attachment attachment : attachments) {
				attSb.append(StringEscapeUtils.escapeHtml4(attachment.getFileName()) + ", ");
			}
			attachmentValue = attSb.toString();
			// Each name is followed by ", ", so the last two characters are cut: a.txt and b.pdf
			// give "a.txt, b.pdf". The attachments row appears only when there is at least one
			// attachment.
			attachmentValue = attachmentValue.substring(0, attachmentValue.length() - 2);
			sb.append("<tr><td valign=\"top\"><b>" + attachmentsLabel + "</b></td><td>" + attachmentValue
					+ "</td></tr>");
		}

		sb.append("</table>");
		sb.append("<br />");

		return sb.toString();
	}

	private static String includeMailHeader(String mailContent, String mailHeader) {
		String mailContentWithHeader = null;
		// The header goes at the processor's start marker if present. Otherwise it goes right
		// after the opening body tag, or else into a new body after the html tag and optional
		// head. Content matching none of these, or a failed match, yields null.
		if (mailContent.contains(MailProcessor.MAIL_CONTENT_START)) {
			mailContentWithHeader = mailContent.replace(MailProcessor.MAIL_CONTENT_START, mailHeader);
		} else if (mailContent.contains("<body")) {
			// The groups are greedy: $1 runs up to the last opening body tag and $3 starts at the
			// last closing one, so the end marker lands just before the final closing body tag.
			String regexBodyStart = "(.*<body.*?>)(.*)(</body>.*)";
			Matcher matcher = Pattern.compile(regexBodyStart, Pattern.DOTALL | Pattern.CASE_INSENSITIVE)
					.matcher(mailContent);
			StringBuffer sb = new StringBuffer();
			if (matcher.find()) {
				// quoteReplacement keeps any $ or backslash in the header literal, while $1 to $3
				// stay group references.
				matcher.appendReplacement(sb,
						"$1" + Matcher.quoteReplacement(mailHeader) + "$2" + MailProcessor.MAIL_CONTENT_END + "$3");
				matcher.appendTail(sb);
				mailContentWithHeader = sb.toString();
			}
		} else if (mailContent.contains("<html")) {
			// The head group is optional, so content with only an html tag still matches and gets
			// a body wrapped around the rest.
			String regexHtml = "(<html.*?>(<head>.*</head>)?)(.*)(</html>)";
			Matcher matcher = Pattern.compile(regexHtml, Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(mailContent);
			StringBuffer sb = new StringBuffer();
			if (matcher.find()) {
				matcher.appendReplacement(sb,
						"$1"+ "<body>" + Matcher.quoteReplacement(mailHeader) + "$3" + MailProcessor.MAIL_CONTENT_END +"</body>" + "$4");
				matcher.appendTail(sb);
				mailContentWithHeader = sb.toString();
			}
		}
		return mailContentWithHeader;
	}

	private static File getTempDir(Workspace workspace) {
		return workspace.getConnectionInfo().getDirectories().getTempDir();
	}

	private static void loadPdfConvertScriptFromResources() {
		logger.debug("called");
		try {
			// Lookup order: the bundled app resource, then a build-tree path relative to the
			// working directory, then a copy extracted from the class path.
			pdfConverterScriptPath = OSXAdapter.getResource("PDFConverter.scpt", "Scripts");
		} catch (Exception e) {
			if (!EloLookAndFeel.isWebStart())
				logger.warn("Error creating PDF File: ", e);
		}
		if (pdfConverterScriptPath != null)
			return;

		pdfConverterScriptPath = "build/macosx/Resources/Scripts/PDFConverter.scpt";
		// The build-tree path is kept only if the file exists there.
		if (new File(pdfConverterScriptPath).exists())
			return;

		// extract the script from the class path into the temp directory
		URL ressourceURI = OSXConversionHelper.class.getResource("/PDFConverter.scpt");
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			inStream = ressourceURI.openStream();

			File tmpDir = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getDirectories().getTempDir();
			File toolPath = FileUtil.getUniqueFile(tmpDir, "PDFConverter.scpt");
			outStream = new FileOutputStream(toolPath);
			int buffersize = 512;
			byte[] buffer = new byte[buffersize];
			int available = 0;
			// read returns -1 at the end of the stream; a short read writes only the bytes it got.
			while ((available = inStream.read(buffer)) >= 0)
				outStream.write(buffer, 0, available);
			// Set only after a full copy; on an I/O error the path keeps the build-tree value.
			pdfConverterScriptPath = toolPath.getAbsolutePath();
		} catch (IOException exc) {
			logger.warn("Error while extracting the PDF Converter: ", exc);
		} finally {
			closeStreams(inStream, outStream);
		}
	}

	/**
	 * Each stream is closed on its own, so a failure closing the input still lets the output
	 * close; errors are logged, not thrown.
	 */
	private static void closeStreams(InputStream inStream, FileOutputStream outStream) {
		logger.debug("called");
		if (inStream != null) {
			try {
				inStream.close();
			} catch (IOException exc) {
				logger.warn("Error while closing the input stream: ", exc);
			}
		}
		if (outStream != null) {
			try {
				outStream.close();
			} catch (IOException exc) {
				logger.warn("Error while closing the output stream: ", exc);
			}
		}
	}

}
