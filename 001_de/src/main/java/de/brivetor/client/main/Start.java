/*
 * Bootstraps the desktop client. main first parses the command line into the static cmdLine and
 * applies the GUI options (tablet mode, font size, DPI and UI mode). It then constructs Start,
 * which records a crash marker in the preferences, sets JVM system properties, configures log4j,
 * redirects stderr and sets the native library path and the platform hooks. Finally it schedules
 * run on the Swing event thread. There, login either performs a one-shot COM server registration
 * and exits, or stores the command-line preselections in the Registry and hands over to
 * GlobalInfo.doLogin.
 */
package de.brivetor.client.main;

import cfg.EloWinDll;

import de.brivetor.client.comserver.ComServerRuntimeRegistration;
import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.guiutil.DebugFocus;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ClassLoaderHelper;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ProtocolHandler;
import de.brivetor.client.main.cli.CliConstants;
import de.brivetor.client.main.cli.ExtendedGnuParser;
import de.brivetor.client.main.osx.OSXAdapter;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;
import de.brivetor.utils.Default;
import de.wim.outldd.OutlookDD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.io.output.TeeOutputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.AppenderRefComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.LoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.RootLoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;
import org.apache.logging.log4j.core.config.xml.XmlConfigurationFactory;

/**
 * Java client login class
 *
 */
public class Start implements Runnable {

    private static Log logger = LogFactory.getLog(Start.class);
    /**
     * Set to true when a log4j configuration named in the preferences loads, or when a LOGGING
     * value between 2 and 4 is given. initRegistryLogger returns this flag as its success result,
     * so it must start out false.
     */
    public static boolean isPriorityLoggerSet = false;
    /**
     * True when the NOSCRIPT switch was given. It is assigned in handleCommandLine, so it only has
     * its final value after main has parsed the arguments.
     */
    public static boolean noScript = false;
    /**
     * Passed to GlobalInfo.doLogin by login. setShowWorkspaceFrame only affects the login if it is
     * called before run executes on the event thread.
     */
    private boolean showWorkspaceFrame = true;

    /**
     * Parsed options shared by the whole process, or null when parsing failed, in which case the
     * null-guarded steps fall back to defaults. handleCommandLine sets it before main constructs
     * Start, so init and login can read it.
     */
    private static CommandLine cmdLine;
    private static Options cmdLineOptions;
    /**
     * The System.err found on the first logErrorOutput call. It is kept so that repeated calls tee
     * to the original console instead of wrapping an earlier tee.
     */
    private static PrintStream defaultErrorStream = null;
    /**
     * The open stderr.txt stream currently teed into System.err, or null. Each logErrorOutput call
     * closes it and replaces it.
     */
    private static OutputStream fileErrorStream = null;

    /**
     * Runs on the thread that calls main, before the event thread executes run. The crash marker
     * is recorded before init so that a failure during initialization still leaves it set.
     */
    public Start(String[] args) {
        initRunningFlag();
        init();
    }

    /**
     * Reports whether the WF_FROM_IX switch was given. handleCommandLine must have run first,
     * because this method reads cmdLine directly.
     */
    public static boolean hasGeneratedWfUrl() {
        return cmdLine.hasOption(CliConstants.WF_FROM_IX);
    }

    /**
     * Snapshot of the stored "running" preference taken at startup. True means an earlier process
     * set the marker and never cleared it.
     */
    private static boolean runningWasActive = false;

    // set/check Start did run to detect crashes
    private static void initRunningFlag() {
        // The previous value is read before it is overwritten with "true". A stored "true" left by
        // a run that ended without clearRunningFlag yields runningWasActive true, while a stored
        // "false" or a missing key (default "") yields false.
        Preferences prefs = ClientConstants.ELO_PREFERENCES;
        String running = prefs.get("running", "");
        runningWasActive = running != null && running.equals("true");
        prefs.put("running", "true");
    }

    /**
     * Writes "false" so the next start does not see the crash marker. Within this class it is
     * called before each deliberate System.exit: help, COM register and COM unregister.
     */
    public static void clearRunningFlag() {
        Preferences prefs = ClientConstants.ELO_PREFERENCES;
        prefs.put("running", "false");
    }

    /**
     * Read-once: it returns the startup snapshot and resets it, so any second call returns false.
     */
    public static boolean testRunningFlag() {
        boolean running = runningWasActive;
        runningWasActive = false;
        return running;
    }

    // Parses the command line and returns its values in a CommandLine object.
    private static CommandLine parseCmdLine(String[] args) {
        // On a ParseException the error is logged and null is returned. Every later option is then
        // ignored and startup proceeds with defaults.
        CommandLineParser cmdParser = new ExtendedGnuParser(true);
        CommandLine cmdLine = null;
        try {
            cmdLine = cmdParser.parse(cmdLineOptions, args, false);
        } catch (ParseException e) {
            logger.error("Error parsing command line", e);
        }
        return cmdLine;
    }

