/*
 * Runs an OCR worker that reads request messages from one stream (stdin when started through
 * main), decodes each as a WorkerRequest on a separate executor, dispatches it to the active OCR
 * engine, and writes the encoded WorkerResult back under the same message id. The receive loop
 * runs on the calling thread and only queues work; a task that fails to process or send stores its
 * error in a shared reference and closes the receive stream, which ends the loop. CONFIG must come
 * before other engine calls because it creates the engines; TEST_ADAPTER can switch the active
 * engine and DONE clears it. A scheduled task merges WorkerInfo snapshots into a shared reference
 * that each request resets and each result carries.
 */
package de.brivetor.ocrsrv.worker;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ocr.stdio.RecvChannel;
import de.brivetor.ocr.stdio.SendChannel;
import de.brivetor.ocr.stdio.StdioDisconnectedException;
import de.brivetor.ocrsrv.worker.logging.ConfigureLogger;
import de.brivetor.utils.logging.Logging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkerProcess
{

	/**
	 * Static and assigned only after ConfigureLogger has run in internalMain, so every message
	 * uses the configured setup; service() fetches it itself when called without main.
	 */
	private static Logger log;
	
	private final static int ERROR_IO = 1;

	private OcrEngine ocrEngine;

	private MitavikEngine mitavikEngine;

	private TestAdapterOcrEngine testEngine;

	/**
	 * True while an executor task handles a request; at shutdown it only chooses which log message
	 * precedes System.exit.
	 */
	private final AtomicBoolean busy = new AtomicBoolean();
	
	/**
	 * Every request runs on this executor rather than the receive thread; internalMain shuts it
	 * down after service returns.
	 */
	private ExecutorService mitavikExecutor = OcrExecutorService.newFixedThreadPool(1, "ocr-processor");
	
	private SendChannel send;

	private RecvChannel recv;

	private final ScheduledExecutorService updateWorkerInfoScheduler = Executors.newScheduledThreadPool(1);
	/**
	 * Written by the scheduler thread and by each request, and read when each result is built, so
	 * it is held in an atomic reference.
	 */
	private final AtomicReference<WorkerInfo> workerInfoRef = new AtomicReference<>(WorkerInfo.createWorkerInfo());

	/**
	 * The channels only wrap the streams here and are opened in service(); the scheduler starts at
	 * once because its initial delay is zero.
	 */
	public WorkerProcess(InputStream istreamRecv, OutputStream ostreamSend)
	{
		this.send = new SendChannel(ostreamSend);
		this.recv = new RecvChannel(istreamRecv);

		// Die Worker-Information wird alle 3 Stunden aktualisiert.
		updateWorkerInfoScheduler.scheduleAtFixedRate(this::updateWorkerInfo, 0, 3, TimeUnit.HOURS);
	}

	/**
	 * Merges a fresh snapshot into the stored one with WorkerInfo.max, so the reference keeps the
	 * merged values since the last reset.
	 */
	private void updateWorkerInfo()
	{
		WorkerInfo workerInfoNow = WorkerInfo.createWorkerInfo();
		WorkerInfo workerInfoOld = workerInfoRef.get();
		WorkerInfo workerInfoNew = workerInfoOld.max(workerInfoNow);
		workerInfoRef.set(workerInfoNew);
	}

	/**
	 * Discards the merged values and starts again from a current snapshot; process calls this at
	 * the start of every request.
	 */
	private void resetWorkerInfo()
	{
		WorkerInfo workerInfoNow = WorkerInfo.createWorkerInfo();
		workerInfoRef.set(workerInfoNow);
	}

	/**
	 * Keeps the instance in the static field before serving; the process ends through System.exit
	 * in internalMain.
	 */
	@SuppressWarnings("resource")
	public static void main(String[] args) throws IOException
	{
		instance = new WorkerProcess(System.in, System.out);
		
		instance.internalMain(args);
	}

	private void internalMain(String[] args) throws IOException
	{
		int ret = 0;

		String workerId = "worker-X";
		String logbackXml = "";
		String logDir = "";
		String logLevel = "INFO";
		
		// Each recognised flag takes the next argument as its value; the worker id flag matches by
		// prefix, the others exactly, and anything else is skipped. For "-workerId w1 -logLevel
		// DEBUG" the worker id becomes w1 and the level DEBUG, with empty logback file and log
		// directory.
		Iterator<String> argIt  = Arrays.asList(args).iterator();
		while (argIt.hasNext())
		{
			String arg = argIt.next();
			if (arg.startsWith("-workerId"))
			{
				workerId = argIt.next();
			}
			else if (arg.contentEquals("-logbackXml"))
			{
				logbackXml = argIt.next();
			}
			else if (arg.contentEquals("-logDir"))
			{
				logDir = argIt.next();
			}
			else if (arg.contentEquals("-logLevel"))
			{
				logLevel = argIt.next();
			}
		}
		
		ConfigureLogger.configure(logbackXml, logDir, logLevel, workerId);
		log = LoggerFactory.getLogger(WorkerProcess.class);
		log.info("-------------------- OCR Worker {} --------------------", WorkerConfig.getStaticProgramVersion());
		
		try
		{
			ret = service();
		}
		finally
		{
			// In a finally block so that even if service throws, queued requests are dropped and a
			// running one is interrupted; the tasks that never started are logged.
			List<Runnable> jobs = mitavikExecutor.shutdownNow();
			log.info("tpool.shutdown={}", jobs);
		}

		terminateStdioChannels();

		// Lists every live thread at info level and their stack frames only when debug is enabled.
		log.info("Running threads:");
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
		{
			Thread thread =  entry.getKey();
			log.info("  {}, state={}, daemon={}", thread, thread.getState(), thread.isDaemon());
			for (StackTraceElement elm : entry.getValue())
			{
				if (log.isDebugEnabled())
				{
					log.debug("    {}", elm);
				}
			}
		}

		// System.exit beendet den Prozess auch dann, wenn noch Threads laufen.
		if (busy.get())
		{
			log.info("Shutdown busy worker. System.exit");
			System.exit(ret);
		}
		else
		{
			log.info("Shutdown idle worker");
			System.exit(ret);
		}
	}
	
	static WorkerProcess instance;
	/**
	 * Returns 0 when the loop ends, the peer disconnects, or an exception arrives after the
	 * receiver was terminated, and ERROR_IO for any other exception.
	 */
	public int service()
	{
		int ret = 0;
		
		if (log == null)
			log = LoggerFactory.getLogger(WorkerProcess.class);
		
		log.info("Start service requests.");

		try
		{
			send.open();
			recv.open();
			// Shared between the loop and the executor tasks; a failing task sets it and closes
			// the receive stream so a blocked recv returns or throws.
			AtomicReference<Throwable> breakLoopException = new AtomicReference<>();
			while (breakLoopException.get() == null)
			{
				if (log.isDebugEnabled()) log.debug("recv...");
				final ByteBuffer msg = recv.recv();
				// Checked again after recv because a task may fail while recv is blocked; the
				// message just received is then dropped.
				if (breakLoopException.get() != null)
				{
					log.info("Terminate due to previous error. ", breakLoopException.get());
					break;
				}
				// Read before the next recv and captured as a final local, so each task replies
				// with the id of its own request.
				final long messageId = recv.getMessageId();
				if (log.isDebugEnabled())
				{
					log.debug("recv messageId={}", messageId);
					log.debug("recv request=\n{}", new String(msg.array(), msg.position(), msg.remaining(), StandardCharsets.UTF_8));
				}

				// Only queues the request; the loop goes straight back to recv without waiting for
				// the reply.
				mitavikExecutor.execute(() ->
				{
					busy.set(true);
					try
					{

						final ByteBuffer response = process(messageId, msg);

						if (log.isDebugEnabled())
						{
							log.debug("send result for messageId={}", messageId);
							log.debug("send result=\n{}", new String(response.array(), response.position(), response.remaining(), StandardCharsets.UTF_8));
						}
						send.send(messageId, response);

					}
					catch (Throwable e)
					{
						// Reached by failures from sending or logging, because process turns its
						// own errors into a result.
						log.error("Send failed.", e);
						breakLoopException.set(e);
						recv.closeStream();
						return;
					}
					finally
					{
						busy.set(false);
					}
				});
			}
			log.info("send.terminate");
			send.terminate();
		}
		catch (StdioDisconnectedException e)
		{
			log.info("Terminate disconnected process.", e);
		}
		catch (Exception e)
		{
			// An exception after the receiver was terminated is the expected way to stop, so the
			// return value stays 0.
			if (recv.isTerminated())
				log.info("Terminate process.");
			else
			{
				ret = ERROR_IO;
				log.error("Service failed.", e);
			}

		}
		finally
		{
			send.close();
			recv.close();
		}

		log.info("Finished service requests.");

		return ret;
	}

	/**
	 * Decodes the message and dispatches it with the message id pushed on the logging context; any
	 * exception becomes an error result, with a WorkerException keeping its code and anything else
	 * wrapped as OCR_FAILED. When decoding fails, request stays null and is logged as "null".
	 */
	private ByteBuffer process(long messageId, ByteBuffer msg)
	{
		WorkerRequest request = null;
		WorkerResult result = WorkerResult.EMPTY;

		long startTime = System.currentTimeMillis();
		Logging.get().ndc().push(Long.toString(messageId));
		try
		{
			request = WorkerRequest.fromBuffer(msg);

			result = process(request);
		}
		catch (WorkerException e)
		{
			log.error("Worker processing failed.", e);
			result = WorkerResult.forException(e);
		}
		catch (Throwable e)
		{
			log.error("Worker processing failed uncaught.", e);
			result = WorkerResult.forException(e);
		}
		finally
		{
			long endTime = System.currentTimeMillis();
			if (log.isInfoEnabled())
			{
				log.info("[{}] request={}, result={}", endTime - startTime, limitToString(request), limitToString(result));
			}
			// Popped in finally so the context stays balanced whatever the outcome.
			Logging.get().ndc().pop();
		}

		return result.toBuffer();
	}

	/**
	 * Caps the text at 100 characters: a 150-character string becomes its first 97 characters plus
	 * "...", exactly 100.
	 */
	private String limitToString(Object obj)
	{
		int max = 100;

		String str = obj != null ? obj.toString() : "null";

		if (str.length() > max)
		{
			str = str.substring(0, max-3) + "...";
		}

		return str;
	}

	/**
	 * Each method fills at most one data field; CONFIG, DONE and methods without a case return
	 * only the worker info. Before CONFIG or after DONE the engine is null, so engine calls throw
	 * and the caller returns an OCR_FAILED result.
	 */
	private WorkerResult process(WorkerRequest request) throws WorkerException
	{
		RecognizeFileResult fileResult = null;
		LanguageName [] languages = null;
		String[] testAdapterResult = null; 

		resetWorkerInfo();

		switch(request.getMethod())
		{
		case CONFIG:
			doConfig(request);
			break;
		case DONE:
			doDone();
			break;
		case QUERY_LANGUAGES:
			languages = ocrEngine.queryLanguages();
			break;
		case PREPROCESS_FILE:
			fileResult = ocrEngine.preprocessFile(request.getCtxt(), request.getParams(), request.getConfig(), request.getMessageId());
			break;
		case RECOGNIZE_FILE:
			fileResult = ocrEngine.recognizeFile();
			break;
		case TEST_ADAPTER:
			String fnct = request.getTestAdapterFnct();
			// Switching the engine here lasts for later requests as well, and the call is then
			// forwarded to the newly chosen engine.
			if (fnct.equals("setTestEngine"))
			{
				ocrEngine = testEngine;
			}
			else if (fnct.equals("setMitavikEngine"))
			{
				ocrEngine = mitavikEngine;
			}
			
			testAdapterResult = ocrEngine.testAdapter(fnct, request.getTestAdapterParams());
			break;
		default:
		}

		WorkerResult result = new WorkerResult();
		result.setRecognizeResult(fileResult);
		result.setLanguages(languages);
		result.setTestAdapterResult(testAdapterResult);
		result.setInfo(workerInfoRef.get());
		
		return result;
	}

	private void doDone()
	{
		ocrEngine.done();
		ocrEngine = null;
	}

	/**
	 * Builds and initialises both engines anew on each CONFIG and makes the MitavikEngine active;
	 * if an init throws, ocrEngine keeps its previous value.
	 */
	private void doConfig(WorkerRequest request) throws WorkerException
	{
		WorkerConfig config = request.getConfig();

		mitavikEngine = new MitavikEngine(config);
		mitavikEngine.init();

		testEngine = new TestAdapterOcrEngine();
		testEngine.init();

		ocrEngine = mitavikEngine;
	}

	/**
	 * Terminating may fail when the peer is already gone, so the error is only logged and both
	 * streams are closed regardless.
	 */
	public void terminateStdioChannels()
	{
		log.info("Terminate STDIO channels.");
		try
		{
			send.terminate();
		}
		catch (Exception e)
		{
			log.info("Terminate failed, maybe already disconnected.", e);
		}
		send.closeStream();
		recv.closeStream();
		log.info("Terminate STDIO channels OK.");
	}

}
