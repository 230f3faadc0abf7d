package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface IDocument extends IDispatch
{
	/**
	 * COM identity of this interface; callers bind to it, so it must stay stable.
	 */
	public static final String INTERFACE_IDENTIFIER = "{0b5b23b0-0e83-48d3-83bc-3a08770ecaa1}";

	/**
	 * Origin codes returned by getFileOrigin; values 1 to 4 are the current archive, 5 to 8 the
	 * same folders of another archive.
	 */
	public static final Int32 UNKNOWN_ORIGIN = new Int32(0);
	public static final Int32 CURRENT_CHECKOUT = new Int32(1);
	public static final Int32 CURRENT_DOC_CACHE = new Int32(2);
	public static final Int32 CURRENT_INTRAY = new Int32(3);
	public static final Int32 CURRENT_TEMP = new Int32(4);
	public static final Int32 FOREIGN_CHECKOUT = new Int32(5);
	public static final Int32 FOREIGN_DOC_CACHE = new Int32(6);
	public static final Int32 FOREIGN_INTRAY = new Int32(7);
	public static final Int32 FOREIGN_TEMP = new Int32(8);

	/**
	 * Result codes of checkInDocument; 0 here means success, while in the origin codes above 0
	 * means unknown.
	 */
	public static final Int32 CHECKIN_SUCCESS = new Int32(0);
	public static final Int32 CHECKIN_ERROR = new Int32(1);
	public static final Int32 FILE_IS_NOT_IN_CHECKOUT_DIR = new Int32(2);

	/**
     * Checks in the selected document.
     */
    public void checkInSelectedDocument();

    /**
     * Checks out the selected document.
     */
    public void checkOutSelectedDocument();

    /**
     * Checks out the specified object id.
     * 
     * @param objectId
     * @return absolute path of the checked out file.
     */
    public BStr checkOutDocument(Int32 objectId);

    /**
     * Opens the selected document with its corresponding external application.
     */
    public void openSelectedDocument();

    /**
     * Prints the selected document.
     */
    public void printSelectedDocument();

    /**
     * Sends the selected document via mail.
     * 
     * @param recipient
     * @return whether the operation succeeded
     */
    public VariantBool sendSelectedDocument(BStr recipient);

    /**
     * Adds the given file as attachment to the selected document.
     * 
     * @param filePath -
     *        the absolute path of the file being added
     * @return whether the operation succeeded
     */
    public VariantBool addAttachmentToSelectedDocument(BStr filePath);

    /**
     * Removes the attachment of the selected document.
     */
    public void removeAttachmentOfSelectedDocument();

    /**
     * Activates the attached file of the selected document.
     */
    public void activateAttachmentOfSelectedDocument();

    /**
     * Returns the object ID of the selected document.
     * 
     * @return object ID
     */
    public Int32 getSelectedDocumentId();

    /**
     * Returns the name of the selected document.
     * 
     * @return object name
     */
    public BStr getSelectedDocumentName();

	/**
     * Returns the origin of the given file.
     * 
     * @param absoluteFilePath
     *            the path of the file
     * @return the file origin or <code>IDocument.UNKNOWN_ORIGIN</code> if the origin could not be determined
     */
	public Int32 getFileOrigin(BStr absoluteFilePath);

	/**
	 * Result is one of CHECKIN_SUCCESS, CHECKIN_ERROR or FILE_IS_NOT_IN_CHECKOUT_DIR.
	 */
	public Int32 checkInDocument(BStr path, BStr fileName);

	/**
	 * Returns the path of the copy as a string.
	 */
	public BStr createTempCopy(Int32 id);

	/**
	 * The hash is returned as a string and can be passed to ISearch.searchByMD5Hash.
	 */
	public BStr getMD5Hash(BStr path);

	/**
     * Returns all links to the specified object id.
     * 
     * @param objectId
     * @return object ids (CSV)
     */
    BStr getLinks(Int32 objectId);

    /**
     * Returns all file paths of all attachments of the specified object id.
     * 
     * @param objectId
     * @return paths (CSV)
     */
    BStr getAttachmentFilePaths(Int32 objectId);
}