    private static void createCliOptions() {
        // Each description comes from the command-line resource bundle. Options that have only a
        // long name pass null as the short name.
        cmdLineOptions = new Options();
        // Registers the COM servers
        cmdLineOptions.addOption(null, CliConstants.REGISTER_COM_SERVER, false, getCliOptionDescription("RegisterComServerDescription"));
        // Unregisters the COM servers
        cmdLineOptions.addOption(null, CliConstants.UNREGISTER_COM_SERVER, false, getCliOptionDescription("UnregisterComServerDescription"));
        // Expects two values after the long option. login forwards them unchanged as heapOptions
        // to registerComServers.
        Option comHeap = Option.builder().longOpt(CliConstants.COM_SERVER_HEAP).hasArg().numberOfArgs(2)
                .desc(getCliOptionDescription("ComServerHeapDescription")).build();
        cmdLineOptions.addOption(comHeap);
        // Logging mode
        cmdLineOptions.addOption(null, CliConstants.LOGGING, true, getCliOptionDescription("LoggingDescription"));
        // switch single-sign on on
        cmdLineOptions.addOption(null, CliConstants.SSO_ON, false, getCliOptionDescription("SsoOnDescription"));
        // switch single-sign on off
        cmdLineOptions.addOption(null, CliConstants.SSO_OFF, false, getCliOptionDescription("SsoOffDescription"));
        // select automatically the archive with given name
        cmdLineOptions.addOption(CliConstants.ARCHIVE, true, getCliOptionDescription("ArchiveDescription"));
        // select automatically the user with given name
        cmdLineOptions.addOption(CliConstants.USER, true, getCliOptionDescription("UserDescription"));
        // select automatically the language with given name
        cmdLineOptions.addOption(CliConstants.LANGUAGE, true, getCliOptionDescription("LanguageDescription"));
        // select automatically the language country with given name
        cmdLineOptions.addOption(null, CliConstants.LANGUAGE_COUNTRY, true, getCliOptionDescription("LanguageCountryDescription"));
        // show command line options help
        cmdLineOptions.addOption(CliConstants.HELP_SHORT, CliConstants.HELP_LONG, false, getCliOptionDescription("HelpDescription"));
        // GUI modifier ("T" = tablet)
        cmdLineOptions.addOption(null, CliConstants.GUI_MODIFIER, true, getCliOptionDescription("GuiModifierDescription"));
        // set the default font size
        cmdLineOptions.addOption(null, CliConstants.GUI_FONT, true, getCliOptionDescription("GuiFontDescription"));
        // set the default dpi (for high dpi screens)
        cmdLineOptions.addOption(null, CliConstants.GUI_DPI, true, getCliOptionDescription("GuiDpiDescription"));
        // set the UI mode
        cmdLineOptions.addOption(null, CliConstants.UIMODE, true, getCliOptionDescription("UiModeDescription"));
        // disable script-execution
        cmdLineOptions.addOption(null, CliConstants.NOSCRIPT, false, getCliOptionDescription("NoScript"));
        cmdLineOptions.addOption(null, CliConstants.WF_FROM_IX, false, getCliOptionDescription("WfFromIx"));
    }

    /**
     * The bundle is fetched on every call. A missing key is logged as a warning and yields an
     * empty description, so building the options still succeeds.
     */
    private static String getCliOptionDescription(String key) {
        String retVal = "";
        ResourceBundle cliDescriptionText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLineParameters");
        try {
            retVal = cliDescriptionText.getString(key);
        } catch (MissingResourceException e) {
            logger.warn(e);
        }
        return retVal;
    }

    /**
     * handleCommandLine runs first, so that cmdLine, the font, DPI, tablet and UI mode settings
     * are in place before the constructor initializes logging and the look and feel. The
     * constructor also runs on this thread; only run, and with it the login, is deferred to the
     * Swing event thread.
     */
    public static void main(String[] args) {
        handleCommandLine(args);
        SwingUtilities.invokeLater(new Start(args));
    }

    /*
     * Saves information concerning the selected language and the available serial number information in the registry. 
     */
    public static void updateRegistryInfo() {
        // Derives the pair to store from the default locale, preferring the script subtag over the
        // country when present. For a locale with language "zh", script "Hant" and country "TW",
        // the stored pair is zh / Hant.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        logger.debug("language: [" + language + "]");
        String country = locale.getCountry();
        logger.debug("country:  [" + locale.getCountry() + "]");
        if (!StringUtils.isEmpty(locale.getScript())) {
            country = locale.getScript();
        }

        Registry registry = new Registry();
        // Serial number and serial type are taken from LoginDlg and stored together with the
        // language pair in a fresh Registry.
        registry.setSernoInfo(LoginDlg.getSerno());
        registry.setSernoType(LoginDlg.getSernoType());
        registry.setLanguage(language, country);
    }

