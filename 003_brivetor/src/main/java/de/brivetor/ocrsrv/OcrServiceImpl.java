/*
 * Serves the OCR remote interface by borrowing a worker from the WorkerManager for each call and
 * passing the call on to it. The asynchronous variants run the synchronous ones on a bounded
 * thread pool and deliver the result or error through the callback. recognizeFile starts a job on
 * a worker. If the job's result still carries a nonzero handle, the job is kept in a map under
 * that handle, and getRecognizeResult polls it until the handle becomes zero; then the entry is
 * removed. Both paths lock the map first and then the job. Results are counted in a static
 * statistics object that updateStatus reports.
 */
package de.brivetor.ocrsrv;

import byps.BAsyncResult;
import byps.BSyncResult;
import byps.RemoteException;

import de.brivetor.ix.ocr.BSkeleton_EloFRSrvPortType;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrFileData;
import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RecognizeParams;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ocrsrv.worker.OcrExecutorService;
import de.brivetor.ocrsrv.worker.WorkerConfig;
import de.brivetor.ocrsrv.worker.WorkerException;
import de.brivetor.utils.webapp.status.StatusData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OCR-Service:
 * Umleitet Anfragen an Worker um.
 */
public class OcrServiceImpl extends BSkeleton_EloFRSrvPortType {
	private Logger log = LoggerFactory.getLogger(OcrServiceImpl.class);
	
	private final WorkerManager workerManager;
	/**
	 * Maps each nonzero result handle to its unfinished job. HashMap is not thread-safe, so every
	 * access here happens inside synchronized on this map, including removeExpiredRecognizeJobs.
	 */
	private final Map<Integer, RecognizeJob> runningRecognizeJobsUnsync = new HashMap<>();
	/**
	 * Shared by all request threads, so nextMessageId locks on it.
	 */
	private Random randMessageId = new Random();
	private final ThreadPoolExecutor tpool;
	private final CleanupTempDirThread cleanupThread;
	/**
	 * Static, so the counts are shared by every instance in the class loader.
	 */
	private final static OcrStatistics statistics = new OcrStatistics();
	
	/**
	 * Ctor
	 * @param workerManager WorkerManager
	 */
	public OcrServiceImpl(WorkerManager workerManager) {
		this.workerManager = workerManager;
		// The pool starts sized at twice the worker count; for example, 4 workers allow up to 8
		// pool threads.
		this.tpool = OcrExecutorService.newCachedThreadPool(
				2*workerManager.getWorkerCount(), "ocr-impl");
		workerManager.getWorkerCountListener().add((oldValue, newValue)->{
			// The pool only grows. A lower worker count leaves it unchanged. The maximum is raised
			// before the core size because ThreadPoolExecutor rejects a core size above the
			// maximum.
			if (2*newValue > tpool.getMaximumPoolSize()) {
				tpool.setMaximumPoolSize(2*newValue);
				tpool.setCorePoolSize(2*newValue);
			}
		});
		
		cleanupThread = new CleanupTempDirThread();
		cleanupThread.start();
	}
	
