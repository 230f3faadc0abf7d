package de.brivetor.client.comserver;

import cfg.EloWinDll;

import com.jniwrapper.win32.tools.RegisterDispatchComServer;

import de.brivetor.client.compatibility.EloAutomationServerImpl;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that can be used to register a server entry in the registry.
 * This is a special registry entry that is used for calling a COM server at runtime.
 * The JVM path of the registry entry is determined at runtime.
 */
public class ComServerRuntimeRegistration {

	private final String libraryPathOption;

	/**
	 * The shutdown timeout is the largest int, so it is as long as an int can express.
	 */
	private static final String SHUTDOWN_TIMEOUT_OPTION = "-DShutdownTimeout="+Integer.MAX_VALUE;

	private static final String LEGACY_SORT_OPTION =
	        // use the legacy merge sort for sorting arrays
	        "-Djava.util.Arrays.useLegacyMergeSort=true";

	private static final String JUL_TO_LOG4J_OPTION =
	        // use JUL to Log4J bridge, for "java.util.logging" output
	        "-Djava.util.logging.manager=org.apache.logging.log4j.jul.LogManager";

	private static final String HELPFULL_NPE_OPTION =
	        // a more helpfull NPE message, in case an NullPointerException was encountered
	        "-XX:+ShowCodeDetailsInExceptionMessages";

	private static final String ALLOW_REFLECTION =
	        // opens the following packages for reflective access
	    	"--add-opens=java.desktop/java.awt=ALL-UNNAMED " +
			"--add-opens=java.prefs/java.util.prefs=ALL-UNNAMED " +
	    	"--add-opens=java.desktop/java.awt.event=ALL-UNNAMED " +
	    	"--add-opens=java.desktop/sun.awt.datatransfer=ALL-UNNAMED " +
			"--add-opens=java.desktop/sun.awt.windows=ALL-UNNAMED " +
			"--add-opens=java.desktop/javax.swing=ALL-UNNAMED " +
			"--add-opens=java.desktop/javax.swing.event=ALL-UNNAMED " +
			"--add-opens=java.desktop/javax.swing.table=ALL-UNNAMED " +
			"--add-opens=java.base/java.net=ALL-UNNAMED " +
			"--add-opens=java.base/java.lang=ALL-UNNAMED " +
			"--add-opens=java.desktop/sun.font=ALL-UNNAMED " +
			"--add-opens=java.desktop/sun.awt.shell=ALL-UNNAMED " +
	    	"--add-opens=java.base/sun.util.calendar=ALL-UNNAMED " +
			"--add-opens=java.base/sun.net.www.protocol.https=ALL-UNNAMED " +
			"--add-opens=java.base/sun.net.www.protocol.http=ALL-UNNAMED " +
			"--add-opens=java.base/sun.net.www.http=ALL-UNNAMED " +
	    	"--add-opens=java.desktop/javax.swing.tree=ALL-UNNAMED " +
	    	"--illegal-access=permit";

	/**
	 * The placeholders %1 and %2 are filled by getVmOptions with the minimum and maximum heap,
	 * e.g. "200m" and "1000m" give "-Xms200m -Xmx1000m".
	 */
	private static final String MEMORY_OPTIONS = "-Xms%1 -Xmx%2";

	private static final Log logger = LogFactory.getLog(ComServerRuntimeRegistration.class);

	private String classPath;

	/**
	 * The location of the server class.
	 */
	private String serverClassLocation;
	
	private String [] heapOptions;

	/**
	 * Fails with a RuntimeException unless the working directory, EloClient.jar in it and its lib
	 * subdirectory all exist; the classpath is the jar alone.
	 */
	public ComServerRuntimeRegistration() {
		File workingDir = new File(System.getProperty("user.dir"));

		/* check working dir */
		if (!workingDir.exists())
			throw new RuntimeException("Working dir does not exist: " + workingDir);

		/* check server */
		File serverFile = new File(workingDir, "EloClient.jar");
		if (!serverFile.exists())
			throw new RuntimeException("Server does not exist: " + serverFile);
		
		this.serverClassLocation = serverFile.toString();

		/* check lib dir */
		File libDir = new File(workingDir, "lib");
		if (!libDir.exists())
			throw new RuntimeException("Lib dir does not exist: " + libDir);

		/* classpath */
		this.classPath = serverClassLocation;
		this.libraryPathOption = libraryPathOption();
	}