    /*
     * Saves information concerning the selected language and the available serial number information in the registry. 
     */
    public static void updateRegistryInfo(String rememberName, String lastArchive, String serno, String sernotype, String language, String country, boolean showOptions) {
        // Writes the login name, archive, serial data and language pair to a fresh Registry, one
        // setter per value.
        Registry registry = new Registry();
        registry.setLastLoginName(rememberName);
        registry.setLastSelectedArchive(lastArchive);
        registry.setSernoInfo(serno);
        registry.setSernoType(sernotype);
        registry.setLanguage(language, country);
    }

    public static void handleCommandLine(String[] args) {
        // The options must exist before parsing, because parseCmdLine reads the static
        // cmdLineOptions.
        createCliOptions();

        // parse command line
        cmdLine = parseCmdLine(args);

        // display command line options in case of request
        if (cmdLine != null && (cmdLine.hasOption(CliConstants.HELP_SHORT) || cmdLine.hasOption(CliConstants.HELP_LONG))) {
            // Prints usage for all registered options and ends the process with status 0, before
            // any window or logger is set up. The marker is cleared first so that this exit is not
            // later taken for a crash.
            HelpFormatter helpFormatter = new HelpFormatter();
            helpFormatter.printHelp("ELOClient", cmdLineOptions);
            clearRunningFlag();
            System.exit(0);
            return;
        }

        // execute command line option which require no user interaction
        if (cmdLine != null) {
            noScript = cmdLine.hasOption(CliConstants.NOSCRIPT);

            // Any value exactly equal to "T" (case-sensitive) switches on tablet mode; other
            // values are ignored.
            if (cmdLine.hasOption(CliConstants.GUI_MODIFIER)) {
                String[] param = cmdLine.getOptionValues(CliConstants.GUI_MODIFIER);
                for (int i = 0; i < param.length; i++) {
                    if (param[i].equals("T")) {
                        EloLookAndFeel.setIsTablet(true);
                    }
                }
            }

            if (cmdLine.hasOption(CliConstants.GUI_FONT)) {
                String[] param = cmdLine.getOptionValues(CliConstants.GUI_FONT);
                // Only the first value is used. A non-numeric value such as "12pt" raises
                // NumberFormatException, which is logged and skipped, leaving the default font
                // size.
                if (param.length > 0) {
                    try {
                        int fontSize = Integer.parseInt(param[0]);
                        EloFonts.setFontFinally(fontSize);
                    } catch (NumberFormatException ex) {
                        logger.info("Invalid Parameter Font ignored: " + param[0]);
                    }
                }
            }
            if (cmdLine.hasOption(CliConstants.GUI_DPI)) {
                String[] param = cmdLine.getOptionValues(CliConstants.GUI_DPI);
                // Follows the same first-value rule as the font option: "144" passes 144 to
                // setDPI, while a non-numeric value is logged and ignored.
                if (param.length > 0) {
                    try {
                        int dpi = Integer.parseInt(param[0]);
                        ELODPIScaler.setDPI(dpi);
                    } catch (NumberFormatException ex) {
                        logger.info("Invalid Parameter Font ignored: " + param[0]);
                    }
                }
            }
            if (cmdLine.hasOption(CliConstants.UIMODE)) {
                String[] param = cmdLine.getOptionValues(CliConstants.UIMODE);
                if (param.length > 0) {
                    // The UI mode is not applied here; it is only published as a system property
                    // for later readers.
                    System.setProperty("de.brivetor.client.uimode", param[0]);
                }
            }
        }
    }

    // initialize the logging system
    public static void initLogger(CommandLine cmdLine) {

        // A log4j configuration named in the preferences takes priority. The built-in
        // configuration is used only when none is configured or loading it did not set the flag.
        if (!initRegistryLogger()) {

            String logDirectory = null;
            // On Windows the logs go to the JVM temp directory; on every other platform they go to
            // Library/Logs under the user's home.
            if (EloLookAndFeel.isWindows()) {
                logDirectory = System.getProperty("java.io.tmpdir"); // = standard temp directory
            } else {
                logDirectory = System.getProperty("user.home") + "/Library/Logs/";
            }

            // Each LOGGING value is applied in order, so the last recognized one wins: the debug
            // keyword or "3" gives 3, the script keyword gives 2. A number outside 2..4, such as
            // "7", is accepted, but initDefaultLogger then uses the default levels for it. The
            // paint-focus keyword registers DebugFocus without changing the number.
            int loggingOption = 1; //1 = default, 2 = debug script, 3 = debug, 4 = debug all.
            if (cmdLine != null && cmdLine.hasOption(CliConstants.LOGGING)) {
                String[] loggingOptionStrings = cmdLine.getOptionValues(CliConstants.LOGGING);
                for (String loggingOptionString : loggingOptionStrings) {
                    try {
                        loggingOption = Integer.parseInt(loggingOptionString);
                    } catch (NumberFormatException e) {
                        if (CliConstants.LOG_OPTION_BYPS.equalsIgnoreCase(loggingOptionString)) {
                            loggingOption = 4;
                        } else if (CliConstants.LOG_OPTION_DEBUG.equalsIgnoreCase(loggingOptionString)) {
                            loggingOption = 3;
                        } else if (CliConstants.LOG_OPTION_SCRIPT.equalsIgnoreCase(loggingOptionString)) {
                            loggingOption = 2;
                        } else if (CliConstants.LOG_OPTION_PAINT_FOCUS.equalsIgnoreCase(loggingOptionString)) {
                            DebugFocus.register();
                        } else {
                            // logger not initialized, at this time no logger can be used
                            logger.warn("Could not set custom logging level. Unknown value.");
                        }
                    }
                    // The check runs after every value, so once any value in 2..4 has been seen
                    // the flag stays true, even if a later value sets a lower number.
                    if (loggingOption > 1 && loggingOption < 5) {
                        isPriorityLoggerSet = true;
                    }
                }
            }
            initDefaultLogger(loggingOption, logDirectory);
        }
    }

