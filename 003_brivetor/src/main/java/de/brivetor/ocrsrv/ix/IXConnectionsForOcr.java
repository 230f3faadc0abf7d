/*
 * Serves OCR requests that arrive over document-server event buses. init creates one Connection
 * per configured server and logs it in, and each Connection subscribes its bus to
 * EVENT_OCR_REQUEST. processEventBusEvents passes every request to a shared pool, which runs it
 * through OcrServiceImpl and sends an OcrResult event back to the requester's bus. done closes the
 * connections and stops the pool.
 */
package de.brivetor.ocrsrv.ix;

import de.brivetor.ix.client.AnyToObject;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.Event;
import de.brivetor.ix.client.EventBusApi;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.IXConnFactory;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.IXEventBusHandler;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.OcrInfo;
import de.brivetor.ix.client.OcrResult;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.data.ixtr.RecognizeContextAndParams;
import de.brivetor.ix.ocr.data.trafo.Transform;
import de.brivetor.ocrsrv.OcrServiceImpl;
import de.brivetor.ocrsrv.WorkerManager;
import de.brivetor.ocrsrv.worker.OcrExecutorService;
import de.brivetor.ocrsrv.worker.WorkerConfig;
import de.brivetor.utils.webapp.status.StatusData;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import byps.BSyncResult;
import byps.RemoteException;

/**
 * The OCR service as OCR provider for document servers:
 * logs in to each configured document server, listens on its event bus for
 * OCR requests (an {@link OcrInfo}) and answers each with an {@link OcrResult}
 * event to the bus of the requester.
 */
public class IXConnectionsForOcr implements WorkerManager.WorkerCountListener {
	private static final Logger log = LoggerFactory.getLogger(IXConnectionsForOcr.class);

	/** Event type of an OCR request. */
	public static final int EVENT_OCR_REQUEST = 101;

	/** Event type of an OCR result. */
	public static final int EVENT_OCR_RESULT = 102;

	private final List<IXConnectionConfig> configs;
	private final OcrServiceImpl serviceImpl;
	/**
	 * Shared by every Connection; its size follows the worker count through onWorkerCountChanged.
	 */
	private final ThreadPoolExecutor tpool;
	private final List<Connection> conns = new CopyOnWriteArrayList<>();

	public IXConnectionsForOcr(List<IXConnectionConfig> configs, OcrServiceImpl serviceImpl, int workerCount) {
		this.configs = configs;
		this.serviceImpl = serviceImpl;
		this.tpool = OcrExecutorService.newCachedThreadPool(workerCount, "ocr-ix");
	}

	/**
	 * Connects to the document servers. A server that cannot be reached is shown on the status page.
	 */
	public void init() {
		// Each connection is added before connect is tried, so a server that fails still appears
		// in updateStatus together with its error text.
		for (IXConnectionConfig config : configs) {
			Connection conn = new Connection(config);
			conns.add(conn);
			try {
				conn.connect();
			} catch (Exception e) {
				conn.error = e.toString();
				log.warn("Cannot connect to {}", config, e);
			}
		}
	}

	/**
	 * shutdownNow interrupts tasks that are running and discards queued ones, so results for those
	 * requests are not sent.
	 */
	public void done() {
		conns.forEach(Connection::close);
		tpool.shutdownNow();
	}

	/**
	 * ThreadPoolExecutor rejects a core size above the maximum, so a growing pool raises the
	 * maximum first and a shrinking pool lowers the core first. For example, going from 4 to 8
	 * sets the maximum to 8 and then the core to 8, and going from 8 to 2 sets the core to 2 and
	 * then the maximum to 2. A worker count below 1 is treated as 1.
	 */
	@Override
	public synchronized void onWorkerCountChanged(int oldValue, int newValue) {
		int n = Math.max(1, newValue);
		if (n > tpool.getMaximumPoolSize()) {
			tpool.setMaximumPoolSize(n);
			tpool.setCorePoolSize(n);
		} else {
			tpool.setCorePoolSize(n);
			tpool.setMaximumPoolSize(n);
		}
	}

	public void updateStatus(StatusData statusData) {
		StatusData.Properties props = statusData.getProperties();
		props.addHeader("Document servers");
		for (Connection conn : conns) {
			props.add(conn.config.getUrl(), conn.error != null ? conn.error
					: (conn.conn != null ? "connected, requests=" + conn.requestCount.get() : "not connected"));
		}
	}

	private class Connection implements IXEventBusHandler {
		private final IXConnectionConfig config;
		private IXConnFactory factory;
		/**
		 * Volatile because connect writes these fields while pool tasks and updateStatus read them
		 * from other threads.
		 */
		private volatile IXConnection conn;
		private volatile EventBusApi.Bus bus;
		private volatile String error;
		private final AtomicLong requestCount = new AtomicLong();

