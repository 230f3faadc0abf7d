/*
 * Starts and stops a Undertow server that listens on localhost over either HTTP or HTTPS. main
 * runs strictly in order: create directories, load settings, configure logging and the OS trust
 * store, unpack bundled binaries, schedule temp file cleanup, build the handler chain and start
 * the server, then set up the tray icon, profile defaults and the optional mobile connection. Most
 * failures log an error and return, so later steps never run and their static fields stay null.
 * stop closes whatever was started and runs one final temp file sweep.
 */
package de.brivetor.web.connect;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.FileAppender;

import com.stijndewitt.undertow.cors.Filter;

import de.brivetor.office.connect.EloMobileConnect;
import de.brivetor.utils.logging.Logging;
import de.brivetor.web.connect.handler.ErrorHandler;
import de.brivetor.web.connect.handler.RequestParser;
import de.brivetor.web.connect.utils.FileUtils;
import de.brivetor.web.connect.utils.LogUtils;
import de.brivetor.web.connect.utils.Utils;

import io.undertow.Undertow;
import io.undertow.server.HttpHandler;
import io.undertow.server.handlers.BlockingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.prefs.BackingStoreException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main class
 *
 */
public class EloWebConnect {

	private final static Logger log = LoggerFactory.getLogger(EloWebConnect.class);

	/**
	 * Assigned only in main after settings are loaded, so setLogLevel throws a
	 * NullPointerException if called before that point.
	 */
	private static ch.qos.logback.classic.Logger root;

	public final static String VERSION;

	public final static String NAME = "ELO Web Add-ons";

	private static Undertow server;

	private static EloMobileConnect eloMobileConnect;

	private static ScheduledExecutorService tempFileDeleterExecutor;

	static {
		Properties properties = new Properties();
		// Read once at class load from the resource next to this class; an IOException aborts
		// class initialization, which makes the whole class unusable.
		try (InputStream input = EloWebConnect.class.getResourceAsStream("Version.properties")) {
			properties.load(input);
			VERSION = properties.getProperty("version");
		} catch (IOException ex) {
			log.error("Error reading Version.properties", ex);
			throw new RuntimeException("Failed to load version from properties file", ex);
		}
	}

