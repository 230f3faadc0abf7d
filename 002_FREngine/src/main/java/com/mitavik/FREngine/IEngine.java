package com.mitavik.FREngine;

/**
 * Engine interface.
 */
public final class IEngine implements AutoCloseable {

    /**
     * Load FRE module
     * @param nModuleId Module ID
     */
    public native void LoadModule(FREngineModuleEnum nModuleId);

    /**
     * Loads configuration files (profile and layout pool) from the disk.<br/>
     * @param configurationPath Path to the directory where the configuration files are located
     */
    public native void LoadProfile(String configurationPath);

    /**
     * Loads one of the predefined profiles into the engine.
     * @param profileName Name of the predefined profile to use
     */
    public native void LoadPredefinedProfile(String profileName);

    /**
     * Is PDF file scanned or contains text
     * @param fileName Name of the file
     * @param passwordCallback An IImagePasswordCallback object pointer containing a callback function that 
     * will be called if password for the pdf file is needed
     * @return True if pdf file has text info
     */
    public native boolean IsPdfWithTextualContent(String fileName, IImagePasswordCallback passwordCallback);

    /**
     * Is PDF in the stream scanned or contains text
     * @param imageStream The stream with image data
     * @param passwordCallback An IImagePasswordCallback object pointer containing a callback function that 
     * will be called if password for the pdf file is needed
     * @return True if pdf in the stream has text info
     */
    public native boolean IsPdfWithTextualContentFromStream(IReadStream imageStream, IImagePasswordCallback passwordCallback);

    public native IClassificationEngine CreateClassificationEngine();

    public native IMrzProcessingParams CreateMrzProcessingParams();

    public native ISortingBlocksParams CreateSortingBlocksParams();

    public native IComparator CreateComparator();

    public native IMrzXmlExportParams CreateMrzXmlExportParams();

    public native IMrzJsonExportParams CreateMrzJsonExportParams();

    public native IPageMargins CreatePageMargins();

    public native ILayout CreateLayoutFromStream(IReadStream stream);

    public native IBusinessCardSynthesisParams CreateBusinessCardSynthesisParams();

    public native boolean ReleaseOnlineLicense(int useIdleTimeOut);

    public native boolean IsPdfPortfolio(String imagePath, IImagePasswordCallback passwordCallback);

    public native boolean IsPdfPortfolioFromStream(IReadStream imageStream, IImagePasswordCallback passwordCallback);

    public native ITrainingImagesCollection CreateTrainingImagesCollection();

    public native ITextOrientation CreateTextOrientation();

    public native IHyperlink CreateHyperlink();

    /**
     * Creates user pattern with specified filePath and default pattern name
     * @param filePath Path of the new pattern file
     */
    public native void CreateEmptyUserPattern(String filePath);

    /**
     * Create page splitting parameters
     * @return Page splitting parameters object
     */
    public native IPageSplittingParams CreatePageSplittingParams();

    /**
     * Create empty page detection parameters
     * @return Empty page detection parameters object
     */
    public native IEmptyPageDetectionParams CreateEmptyPageDetectionParams();

    public native IMultipageImageWriter CreateMultipageImageWriter(String outputFile, ImageFileFormatEnum nImageFormat, Object formatParams);

    public native IPngExtendedParams CreatePngExtendedParams();

    public native void SetParallelProcessingCallback(IParallelProcessingCallback value);

    /**
     * Creates file for document results export.
     * @param outputFile Output file name
     * @param outputFormat Output file format
     * @param formatParams Format-specific parameters of export
     * @return File writer object
     */
    public native IExportFileWriter CreateExportFileWriter(String outputFile, FileExportFormatEnum outputFormat, Object formatParams);

    public native ITextLayerInjectionParams CreateTextLayerInjectionParams();

    /**
     * Loads the image document from the disk.
     * @param inputFile Input file name
     * @return Image document object
     */
    public native IImageDocument LoadImageDoc(String inputFile);

