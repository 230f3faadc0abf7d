package de.brivetor.ocrsrv;

import byps.RemoteException;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrFileData;
import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RecognizeParams;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ocr.stdio.RecvChannel;
import de.brivetor.ocr.stdio.SendChannel;
import de.brivetor.ocrsrv.worker.OcrExecutorService;
import de.brivetor.ocrsrv.worker.WorkerConfig;
import de.brivetor.ocrsrv.worker.WorkerException;
import de.brivetor.ocrsrv.worker.WorkerProcess;
import de.brivetor.ocrsrv.worker.WorkerRequest;
import de.brivetor.ocrsrv.worker.WorkerResult;
import de.brivetor.utils.Default;
import de.brivetor.utils.logging.Logging;
import de.brivetor.utils.webapp.status.StatusData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkerClient {

	private static Logger log = LoggerFactory.getLogger(WorkerClient.class);

	private static final int DEFAULT_PAGE_TIMEOUT_SECONDS = 30;

	private final WorkerConfig config;
	private final String workerId; // full worker Id
	private long startTime = System.currentTimeMillis();
	private final AtomicReference<RecognizeJob> currentRecognizeJob = new AtomicReference<>();
	private final ThreadPoolExecutor tpool;
	private AtomicBoolean stopped = new AtomicBoolean();
	private int messageId; // id of the current message, 0 when idle
	/**
	 * true while a restart scheduled by scheduleRestart() is active.
	 */
	private AtomicBoolean restartActive = new AtomicBoolean();

	private OutputStream systemOut;
	private InputStream systemIn;
	private SendChannel sendChannel;
	private RecvChannel recvChannel;
	private Process proc;
	private final Consumer<WorkerClient> releaseWorker;
	private final Set<File> tempDirsToDelete = new HashSet<>();
	private final AtomicReference<WorkerInfo> lastWorkerInfoRef = new AtomicReference<>();

	/**
	 * Worker constructor.
	 */
	public WorkerClient(WorkerConfig config, Consumer<WorkerClient> releaseWorker, String workerId) {
		this.config = config;
		this.workerId = workerId;
		this.releaseWorker = releaseWorker;

		this.tpool = OcrExecutorService.newCachedThreadPool(100, "ocr-" + workerId);
	}

	/**
	 * Returns the full worker id.
	 *
	 * @return
	 */
	public String getWorkerId() {
		return workerId;
	}

	@Override
	public int hashCode() {
		return workerId.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof WorkerClient)) {
			return false;
		}
		return workerId.equals(((WorkerClient) obj).workerId);
	}

	/**
	 * Starts new FineReader message with id messageId.
	 *
	 * @param messageId
	 * @return
	 */
	public WorkerClient startMessage(int messageId) {
		if (log.isDebugEnabled()) {
			log.debug("startMessage({}", messageId);
		}

		// messages can be send synchronuos or asynchronuos. So this method will be
		// called for each message
		maybeRestart();

		this.messageId = messageId;

		if (log.isDebugEnabled()) {
			log.debug(")startMessage");
		}
		return this;
	}

	/**
	 * Calls the WorkerProcess to precess the start command in async mode
	 *
	 * @return
	 */
	public CompletableFuture<Void> startAsync() {
		log.info("Start {}", getWorkerId());
		return internalStartAsync();
	}

	/**
	 * Calls the WorkerProcess to precess the terminte command in async mode
	 *
	 * @return
	 */
	public CompletableFuture<Void> stopAsync() {
		log.info("Stop {}", getWorkerId());
		stopped.set(true);
		return internalStopAsync().handle((v, ex) -> shutdownTPool());
	}

	/**
	 * Queries supported languages.
	 *
	 * @param ctxt RecognizeContext for additional configuration (e.g. FineReader
	 *             settings override).
	 *
	 * @return
	 * @throws RemoteException If an exception occured during query.
	 */
	public LanguageName[] queryLanguages(RecognizeContext ctxt) throws RemoteException {
		if (log.isDebugEnabled()) {
			log.debug("queryLanguages(");
		}

		LanguageName[] ret = null;

		try {
			WorkerRequest request = createWorkerRequest(WorkerRequest.Method.QUERY_LANGUAGES);
			request.setCtxt(ctxt);

			WorkerResult result = sendAsync(request).get(DEFAULT_PAGE_TIMEOUT_SECONDS, TimeUnit.SECONDS);

			releaseBusy();

			ret = result.getLanguages();

		} catch (Throwable e) {
			log.warn("queryLanguages failed.", e);
			checkForInterrupted(e);

			scheduleRestart();

			throw new WorkerException(e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")queryLanguages");
		}
		return ret;
	}

	/**
	 * Triggers an OCR job over given parameter and context.
	 *
	 * @param ctxt   RecognizeContext for additional configuration (e.g. FineReader
	 *               settings override).
	 * @param params Recognition parameter.
	 * @throws RemoteException If an exception occured during query.
	 */
	public RecognizeJob recognizeFile(RecognizeContext ctxt, RecognizeParams params) throws RemoteException {
		if (log.isDebugEnabled()) {
			log.debug("recognizeFile(");
		}

		RecognizeJob job = new RecognizeJob(ctxt, params, config.toMessageInstance(messageId), messageId);

		currentRecognizeJob.set(job);
		if (log.isDebugEnabled()) {
			log.debug("currentRecognizeJob={}", job);
		}

		long startTimeRecognizeFile = System.currentTimeMillis();

		CompletableFuture<Void> resultCF = null;

		try {
			maybeSaveFileDataToInFile(params);

			long timeoutSecondsEntireFile = job.getCtxt().getTimeoutSeconds();
			long timeoutSecondsPerPage = job.getCtxt().getPageTimeout() != 0 ? job.getCtxt().getPageTimeout()
					: DEFAULT_PAGE_TIMEOUT_SECONDS;

			if (log.isDebugEnabled()) {
				log.debug("timeoutSecondsEntireFile={}. timeoutSecondsPerPage={}", timeoutSecondsEntireFile,
						timeoutSecondsPerPage);
			}

			// if we have a whole file timeout use this as the limit
			if (timeoutSecondsEntireFile != 0) {
				startResultTimeoutWatcher(timeoutSecondsEntireFile, TimeUnit.SECONDS);

				CompletableFuture<WorkerResult> preCF = preprocessFileAsync();

				resultCF = preCF.thenRun(this::recognizeFileAsync);
			} else {
				// otherwise preprocess the file and use number of pages x page timeout value as
				// a limit
				CompletableFuture<WorkerResult> preCF = preprocessFileAsync();

				CompletableFuture<Void> timeoutCF = preCF.thenAccept(workerResult -> {
					RecognizeFileResult fileResult = workerResult.getRecognizeResult();

					long timeoutSecondsAllPages = timeoutSecondsPerPage //
							* Math.max(1, fileResult.getPageCount()); // min 1 Page timeout

					long endTime = startTimeRecognizeFile + TimeUnit.SECONDS.toMillis(timeoutSecondsAllPages);

					// the end time may already have passed, then assume the timeout is zero
					long timeoutMillis = Math.max(0, endTime - System.currentTimeMillis());

					// wait for the remaining time of the timeout
					startResultTimeoutWatcher(timeoutMillis, TimeUnit.MILLISECONDS);
				});

				// run the recognize file
				resultCF = timeoutCF.thenRun(this::recognizeFileAsync);
			}

			resultCF.getNow(null);

		} catch (Throwable e) {
			log.info("recognizeFile failed.", e);
			checkForInterrupted(e);

			scheduleRestart();

			throw new WorkerException(e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")recognizeFile");
		}
		return job;
	}

	/*
	 * Remove temp data from current active message.
	 */
	private void cleanupCurrentMessage() {
		if (log.isDebugEnabled()) {
			log.debug("cleanupCurrentMessage(");
		}

		retryDeleteTempDirs();

		RecognizeJob job = currentRecognizeJob.getAndSet(null);

		if (log.isDebugEnabled()) {
			log.debug("currentRecognizeJob={}", job);
		}
		if (job != null) {
			synchronized (job) {
				job.notifyAll();
			}
			cleanupTempDir(job.getConfig().getTempDir());
		}

		messageId = 0;

		if (log.isDebugEnabled()) {
			log.debug(")cleanupCurrentMessage");
		}
	}

	private void retryDeleteTempDirs() {
		if (log.isDebugEnabled()) {
			log.debug("retryDeleteTempDirs {}", tempDirsToDelete);
		}

		List<File> pendingTempDirs = new ArrayList<>(tempDirsToDelete);
		for (File pendingTempDir : pendingTempDirs) {
			if (log.isInfoEnabled()) {
				log.info("Retry to delete tempDir={}, content={}", pendingTempDir,
						Arrays.toString(pendingTempDir.listFiles()));
			}

			if (purgeDir(pendingTempDir)) {
				tempDirsToDelete.remove(pendingTempDir);
			} else {
				log.debug("Failed to delete temp dir={}", pendingTempDir);

				if (tempDirsToDelete.size() > 10) {
					tempDirsToDelete.remove(pendingTempDir);
					log.warn("Too many pending temp dirs for deletion, skip={}", pendingTempDir);
				}
			}
		}
	}

	/**
	 * Clean up all pending informations and reset the worker status to idle. Also
	 * the worker is signaled that it can go on with process further jobs.
	 */
	private void releaseBusy() {
		if (log.isDebugEnabled()) {
			log.debug("releaseBusy()");
		}
		// be sure the workers context is clean
		cleanupCurrentMessage();

		// signal the busy listener that your are idle
		releaseWorker.accept(this);

		if (log.isDebugEnabled()) {
			log.debug(")releaseBusy");
		}
	}

	/**
	 * If the restartAfterUptimeMinutes config parameter is set, restart the worker
	 * when its up time exceeds the configured time.
	 */
	private void maybeRestart() {
		if (log.isDebugEnabled()) {
			log.debug("maybeRestart(");
		}

		long maxMillis = TimeUnit.MINUTES.toMillis(config.getRestartAfterUptimeMinutes());

		if (maxMillis != 0) {
			long upTime = getUpTime();
			if (upTime > maxMillis) {
				log.info("Restart after up-time={}ms", upTime);
				restart();
			}
		}

		if (log.isDebugEnabled()) {
			log.debug(")maybeRestart");
		}
	}

	/**
	 * Returns the time the worker process is running.
	 *
	 * @return long
	 */
	private long getUpTime() {
		long ms = System.currentTimeMillis() - startTime;
		if (log.isDebugEnabled()) {
			log.debug("getUpTime()={}ms", ms);
		}

		return ms;
	}

	/**
	 * Restarts the worker process. It calls the internalRestartWaitOnError method
	 * repeatedly until the restart was succesful, shutdown or thread interrupted.
	 */
	private void restart() {
		if (log.isDebugEnabled()) {
			log.debug("restart(");
		}

		// we hold it in loop so long as the restart failed. We say to this thread sleep
		// a nap before it goes on to prevent wakeups in a busy loop
		try {
			while (!stopped.get() //
					&& !Thread.currentThread().isInterrupted() //
					&& !internalRestartWaitOnError()) { // last call will return false on error, then this will sleep
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

		if (log.isDebugEnabled()) {
			log.debug(")restart");
		}
	}

	/**
	 * Internal restart method that waits out a failure and restart the worker
	 * again.
	 *
	 * @return
	 * @throws InterruptedException
	 */
	private boolean internalRestartWaitOnError() throws InterruptedException {
		boolean succ = false;

		try {
			log.info("Restart worker...");

			CompletableFuture<Void> cf = terminateWorkerProcess();

			// continue restart even if exception has occurred
			cf = cf.handle((v, ex) -> {
				if (ex != null) {
					log.warn("Ignoring exception when trying to terminate worker={}. Continue restart ...", workerId,
							ex);
				}
				return v;
			});

			// start from scratch and wait for init to finish
			cf.thenCompose(v -> internalStartAsync()).get();

			// succesfull started a new worker
			succ = true;

			log.info("Restart worker OK");
		} catch (ExecutionException e) {
			long timeout = 10_000;
			log.error("Failed to restart Worker. Retry after {}s.", timeout, e);
			Thread.sleep(timeout);
		}

		return succ;
	}

	/**
	 * Creates a new worker request for the given method.
	 *
	 * @param method
	 * @return
	 */
	private WorkerRequest createWorkerRequest(WorkerRequest.Method method) {
		WorkerRequest request = new WorkerRequest();
		request.setMethod(method);
		request.setMessageId(messageId);
		return request;
	}

	/**
	 * Bring up the worker process, send worker configuration and call worker
	 * initialization.
	 *
	 * @return future completed when the worker is initialized
	 */
	private CompletableFuture<Void> internalStartAsync() {
		if (log.isDebugEnabled()) {
			log.debug("internalStartAsync()");
		}

		return startWorkerAsync()//
				.thenCompose(v -> configAsync())//
				.thenCompose(v -> initAsync())//
				.thenRun(this::initStartTime);
	}

	/**
	 * Sets the start time to current.
	 */
	private void initStartTime() {
		startTime = System.currentTimeMillis();

		if (log.isDebugEnabled()) {
			log.debug("initStartTime()");
		}
	}

	/**
	 * Starts an embedded worker if configured, or an external worker process
	 * otherwise.
	 *
	 * @return
	 */
	private CompletableFuture<Void> startWorkerAsync() {
		log.info("Start Worker.");

		CompletableFuture<Void> ret = null;

		cleanupTempDir(config.getEngineTempDir());

		if (config.isEmbeddedWorker()) {
			ret = startWorkerEmbedded();
		} else {
			ret = startWorkerExtern();
		}

		return ret;
	}

	/**
	 * Builds a CONFIG worker request and sends it to the worker.
	 *
	 * @return
	 */
	private CompletableFuture<Void> configAsync() {
		if (log.isDebugEnabled()) {
			log.debug("configAsync()");
		}

		WorkerRequest request = createWorkerRequest(WorkerRequest.Method.CONFIG);
		WorkerConfig messageConfig = config.toMessageInstance(messageId);
		request.setConfig(messageConfig);

		return sendAsync(request).thenRun(toVoid);
	}

	/**
	 * Builds a INIT worker request and sends it to the worker.
	 *
	 * @return
	 */
	private CompletableFuture<Void> initAsync() {
		if (log.isDebugEnabled()) {
			log.debug("initAsync()");
		}

		WorkerRequest request = createWorkerRequest(WorkerRequest.Method.INIT);
		request.setCtxt(new RecognizeContext());

		return sendAsync(request).thenRun(toVoid);
	}

	/**
	 * Builds a DONE worker request and wait 10s maximum for the worker to handle
	 * the request.
	 *
	 * @return
	 */
	private CompletableFuture<Void> doneAsync() {
		if (log.isDebugEnabled()) {
			log.debug("doneAsync(");
		}

		WorkerRequest request = createWorkerRequest(WorkerRequest.Method.DONE);
		request.setCtxt(new RecognizeContext());

		try {
			// wait 10s maximum for sendCF to complete
			sendAsync(request).get(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			log.warn("Failed to send stop request to Worker (interrupted).", e);
		} catch (Throwable e) {
			log.warn("Failed to send stop request to Worker.", e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")doneAsync");
		}

		return CompletableFuture.completedFuture(null);
	}

	/**
	 * Send DONE and terminate request to Worker and wait for max 2s for the
	 * process to terminate, otherwise kill process. If anything fails, return
	 * anyway to continue operation.
	 *
	 * @return
	 */
	private CompletableFuture<Void> internalStopAsync() {
		if (log.isDebugEnabled()) {
			log.debug("internalStopAsync()");
		}

		return doneAsync()//
				.thenCompose(v -> terminateWorkerProcess())//
				.thenRun(this::cleanupCurrentMessage);
	}

	/**
	 * shutdown tpool, wait for max 10s until the pool can be terminated.
	 *
	 * @return
	 */
	private Void shutdownTPool() {
		if (log.isDebugEnabled()) {
			log.debug("shutdownTPool(");
		}

		tpool.shutdown();

		try {
			long timeoutSeconds = 10;
			if (log.isDebugEnabled()) {
				log.debug("await termination, timeout={}s", timeoutSeconds);
			}

			if (!tpool.awaitTermination(timeoutSeconds, TimeUnit.SECONDS)) {
				log.warn("Failed to shutdown thread pool, interrupt running tasks.");
				tpool.shutdownNow();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")shutdownTPool");
		}
		return null;
	}

	/**
	 * Interrupt running thread if caused by InterruptedException.
	 *
	 * @param e
	 */
	private void checkForInterrupted(Throwable e) {
		if (e instanceof InterruptedException) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Schedules an asynchronous restart unless one is already active.
	 */
	private void scheduleRestart() {
		// sets restartActive = true when currently not set. Then run restart.
		// restartActive atomic will prevent repeatable restart call
		boolean restart = restartActive.compareAndSet(false, true);

		if (log.isDebugEnabled()) {
			log.debug("scheduleRestart()={}", restart);
		}

		if (restart) {
			tpool.execute(() -> {

				Logging.get().ndc().push("ocr-worker-restart");

				try {
					restart();
				} catch (Throwable e) {
					log.error("restart failed.", e);
				} finally {
					releaseBusy();
					Logging.get().ndc().pop();

					// restart process is done
					restartActive.set(false);
				}
			});
		}
	}

	/**
	 * Starts the RecognizeFile process by preparing recognize and sending this
	 * worker request.
	 *
	 * @return
	 */
	private CompletableFuture<WorkerResult> preprocessFileAsync() {

		if (log.isDebugEnabled()) {
			log.debug("preprocessFileAsync(");
		}

		WorkerRequest workerRequest = createWorkerRequest(WorkerRequest.Method.PREPROCESS_FILE);

		RecognizeJob job = currentRecognizeJob.get();
		workerRequest.setCtxt(job.getCtxt());
		workerRequest.setParams(job.getParams());
		workerRequest.setConfig(job.getConfig());

		if (log.isDebugEnabled()) {
			log.debug("workerRequest={}", workerRequest);
		}

		CompletableFuture<WorkerResult> ret = sendAsync(workerRequest).whenComplete((workerResult, ex) -> {
			if (log.isDebugEnabled()) {
				log.debug("preprocessFileAsync workerResult={}, ex={}", workerResult, ex);
			}

			synchronized (job) {
				if (ex != null) {
					prepareJobRecognizeFileResultUnsync(job, null, ex);
				} else {
					RecognizeFileResult fileResult = workerResult.getRecognizeResult();
					fileResult.setResultHandle(messageId);
					if (log.isDebugEnabled()) {
						log.debug("set preprocessResult={}", fileResult);
					}
					job.setPreprocessResult(fileResult);
				}
				job.notifyAll();
			}
		});

		if (log.isDebugEnabled()) {
			log.debug(")preprocessFileAsync");
		}

		return ret;
	}

	/**
	 * Starts the timeout watcher in another thread.
	 *
	 * @param timeout time to wait for the result
	 * @param unit    unit of timeout
	 */
	private void startResultTimeoutWatcher(long timeout, TimeUnit unit) {

		if (log.isDebugEnabled()) {
			log.debug("startTimeoutWatcher(");
		}

		long timeoutSeconds = unit.toSeconds(timeout);
		long timeoutAt = System.currentTimeMillis() + unit.toMillis(timeout);

		if (log.isDebugEnabled()) {
			log.debug("kill after seconds={} at time={}", timeoutSeconds, WorkerConfig.formatTime(timeoutAt));
		}

		// start timeout thread
		tpool.execute(() -> {

			Logging.get().ndc().push("ocr-wait-" + messageId);

			try {
				if (log.isInfoEnabled()) {
					log.info("Watch timeout for messageId={} after seconds={} at time={}", //
							messageId, timeoutSeconds, WorkerConfig.formatTime(timeoutAt));
				}

				RecognizeJob job = currentRecognizeJob.get();
				if (job != null) {
					synchronized (job) {
						// wait for result while not timeout and no result
						while (job.getResult().getResultHandle() != 0 && System.currentTimeMillis() < timeoutAt) {

							long timeoutMillis = timeoutAt - System.currentTimeMillis();
							if (log.isDebugEnabled()) {
								log.debug("wait for result, timeoutMillis={}", timeoutMillis);
							}

							// wait or be notified by result thread
							job.wait(timeoutMillis);
						}
					}

					boolean isRunning = job.getResult().getResultHandle() != 0;
					boolean isActive = job == currentRecognizeJob.get();

					if (log.isDebugEnabled()) {
						log.debug("isRunning={}, isActive={}", isRunning, isActive);
					}

					if (isRunning) {
						if (isActive) {
							// handle timeout

							if (log.isInfoEnabled()) {
								log.info("Timeout for messageId={} after seconds={}", messageId, timeoutSeconds);
							}

							// complete result with null result, set exception
							synchronized (job) {
								prepareJobRecognizeFileResultUnsync(job, null, //
										new WorkerException(
												new TimeoutException("Recognize timeout after " + timeoutSeconds + "s")));
							}
						}
					}
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (Throwable e) {
				log.error("Handle timeout failed.", e);
			} finally {
				Logging.get().ndc().pop();
			}
		});

		if (log.isDebugEnabled()) {
			log.debug(")startTimeoutWatcher");
		}
	}

	/**
	 * Builds a WorkerRequest and send it to worker.
	 *
	 * @return future completed when the result is prepared
	 */
	private CompletableFuture<Void> recognizeFileAsync() {
		if (log.isDebugEnabled()) {
			log.debug("recognizeFileAsync(");
		}

		WorkerRequest request = createWorkerRequest(WorkerRequest.Method.RECOGNIZE_FILE);

		if (log.isDebugEnabled()) {
			log.debug("workerRequest={}", request);
		}

		CompletableFuture<Void> ret = sendAsync(request)//
				.whenComplete(this::prepareRecognizeFileResult)//
				.thenRun(toVoid);

		if (log.isDebugEnabled()) {
			log.debug(")recognizeFileAsync");
		}

		return ret;
	}

	/**
	 * According to recognize result prepare the following:
	 * <ul>
	 * <li>set the job result, load the out file into bytes or stream</li>
	 * <li>set the exception, schedule a restart on exception</li>
	 * <li>free fileResult.resultHandle to notify</li>
	 * </ul>
	 *
	 * @param job    the recognize job
	 * @param result from worker result
	 * @param ex     any unexpected exception or null
	 */
	private void prepareJobRecognizeFileResultUnsync(RecognizeJob job, WorkerResult result, Throwable ex) {
		if (log.isDebugEnabled()) {
			log.debug("prepareJobRecognizeFileResultUnsync(result={}, ex={}", result, ex != null);
		}

		boolean isAlreadyFinished = job.getResult().getResultHandle() == 0;
		if (log.isDebugEnabled()) {
			log.debug("isAlreadyFinished={}", isAlreadyFinished);
		}
		if (isAlreadyFinished) {
			return;
		}

		// ensure result has an instance
		RecognizeFileResult fileResult = result != null ? result.getRecognizeResult() : new RecognizeFileResult();
		job.setResult(fileResult);

		if (result != null) {
			// maybe load resultant out file bytes into fileData or stream
			maybeLoadResultIntoBytesOrStream(job.getParams(), fileResult);
		}

		if (ex != null) {
			setRecognizeFileResultException(fileResult, ex);
		}

		if (log.isDebugEnabled()) {
			log.debug("set fileResult finished");
		}

		// set fileResult finished
		fileResult.setResultHandle(0);

		boolean hasException = !fileResult.getException().isEmpty();
		if (log.isDebugEnabled()) {
			log.debug("fileResult.exception={}", fileResult.getException());
		}
		if (hasException) {
			scheduleRestart();
		}

		boolean isStream = fileResult.getFileData() != null && fileResult.getFileData().getStream() != null;
		if (log.isDebugEnabled()) {
			log.debug("fileResult.isStream={}", isStream);
		}

		// if stream, busy is released when the stream is closed
		if (!hasException && !isStream) {
			releaseBusy();
		}

		if (log.isDebugEnabled()) {
			log.debug(")prepareJobRecognizeFileResultUnsync");
		}
	}

	/**
	 * Prepares the result of the current job and notifies waiting threads.
	 *
	 * @param result from worker result
	 * @param ex     any unexpected exception or null
	 */
	private void prepareRecognizeFileResult(WorkerResult result, Throwable ex) {
		if (log.isDebugEnabled()) {
			log.debug("prepareRecognizeFileResult(result={}, ex={}", result, ex != null);
		}

		RecognizeJob job = currentRecognizeJob.get();
		if (log.isDebugEnabled()) {
			log.debug("currentRecognizeJob={}", job);
		}

		if (job != null) {
			synchronized (job) {
				prepareJobRecognizeFileResultUnsync(job, result, ex);

				// notify timeout watcher thread that processing is finished
				if (log.isDebugEnabled()) {
					log.debug("job.notifyAll");
				}
				job.notifyAll();
			}
		}

		if (log.isDebugEnabled()) {
			log.debug(")prepareRecognizeFileResult");
		}
	}

	/**
	 * Maybe load content from outFName into fileResult.fileData.data or to
	 * fileData.stream, according to resultType.
	 *
	 * @param params     is recognize params for request with
	 *                   params.fileData.stream/bytes and params.outFile
	 * @param fileResult is result for request with fileResult.fileData
	 */
	private void maybeLoadResultIntoBytesOrStream(RecognizeParams params, RecognizeFileResult fileResult) {
		if (log.isDebugEnabled()) {
			log.debug("maybeLoadResultIntoBytesOrStream(");
		}

		try {
			OcrFileData fileData = maybeLoadOutFileIntoFileData(params);

			fileResult.setFileData(fileData);

		} catch (Throwable e) {
			setRecognizeFileResultException(fileResult, e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")maybeLoadResultIntoBytesOrStream");
		}
	}

	/**
	 * Generate RemoteException from given ex, and set fileResult.exception with
	 * RemoteException.toString().
	 *
	 * @param fileResult
	 * @param ex
	 */
	private void setRecognizeFileResultException(RecognizeFileResult fileResult, Throwable ex) {
		if (log.isDebugEnabled()) {
			log.debug("setRecognizeFileResultException(");
		}

		RemoteException rex = null;
		if (ex instanceof RemoteException) {
			rex = (RemoteException) ex;
		} else {
			rex = new WorkerException(WorkerException.OCR_FAILED, ex.toString(), ex);
		}

		if (log.isDebugEnabled()) {
			log.debug("exception={}", rex.toString());
		}

		fileResult.setException(rex.toString());

		if (log.isDebugEnabled()) {
			log.debug(")setRecognizeFileResultException");
		}
	}

	/**
	 * Returns the EResultType according to request parameter fileData settings.
	 *
	 * @param params
	 * @return
	 */
	private EResultType getResultType(RecognizeParams params) {
		EResultType ret = EResultType.FILENAME;

		OcrFileData fileData = params.getFileData();
		if (fileData != null) {
			if (fileData.getData() != null) {
				ret = EResultType.BYTEARRAY;
			}

			if (fileData.getStream() != null) {
				ret = EResultType.STREAM;
			}
		}

		if (log.isDebugEnabled()) {
			log.debug("getResultType()={}", ret);
		}
		return ret;
	}

	/**
	 * Extends InputSteamListenOnClose to call releaseBusy() on close.
	 */
	private class FileInputStreamReleaseBusy extends InputStreamListenOnClose {

		/**
		 * Constructor
		 *
		 * @param fileName
		 * @throws IOException
		 */
		FileInputStreamReleaseBusy(String fileName) throws IOException {
			super(new FileInputStream(fileName), tpool, TimeUnit.SECONDS.toMillis(10));

			if (log.isDebugEnabled()) {
				log.debug("FileInputStreamReleaseBusy(fileName={})", fileName);
			}

			addCloseListener(this::release);
		}

		/**
		 * Calls WorkerClient.releaseBusy().
		 */
		private void release() {
			releaseBusy();
		}
	}

	/**
	 * Load the content of the out file into a fileData buffer or stream, depends on
	 * incoming result type.
	 *
	 * @param params
	 * @return
	 * @throws WorkerException
	 */
	private OcrFileData maybeLoadOutFileIntoFileData(RecognizeParams params) throws WorkerException {
		if (log.isDebugEnabled()) {
			log.debug("maybeLoadOutFileIntoFileData(");
		}

		OcrFileData fileData = null;

		EResultType resultType = getResultType(params);

		String fileName = params.getOutFName();
		if (log.isDebugEnabled()) {
			log.debug("outFName={}", fileName);
		}

		try {
			switch (resultType) {

			case BYTEARRAY: {
				byte[] bytes = Files.readAllBytes(Paths.get(fileName));

				fileData = buildFileData(bytes, null, fileName);

				// send result as bytes in message
				params.setOutFName("");
				break;
			}

			case STREAM: {
				// busy is released when the stream is closed
				FileInputStreamReleaseBusy streamReleaseBusy = new FileInputStreamReleaseBusy(fileName);

				fileData = buildFileData(null, streamReleaseBusy, fileName);

				// send result as stream in message
				params.setOutFName("");
				break;
			}
			default:
				// use data in fileResult as-is
				break;
			}

		} catch (Exception e) {
			throw new WorkerException(WorkerException.OCR_FAILED, "Failed to load file into RAM or stream.", e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")maybeLoadOutFileIntoFileData={}", fileData);
		}

		return fileData;
	}

	/**
	 * Create a new fileData from given file data and fileName. fileData.contentType
	 * is set to the file extension.
	 *
	 * @param bytes    data or null
	 * @param stream   data or null
	 * @param fileName with extension
	 * @return fileData
	 */
	private OcrFileData buildFileData(byte[] bytes, InputStream stream, String fileName) {
		OcrFileData fileData = new OcrFileData();
		fileData.setData(bytes);
		fileData.setStream(stream);

		fileName = Default.value(fileName);
		if (!fileName.isEmpty()) {
			int dotIndex = fileName.lastIndexOf('.');
			fileData.setContentType(fileName.substring(dotIndex + 1));
		}

		if (log.isDebugEnabled()) {
			log.debug("buildFileData(bytes={}, stream={}, fileName={})={}", bytes != null, stream, fileName, fileData);
		}

		return fileData;
	}

	private Runnable toVoid = () -> {
	};

	/**
	 * Reads fileData content from given params and writes it to params.inFName,
	 * then replaces fileData content with empty dummies.
	 *
	 * @param params with filedData and inFName where inFName will be replaced by
	 *               generated one
	 * @throws RemoteException
	 */
	private void maybeSaveFileDataToInFile(RecognizeParams params) throws RemoteException {
		if (log.isDebugEnabled()) {
			log.debug("maybeSaveFileDataToInFile(");
		}

		Path inFile = null;

		try {
			OcrFileData fileData = params.getFileData();

			if (log.isDebugEnabled()) {
				log.debug("fileData={}", fileData);
			}

			if (fileData == null) {
				if (config.isRunningAsService()) {
					throw new RemoteException(
							"File content must be sent as FileData, file names are unsupported since EOS-115.");
				}
			}

			if (fileData != null) {
				String fileExt = Default.value(fileData.getContentType());
				if (fileExt.isEmpty()) {
					fileExt = ".ocr";
				}
				if (!fileExt.startsWith(".")) {
					fileExt = "." + fileExt;
				}

				String tempDir = currentRecognizeJob.get().getConfig().getTempDir();
				Files.createDirectories(Paths.get(tempDir));

				inFile = Paths.get(tempDir, "fileData" + fileExt);

				Path baseDir = Paths.get(tempDir).toAbsolutePath().normalize();
				Path resolvedInFile = inFile.toAbsolutePath().normalize();
				if (!resolvedInFile.startsWith(baseDir) || resolvedInFile.equals(baseDir)) {
					throw new IOException("Invalid content type: " + fileData.getContentType());
				}

				params.setInFName(inFile.toString());

				if (log.isDebugEnabled()) {
					log.debug("params.inFName={}", params.getInFName());
				}

				// set outfile as <infile>.out
				params.setOutFName(inFile.toString() + ".out");

				if (log.isDebugEnabled()) {
					log.debug("params.outFName={}", params.getOutFName());
				}

				byte[] bytes = fileData.getData();
				InputStream stream = fileData.getStream();

				if (log.isDebugEnabled()) {
					log.debug("fileData.bytes={}, .stream={}", bytes != null, stream != null);
				}

				if (bytes != null) {
					// a byte buffer is sent
					Files.write(inFile, bytes);
				} else if (stream != null) {
					// or a stream is sent

					try (InputStream istream = stream; OutputStream ostream = new FileOutputStream(inFile.toFile())) {
						istream.transferTo(ostream);
					}
				}

				if (log.isDebugEnabled()) {
					log.debug("inFile.length={}", inFile.toFile().length());
				}

				// replace read resources with dummies, that are valid inputs over the network
				OcrFileData dummyData = new OcrFileData();

				if (bytes != null) {
					dummyData.setData(new byte[] {});
				}
				if (stream != null) {
					dummyData.setStream(new ByteArrayInputStream(new byte[] {}));
				}
				dummyData.setContentType(fileData.getContentType());

				params.setFileData(dummyData);
			}
		} catch (IOException e) {
			log.error("Failed to write file={}", inFile, e);

			throw new RemoteException("Failed to save file data. " + e.getMessage());
		}

		if (log.isDebugEnabled()) {
			log.debug(")maybeSaveFileDataToInFile");
		}
	}

	/**
	 * Uses {@link ProcessBuilder} to start up a external java process running the
	 * worker.
	 *
	 * @return future completed on success, completed exceptionally otherwise
	 */
	private CompletableFuture<Void> startWorkerExtern() {

		if (log.isDebugEnabled()) {
			log.debug("startWorkerExtern(");
		}

		CompletableFuture<Void> completed = new CompletableFuture<>();

		try {
			List<String> args = new ArrayList<>();

			final String javaHome = System.getProperty("java.home");

			File javaBin = new File(javaHome, "bin");

			if (log.isDebugEnabled()) {
				log.debug("javaBin={}", javaBin);
			}

			// use the first existing launcher in the JVM bin dir
			String[] javaProgs = { "java.exe", "ELOJavaClient.exe", "java", "ELOJavaClient" };
			Optional<File> javaExeOpt = Arrays.stream(javaProgs)//
					.map(prog -> new File(javaBin, prog))//
					.filter(File::exists)//
					.findFirst();

			File javaExe = javaExeOpt.orElseThrow(() -> new IllegalStateException("JVM program not found in " + javaBin));

			args.add(javaExe.getAbsolutePath());

			if (config.getWorkerDebugPort() > 0) {
				args.add("-Xdebug");
				args.add("-Xrunjdwp:transport=dt_socket,server=y,suspend=n,address=" + config.getWorkerDebugPort());
			}

			if (!config.getMaxWorkerHeapMemory().isEmpty()) {
				args.add("-Xmx" + config.getMaxWorkerHeapMemory());
			}

			if (config.isEmbeddedFineReaderEngine()) {
				args.add("-XX:+SuppressFatalErrorMessage");
			}

			// open modules for the worker depending on the major java version
			String javaVersion = System.getProperty("java.version");

			int dotIndex = javaVersion.indexOf('.');
			if (dotIndex >= 0) {
				javaVersion = javaVersion.substring(0, dotIndex);
			}

			double ver = Double.parseDouble(javaVersion);

			if (ver >= 17.0) {
				args.add("--add-opens=java.desktop/java.awt=ALL-UNNAMED");
				args.add("--add-opens=java.prefs/java.util.prefs=ALL-UNNAMED");
				args.add("--add-opens=java.desktop/java.awt.event=ALL-UNNAMED");
				args.add("--add-opens=java.desktop/javax.swing=ALL-UNNAMED");
				args.add("--add-opens=java.desktop/javax.swing.event=ALL-UNNAMED");
				args.add("--add-opens=java.desktop/javax.swing.table=ALL-UNNAMED");
				args.add("--add-opens=java.base/java.net=ALL-UNNAMED");
				args.add("--add-opens=java.base/java.lang=ALL-UNNAMED");
				args.add("--add-opens=java.desktop/sun.font=ALL-UNNAMED");
				args.add("--add-opens=java.base/sun.net.www.protocol.https=ALL-UNNAMED");
				args.add("--add-opens=java.base/sun.net.www.protocol.http=ALL-UNNAMED");
			} else if (ver >= 16.0) {
				args.add("--add-opens=java.base/java.lang=ALL-UNNAMED");
			}

			String classpath = config.getWorkerClasspath();
			args.add("-cp");
			args.add(classpath);

			String mainClass = WorkerProcess.class.getCanonicalName();
			args.add(mainClass);

			args.add("-workerId");
			args.add(workerId);

			if (!config.getLogbackXml().isEmpty()) {
				args.add("-logbackXml");
				args.add(config.getLogbackXml());
			}

			if (!config.getLogDir().isEmpty()) {
				args.add("-logDir");
				args.add(config.getLogDir());
			}

			if (!config.getLogLevel().isEmpty()) {
				args.add("-logLevel");
				args.add(config.getLogLevel());
			}

			if (log.isDebugEnabled()) {
				log.debug("Start external Worker... args=");

				args.stream()//
						.flatMap(arg -> Stream.of(arg.split(";")))// split to one parameter per line
						.forEach(log::debug);
			}

			ProcessBuilder pbuilder = new ProcessBuilder(args);
			proc = pbuilder.start();

			log.info("Worker={} started.", proc);

			systemOut = proc.getOutputStream();
			systemIn = proc.getInputStream();

			sendChannel = new SendChannel(systemOut);
			sendChannel.open();

			recvChannel = new RecvChannel(systemIn);
			recvChannel.open();

			if (proc.waitFor(1, TimeUnit.SECONDS)) {
				// worker terminated right after start
				int ret = proc.exitValue();
				log.error("Worker={} terminated, exit code={}. Most likely caused by invalid logger configuration.",
						proc, ret);
				completed.completeExceptionally(new IllegalStateException("Worker terminated, exit code" + ret));
			} else {
				// worker successful started, set priority of the worker process
				setWorkerProcessNicePriority();
				completed.complete(null);
			}

		} catch (Throwable e) {
			completed.completeExceptionally(new IllegalStateException(e));
		}

		if (log.isDebugEnabled()) {
			log.debug(")startWorkerExtern");
		}

		return completed;
	}

	/**
	 * Send terminate request and close open streams. Wait for the worker process to
	 * finish for a maximum of 2s, otherwise kill worker process.
	 *
	 * @return
	 */
	private CompletableFuture<Void> terminateWorkerProcess() {
		CompletableFuture<Void> completed = new CompletableFuture<>();

		try {
			log.info("Send terminate request to Worker={}.", proc);

			sendTerminate();
			closeIgnoreEx(sendChannel);
			closeIgnoreEx(recvChannel);
			closeIgnoreEx(systemOut);
			closeIgnoreEx(systemIn);

			// wait for 2s for process to exit
			if (!waitForWorkerProcessFinished()) {
				killWorkerProcess();
			}

		} catch (Exception e) {
			log.warn("Terminate Worker failed.", e);
		} finally {

			cleanupTempDir(config.getTempDir());
			cleanupTempDir(config.getEngineTempDir());

			completed.complete(null);
		}

		return completed;
	}

	/**
	 * Send terminate request.
	 */
	private void sendTerminate() {
		if (sendChannel != null) {
			try {
				sendChannel.terminate();
			} catch (IOException e) {
				log.debug("send terminate failed, assume already dead.", e);
			}
		}
	}

	/**
	 * Waits 2000 Millis for the worker process to finish, and returns true on
	 * success.
	 *
	 * @return
	 * @throws InterruptedException
	 */
	private boolean waitForWorkerProcessFinished() throws InterruptedException {
		boolean succ = true;

		if (proc != null) {
			try {
				int ret = proc.exitValue();
				log.info("Worker={} alreay exited {}", proc, ret);
			} catch (IllegalThreadStateException e) {
				log.info("Wait 2s for process={} to finish.", proc);
				succ = proc.waitFor(2, TimeUnit.SECONDS);
				if (succ) {
					int ret = proc.exitValue();
					log.info("Worker={} exited with {}", proc, ret);
				} else {
					log.warn("Worker={} cannot be terminated, timeout.", proc);
				}
			}
		}
		return succ;
	}

	/**
	 * Query the process id of Worker process.
	 *
	 * @return the pid (unique identifier) of current worker process, otherwise 0
	 */
	private long getWorkerProcessPid() {
		if (proc == null) {
			return 0;
		}
		try {
			Method method = proc.getClass().getDeclaredMethod("pid");
			method.setAccessible(true);
			return (long) method.invoke(proc);
		} catch (Exception e) {
			// collect pid from Process string, e.g. Process[pid=251704, ...]
			String s = proc.toString();
			int pidIndex = s.indexOf("pid=");
			if (pidIndex >= 0) {
				int endIndex = s.indexOf(",", pidIndex);
				String pidText = s.substring(pidIndex + 4, endIndex).trim();
				return Long.parseLong(pidText);
			}
			return 0;
		}
	}

	private void setWorkerProcessNicePriority() {
		final String WINDOWS_CMD = "wmic process where ProcessId={0} call setpriority \"{1}\"";
		final String LINUX_CMD = "renice -n {1} -p {0}";

		try {
			final String prio = config.getWorkerNicePriority();
			if (!prio.isEmpty()) {
				final long pid = getWorkerProcessPid();
				final String cmd = //
						MessageFormat.format(SystemUtils.IS_OS_WINDOWS ? WINDOWS_CMD : LINUX_CMD, Long.toString(pid),
								prio);

				ProcessBuilder pb = new ProcessBuilder(cmd.split(" "));
				Process process = pb.start();
				final int ret = process.waitFor();
				if (ret != 0) {
					throw new IllegalStateException("cmd=" + cmd + " --- returns " + ret);
				}
			}
		} catch (Exception e) {
			log.warn("Failed to set priority of process={}", proc, e);
		}
	}

	/**
	 * Tries to terminate the worker by the JVM, otherwise kills it with an OS
	 * command and waits synchronously.
	 */
	private void killWorkerProcess() {
		if (log.isDebugEnabled()) {
			log.debug("killWorkerProcess(");
		}

		try {

			boolean killed = killWorkerProcessWithJVM();
			if (killed) {
				return;
			}

			Long pid = getWorkerProcessPid();

			List<String> args = new ArrayList<>();

			// on Windows use TASKKILL /pid
			if (SystemUtils.IS_OS_WINDOWS) {
				args.add("TASKKILL");
				args.add("/pid");
				args.add(pid.toString());
				args.add("/f");
				args.add("/t");
			} else {
				args.add("kill");
				args.add("-9");
				args.add(pid.toString());
			}

			if (log.isInfoEnabled()) {
				log.warn("Kill process={} by command={}", proc, args.stream().collect(Collectors.joining(" ")));
			}

			ProcessBuilder pbuilder = new ProcessBuilder(args);
			Process kill = pbuilder.start();

			// wait for 10s for force exit
			if (kill.waitFor(10, TimeUnit.SECONDS)) {
				log.info("Kill={} succeeded.", kill);
			} else {
				log.error("Kill={} failed after 10s, timeout.", kill);
			}

			// check exit value with default method
			if (proc.waitFor(10, TimeUnit.SECONDS)) {
				log.info("Worker={} killed.", proc);
			} else {
				log.error("Failed to kill Worker={} after 10s, timeout.", proc);
			}

		} catch (Exception e) {
			log.warn("Failed to kill process={}", proc, e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")killWorkerProcess");
		}
	}

	/**
	 * Returns true if sub-process killed by JVM, false otherwise.
	 *
	 * @return
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	private boolean killWorkerProcessWithJVM() throws InterruptedException, ExecutionException {
		int retry = 0;

		// try to destroy -> 2s, force destroy -> 2s
		while (retry < 2) {
			try {
				if (retry == 0) {
					proc.destroy();
				} else {
					proc.destroyForcibly();
				}

				proc.onExit().get(2, TimeUnit.SECONDS);

			} catch (TimeoutException e) {
				// if Timeout exception, proceed with force destroy
				retry++;
				continue;
			}

			break;
		}

		return !proc.isAlive();
	}

	/**
	 * Recursively delete dir and its content. If anything fails, return false.
	 *
	 * @param dir to delete
	 * @return true if successfull
	 */
	private boolean purgeDir(File dir) {
		if (!dir.exists()) {
			return true;
		}

		if (dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				if (!purgeDir(f)) {
					return false;
				}
			}
		}

		return purgeFile(dir);
	}

	/**
	 * Deletes given file. Returns false if the file could not be deleted, even
	 * after trying to make it writable.
	 *
	 * @param file to delete
	 * @return true if successfull
	 */
	private boolean purgeFile(File file) {
		try {
			// delete file or does nothing
			Files.deleteIfExists(file.toPath());

		} catch (IOException e) {
			if (log.isDebugEnabled()) {
				log.debug("delete {} failed, assume read-only", file.toPath());
			}

			// assume attempt to delete write protected file, try to set writable
			boolean succ = file.setWritable(true);
			if (!succ) {
				log.warn("Failed to delete file={}", file, e);
				return false;
			}

			// try delete once more
			try {
				Files.deleteIfExists(file.toPath());
			} catch (IOException retryEx) {
				log.warn("Failed to delete writable file={}", file, retryEx);
				return false;
			}
		}
		return true;
	}

	/**
	 * Recursive delete content and temp dir. If this fails, the dir is remembered
	 * for a later retry.
	 */
	private void cleanupTempDir(String dir) {
		File tempDir = new File(dir);

		if (log.isInfoEnabled()) {
			log.info("cleanupTempDir tempDir={}, content={}", tempDir, Arrays.toString(tempDir.listFiles()));
		}

		if (!purgeDir(tempDir)) {
			tempDirsToDelete.add(tempDir);
		}
	}

	/**
	 * Call close method on closeable. If anything fails, continue operation.
	 *
	 * @param closeable
	 */
	private void closeIgnoreEx(Object closeable) {
		if (closeable == null) {
			return;
		}

		try {
			Class<?> clazz = closeable.getClass();

			Method closeMethod = clazz.getMethod("close");
			closeMethod.invoke(closeable);

		} catch (Exception ignore) {
		}
	}

	private CompletableFuture<Void> startWorkerEmbedded() {
		log.info("Start embedded Worker.");

		CompletableFuture<Void> completed = new CompletableFuture<>();

		try {
			EmbeddedModeCommunication embeddedStreams = new EmbeddedModeCommunication();

			systemOut = embeddedStreams.getClientOut();
			systemIn = embeddedStreams.getClientIn();

			sendChannel = new SendChannel(systemOut);
			sendChannel.open();

			recvChannel = new RecvChannel(systemIn);
			recvChannel.open();

			tpool.execute(() -> {
				Logging.get().ndc().push("embedded-ocr-" + workerId);
				try {
					try (InputStream istreamRecv = embeddedStreams.getWorkerIn();
							OutputStream ostreamSend = embeddedStreams.getWorkerOut();

					) {

						WorkerProcess workerProcess = new WorkerProcess(istreamRecv, ostreamSend);

						completed.complete(null);

						int ret = workerProcess.service();
						log.info("Embedded process exited with code={}", ret);
					}

				} catch (IOException e) {
					log.warn("STDIO communication exception.", e);
				} catch (Throwable e) {
					log.error("STDIO communication error.", e);
				} finally {
					Logging.get().ndc().pop();
				}
			});

		} catch (Throwable e) {
			completed.completeExceptionally(new IllegalStateException("Embedded Worker failed.", e));
		}

		return completed;
	}

	/**
	 * Maybe slow blocking function.
	 *
	 * Sends buffer msg to worker process per sendChannel stream.
	 *
	 * Wait and receive until response received. Then return response buffer.
	 *
	 * @param msg
	 *
	 * @return buffer as response from worker process
	 *
	 * @throws RemoteException if an error occured while send message. Note,
	 *                         FineReader exception is not thrown, but written into
	 *                         returned WorkerResult.exception.
	 */
	private ByteBuffer sendBuffer(ByteBuffer msg) throws RemoteException {
		ByteBuffer ret = null;
		if (log.isDebugEnabled()) {
			log.debug("sendBuffer(");
		}

		try {
			if (log.isDebugEnabled()) {
				log.debug("send request=\n{}",
						new String(msg.array(), msg.position(), msg.remaining(), StandardCharsets.UTF_8));
			}

			sendChannel.send(messageId, msg);

			ret = recvChannel.recv();

			if (log.isDebugEnabled()) {
				log.debug("recv result=\n{}",
						new String(ret.array(), ret.position(), ret.remaining(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			// not expected at all
			throw new WorkerIOException(e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")sendBuffer");
		}
		return ret;
	}

	/**
	 * Submit async task to convert request to request buffer, and send it to
	 * worker.
	 *
	 * @param request
	 *
	 * @return resultCF
	 */
	private CompletableFuture<WorkerResult> sendAsync(WorkerRequest request) {
		if (log.isDebugEnabled()) {
			log.debug("sendAsync(messageId={}", request.getMessageId());
		}

		CompletableFuture<WorkerResult> resultCF = new CompletableFuture<>();

		if (log.isDebugEnabled()) {
			log.debug("tpool={}", tpool);
		}

		try {
			tpool.execute(() -> {

				Logging.get().ndc().push(Long.toString(messageId));

				try {
					if (log.isDebugEnabled()) {
						log.debug("prepare send");
					}

					ByteBuffer requestBuffer = request.toBuffer();

					ByteBuffer resultBuffer = sendBuffer(requestBuffer); // sync call

					WorkerResult result = WorkerResult.fromBuffer(resultBuffer);
					WorkerException workerEx = result.getException();

					if (log.isDebugEnabled()) {
						log.debug("has exception={}", workerEx != null);
					}

					if (workerEx != null) {
						resultCF.completeExceptionally(workerEx);
					} else {
						resultCF.complete(result);
					}

				} catch (Throwable e) {
					log.debug("sendBuffer failed", e);
					resultCF.completeExceptionally(e);
				} finally {
					Logging.get().ndc().pop();
				}
			});
		} catch (RejectedExecutionException ex) {
			// too many waiting requests, inform the initator
			WorkerException e = new WorkerException(WorkerException.ENGINE_ERROR, "Thread pool full.", ex);
			resultCF.completeExceptionally(e);
		}

		if (log.isDebugEnabled()) {
			log.debug(")sendAsync");
		}
		return resultCF;
	}

	/**
	 * If fnct.equals("checkTempDirIsEmpty"), checks whether the temp dir is empty
	 * or not. params may contain "cleanUp" to clean up the temp dir first. If the
	 * check fails, this method fails. Otherwise call the test adapter method of
	 * WorkerProcess with the given function name and parameters and return its
	 * string array result.
	 *
	 * @param fnct   function name
	 * @param params for function
	 * @return string array result from called function.
	 * @throws WorkerException if function call failed.
	 */
	public String[] testAdapter(String fnct, String[] params) throws WorkerException {
		log.info("testAdapter fnct={}, params={}", fnct, (params != null ? Arrays.toString(params) : "null"));

		try {
			if (fnct.contentEquals("checkTempDirIsEmpty")) {
				String param = Arrays.toString(params);

				if (param.contains("cleanUp")) {
					cleanupTempDir(config.getTempDir());
				}

				File dir = new File(config.getTempDir());

				if (dir.exists()) {
					File[] files = dir.listFiles();
					if (files.length != 0) {
						log.error("Temp. dir content: {}", Arrays.toString(files));
						throw new WorkerException(WorkerException.ENGINE_ERROR, "Temp. dir not empty.");
					}
				}

				log.info("testAdapter succ");

				return new String[] {};
			}

			WorkerRequest request = createWorkerRequest(WorkerRequest.Method.TEST_ADAPTER);
			request.setTestAdapterFnct(fnct);
			request.setTestAdapterParams(params);

			return sendAsync(request)//
					.thenApply(WorkerResult::getTestAdapterResult)//
					.get();

		} catch (Throwable e) {
			throw new WorkerException(e);
		} finally {
			releaseBusy();
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[workerId=");
		builder.append(workerId);
		builder.append(",messageId=");
		builder.append(messageId);
		builder.append(",upTime=");
		builder.append(getUpTime());
		builder.append(",currentRecognizeJob=");
		builder.append(currentRecognizeJob);
		builder.append(",stopped=");
		builder.append(stopped);
		builder.append(",restartActive=");
		builder.append(restartActive);
		builder.append(",proc=");
		builder.append(proc);
		builder.append("]");
		return builder.toString();
	}

	public void updateStatus(StatusData statusData) {
		StatusData.Properties props = statusData.getProperties();

		RecognizeJob job = currentRecognizeJob.get();

		String jobStr = "Idle"; // the last reported status to display

		if (job != null) {
			synchronized (job) {

				RecognizeParams params = job.getParams();
				String fileName = "";
				long fileSize = 0;
				if (params != null) {
					String inFName = Default.value(params.getInFName());
					if (!inFName.isEmpty()) {
						File file = new File(inFName);
						if (file.exists()) {
							fileName = inFName;
							fileSize = file.length();
						}
					}

					jobStr = "Analyzing: " + fileName + ", size=" + fileSize + ", processing="
							+ (job.getProcessingTimeMillis() / 1000) + "s";
				}
			}
		} else {
			if (messageId != 0) {
				jobStr = "Query languages";
			}
		}

		String name = getWorkerId() + " [pid=" + getWorkerProcessPid() + "]";

		props.add(name, jobStr);
	}

	public CompletableFuture<WorkerInfo> getWorkerInfoAsync() {
		if (log.isDebugEnabled()) {
			log.debug("initAsync()");
		}

		WorkerRequest request = createWorkerRequest(WorkerRequest.Method.INFO);
		request.setCtxt(new RecognizeContext());

		return sendAsync(request)//
				.thenApply(WorkerResult::getInfo)//
				.thenApply(info -> {
					// replace the workerId of the WorkerProcess by the full one
					info.setWorkerId(getWorkerId());

					// update cached result
					lastWorkerInfoRef.set(info);

					return info;
				});
	}

	/**
	 * Returns the dummy WorkerInfo, either from lastWorkerInfoRef or an initialized
	 * "empty" instance.
	 *
	 * @return WorkerInfo instance, from cache or initialized minimal one (never
	 *         null)
	 */
	public WorkerInfo getDummyWorkerInfo() {
		WorkerInfo info = lastWorkerInfoRef.get();

		if (info == null) {
			// initialize dummy instance
			info = new WorkerInfo();
			info.setPid(proc != null ? proc.pid() : 0);
			info.setWorkerId(workerId);

			// cache for later retrieval
			lastWorkerInfoRef.set(info);
		}

		return info;
	}
}
