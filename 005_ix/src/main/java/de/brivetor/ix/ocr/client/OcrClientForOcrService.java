/*
 * Client that spreads calls over one connection per configured endpoint, choosing them in
 * round-robin order through a shared atomic counter. init must run first: it fills the connection
 * list from the given or registry parameters. recognizeFile sends the input file as a stream when
 * the params carry no data, then polls the chosen service once a second until the result handle is
 * zero, and saves any output to a file when a name is given. The async variant runs that blocking
 * path on a cached thread pool, capped by a system property, and reports through the callback.
 */
package de.brivetor.ix.ocr.client;

import de.brivetor.ix.ocr.EloFRSrvPortTypeAsync;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrFileData;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;
import de.brivetor.ix.ocr.utils.Dumper;
import de.brivetor.utils.Default;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OCR-Service Client API 
 */
public class OcrClientForOcrService extends OCR {
	private static Logger log = LoggerFactory.getLogger(OcrClientForOcrService.class);
	/**
	 * Handed to every connection in init as well as used for async recognition.
	 */
	ThreadPoolExecutor tpool;

	protected List<OcrServiceConnection> ocrConns = new ArrayList<OcrServiceConnection>();
	/**
	 * Advanced on every connection pick and never reset; its value modulo the list size gives the
	 * next index.
	 */
	protected AtomicLong ocrConnUnsync = new AtomicLong();
	private final static int INVALID_NEXT_OCR_INDEX = -1;
	public static final String TEXT_TYPE_NORMAL = "TT_Normal";
	public static final String TEXT_TYPE_TYPEWRITER = "TT_Typewriter";
	public static final String TEXT_TYPE_MATRIX = "TT_Matrix";
	public static final String TEXT_TYPE_OCR_A = "TT_OCR_A";
	public static final String TEXT_TYPE_OCR_B = "TT_OCR_B";
	
	/**
	 * Empty until init runs; toString reads the endpoints from it.
	 */
	protected InitParams[] initParams = new InitParams[0];

	private AtomicInteger threadCount = new AtomicInteger();
	/**
	 * Switched by testAdapter; when true, recognizeFile sends the raw params without opening the
	 * input file.
	 */
	private boolean testAdapterSendFilePath;

	
	OcrClientForOcrService() {
		// The cached pool creates threads on demand, named with an increasing number.
		tpool = (ThreadPoolExecutor) Executors.newCachedThreadPool((r) -> new Thread(r, "ocr-client-" + threadCount.incrementAndGet()));
		int nbOfConns = Integer.parseInt(System.getProperty("de.brivetor.ix.ocr.client.nbOfConns", "200")); 
		// The cap defaults to 200, and a non-numeric property makes the constructor throw
		// NumberFormatException. Once that many threads are busy, the cached pool's hand-off queue
		// makes execute throw RejectedExecutionException, which the async recognizeFile handles.
		tpool.setMaximumPoolSize(nbOfConns);
	}
	
	/**
	 * With null params, the endpoints come from the registry, and throwEx is passed on to that
	 * lookup. A connection is added even when it has no service yet; only a successful one is
	 * logged.
	 */
	void init(InitParams[] params, boolean throwEx) throws IOException {
		if (params == null) {
			params = InitParams.readFromRegistry(throwEx);
		}
		initParams = params;
		if (initParams == null) {
			throw new IOException("Mising configuration of OCR-Service endpoints.");
		}
		for (InitParams param : params) {
			OcrServiceConnection ocrConn = new OcrServiceConnection(param, tpool);
			ocrConns.add(ocrConn);
			
			EloFRSrvPortTypeAsync ocr = ocrConn.ocr();
			if (ocr != null) {
				log.info("Connected to {}", ocrConn);
			}
		}
	}

	@Override
	public void done() {
		if (log.isDebugEnabled()) log.debug("done({})", this);
		ocrConns.forEach(OcrServiceConnection::done);
	}
	