		Connection(IXConnectionConfig config) {
			this.config = config;
		}

		/**
		 * Logs in with the configured credentials and the local host name, registers this handler,
		 * then listens for EVENT_OCR_REQUEST; error is cleared only after every step succeeds.
		 */
		void connect() throws RemoteException, UnknownHostException {
			factory = new IXConnFactory(IXConnFactory.createConnProps(config.getUrl(), 1, 0),
					IXConnFactory.createSessionOptions(WorkerConfig.PROGRAM_NAME, WorkerConfig.getStaticProgramVersion()));
			conn = factory.create(config.getUser(), config.getPassword(), InetAddress.getLocalHost().getHostName(), null);
			conn.getEventBusApi().addHandler(this);
			bus = conn.getEventBusApi().openEventBusChannel(null, true);
			bus.addListener(EVENT_OCR_REQUEST);
			error = null;
			log.info("Connected to {}, busId={}", config, bus.getId());
		}

		/**
		 * Each step checks for null because connect may have failed part way through; teardown
		 * runs in the reverse order of creation.
		 */
		void close() {
			if (bus != null) {
				bus.close();
			}
			if (conn != null) {
				conn.close();
			}
			if (factory != null) {
				factory.done();
			}
		}

		@Override
		public void processEventBusEvents(long subscriberId, Event[] events) {
			for (Event ev : events) {
				if (ev.getType() == EVENT_OCR_REQUEST) {
					OcrInfo ocrInfo = (OcrInfo) AnyToObject.toObject(ev.getAny());
					requestCount.incrementAndGet();
					tpool.execute(() -> sendResult(ocrInfo, process(ocrInfo)));
				}
			}
		}

		/**
		 * A version query is answered with the service version, a language query with the
		 * service's languages, and any other request with recognition. An exception becomes the
		 * result's exception text.
		 */
		private OcrResult process(OcrInfo ocrInfo) {
			OcrResult result = new OcrResult();
			try {
				RecognizeContextAndParams rcap = Transform.toRecognizeContextAndParams(ocrInfo, this::getDocument);
				if (rcap.isQueryVersion()) {
					String version = serviceImpl.getVersion();
					result.setQueryLanguages(Transform.toOcrResultQueryLanguages(
							new LanguageName[] {new LanguageName(version, version)}));
				} else if (rcap.isQueryLanguages()) {
					result.setQueryLanguages(Transform.toOcrResultQueryLanguages(serviceImpl.queryLanguages(rcap.getCtxt())));
				} else {
					BSyncResult<RecognizeFileResult> syncResult = new BSyncResult<>();
					serviceImpl.recognizeFileForEventBusHandler(rcap.getCtxt(), rcap.getParams(), syncResult);
					RecognizeFileResult fr = syncResult.getResult();
					// A null or empty exception string counts as success.
					if (fr.getException() != null && !fr.getException().isEmpty()) {
						result.setException(fr.getException());
					} else {
						result.setRecognizeFile(Transform.toOcrResultRecongizeFile(rcap.getParams(), fr));
					}
				}
			} catch (Exception e) {
				log.warn("OCR request failed, eventId={}", ocrInfo.getEventId(), e);
				result.setException(e.toString());
			}
			// Set after the try block, so a failed request still carries the requester's event id.
			result.setEventId(ocrInfo.getEventId());
			return result;
		}

		/**
		 * Checks the document out without a lock and downloads the first entry of its version
		 * array. RemoteException is rethrown unchecked so that process's catch turns it into the
		 * result's exception text.
		 */
		private FileData getDocument(String objId) {
			try {
				EditInfo ed = conn.ix().checkoutDoc(objId, null, EditInfoC.mbSordDoc, LockC.NO);
				DocVersion dv = ed.getDocument().getDocs()[0];
				return new FileData(dv.getExt(), conn.download(dv.getUrl(), 0, -1));
			} catch (RemoteException e) {
				throw new UncheckedIOException(e);
			}
		}

		/**
		 * If sending fails, the result is only logged with its event id and then dropped.
		 */
		private void sendResult(OcrInfo ocrInfo, OcrResult result) {
			Event ev = new Event();
			ev.setType(EVENT_OCR_RESULT);
			ev.setBusId(ocrInfo.getBusId());
			ev.setAny(AnyToObject.fromObject(result));
			try {
				bus.send(ev);
			} catch (RemoteException e) {
				log.warn("Cannot send the OCR result, eventId={}", ocrInfo.getEventId(), e);
			}
		}
	}
}