    public static boolean initRegistryLogger() {
        Preferences prefs = ClientConstants.ELO_PREFERENCES;
        // An empty string, the default, means no external configuration is set.
        String l4jConfig = prefs.get("logger", "");
        System.out.println("logger path: " + l4jConfig);
        if (l4jConfig.length() > 0) {
            try {
                URI confURI;
                // A second character of ':' is taken as a Windows drive path such as
                // C:\cfg\log4j2.xml and converted through File. Otherwise the text is parsed as a
                // URI.
                if (l4jConfig.charAt(1) == ':') {//drive
                    confURI = new File(l4jConfig).toURI();
                } else {//not a drive, assume url
                    confURI = new URI(l4jConfig);
                    if (!confURI.isAbsolute()) {//plain path without a drive, e.g. "/etc/log4j.xml"
                        confURI = new File(l4jConfig).toURI();
                    }
                }
                try (InputStream is = confURI.toURL().openStream()) {
                    ConfigurationSource source = new ConfigurationSource(is);
                    // The XML configuration is parsed from the stream and then started.
                    // updateLoggers makes loggers that already exist switch to it.
                    Configuration conf = XmlConfigurationFactory.getInstance().getConfiguration(null, source);
                    LoggerContext ctx = Configurator.initialize(null, conf);
                    ctx.start(conf);
                    ctx.updateLoggers();
                    isPriorityLoggerSet = true;
                }
            } catch (URISyntaxException | IOException e) {
                // On a bad path or an I/O failure only stderr is written, because logging is not
                // configured yet. The flag keeps its value, so initLogger falls back to the
                // built-in configuration when it is false.
                System.err.println("can't parse path to config: " + e.getMessage());
            }
        }
        return isPriorityLoggerSet;
    }