	@Override
	public boolean isValid() {
		// True when at least one connection yields a service; the check itself advances the
		// round-robin counter.
		if (log.isDebugEnabled()) log.debug("isValid(");
		boolean succ = false;
		try {
			getNextOcr();
			succ = true;
		} catch (IOException e) {
			log.info("", e);
		}
		if (log.isDebugEnabled()) log.debug(")isValid={}", succ);
		return succ;
	}

	/**
	 * With three connections, the counter goes 1, 2, 3, 4, giving indices 1, 2, 0, 1. The result
	 * is always below the list size, so the cast is exact.
	 */
	private int getNextOcrIndex() {
		if (ocrConns.isEmpty()) {
			return INVALID_NEXT_OCR_INDEX;
		}
		long n = ocrConnUnsync.incrementAndGet();
		return (int) (n % ocrConns.size());
	}
	
	/**
	 * Makes up to size picks. Concurrent callers advance the same counter, so one caller's picks
	 * are not guaranteed to cover every connection.
	 */
	private EloFRSrvPortTypeAsync getNextOcr() throws IOException {

		// Try each OCR instances for connection.
		for (int i=0; i<ocrConns.size(); i++) {
			
			// Get next OCR.
			int index =  getNextOcrIndex(); 
			if (index == INVALID_NEXT_OCR_INDEX) {
				break;
			}
			OcrServiceConnection ocrConn = ocrConns.get(index);
			
			EloFRSrvPortTypeAsync ocr = ocrConn.ocr();
			if (ocr != null) {
				return ocr;
			}
		}
		
		// Reached when the list is empty or none of the picked connections had a service.
		throw new IOException("No connection to OCR service available.");
	}

