/*
 * Holds the settings for OCR worker processes and builds them in one of two ways: from web app
 * init parameters when running as a service, or from embedded params when running in-process. Both
 * factories put their directories under a worker-base path segment. toWorkerInstance copies that
 * base config and swaps the segment for a worker id, creating the per-worker directories, and
 * toMessageInstance nests a per-message temp path below the result. Static helpers read the
 * program version from a manifest or a gradle.properties file, copy license files from class path
 * resources to disk and assemble the class path that workers are started with.
 */
package de.brivetor.ocrsrv.worker;

import de.brivetor.ix.ocr.client.EmbeddedParams;
import de.brivetor.ix.ocr.embedded.OcrServiceEmbedded;
import de.brivetor.utils.Default;
import de.brivetor.utils.io.WebAppContextParam;
import de.brivetor.utils.logging.Logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.Manifest;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The transient workerClasspath and workerDebugPort are skipped by serialization, so a
 * deserialized copy has null and 0 in them.
 */
public class WorkerConfig implements Serializable {

	private static final long serialVersionUID = -6237896206137330545L;

	private static final Logger log = LoggerFactory.getLogger(WorkerConfig.class);

	public static final String PROGRAM_NAME	= "ELO OCR Service";

	/**
	 * Name of a JVM system property; the embedded factory turns the engine log on when this
	 * property equals "true" exactly.
	 */
	private static final String ENABLE_MITAVIK_LOG = "enableMitavikLog";

	/**
	 * Path segment that the factories place in each directory path and that makeInstanceFile
	 * replaces with a worker id, so ".../worker-base/temp" becomes ".../w1/temp" for worker "w1".
	 */
	private static final String PATH_ITEM_BASE = "worker-base";

	private String mitavikLogFile;
	private boolean embeddedWorker;
	private String dllDir;
	/**
	 * The service factory reads it with a default of true; the embedded factory sets it to the
	 * inverse of embeddedWorker.
	 */
	@Deprecated
	private boolean embeddedFineReaderEngine;
	/**
	 * Neither factory sets this, so it stays 30 unless the setter is called; the copy constructor
	 * carries it over.
	 */
	private int freeWorkerTimeoutSeconds = 30;
	private boolean hideStatusPage;
	private String licenseDir;
	private String logbackXml;
	private String logDir;
	private String logLevel;
	private String maxWorkerHeapMemory;
	private String programVersion;
	private int recognitionProcessesCount;
	private int restartAfterUptimeMinutes;
	private boolean runningAsService;
	private int servicePort;
	private String tempDir;
	private String engineTempDir;
	private transient String workerClasspath;
	private transient int workerDebugPort;
	private int workerCount;
	private int workerStartId;
	private String workerNicePriority;