    public native void PrepareBitmap(long hBmp, String cacheFolder, int pageIndex, int snapshotId, IPrepareImageMode prepareImageMode);

    public native IImageDocument OpenBitmap(long hBmp, int pageIndex, int snapshotId, IPrepareImageMode mode);

    public native void PrepareBitmapBits(BitmapBitsFormatEnum bitmapBitsFormat, int width, int height, int bytesPerLine, int rotation, int resolutionX, long bitmapBits, String cacheFolder, IPrepareImageMode prepareImageMode);

    public native IImageDocument OpenBitmapBits(BitmapBitsFormatEnum bitmapBitsFormat, int width, int height, int bytesPerLine, int rotation, int resolutionX, long bitmapBits, IPrepareImageMode prepareImageMode);

    public native void PrepareDib(long hBitmap, String cacheFolder, int nResolutionX, int nResolutionY, IPrepareImageMode prepareImageMode);

    public native IImageDocument OpenDib(long hBitmapInfo, int nResolutionX, int nResolutionY, IPrepareImageMode prepareImageMode);

    public native IImageDocument LoadImageDocFromMemory(byte[] memory);

    public native IImageDocument LoadImageDocFromFile(String inputFile);

    public native IImageDocument OpenImageFileFromMemory(byte[] memory, IImagePasswordCallback passwordCallback, IPrepareImageMode prepareImageMode, String cacheFolder);

    public native void StartLogging(String logFile, boolean addTimer);

    public native void StopLogging();

    public native void ResetTimers();

    public native void DumpTimers(String outputPath);

    /**
     * Full cycle recognition
     * @param imageFile Name of the file that will be opened for recognition
     * @param prepareImageMode Image preparation mode
     * @param processingParams Recognition params for document
     * @param saveFormat Format of file where recognition results will be saved
     * @param formatParams Parameters of different formats
     * @param passwordCallback Callback that will be called if password for the image file is needed
     * @param outputFile Name of the file where recognition results will be saved
     */
    public native void RecognizeImageFile(String imageFile, IPrepareImageMode prepareImageMode, IDocumentProcessingParams processingParams, FileExportFormatEnum saveFormat, Object formatParams, IImagePasswordCallback passwordCallback, String outputFile);

    /**
     * Converts the predefined languages set of values to MS LCID constants.
     * @param nLanguage LanguageIdEnum value which should be converted
     * @return Corresponding MS LCID constant
     */
    public native int ConvertLanguageIdToLCID(LanguageIdEnum nLanguage);

    /**
     * Converts MS LCID constants to the predefined languages set of values.
     * @param nLCID LCID value which should be converted
     * @return Corresponding predefined language constant
     */
    public native LanguageIdEnum ConvertLCIDToLanguageId(int nLCID);

    public native int GetNumberOfPagesInImageFile(String imageFile, IImagePasswordCallback passwordCallback);

    /**
     * Edits user pattern
     * @param filePath Path of the pattern file
     */
    public native void EditUserPattern(String filePath);

    /**
     * Trains user pattern
     * @param trainingFile Path of the file with images
     * @param trainingImages A collection of IImageDocument objects containing training images
     * @param outputFile Path of the output file. The pattern has the same file path if it is ""
     * @param nReserved Just reserved, now
     * @param textType Text type
     */
    public native void TrainUserPattern(String trainingFile, ITrainingImagesCollection trainingImages, String outputFile, int nReserved, TextTypeEnum textType);

    public native void MergePatterns(IStringsCollection patterns, String patternOutput);

    /**
     * Creates synthesis params for document that determine the way the document is displayed during the synthesis.
     * @return Synthesis params for document
     */
    public native ISynthesisParamsForDocument CreateSynthesisParamsForDocument();

    public native IObjectsExtractionParams CreateObjectsExtractionParams();

    public native IOrientationDetectionParams CreateOrientationDetectionParams();

    public native IPrepareImageMode CreatePrepareImageMode();