	/**
	 * Method that starts this application
	 */
	public static void main(String[] args) {
		// Each value returned by LogUtils.start is passed to the matching LogUtils.end call.
		int l = LogUtils.start(log, "Starting");
		System.out.println("EloWebConnect: Starting(");

		System.out.println("EloWebConnect: Prepare directories(");
		try {
			FileUtils.checkAndCreateBaseDirectories();
		} catch (FileNotFoundException e) {
			log.error("Could not prepare directories.", e);
			return;
		}
		System.out.println(")EloWebConnect: Prepare directories");

		int l2 = LogUtils.start(log, "Initialize Settings");
		try {
			// Settings must be loaded before logging is configured, because the root level below
			// depends on the debug setting.
			Settings.INSTANCE.init();
		} catch (BackingStoreException e) {
			log.error("Could not initialize settings.", e);
			return;
		}
		LogUtils.end(log, l2, "Initialize Settings");

		File f = null;

		System.out.println("EloWebConnect: Logging(");
		Logging.get().setConfig(EloWebConnect.class.getResourceAsStream("/logback.xml"));
		root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
		root.setLevel(Settings.INSTANCE.isDebugLoglevel() ? Level.DEBUG : Level.INFO);
		FileAppender<?> fa = null;
		// If several file appenders are attached, the loop keeps the last one; its file is later
		// passed to the tray icon, and f stays null when there is none.
		Iterator<Appender<ILoggingEvent>> appenders = root.iteratorForAppenders();
		while (appenders.hasNext()) {
			Object a = appenders.next();
			if (a instanceof FileAppender) {
				fa = (FileAppender<?>) a;
			}
		}

		if (fa != null) {
			f = new File(fa.getFile());
		}
		System.out.println(")EloWebConnect: Logging");

		log.info("Program version: " + EloWebConnect.VERSION);
		log.info("Java version: " + System.getProperty("java.version"));
		log.info("Language: " + Locale.getDefault().getISO3Language());

        String OS = System.getProperty("os.name").toUpperCase();
        // On Windows and macOS the JVM trust store is switched to the operating system's
        // certificate store (Windows-ROOT or the Apple KeychainStore); other systems keep the JVM
        // default.
        if (OS.contains("WIN")) {
            System.setProperty("javax.net.ssl.trustStore", "NUL");
            System.setProperty("javax.net.ssl.trustStoreType", "Windows-ROOT");
            System.setProperty("jdk.http.ntlm.transparentAuth", "trustedHosts");
            // The byps client factory override applies only on Windows, and only when the default
            // factory is not requested in settings.
            if (!Settings.INSTANCE.isUseDefaultHttpClientFactory()) {
                log.info("Using byps.http.client.asf.AsfClientFactory as http client factory.");
                System.setProperty("byps.http.client.factory", "byps.http.client.asf.AsfClientFactory");
            }
        } else if (OS.contains("MAC")) {
            System.setProperty("javax.net.ssl.trustStore", "NUL");
            System.setProperty("javax.net.ssl.trustStoreType", "KeychainStore");
            System.setProperty("javax.net.ssl.trustStoreProvider", "Apple");
        }

		try {
			File binDir = FileUtils.getBinDirectory();
			int l3 = LogUtils.start(log, "Extract binaries");
			try {
				Utils.unzipStream(EloWebConnect.class.getResourceAsStream("/binaries/bin.zip"), binDir);
			} catch (IOException e) {
				log.error("Could not extract binary archive.", e);
				return;
			}
			LogUtils.end(log, l3, "Extract binaries");
		} catch (FileNotFoundException e) {
			log.error("Could not find bin directory after preparing it.", e);
			return;
		}


		int l4 = LogUtils.start(log, "Starting temp file deleter");
		int interval = Settings.INSTANCE.getTempDeletionInterval();
		log.info("interval=" + interval);
		tempFileDeleterExecutor = Executors.newSingleThreadScheduledExecutor();
		// The first sweep runs at once and then every interval seconds; ScheduledExecutorService
		// rejects an interval of zero or less with an IllegalArgumentException, which escapes
		// main.
		tempFileDeleterExecutor.scheduleAtFixedRate(new TempFileDeleter(), 0, interval,
				TimeUnit.SECONDS);
		LogUtils.end(log, l4, "Starting temp file deleter");

		// preparation
		int l5 = LogUtils.start(log, "Starting Server");
		File fCORS;
		try {
			fCORS = FileUtils.writeCorsServerList();
		} catch (IOException e) {
			log.error("Could not write corsServerList.", e);
			return;
		}
		// Handler chain from outside in: BlockingHandler, ErrorHandler, the CORS Filter with a
		// whitelist policy read from the server list file written above, then RequestParser.
		HttpHandler h5 = new RequestParser();
		Filter filter = new Filter(h5);
		filter.setUrlPattern(filter.getUrlPattern());
		filter.setPolicyClass("com.stijndewitt.undertow.cors.Whitelist");
		log.info("corsFile=" + fCORS.getAbsolutePath());
		filter.setPolicyParam(fCORS.getAbsolutePath());
		HttpHandler h6 = new ErrorHandler(filter);

		int httpPort = Settings.INSTANCE.getHttpPort();
		int httpsPort = Settings.INSTANCE.getHttpsPort();
		String keystorePath = Settings.INSTANCE.getKeystorePath();
		log.info("http port=" + httpPort);
		log.info("https port=" + (httpsPort > -1 ? httpsPort : ""));
		log.info("keystore path=" + keystorePath);
		log.info("keystore password is set=" + (!Settings.INSTANCE.getKeystorePassword().isEmpty()));

		Undertow.Builder serverBuilder = Undertow.builder();

		// Only one listener is bound, on localhost only: HTTPS when the port is above -1 and the
		// keystore path is non-empty, otherwise plain HTTP. Example: an httpsPort of -1 gives HTTP
		// on httpPort whatever the keystore path is.
		Boolean useHTTPS = (httpsPort > -1 && keystorePath != null && !keystorePath.isEmpty());
		if (useHTTPS) {
			SSLContext sc = null;
			try {
				sc = createSSLContext(loadKeyStore(keystorePath), null);
			} catch (Exception e) {
				log.error("Could not create SSL context.", e);
				return;
			}
			// If the SSL context cannot be built, startup stops above and the server is not
			// started.
			if (sc != null) {
				log.info("SSL context was created.");
				serverBuilder = serverBuilder.addHttpsListener(httpsPort, "localhost", sc);
			}
		} else {
			serverBuilder = serverBuilder.addHttpListener(httpPort, "localhost");
		}

		try {
			server = serverBuilder.setHandler(new BlockingHandler(h6)).build();
			server.start();

			// Port 0 lets the operating system pick a free port, so the port actually bound is
			// read back and stored in Settings; later code then sees the real number instead of 0.
			if ((!useHTTPS && httpPort == 0) || (useHTTPS && httpsPort == 0)) {
				int realPort = getUndertowPort(server);
				if (useHTTPS) {
					Settings.INSTANCE.setHttpsPort(realPort);
				} else {
					Settings.INSTANCE.setHttpPort(realPort);
				}
			}
		} catch (Exception e) {
			log.error("Error during server start", e);
			// Exits the JVM with status 1 from a separate thread, while the exception is still
			// rethrown to the caller.
			new Thread(new Runnable() {
				@Override
				public void run() {
					System.exit(1);
				}
			}).start();
			throw e;
		}
		LogUtils.end(log, l5, "Starting Server");

		Utils.initSystemTrayIcon(f);

		Utils.createInitialProfileOptValues();

		// A missing temp directory leaves eloMobileConnect null, which stop handles.
		if (Settings.INSTANCE.isEnableMobileConnect()) {
			log.info("ELO Mobile Connect is enabled in settings and will be initialized now.");
			try {
				eloMobileConnect = new EloMobileConnect(new EloWebclientInterface(), FileUtils.getMobileConnectTempDirectory());
				eloMobileConnect.start();
			} catch (FileNotFoundException e) {
				log.error("Could not find eloMobileConnect temp directory after preparing it.", e);
			}
		} else {
			log.info("ELO Mobile Connect is disabled in settings.");
		}

		LogUtils.end(log, l, "Starting");
	}