	/**
	 * Builds the base config for service mode. tempDir has to be computed before licenseDir,
	 * because the license files are copied below it. It throws IllegalStateException when dlldir
	 * is empty and NumberFormatException when serviceport is missing or not a number.
	 */
	public static WorkerConfig createBaseConfigFromWebAppContextParm(WebAppContextParam wacp) {
		final WorkerConfig config = new WorkerConfig();

		config.runningAsService = true;

		config.programVersion = getStaticProgramVersion();

		// Comes from a JVM system property, not from the web app parameters.
		config.embeddedWorker = Boolean.parseBoolean(
			System.getProperty(EMBEDDED_WORKER, "false"));

		config.workerCount = Integer.valueOf(wacp.getInitParameter("workercount", "0"));

		// The empty default cannot be parsed, so serviceport must be present in the configuration.
		config.servicePort = Integer.valueOf(wacp.getInitParameter("serviceport", ""));

		int defaultProcessesCount = 1;
		config.recognitionProcessesCount =
			Integer.valueOf(
				wacp.getInitParameter(RECOGNITION_PROCESSES_COUNT, Integer.toString(defaultProcessesCount)));

		// A tempdir of "/var/ocr" gives "/var/ocr/worker-base/temp" here and
		// "/var/ocr/worker-base/fr-temp" on the next line; an empty tempdir gives the relative
		// path "worker-base/temp".
		config.tempDir = Paths.get(wacp.getInitParameter(TEMP_DIR, ""), PATH_ITEM_BASE, "temp").toString();
		config.engineTempDir = Paths.get(wacp.getInitParameter(TEMP_DIR, ""), PATH_ITEM_BASE, "fr-temp").toString();

		// Copies the license files into "<tempDir>/license" while the config is being built, so
		// any copy failure aborts creation with IllegalStateException.
		config.licenseDir = makeLicenseDirectory(new File(config.tempDir));

		config.mitavikLogFile = wacp.getInitParameter(MITAVIK_LOG, "");

		config.embeddedFineReaderEngine =
			Boolean.parseBoolean(wacp.getInitParameter(EMBEDDED_FINEREADER_ENGINE, "true"));

		config.dllDir = wacp.getInitParameter(DLL_DIR, "");
		// The engine library directory is mandatory. The error message names the config.xml that
		// should hold it.
		if (config.dllDir.isEmpty()) {
			throw new IllegalStateException(
				"Missing MITAVIK installation directory in parameter " + DLL_DIR + " in file "
					+ wacp.getConfigFile("config.xml"));
		}

		// needed for Worker debugging
		config.workerDebugPort = wacp.getIntInitParameter(WORKER_DEBUG_PORT, 0);

		// Works only when the web app runs from an exploded WAR on the file system.
		config.workerClasspath = buildWorkerClasspathFormExplodedWar();

		config.maxWorkerHeapMemory = wacp.getInitParameter(MAX_WORKER_HEAP_MEMORY);

		File logbackXml = wacp.getConfigFile("logback.xml");
		config.logbackXml = logbackXml != null ? logbackXml.getAbsolutePath() : "";
		// When a logback.xml exists, logDir stays null and makeInstanceFile passes that null
		// through unchanged. Without one, the base temp directory doubles as the log directory.
		config.logDir = logbackXml != null ? null : config.tempDir;
		config.logLevel = Logging.get().getLevel();

		config.workerStartId = wacp.getIntInitParameter("startport", 9000);

		// uptime in minutes after which a worker should be restarted
		config.restartAfterUptimeMinutes = wacp.getIntInitParameter(RESTART_AFTER_UPTIME_MINUTES, 0);

		config.hideStatusPage = wacp.getBooleanInitParameter(HIDE_STATUS_PAGE, false);

		// The default is "idle" on Windows and "19" elsewhere.
		config.workerNicePriority =
			wacp.getInitParameter(WORKER_NICE_PRIORITY, SystemUtils.IS_OS_WINDOWS ? "idle" : "19");

		return config;
	}

	/**
	 * Creates the per-worker copy: the worker-base segment in the temp, engine temp and log paths
	 * becomes workerId, and those directories are created. The log file path is rewritten but not
	 * created. For example, "/var/ocr/worker-base/temp" with id "w2" becomes "/var/ocr/w2/temp".
	 */
	public WorkerConfig toWorkerInstance(String workerId) {
		WorkerConfig config = new WorkerConfig(this); // copy it
		config.tempDir = makeInstanceFile(tempDir, workerId, true);
		config.engineTempDir = makeInstanceFile(engineTempDir, workerId, true);
		// A null logDir stays null and no directory is made for it.
		config.logDir = makeInstanceFile(logDir, workerId, true);
		// do not create dir of this file, it's a file
		config.mitavikLogFile = makeInstanceFile(mitavikLogFile, workerId, false);
		return config;
	}

	/**
	 * Gives each message its own temp path: "/var/ocr/w2/temp" with messageId 7 becomes
	 * "/var/ocr/w2/temp/message-7". Nothing is created on disk here. engineTempDir is assigned
	 * explicitly because the copy constructor does not copy it.
	 */
	public WorkerConfig toMessageInstance(int messageId) {
		WorkerConfig config = new WorkerConfig(this); // copy it

		// Each message gets its own temp directory path below the current one.
		String messageIdStr = "message-" + messageId;

		config.tempDir = Paths.get(tempDir, messageIdStr).toString();
		// The engine temp dir stays the same.
        config.engineTempDir = engineTempDir;

		return config;
	}

