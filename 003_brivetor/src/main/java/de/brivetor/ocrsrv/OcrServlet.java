/*
 * Entry point of the OCR service in the servlet container, serving the BYPS API and a status page.
 * init first sets up logback, then builds the worker configuration, WorkerManager, OcrServiceImpl
 * and IX connections on a separate thread. It publishes the service and the connections through
 * two CompletableFutures. Session creation waits on the service future. destroy and the status
 * page act on the futures only once they have completed. service answers status page and stack
 * dump requests itself and hands every other request to the BYPS servlet.
 */
package de.brivetor.ocrsrv;

import byps.BApiDescriptor;
import byps.BException;
import byps.http.HConfig;
import byps.http.HConfigImpl;
import byps.http.HHttpServlet;
import byps.http.HSession;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import de.brivetor.ix.ocr.BApiDescriptor_EloixOcr;
import de.brivetor.ocrsrv.ix.IXConnectionConfig;
import de.brivetor.ocrsrv.ix.IXConnectionsForOcr;
import de.brivetor.ocrsrv.worker.WorkerConfig;
import de.brivetor.utils.Default;
import de.brivetor.utils.io.WebAppContextParam;
import de.brivetor.utils.webapp.status.StatusData;
import de.brivetor.utils.webapp.status.StatusPageHandler;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OCR-Service:
 * Einstiegspunkt in den Servlet-Contanier.
 */