	@SuppressWarnings("unchecked")
	private static int getUndertowPort(Undertow server) {
		try {
			Field f = server.getClass().getDeclaredField("channels");
			f.setAccessible(true);
			List<Object> chan = (List<Object>) f.get(server);
			Object oserver = chan.get(0);
			Method serverAddr = oserver.getClass().getMethod("getLocalAddress");
			serverAddr.setAccessible(true);
			InetSocketAddress addr = ((InetSocketAddress) serverAddr.invoke(oserver));
			log.info("Undertow port=" + addr.getPort());
			return addr.getPort();
		} catch (Exception e) {
			log.warn("No port information available.", e);
			return 0;
		}
	}

	/**
	 * The key managers use the configured password for both the store and its keys; a null
	 * trustStore makes TrustManagerFactory use the JVM default trust store, which main may have
	 * pointed at the OS store.
	 */
	private static SSLContext createSSLContext(final KeyStore keyStore, final KeyStore trustStore) throws Exception {
		KeyManager[] keyManagers;

		KeyManagerFactory keyManagerFactory = KeyManagerFactory
				.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagerFactory.init(keyStore, password());
		keyManagers = keyManagerFactory.getKeyManagers();

		TrustManager[] trustManagers;
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(trustStore);
		trustManagers = trustManagerFactory.getTrustManagers();

		SSLContext sslContext;
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagers, trustManagers, null);

		return sslContext;
	}

	/**
	 * Loads a JKS file from the given path, using the keystore password from Settings; the
	 * try-with-resources block closes the stream.
	 */
	private static KeyStore loadKeyStore(final String name) throws Exception {

		InputStream stream = Files.newInputStream(new File(name).toPath());
		if (stream == null) {
			throw new RuntimeException("Could not load keystore: " + name);
		}
		try (InputStream is = stream) {
			KeyStore loadedKeystore = KeyStore.getInstance("JKS");
			loadedKeystore.load(is, password());
			return loadedKeystore;
		}
	}

	/**
	 * Builds a new char array from the current setting on every call.
	 */
	static char[] password() {
		return Settings.INSTANCE.getKeystorePassword().toCharArray();
	}

	/**
	 * Each resource is checked for null because main may have returned before creating it;
	 * shutdown does not wait for a sweep that is already running, and one last sweep then runs on
	 * the calling thread.
	 */
	public static void stop() {
		if (server != null) {
			server.stop();
		}
		if (eloMobileConnect != null) {
			eloMobileConnect.close();
		}
		if (tempFileDeleterExecutor != null) {
			tempFileDeleterExecutor.shutdown();
			tempFileDeleterExecutor = null;
		}
		new TempFileDeleter().run();
	}

	public static void setLogLevel(Level l) {
		root.setLevel(l);
	}
}