	/**
	 * Builds the base config for in-process use. runningAsService stays false, servicePort stays 0
	 * and licenseDir is empty. Only the base temp directory is created here; the temp, fr-temp and
	 * log directories below it get created per worker by toWorkerInstance.
	 */
	public static WorkerConfig createBaseConfigForEmbeddedWorker(EmbeddedParams params) {
		if (log.isDebugEnabled()) {
			log.debug("createBaseConfigForEmbeddedWorker(params={}", params);
		}

		final WorkerConfig config = new WorkerConfig();

		config.programVersion = getStaticProgramVersion();
		if (log.isDebugEnabled()) {
			log.debug("static programVersion={}", config.programVersion);
		}

		// A value given in params wins; otherwise the embeddedWorker system property decides.
		config.embeddedWorker = params.getEmbeddedWorkerOpt().orElse(isCommandLineOptionEmbeddedWorker());
		if (log.isDebugEnabled()) {
			log.debug("embeddedWorker={}", config.embeddedWorker);
		}

		// Exactly one of the two modes is on: a separate worker process means the engine is not
		// embedded, and the reverse.
		config.embeddedFineReaderEngine = !config.embeddedWorker;
		if (log.isDebugEnabled()) {
			log.debug("embeddedFineReaderEngine={}", config.embeddedFineReaderEngine);
		}

		String osName = System.getProperty("os.name");
		boolean isWindows = osName.toLowerCase().contains("win");
		String binFolder = isWindows ? "Bin64" : "Bin";
		// For example, instDir "/opt/ocr" gives "/opt/ocr/Bin" on non-Windows systems and
		// "...\Bin64" on Windows.
		File mitavikDllDir = Path.of(params.getInstDir(), binFolder).toFile();
		config.dllDir = mitavikDllDir.getAbsolutePath();

		config.workerCount = params.getWorkerCount();

		if (log.isDebugEnabled()) {
			log.debug("dllDir={}, workerCount={}", config.dllDir, config.workerCount);
		}

		// Temp base folder
		String workDir = params.getWorkDir();
		// A null or empty work directory falls back to java.io.tmpdir.
		if (workDir == null || workDir.isEmpty()) {
			workDir = System.getProperty("java.io.tmpdir");
		}
		String path = Paths.get(workDir, "ELO-OCR", "Embedded", PATH_ITEM_BASE).toString();
		File baseTempDir = new File(path);
		baseTempDir.mkdirs();

		// Specific dirs derived from base temp
		String logDirStr = params.getLogDir();
		// A custom log directory contains no worker-base segment, so toWorkerInstance leaves it
		// unchanged and all workers share it.
		File logDir = logDirStr == null || logDirStr.isEmpty() ? new File(baseTempDir, "log") : new File(logDirStr);
		File tempDir = new File(baseTempDir, "temp");
		File engineTempDir = new File(baseTempDir, "fr-temp");

		config.tempDir = tempDir.getAbsolutePath();
		config.engineTempDir = engineTempDir.getAbsolutePath();
		config.logDir = logDir.getAbsolutePath();

		if (log.isDebugEnabled()) {
			log.debug("tempDir={}, engineTempDir={}, logDir={}", config.tempDir, config.engineTempDir, config.logDir);
		}

		config.logLevel = params.getLogLevel();
		// An empty level becomes INFO; a null level from params would fail on isEmpty.
		if (config.logLevel.isEmpty()) {
			config.logLevel = "INFO";
		}

		config.licenseDir = "";

		// A supplied list is joined with the platform separator, so [a.jar, b.jar] gives
		// "a.jar:b.jar" on Linux.
		config.workerClasspath =
			params.getWorkerClasspathOpt()
				.map(list -> list.stream().collect(Collectors.joining(File.pathSeparator)))
				.orElse(buildWorkerClasspathFromSystemProperties());

		if (log.isDebugEnabled()) {
			log.debug("workerClasspath={}", config.workerClasspath);
		}

		// A positive MB count becomes a JVM heap size with an "m" suffix: 2048 gives "2048m" and
		// 512 gives "512m". Zero or a negative count gives "".
		long maxHeapMB = params.getMaxHeapMB();
		if (maxHeapMB >= 1000) {
			config.maxWorkerHeapMemory = Long.toString(maxHeapMB) + "m";
		} else if (maxHeapMB > 0) {
			config.maxWorkerHeapMemory = Long.toString(maxHeapMB) + "m";
		} else {
			config.maxWorkerHeapMemory = "";
		}

		// Either the param or the system property is enough to turn on the engine log.
		boolean enableMitavikLog =
			params.isEnabledMitavikLog() || System.getProperty(ENABLE_MITAVIK_LOG, "false").equals("true");
		// The file sits in whichever log directory was chosen above. An empty string means engine
		// logging is off.
		config.mitavikLogFile = enableMitavikLog ? new File(logDir, "mitavik.log").getAbsolutePath() : "";
		if (log.isDebugEnabled()) {
			log.debug("abbyyLogFile={}", config.mitavikLogFile);
		}

		config.workerNicePriority = SystemUtils.IS_OS_WINDOWS ? "idle" : "19";
		if (log.isDebugEnabled()) {
			log.debug("workerNicePriority={}", config.workerNicePriority);
		}

		if (log.isDebugEnabled()) {
			log.debug(")createBaseConfigForEmbeddedWorker={}", config);
		}
		return config;
	}

