package com.mitavik.FREngine;

/**
* Represents a document page
* <p>A Document object contains a set of pages (Pages object).</p>
*/
public final class IFRPage implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Retrieves a reference to the IImageDocument object, which represents the image of the page
	 * @return The ImageDocument object
	 */
	public native IImageDocument getImageDocument();

	/**
	 * Returns a reference to the FRDocument object to which the page belongs
	 * @return The FRDocument object
	 */
	public native IFRDocument getDocument();

	/**
	 * Returns a reference to the IEngine object that created this page
	 * @return The IEngine object
	 */
	public native IEngine getApplication();

	/**
	 * Retrieves the layout of a page.
	 * On read, either returns the object that represents a layout (when document is analyzed)
	 * or throws EngineError.InvalidOperation exception (when document is not analyzed).
	 * On write, if the new value is not the same as returned by getLayout property,
	 * pages will be set as Analyzed.
	 */
	public native ILayout getLayout();

	/**
	 * sets the layout of a page.
	 * On read, either returns the object that represents a layout (when document is analyzed)
	 * or throws EngineError.InvalidOperation exception (when document is not analyzed).
	 * On write, if the new value is not the same as returned by getLayout property,
	 * pages will be set as Analyzed.
	 */
	public native void setLayout(ILayout layout);

	/**
	 * Returns original image path, path to source file name for a recognized page
	 * @return Original image path, path to source file name for a recognized page
	 */
	public native String getSourceImagePath();

	/**
	 * Returns page index in original file
	 * @return Page index in original file or -1 if the page is not from original file
	 */
	public native int getSourceFilePageIndex();

	/**
	 * Detects whether the source file has digital signature
	 * @return True if the source file has digital signature
	 */
	public native boolean getSourceHasDigitalSignature();

	/**
	 * A value that indicates whether page structure is out of date (page is converting)
	 */
	public native boolean getPageStructureOutOfDate();

	/**
	 * Preprocesses, analyzes and recognizes page
	 */
	public native void PreprocessAnalyzeRecognize(IPageProcessingParams settings);

	/**
	 * Performs preprocessing of an image (steps 1, 2)
	 * @param preprocessingParams Image preprocessing parameters
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 * @param recognizerParams Parameters of the IRecognizer object
	 */
	public native void Preprocess(IPagePreprocessingParams preprocessingParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams);

	/// Corrects skew and fixes geometrical distortions (if such are detected) of a page image (step 1)
	public native void CorrectGeometricalDistortions(IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Detects page orientation
	 * @param orientationDetectionParams
	 * @param objectsExtractionParams Parameters of finding objects on the page image
	 * @param recognizerParams Parameters of recognition
	 * @return Structure containing information about page orientation
	 */
	public native ITextOrientation DetectOrientation(IOrientationDetectionParams orientationDetectionParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams);

	/**
	 * Detects image resolution (dpi only)
	 * @param objectsExtractionParams Recognized objects extraction parameters
	 * @param minResolution Lower bound for resolution search
	 * @param maxResolution Upper bound for resolution search
	 * @return Rough estimation of image resolution
	 */
	public native int DetectResolution(IObjectsExtractionParams objectsExtractionParams, int minResolution, int maxResolution);

	/**
	 * Analyzes page layout and calculates position of the page splitting line if necessary
	 * @param objectsExtractionParams Objects extraction parameters
	 * @param textOrientation An object containing information about text orientation on the page image
	 * @param currentDirection Receives splitting direction: no splitting, horizontal or vertical splitting
	 * @param splitPosition Receives coordinate of page splitting
	 * @param splitLineWidth Receives width of the splitting line, or 0 if splitting is not recommended
	 */
	public native void FindPageSplitPosition(IObjectsExtractionParams objectsExtractionParams, ITextOrientation textOrientation, Ref<PageSplitDirectionEnum> currentDirection, Ref<Integer> splitPosition, Ref<Integer> splitLineWidth);

	/// Performs document image layout analysis: dividing the image into small image blocks (step 2)
	public native void Analyze(IPageAnalysisParams pageAnalysisParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams);

	/**
	 * Performs barcode detection
	 * @param objectsExtractionParams Objects extraction parameters
	 */
	public native void ExtractBarcodes(IBarcodeParams barcodeParams, IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Performs document image layout analysis in the specified region
	 * @param region The areas to analyze
	 * @param objectsExtractionParams Objects extraction parameters
	 */
	public native void AnalyzeRegion(IRegion region, IPageAnalysisParams pageAnalysisParams, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams);

	/**
	 * Performs layout analysis of the specified table
	 * @param tableIndex The index of the table to analyze
	 * @param objectsExtractionParams Objects extraction parameters
	 */
	public native void AnalyzeTable(int tableIndex, IPageAnalysisParams tableAnalysisSettings, IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams);

	/**
	 * Recognizes the whole page image using the blocks obtained from the layout analysis process and recognition parameters defined by the BlockSynthesisSettings parameter NOTE: In order to recognize document blocks, it is necessary to perform document image layout analysis beforehand
	 * @param blockSynthesisSettings Default page block synthesis settings
	 * @param objectsExtractionParams Objects extraction parameters
	 */
	public native void Recognize(ISynthesisParamsForPage blockSynthesisSettings, IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Recognizes the page image using the specified blocks obtained from the layout analysis process and recognition parameters defined by the BlockSynthesisSettings parameter NOTE: In order to recognize document blocks, it is necessary to perform document image layout analysis beforehand
	 * @param blockIndexes Indexes of blocks within the image you want to recognize
	 * @param blockSynthesisSettings Page block synthesis settings
	 * @param objectsExtractionParams Objects extraction parameters
	 */
	public native void RecognizeBlocks(IIntsCollection blockIndexes, ISynthesisParamsForPage blockSynthesisSettings, IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Synthesizes the page and saves it to a file
	 * @param pageSynthesisSettings Page synthesis settings
	 */
	public native void Synthesize(ISynthesisParamsForDocument pageSynthesisSettings);

	/**
	 * Synthesizes and saves page to a file
	 * @param fileName Name of the file to save the page to
	 * @param format Export format and its parameters
	 * @param pageSynthesisSettings Page synthesis settings
	 */
	public native void Export(String fileName, FileExportFormatEnum format, Object pageSynthesisSettings);

	/**
	 * Releases FRPage data from memory
	 * <p>After its call, FRPage data is loaded back by the FRPage object whenever necessary (block access, result save, etc.)</p>
	 */
	public native boolean Flush(boolean running);

	/**
	 * A value that indicates whether Undo() and Redo() methods are available
	 */
	public native boolean getUndoSupport();

	/**
	 * A value that indicates whether Undo() and Redo() methods are available
	 */
	public native void setUndoSupport(boolean value);

	/**
	 * Cancels the last operation changing the page structure
	 * <p>This method is available only if UndoSupport property is true</p>
	 */
	public native void Undo();

	/**
	 * Restores the operation canceled by Undo method
	 * <p>This method is available only if UndoSupport property is true</p>
	 */
	public native void Redo();

	/**
	 * Returns a value that indicates whether Undo() method is available
	 * @return A value that indicates whether Undo() method is available
	 */
	public native boolean getCanUndo();

	/**
	 * Returns a value that indicates whether Redo() method is available
	 * @return A value that indicates whether Redo() method is available
	 */
	public native boolean getCanRedo();

	/**
	 * Updates page blocks in case their right and left sides in a line have identical horizontal coordinates (necessary, for example, after you resize the blocks)
	 */
	public native void Update();

	/**
	 * Synthesizes the page image regions that represent one business card and saves it as a business card
	 * @param region Page image regions that represent a business card
	 * @return Business card
	 */
	public native IBusinessCard SynthesizeBusinessCard(IRegion region);

	/**
	 * Synthesizes the page image regions that represent one business card and saves it as a business card.
	 * @param region Page image regions that represent a business card
	 * @param synthesisParams Business card synthesis parameters
	 * @return Business card
	 */
	public native IBusinessCard SynthesizeBusinessCardEx(IRegion region, IBusinessCardSynthesisParams synthesisParams);

	/**
	 * Returns the collection of business cards detected on the image
	 * @return The BusinessCards object
	 */
	public native IBusinessCards getBusinessCards();

	/**
	 * Returns a plain text of page
	 * @return The plain text of page
	 */
	public native IPlainText getPlainText();

	/**
	 * Returns basic page language
	 * @return The basic page language.
	 */
	public native String getBasicLanguage();

	/**
	 * Returns the interface pointer to the IDetectedLanguages object
	 * @return The interface pointer to the IDetectedLanguages object
	 */
	public native IDetectedLanguages getDetectedLanguages();

	/**
	 * Learns textual characters from current page under current Mark for current recognize parameter
	 * @param objectsExtractionParams Objects extraction parameters
	 */
	public native void LearnCheckmarks(IObjectsExtractionParams objectsExtractionParams);

	/**
	 * Add the word to specified cache dictionary
	 * @param recognizerParams Parameters of Recognizer that read current word
	 * @param word  The word to add <pre>[in]</pre>
	 * @param details  Detailed info for word recognition <pre>[in]</pre>
	 */
	public native void AddWordToCacheDictionary(IRecognizerParams recognizerParams, String word, int details);

	/**
	 * add words to specified cache dictionary
	 * @param recognizerParams Parameters of Recognizer that read current word
	 * @param words  The words to add <pre>[in]</pre>
	 * @param details  Detailed info for words recognition <pre>[in]</pre>
	 */
	public native void AddWordsToCacheDictionary(IRecognizerParams recognizerParams, IStringsCollection words, IIntsCollection details);

	/**
	 * clean cache dictionary
	 * @param recognizerParams Parameters of Recognizer that read current word
	 */
	public native void CleanCacheDictionary(IRecognizerParams recognizerParams);

	/**
	 * Returns true if there are all chances for this page to be empty.
	 * @param objectsExtractionParams Parameters of objects extraction
	 * @param recognizerParams Parameters of recognition
	 * @param emptyPageDetectionParams Parameters for empty page detection
	 * @return true if there are all chances for this page to be empty else false
	 */
	public native boolean IsEmpty(IObjectsExtractionParams objectsExtractionParams, IRecognizerParams recognizerParams, IEmptyPageDetectionParams emptyPageDetectionParams);

	/**
	 * Performs MRZ recognition
	 * @param settings MRZ recognition parameters
	 */
	public native IMrzData ExtractMrz(IMrzProcessingParams settings);

	/**
	 * Returns the advise cookie
	 * @param eventsSink IFRPageEvents object
	 * @return Advise cookie
	 */
	public native long Advise(IFRPageEvents eventsSink);

	/**
	 * Deletes the connection previously set by the Advise function
	 * @param adviseCookie Cookie, returned by Advise
	 */
	public native void Unadvise(long adviseCookie);

	/**
	 * Retrieves an IFRPage interface pointer from an IFRPage object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IFRPage QueryInterface(Object iface) {
		return queryInterface(iface, "{12001041-0000-1056-976e-008048d53ae3}");
	}

	private static native IFRPage queryInterface(Object iface, String iid);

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
	@Override
	public boolean equals(Object obj) {
		return equal(obj);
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

		IFRPage left = this;
		IFRPage right = (IFRPage)obj;

		return left.handle == right.handle;
	}

	private IFRPage(long handle) {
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