	/**
	 * Hands run to the pool and retries after each rejection, sleeping at most one second at a
	 * time, until timeoutMillis has passed. If the task was never accepted, it throws
	 * WorkerException NO_FREE_WORKER. With a timeout of 0 the loop never runs, so it throws at
	 * once.
	 */
	private void executeBackg(long timeoutMillis, Runnable run) throws WorkerException {
		long expiresAt = System.currentTimeMillis() + timeoutMillis;
		
		// Versuche solange einen freien Thread vom Thread-Pool zu bekommen,
		// wie ueberhaupt noch Zeit zur Verfuegung steht.
		boolean submitted = false;
		while (!submitted && expiresAt > System.currentTimeMillis()) {
			try {
				tpool.execute(run);
				submitted = true;
			} catch (RejectedExecutionException e) {
				// The wait is capped by the time left: with 2500 ms left it sleeps 1000, 1000 and
				// then 500 ms before giving up.
				long wait = Math.min(1000, expiresAt - System.currentTimeMillis());
				if (wait <= 0) {
					break;
				}
				try {
					Thread.sleep(wait); // Warte hoechstens 1s und dann weitermachen.
				} catch (InterruptedException e1) {
					// Restores the interrupt flag and stops retrying, so the call ends with the
					// busy exception.
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
	
		if (!submitted) {
			throw new WorkerException(WorkerException.NO_FREE_WORKER, "Thread pool busy.");
		}
	}
	
	@Override
	public LanguageName[] queryLanguages(RecognizeContext ctxt)
			throws RemoteException {
		if (log.isDebugEnabled()) {
			log.debug("queryLanguages(");
		}
		
		// getWorker rewrites the timeout on this new object rather than on the caller's.
		ctxt = new RecognizeContext(ctxt);
		LanguageName[] ret = getWorker(ctxt).queryLanguages(ctxt);
		
		log.info("queryLanguages()=#{}{} ...", ret.length, Arrays.asList(ret).subList(0, Math.min(3, ret.length)));
		
		if (log.isDebugEnabled()) {
			log.debug(")queryLanguages");
		}
		return ret;
	}

	@Override
	public void queryLanguages(final RecognizeContext ctxt,
			BAsyncResult<LanguageName[]> asyncResult) {
		if (log.isDebugEnabled()) {
			log.debug("queryLanguages(");
		}
		
		// A timeout of zero or less becomes 60 s. It only limits how long to wait for a pool
		// thread; the lambda passes the caller's context on unchanged.
		long timeoutMillis = ctxt.getTimeoutSeconds()*1000L;
		if (timeoutMillis <= 0) {
			timeoutMillis = 60000;
		}
		try {
			// Any error of the synchronous call goes to asyncResult. If no pool thread is found,
			// the outer catch reports the WorkerException instead.
			executeBackg(timeoutMillis, () -> {
				LanguageName[] result = null;
				Throwable exception = null;
				
				try {
					result = queryLanguages(ctxt);
				} catch (Throwable e1) {
					exception = e1;
				}
				
				asyncResult.setAsyncResult(result, exception);
			});
		} catch (Throwable e) {
			asyncResult.setAsyncResult(null, e);
		}
		
		if (log.isDebugEnabled()) {
			log.debug(")queryLanguages");
		}
	}
	
	@Override
	public RecognizeFileResult recognizeFile(RecognizeContext ctxt,
			RecognizeParams params) throws RemoteException {
		
		try {
			return internalRecognizeFile(ctxt, params);
		} finally {
			// Runs whether the call succeeded or threw. It drains and closes the uploaded stream
			// if there is one; a missing file data or stream is skipped by the Optional chain.
			Optional.ofNullable(params.getFileData()).map(OcrFileData::getStream).ifPresent(this::skipAllBytesAndClose);
		}
	}

	/**
	 * Reads to the end in 10000-byte chunks and ignores read errors. The finally block closes the
	 * stream in every case.
	 */
	private void skipAllBytesAndClose(InputStream s) {
		try {
			byte [] buf = new byte[10000];
			while (s.read(buf) != -1) {
			}
		} catch (IOException e) {
		} finally {
			try {
				s.close();
			} catch (IOException e) {}
		}
	}

	private RecognizeFileResult internalRecognizeFile(RecognizeContext ctxt,
			RecognizeParams params) throws RemoteException {
		if (log.isDebugEnabled()) {
			log.debug("internalRecognizeFile(params.originalFName={}", params.getOriginalFName());
		}
		
		final long startTime = System.currentTimeMillis();
		
		// getWorker's timeout rewrite and the worker's handling act on these new objects, not on
		// the caller's arguments.
		ctxt = new RecognizeContext(ctxt);
		params = new RecognizeParams(params);
		
		if (log.isDebugEnabled()) {
			log.debug("get worker and start processing...");
		}
		// Blocks in getWorker until a worker is free or the context timeout runs out. The returned
		// job is then read under its own lock.
		RecognizeJob recognizeJob = getWorker(ctxt).recognizeFile(ctxt, params);
		if (log.isDebugEnabled()) {
			log.debug("processing started");
		}
		
		RecognizeFileResult ret = null;
		RemoteException ex = null;
		
		synchronized (runningRecognizeJobsUnsync) {
			// Expired jobs are dropped on every new recognition, so entries whose result is never
			// fetched do not pile up.
			removeExpiredRecognizeJobs();
			
			// The result is read under the job's monitor, the same lock getRecognizeResult takes.
			synchronized (recognizeJob) {
				ret = new RecognizeFileResult(recognizeJob.getResult());
				int resultHandle = ret.getResultHandle();
				
				// A handle of 0 means the result is final. A nonzero handle means processing
				// continues, and the job is registered for polling.
				if (resultHandle != 0) {
					runningRecognizeJobsUnsync.put(resultHandle, recognizeJob);
				}
				
				if (log.isDebugEnabled()) {
					log.debug("added recognizeJob, messageId={}", resultHandle);
				}
			}
		}
		
		// The exception is thrown only after statistics and logging, so failed documents are
		// counted and logged too.
		if (ret.hasExecption()) {
			ex = new RemoteException(ret.getException());
		}
		
		updateStatistics(ret);
		
		final long endTime = System.currentTimeMillis();
		
		// ex is an extra argument beyond the placeholders. SLF4J logs a trailing Throwable with
		// its stack trace and ignores it when it is null.
		log.info("[{}] recognizeFile(params={})={}", 
			endTime - startTime, params, ret, ex);
		
		if (ex != null) {
			throw ex;
		}
		
		if (log.isDebugEnabled()) {
			log.debug(")internalRecognizeFile");
		}
		return ret;
	}

	private void updateStatistics(RecognizeFileResult ret) {
		statistics.onProcessed(ret);
	}

	@Override
	public void recognizeFileForEventBusHandler(RecognizeContext ctxt,
			RecognizeParams params, BAsyncResult<RecognizeFileResult> asyncResult) {
		
		if (log.isDebugEnabled()) {
			log.debug("recognizeFileForEventBusHandler(");
		}
		
		long timeoutMillis = ctxt.getTimeoutSeconds()*1000L;
		if (timeoutMillis <= 0) {
			timeoutMillis = 60000;
		}
		try {
			// Polls every 500 ms until the handle is 0. The loop has no limit of its own; it ends
			// only when the result is final or getRecognizeResult throws, for example for a handle
			// that is no longer registered.
			executeBackg(timeoutMillis, () -> {
				RecognizeFileResult result = null;
				Throwable exception = null;
				
				try {
					result = recognizeFile(ctxt, params);
					while (result.getResultHandle() != 0) {
						Thread.sleep(500);
						result = getRecognizeResult(result.getResultHandle());
					}
				} catch (InterruptedException e1) {
					Thread.currentThread().interrupt();
					exception = e1;			
				} catch (Throwable e1) {
					exception = e1;
				}
				
				asyncResult.setAsyncResult(result, exception);
			});
		} catch (Throwable e) {
			asyncResult.setAsyncResult(null, e);
		}
		if (log.isDebugEnabled()) {
			log.debug(")recognizeFileForEventBusHandler");
		}
	}

	@Override
	public void getRecognizeResult(final int resultHandle, BAsyncResult<RecognizeFileResult> asyncResult) {
		try {
			// Uses a fixed 60 s to wait for a pool thread.
			executeBackg(60000, () -> {
				RecognizeFileResult result = null;
				Throwable exception = null;
				
				try {
					result = getRecognizeResult(resultHandle);
				} catch (Throwable e1) {
					exception = e1;
				}
				
				asyncResult.setAsyncResult(result, exception);
			});
		} catch (Throwable e) {
			asyncResult.setAsyncResult(null, e);
		}
	}

	@Override
	public RecognizeFileResult getRecognizeResult(int resultHandle)
			throws RemoteException {
		if (log.isDebugEnabled()) {
			log.debug("getRecognizeResult({}", resultHandle);
		}
		
		final long startTime = System.currentTimeMillis();
		
		RecognizeFileResult ret = null;
		RemoteException ex = null;
		long processingTime = 0L;
		boolean isReady = false;
		String originalFName = "";
		
		synchronized (runningRecognizeJobsUnsync) {
			// An unknown handle leaves ret null and leads to the "Invalid result handle"
			// WorkerException. A final result removes the entry, so asking for the same handle
			// again fails the same way.
			RecognizeJob recognizeJob = runningRecognizeJobsUnsync.get(resultHandle);
			if (recognizeJob != null) {
				synchronized (recognizeJob) {
					ret = new RecognizeFileResult(recognizeJob.getResult());
					isReady = ret.getResultHandle() == 0;
					if (isReady) {
						runningRecognizeJobsUnsync.remove(resultHandle);
					}
					processingTime = recognizeJob.getProcessingTimeMillis();						
					originalFName = recognizeJob.getParams().getOriginalFName();
				}
			}
		}
		
		if (ret == null) {
			ex = new WorkerException(WorkerException.NO_FREE_WORKER,
						"Invalid result handle=" + resultHandle);
		} else if (ret.hasExecption()) {
			ex = new RemoteException(ret.getException());
		}
	
		updateStatistics(ret);

		final long endTime = System.currentTimeMillis();
		
		log.info("[{}] getRecognizeResult(ready={},originalFName={},resultHandle={},processingTime={}ms)={}", 
			endTime - startTime, isReady, originalFName, resultHandle, processingTime, ret, ex);
		
		if (ex != null) {
			throw ex;
		}
	
		if (log.isDebugEnabled()) {
			log.debug(")getRecognizeResult");
		}
		return ret;
	}

	@Override
	public String[] testAdapter(String fnct, String[] params)
			throws RemoteException {
		if (log.isDebugEnabled()) {
			log.debug("testAdapter(fnct={}, prams={}", fnct, Arrays.toString(params));
		}
		
		// Reuses the asynchronous version and waits for its result through a BSyncResult.
		BSyncResult<String[]> syncResult = new BSyncResult<>();
		testAdapter(fnct, params, syncResult);
		String[] ret = syncResult.getResult();
		
		if (log.isDebugEnabled()) {
			log.debug(")testAdapter={}", Arrays.toString(ret));
		}
		return ret;
	}

	@Override
	public void testAdapter(final String fnct, final String[] params,
			BAsyncResult<String[]> asyncResult) {
		if (log.isDebugEnabled()) {
			log.debug("testAdapterAsync(fnct={}, prams={}", fnct, Arrays.toString(params));
		}

		try {
			executeBackg(60000, () -> {
				String[] result = null;
				Throwable exception = null;
				
				try {
					// "setWorkerCount" is handled here by resizing through the manager, with
					// params[0] parsed as an int, and it returns a null result. Every other
					// function is passed to a worker obtained with a default context.
					if (fnct.contentEquals("setWorkerCount")) {				
						int workerCount = Integer.parseInt(params[0]);
						workerManager.changeWorkerCount(workerCount);
					} else {
						result = getWorker(new RecognizeContext()).testAdapter(fnct, params);
					}
				} catch (Throwable e1) {
					exception = e1;
				}
				
				asyncResult.setAsyncResult(result, exception);
			});
		} catch (Throwable e) {
			asyncResult.setAsyncResult(null, e);
		}
		if (log.isDebugEnabled()) {
			log.debug(")testAdapterAsync");
		}
	}
	
	/**
	 * Asks the manager for a worker under a fresh random message id and waits up to the context
	 * timeout. It then lowers that timeout by the time spent waiting, so the worker gets only what
	 * is left. For example, 30 s with 4.3 s of waiting leaves 25700 ms, stored as 25 s. A timeout
	 * of 0 is left as it is.
	 */
	private WorkerClient getWorker(RecognizeContext ctxt) throws NoFreeWorkerException {
		// Suche einen freien Worker innerhalb des Timeouts.
		// Forme ein aus Sekunden bestehendes Timeout um 
		// in Millisekunden.
		long timeoutMillis = ctxt.getTimeoutSeconds()*1000L;
		long expiresAt = System.currentTimeMillis() + timeoutMillis;
		WorkerClient worker = workerManager.getWorker(nextMessageId(), timeoutMillis);
		
		// Timeout ueberschreiben - ungenauer, aber genuegt geringeren 
		// Anforderungen. Wirkt nun auch auf den WorkerClient.
		if (timeoutMillis != 0) {
			ctxt.setTimeoutSeconds((int)((expiresAt - System.currentTimeMillis())/1000));
		}
		
		return worker;
	}

	/**
	 * The caller must hold the map's lock. Keys are collected first and removed afterwards, so the
	 * map is not changed while it is streamed.
	 */
	private void removeExpiredRecognizeJobs() {
		List<Integer> jobs = runningRecognizeJobsUnsync.entrySet()
				.stream()
				.filter(e -> e.getValue().isExpired())
				.map(Map.Entry::getKey)
				.collect(Collectors.toList());
		
		if (!jobs.isEmpty()) {
			log.warn("Cleanup expired recognize jobs={}", jobs);
		}
		
		jobs.forEach(runningRecognizeJobsUnsync::remove);
	}

	private int nextMessageId() {
		synchronized (randMessageId) {
			// The bound of Integer.MAX_VALUE keeps ids non-negative. They are random, not unique.
			return randMessageId.nextInt(Integer.MAX_VALUE);
		}
	}

	/**
	 * A failure to stop the manager is only logged, so the pool and the cleanup thread are still
	 * stopped. shutdownNow interrupts tasks that are running.
	 */
	public void close() {
		if (log.isDebugEnabled()) {
			log.debug("destroy(");
		}

		try {
			log.info("Shutdown worker manager.");
			workerManager.done();
		} catch (Exception e) {
			log.warn("Failed to stop WorkerManager.", e);
		}
		tpool.shutdownNow();
		cleanupThread.stop();
		
		if (log.isDebugEnabled()) {
			log.debug(")destroy");
		}
	}
	
	public void updateStatus(StatusData statusData) {
		StatusData.Properties props = statusData.getProperties();
		props.addHeader("Statistics");
		long totalCount = statistics.getTotalCount();
		long successCount = statistics.getSuccessCount();
		// The max with 1 avoids dividing by zero before the first document. Integer division
		// truncates, so 7 of 9 gives 77%.
		long successPercent = successCount * 100 / Math.max(1, totalCount);
		props.add("Number of worker processes", workerManager.getWorkerCount());
		props.add("Busy workers", workerManager.getBusyWorkerCount());
		props.add("Number of documents", totalCount);
		props.add("Successfully analyzed", successCount + " (" + successPercent + "%)");
		props.add("No free worker for documents", statistics.getNoFreeWorkersCount());
		props.add("Timeout for documents", statistics.getTimeoutCount());
		
		workerManager.updateStatus(statusData);
	}
	
	// ------------------------------------------------------------------------
	// Version
	// ------------------------------------------------------------------------
	
	@Override
	public String getVersion() throws RemoteException {
		return internalGetVersion();
	}
	
	@Override
	public void getVersion(BAsyncResult<String> asyncResult) {
		// Answered directly on the calling thread without the pool.
		asyncResult.setAsyncResult(internalGetVersion(), null);
	}
	
	public List<WorkerInfo> getWorkerInfos() throws RemoteException {
		try {
			return workerManager.getWorkerInfos();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RemoteException(e.toString());
		}
	}
	
	private String internalGetVersion() {
		return WorkerConfig.getStaticProgramVersion();
	}

}
