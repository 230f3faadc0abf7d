package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Row positions in selectIntrayRow and row numbers in selectIntrayFiles may differ in base; only
 * the latter is stated as 1-indexed.
 */
public interface IIntray extends IDispatch {

	/**
	 * COM identity of this interface; keep it stable for existing clients.
	 */
	public static final String INTERFACE_IDENTIFIER = "{4515c27e-294e-4f70-bc9d-754e078f6198}";

	/**
	 * Selects the intray entry line in the row at the given position.
	 */
	void selectIntrayRow(Int32 rowPosition);

	/**
	 * Selects all intray entry lines.
	 */
	void selectAllIntrayRows();

	/**
	 * Unselects all intray entry lines.
	 */
	void unselectAllIntrayRows();

	/**
	 * Returns the name of the selected intray entry line.
	 *
	 * @return document name
	 */
	BStr getSelectedIntrayFile();

	/**
	 * Opens the scanning dialog and scans a single page document.
	 */
	void scanSinglePage();

	/**
	 * Opens the scanning dialog and scans a multi page document.
	 */
	void scanMultiPage();

	/**
	 * Returns the number of all intray entry lines.
	 *
	 * @return number of all intray entry lines
	 */
	Int32 getNumberOfIntrayFiles();

	/**
	 * Adds a document file to the given archive by using a dialog.
	 *
	 * @param fileName
	 * @param path
	 * @param maskId
	 * @return object ID
	 */
	Int32 addDocumentFileToArchive(BStr fileName, BStr path, BStr maskId);

	/**
	 * Adds a document file to the parent object id.
	 *
	 * @param id
	 * @param fileName
	 * @param path
	 * @param maskName
	 * @return object ID
	 */
	Int32 addDocumentFileToParent(Int32 id, BStr fileName, BStr path, BStr maskName);

	/**
	 * Adds a document file to the intray.
	 *
	 * @param path
	 * @return the file name of the intray entry
	 */
	BStr addDocumentFileToIntray(BStr path);

	/**
	 * Adds a document file to the parent object id defined by a client path.
	 *
	 * @param fileName
	 * @param path
	 * @param maskName
	 * @param parent
	 * @return object ID
	 */
	Int32 addDocumentFileToArchivePath(BStr fileName, BStr path, BStr maskName, BStr parent);

	/**
	 * Sets a value which determines whether the index dialog is shown on intray add.
	 *
	 * @param show
	 */
	void setShowIndexDialog(VariantBool show);

	/**
	 * Adds an attachment to the archive.
	 *
	 * @param path
	 * @param objectId
	 * @return whether the operation succeeded
	 */
	VariantBool addDocumentFileAsAttachment(BStr path, Int32 objectId);

	/**
	 * Sets the value of an index field (line) denoted by the given row number.
	 *
	 * @param row
	 * @param fieldNo
	 * @param line
	 * @param value
	 * @return whether the operation succeeded
	 */
	VariantBool setIndexFieldInIntray(BStr row, Int32 fieldNo, Int32 line, BStr value);

	/**
	 * Sets the name – externally visible name – of the intray entry denoted by the given row number.
	 *
	 * @param row
	 * @param name
	 * @return whether the operation succeeded
	 */
	VariantBool setNameInIntray(BStr row, BStr name);

	/**
	 * Sets the (external) date of an intray entry denoted by the given row number.
	 *
	 * @param row
	 * @param date
	 * @return whether the operation succeeded
	 */
	VariantBool setDateInIntray(BStr row, BStr date);

	/**
	 * Selects the specified intray entries.
	 *
	 * @param rowNumbers
	 *            1-indexed ROW NUMBERS (csv) !!!
	 * @return whether the operation succeeded
     */
	public VariantBool selectIntrayFiles(BStr rowNumbers);

	/**
	 * Returns the folder backing the intray as a path string.
	 */
	BStr getIntrayDirectoryPath();

	/**
	 * Returns whether the intray view could be reloaded.
	 */
	public VariantBool refreshIntray();

}