public class OcrServlet 
extends HHttpServlet 
implements StatusPageHandler.StatusDataCallback {
	private static final long serialVersionUID = 5442667787006669716L;
	private final static Logger log = LoggerFactory.getLogger(OcrServlet.class);

	private final HConfigImpl config = new HConfigImpl();
	/**
	 * Completed by the startup thread, or completed exceptionally if startup fails, so
	 * createSession then fails at once instead of waiting. On failure the connections future below
	 * stays pending.
	 */
	private final CompletableFuture<OcrServiceImpl> serviceImplCF = new CompletableFuture<>();
	private final CompletableFuture<IXConnectionsForOcr> ixConnectionsCF = new CompletableFuture<>();
	private final StatusPageHandler statusHandler = new StatusPageHandler();
	private final StatusData statusData = new StatusData("ELO OCR Service", "");
	/**
	 * Stays false until the worker configuration is read, so the status page is visible during
	 * startup.
	 */
	private final AtomicBoolean hideStatusPage = new AtomicBoolean();
	
	@Override
	public void init() throws ServletException {
		try {
			WebAppContextParam wacp = new WebAppContextParam();
			wacp.loadParameter();
			
			// Parameter zur Umkonfigurierung der Logging-Konfiguration auslesen
			// und Logging einrichten.
			File logbackXml = wacp.getConfigFile("logback.xml");
			// Logging is reconfigured first so that all later startup messages go through the
			// configured logback file.
			configureLogger(logbackXml);
		
			String programVersion = WorkerConfig.getStaticProgramVersion();
			statusData.setProgramVersion(programVersion);
			log.info("-------------------- {} {} --------------------", 
				"ELO OCR Service", programVersion);
		
			super.init();
			
			// Startup runs on its own thread so init returns at once. Sessions requested before it
			// finishes wait in createSession.
			new Thread(() -> {
				try {
					// Worker-Konfiguration und IX-Verbindungen erzeugen.
					WorkerConfig workerConfig = new WorkerConfig();
					workerConfig = WorkerConfig.createBaseConfigFromWebAppContextParm(wacp);
					log.info("");
					workerConfig.log();
					log.info("");
					workerConfig.insertConfigIntoRegistry();
					
					hideStatusPage.set(workerConfig.isHideStatusPage());
					
					List<IXConnectionConfig> ixConfigs = IXConnectionConfig.createConfigFromWebAppContextParm(wacp);
					log.info("");
					ixConfigs.stream().map(IXConnectionConfig::toString).forEach(log::info);
					log.info("");
					
					// Worker fuer die ix-Verbindungen bereitstellen.
					WorkerManager workerManager = new WorkerManager(workerConfig);
					
					// Worker-Verwaltung initialisieren.
					workerManager.init();
		
					// Die ix nutzen den OcrService, welcher wiederum einen 
					// oder mehrere Worker nutzt.
					OcrServiceImpl serviceImpl = new OcrServiceImpl(workerManager);
					// Published before the IX connections start, because they are handed this
					// service. This also lets BYPS sessions be created while the connections are
					// still initializing.
					serviceImplCF.complete(serviceImpl);
					
					IXConnectionsForOcr ixConnections = new IXConnectionsForOcr(ixConfigs, serviceImpl, workerConfig.getWorkerCount());
					ixConnections.init();
					ixConnectionsCF.complete(ixConnections);
					// Registered after init so the IX connections learn about later changes of the
					// worker count.
					workerManager.getWorkerCountListener().add(ixConnections);
					
					statusData.setState(StatusData.State.RUNNING);
				} catch (Exception e1) {
					statusData.setState(StatusData.State.STOPPED);
					// The error is listed on the status page as well as logged.
					statusData.getErrors().add("Failed to start.", e1);
					log.error("Failed to start OCR service.", e1);
					serviceImplCF.completeExceptionally(e1);
				}
			}, "init-1").start();
		} catch (Exception e) {
			statusData.setState(StatusData.State.STOPPED);
			statusData.getErrors().add("Failed to start.", e);
			log.error("Failed to start OCR service.", e);
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The status page handler sees the request through these adapters and returns true if it
		// answered it.
		boolean processed = statusHandler.service(new StatusPageHandler.Request() {
			@Override
			public String getParameter(String name) {
				return request.getParameter(name);
			}
			
			@Override
			public String getRequestURI() {
				return request.getRequestURI();
			}
			
			@Override
			public String getSessionId() {
				HttpSession hsess = request.getSession(false);
				return hsess != null ? hsess.getId() : null;
			}
		}, new StatusPageHandler.Response() {
			@Override
			public void setContentType(String v) {
				response.setContentType(v);
			}
			@Override
			public void setCharacterEncoding(String v) {
				response.setCharacterEncoding(v);
			}
			@Override
			public PrintWriter getWriter() throws IOException {
				return response.getWriter();
			}
			@Override
			public void sendRedirect(String v) throws IOException {
				response.sendRedirect(v);
			}
		}, this);
		
		if (!processed) {
			String dump = Default.value(request.getParameter("dump"));
			// The stack dump is served only when the status page is not hidden or the request has
			// an authenticated remote user.
			if (dump.contentEquals("stacks") && (!hideStatusPage.get() || request.getRemoteUser() != null)) {
				StackTracesDump stacks = new StackTracesDump();
				String str = stacks.getStackTracesAsString();
				try (Writer wr = response.getWriter()) {
					wr.write(str);
				}
				processed = true;
			}
		}
		
		if (!processed) {
			super.service(request, response);
		}
	}

	private static void configureLogger(File logbackXml) {
		try {
			LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
		    JoranConfigurator jc = new JoranConfigurator();
		    jc.setContext(context);
		    // The reset drops the current logging setup. logfile-name is then set as a context
		    // property before the file is read. Errors are printed to stderr because logging may
		    // not be configured at that point.
		    context.reset();
		    context.putProperty("logfile-name", "ocr");
		    jc.doConfigure(logbackXml);
		} catch (JoranException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
		if (log.isDebugEnabled()) {
			log.debug("destroy(");
		}
		
		log.info("Destroy servlet.");
		
		// thenAccept runs close only if the future completes normally. If startup is still
		// running, the startup thread runs close when it completes the future.
		serviceImplCF.thenAccept(OcrServiceImpl::close);
		ixConnectionsCF.thenAccept(IXConnectionsForOcr::done);		
		super.destroy();
		if (log.isDebugEnabled()) {
			log.debug(")destroy");
		}
	}
	
	@Override
	protected BApiDescriptor getApiDescriptor() {
		return BApiDescriptor_EloixOcr.instance();
	}

	@Override
	public HConfig getConfig() {
		return config;
	}
	
	@Override
	protected HSession createSession(HttpSession hsess, String remoteUser) throws BException {
		try {
			// Waits up to 30 s for startup. A timeout or a failed startup is reported as
			// BException 408.
			OcrServiceImpl serviceImpl = serviceImplCF.get(30, TimeUnit.SECONDS);
			return new OcrSession(hsess, remoteUser, this, serviceImpl);
		} catch (Exception e) {
			throw new BException(408, "Failed to create BYPS session.", e);
		}
	}

	@Override
	public StatusData StatusPageHandler_updateStatusData(boolean isAuth) throws IOException {
		StatusData.Actions actions = statusData.getActions();
		actions.clear();
		// Authenticated users always see the full status. Others see it only while it is not
		// hidden, and otherwise get a login link.
		boolean showStatus = isAuth || !hideStatusPage.get();
		if (showStatus) {
			actions.add(new StatusData.Action("<a href=\"version.txt\">Version information</a>"));
			actions.add(new StatusData.Action("<a href=\"ocr?dump=stacks\">Stack Traces</a>"));
			actions.add(new StatusData.Action("<a href=\"help.html\">Help</a>"));
		} else if (!isAuth) {
			actions.add(new StatusData.Action("<a href=\"login.jsp\">Login</a>"));
		}
		
		StatusData.Properties props = statusData.getProperties();
		props.clear();
		if (showStatus) {
			props.addHeader("Version");
			props.addVersion(false);
			
			// The isDone checks keep the page from attaching callbacks that would fire later. On a
			// completed future, thenAccept runs at once on this thread, or does nothing if startup
			// failed.
			if (ixConnectionsCF.isDone()) {
				ixConnectionsCF.thenAccept(conns -> conns.updateStatus(statusData));
			}
			if (serviceImplCF.isDone()) {
				serviceImplCF.thenAccept(s -> s.updateStatus(statusData));
			}
		}
		
		return statusData;
	}

}