	/**
	 * Reads the same system property as the service factory; it is false when the property is
	 * absent.
	 */
	private static boolean isCommandLineOptionEmbeddedWorker() {
		return Boolean.parseBoolean(System.getProperty(EMBEDDED_WORKER, "false"));
	}

	/**
	 * Works out the version from where this class was loaded: for a jar, WAR or bundle URL it
	 * reads Implementation-Version and Implementation-Build from the manifest; for a plain file:
	 * URL it climbs the directories to a gradle.properties file. An IOException is logged, and the
	 * default below is returned.
	 */
	public static String getStaticProgramVersion() {
		if (log.isDebugEnabled()) {
			log.debug("getStaticProgramVersion(");
		}

		// Returned unchanged when no manifest version or gradle.properties is found.
		String version = "21.00.000";

		Manifest manifest = null;
		try {
            Class<?> clazz = WorkerConfig.class;

			String className = clazz.getSimpleName() + ".class";
			String classPath = clazz.getResource(className).toString();

			if (log.isDebugEnabled()) {
				log.debug("classPath={}", classPath);
			}

			// For "jar:file:/app/x.jar!/de/.../WorkerConfig.class", p moves past the "!", so the
			// prefix becomes "jar:file:/app/x.jar!".
			int p = classPath.lastIndexOf("!");
			if (p >= 0) {

			    if (log.isDebugEnabled()) {
			        log.debug("MF in jar");
                }
				++p;
			}
			else {
				// For ".../app/WEB-INF/classes/de/...", the prefix ends just before "/WEB-INF", so
				// the manifest is read from ".../app/META-INF/MANIFEST.MF".
				p = classPath.lastIndexOf("/WEB-INF");
				if (p >= 0) {
					if (log.isDebugEnabled()) {
						log.debug("MF in WAR");
					}
				} else if (classPath.startsWith("bundle:")) {
                    // For a bundle URL, the prefix ends where the class's package path starts.
                    String qname = "/" + clazz.getName().replace('.', '/');
                    p = classPath.indexOf(qname);
                }
			}

			if (p >= 0) {
				classPath = classPath.substring(0, p);

				String manifestPath = classPath + "/META-INF/MANIFEST.MF";

				if (log.isDebugEnabled()) {
					log.debug("manifestPath={}", manifestPath);
				}

				try (InputStream mfStream = new URL(manifestPath).openStream()) {
					manifest = new Manifest(mfStream);
				}

				String implVersion = manifest.getMainAttributes().getValue("Implementation-Version");
				String buildNumber = manifest.getMainAttributes().getValue("Implementation-Build");
				if (implVersion != null) {
					// A missing or empty build number counts as "1", so Implementation-Version
					// "21.01" with no build gives "21.01.1".
					if (buildNumber == null || buildNumber.isEmpty()) {
						buildNumber = "1";
					}

					version = implVersion + "." + buildNumber;
				}
			}

			else if (classPath.startsWith("file:/")) {
				// Strips "file:/" on Windows, so "file:/C:/x" becomes "C:/x". Elsewhere only
				// "file:" is stripped, so the leading slash stays, as in "/home/x".
				int pathStartIndex = System.getProperty("os.name").toLowerCase().contains("win") ? 6 : 5;
				String path = classPath.substring(pathStartIndex);

				File dir = new File(path);
				// Walks up one parent at a time and stops at the first gradle.properties found or
				// once the absolute path is four characters or shorter.
				while (dir.getAbsolutePath().length() > 4) {
					File gradleProperties = new File(dir, "gradle.properties");
					if (gradleProperties.exists()) {
						try (InputStream istream = new FileInputStream(gradleProperties.getAbsoluteFile())) {
							Properties props = new Properties();
							props.load(istream);
							version = props.getProperty("versionNumber");
						}

						break;
					}

					dir = dir.getParentFile();
				}
			}
		}
		catch (IOException e) {
			log.error("Failed to get version.", e);
		}


		if (log.isDebugEnabled()) {
			log.debug(")getStaticProgramVersion={}", version);
		}


		return version;
	}

