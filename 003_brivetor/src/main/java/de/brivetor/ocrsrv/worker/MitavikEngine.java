/*
 * Wraps an embedded OCR engine behind the OcrEngine interface and runs each request in two phases
 * that share the per-request currentState. init loads the native engine, retrying until it
 * succeeds, then sets multiprocessing and the default profile. preprocessFile selects the profile,
 * builds fresh state, loads the input image into an engine document and preprocesses it so the
 * page count is known. recognizeFile, which must follow, either processes the whole document and
 * exports a PDF or analyses pages one by one into a text, XML, binary or zip output file, and
 * always releases the state. A static counter shared by all instances counts successful inits so
 * that done deinitializes the engine only when the last user finishes.
 */
package de.brivetor.ocrsrv.worker;

import com.mitavik.FREngine.Engine;
import com.mitavik.FREngine.FileExportFormatEnum;
import com.mitavik.FREngine.IDocumentProcessingParams;
import com.mitavik.FREngine.IEngine;
import com.mitavik.FREngine.IFRDocument;
import com.mitavik.FREngine.IFRPage;
import com.mitavik.FREngine.IFRPages;
import com.mitavik.FREngine.IImage;
import com.mitavik.FREngine.IImageDocument;
import com.mitavik.FREngine.IMultiProcessingParams;
import com.mitavik.FREngine.IObjectsExtractionParams;
import com.mitavik.FREngine.IPDFExportParams;
import com.mitavik.FREngine.IPageAnalysisParams;
import com.mitavik.FREngine.IPagePreprocessingParams;
import com.mitavik.FREngine.IPageProcessingParams;
import com.mitavik.FREngine.IPlainText;
import com.mitavik.FREngine.IPredefinedLanguage;
import com.mitavik.FREngine.IPredefinedLanguages;
import com.mitavik.FREngine.IPrepareImageMode;
import com.mitavik.FREngine.IRecognizerParams;
import com.mitavik.FREngine.IRegion;
import com.mitavik.FREngine.ISynthesisParamsForPage;
import com.mitavik.FREngine.MultiProcessingModeEnum;
import com.mitavik.FREngine.PDFAComplianceModeEnum;
import com.mitavik.FREngine.PDFExportModeEnum;
import com.mitavik.FREngine.PDFExportScenarioEnum;
import com.mitavik.FREngine.PDFMRCModeEnum;
import com.mitavik.FREngine.PageFlushingPolicyEnum;
import com.mitavik.FREngine.RotationTypeEnum;
import com.mitavik.FREngine.ThreeStatePropertyValueEnum;
import com.google.gson.Gson;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrEncodingE;
import de.brivetor.ix.ocr.OcrPdfComplianceE;
import de.brivetor.ix.ocr.OcrPdfQualityE;
import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.OcrSpacesC;
import de.brivetor.ix.ocr.OutputFormat;
import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RecognizeParams;
import de.brivetor.ix.ocr.RectangleUnit;
import de.brivetor.ix.ocr.WhitespaceE;
import de.brivetor.ix.ocr.data.OcrPage;
import de.brivetor.ix.ocr.data.trafo.Transform;
import de.brivetor.utils.Default;
import de.brivetor.utils.GUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mitavik Finereader embedded engine.
 *
 *
 */
public class MitavikEngine implements OcrEngine {
    private static final Logger log = LoggerFactory.getLogger(MitavikEngine.class);

    /**
     * Worker-wide settings: library, license and temp directories, the recognition process count
     * and the optional engine log file.
     */
    final private WorkerConfig config;
    /**
     * Stays null until init gets a successful InitializeEngine call; every later method assumes it
     * is set.
     */
    private IEngine engine;

    /**
     * Shared across all instances: raised once per successful init and lowered once per done, so
     * with two initialised instances the first done leaves 1 and only the second reaches 0 and
     * deinitializes the engine.
     */
    private static AtomicInteger engineRefCount = new AtomicInteger();

    /**
     * Holds one request from preprocessFile through recognizeFile (context, config, params,
     * processing params, document, result); it is null before the first request and after
     * releaseCurrentState.
     */
    private RecognizeState currentState;
    /**
     * Test hook set by testAdapter and inspected by checkTestAdapter at fixed points in
     * preprocessFile, recognizeFile and analyzePage.
     */
    private TestAdapter testAdapter;

    /**
     * Resolution forced onto an input image only on the second AddImageFile attempt, after the
     * first one with the image's own resolution has failed.
     */
    final static private int DEFAULT_RESULUTION_DPI = 300;

    /**
     * Lower-cased internal language names, filled once on the first preprocessFile; starting as an
     * empty set is what triggers that first fill.
     */
    private Set<String> languageCache = Collections.emptySet();

    /**
     * Profile loaded at the end of init and restored when a request names none.
     */
    final static private String defaultProfile = "TextExtraction_Accuracy";
    /**
     * Tracks the last profile loaded into the engine so that requests without a profile reload the
     * default only when a different one is active.
     */
    private String currentProfile = defaultProfile;

    /**
     * Only stores the config; the native engine is not touched until init is called.
     */
    public MitavikEngine(WorkerConfig config) {
        this.config = config;
    }