    public native IJpegExtendedParams CreateJpegExtendedParams();

    public native ITiffExtendedParams CreateTiffExtendedParams();

    public native IPDFExportParams CreatePDFExportParams();

    public native IRTFExportParams CreateRTFExportParams();

    public native ITextExportParams CreateTextExportParams();

    public native IXLExportParams CreateXLExportParams();

    public native IHTMLExportParams CreateHTMLExportParams();

    /**
     * Creates the XML export params and returns the pointer to the newly created object
     * @return XML export params
     */
    public native IXMLExportParams CreateXMLExportParams();

    /**
     * Creates PowerPoint export params and returns the pointer to the newly created object
     * @return PowerPoint export params
     */
    public native IPPTExportParams CreatePPTExportParams();

    /**
     * Creates Alto export params and returns the pointer to the newly created object
     * @return Alto export params
     */
    public native IAltoExportParams CreateAltoExportParams();

    public native IEBookExportParams CreateEBookExportParams();

    /**
     * Creates XPS export params and returns the pointer to the newly created object.
     * @return XPS export params
     */
    public native IXPSExportParams CreateXPSExportParams();

    /**
     * Creates a new empty Region object and returns the pointer to that object
     * @return New region object
     */
    public native IRegion CreateRegion();

    public native IImageModification CreateImageModification();

    /**
     * Creates Rectangle object and returns the pointer to that object
     * @param nLeft Rect left
     * @param nTop Rect top
     * @param nRight Rect right
     * @param nBottom Rect bottom
     * @return New rectangle object
     */
    public native IFRRectangle CreateRectangle(int nLeft, int nTop, int nRight, int nBottom);

    public native IPoint CreatePoint(int x, int y);

    /**
     * Creates character parameters object
     * @return Char params object
     */
    public native ICharParams CreateCharParams();

    /**
     * Creates paragraph parameters object
     * @return Paragraph params
     */
    public native IParagraphParams CreateParagraphParams();

    /**
     * Creates strings collection
     * @return Strings collection
     */
    public native IStringsCollection CreateStringsCollection();

    /**
     * Creates INTs collection
     * @return INTs collection
     */
    public native IIntsCollection CreateIntsCollection();

    /**
     * Creates new region collection
     * @return New region collection
     */
    public native IRegionsCollection CreateRegionsCollection();

    public native IScanManager CreateScanManager(boolean bLicenseReleaseTimeout);

    /**
     * Return pointer to Language Database.
     * @return Language database
     */
    public native ILanguageDatabase CreateLanguageDatabase();

    /**
     * Get ability to perform recognition of many documents sequentially
     * @return Page and batch processor
     */
    public native IBatchProcessor CreateBatchProcessor();

    /**
     * Creates an FRDocument.
     * @return FRDocument
     */
    public native IFRDocument CreateFRDocument();

    /**
     * Creates an FRDocument with an opened image file and returns the pointer to the new document.
     * @param imageFile Path to the image file
     * @param prepareImageMode Image preparation mode
     * @return New FRDocument object
     */
    public native IFRDocument CreateFRDocumentFromImage(String imageFile, IPrepareImageMode prepareImageMode);

    public native IDocumentInformationDictionary CreateDocumentInformationDictionary();

    public native ITrainingImage CreateTrainingImage();

    public native MessagesLanguageEnum getMessagesLanguage();

    /**
     * Write method for property MessagesLanguage
     * @param newValue Language to be used for message display
     */
    public native void setMessagesLanguage(MessagesLanguageEnum newValue);

    public native long getParentWindow();

    /**
     * Write method for property ParentWindow
     * @param newValue HWND of the parent app
     */
    public native void setParentWindow(long newValue);

    public native String getApplicationTitle();

    /**
     * Write method for property ApplicationTitle
     * @param newValue Title of the calling application
     */
    public native void setApplicationTitle(String newValue);

    public native String getPath();

    public native IMultiProcessingParams getMultiProcessingParams();