	/**
	 * Returns, for example, "[Linux, 5.15.0, amd64]".
	 */
	public static String getOperatingSystemInfo() {
		String architecture = System.getProperty("os.arch");
		String name = System.getProperty("os.name");
		String version = System.getProperty("os.version");
		return "[" + name + ", " + version + ", " + architecture + "]";
	}

	public static String formatTime(long timeAt) {
		// A new formatter is created on each call, so no SimpleDateFormat, which is not
		// thread-safe, is shared. The result is only the local time of day, with no date.
		return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(timeAt));
	}

	public static String formatTimeAfter(long timeSpan, TimeUnit unit) {
		// formatTimeAfter(5, TimeUnit.SECONDS) formats the current time plus 5000 ms.
		return formatTime(System.currentTimeMillis() + unit.toMillis(timeSpan));
	}

	/**
	 * Writes the main settings to the log at info level.
	 */
	public void log() {
		log.info("abbyyLogFile={}", mitavikLogFile);
		log.info("dllDir={}", dllDir);
		log.info("embeddedWorker={}", embeddedWorker);
		log.info("licenseDir={}", licenseDir);
		log.info("logbackXml={}", logbackXml);
		log.info("logDir={}", logDir);
		log.info("logLevel={}", logLevel);
		log.info("programVersion={}", programVersion);
		log.info("restartAfterUptimeMinutes={}", restartAfterUptimeMinutes);
		log.info("tempDir={}", tempDir);
		// The class path is logged only at debug level, unlike the other settings.
		log.debug("workerClasspath={}", workerClasspath);
		log.info("workerCount={}", workerCount);
		log.info("recognitionProcessesCount={}", recognitionProcessesCount);
		log.info("workerDebugPort={}", workerDebugPort);
		log.info("workerStartId={}", workerStartId);
		log.info("workerNicePriority={}", workerNicePriority);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[dllDir=");
		builder.append(dllDir);
		builder.append(",tempDir=");
		builder.append(tempDir);
		builder.append(",licenseDir=");
		builder.append(licenseDir);
		builder.append(",mitavikLogFile=");
		builder.append(mitavikLogFile);
		builder.append(",runningEmbedded=");
		builder.append(embeddedWorker);
		builder.append(",nbOfWorkers=");
		builder.append(workerCount);
		builder.append(",recognitionProcessesCount=");
		builder.append(recognitionProcessesCount);
		builder.append("]");
		return builder.toString();
	}

	public WorkerConfig() {

	}

	/**
	 * Copies every field except engineTempDir and servicePort, which stay null and 0. Callers that
	 * need engineTempDir set it themselves.
	 */
	public WorkerConfig(WorkerConfig rhs) {
        this.mitavikLogFile = rhs.mitavikLogFile;
        this.dllDir = rhs.dllDir;
        this.embeddedWorker = rhs.embeddedWorker;
        this.embeddedFineReaderEngine = rhs.embeddedFineReaderEngine;
        this.freeWorkerTimeoutSeconds = rhs.freeWorkerTimeoutSeconds;
        this.hideStatusPage = rhs.hideStatusPage;
        this.licenseDir = rhs.licenseDir;
        this.logbackXml = rhs.logbackXml;
        this.logDir = rhs.logDir;
        this.logLevel = rhs.logLevel;
        this.maxWorkerHeapMemory = rhs.maxWorkerHeapMemory;
        this.programVersion = rhs.programVersion;
        this.recognitionProcessesCount = rhs.recognitionProcessesCount;
        this.restartAfterUptimeMinutes = rhs.restartAfterUptimeMinutes;
        this.tempDir = rhs.tempDir;
        this.workerClasspath = rhs.workerClasspath;
        this.workerCount = rhs.workerCount;
        this.workerDebugPort = rhs.workerDebugPort;
        this.workerStartId = rhs.workerStartId;
        this.runningAsService = rhs.runningAsService;
        this.workerNicePriority = rhs.workerNicePriority;
    }

	public String getDllDir() {
		return Default.value(dllDir);
	}

	public void setDllDir(String dllDir) {
		this.dllDir = dllDir;
	}

	public String getTempDir() {
		return Default.value(tempDir);
	}

	public void setTempDir(String tempDir) {
		this.tempDir = tempDir;
	}

	public String getMitavikLogFile() {
		return Default.value(mitavikLogFile);
	}

	public void setMitavikLogFile(String mitavikLogFile) {
		this.mitavikLogFile = mitavikLogFile;
	}

	public boolean isEmbeddedWorker() {
		return embeddedWorker;
	}

	public void setEmbeddedWorker(boolean value) {
		embeddedWorker = value;
	}

	public int getWorkerCount() {
		return workerCount;
	}

	public void setWorkerCount(int workerCount) {
		this.workerCount = workerCount;
	}

	/**
	 * Replaces every occurrence of worker-base in the path with workerId; for a null path it
	 * returns null. It creates the directories only when createDir is true. It is called with
	 * false for files, so that no directory is made under the file's own name.
	 */
	private static String makeInstanceFile(String file, String workerId, boolean createDir)
	{
		String workerFile = file != null ? file.replace(PATH_ITEM_BASE, workerId)
				: null;
		if (createDir && workerFile != null) {
			new File(workerFile).mkdirs();
		}
		return workerFile;
	}

	/**
	 * With a null base it creates a fresh temp directory; otherwise it uses "<base>/license" and
	 * creates it. It then copies each file named in the resource list /license/licenses.txt from
	 * /license/<name>, and any failure is rethrown wrapped in IllegalStateException.
	 */
	public static String makeLicenseDirectory(File baseTempDir) {
		try {
			File licenseDir;
			if (baseTempDir == null) {
				licenseDir = Files.createTempDirectory("mitavik-license").toFile();
			}
			else {
				licenseDir = new File(baseTempDir, "license");
				licenseDir.mkdirs();
			}
			String content = readTextFromResource("/license/licenses.txt");
			// Splits on "\n", and the trim also removes a trailing "\r" from CRLF lines, so blank
			// lines are skipped.
			String[] licenseFileNames = content.split("\n");
			for (String licenseFileName : licenseFileNames) {
				licenseFileName = licenseFileName.trim();
				if (licenseFileName.isEmpty()) {
					continue;
				}
				File file = new File(licenseDir, licenseFileName);
				saveResourceToFile("/license/" + licenseFileName, file);
			}
			return licenseDir.getAbsolutePath();
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the whole resource as UTF-8 one character at a time. Lookup goes through the class of
	 * OcrServiceEmbedded, so the leading "/" makes the name absolute on the class path.
	 */
	private static String readTextFromResource(String resourceName) throws IOException {
		String content = "";
		try (InputStream istream = OcrServiceEmbedded.class.getResourceAsStream(resourceName)) {
			try (Reader reader = new InputStreamReader(istream, StandardCharsets.UTF_8)) {
				StringBuilder sbuf = new StringBuilder();
				int c = 0;
				while ((c = reader.read()) != -1) {
					sbuf.append((char) c);
				}
				content = sbuf.toString();
			}
		}
		return content;
	}

	/**
	 * Copies the resource byte by byte into the file and overwrites any existing content.
	 */
	private static void saveResourceToFile(String resourceName, File file) throws IOException {
		try (InputStream istream = OcrServiceEmbedded.class.getResourceAsStream(resourceName)) {
			try (OutputStream ostream = new FileOutputStream(file)) {
				int c = 0;
				while ((c = istream.read()) != -1) {
					ostream.write(c);
				}
			}
		}
	}

	/**
	 * Looks for either of two fixed markers in the lowercased class path: a jar name, or a
	 * directory name followed by the file separator.
	 */
	private static boolean isJavaClient() {
		String classpath = System.getProperty("java.class.path");
		boolean prod = classpath.toLowerCase().contains("eloclient.jar");
		boolean dev = classpath.toLowerCase().contains("elojavaclient" + File.separator);
		return prod || dev;
	}

	/**
	 * Starts from the class path of the current JVM and, inside the Java client, appends every
	 * entry of ./lib.
	 */
	private static String buildWorkerClasspathFromSystemProperties() {
		String classpath = System.getProperty("java.class.path");
		// When running inside the Java client, add the jars from ./lib to the worker classpath.
		if (isJavaClient()) {
			// Resolved against the process working directory, not against the location of the jar.
			File libs = new File("./lib");
			if (libs.exists()) {
				classpath += File.pathSeparator + Arrays.asList(libs.listFiles()).stream()
				.map(File::getAbsolutePath)
				.collect(Collectors.joining(File.pathSeparator))
				;
			}
		}
		return classpath;
	}

	/**
	 * Finds the file that WorkerProcess.class was loaded from, climbs to WEB-INF, and lists
	 * WEB-INF/classes followed by every entry of WEB-INF/lib.
	 */
	private static String buildWorkerClasspathFormExplodedWar() {
		StringBuilder classpath = new StringBuilder();
		String resourcePath = WorkerProcess.class.getCanonicalName().replace('.', '/') + ".class";
		try {
			URI uri = WorkerProcess.class.getClassLoader().getResource(resourcePath).toURI();
			File file = new File(uri);
			while (file != null && !file.getName().equals("WEB-INF")) {
				file = file.getParentFile();
			}
			File classes = new File(file, "classes");
			classpath.append(classes.getAbsolutePath());
			classpath.append(File.pathSeparator);
			File lib = new File(file, "lib");
			String jars = Arrays.asList(lib.listFiles()).stream()
					.map(File::getAbsolutePath)
					.collect(Collectors.joining(File.pathSeparator));
			classpath.append(jars);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return classpath.toString();
	}

	/**
	 * Writes port, worker count and endpoint into the user preferences node, which on Windows is
	 * kept in the registry. A failure is logged at info level and not rethrown.
	 */
	public void insertConfigIntoRegistry() {
		Stream.of(Preferences.userRoot())
		.map(rootNode -> rootNode.node("elo ocr service"))
		.forEach(prefs -> {
			try {
				prefs.putInt("serviceport", servicePort);
				prefs.putInt("workercount", workerCount);
				prefs.put("endpoint", "/ocr/ocr");
			} catch (Exception ex) {
				log.info("Cannot update registry at {}, error={}", prefs, ex.getMessage());
			}
		});
	}

	public String getLicenseDir() {
		// A null license directory is returned as "".
		return licenseDir != null ? licenseDir : "";
	}

	public void setLicenseDir(String licenseDir) {
		this.licenseDir = licenseDir;
	}

	public String getWorkerClasspath() {
		return workerClasspath;
	}

	public void setWorkerClasspath(String workerClasspath) {
		this.workerClasspath = workerClasspath;
	}

	public int getWorkerDebugPort() {
		return workerDebugPort;
	}

	public void setWorkerDebugPort(int workerDebugPort) {
		this.workerDebugPort = workerDebugPort;
	}

	public String getLogbackXml() {
		return Default.value(logbackXml);
	}

	public void setLogbackXml(String logbackXml) {
		this.logbackXml = logbackXml;
	}

	public int getWorkerStartId() {
		return workerStartId;
	}

	public void setWorkerStartId(int workerStartId) {
		this.workerStartId = workerStartId;
	}

	public int getRestartAfterUptimeMinutes() {
		return restartAfterUptimeMinutes;
	}

	public void setRestartAfterUptimeMinutes(int restartAfterUptimeMinutes) {
		this.restartAfterUptimeMinutes = restartAfterUptimeMinutes;
	}

	public String getProgramVersion() {
		return Default.value(programVersion);
	}

	public void setProgramVersion(String programVersion) {
		this.programVersion = programVersion;
	}

	public String getLogDir() {
		return Default.value(logDir);
	}

	public void setLogDir(String logDir) {
		this.logDir = logDir;
	}

	public String getLogLevel() {
		return Default.value(logLevel, "INFO");
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public int getFreeWorkerTimeoutSeconds() {
		return freeWorkerTimeoutSeconds;
	}

	public void setFreeWorkerTimeoutSeconds(int freeWorkerTimeoutSeconds) {
		this.freeWorkerTimeoutSeconds = freeWorkerTimeoutSeconds;
	}

	public boolean isEmbeddedFineReaderEngine() {
		return embeddedFineReaderEngine;
	}

	public void setEmbeddedFineReaderEngine(boolean embeddedFineReaderEngine) {
		this.embeddedFineReaderEngine = embeddedFineReaderEngine;
	}

	public String getMaxWorkerHeapMemory() {
		return Default.value(maxWorkerHeapMemory);
	}

	public void setMaxWorkerHeapMemory(String maxWorkerHeapMemory) {
		this.maxWorkerHeapMemory = maxWorkerHeapMemory;
	}

	public boolean isHideStatusPage() {
		return hideStatusPage;
	}

	public void setHideStatusPage(boolean hideStatusPage) {
		this.hideStatusPage = hideStatusPage;
	}

	public int getRecognitionProcessesCount() {
		return recognitionProcessesCount;
	}

	public void setRecognitionProcessesCount(int recognitionProcessesCount) {
		this.recognitionProcessesCount = recognitionProcessesCount;
	}

	public String getEngineTempDir() {
		// Returns the raw field, so it can be null, unlike the getters that go through
		// Default.value.
		return engineTempDir;
	}

	public void setEngineTempDir(String engineTempDir) {
		this.engineTempDir = engineTempDir;
	}

	public boolean isRunningAsService() {
		return runningAsService;
	}

	public String getWorkerNicePriority() {
		// A null priority is returned as "".
		return workerNicePriority != null ? workerNicePriority : "";
	}

    /**
     * Keys for web app init parameters; EMBEDDED_WORKER also names a JVM system property.
     */
    private static final String TEMP_DIR = "tempdir";
    private static final String DLL_DIR = "dlldir";
    private static final String MITAVIK_LOG = "mitavikLog";
    private static final String EMBEDDED_WORKER = "embeddedWorker";
	private static final String EMBEDDED_FINEREADER_ENGINE = "embeddedFineReaderEngine";
	private static final String WORKER_DEBUG_PORT = "workerDebugPort";
	private static final String RESTART_AFTER_UPTIME_MINUTES = "restartAfterUptimeMinutes";
	private static final String MAX_WORKER_HEAP_MEMORY = "maxWorkerHeapMemory";
	private static final String HIDE_STATUS_PAGE = "hideStatusPage";
	private static final String RECOGNITION_PROCESSES_COUNT = "recognitionProcessesCount";
	private static final String WORKER_NICE_PRIORITY = "workerNicePriority";
}
