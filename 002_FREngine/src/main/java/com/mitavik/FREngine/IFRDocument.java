package com.mitavik.FREngine;

/**
* Represents a document
* <p>A document can be as follows:</p>
* <ul style="list-style-type:circle; list-style-position: inside;">
* <li> a file containing one or more pages</li>
* <li> an image consisting of several pages</li>
* </ul>
*/
public final class IFRDocument implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Returns the interface pointer to an IEngine object
	 * @return The IEngine object
	 */
	public native IEngine getApplication();

	/**
	 * Returns the interface pointer to the DocumentContentInfo object
	 * @return The DocumentContentInfo object
	 */
	public native IDocumentContentInfo getDocumentContentInfo();

	/**
	 * Sets the DocumentContentInfo object for a document.
	 * <p>DocumentContentInfo is an object that describes document recognition language, type and analysis mode.</p >
	 */
	public native void setDocumentContentInfo(IDocumentContentInfo value);

	/**
	 * Returns the flushing policy of the unused area of memory
	 */
	public native PageFlushingPolicyEnum getPageFlushingPolicy();

	/**
	 * Sets the flushing policy of the unused area of memory
	 * <p>Can be used only before loading pages</p>
	 * @param value Policy
	 */
	public native void setPageFlushingPolicy(PageFlushingPolicyEnum value);

	/**
	 * Returns the path to the folder designated to store temporary files
	 */
	public native String getTempDir();

	/**
	 * Sets the path to the folder designated to store temporary files.
	 * <p>Used for storing information about the document's pages during document processing.</p>
	 */
	public native void setTempDir(String value);

	/**
	 * Opens an image of a paper document (file)
	 * @param fileName Name of the file being opened
	 * @param prepareImageMode Mode used to prepare the images for processing
	 * @param pageIndexes Page numbers to be included in the document (null = all pages)
	 */
	public native void AddImageFile(String fileName, IPrepareImageMode prepareImageMode, IIntsCollection pageIndexes);

	/**
	 * Opens an image of a paper document (file)
	 * @param fileName Name of the file being opened
	 * @param password Password for the opened file (can be empty)
	 * @param prepareImageMode Mode used to prepare the images for processing
	 * @param pageIndexes Page numbers to be included in the document (null = all pages)
	 */
	public native void AddImageFileWithPassword(String fileName, String password, IPrepareImageMode prepareImageMode, IIntsCollection pageIndexes);

	/**
	 * Opens an image of a paper document (file)
	 * @param fileName Name of the file being opened
	 * @param passwordCallback Callback interface, which should be implemented in the application
	 * @param prepareImageMode Mode used to prepare the images for processing
	 * @param pageIndexes Page numbers to be included in the document (null = all pages)
	 */
	public native void AddImageFileWithPasswordCallback(String fileName, IImagePasswordCallback passwordCallback, IPrepareImageMode prepareImageMode, IIntsCollection pageIndexes);

	/**
	 * Adds an image of a paper or electronic document to a document
	 * @param imageDocument Image document class to connect
	 */
	public native void AddImageDocument(IImageDocument imageDocument);

	/**
	 * Opens an image of a paper document located in a memory buffer
	 * @param data Memory address to read the file from
	 * @param passwordCallback Callback interface, which should be implemented in the application
	 * @param prepareImageMode Mode used to prepare the images for processing
	 * @param pageIndexes Page numbers to be included in the document (null = all pages)
	 * @param fileName Optional file name for auxiliary purposes
	 */
	public native void AddImageFileFromMemory(byte[] data, IImagePasswordCallback passwordCallback, IPrepareImageMode prepareImageMode, IIntsCollection pageIndexes, String fileName);

	/**
	 * Opens an image of a paper document stored in an object implementing the IReadStream interface
	 * @param stream     Object to read data from
	 * @param passwordCallback Callback interface, which should be implemented in the application
	 * @param prepareImageMode Mode used to prepare the images for processing
	 * @param pageIndexes Page numbers to be included in the document (null = all pages)
	 * @param fileName Optional file name for auxiliary purposes
	 */
	public native void AddImageFileFromStream(IReadStream stream, IImagePasswordCallback passwordCallback, IPrepareImageMode prepareImageMode, IIntsCollection pageIndexes, String fileName);

	/**
	 * Opens an image of a paper document stored in an attachment in PDF document
	 * @param attachment Object of attachment
	 * @param passwordCallback Callback interface, which should be implemented in the application
	 * @param prepareImageMode Mode used to prepare the images for processing
	 * @param pageIndexes Page numbers to be included in the document (null = all pages)
	 */
	public native void AddImageFileFromAttachment(IPDFAttachment attachment, IImagePasswordCallback passwordCallback, IPrepareImageMode prepareImageMode, IIntsCollection pageIndexes);

	/**
	 * Splits pages of the existing images into several source images according to ISplitRegions.
	 * @param pageIndexes Indexes of page to process
	 * @param splittingParams Parameters of page splitting
	 * @param objectsExtractionParams Objects extraction parameters
	 * @return Returns information about regions assigned to each new image
	 */
	public native ISplitRegions SplitPages(IIntsCollection pageIndexes, IPageSplittingParams splittingParams, IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Performs page preprocessing, layout analysis and recognition to the document
	 * <p>This method is equivalent to successive calling of Preprocess(), Analyze() and Recognize()</p>
	 * @param processingParams Document processing parameters
	 */
	public native void Process(IDocumentProcessingParams processingParams);

	/**
	 * Performs page preprocessing, layout analysis and recognition to the document
	 * @param pageIndexes Indexes of pages to process
	 * <p>This method is equivalent to successive calling of Preprocess(), Analyze() and Recognize()</p>
	 * @param processingParams Document processing parameters
	 */
	public native void ProcessPages(IIntsCollection pageIndexes, IDocumentProcessingParams processingParams);

	/**
	 * Performs page pre-processing
	 * @param preprocessingParams Image preprocessing parameters
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 * @param recognizerParams Parameters of the IRecognizer object
	 * @param splittingParams Page splitting parameters
	 */
	public native void Preprocess(IPagePreprocessingParams preprocessingParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams, IPageSplittingParams splittingParams);

	/**
	 * Performs preprocessing of an image
	 * @param pageIndexes Indexes of pages to process
	 * @param preprocessingParams Image preprocessing parameters
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 * @param recognizerParams Parameters of the IRecognizer object
	 * @param splittingParams Page splitting parameters
	 */
	public native void PreprocessPages(IIntsCollection pageIndexes, IPagePreprocessingParams preprocessingParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams, IPageSplittingParams splittingParams);

	/**
	 * Performs layout analysis of an image
	 * @param analysisParams Parameters of document's layout analysis
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 * @param recognizerParams Parameters of the IRecognizer object
	 */
	public native void Analyze(IPageAnalysisParams analysisParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams);

	/**
	 * Performs layout analysis of an image
	 * @param pageIndexes Indexes of pages to process
	 * @param analysisParams Parameters of document's layout analysis
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 * @param recognizerParams Parameters of the IRecognizer object
	 */
	public native void AnalyzePages(IIntsCollection pageIndexes, IPageAnalysisParams analysisParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams);

	/**
	 * Performs recognition of an image
	 * @param synthesisSettings Default page synthesis settings
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 */
	public native void Recognize(ISynthesisParamsForPage synthesisSettings, IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Performs recognition of an image
	 * @param pageIndexes Indexes of pages to process
	 * @param synthesisSettings Default page synthesis settings
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 */
	public native void RecognizePages(IIntsCollection pageIndexes, ISynthesisParamsForPage synthesisSettings, IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Synthesizes pages of a document
	 * @param synthesisSettings Settings of page synthesis
	 */
	public native void Synthesize(ISynthesisParamsForDocument synthesisSettings);

	/**
	 * Synthesizes pages of a document
	 * @param pageIndexes Page indexes
	 * @param synthesisSettings Settings of page synthesis
	 */
	public native void SynthesizePages(IIntsCollection pageIndexes, ISynthesisParamsForDocument synthesisSettings);

	/**
	 * Saves document to a file
	 * @param fileName Name of the file to save the document
	 * @param format Format of the document image
	 * @param parameters Parameters of data file export
	 */
	public native void Export(String fileName, FileExportFormatEnum format, Object parameters);

	/**
	 * Saves specified pages of a document to a file
	 * @param fileName Name of the file to save the document
	 * @param format Format of the document image
	 * @param parameters Parameters of data file export
	 * @param pageIndexes Indexes of pages to save
	 * @param warnings Output parameter. Receives warnings that occurred during exporting
	 * @param errors Output parameter. Receives errors that occurred during exporting
	 */
	public native void ExportPages(String fileName, FileExportFormatEnum format, Object parameters, IIntsCollection pageIndexes, Ref<IStringsCollection> warnings, Ref<IStringsCollection> errors);

	/**
	 * Saves document to a folder in several files
	 * @param folderName Path to the saved document folder
	 */
	public native void SaveToFolder(String folderName);

	/**
	 * Loads the document from a folder
	 * @param folderName Path to save the document folder
	 */
	public native void LoadFromFolder(String folderName);

	/**
	 * Exports the document through the given file writer
	 * @param destination Stream to save the document to
	 * @param fileExportFormat  File format of images in document on export
	 * @param parameters Parameters of data file export
	 */
	public native void ExportToMemory(IFileWriter destination, FileExportFormatEnum fileExportFormat, Object parameters);

	/**
	 * Converts the document to the new version
	 * @param documentFolder Path to the folder containing the document in the old format
	 * @param engineVersion  Version from which document structure should be converted to current one
	 */
	public native void ConvertFromOldVersion(String documentFolder, FREngineVersionEnum engineVersion);

	/**
	 * Returns the list of pages from all images added to the document
	 * @return The Pages object
	 */
	public native IFRPages getPages();

	/**
	 * Adds page with specified image index to the document (if pages just added to the FineReader ImageDocument)
	 */
	public native void AddPage(IFRPage page);

	/**
	 * Returns the collection of business cards detected in images
	 * @return The BusinessCards object
	 */
	public native IBusinessCards getBusinessCards();

	/**
	 * A value that indicates whether document structure is out of date (document is converting)
	 */
	public native boolean getDocumentStructureOutOfDate();

	/**
	 * Gets the size of memory allocated for document images.
	 * @return The size of allocated memory, in bytes.
	 */
	public native long getAllocatedSize();

	/**
	 * Opens a new text layer checking and correction operation for the document
	 * @param checkingTextType  Text layer types on document pages <pre>[in]</pre>
	 * @param pageIndexes    Indexes of pages to process <pre>[in]</pre>
	 * @return <b>true</b> if the text layer checker was successfully opened.
	 */
	public native boolean CheckTextLayer(CheckingTextModeEnum checkingTextType, IIntsCollection pageIndexes);

	/**
	 * Returns the collection of attachments of document
	 * @return The collection of attachments of document
	 */
	public native IPDFAttachments getPDFAttachments();

	/**
	 * Returns the collection of names of all PDF fonts used in original document
	 * @return The collection of names of all PDF fonts used in original document
	 */
	public native IStringsCollection getPDFFontNames();

	/**
	 * Returns a plain text of the document
	 * @return The plain text of document
	 */
	public native IPlainText getPlainText();

	/**
	 * Returns basic document language. Basic document language is an arithmetical mode from languages detected for pages. This method may be useful for qualifying badly scanned or multi-lingual documents.
	 * @return The basic document language.
	 */
	public native String getBasicLanguage();

	/**
	 * Returns the interface pointer to the IDetectedLanguages object
	 * @return The interface pointer to the IDetectedLanguages object
	 */
	public native IDetectedLanguages getDetectedLanguages();

	/**
	 * Detects the source file has digital signature
	 * @return True if the source file has digital signature. If for detecting digital signature an error has been occurred false will be returned as well
	 */
	public native boolean getSourceHasDigitalSignature();

	/**
	 * Detects the source file has textual content
	 * @return True if the source file has textual content. If for detecting textual content an error has been occurred false will be returned as well
	 */
	public native boolean getSourceHasTextualContent();

	/**
	 * Returns the Advise cookie
	 * @param sink IFRDocumentEvents object
	 * @return Advise cookie
	 */
	public native long Advise(IFRDocumentEvents sink);

	/**
	 * Deletes the connection previously set by the Advise function
	 * @param dwCookie Cookie, returned by Advise
	 */
	public native void Unadvise(long dwCookie);

	/**
	 * Retrieves an IFRDocument interface pointer from an IFRDocument object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IFRDocument QueryInterface(Object iface) {
		return queryInterface(iface, "{1200103f-0000-1056-976e-008048d53ae3}");
	}

	private static native IFRDocument queryInterface(Object iface, String iid);

	private native void release(long handle);

	/**
	 * Use this method to manually release the object and all the resources used by it
	 */
	public void Release() {
		if ((handle != 0) && (!isDetached)) {
			release(handle);
			handle = 0;
		}
	}

	/**
	 * Implements {@link java.lang.AutoCloseable.close} method
	 */
	@Override
	public void close() {
		Release();
	}

	/**
	 * Set detach flag. Once detached, the wrapper will not release the handle it holds.
	 */
	public void detach() {
		isDetached = true;
	}

	/**
	 * Return handle of the object
	 * @return the handle
	 */
	@Override
	public int hashCode() {
		return (int)handle;
	}

	/**
	 * Checks if the saved handles of the two objects are equal
	 */
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		IFRDocument left = this;
		IFRDocument right = (IFRDocument)obj;

		return left.handle == right.handle;
	}

	@Override
	public boolean equals(Object obj) {
		return equal(obj);
	}

	private IFRDocument(long handle) {
		this.handle = handle;
		isDetached = false;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}
}
