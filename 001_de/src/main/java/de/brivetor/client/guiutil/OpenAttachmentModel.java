package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.newoptiondialog.helper.OptionDialogModelsHelper;

import java.util.Locale;
import java.util.Vector;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class carries the model for the open attachment panel.
 * 
 * 
 */
public class OpenAttachmentModel {

	private static Log log = LogFactory.getLog(OpenAttachmentModel.class);

	// =====================================================
	// attributes
	// =====================================================

	private Options localOptions;

	/** The list seperator */
	private final String EXTENSIONSEPARATOR = ",";

	/** Configured file extensions */
	private Vector<String> attachmentList = new Vector<String>();

	// =====================================================
	// methods
	// =====================================================
	/**
	 * Constructor for a AttachmentModel.
	 * 
	 */
	public OpenAttachmentModel(Options localOptions) {
		Validate.notNull(localOptions, "localOptions must not be null");
		this.localOptions = localOptions;
		load();
	}

	/**
	 * Reloads file extensions to open an attachment automatically.
	 */
	public void load() {
		log.debug("called");

		loadOption(localOptions);
	}

	/**
	 * Loads the given local options into this attachments model.
	 * 
	 * @param localOptions
	 */
	public void loadOption(Options localOptions) {
		log.debug("called");

		// clear attachment list
		attachmentList.clear();

		// get save info from local options
		String openAttachment = localOptions.getString("EloJ.S.OpenAttachmentConfiguration");

		// split file extensions by ","
		String[] attachmentExtensions = openAttachment.split(EXTENSIONSEPARATOR);

		for(int i = 0; i < attachmentExtensions.length; i++) {
			// remove spaces and tabs at start and end
			String fileExtension = StringUtils.removeFrontAndEndSpaces(attachmentExtensions[i]);
			// add file extension to the list
			attachmentList.add(fileExtension);
		}
	}

	/**
	 * Stores file extensions to open an attachment automatically in local options.
	 * 
	 */
	public void store() {
		log.debug("called");

		// Storing writes numbered keys, one per extension, followed by an end marker, unlike the
		// single string read by loadOption().
		for(int i = 0; i < attachmentList.size(); i++) {
			String attachWithoutDots = OptionDialogModelsHelper.removeDotsAtStart(attachmentList.elementAt(i));
			localOptions.setString("EloJ.S.OpenAttachmentConfiguration" + i, attachWithoutDots);
		}

		// set termination option value
		setTerminationOption(attachmentList.size());
	}

	public void clear() {
		log.debug("called");
		attachmentList.clear();
	}

	/**
	 * Returns a vector with all file extensions contained in the list model.
	 * 
	 * @return vector with file extensions.
	 */
	public Vector<String> getFileExtensions() {
		return attachmentList;
	}

	/**
	 * Checks if the given attachment has to be opened automatically. Depends on the automatic open setting and the file extension of the given
	 * attachment object.
	 * 
	 * @param attachment to check for automatic opening.
	 * @return true if the attachment has to be opened automatically, false otherwise.
	 */
	public boolean isToBeOpened(Attachment attachment) throws Exception {
		log.debug("called");

		/*
		 * Initially the attachment is not to be opened.
		 */
		boolean result = false;

		/*
		 * Get the file extension of the attachment.
		 */
		String attachmentFileName = attachment.getFileName();
		// Extensions are compared in lower case with the English locale, so the configured list
		// must be lower case to match.
		String fileExtension = FileUtil.getExt(attachmentFileName).toLowerCase(Locale.ENGLISH);

		// With the switch off nothing is opened, whatever the list holds.
		if(localOptions.getBoolean("EloJ.B.OpenAttachmentConfiguration")) {

			/* The attachment is to be opened if its file extension is one of the configured file extensions. */
			result = (getFileExtensions().contains(fileExtension));
		}

		return result;
	}

	/**
	 * Sets the termination option into model.
	 * 
	 * @param index is the next free index position, where the termination option is stored
	 */
	private void setTerminationOption(int index) {
		log.debug("index=" + index);

		// Marks where the numbered entries stop; entries with higher numbers left from an earlier
		// store are ignored behind it.
		localOptions.setString("EloJ.S.OpenAttachmentConfiguration" + index, "\u00b6END\u00b6");
	}
}