    /**
     * Returns collection of predefined recognition languages available on all licenses currently linked to application.
     * @return Collection of predefined languages available in all linked licenses
     */
    public native IPredefinedLanguages getPredefinedLanguages();

    public native int getRecognitionSpeedLimit();

    /**
     * Write method for property RecognitionSpeedLimit
     * @param newValue Limit in milliseconds
     */
    public native void setRecognitionSpeedLimit(int newValue);

    public native int getTotalObjectsCount();

    public native String getVersion();

    /**
     * Returns collection of all predefined recognition languages that are supported by FREngine.
     * @return Collection of all predefined languages that are supported by FREngine
     */
    public native IPredefinedLanguages getAvailablePredefinedLanguages();

    public native boolean getAutoCleanRecognizerSession();

    /**
     * Write method for property AutoCleanRecognizerSession
     * @param newValue PerformAutoCleanRecognizerSession flag
     */
    public native void setAutoCleanRecognizerSession(boolean newValue);

    public native void CleanRecognizerSession();

    public native void InjectTextLayer(String InputImageFileName, String OutputName, IImagePasswordCallback PasswordCallback, IPrepareImageMode PrepareImageMode, IDocumentProcessingParams DocumentProcessingParams, IIntsCollection pPagesIndices, IProcessingEvents pEventSource, ITextLayerInjectionParams TextLayerInjectionParams);

    /**
     * Return current license.<br/>May return NULL if there's no valid current license for engine (trial license case).
     * @return Current license
     */
    public native ILicense getCurrentLicense();

    /**
     * Enumerate engine available license Ids
     * @param application Application name
     * @param version Application version
     * @return A collection of Lkeys available in the application with specified name and version
     */
    public native ILicenses GetAvailableLicenses(String application, String version);

    /**
     * Set current license to a specified one
     * @param lKey License to make current
     * @param saveToRegistry Save license Id to registry
     */
    public native void SetCurrentLicense(ILicense lKey, boolean saveToRegistry);

    /**
     * Set callback that will be used to notify about network connection errors during licensing server operations
     * @param callback Callback object pointer
     */
    public native void SetLicensingConnectionRecoveryCallback(ILicensingConnectionRecoveryCallback callback);

    /**
     * Forces licensing system to restart it's operation
     * @return True if licensing client was restarted; false if there is no need to restart
     */
    public native boolean RestartLicensing();

    /**
     * Creates document processing params that determine the behavior of the recognition process.
     * @return Document processing params
     */
    public native IDocumentProcessingParams CreateDocumentProcessingParams();

    public native IPageProcessingParams CreatePageProcessingParams();

    public native IPagePreprocessingParams CreatePagePreprocessingParams();

    public native IPageAnalysisParams CreatePageAnalysisParams();

    public native ITableAnalysisParams CreateTableAnalysisParams();

    public native IRecognizerParams CreateRecognizerParams();

    public native IBarcodeParams CreateBarcodeParams();

    public native IImageProcessingParams CreateImageProcessingParams();

    public native ISynthesisParamsForPage CreateSynthesisParamsForPage();

    public native long MarshalInterface();

    public static native IEngine UnmarshalInterface(long packedRef);

    public static IEngine QueryInterface(Object unknown) {
        return queryInterface(unknown, "{12001031-0000-1056-976e-008048d53ae3}");
    }

    public void Release() {
        if (handle != 0 && !isDetached) {
            this.release(handle);
            handle = 0;
        }
    }

    @Override
    public void close() {
        Release();
    }

    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        return (int)handle;
    }

    @Override
    public boolean equals(Object obj) {
        return equal(obj);
    }

    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IEngine other = (IEngine)obj;
        return handle == other.handle;
    }

    private IEngine(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IEngine queryInterface(Object unknown, String iid);
    private native void release(long unknown);

    private long handle;
    private boolean isDetached;

    @Override
    protected void finalize() throws Throwable {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }

}
