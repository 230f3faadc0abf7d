/*
 * Adapts an OCR service object, loaded by reflection from a fixed class name, to the OCR client
 * interface. createInstance builds that object from the embedded params and takes its service; the
 * other methods call that service. recognizeFile either polls the service until the result handle
 * reaches zero or, when given an async callback, chains non-blocking getRecognizeResult calls
 * through waitForResult. toResult copies the finished result and, when an output file name is set,
 * writes the data to that file instead of returning it. done closes the reflected object.
 */
package de.brivetor.ix.ocr.client;

import byps.RemoteException;

import de.brivetor.ix.client.FileData;
import de.brivetor.ix.ocr.EloFRSrvPortTypeAsync;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrFileData;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;
import de.brivetor.utils.Default;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OcrClientEmbedded extends OCR {

	private static Logger log = LoggerFactory.getLogger(OcrClientEmbedded.class);
	private final static String OCR_SERVICE_EMBEDDED_CLASSNAME="de.brivetor.ix.ocr.embedded.OcrServiceEmbedded";
	/**
	 * Static and shared by all instances: each createInstance call overwrites it, and done reads
	 * it to look up the close method.
	 */
	private static Class<?> ocrServiceEmbeddedClass;

	Object ocrServiceEmbedded;
	EloFRSrvPortTypeAsync serviceImpl;
	
	private OcrClientEmbedded() {
	}
	
	/**
	 * Returns null instead of throwing when the class is absent, the constructor or method is
	 * missing, or any call fails; the cause is only logged at info level, so callers must check
	 * for null.
	 */
	static OcrClientEmbedded createInstance(EmbeddedParams params) {
		
		OcrClientEmbedded ret = null;
		
	    try {

	    	// The class 'OcrServiceEmbedded' is instantiated via reflection.
	    	ocrServiceEmbeddedClass = Class.forName(OCR_SERVICE_EMBEDDED_CLASSNAME);
	    	// getConstructor finds only a public constructor taking exactly one EmbeddedParams.
	    	Constructor<?> constructor = ocrServiceEmbeddedClass.getConstructor(new Class[] { EmbeddedParams.class });

	    	// Create OcrServiceEmbedded instance  
			Object ocrServiceEmbedded = constructor.newInstance(params);
			
			// Get OCR service.
			Method methodGetService = ocrServiceEmbeddedClass.getDeclaredMethod("getOcrService");
			// getDeclaredMethod finds only a method declared on that class itself, not an
			// inherited one; if the returned object is not an EloFRSrvPortTypeAsync, the cast
			// throws and the catch below returns null.
			EloFRSrvPortTypeAsync serviceImpl = (EloFRSrvPortTypeAsync) methodGetService.invoke(ocrServiceEmbedded);
			
			// Success.
			ret = new OcrClientEmbedded();
			// The fields are set only after every reflective step has succeeded, so a returned
			// instance always has both.
			ret.ocrServiceEmbedded = ocrServiceEmbedded;
			ret.serviceImpl = serviceImpl;
			
		} catch (Exception e) {
			log.info("Cannot create OCR", e);
		}

		return ret;
	}

    @Override
	public RecognizeResult recognizeFile(RecognizeContext ctxt, RecognizeParams params, OcrAsyncResult asyncResult) throws IOException, InterruptedException {

    	RecognizeResult ret = null;
    	
    	if (asyncResult != null) {
    		// Returns null at once; the result reaches the caller only through asyncResult, which
    		// waitForResult fills in.
    		serviceImpl.recognizeFile(ctxt, params, (result, ex) -> waitForResult(ctxt, params, result, ex, asyncResult));
    	}

    	// blocking
    	else {
	    	
    		// call server
	    	RecognizeFileResult result = serviceImpl.recognizeFile(ctxt, params);

	    	// service work
	    	while (result.getResultHandle() != 0) {
	    		
	    		// A non-zero handle means the work is still pending; each poll uses the handle
	    		// from the previous reply, and an interrupt ends the wait as InterruptedException.
	    		Thread.sleep(1000);
	        	
	    		result = serviceImpl.getRecognizeResult(result.getResultHandle());
	    	}
	    	
	    	ret = toResult(ctxt, params, result);
    	}
    	    	
    	return ret;
	}

    /**
     * Runs as the completion callback of each request. An error fails the callback, and handle
     * zero delivers the result. Any other handle waits 200 ms and registers this method again for
     * the next reply, so polling continues through callbacks until one of the first two cases. Any
     * throwable, including one from toResult or the sleep, is reported as a failure.
     */
    private void waitForResult(RecognizeContext ctxt, RecognizeParams params, 
    		RecognizeFileResult result, Throwable ex, OcrAsyncResult asyncResult) {
		
    	try {
	    	if (ex != null) {
	    		asyncResult.setResult(null, makeIOException(ex));
	    	} else if (result.getResultHandle() == 0) {
	        	asyncResult.setResult(toResult(ctxt, params, result), null);
	    	} else {
	    		
	    		// Wait and request again.	    		
	    		Thread.sleep(200);
	    		serviceImpl.getRecognizeResult(
	    				result.getResultHandle(), 
	    				(nextResult, nextEx) -> waitForResult(ctxt, params, nextResult, nextEx, asyncResult));

	    	}
    	
    	} catch (Throwable e) {
    		asyncResult.setResult(null, makeIOException(e));
    	}

	}

	/**
	 * Null in gives null out, which lets waitForResult pass a null failure; an IOException is
	 * passed on as is, and anything else is wrapped, e.g. a RuntimeException becomes an
	 * IOException with it as cause.
	 */
	private static IOException makeIOException(Throwable ex) {
		IOException rex = null;
		if (ex != null) {
			if (ex instanceof IOException) {
				rex = (IOException) ex;
			} else {
				rex = new IOException(ex);
			}
		}
		
		return rex;
	}

	
	private FileData toFileData(OcrFileData source) {
		FileData target = new FileData();
		target.setData(source.getData());
		target.setStream(source.getStream());
		target.setContentType(source.getContentType());
		return target;
	}

	private RecognizeResult toResult(RecognizeContext ctxt, RecognizeParams params, RecognizeFileResult fileResult) throws IOException {
		
		// A null service reply gives a null result rather than an exception.
		if (fileResult == null)
			return null;
		
		RecognizeResult res = new RecognizeResult();
		res.exception = fileResult.getException();
		res.fileData = fileResult.getFileData();
		res.height = fileResult.getHeight();
		res.skewAngle = fileResult.getSkewAngle();
		res.width = fileResult.getWidth();
		
		if (fileResult.getFileData() != null) {
			FileData fileData = toFileData(fileResult.getFileData());
			String outFName = Default.value(params.getOutFName());	
			log.debug("outFName={}", outFName);
			if (!outFName.isEmpty()) {
				// 6 is the default output format value
				int outputFormat = params.getOutputFormat() != null ? params.getOutputFormat().getValue() : 6;
				saveFileDataToFile(fileData, outFName, outputFormat);
				// After the data has been written to the output file, it is cleared so the caller
				// gets only size, skew and exception.
				res.fileData = null;
			}
		}

		return res;
	}

    @Override
	public LanguageName[] getLangs() throws IOException, InterruptedException {
    	
    	// Languages are queried with an empty context.
    	RecognizeContext ctxt = new RecognizeContext();
    	return serviceImpl.queryLanguages(ctxt);
    }

	@Override
	public boolean isValid() {
		// True only when createInstance got the service object.
		return serviceImpl != null;
	}

	@Override
	public void done() {
    	try {

	    	// Close embedded OCR instance.
			Method methodClose = ocrServiceEmbeddedClass.getDeclaredMethod("close");
			methodClose.invoke(ocrServiceEmbedded);
    	   	
	    } catch (Exception e) {
	    	// A close failure is logged and not rethrown, so done never throws.
	    	log.error("Failed to close embedded OCR,", e);
	    }
	}

	@Override
	public String[] testAdapter(String fnct, String[] params) throws RemoteException {
		return this.serviceImpl.testAdapter(fnct, params);
	}

	@Override
	public String getVersion() throws IOException, InterruptedException {
		return this.serviceImpl.getVersion();
	}

	@Override
	public List<WorkerInfo> getWorkerInfos() throws RemoteException {
		return this.serviceImpl.getWorkerInfos();
	}
}
