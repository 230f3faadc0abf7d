/*
 * Runs OCR through a remote IX connection (s_conn): each request is wrapped in an OcrInfo with a
 * fresh event id, sent with processOcr, and its OcrResult is awaited in the shared expectedResults
 * map. When the event bus is used, results come back later as type-102 events that
 * OcrEventBusHandler places in the map and announces with notifyAll. With the bus off (bus id 0),
 * processOcr stores the reply itself before the caller starts waiting. init must succeed before
 * requests are sent, so every public entry point passes through ensureInit first. A daemon thread
 * keeps the connection's ticket alive until done is called.
 */
package de.brivetor.ix.ocr.client;

import byps.RemoteException;

import de.brivetor.ix.client.AnyToObject;
import de.brivetor.ix.client.Event;
import de.brivetor.ix.client.EventBusApi;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.IXEventBusHandler;
import de.brivetor.ix.client.OcrInfo;
import de.brivetor.ix.client.OcrInfoQueryLanguages;
import de.brivetor.ix.client.OcrInfoRecognizeFile;
import de.brivetor.ix.client.OcrRect;
import de.brivetor.ix.client.OcrResult;
import de.brivetor.ix.client.OcrResultQueryLanguages;
import de.brivetor.ix.client.OcrResultRecognizeFile;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrFileData;
import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;
import de.brivetor.ix.ocr.data.trafo.Transform;
import de.brivetor.ix.ocr.utils.OcrHelper;
import de.brivetor.utils.Default;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OcrClientIx extends OCR {
	private final static Logger log = LoggerFactory.getLogger(OcrClientIx.class);

	/**
	 * 24 * 60 * 60 = 86400 seconds, the upper bound and fallback for any recognition timeout.
	 */
	private static final int MAX_TIMEOUT_SECONDS = (24 * 60 * 60);
	private static final int MIN_TIMEOUT_SECONDS = 30;

	private Thread initThread;
	/**
	 * Maps event id to its result and serves as the meeting point between requesting threads and
	 * the bus handler; every access synchronizes on this map, and waiters sleep on its monitor.
	 */
	private final HashMap<Long, OcrResult> expectedResults =  new HashMap<Long, OcrResult>();
	private final KeepAliveThread keepAliveThread = new KeepAliveThread();

	private long ocrBusId;
	/**
	 * incrementAndGet gives ids starting at 1, one per request, so 0 never names a request.
	 */
	private final AtomicLong nextEventId = new AtomicLong();
	private boolean valid;
	/**
	 * Only the exact string "true" enables the bus; any other value, such as "TRUE", turns it off.
	 */
	private boolean useEventBus = System.getProperty("de.brivetor.ix.ocr.useEventBus", "true").equals("true");

	OcrClientIx() {
		keepAliveThread.start();
	}

	void init() throws RemoteException {
		log.debug("init(");

		synchronized (this) {
	           	// Other callers wait while a thread is initializing; wait(10000) rechecks at least
	           	// every 10 seconds even if notifyAll is missed.
	           	while (initThread != null && !isValid()) {
	           		try {
	           			log.info("Initialization is currently performed by thread={}, wait for instance.", initThread);
						wait(10000);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						throw new RemoteException("Interrupted while waiting for initialization.", e);
					}
	           	}
	        if (isValid()) {
	        	return;
	        }
           	// Claiming initThread inside the lock makes exactly one thread run the remote setup;
           	// the rest block in the loop above.
           	initThread = Thread.currentThread();
		}		

		try {
			log.info("Check whether OCR over IX is available...");
			OcrInfo ocrInfo = new OcrInfo();
			// Probe call whose reply is discarded; if it throws, valid stays false and the next
			// caller retries.
			s_conn.ix().processOcr(ocrInfo);
			if(useEventBus ) {
				// Add an event bus handler and subscribe for [102] EVENT_OCR_RESULT.
				final OcrEventBusHandler handler = new OcrEventBusHandler();
				s_conn.getEventBusApi().addHandler(handler);
				// The channel id becomes each request's bus id, telling the server where to send
				// the type-102 event.
				final EventBusApi.Bus eventBus = s_conn.getEventBusApi().openEventBusChannel(null, true);
				ocrBusId = eventBus.getId();
				eventBus.addListener(102);

			} else {
				ocrBusId = 0;
			}
			
			valid = true;
			log.info("OCR available={}, useEventBus={}", valid, useEventBus);
			
		} finally {
			synchronized (this) {
				initThread = null;
				notifyAll();
			}
		}
		log.debug(")init");
	}
	
	/**
	 * Returns false only when init failed and asyncResult is non-null, in which case the failure
	 * has already been delivered to asyncResult; without asyncResult the failure is thrown. Errors
	 * that are not IOExceptions are wrapped with the "[OCR:1000]" prefix.
	 */
	private boolean ensureInit(OcrAsyncResult asyncResult) throws IOException{
		boolean ret = true;
		if (!isValid()) {
			try {
				init();
			}
			catch(IOException ex) {
				if (asyncResult == null) {
					throw ex;
				}
				asyncResult.setResult(null, ex);
				ret = false;
			}
			catch(Throwable ex){
				IOException ioex = new IOException("[OCR:1000][" + ex + "]");
				if (asyncResult == null) {
					throw ioex;
				}
				asyncResult.setResult(null, ioex);
				ret = false;
			}
		}
		return ret;
	}
	
	private void processOcr(OcrInfo ocrInfo) throws RemoteException {
		OcrResult result = s_conn.ix().processOcr(ocrInfo);
		// With bus id 0 no event will arrive, so the reply must be stored here; a null reply is
		// replaced by an empty OcrResult because the wait loops treat a null map value as still
		// pending.
		if (ocrInfo.getBusId() == 0) {
			// Event not expected on bus.
			// Just save result directly:
			synchronized (expectedResults) {
				expectedResults.put(ocrInfo.getEventId(), result != null ? result : new OcrResult());
				log.info("Result of eventId={}, result={}", ocrInfo.getEventId(), result);
			}
		}
	}

	@Override
	public RecognizeResult recognizeFile(RecognizeContext ctxt, RecognizeParams params, OcrAsyncResult asyncResult) throws IOException, InterruptedException {
		log.debug("recognizeFile(");
		RecognizeResult ret = null;
		IOException retEx = null; 
		
		long startTime = System.currentTimeMillis();
		
		// When false is returned, the error has already been handed to asyncResult.
		if(!ensureInit(asyncResult)) {
			return null;
		}

		// Create input.
		//
		final OcrInfo ocrInfo = new OcrInfo();
		final OcrInfoRecognizeFile recognizeFile = new OcrInfoRecognizeFile();
		ocrInfo.setRecognizeFile(recognizeFile);
		ocrInfo.setMessagesLanguage(OcrHelper.getMessagesLanguage(s_conn));
		
		ocrInfo.setBusId(ocrBusId);
		ocrInfo.setEventId(nextEventId.incrementAndGet());
		
		// Either pass a file descriptor during a remote call
		// or just pass the file content:
		if (log.isDebugEnabled()) {
			log.debug("pass file content");
		}
		FileData fd = null; 
		// A non-empty file name takes precedence over in-memory file data; this assumes getInFName
		// never returns null.
		if (!params.getInFName().isEmpty()) {
			fd = createFileData(params.getInFName());
		}
		else if (params.getFileData() != null) {
			fd = convertOcrFileData(params.getFileData());
		}
		else {
			throw new IOException("no input image file given");
		}
		recognizeFile.setImageData(fd);

		if (log.isDebugEnabled()) {
			log.debug("set recognizeFile options");
		}
		recognizeFile.setOriginalFileName(params.getOriginalFName());
		// Fast mode maps to accuracy 0; otherwise 1.
		recognizeFile.setAccuracy(ctxt.isFastMode() ? 0 : 1);
		recognizeFile.setMinCharConfidence(ctxt.getMinCharConfidence());
		recognizeFile.setPageNo(params.getPageNo());
		recognizeFile.setReplaceChar(ctxt.getReplaceChar());
		recognizeFile.setSingleColumnMode(ctxt.isSingleColumnMode());
		recognizeFile.setTimeoutSeconds(ctxt.getTimeoutSeconds());
		recognizeFile.setPageTimeout(ctxt.getPageTimeout());
		recognizeFile.setSpaces(Transform.fromOcrSpaces(ctxt.getSpaces()));
		recognizeFile.setOutputFormat(Transform.fromOutputFormat(params.getOutputFormat()));
		recognizeFile.setEncoding(Transform.fromOcrEncoding(params.getEncoding()));
		if (log.isDebugEnabled()) {
			log.debug("RecognizeFile: FastMode: {}, PageNo: {}, SingleColumnMode: {}, Timeout: {}, PageTimeout: {}", recognizeFile.getAccuracy(),  recognizeFile.getPageNo(), recognizeFile.isSingleColumnMode(), recognizeFile.getTimeoutSeconds(), recognizeFile.getPageTimeout());
		}
		if (ctxt.getMessagesLanguage() != null) {
			ocrInfo.setMessagesLanguage(ctxt.getMessagesLanguage().getValue());
		}
		if (ctxt.getRecognizeLanguages() != null) {
			// A comma list such as "deu,eng" is sent as {"deu", "eng"}.
			recognizeFile.setRecognizeLangs(ctxt.getRecognizeLanguages().split(","));
		}
		if(params.getOutputFormat() != null) {
			// When a format is given, its raw value replaces the transformed value set above.
			recognizeFile.setOutputFormat(params.getOutputFormat().getValue());
		}
		final OcrRectangle[] rects = params.getRc();
		if(rects != null) {
			final OcrRect[] orects = new OcrRect[rects.length];
			for(int i = 0;i < rects.length; i++) {
				orects[i] = new OcrRect();
				orects[i].setLeft(rects[i].getLeft());
				orects[i].setTop(rects[i].getTop());
				orects[i].setRight(rects[i].getRight());
				orects[i].setBottom(rects[i].getBottom());
			}
			recognizeFile.setRecognizeRects(orects);
		}
		if(params.getRectangleUnit() != null) {
			recognizeFile.setRectUnit(params.getRectangleUnit().getValue());
		}
		
		// If no timeoutSeconds given: 
		// Evaluate optimal timeout in seconds based on the size of the file in bytes.
		//
		int timeoutSeconds = ctxt.getTimeoutSeconds();
		// A size-based estimate is made only when the context gives no timeout, the content type
		// is known and is not ".pdf", and the image is present as bytes; stream input keeps 0 and
		// ends up at the maximum.
		if (timeoutSeconds == 0 && recognizeFile.getImageData() != null) {
			String contentType = recognizeFile.getImageData().getContentType();
			if (contentType != null && !contentType.equalsIgnoreCase(".pdf") && recognizeFile.getImageData().getData() != null) {
				int imageFileSize = recognizeFile.getImageData().getData().length;
				// 50000 bytes yields 50000/50000+3 = 4 seconds, which is then raised to 30.
				if (params.getPageNo() != -1) {
					// Reduce image size to one individual page.
					imageFileSize = 50000;
				}
				// For a whole 5,000,000-byte file: 5000000/50000+3 = 103 seconds, kept because it
				// exceeds 30; a 400,000-byte file gives 11, raised to 30.
				timeoutSeconds = evalTimeoutForImageSize(imageFileSize);
				timeoutSeconds = Math.max(timeoutSeconds, MIN_TIMEOUT_SECONDS);
			}
		}
		// Zero, negative or oversized values, e.g. 100000, all become 86400.
		if (timeoutSeconds <= 0 || timeoutSeconds > MAX_TIMEOUT_SECONDS) {
			timeoutSeconds = MAX_TIMEOUT_SECONDS; 
		}
		// A caller-supplied timeout is written back after clamping, so 100000 becomes 86400 in the
		// context; a zero timeout is left as 0.
		if (ctxt.getTimeoutSeconds() != 0) {
			ctxt.setTimeoutSeconds(timeoutSeconds);
		}

		log.info("Call processOcr {}", ocrInfo);
		try {
			// Sent outside the lock; if the reply arrives before the wait below, it is already in
			// the map and the loop exits at once.
			processOcr(ocrInfo);
		} catch (IOException ex) {
			log.info("processOcr failed", ex);
			if(asyncResult == null) {
				throw ex;
			}
			asyncResult.setResult(null, ex);
			return null;
		}
		catch(Throwable ex) {
			log.info("processOcr failed", ex);
			IOException ioex = new IOException(ex);
			if(asyncResult == null) {
				throw ioex;
			}
			asyncResult.setResult(null, ioex);
			return null;				
		}
		OcrResult result = null;
		synchronized (expectedResults) {
			log.info("Wait for result of eventId="+ocrInfo.getEventId() + " in @"+System.identityHashCode(expectedResults)+"="+expectedResults);
			// Remaining budget in milliseconds: a 30-second timeout is 30000, and after being
			// woken at 12000 ms by another request's event, 18000 remain for the next wait.
			long timeout = timeoutSeconds * 1000L;
			long t1 = System.currentTimeMillis(); 
			// Each wakeup removes only this request's id; notifyAll wakes every waiter, and those
			// whose id is missing go back to waiting.
			while ((result = expectedResults.remove(ocrInfo.getEventId())) == null) {
				log.debug("Wait for result, timeout={}", timeout);
				expectedResults.wait(timeout);
				long t2 = System.currentTimeMillis(); 
				timeout -= (t2-t1);
				if (timeout <= 0) {
					log.info("Timeout");
					retEx = new IOException("[OCR:5303][Timeout after " + timeoutSeconds + " seconds]");
					break;
				}
				t1 = t2;
			}
			
			log.info("result={}, exception={}", new Object[]{result, (retEx != null), retEx});
			
			if (retEx == null) {
				try {
					ret = makeRecognizeResult(params, result);
				} catch (IOException ex) {
					log.debug("makeRecognizeResult processed exception resul", ex);
					retEx = ex;
					// ret is still null here, so a result carrying the exception text is built and
					// returned along with the error.
					if (ret == null) {
						ret = new RecognizeResult();
						ret.exception = ex.toString();
					}
				}
			}

			long diffTime = System.currentTimeMillis() - startTime;
			if(log.isInfoEnabled()) {
				String what = params.getInFName();
				// Without a file name, the log falls back to describing the in-memory file data.
				if((params.getInFName() == null) ||
				   (params.getInFName().length() == 0)) {
					what = params.getFileData().toString();
				}
				log.info("Analyzed {}, millis={}, ret={}, err={}", what, diffTime, ret, retEx);
			}
			// Async callers receive both the result and the error; synchronous callers get the
			// error thrown instead.
			if(asyncResult != null) {
				asyncResult.setResult(ret, retEx);
			}
			else if(retEx != null) {
				throw retEx;
			}
		}		
		
		log.debug(")recognizeFile={}", ret);
		return ret;
	}
	

	/* (non-Javadoc)
	 * @see de.brivetor.ix.ocr.client.OCR#getLangs()
	 */
	@Override
	public LanguageName[] getLangs() throws IOException, InterruptedException {
		log.debug("getLangs(");
		if(!ensureInit(null)) {
			return null;
		}
		OcrInfoQueryLanguages queryLangs = new OcrInfoQueryLanguages();
		// Passes no recognizeFile, so this is a plain language query answered within the fixed
		// 30-second wait.
		final OcrResult result = internalQueryLanguages(queryLangs, null);
		OcrResultQueryLanguages resultQueryLangs = result.getQueryLanguages();
		String[] externalLangs = resultQueryLangs.getExternalLangs();
		String[] internalLangs = resultQueryLangs.getInternalLangs();
		// External and internal names are paired by index into LanguageName entries.
		LanguageName[] ret = new LanguageName[internalLangs.length];
		for (int i=0; i < externalLangs.length; ++i) {
			ret[i] = new LanguageName();
			ret[i].setExternal(externalLangs[i]);
			ret[i].setInternal(internalLangs[i]);
		}
		if (log.isDebugEnabled()) {
			log.debug(")getLangs={}", Arrays.toString(ret));
		}
		return ret;
	}
	
	private OcrResult internalQueryLanguages(OcrInfoQueryLanguages queryLangs, OcrInfoRecognizeFile recognizeFile) throws RemoteException, InterruptedException, IOException {
		OcrInfo ocrInfo = new OcrInfo();
		ocrInfo.setBusId(ocrBusId);
		ocrInfo.setEventId(nextEventId.incrementAndGet());
		ocrInfo.setMessagesLanguage(OcrHelper.getMessagesLanguage(s_conn));
		ocrInfo.setQueryLanguages(queryLangs);
		ocrInfo.setRecognizeFile(recognizeFile);

		
		OcrResult result = null;

		// processOcr runs while the lock is held; the bus handler can deliver a result only after
		// wait releases the monitor, and a direct-mode reply is stored under the same reentrant
		// lock.
		synchronized (expectedResults) {
			log.info("Call processOcr {}", ocrInfo);
			processOcr(ocrInfo);
			// A fixed 30-second budget, reduced by elapsed time after each wakeup.
			long timeout = 30000;
			long t1 = System.currentTimeMillis(); 
			log.info("Wait for result of eventId="+ocrInfo.getEventId() + " in @"+System.identityHashCode(expectedResults)+"="+expectedResults);
			while ((result = expectedResults.remove(ocrInfo.getEventId())) == null) {
				expectedResults.wait(timeout);
				long t2 = System.currentTimeMillis(); 
				timeout -= (t2-t1);
				if (timeout <= 0) {
					log.info("Timeout");
					throw new IOException("OCR Timeout");
				}
				t1 = t2;
			}
			
			// Default.value maps a missing exception text to a value whose isEmpty check treats it
			// as success.
			String exception = Default.value(result.getException());
			if(!exception.isEmpty()) {
				log.info("getLangs failed {}", exception);
				throw new IOException(exception);
			}
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * @see de.brivetor.ix.ocr.client.OCR#isValid()
	 */
	@Override
	public boolean isValid() {
		return valid;
	}
	
	/* (non-Javadoc)
	 * @see de.brivetor.ix.ocr.client.OCR#done()
	 */
	@Override
	public void done(){
		// kill stops the loop at its next check, and interrupt wakes the thread if it is in sleep,
		// which exits through the InterruptedException handler.
		if (keepAliveThread != null) {
			keepAliveThread.kill();
			keepAliveThread.interrupt();
		}
	}
	
	/**
	 * Evaluates the recognition text as well as resultRecognizeFile
	 * 
	 * @param result
	 * @return
	 * @throws IOException
	 */
	protected RecognizeResult makeRecognizeResult(RecognizeParams params, OcrResult result) throws IOException {
		
		log.info("makeRecognizeResult( params={}, result={}", params, result);
		// A non-empty server exception takes precedence over any text in the result.
		String errmsg = result.getException();
		if (errmsg != null && errmsg.length() != 0) {
			log.debug("errmsg={}", errmsg);
			
			// Add error code and error message prefix if missing.
			if(errmsg.indexOf("[OCR:") < 0) {
				errmsg = "[OCR:5002]" + errmsg;
			}
			throw new IOException(errmsg);
		}
		else {
			OcrResultRecognizeFile resultRecognizeFile = result.getRecognizeFile();
			if(resultRecognizeFile == null) {
				errmsg = "[OCR:5002]No Results";
				throw new IOException(errmsg);
			}
			RecognizeResult ret = new RecognizeResult();
			final FileData textData = resultRecognizeFile.getTextData();
			final String text = Default.value(resultRecognizeFile.getText());
			log.info("text={}", text.substring(0, Math.min(10, text.length())));
			log.info("textData={}", textData );
			log.info("outFName={}", params.getOutFName());
			log.info("outputFormat={}", params.getOutputFormat());
			if((params.getOutFName() != null) &&
			   (params.getOutFName().length() != 0)) {	
				log.debug("save to file");
				// A missing output format defaults to 6.
				int outputFormat = params.getOutputFormat() != null ? params.getOutputFormat().getValue() : 6; 
				// For format 6 with non-empty text, the text is written as UTF-16LE bytes;
				// otherwise the server's textData is saved as is, and if neither exists nothing is
				// written.
				if(outputFormat == 6 && !text.isEmpty()) {
					log.debug("text string to FileData");
					FileData fd = new FileData();
					fd.setData(text.getBytes("UTF-16LE"));
					saveFileDataToFile(fd, params.getOutFName(), outputFormat);
				}
				else if(textData != null) {
					saveFileDataToFile(textData, params.getOutFName(), outputFormat);
				}
			}
			else {
				if(!text.isEmpty()) {
					// Without an output file, text is returned in memory using the requested
					// encoding and tagged ".TXT"; otherwise textData is passed on, with its stream
					// preferred over its bytes.
					Charset charset = Transform.charsetFromEncoding(params.getEncoding());
					ret.fileData = new OcrFileData();
					ret.fileData.data = resultRecognizeFile.getText().getBytes(charset);
					ret.fileData.contentType = ".TXT";
				}
				else if(textData != null) {	
					ret.fileData = new OcrFileData();
					if(textData.getStream() != null) {
						ret.fileData.stream = textData.getStream();
					}
					else {
						ret.fileData.data = textData.getData();
					}
					ret.fileData.contentType = textData.getContentType();
				}
			}
			
			// Page dimensions and skew are copied whether or not any text was produced.
			ret.height = resultRecognizeFile.getHeight();
			ret.width = resultRecognizeFile.getWidth();
			ret.skewAngle = resultRecognizeFile.getSkewAngle();
			
			log.info(")makeRecognizeResult={}", ret);
			return ret;
		}
	}

	/**
	 * Estimates the optimal timeout in seconds based on each 50000 bytes of the file.
	 * 
	 * @param imageFileSize
	 * @return
	 */
	private int evalTimeoutForImageSize(long imageFileSize) {
		// Adds one second per full 50000 bytes to a base of 3, capped at 86400; integer division
		// means 99999 bytes gives 4.
		return (int) Math.min(imageFileSize / 50000 + 3, MAX_TIMEOUT_SECONDS);
	}
	
	/**
	 * Compares only as many dot-separated parts as other has, so "20.02.001" equals "20.02". Parts
	 * of version are cut at their first non-digit ("07a" reads as 7), and missing parts count as
	 * 0. Parts of other must be plain numbers, or parseInt throws.
	 */
	private static int compareVersion(String version, String other) {
		String[] a = version.split("\\.");
		String[] b = other.split("\\.");
		for (int i = 0; i < b.length; i++) {
			String s = i < a.length ? a[i].trim().replaceAll("\\D.*", "") : "";
			int x = s.isEmpty() ? 0 : Integer.parseInt(s);
			int y = Integer.parseInt(b[i]);
			if (x != y) {
				return Integer.compare(x, y);
			}
		}
		return 0;
	}
	
	/** 
	 * Create an IX FileData object from a file name
	 * 
	 * @param fname
	 * @return
	 * @throws IOException
	 */
	private FileData createFileData(String fname) throws IOException {
		if (log.isDebugEnabled()){
			log.debug("createFileData( {}", fname);
		}
		FileData fd = new FileData();
		
		// Send input file as stream in case we use IX-Server version above 20.02.
		// or use version 12.07 series below 20.x.
		final String sversion = s_conn.getVersion();
		// The stream is used for 20.02 and above, or from 12.07 up to but excluding 20.00: "12.10"
		// streams, "20.01" sends bytes.
		boolean sendAsStream = (compareVersion(sversion, "20.02") >= 0) || ((compareVersion(sversion, "12.07") >= 0) && compareVersion(sversion, "20.00") < 0);
		if (log.isDebugEnabled()) {
			log.debug("ix-version={}, sendAsStream={}", s_conn.getVersion(), sendAsStream);
		}
		if (sendAsStream) {
			
			fd.setStream(new FileInputStream(fname));
		}
		else {
			final byte[] data = Files.readAllBytes(Paths.get(fname));
			fd.setData(data);
		}
		
		// The content type is everything from the last dot on, so "scan.tif" gives ".tif"; with no
		// dot it stays "".
		fd.setContentType("");
		int p = fname.lastIndexOf('.');
		if (p >= 0) {
			fd.setContentType(fname.substring(p));
			if (log.isDebugEnabled()) {
				log.debug("contentType={}", fd.getContentType());
			}
		}
		if (log.isDebugEnabled()) {
			log.debug(")createFileData");
		}
		return fd;
	}
	
	private FileData convertOcrFileData(OcrFileData ofd) throws IOException {
		if (log.isDebugEnabled()) {
			log.debug("convertOcrFileData(");
		}
		FileData fd = new FileData();
		// A stream takes precedence over byte data; the content type is copied as given.
		if (ofd.stream != null) {
			fd.setStream(ofd.stream);
		}
		else if (ofd.data != null) {
			fd.setData(ofd.data);
		}
		else {
			throw new IOException("Either OcrFileData.data or OcrFileData.stream must be set");
		}
		
		fd.setContentType(ofd.contentType);
		if (log.isDebugEnabled()) {
			log.debug(")convertOcrFileData");
		}
		return fd;
	}
	
	/**
	 * Receives bus events on the connection's thread and is the only place that puts results
	 * arriving through the bus into expectedResults.
	 */
	private class OcrEventBusHandler implements IXEventBusHandler {
		
		public void processEventBusEvents(long subsId, Event[] events) {
			for (Event ev : events) {
				if (ev.getType() == 102) {	// 102=EVENT_OCR_RESULT
					OcrResult result = (OcrResult) AnyToObject.toObject(ev.getAny());
					log.info("Received EVENT_OCR_RESULT on BusID={}, subID={} result={}", ev.getBusId(), subsId, result);
					synchronized (expectedResults) {
						// The entry already stored under this id decides the path: one holding a
						// dbHelper is finished here, while any other (usually none) is replaced by
						// the real result.
						OcrResult dummyResult = expectedResults.remove(result.getEventId());
						if (dummyResult != null && dummyResult.getDbHelper() != null) {
							// Non-blocking recognizeFile:
							//	- Access OcrAsyncResult and RecognizeParams from dummy OcrResult
							//	- Make final result 
							//	- Set final result in OcrAsyncResult for waiting thread.
							Object[] arr = (Object[])dummyResult.getDbHelper();
							OcrAsyncResult asyncResult = (OcrAsyncResult)arr[0];
							RecognizeParams params = (RecognizeParams)arr[1];
							try {
								RecognizeResult ret = makeRecognizeResult(params, result);
								asyncResult.setResult(ret, null);
							} catch (IOException e) {
								asyncResult.setResult(null, e);
							}
						}
						else {
							// Blocking recognizeFile:
							//	- Add result to expectedResults. 
							log.info("Put result for eventId="+ result.getEventId() + " into @"+System.identityHashCode(expectedResults)+"="+expectedResults);
							expectedResults.put(result.getEventId(), result);
							// Wakes all waiting requests, since they share one monitor and each
							// checks for its own id.
							expectedResults.notifyAll();
						}
					}
				}
			}
		}
	}
	
	private class KeepAliveThread extends Thread {
		/**
		 * Loop flag cleared by kill; atomic so the change is seen by the running thread.
		 */
		private AtomicBoolean endless = new AtomicBoolean(true);   
		
		public KeepAliveThread() {
			setName("ocr-client-alive");
			// As a daemon thread it does not keep the JVM alive.
			setPriority(Thread.MAX_PRIORITY);
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				while(endless.get()) {
					// Extend validity of ticket twice during it's lifetime.
					final long lifetimeSeconds = s_conn.getLoginResult().getTicketLifetime();
					// lifetime * 500 ms is half the ticket lifetime, so a 3600-second ticket is
					// renewed every 1800 seconds. The lifetime is read again on every round.
					sleep(lifetimeSeconds * 500);
					try {
						s_conn.ix().alive();
					} catch (RemoteException e) {
						log.warn("Failed to extend ticket lifetime", e);
					}
				}
			}
			catch (InterruptedException e) {
				// Do nothing.
			}
		}
		
		public void kill() {
			endless.set(false);
		}
	}

	@Override
	public String[] testAdapter(String fnct, String[] params) throws RemoteException {
		log.debug("testAdapter(");
		String[] ret = null;
		try {
			if(!ensureInit(null)) {
				return null;
			}
			final OcrInfoQueryLanguages queryLangs = new OcrInfoQueryLanguages();			
			// Reuses the language-query request with a control value; fnct and params travel in
			// the recognizeFile fields, and the answer is read from internalLangs.
			queryLangs.setCtrl(572745886);
			
			final OcrInfoRecognizeFile recognizeFile = new OcrInfoRecognizeFile();
			recognizeFile.setOriginalFileName(fnct);
			recognizeFile.setRecognizeLangs(params);
			
			final OcrResult result = internalQueryLanguages(queryLangs, recognizeFile);
			final OcrResultQueryLanguages resultQueryLangs = result.getQueryLanguages();
			// A missing query section yields an empty array rather than null.
			ret = resultQueryLangs != null ? resultQueryLangs.getInternalLangs() : new String[0];
		}
		catch(Exception e) {
			throw new RemoteException("testAdapter failed.", e);
		}
		if (log.isDebugEnabled()) {
			log.debug(")testAdapter={}", Arrays.toString(ret));
		}
		return ret;
	}

	@Override
	public String getVersion() throws IOException, InterruptedException {
		log.debug("getVersion(");
		String[] ret = null;
		try {
			if(!ensureInit(null)) {
				return null;
			}
			final OcrInfoQueryLanguages queryLangs = new OcrInfoQueryLanguages();			
			// The version string is read as the first entry of internalLangs.
			queryLangs.setCtrl(572745887);
			final OcrResult result = internalQueryLanguages(queryLangs, null);
			final OcrResultQueryLanguages resultQueryLangs = result.getQueryLanguages();
			ret = resultQueryLangs.getInternalLangs();
		}
		catch(Exception e) {
			throw new RemoteException("getVersion failed.", e);
		}
		if (log.isDebugEnabled()) {
			log.debug(")getVersion={}", Arrays.toString(ret));
		}
		return ret[0];
	}
	
	@Override
	public List<WorkerInfo> getWorkerInfos() throws java.rmi.RemoteException {
		return Collections.emptyList();
	}
}