	public RecognizeResult recognizeFile(RecognizeContext ctxt, RecognizeParams params) throws IOException {
		
		if (log.isDebugEnabled()) log.debug("recognizeFile({}", params);
		
		EloFRSrvPortTypeAsync ocr = getNextOcr();
		
		RecognizeFileResult result = null;

		de.brivetor.ix.ocr.RecognizeParams rawParams = params.toRaw();
		OcrFileData fileData = rawParams.getFileData();
		// Only when the params carry neither data nor the path flag is the input file opened as a
		// stream; with the flag set, the raw params go out with no file data.
		if (fileData == null && !testAdapterSendFilePath) {
			fileData = createFileDataStream(params.getInFName());
			rawParams.setFileData(fileData);
		}
		
		result = ocr.recognizeFile(ctxt.toRaw(), rawParams);

		if (log.isDebugEnabled()) log.debug("recognizeFile OK, resultHandle={}", result.getResultHandle());
		
		// Polls once per second with the latest handle. The method declares only IOException, so
		// an interrupt is rethrown as IllegalStateException.
		while (result.getResultHandle() != 0) {
			try {
				if (log.isDebugEnabled()) log.debug("sleep 1s");
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (log.isDebugEnabled()) log.debug("getRecognizeResult...");
			result = ocr.getRecognizeResult(result.getResultHandle());
			if (log.isDebugEnabled()) log.debug("getRecognizeResult OK, resultHandle={}", result.getResultHandle());
		}

		String outFileName = Default.value(params.getOutFName());
		fileData = result.getFileData();
		
		// The output is written to disk and cleared, so the returned result carries no file data.
		if (!outFileName.isEmpty() && fileData != null) {
			saveFileDataToFile(fileData, outFileName);
			result.setFileData(null);
		}
		
		RecognizeResult res = new RecognizeResult();
		res.skewAngle = result.getSkewAngle();
		res.width = result.getWidth();
		res.height = result.getHeight();
		// Normalizes a missing exception to an empty string.
		res.exception = result.hasExecption() ? result.getException() : "";
		res.fileData = result.getFileData();

		Dumper.dumpResult("result", res, params.getOutFName());
		
		if (log.isDebugEnabled()) log.debug(")recognizeFile");
		return res;
	}

	@Override
	public LanguageName[] getLangs() throws IOException {
		if (log.isDebugEnabled()) log.debug("queryLanguages(");
		
		LanguageName[] langs = getNextOcr().queryLanguages(new RecognizeContext().toRaw());
		
		if (log.isDebugEnabled()) {
			Dumper.dumpLangs(langs);
			log.debug(")queryLanguages");
		}
		
		return langs;
	}
	
	@Override
	public String[] testAdapter(String fnct, String[] params) throws IOException {
		// This function name only sets the local path flag from params[0] and is not sent on. Any
		// other function goes to each connected service, and the reply from the last one that
		// answered is returned, or null if none did.
		if (fnct.contentEquals("sendFilePathForEOS115")) {
			testAdapterSendFilePath = params[0].equals("true");
			return new String[0];
		}
		else
		{
			String[] ret = null;
			for (OcrServiceConnection ocrConn : ocrConns) {
				EloFRSrvPortTypeAsync ocr = ocrConn.ocr();
				if (ocr != null) {
					ret = ocr.testAdapter(fnct, params);
				}
			}
			return ret;
		}
	}
	
	/**
	 * The content type is the extension including the dot, e.g. "scan.tif" gives ".tif" and a name
	 * with no dot gives "". The stream is left open for the consumer to close, and the subclass
	 * logs that close.
	 */
	private OcrFileData createFileDataStream(String fname) throws FileNotFoundException {
		if (Default.value(fname).isEmpty()) {
			throw new IllegalStateException("File name expected.");
		}
		OcrFileData fileData = new OcrFileData();
		int dot = fname.lastIndexOf('.');
		String ext = dot >= 0 ? fname.substring(dot) : "";
		fileData.setContentType(ext);
		fileData.setStream(new FileInputStream(fname) {
			@Override
			public void close() throws IOException {
				if (log.isDebugEnabled()) log.debug("close {}", fname);
				
				super.close();
			}
		});
		return fileData;
	}
	
	/**
	 * Byte data takes precedence over the stream. The stream is closed after copying, an existing
	 * file is overwritten, and a failure is logged then rethrown.
	 */
	private void saveFileDataToFile(OcrFileData fileData, String fname) throws IOException {
		if (log.isDebugEnabled()) log.debug("saveFileDataToFile(fname={}, fileData={}", fname, fileData);
		try {
			if (fileData.getData() != null) {
				Files.write(Paths.get(fname), fileData.getData(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
			} else if (fileData.getStream() != null) {
				try (final InputStream istream = fileData.getStream()) {
					Files.copy(istream, Paths.get(fname), StandardCopyOption.REPLACE_EXISTING);
				}
			} else {
				throw new IOException("either FileData.data or FileDate.stream must be set");
			}
		} catch (IOException e) {
			log.warn("Error saving image file.", e);
			throw e;
		}
		if (log.isDebugEnabled()) log.debug(")saveFileDataToFile");
	}

	@Override
	public String toString() {
		// Lists only the endpoint of each InitParams.
		return "[OcrClients at "+Arrays.asList(initParams).stream().map(p -> p.endpoint).collect(Collectors.toList())+"]";
	}

	@Override
	public RecognizeResult recognizeFile(RecognizeContext ctxt, RecognizeParams params, OcrAsyncResult asyncResult)
			throws IOException, InterruptedException {
		
		// Without a callback, the call blocks and returns the result directly.
		if (asyncResult == null) {
			return recognizeFile(ctxt, params);
		}
		
		// asyncron 
		try {
			// Every outcome is caught, so setResult is called exactly once per task, with either a
			// result or a failure.
			tpool.execute(() -> {
				RecognizeResult result = null;
				IOException failure = null;
				try {
					result = recognizeFile(ctxt, params);
				} catch (IOException e) {
					failure = e;
				} catch (Throwable t) {
					failure = new IOException("Internal", t);
				}
				asyncResult.setResult(result, failure);
			});
		} catch (RejectedExecutionException e) {
			IOException ex = new IOException("Too many requests.", e);
			asyncResult.setResult(null, ex);
		}
		
		// The result is delivered via asyncResult.
		return null;
	}

	@Override
	public String getVersion() throws IOException, InterruptedException {
		return getNextOcr().getVersion();
	}

	@Override
	public List<WorkerInfo> getWorkerInfos() throws RemoteException {
		// Always an empty list; no connection is asked.
		return Collections.emptyList();
	}
}