    public static File initDefaultLogger(int loggingType, String logDirectory) {

        // for safety reasons check the logging directory
        if (!new File(logDirectory).exists()) {
            if (EloLookAndFeel.isWindows()) {
                logDirectory = System.getProperty("java.io.tmpdir"); // = standard temp directory
            } else {
                logDirectory = System.getProperty("user.home") + "/Library/Logs/";
            }
        }
        String logFileName = logDirectory;
        // A separator is added only when missing: a temp directory "C:\Temp" becomes "C:\Temp\"
        // before the file name, while a path already ending in "/" is used as is.
        if (!logDirectory.endsWith(File.separator)) {
            logFileName += File.separator;
        }
        logFileName += "ELO-client-log.txt";

        ConfigurationBuilder<BuiltConfiguration> builder
                = ConfigurationBuilderFactory.newConfigurationBuilder();

        builder.setStatusLevel(Level.ERROR);
        builder.setConfigurationName("Java Client Default Logger");
        // Layout
        LayoutComponentBuilder layout = builder.newLayout("PatternLayout")
                .addAttribute("pattern", "%d{ABSOLUTE} [%t] %-5p (%F:%L)%M - %m%n");

        // The time-based policy rolls the active file over when the date part of filePattern
        // changes.
        ComponentBuilder<?> triggeringPolicy = builder.newComponent("Policies")
                .addComponent(builder.newComponent("TimeBasedTriggeringPolicy"));
        // Console appender
        builder.add(builder.newAppender("con", "Console").add(layout)
                .addAttribute("target", ConsoleAppender.Target.SYSTEM_OUT));

        // File Appender with roll-over
        AppenderComponentBuilder fileAppender = builder.newAppender("FI", "RollingFile");
        fileAppender.add(layout);
        fileAppender.addComponent(triggeringPolicy);
        ComponentBuilder<?> rolloverStrategy = builder.newComponent("DefaultRolloverStrategy");
        rolloverStrategy.addAttribute("max", "10");
        String logFileFilter = "ELO-client-log.txt";
        // Strips the four-character ".txt" suffix and appends "*.log". The resulting glob matches
        // the dated rolled-over files built from filePattern, but not the active .txt file.
        logFileFilter = logFileFilter.substring(0, logFileFilter.length() - 4) + "*.log";
        // The Delete action scans the log directory and removes matching rolled files once more
        // than 9 have accumulated. The "max" of 10 bounds the rollover strategy itself.
        rolloverStrategy.addComponent(builder.newComponent("Delete")
                .addAttribute("basePath", logDirectory)
                .addComponent(builder.newComponent("IfFileName")
                        .addAttribute("glob", logFileFilter))
                .addComponent(builder.newComponent("IfAccumulatedFileCount")
                        .addAttribute("exceeds", "9")));
        fileAppender.addComponent(rolloverStrategy);
        fileAppender.addAttribute("fileName", logFileName);
        // Applies the same suffix removal to the full path: the active file's path without ".txt",
        // plus "-%d{yyyy-MM-dd}.log". Each day's file therefore carries its date and matches the
        // delete glob.
        fileAppender.addAttribute("filePattern", logFileName.substring(0, logFileName.length() - 4) + "-%d{yyyy-MM-dd}.log");
        fileAppender.addAttribute("append", true);

        builder.add(fileAppender);
        // Defaults for type 1 and for any unrecognized number: INFO for the application, script
        // and JavaFX-network loggers, WARN for the remote-call and OCR packages, and the timing
        // logger off.
        Level eloPackage = Level.INFO;
        Level scriptPackage = Level.INFO;
        Level timePackage = Level.OFF;
        Level bypsPackage = Level.WARN;
        Level jfxPackage = Level.INFO;
        // change levels depending on the logging type
        switch (loggingType) {
            // Type 2 raises only the script logger to DEBUG and the remote-call loggers to INFO.
            case 2:
                scriptPackage = Level.DEBUG;
                bypsPackage = Level.INFO;
                break;
            // Type 3 turns on DEBUG for the application, script, timing and JavaFX-network
            // loggers, while the remote-call loggers stay at INFO.
            case 3:
                eloPackage = Level.DEBUG;
                scriptPackage = Level.DEBUG;
                timePackage = Level.DEBUG;
                bypsPackage = Level.INFO;
                jfxPackage = Level.DEBUG;
                break;
            // Type 4 additionally puts the remote-call loggers at DEBUG and the JavaFX-network
            // logger at TRACE.
            case 4:
                eloPackage = Level.DEBUG;
                scriptPackage = Level.DEBUG;
                timePackage = Level.DEBUG;
                bypsPackage = Level.DEBUG;
                jfxPackage = Level.TRACE;
                break;
            default:
                break;
        }
        // Every named logger writes to both appenders with additivity off, so each event is
        // written once instead of a second time through the root logger.
        builder.add(builder.newLogger("de.brivetor.client.scripting.EloScript", scriptPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("time.de.elo", timePackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        // Logger names are matched most-specific-first, so the subpackage loggers below override
        // this level for their packages. The OCR client class under the ix package is set back to
        // the application level.
        builder.add(builder.newLogger("de.brivetor", eloPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("de.brivetor.ix", bypsPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("de.brivetor.ocr", bypsPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("de.brivetor.ocrsrv", bypsPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("de.brivetor.ix.ocr.client.OCR", eloPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("byps", bypsPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("com.sun.webkit.network", jfxPackage)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        builder.add(builder.newLogger("org.icepdf.core", Level.INFO)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));
        
        builder.add(builder.newLogger("org.apache.pdfbox", Level.INFO)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));
        
        builder.add(builder.newLogger("org.apache.fontbox", Level.INFO)
                .add(builder.newAppenderRef("con"))
                .add(builder.newAppenderRef("FI"))
                .addAttribute("additivity", false));

        // Create a root logger which handles the rest of the packages
        builder.add(builder.newRootLogger(Level.ERROR)
                .add(builder.newAppenderRef("con").addAttribute("level", Level.DEBUG))
                .add(builder.newAppenderRef("FI").addAttribute("level", Level.DEBUG))
        );

        builder.build().getLogger("");

        // build the configuration and initialize these appenders and packages
        LoggerContext ctx = Configurator.initialize(builder.build());
        ctx.start(builder.build());
        ctx.updateLoggers();

        // log infos
        logVersionNumbers();
        Log log = LogFactory.getLog(Start.class);
        log.info("logfile [" + logFileName + "] " + new java.util.Date().toString());
        logErrorOutput(logDirectory);

        // Only when debug is enabled for this class and the platform is Windows does OutlookDD get
        // its own outldd.log in the same directory.
        if (log.isDebugEnabled()) {
            if (EloLookAndFeel.isWindows()) {
                File outlLoggerFile = new File(logDirectory, "outldd.log");
                OutlookDD.setLogFile(outlLoggerFile, false);
            }
        }
        // Returns the path of the active log file as built above, after any directory fallback.
        return new File(logFileName);
    }

    private static void logErrorOutput(String logDirectory) {

        // Uncaught exceptions on any thread without its own handler are logged as warnings through
        // the configured logger.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            logger.warn("uncaught", e);
        });

        File errorFile = new File(logDirectory, "stderr.txt");
        TeeOutputStream consoleAndFileStream = null;
        // The original stderr is captured only on the first call.
        if (defaultErrorStream == null) {
            defaultErrorStream = System.err;
        }
        try {
            // On a repeated call, stderr is first pointed back at the console stream and the old
            // file is closed. This avoids nesting tees and releases the earlier file handle.
            if (fileErrorStream != null) {
                System.setErr(defaultErrorStream);

                try {
                    if (fileErrorStream != null) {
                        fileErrorStream.close();
                        fileErrorStream = null;
                    }
                } catch (Exception exc) {
                    logger.warn("error closing old stderr output file", exc);
                }
            }

            // Opens stderr.txt in append mode, so output from earlier runs is kept.
            fileErrorStream = new FileOutputStream(errorFile, true);

            consoleAndFileStream = new TeeOutputStream(defaultErrorStream, fileErrorStream);
            // From here on, every write to System.err goes to both the console and the file.
            // Autoflush pushes each println through to the file at once.
            System.setErr(new PrintStream(consoleAndFileStream, true)); // autoflush = true
            logger.debug("write error output to [" + errorFile + "]");

            System.err.println(new java.util.Date().toString() + " start");
        } catch (Exception exc) {
            // If opening or wiring the file fails, the failure is logged and any file stream that
            // was opened is closed.
            logger.warn("can't write stderr to [" + errorFile + "]: " + exc);
            if (fileErrorStream != null) {
                try {
                    fileErrorStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void run() {
        // Runs on the Swing event thread via invokeLater. Any exception from login is logged and
        // not rethrown, and the boolean result is not used.
        try {
            login();
        } catch (Exception e) {
            logger.warn("Login failed: ", e);
        }
    }

    public boolean login() throws Exception {
        // COM registration and unregistration are one-shot modes. The marker is cleared, and the
        // process exits with 0 on success or with -1 after showing the error in a dialog, so
        // neither mode reaches the normal login.
        if (cmdLine != null && cmdLine.hasOption(CliConstants.REGISTER_COM_SERVER)) {
            clearRunningFlag();
            try {
                String[] heapOptions = null;
                if (cmdLine.hasOption(CliConstants.COM_SERVER_HEAP)) {
                    heapOptions = cmdLine.getOptionValues(CliConstants.COM_SERVER_HEAP);
                }
                ComServerRuntimeRegistration registration = new ComServerRuntimeRegistration();
                registration.registerComServers(heapOptions);
                System.exit(0);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e.toString());
                logger.warn("register COM Server failed", e);
                // set error value
                System.exit(-1);
            }
        } else if (cmdLine != null && cmdLine.hasOption(CliConstants.UNREGISTER_COM_SERVER)) {
            clearRunningFlag();
            try {
                ComServerRuntimeRegistration registration = new ComServerRuntimeRegistration();
                registration.unregisterComServers();
                System.exit(0);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e.toString());
                logger.warn("unregister COM Server failed", e);
                // set error value
                System.exit(-1);
            }
        }

        // Command-line preselections are written to the Registry before doLogin is called,
        // overwriting any previously stored values.
        Registry registry = new Registry();

        // auto-select archive/user/language
        if (cmdLine != null) {
            if (cmdLine.hasOption(CliConstants.ARCHIVE)) {
                String arcName = cmdLine.getOptionValue(CliConstants.ARCHIVE);
                registry.setLastSelectedArchive(arcName);
            }
            if (cmdLine.hasOption(CliConstants.USER)) {
                String userName = cmdLine.getOptionValue(CliConstants.USER);
                registry.setLastLoginName(userName);
            }
            if (cmdLine.hasOption(CliConstants.LANGUAGE)) {
                String language = cmdLine.getOptionValue(CliConstants.LANGUAGE);

                // Without LANGUAGE_COUNTRY, the country of the JVM default locale is paired with
                // the given language; for example, language "de" on a default locale with country
                // US stores de / US.
                String country = Locale.getDefault().getCountry();

                if (cmdLine.hasOption(CliConstants.LANGUAGE_COUNTRY)) {
                    country = cmdLine.getOptionValue(CliConstants.LANGUAGE_COUNTRY);
                }

                registry.setLanguage(language, country);
            }

            // setting single-Sign on state
            if (cmdLine.hasOption(CliConstants.SSO_ON)) {
                registry.setSingleSignOn(true);
            }
            // If both SSO switches are given, the off value is written last and wins.
            if (cmdLine.hasOption(CliConstants.SSO_OFF)) {
                registry.setSingleSignOn(false);
            }
        }
        // do login
        boolean ret = GlobalInfo.doLogin(showWorkspaceFrame);

        return ret;
    }

    public static void initSystemProperties() {
        // These four properties are set unconditionally. The properties further down are set only
        // when not already present (for example from a -D option), so explicit JVM options take
        // precedence.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
        System.setProperty("jna.nosys", "false");
        System.setProperty("jna.nounpack", "true");

        if (System.getProperty("jdk.http.ntlm.transparentAuth") == null) {
            String ntlmMode;
            // Only the stored value "allHosts" enables transparent NTLM authentication for all
            // hosts; any other value maps to trustedHosts.
            switch (Registry.getNTLMTransparentAuth()) {
                case "allHosts":
                    ntlmMode = "allHosts";
                    break;
                case "trustedHosts":
                default:
                    ntlmMode = "trustedHosts";
                    break;
            }
            System.setProperty("jdk.http.ntlm.transparentAuth", ntlmMode);
        }
        logger.debug("jdk.http.ntlm.transparentAuth: " + System.getProperty("jdk.http.ntlm.transparentAuth"));

        if (System.getProperty("com.sun.webkit.useHTTP2Loader") == null) {
            System.setProperty("com.sun.webkit.useHTTP2Loader", "false");
        }
        logger.debug("com.sun.webkit.useHTTP2Loader: " + System.getProperty("com.sun.webkit.useHTTP2Loader"));

        String httpClientFactory = System.getProperty("byps.http.client.factory");
        // Chooses the HTTP client factory class when the property yields an empty value: a stored
        // "ASF" selects the Asf factory, and any other value selects the Jcnn factory.
        if (Default.value(httpClientFactory).isEmpty()) {
            String clazz;
            switch (Registry.getHTTPFactory()) {
                case "ASF":
                    clazz = "byps.http.client.asf.AsfClientFactory";
                    break;
                case "JCNN":
                default:
                    clazz = "byps.http.client.jcnn.JcnnClientFactory";
                    break;
            }
            System.setProperty("byps.http.client.factory", clazz);
        }
        logger.debug("http factory: " + System.getProperty("byps.http.client.factory"));
        if (System.getProperty("java.net.useSystemProxies") == null) {
            System.setProperty("java.net.useSystemProxies", "true");
        }
        logger.debug("Djava.net.useSystemProxies: " + System.getProperty("java.net.useSystemProxies"));

        Registry registry = new Registry();
        // Unless the stored setting asks for the Java CA certificates, the trust store is switched
        // to the operating system's store: Windows-ROOT through SunMSCAPI on Windows, or
        // KeychainStore on macOS. Other platforms keep the JVM default.
        final boolean useCACerts = registry.useCACerts();
        if (EloLookAndFeel.isWindows() && !useCACerts) {
            System.setProperty("javax.net.ssl.trustStore", "NUL");
            System.setProperty("javax.net.ssl.trustStoreType", "Windows-ROOT");
            System.setProperty("javax.net.ssl.trustStoreProvider", "SunMSCAPI");
        } else if (EloLookAndFeel.isMacOSX() && !useCACerts) {
            System.setProperty("javax.net.ssl.trustStore", "NUL");
            System.setProperty("javax.net.ssl.trustStoreType", "KeychainStore");
            System.setProperty("javax.net.ssl.trustStoreProvider", "Apple");
        }

        // Only the disabled case is written; when the setting is on, the property stays unset.
        if (!Registry.isOCRUseEventBus()) {
            System.setProperty("de.brivetor.ix.ocr.useEventBus", "false");
        }
    }

    private void init() {
        // The order matters. System properties come first, so the network, TLS and HTTP settings
        // exist before other components read them. Logging follows, and the library path is set
        // before the protocol handler and the Windows-specific call.
        System.out.println("Program started, now prepare logger.");

        initSystemProperties();
        initLogger(cmdLine);
        setLibraryPath();
        ProtocolHandler.register();
        if (EloLookAndFeel.isWindows()) {
            EloWinDll.setAppUserModelID();
        }
        logVersionNumbers();
        logCharset();
        logJVMStartTime();
        logger.info("Program started...");
        System.out.println("Prepare logger done.");

        // setting factory for soap messages
        System.getProperties().put("javax.xml.soap.MessageFactory", "com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl");

        if (logger.isDebugEnabled()) {
            // Dumps the look-and-feel defaults only when debug is enabled for this class.
            printUIDefs();
        }

        // Restores the color mode saved in the last session before the login look and feel is
        // initialized.
        String lastColorMode = SettingsFactory.createSettings().getLastColorMode();
        EloLookAndFeel.Mode colorMode = EloLookAndFeel.Mode.tryParse(lastColorMode);
        EloLookAndFeel.initLogin(colorMode);

        if (EloLookAndFeel.isMacOSX()) {
            // The macOS hooks are registered only after the look and feel has been set up.
            initOSX();
        }
    }

    private void initOSX() {
        // The custom URL handler is skipped under Web Start; the quit, about and file-open
        // handlers are set in every case. A failure in any step is logged, skips the handlers
        // after it, and does not stop startup.
        try {
            if (!EloLookAndFeel.isWebStart()) {
                OSXAdapter.setCustomUrlHandler();
            }

            // handles the "quit" item
            OSXAdapter.setQuitHandler();

            // handles the "about" item
            OSXAdapter.setAboutHandler();

            //this is for loading one or multiple files
            OSXAdapter.setFileHandler();
        } catch (Exception e) {
            logger.error("Error while loading the OSXAdapter:", e);
        }
    }

    public static void logVersionNumbers() {
        // Writes the client version, JRE and OS lines. init and initDefaultLogger both call it.
        Log log = LogFactory.getLog(Start.class);

        String clientVersion = ClassLoaderHelper.getClientVersion();
        log.info(String.format("%s %s", "ELO Java Client", clientVersion));
        log.info(getJREString());
        log.info(getOSString());
    }

    public static void logCharset() {
        Log log = LogFactory.getLog(Start.class);

        log.info("File Encoding: " + System.getProperty("file.encoding"));
    }

    public static void logJVMStartTime() {
        Log log = LogFactory.getLog(Start.class);

        // The JVM start time from RuntimeMXBean is printed as the time of day in the default time
        // zone with milliseconds, for example 09:15:02.347.
        Date jvmStartTime = new Date(ManagementFactory.getRuntimeMXBean().getStartTime());

        DateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
        log.info("JVM Start: " + formatter.format(jvmStartTime));
    }

    public static String getOSString() {
        // Missing properties become empty strings, so the result always keeps the "OS: " prefix
        // followed by the name, architecture and version separated by spaces.
        String osName = System.getProperty("os.name", "");
        String osArch = System.getProperty("os.arch", "");
        String osVersion = System.getProperty("os.version", "");
        return String.format("OS: %s %s %s", osName, osArch, osVersion);
    }

    public static String getJREString() {
        // Same fields and order as getJavaVersion, with a "JRE: " prefix. The bit width shows "?"
        // when sun.arch.data.model is absent.
        String vmName = System.getProperty("java.vm.name", "");
        String vmVendor = System.getProperty("java.vm.vendor", "");
        String runtimeVersion = System.getProperty("java.runtime.version", "");
        String dataModel = System.getProperty("sun.arch.data.model", "?");
        return String.format("JRE: %s - %s bit, %s, %s", runtimeVersion, dataModel, vmName, vmVendor);
    }

    public static String getJavaVersion() {
        // Returns runtime version, bit width, VM name and vendor without a prefix. Missing
        // properties become empty strings.
        String vmName = System.getProperty("java.vm.name", "");
        String vmVendor = System.getProperty("java.vm.vendor", "");
        String runtimeVersion = System.getProperty("java.runtime.version", "");
        String dataModel = System.getProperty("sun.arch.data.model", "?");
        return String.format("%s - %s bit, %s, %s", runtimeVersion, dataModel, vmName, vmVendor);
    }

    public static void printUIDefs() {
        try {
            // Keys are collected as strings and sorted, so the debug listing is alphabetical. Each
            // value is looked up with the string key and printed as "[null]" when that lookup
            // returns null. Any exception is only logged at debug level.
            UIDefaults defaults = UIManager.getLookAndFeelDefaults();
            Enumeration<Object> keysEn = UIManager.getLookAndFeelDefaults().keys();
            Vector<Object> keys = new Vector<Object>();
            while (keysEn.hasMoreElements()) {
                keys.add(keysEn.nextElement().toString());
            }
            Object[] keysArray = keys.toArray();
            Arrays.sort(keysArray);
            for (Object key : keysArray) {
                Object value = defaults.get(key);
                String defvalue = "[null]";
                if (value != null) {
                    defvalue = value.toString();
                }
                logger.debug(key + " = " + defvalue);
            }
        } catch (Exception ex) {
            logger.debug("printUIDefs failed: " + ex);
        }
    }

    /**
     * Only affects the login if it is called before run executes on the event thread.
     */
    public void setShowWorkspaceFrame(boolean showWorkspaceFrame) {
        this.showWorkspaceFrame = showWorkspaceFrame;
    }

    public static void setLibraryPath() {
        logger.debug("called");
        try {
            // Windows only. java.library.path becomes the main jar directory's bin folder plus
            // bin\x64 or bin\x86, depending on JVM bitness; for example, base D:\app on a 64-bit
            // JVM gives D:\app\bin;D:\app\bin\x64.
            if (EloLookAndFeel.isWindows()) {
                String decodedPath = ClassLoaderHelper.getMainJarDirectory();
                logger.debug("add lib dir: is64bit=" + EloLookAndFeel.is64bit() + " baseDir=" + decodedPath);
                if (EloLookAndFeel.is64bit()) {
                    System.setProperty("java.library.path", decodedPath + "\\bin;" + decodedPath + "\\bin\\x64");
                } else {
                    System.setProperty("java.library.path", decodedPath + "\\bin;" + decodedPath + "\\bin\\x86");
                }
                // reset the cached library paths so the new value is read
                Field fieldSysPath = ClassLoader.class.getDeclaredField("sys_paths");
                // Clearing ClassLoader's private sys_paths cache makes the next native library
                // load re-read java.library.path. Any reflection failure is only logged at debug
                // level.
                fieldSysPath.setAccessible(true);
                fieldSysPath.set(null, null);
            }
        } catch (Exception exc) {
            logger.debug("error on setting library path:", exc);
        }
    }
}