	/**
	 * The bin path is wrapped in double quotes so a directory with spaces stays one option when
	 * the options are joined with spaces.
	 */
	private String libraryPathOption() {
		File workingDir = new File(System.getProperty("user.dir"));
		File binDir = new File(workingDir, "bin");
		return "-Djava.library.path=\"" + binDir.getAbsolutePath() + "\"";
	}

	/**
	 * Registers the document server and the automation server.
	 *
	 * @param heapOptions the minimum and maximum heap size, or null for the defaults
	 * @throws Exception in the event of an error
	 */
	public void registerComServers(String [] heapOptions) throws Exception {
		
		// Kept in a field because getVmOptions reads it for both registrations; a later call
		// replaces the value.
		this.heapOptions = heapOptions;
		registerComServer(EloComServer.class);
		registerComServer(EloAutomationServerImpl.class);
	}

	/**
	 * Registers the specified class as a com server
	 * @param clazz the server class
	 * @throws Exception in the event of an error
	 */
	private void registerComServer(Class<?> clazz) throws Exception {
		logger.debug("registerComServer was called");
		logger.debug("Server class location: " + serverClassLocation);
		logger.info("JVM Path: " + System.getProperty("jvm.path"));
		logger.debug("Classpath: " + classPath);
		logger.debug("Shutdown timeout option: " + SHUTDOWN_TIMEOUT_OPTION);
		logger.info("TerminalServer: "+EloWinDll.isTerminalServer());
		boolean localServer = true;
		// The descriptor always declares a local server; the bitness comes from the running
		// client, and the JVM path from the "jvm.path" system property.
		RegisterDispatchComServer.ComServerDescriptor descriptor = new RegisterDispatchComServer.ComServerDescriptor(clazz, serverClassLocation,
				System.getProperty("jvm.path"), classPath, getVmOptions(), localServer, EloLookAndFeel.is64bit());
		
		logger.debug("ComServerDescriptor object was created");

		Vector<Object> warnings = new Vector<Object>();
		// Registration problems that are not fatal come back in this vector and are only logged,
		// so the call still counts as success.
		RegisterDispatchComServer.registerComServer(descriptor, warnings);
		
		for (Object object : warnings) {
			logger.warn("RegisterComServer warning: " + object);
		}
		logger.debug("RegisterDispatchComServer.registerComServer was called");
	}

	/**
	 * Removes the com server class
	 * @param clazz the server class
	 */
	private void unregisterComServer(Class<?> clazz) {
		// The terminal server flag is passed where registration passes the local server flag, and
		// the 64-bit case is set through setMode32And64Bit instead of the constructor.
		RegisterDispatchComServer.ComServerDescriptor descriptor = new RegisterDispatchComServer.ComServerDescriptor(clazz, serverClassLocation,
				System.getProperty("jvm.path"), classPath, getVmOptions(), EloWinDll.isTerminalServer());
		if (EloLookAndFeel.is64bit())
			descriptor.setMode32And64Bit(true);

		RegisterDispatchComServer.unregisterComServer(descriptor, false);
	}

	/**
	 * Removes the registration of the document server and the automation server.
	 *
	 * @throws Exception in the event of an error
	 */
	public void unregisterComServers() throws Exception {
		// The same two classes are registered in registerComServers.
		unregisterComServer(EloComServer.class);
		unregisterComServer(EloAutomationServerImpl.class);
	}

	/**
	 * Returns the VM Options. This comprises options for the memory (-Xms and -Xmx),
	 * the library path, the shutdown timeout and further JVM settings.
	 *
	 * @return the vm options for starting the server vm
	 */
	private String getVmOptions() {
		// When heapOptions is given it must hold at least two entries: index 0 is the minimum heap
		// and index 1 the maximum.
		String minHeap = heapOptions != null ? heapOptions[0] : "200m";
		String maxHeap = heapOptions != null ? heapOptions[1] : "1000m";

		// All options are joined into one space-separated string, with the heap options last.
		StringBuilder sb = new StringBuilder();
		sb.append(libraryPathOption);
		sb.append(" ");
		sb.append(SHUTDOWN_TIMEOUT_OPTION);
		sb.append(" ");
		sb.append(LEGACY_SORT_OPTION);
		sb.append(" ");
		sb.append(JUL_TO_LOG4J_OPTION);
		sb.append(" ");
		sb.append(HELPFULL_NPE_OPTION);
		sb.append(" ");
		sb.append(ALLOW_REFLECTION);
		sb.append(" ");
		sb.append(StringUtils.insertParameter(MEMORY_OPTIONS, minHeap, maxHeap));
		return sb.toString();
	}
}