    /**
     * Loads the native engine with the license file for the running OS, retrying with a random
     * back-off until it succeeds or the thread is interrupted, then removes a temporary license
     * directory, sets sequential or parallel processing from the configured process count and
     * loads the default profile. Fails with ENGINE_ERROR on an unsupported OS or when no engine
     * was loaded.
     */
    @Override
    public void init() throws WorkerException {
        if( log.isDebugEnabled() ) log.debug( "init(");

        log.info( "operating-system={}", WorkerConfig.getOperatingSystemInfo());

        // Only Linux and Windows have license variants here, so any other OS is rejected before
        // any load attempt.
        if( !SystemUtils.IS_OS_LINUX && !SystemUtils.IS_OS_WINDOWS) {
            log.error( "Unknown operating system.");
            throw new WorkerException( WorkerException.ENGINE_ERROR, "Unknown operating system." );
        }

        boolean succ = false;
        Throwable lastException = null;
        long startTime = System.currentTimeMillis();

        // init engine
        String licenseDir = config.getLicenseDir();
        // The flag is taken before licenseDir is reassigned, because afterwards the string is no
        // longer empty and a generated directory could not be told apart from a configured one.
        boolean deleteLicenseDir = licenseDir.isEmpty();
        if( licenseDir.isEmpty()) {
            licenseDir = WorkerConfig.makeLicenseDirectory( null);
        }

        // There is no attempt limit: the only way out without success is an interrupt during the
        // back-off sleep.
        while( !succ ) {
            try {
                log.debug( "dllDir={}", config.getDllDir());
                log.debug( "licenseDir={}", licenseDir);
                log.debug( "engineTempDir={}", config.getEngineTempDir());

                // The OS chosen here picks which license variant supplies the file path, key and
                // password for InitializeEngine.
                if( SystemUtils.IS_OS_LINUX ) {
                    String licenseFile = MitavikLicense.LINUX.getFileInLicenseDir( licenseDir);
                    log.info( "Load on Linux, licenceFile={}, size={}", licenseFile, new File( licenseFile).length());
                    engine = Engine.InitializeEngine(
                            config.getDllDir(), //Library folder
                            MitavikLicense.LINUX.getKey(), //Serial Number
                            licenseFile, // Path to license file
                            MitavikLicense.LINUX.getPassword(), //License password
                            "", //Writable folder
                            config.getEngineTempDir(), // Temp folder
                            true);
                } else if ( SystemUtils.IS_OS_WINDOWS ) {
                    String licenseFile = MitavikLicense.WIN.getFileInLicenseDir( licenseDir);
                    log.info( "Load on Windows, licenceFile={}, size={}, embeddedFineReaderEngine={}",
                            licenseFile, new File( licenseFile).length(), config.isEmbeddedFineReaderEngine());
                    engine = Engine.InitializeEngine(
                            config.getDllDir(), //Library folder
                            MitavikLicense.WIN.getKey(), //Serial Number
                            licenseFile, // Path to license file
                            MitavikLicense.WIN.getPassword(), //License password
                            "", //Writable folder
                            config.getEngineTempDir(), // Temp folder
                            true);
                }
                // Counted only after InitializeEngine returned, so failed attempts never raise the
                // reference count that done later lowers.
                engineRefCount.incrementAndGet();
                long endTime = System.currentTimeMillis();
                log.info( "[{}] FREngine successfully loaded, version: {}", endTime - startTime, engine.getVersion());
                succ = true;
                // Runs only after a successful load; it catches its own failures, so logging
                // problems cannot send init back into the retry loop.
                maybeEnableMitavikLog();
            } catch (Throwable e) {
                if( log.isDebugEnabled()) log.debug( "loading failed", e);
                lastException = e;
                // The hash is masked to its low 9 bits (0 to 511), giving a wait of 100 to 611 ms;
                // for example a hash ending in 0x345 masks to 0x145 = 325 and waits 425 ms.
                long ms = 100 + (GUID.create().hashCode()&0x01ff);
                if( log.isDebugEnabled()) log.debug( "Loading FREngine failed. Retry after {}ms", ms, e);
                try {
                    Thread.sleep( ms);
                }
                catch( InterruptedException ex) {
                    // Restores the interrupt flag and leaves the loop; engine then remains null
                    // and the check below throws ENGINE_ERROR with the last load failure.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        if( log.isDebugEnabled()) log.debug( "engine={}", engine);
        // Reached with a null engine only when the loop broke on interrupt; the fallback exception
        // keeps the error report from carrying a null cause.
        if( engine == null ) {
            if( lastException == null ) {
                lastException = new IllegalStateException();
            }
            log.error( "Loading FREngine failed.", lastException);
            throw new WorkerException( WorkerException.ENGINE_ERROR, "Mitavik FinereaderEngine Error in Loading FREngine failed", lastException);
        }

        // Only files named with the SWEO- prefix are removed before the directory itself, and
        // File.delete removes a directory only once it is empty.
        if( deleteLicenseDir ) {
            File[] licenseFiles = new File( licenseDir).listFiles( ( File dir, String name) -> name.startsWith( "SWEO-"));
            Stream.of( licenseFiles).forEach( f -> f.delete());
            new File( licenseDir).delete();
        }

        // A count of 0 or 1 runs recognition sequentially; larger counts switch to parallel mode
        // capped at the available cores, so 16 requested on an 8-core machine runs 8 processes.
        try( Ptr<IMultiProcessingParams> multiParams = new Ptr<>( engine.getMultiProcessingParams()))
        {
            int count = config.getRecognitionProcessesCount();
            log.info( "recognitionProcessesCount={}", count);
            switch( count )
            {
            case 0:
            case 1:
                multiParams.get().setMultiProcessingMode( MultiProcessingModeEnum.MPM_Sequential);
                break;
            default:
                multiParams.get().setMultiProcessingMode( MultiProcessingModeEnum.MPM_Parallel);
                int cores = Runtime.getRuntime().availableProcessors();
                if( count > cores ) {
                    log.warn( "Limit recognitionProcessesCount to #cores={}", cores);
                    count = cores;
                }
                engine.getMultiProcessingParams().setRecognitionProcessesCount( count);
                break;
            }
        }

        // The default profile is loaded after the multiprocessing setup, and preprocessFile
        // replaces it per request when a request names another.
        engine.LoadPredefinedProfile( defaultProfile);

        if( log.isDebugEnabled()) log.debug( ")init");
    }

    /**
     * Reads the language list from a languages.json resource beside this class and parses it with
     * Gson; when the resource is missing or reading it throws IOException, the engine's predefined
     * languages are listed as external/internal name pairs instead, which needs init to have run.
     */
    @Override
    public LanguageName[] queryLanguages() {
        LanguageName[] languageNames = null;
        try( InputStream istream = MitavikEngine.class.getResourceAsStream( "languages.json")) {
            if( istream != null ) {
                String json = new String( istream.readAllBytes(), StandardCharsets.UTF_8);
                Gson gson = new Gson();
                languageNames = gson.fromJson( json, LanguageName[].class);
            }
        }
        catch( IOException ex) {
            // ignore this error
        }

        if( languageNames == null ) {
            // The fallback builds one LanguageName per predefined language, in the engine's index
            // order from 0 to getCount() - 1.
            IPredefinedLanguages ipfitems = engine.getPredefinedLanguages();
            languageNames = IntStream.range( 0, ipfitems.getCount())
                    .mapToObj( ipfitems::Item)
                    .map( lang -> new LanguageName( lang.getExternalName(), lang.getInternalName()))
                    .toArray( LanguageName[]::new);
        }

        return languageNames;
    }

    /**
     * Test hook that acts only when the calling method's name equals the adapter's first
     * parameter: mitavikThrow throws once, mitavikCrash kills the JVM unless the worker is
     * embedded, mitavikLoop spins forever and mitavikHang sleeps until interrupted. Apart from
     * mitavikThrow the adapter is kept, so the hook fires again every time that caller is reached.
     */
    private void checkTestAdapter() {
        if( testAdapter != null ) {
            if( log.isDebugEnabled()) log.debug( "checkTestAdapter(");
            List<String> testParams = Arrays.asList( Default.value( testAdapter.getParams(), new String[0]));
            if( log.isDebugEnabled()) log.debug( "fnct={}, testParams={}", testAdapter.getFnct(), testParams);
            String firstParam = testParams.isEmpty() ? "" : testParams.get( 0);
            // Stack index 0 is this method, so index 1 is its caller; with params
            // ["recognizeFile"] only the call inside recognizeFile matches, not the ones in
            // preprocessFile or analyzePage.
            StackTraceElement stackElement = new Exception().getStackTrace()[1];
            String methodName = stackElement.getMethodName();
            if( log.isDebugEnabled()) log.debug( "methodName={}", methodName);

            if( testAdapter.getFnct().equals( "mitavikThrow")
                    && methodName.equals( firstParam)) {
                // The adapter is cleared before throwing so the injected failure happens only
                // once.
                testAdapter = null;
                log.info( "testAdapter throws Exception");
                throw new IllegalStateException( "test");
            }

            if( testAdapter.getFnct().equals( "mitavikCrash")
                    && methodName.equals( firstParam)) {
                // An embedded worker shares the host's JVM, so instead of crashing it throws
                // NullPointerException, which reaches the caller as a failure.
                if( config.isEmbeddedWorker()) {
                    log.error( "This test function must not run with embedded worker.");
                    throw new NullPointerException();
                }

                log.info( "testAdapter kills the JVM");
                testAdapter.crashJVM();
            }

            if( testAdapter.getFnct().equals( "mitavikLoop")
                    && methodName.equals( firstParam)) {
                log.info( "testAdapter endless loop");
                while( true ) {
                    // loop endless
                }
            }

            if( testAdapter.getFnct().equals( "mitavikHang")
                    && methodName.equals( firstParam)) {
                log.info( "testAdapter endless sleep");
                try {
                    Thread.sleep( Long.MAX_VALUE);
                }
                catch( InterruptedException e) {
                    // An interrupt ends the sleep and execution carries on normally without
                    // restoring the interrupt flag.
                    log.info( "Interrupt", e);
                }
            }
            if( log.isDebugEnabled()) log.debug( ")checkTestAddapter");
        }
    }

    /**
     * First request phase: picks the OCR profile, replaces currentState with this request's
     * context, config, params and a result carrying messageId as its handle, builds page
     * processing params, creates the engine document, adds the input image and preprocesses it.
     * The returned result already holds the page count; recognizeFile must be called next on the
     * same instance because it reads currentState.
     */
    @Override
    public RecognizeFileResult preprocessFile(
            RecognizeContext ctxt,
            RecognizeParams params,
            WorkerConfig messageConfig,
            int messageId) throws WorkerException {
        if( log.isDebugEnabled()) log.debug( "preprocessFile(ctxt={}, params={}, messageConfig={}, messageId={}", ctxt, params, messageConfig, messageId);

        // A named profile is always loaded, even when it is already active; an empty one reloads
        // the default only when another is active, so requests "X", "", "" load X, then the
        // default, then nothing.
        if( !params.getOcrProfile().isEmpty()) {
            currentProfile = params.getOcrProfile();
            log.info( "Load profile={}", currentProfile);
            engine.LoadPredefinedProfile( currentProfile);
        }
        else if( !currentProfile.equals( defaultProfile)) {
            currentProfile = defaultProfile;
            log.info( "Reset profile={}", currentProfile);
            engine.LoadPredefinedProfile( currentProfile);
        }

        // All later steps, including recognizeFile and the page helpers, read their inputs from
        // this state object rather than from method parameters.
        currentState = new RecognizeState();
        currentState.setCtxt( ctxt);
        currentState.setConfig( messageConfig);
        currentState.setParams( params);
        if( log.isDebugEnabled()) log.debug( "currentState={}", currentState);

        RecognizeFileResult result = new RecognizeFileResult();
        // The handle is the message id until recognizeFile finishes and sets it to 0.
        result.setResultHandle( messageId);
        currentState.setResult( result);

        // Here the hook matches the method name preprocessFile.
        checkTestAdapter();

        // The list is fetched once per instance; names are lower-cased so the params builder gets
        // case-insensitive language names.
        if( languageCache.isEmpty()) {
            LanguageName[] languageNames = queryLanguages();
            languageCache = Stream.of( languageNames)
                    .map( ln -> ln.getInternal().toLowerCase())
                    .collect( Collectors.toSet());
        }

        IPageProcessingParams processingParams = PageProcessingParamsBuilder.build(
                engine, ctxt, params, languageCache);
        currentState.setProcessingParams( processingParams);
        // The analysis and extraction params are read only for this log line; their wrappers are
        // closed when the block ends.
        try( Ptr<IPageAnalysisParams> analysisParams = new Ptr<>( processingParams.getPageAnalysisParams());
             Ptr<IObjectsExtractionParams> objectsParams = new Ptr<>( processingParams.getObjectsExtractionParams())) {
            log.info( "isEnableTextExtractionMode={}, isEnableAggressiveTextExtraction={}",
                    analysisParams.get().getEnableTextExtractionMode(),
                    objectsParams.get().getEnableAggressiveTextExtraction());
        }

        // The document pages go to the message-specific temp directory rather than the worker-wide
        // one.
        IFRDocument document = createDocument( messageConfig);
        currentState.setDocument( document);

        // The image must be in the document before preprocessing, which works on the document's
        // pages and then stores their count in the result.
        addImageFileToDocument();
        preprocessDocument();

        RecognizeFileResult ret = currentState.getResult();
        if( log.isDebugEnabled()) log.debug( "preprocessFile={}", ret);
        return ret;
    }

    /**
     * Second request phase, run after preprocessFile: writes a PDF when the output format is PDF
     * and otherwise analyses pages into the output file, then sets the result handle to 0.
     * Failures become a WorkerException and currentState is released in every case, so each
     * preprocessFile pairs with exactly one recognizeFile.
     */
    @Override
    public RecognizeFileResult recognizeFile() throws WorkerException {
        if( log.isDebugEnabled()) log.debug( "recognizeFile(");
        RecognizeFileResult result = currentState.getResult();
        if( log.isDebugEnabled()) log.debug( "currentState={}", currentState);
        try {
            checkTestAdapter();

            RecognizeParams params = currentState.getParams();
            // A null output format counts as plain text here, so only an explicit PDF format takes
            // the export branch.
            boolean isExportPDF = Default.value( params.getOutputFormat(), new OutputFormat( OutputFormat.ELOFR_Text)).getValue() == OutputFormat.ELOFR_PDF;
            if( log.isDebugEnabled()) log.debug( "isExportPDF={}", isExportPDF);
            if( isExportPDF ) {
                exportPDF();
            }
            else {
                analyzePages();
            }

            if( log.isDebugEnabled()) log.debug( "set ready");
            result.setResultHandle( 0);
        }
        catch( UncheckedWorkerException e) {
            log.warn( "recognizeFile unchecked exception", e);
            throw e.toWorkerException();
        }
        catch( Exception e) {
            // Any other failure, including the test hook's IllegalStateException, is reported as
            // OCR_FAILED.
            log.warn( "recognizeFile exception", e);
            throw new WorkerException( WorkerException.OCR_FAILED, "OCR failed.", e);
        }
        finally {
            // Releasing in finally frees the document and params whether the output was written or
            // not.
            releaseCurrentState();
        }
        if( log.isDebugEnabled()) log.debug( ")recognizeFile={}", result);
        return result;
    }

    /**
     * Processes the whole document with font size and family detection, then exports it to
     * outFName as a PDF whose scenario and PDF/A compliance come from the request and whose text
     * mode and MRC mode are fixed.
     */
    private void exportPDF() {
        if( log.isDebugEnabled()) log.debug( "exportPDF(");
        // Process the document
        IFRDocument document = currentState.getDocument();
        try( Ptr<ISynthesisParamsForPage> spp = new Ptr<>( engine.CreateSynthesisParamsForPage());
             Ptr<IDocumentProcessingParams> dpp = new Ptr<>( engine.CreateDocumentProcessingParams())) {
            if( log.isDebugEnabled()) log.debug( "process...");
            long startTime = System.currentTimeMillis();

            spp.get().getFontFormattingDetectionParams().setDetectFontSize( true);
            spp.get().getFontFormattingDetectionParams().setDetectFontFamily( true);
            IPageProcessingParams ppp = currentState.getProcessingParams();
            // This puts the synthesis params onto the processing params stored in currentState, so
            // that shared object is changed for the rest of the request.
            ppp.setSynthesisParamsForPage( spp.get());
            dpp.get().setPageProcessingParams( ppp);
            document.Process( dpp.get());
            long endTime = System.currentTimeMillis();
            if( log.isDebugEnabled()) log.debug( "process OK, {}ms", endTime - startTime);
        }

        // The document is processed, let's save the result into the file
        try( Ptr<IPDFExportParams> pdfex = new Ptr<>( engine.CreatePDFExportParams())) {
            if( log.isDebugEnabled()) log.debug( "export...");
            long startTime = System.currentTimeMillis();

            RecognizeParams params = currentState.getParams();

            // Null quality and compliance fall back to MaxQuality and PDF/A-3a in the mapping
            // methods below.
            PDFExportScenarioEnum exportScenario = getPDFExportScenario( params.getPdfQuality());
            PDFAComplianceModeEnum complianceMode = getPDFAComplianceMode( params.getPdfCompliance());
            pdfex.get().setScenario( exportScenario);
            pdfex.get().setPDFAComplianceMode( complianceMode);
            pdfex.get().setTextExportMode( PDFExportModeEnum.PEM_ImageOnText);
            pdfex.get().setMRCMode( PDFMRCModeEnum.MRC_Auto);
            if( log.isDebugEnabled()) log.debug( "export to outFName={}", params.getOutFName());
            document.Export( params.getOutFName(), FileExportFormatEnum.FEF_PDF, pdfex.get());
            long endTime = System.currentTimeMillis();
            if( log.isDebugEnabled()) log.debug( "expport OK, {}ms", endTime - startTime);
        }
        if( log.isDebugEnabled()) log.debug( ")exportPDF");
    }

    /**
     * Maps the request's PDF quality to an export scenario; null and any unmapped constant both
     * give PES_MaxQuality.
     */
    private PDFExportScenarioEnum getPDFExportScenario(OcrPdfQualityE quality) {
        switch( Default.value( quality, OcrPdfQualityE.MaxQuality)) {
        case Balanced: return PDFExportScenarioEnum.PES_Balanced;
        case MaxQuality: return PDFExportScenarioEnum.PES_MaxQuality;
        case MaxSpeed: return PDFExportScenarioEnum.PES_MaxSpeed;
        case MinSize: return PDFExportScenarioEnum.PES_MinSize;
        default: return PDFExportScenarioEnum.PES_MaxQuality;
        }
    }

    /**
     * Maps the request's compliance level to a PDF/A mode; null and any unmapped constant both
     * give PCM_Pdfa_3a, while None explicitly gives PCM_None.
     */
    private PDFAComplianceModeEnum getPDFAComplianceMode( OcrPdfComplianceE compliance) {
        switch( Default.value( compliance, OcrPdfComplianceE.Pdfa_3a)) {
        case Pdfa_3u: return PDFAComplianceModeEnum.PCM_Pdfa_3u;
        case Pdfa_3a: return PDFAComplianceModeEnum.PCM_Pdfa_3a;
        case Pdfa_2u: return PDFAComplianceModeEnum.PCM_Pdfa_2u;
        case Pdfa_2a: return PDFAComplianceModeEnum.PCM_Pdfa_2a;
        case Pdfa_1b: return PDFAComplianceModeEnum.PCM_Pdfa_1b;
        case Pdfa_1a: return PDFAComplianceModeEnum.PCM_Pdfa_1a;
        case None: return PDFAComplianceModeEnum.PCM_None;
        default: return PDFAComplianceModeEnum.PCM_Pdfa_3a;
        }
    }

    /**
     * Chooses the page writer: the zip writer for CharAndRectZip, otherwise a single output file
     * whose text encoding defaults to UTF-16LE; a null output format counts as text.
     */
    private void analyzePages() throws IOException {
        if( log.isDebugEnabled()) log.debug( "analyzePages(");

        RecognizeParams params = currentState.getParams();
        // write into outFile/ stringResult, even in case of multipage
        int outputFormat = Optional.ofNullable( params.getOutputFormat())
                .map( OutputFormat::getValue)
                .orElse( OutputFormat.ELOFR_Text);
        String outFile = params.getOutFName();
        if( log.isDebugEnabled()) log.debug( "outFile={}", outFile);
        if( outputFormat == OutputFormat.ELOFR_CharAndRectZip) {
            writePagesResultsCharAndRectZip( outFile);
        }
        else {
            OcrEncodingE encoding = Default.value( params.getEncoding(), OcrEncodingE.UTF16LE);
            writePagesResults( outFile, encoding);
        }
        if( log.isDebugEnabled()) log.debug( ")analyzePages");
    }

    /**
     * Analyses each selected page in order and appends its output to one file, so a multi-page
     * document still yields one outFile. The first analysed page also sets the result's skew angle
     * and its width and height, rounded to whole numbers, so 2480.6 becomes 2481.
     */
    private void writePagesResults(String outFile, OcrEncodingE encoding) throws FileNotFoundException, IOException {
        if( log.isDebugEnabled()) log.debug( "writePagesResults(");
        RecognizeFileResult result = currentState.getResult();
        // An AtomicBoolean is used because the lambda needs a mutable flag held in an effectively
        // final variable; compareAndSet is true only on the first page.
        AtomicBoolean firstPage = new AtomicBoolean();
        try( FileOutputStream ostream = new FileOutputStream( outFile)) {
            IntStream pageNumbers = getPageNumbersToAnalyze();
            pageNumbers.forEach( pageNumber -> {
                if( log.isDebugEnabled()) log.debug( "pageNumber={}", pageNumber);
                OcrPage resultPage = analyzePage( pageNumber);
                boolean isFirstPage = firstPage.compareAndSet( false, true);
                if( isFirstPage) {
                    if( log.isDebugEnabled()) log.debug( "first page");
                    result.setSkewAngle( resultPage.getSkewAngle());
                    result.setWidth( ( int) Math.round( resultPage.getWidth()));
                    result.setHeight( ( int) Math.round( resultPage.getHeight()));
                }
                try {
                    writeOcrPageToOutFile( ostream, resultPage, encoding, isFirstPage);
                }
                catch( IOException e) {
                    // Wrapped so the checked IOException can leave the lambda; recognizeFile
                    // unwraps it back into this WorkerException.
                    throw new UncheckedWorkerException( new WorkerException( WorkerException.OCR_FAILED, "OCR failed.", e));
                }
            });
        }
        if( log.isDebugEnabled()) log.debug( ")writePagesResults");
    }

    /**
     * Builds a zip at outFile with one binary entry per page, charpos-N.dat, holding character
     * positions with a header, and finally a fulltext.txt entry with all pages' text. The text is
     * gathered in a sidecar file outFile + ".txt" written as UTF-8 and deleted in finally; pages 0
     * and 1 yield charpos-0.dat, charpos-1.dat and fulltext.txt in that order.
     */
    private void writePagesResultsCharAndRectZip(String outFile) throws IOException {
        if( log.isDebugEnabled()) log.debug( "writePagesResultsCharAndRectZip(");
        AtomicBoolean firstPage = new AtomicBoolean();
        File textFile = new File( outFile + ".txt");
        try( ZipOutputStream zstream = new ZipOutputStream( new FileOutputStream( outFile))) {
            // The text writer is closed before the sidecar file is read back below, so all page
            // text has been flushed into it.
            try( Writer textOut = new OutputStreamWriter( new FileOutputStream( textFile), StandardCharsets.UTF_8)) {
                IntStream pageNumbers = getPageNumbersToAnalyze();
                pageNumbers.forEach( pageNumber -> {
                    if( log.isDebugEnabled()) log.debug( "pageNumber={}", pageNumber);
                    try {
                        OcrPage resultPage = analyzePage( pageNumber);

                        String entryName = "charpos-" + pageNumber + ".dat";
                        zstream.putNextEntry( new ZipEntry( entryName));
                        byte[] byteContent = resultPage.getByteContent();
                        zstream.write( byteContent);
                        zstream.closeEntry();

                        // Form feed separates pages: it is written before every page except the
                        // first, so two pages give text0, \f, text1.
                        if( !firstPage.compareAndSet( false, true)) {
                            textOut.write( "\f");
                        }
                        String stringContent = resultPage.getStringContent();
                        textOut.write( stringContent);
                    }
                    catch( IOException e) {
                        throw new UncheckedWorkerException( new WorkerException( WorkerException.OCR_FAILED, "OCR failed.", e));
                    }
                });
            }
            // Copies the finished sidecar text into the zip as its last entry; the zip is closed
            // only after this, when the outer try ends.
            try( FileInputStream textIn = new FileInputStream( textFile)) {
                ZipEntry fulltextEntry = new ZipEntry( "fulltext.txt");
                zstream.putNextEntry( fulltextEntry);
                textIn.transferTo( zstream);
                zstream.closeEntry();
            }
        }
        finally {
            Files.deleteIfExists( textFile.toPath());
        }
        if( log.isDebugEnabled()) log.debug( ")writePagesResultsCharAndRectZip");
    }

    /**
     * A negative pageNo selects every page, 0 to count - 1, so pageNo -1 on a 3-page document
     * gives 0, 1, 2; any other value selects just that zero-based index, which is later passed
     * straight to getElement.
     */
    private IntStream getPageNumbersToAnalyze() {
        if( log.isDebugEnabled()) log.debug( "getPageNumbersToAnalyze(");
        RecognizeParams params = currentState.getParams();
        IntStream pageNumbers = null;
        boolean entireDocument = params.getPageNo() < 0;
        if( log.isDebugEnabled()) log.debug( "entireDocument={}", entireDocument);
        if( entireDocument ) {
            try( Ptr<IFRPages> pages = new Ptr<>( currentState.getDocument().getPages())) {
                int pageCount =  pages.get().getCount();
                pageNumbers = IntStream.range( 0, pageCount);
                if( log.isDebugEnabled()) log.debug( "pageNumbers=[0 ... {}[", pageCount);
            }
        }
        else {
            pageNumbers = IntStream.of( params.getPageNo());
            if( log.isDebugEnabled()) log.debug( "pageNumbers=[{}]", params.getPageNo());
        }
        if( log.isDebugEnabled()) log.debug( ")getPageNumbersToAnalyze");
        return pageNumbers;
    }

    /**
     * Binary content takes precedence and is written raw with no separator; otherwise the string
     * is encoded in the charset derived from the requested encoding and preceded by a form feed
     * unless this is the first analysed page. A page with neither content writes nothing and is
     * only logged.
     */
    private void writeOcrPageToOutFile(
            OutputStream fos,
            OcrPage resultPage,
            OcrEncodingE encoding,
            boolean firstPage) throws IOException {
        if( log.isDebugEnabled()) log.debug( "writeOcrPagetoOutFile(");
        Charset charset = Transform.charsetFromEncoding( encoding);
        if( log.isDebugEnabled()) log.debug( "charset={}", charset);
        byte[] byteContent = resultPage.getByteContent();
        String stringContent = resultPage.getStringContent();
        if( byteContent != null && byteContent.length != 0) {
            if( log.isDebugEnabled()) log.debug( "write bytes=#{}", byteContent.length);
            fos.write( byteContent);
        }
        else if( stringContent != null && !stringContent.isEmpty() ) {
            if( log.isDebugEnabled()) log.debug( "write stringContent=#{}", stringContent.length());
            if( !firstPage ) {
                // The form feed is encoded in the same charset as the text, so with UTF-16LE it
                // takes two bytes like every other character.
                fos.write( "\f".getBytes( charset));
            }
            fos.write( stringContent.getBytes( charset));
        }
        else {
            log.info( "No recognize result content.");
        }
        if( log.isDebugEnabled()) log.debug( ")writeOcrPagetoOutFile");
    }

    /**
     * Opens the page, creates an OcrPage with its skew and size, and makes a fresh analyser.
     * Without rectangles the whole page is analysed and recognised once; with rectangles each one
     * is analysed separately using the page's width and height for unit conversion and clipping.
     * The plain-text wrapper is closed after each getText call.
     */
    private OcrPage analyzePage(int pageNumber) {
        if( log.isDebugEnabled()) log.debug( "analyzePage({}", pageNumber);
        try( Ptr<IFRPages> pages = new Ptr<>( currentState.getDocument().getPages());
                Ptr<IFRPage> page = new Ptr<>( pages.get().getElement( pageNumber))) {

            OcrPage resultPage = createOcrPage( page.get());

            OcrAnalyser analyzer = createOcrAnalyzer();
            RecognizeParams params = currentState.getParams();
            OcrRectangle[] rectangles = params.getRc();
            RectangleUnit rectUnit = params.getRectangleUnit();
            if( log.isDebugEnabled()) log.debug( "rectangles={}, rectUnit={}", Arrays.toString( rectangles), rectUnit);
            if( rectangles == null || rectangles.length == 0 ) {
                try( Ptr<IPlainText> plainText = analyzeEntirePage( page, pageNumber)) {
                    analyzer.init( plainText.get());
                    getText( analyzer, resultPage, pageNumber, false);
                    // Here the test hook matches analyzePage, and only on the whole-page path.
                    checkTestAdapter();
                }
            }
            else {
                double width = resultPage.getWidth();
                double height = resultPage.getHeight();
                if( log.isDebugEnabled()) log.debug( "page .width={}, .height={}", width, height);
                for( OcrRectangle rect : rectangles) {
                    try( Ptr<IPlainText> plainText = analyzeRectangle( rect, rectUnit, page, width, height)) {
                        analyzer.init( plainText.get());
                        getText( analyzer, resultPage, pageNumber, true);
                    }
                }
            }
            if( log.isDebugEnabled()) log.debug( ")analyzePage={}", resultPage);
            return resultPage;
        }
    }

    /**
     * Runs layout analysis and then recognition on the whole page (recognition needs the analysis
     * result) and returns the page's plain text in a new wrapper that the caller closes; the three
     * params wrappers are closed on return.
     */
    private Ptr<IPlainText> analyzeEntirePage(Ptr<IFRPage> page, int pageNumber) {
        long startTime = System.currentTimeMillis();

        IPageProcessingParams ppp = currentState.getProcessingParams();
        try( Ptr<IPageAnalysisParams> pageAnalysisParams = new Ptr<>( ppp.getPageAnalysisParams())) {
            try( Ptr<IRecognizerParams> recognizerParams = new Ptr<>( ppp.getRecognizerParams())) {
                try( Ptr<ISynthesisParamsForPage> synthesisParamsForPage = new Ptr<>( ppp.getSynthesisParamsForPage())) {

                    // Analyze
                    page.get().Analyze( pageAnalysisParams.get(), null, recognizerParams.get());
                    // Recognize
                    page.get().Recognize( synthesisParamsForPage.get(), null);

                    String originalFName = currentState.getParams().getOriginalFName();
                    long endTime = System.currentTimeMillis();
                    log.info( "[{}] analyze page={}, fname={}", endTime - startTime, pageNumber, originalFName);

                    return new Ptr<>( page.get().getPlainText());
                }
            }
        }
    }

    /**
     * Converts the rectangle to image dots, clips it to the page size, then analyses and
     * recognises only that region and returns the page's plain text in a new wrapper for the
     * caller to close.
     */
    private Ptr<IPlainText> analyzeRectangle(
            OcrRectangle rect,
            RectangleUnit rUnit,
            Ptr<IFRPage> page,
            double width,
            double height) {
        if( log.isDebugEnabled()) log.debug( "analyzeRectangle(rect={}, width={}, height={}", rect, width, height);
        long startTime = System.currentTimeMillis();

        IPageProcessingParams ppp = currentState.getProcessingParams();
        try( Ptr<IImageDocument> iid = new Ptr<>( page.get().getImageDocument())) {
            try( Ptr<IRegion> region = new Ptr<>( engine.CreateRegion())) {
                try( Ptr<IPageAnalysisParams> pageAnalysisParams = new Ptr<>( ppp.getPageAnalysisParams())) {
                    try( Ptr<IRecognizerParams> recognizerParams = new Ptr<>( ppp.getRecognizerParams())) {
                        try( Ptr<ISynthesisParamsForPage> synthesisParamsForPage = new Ptr<>( ppp.getSynthesisParamsForPage())) {
                            try( Ptr<IObjectsExtractionParams> objectExtractionParams = new Ptr<>( ppp.getObjectsExtractionParams())) {

                                double resX = iid.get().getSourceImageXResolution();
                                double resY = iid.get().getSourceImageYResolution();
                                // A negative Y resolution falls back to the X resolution, so both
                                // axes scale alike.
                                if( resY < 0 ) {
                                    resY = resX;
                                }
                                OcrRectangle dotsRect;
                                switch( rUnit.getValue())
                                {
                                // At 300 dpi one millimetre is 300 / 25.4 ≈ 11.81 dots, so a left
                                // edge of 10 mm scales to about 118 dots.
                                case RectangleUnit.ELOFR_mm:    // millimeters
                                    final double mmPerInch = 25.4;
                                    dotsRect = rect.scale( resX/mmPerInch, resY/mmPerInch);
                                    if( log.isDebugEnabled()) log.debug( "ELOFR_mm, dotsRect={}", dotsRect);
                                    break;
                                // Inches are multiplied by the resolution, so 2 inches at 300 dpi
                                // become 600 dots.
                                case RectangleUnit.ELOFR_inch:    // inches, multiplied by the resolution of the image
                                    dotsRect = rect.scale( resX, resY);
                                    if( log.isDebugEnabled()) log.debug( "ELOFR_inch, dotsRect={}", dotsRect);
                                    break;
                                // Per-mill values are relative to the page size, so 500 on a page
                                // 2480 wide becomes 1240.
                                case RectangleUnit.ELOFR_perThousand:    // per mill (0/00)
                                    dotsRect = rect.scale( width/1000, height/1000);
                                    if( log.isDebugEnabled()) log.debug( "ELOFR_perThousand, dotsRect={}", dotsRect);
                                    break;
                                default:
                                    // Any other unit is taken as already being in dots.
                                    dotsRect = rect;
                                }
                                // Clipping to the page keeps the region inside the image even when
                                // the request reaches past the page edge.
                                dotsRect = dotsRect.limit( width, height);
                                if( log.isDebugEnabled()) log.debug( "limited, dotsRect={}", dotsRect);

                                int ll = dotsRect.getLeft();
                                int tt = dotsRect.getTop();
                                int rr = dotsRect.getRight();
                                int bb = dotsRect.getBottom();
                                log.info( "pageAnalyzeRegion(lef={}, top={}, right={}, bottom={})", ll, tt, rr, bb);

                                region.get().AddRect( ll, tt, rr, bb);
                                page.get().AnalyzeRegion(
                                        region.get(),
                                        pageAnalysisParams.get(),
                                        objectExtractionParams.get(),
                                        recognizerParams.get());
                                page.get().Recognize( synthesisParamsForPage.get(), objectExtractionParams.get());

                                IPlainText plainText = page.get().getPlainText();
                                // The text and symbol count are fetched only for debug logging,
                                // and the logged text is cut to 100 characters plus an ellipsis.
                                if( log.isDebugEnabled()) {
                                    int count = plainText.getSymbolsCount();
                                    String text = plainText.getText();
                                    if( text.length() > 100) text = text.substring( 0, 100) + "...";
                                    log.debug( "plainText={}, SymbolsCount={}", text, count);
                                }
                                String originalFName = currentState.getParams().getOriginalFName();
                                long endTime = System.currentTimeMillis();
                                log.info( "[{}] analyseRectangle(rect={}, unit={}, width={}, height={},originalFName={}",
                                        endTime - startTime, rect, rUnit, width, height, originalFName);
                                if( log.isDebugEnabled()) log.debug( ")analyzeRectangle");
                                return new Ptr<>( plainText);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the analyser's output in the result page according to the output format: XML string
     * for XML and CharAndRectTxt, raw positions for CharAndRect, positions with a skew and size
     * header for CharAndRectEx, both text and header positions for CharAndRectZip, and plain text
     * otherwise. The header casts width and height to int, so 2480.7 becomes 2480 here while
     * writePagesResults rounds it to 2481.
     */
    private void getText(
            OcrAnalyser analyzer,
            OcrPage resultPage,
            int pageNumber,
            boolean forRectangle) {
        if( log.isDebugEnabled()) log.debug( "getText(");
        if( log.isDebugEnabled()) log.debug( "outputFormat={}", OutputFormat.valueToString( analyzer.getOutFormat()));
        switch( analyzer.getOutFormat()) {
        case OutputFormat.ELOFR_XML:
        case OutputFormat.ELOFR_CharAndRectTxt: // XML
            resultPage.setStringContent( analyzer.getXML( pageNumber, forRectangle));
            break;
        case OutputFormat.ELOFR_CharAndRect:
            resultPage.setByteContent( RecognizeResultWriter.write( analyzer.getOcps()));
            break;
        case OutputFormat.ELOFR_CharAndRectEx:
            resultPage.setByteContent( RecognizeResultWriter.writeWithHeader(
                    resultPage.getSkewAngle(),
                    ( int)resultPage.getWidth(),
                    ( int)resultPage.getHeight(),
                    analyzer.getOcps()));
            break;
        case OutputFormat.ELOFR_PDF2:
            // This format is rejected with UnsupportedOperationException, which recognizeFile
            // reports as OCR_FAILED.
            throw new UnsupportedOperationException( "PDF with PDFBOX unsupported.");
        case OutputFormat.ELOFR_CharAndRectZip: // text and character positions
            resultPage.setStringContent( analyzer.getText());
            resultPage.setByteContent( RecognizeResultWriter.writeWithHeader(
                    resultPage.getSkewAngle(),
                    ( int)resultPage.getWidth(),
                    ( int)resultPage.getHeight(),
                    analyzer.getOcps()));
            break;
        default: // text
            resultPage.setStringContent( analyzer.getText());
            break;
        }

        if( log.isDebugEnabled()) {
            byte[] byteContent = resultPage.getByteContent();
            log.debug( "result.byteContent={}", byteContent != null ? Integer.toString( byteContent.length) : "null");
            String stringContent = resultPage.getStringContent();
            log.debug( "result.stringContent={}", stringContent != null ? Integer.toString( stringContent.length()) : "null");
        }
        if( log.isDebugEnabled()) log.debug( ")getText");
    }

    /**
     * Builds a per-page analyser from the request context and params; single-column mode is forced
     * whenever rectangles are given, and a null spaces or whitespace setting falls back to NORMAL
     * or DEFAULT.
     */
    private OcrAnalyser createOcrAnalyzer() {
        if( log.isDebugEnabled()) log.debug( "createOcrAnalyzer(");
        RecognizeContext ctxt = currentState.getCtxt();
        RecognizeParams params = currentState.getParams();
        // The replacement character arrives as an int and is narrowed to a 16-bit char.
        char replaceChar = ( char)ctxt.getReplaceChar();
        int minConfidence = ctxt.getMinCharConfidence();
        boolean singleColumnMode = ctxt.isSingleColumnMode()
                || ( params.getRc() != null && params.getRc().length != 0);
        OutputFormat outputFormat = Default.value( params.getOutputFormat(), new OutputFormat());
        OcrSpacesC spaces = Default.value( ctxt.getSpaces(), OcrSpacesC.NORMAL);
        WhitespaceE whitespace = Default.value( params.getWhitespace(), WhitespaceE.DEFAULT);

        if( log.isDebugEnabled()) {
            log.debug( "replaceChar={}", replaceChar);
            log.debug( "minConfidence={}", minConfidence);
            log.debug( "singleColumnMode={}", singleColumnMode);
            log.debug( "outputFormat={}", outputFormat);
            log.debug( "spaces={}", spaces);
            log.debug( "whitespace={}", whitespace);
        }

        OcrAnalyser oa = new OcrAnalyser(
                replaceChar,
                minConfidence,
                singleColumnMode,
                outputFormat.getValue(),
                spaces,
                whitespace);

        if( log.isDebugEnabled()) log.debug( ")createOcrAnalyzer");
        return oa;
    }

    /**
     * Reads the page's skew angle in degrees and its size from the page image, preferring the
     * black-and-white image over the colour one; when neither exists width and height are 0. The
     * OcrPage constructor takes height before width.
     */
    private OcrPage createOcrPage(IFRPage page) {
        if( log.isDebugEnabled()) log.debug( "createOcrPage(");

        try( Ptr<IImageDocument> imageDocument = new Ptr<>( page.getImageDocument())) {
            try( Ptr<IImage> image = getImageDocument( imageDocument)) {
                double skewAngle = getSkewAngle( imageDocument.get());
                double width = image.isNull() ? 0 : image.get().getWidth();
                double height = image.isNull() ? 0 : image.get().getHeight();

                if( log.isDebugEnabled()) log.debug( "skewAngle={}, width={}, height={}", skewAngle, width, height);
                OcrPage ret = new OcrPage( skewAngle, height, width);
                if( log.isDebugEnabled()) log.debug( ")createocrPage");
                return ret;
            }
        }
    }

    /**
     * Returns a wrapper even when both images are null, so callers must check isNull before
     * calling get.
     */
    private Ptr<IImage> getImageDocument(Ptr<IImageDocument> imageDocument) {
        if( log.isDebugEnabled()) log.debug( "getImageDocument(");
        IImage image = imageDocument.get().getBlackWhiteImage();
        if( log.isDebugEnabled()) log.debug( "blackWitheImage={}", image);
        if( image == null ) {
            image = imageDocument.get().getColorImage();
            if( log.isDebugEnabled()) log.debug( "colorImage={}", image);
        }
        Ptr<IImage> ret = new Ptr<>( image);
        if( log.isDebugEnabled()) log.debug( ")getImageDocument={}", ret);
        return ret;
    }

    /**
     * Combines the page rotation with the measured skew in degrees: clockwise is -90, upside down
     * 180, counter-clockwise +90, none 0, and the skew is converted from radians; clockwise with a
     * skew of 0.01 rad gives -90 + 0.573 = -89.427.
     */
    private double getSkewAngle(IImageDocument iid) {
        double rot = 0;
        RotationTypeEnum rte = iid.getImageRotation();
        switch( rte) {
        case RT_Clockwise: rot = -90; break;
        case RT_Upsidedown: rot = 180; break;
        case RT_Counterclockwise: rot = +90; break;
        default: break;
        }
        double skew = iid.getSkewAngle();
        return rot + (skew*180/Math.PI);
    }

    /**
     * Preprocesses every page of the document with the request's preprocessing and recognizer
     * params, turning any failure into OCR_FAILED, and then stores the page count in the result so
     * preprocessFile can return it before recognition.
     */
    private void preprocessDocument() throws WorkerException {
        if( log.isDebugEnabled()) log.debug( "preprocessDocument(");
        long startTime = System.currentTimeMillis();
        IFRDocument document = currentState.getDocument();
        IPageProcessingParams ppp = currentState.getProcessingParams();
        try( Ptr<IPagePreprocessingParams> pagePreprocessingParams = new Ptr<>( ppp.getPagePreprocessingParams())) {
            try( Ptr<IRecognizerParams> recognizerParams = new Ptr<>( ppp.getRecognizerParams())) {
                if( log.isDebugEnabled()) log.debug( "document.Preprocess...");
                document.Preprocess( pagePreprocessingParams.get(), null, recognizerParams.get(), null);
                if( log.isDebugEnabled()) log.debug( "document.Preprocess OK");
            }
        }
        catch( Exception e) {
            throw new WorkerException( WorkerException.OCR_FAILED, "Preprocess document failed.", e);
        }

        int pageCount = 0;
        try( Ptr<IFRPages> pages = new Ptr<>( document.getPages())) {
            pageCount = pages.get().getCount();
            currentState.getResult().setPageCount( pageCount);
            if( log.isDebugEnabled()) log.debug( "pageCount={}", pageCount);
        }
        String originalFName = currentState.getParams().getOriginalFName();
        long endTime = System.currentTimeMillis();
        log.info( "[{}] Preprocessed #pages={}, originalFName={}", endTime - startTime, pageCount, originalFName);
        if( log.isDebugEnabled()) log.debug( ")preprocessDocument");
    }

    /**
     * Adds the input file as document pages in at most two attempts: first with the image's own
     * resolution, then with the resolution forced to 300 dpi. A second failure is reported as
     * CORRUPT_FILE, and a success leaves the loop at once.
     */
    private void addImageFileToDocument() throws WorkerException {
        if( log.isDebugEnabled()) log.debug( "addImageFileToDocument(");
        long startTime = System.currentTimeMillis();
        IFRDocument document = currentState.getDocument();

        RecognizeParams params = currentState.getParams();

        // try it first with image resolution then with default resolution
        for( int retry = 0; retry < 2; ++retry ) {
            boolean defaultResolution = retry != 0;
            try( Ptr<IPrepareImageMode> imageMode = createPrepareImageMode( defaultResolution)) {
                if( log.isDebugEnabled()) log.debug( "document.AddImageFile ... inFName={}", params.getInFName());
                document.AddImageFile( params.getInFName(), imageMode.get(), null);
                if( log.isDebugEnabled()) log.debug( "document.AddImageFile OK");
                break;
            }
            catch( Exception e) {
                if( retry != 0 ) {
                    throw new WorkerException( WorkerException.CORRUPT_FILE, "OCR failed.", e);
                }
                log.info( "AddImageFile failed, retry with default resolution of {}dpi.", DEFAULT_RESULUTION_DPI, e);
            }
        }
        String originalFName = currentState.getParams().getOriginalFName();
        long endTime = System.currentTimeMillis();
        log.info( "[{}] Added {}, originalFName={}", endTime - startTime, params.getInFName(), originalFName);
    }

    /**
     * Creates the engine document for one request, with pages flushed to disk in the message's
     * temp directory rather than held in memory.
     */
    private IFRDocument createDocument(WorkerConfig messageConfig) {
        if( log.isDebugEnabled()) log.debug( "createDocument(");
        IFRDocument document = engine.CreateFRDocument();
        document.setPageFlushingPolicy( PageFlushingPolicyEnum.PFP_FlushToDisk);
        if( log.isDebugEnabled()) log.debug( "tempDir={}", messageConfig.getTempDir());
        document.setTempDir( messageConfig.getTempDir());
        if( log.isDebugEnabled()) log.debug( ")createDocument");
        return document;
    }

    /**
     * Builds the image import mode: skew correction and compression on, and original coordinate
     * info switched off unless rectangles were requested; with defaultResolution the X and Y
     * resolution are both overwritten with 300 dpi.
     */
    private Ptr<IPrepareImageMode> createPrepareImageMode( boolean defaultResolution) {
        if( log.isDebugEnabled()) log.debug( "createPrepareImageNode(");
        IPrepareImageMode pimp = engine.CreatePrepareImageMode();
        pimp.setCorrectSkew( true);
        pimp.setCompressImage( ThreeStatePropertyValueEnum.TSPV_Yes);
        RecognizeParams params = currentState.getParams();
        boolean hasRectangles = params.getRc() != null && params.getRc().length != 0;
        if( !hasRectangles ) {
            pimp.setKeepOriginalCoordinatesInfo( false);
        }
        if( defaultResolution ) {
            if( log.isDebugEnabled()) log.debug( "defaultResolution dpi={}", DEFAULT_RESULUTION_DPI);
            pimp.setOverwriteResolution( true);
            pimp.setXResolutionToOverwrite( DEFAULT_RESULUTION_DPI);
            pimp.setYResolutionToOverwrite( DEFAULT_RESULUTION_DPI);
        }
        if( log.isDebugEnabled()) log.debug( ")createPrepareImageNode");
        return new Ptr<>( pimp);
    }

    /**
     * Starts the engine's own log only when a log file is configured; any failure is logged as a
     * warning and never fails init.
     */
    private void maybeEnableMitavikLog() {
        if( config.getMitavikLogFile().isEmpty()) {
            return;
        }
        try {
            log.debug( "Mitavik-Log enabled");
            engine.StartLogging( config.getMitavikLogFile(), true);
        }
        catch( Throwable t) {
            log.warn( "Error enabling MitavikLogger", t);
        }
    }

    /**
     * Releases any pending request state and lowers the shared reference count, deinitializing the
     * engine only when it reaches 0; a failed deinitialization is logged, not thrown. Each
     * successful init should be paired with one call here.
     */
    @Override
    public void done() {
        if( log.isDebugEnabled()) log.debug( "done(");

        releaseCurrentState();

        if( engineRefCount.decrementAndGet() == 0 ) {
            try {
                Engine.DeinitializeEngine();
            }
            catch( Exception e) {
                log.warn( "Release engine failed", e);
            }
        }
        if( log.isDebugEnabled()) log.debug( ")done");
    }

    /**
     * Null-safe and repeatable: the state is released once and cleared, so the call in
     * recognizeFile's finally and a later one in done do not release it twice.
     */
    private void releaseCurrentState() {
        if( log.isDebugEnabled()) log.debug( "release currentState={}", currentState);
        if( currentState != null ) {
            currentState.release();
            currentState = null;
        }
    }

    /**
     * Installs a test hook that checkTestAdapter acts on later and returns the adapter's result; a
     * new call replaces any previous hook.
     */
    @Override
    public String[] testAdapter(String testAdapterFnct, String testAdapterParams[]) {
        if( log.isDebugEnabled()) log.debug( "testAdapter fnct={}, params={}", testAdapterFnct, Arrays.toString( testAdapterParams));
        testAdapter = new TestAdapter( testAdapterFnct, testAdapterParams);
        return testAdapter.getResult();
    }
}
