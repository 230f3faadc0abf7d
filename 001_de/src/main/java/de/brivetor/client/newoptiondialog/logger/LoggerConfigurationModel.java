/*
 * Holds the logger settings (on/off, directory, level number), loads and stores them under one
 * local options key as a '#'-joined string, and applies them to the running logging setup. The
 * constructor first fixes a platform default directory, then loadOptions parses the stored string
 * and falls back to that default. All three settings are assigned only through setConfigValues,
 * which also notifies registered listeners. store writes the fields back, and initArchiveLogger
 * hands them to the logging startup unless a priority logger was already set.
 */
package de.brivetor.client.newoptiondialog.logger;

import de.brivetor.client.guiutil.PropertyChangeSender;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.main.Start;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;

import javax.swing.event.EventListenerList;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class LoggerConfigurationModel implements PropertyChangeSender<Void> {
    private static final Log log = LogFactory.getLog(LoggerConfigurationModel.class);
    private final EventListenerList listeners = new EventListenerList();
    public static final String PROPERTY_NAME = "logger";
    private Workspace workspace;

    private boolean loggingOn = false;

    private String logDirectory;
    private String tempDirectory;

    /**
     * Level number from 1 to 4 as the panel maps them; 1 is also what loadOptions writes as the
     * default.
     */
    private int loggingType = 1;
    private Options localOptions;

    public LoggerConfigurationModel(Workspace workspace, Options localOptions) {
        this.localOptions = localOptions;
        this.workspace = workspace;
        Validate.notNull(workspace, "Workspace must not be null");
        // Must run before loadOptions, which uses tempDirectory both as the default directory and
        // as the fallback for a directory that no longer exists.
        setTempDirectory();
        loadOptions();
    }

    /**
     * Windows: the java temp directory, otherwise: "~/Library/Logs/"
     */
    private void setTempDirectory() {
        log.debug("called");
        if (EloLookAndFeel.isWindows()) {
            tempDirectory = System.getProperty("java.io.tmpdir");
        } else {
            tempDirectory = System.getProperty("user.home") + "/Library/Logs/";
        }
    }

    /**
     * Here the logger configuration model obtains the values from localOptions
     */
    public void loadOptions() {
        log.debug("called");
        String loggerModelString = localOptions.getString("EloJ.S.LoggerConfigurationModel");
        // build default config if config is not set
        if (!isValid(loggerModelString)) {
            // With no stored string, logging is switched on in the temp directory at level 1. This
            // default is persisted only when these options belong to the active user.
            setConfigValues(true, tempDirectory, 1);
            if (workspace.getConnectionInfo().getActiveUserId() == localOptions.getUserId()) {
                store();
            }
            return;
        }
        String[] split = loggerModelString.split("#");
        // Exactly three fields are accepted. String.split drops trailing empty fields, so
        // "true#C:\Logs#" gives two fields and returns here with the fields unchanged, while
        // "true##1" keeps its empty middle field and stops at the isValid check below.
        if (split.length < 3 || split.length > 3) {
            log.warn("corrupted logger configuration : " + loggerModelString);
            return;
        }
        // parseBoolean yields false for anything but "true" in any case, so a damaged first field
        // switches logging off instead of failing.
        boolean logOn = Boolean.parseBoolean(split[0]);
        String logDirName = split[1];

        // ResultString not valid !
        if (!isValid(logDirName)) {
            return;
        }
        // Only check the directory if the options belong to the active user
        if (localOptions.getUserId() == workspace.getConnectionInfo().getActiveUserId()) {
            File logDirectory = new File(logDirName);
            // Directory does not exist, fall back to the temp directory
            if (!logDirectory.exists()) {
                logDirName = tempDirectory;
            }
        }
        // A non-numeric third field makes parseInt throw NumberFormatException out of loadOptions,
        // and so out of the constructor.
        int logType = Integer.parseInt(split[2]);
        setConfigValues(logOn, logDirName, logType);
    }

    public void setConfigValues(boolean loggingOn, String logDirectName, int loggingType) {
        this.loggingOn = loggingOn;
        logDirectory = logDirectName;
        this.loggingType = loggingType;
        // Old and new values are null, so listeners only learn that something changed and must
        // read the state again themselves. During the constructor no listener is registered yet.
        sendPropertyChange(PROPERTY_NAME, null, null);
    }

    public void store() {
        log.debug("called");
        // Same layout that loadOptions parses, e.g. true, C:\Logs and 3 become "true#C:\Logs#3".
        String loggerConfig = loggingOn + "#" + logDirectory + "#" + loggingType;
        localOptions.setString("EloJ.S.LoggerConfigurationModel", loggerConfig);
    }

    public boolean isValid(String modelString) {
        // Only null and the empty string fail; a string of spaces passes.
        return modelString != null && modelString.length() > 0;
    }

    public boolean getLoggingOn() {
        return loggingOn;
    }

    public String getDirectory() {
        return logDirectory;
    }

    public String getTempDirectory() {
        return tempDirectory;
    }

    public int getLoggingType() {
        return loggingType;
    }

    public File getTempFileInUse() {
        log.debug("called");
        StringBuffer legalLogDirect = new StringBuffer();
        legalLogDirect.append(logDirectory);
        // Expects a non-empty directory. A separator is appended only when missing, so "C:\Logs"
        // and "C:\Logs\" lead to the same file. The file does not have to exist.
        String lastChar = legalLogDirect.substring(legalLogDirect.length() - 1, legalLogDirect.length());
        if (!lastChar.equals(File.separator)) {
            legalLogDirect.append(File.separator);
        }
        return new File(legalLogDirect.toString() + "ELO-client-log.txt");
    }

    /**
     * Initializes the default logger with the configured type and directory,
     * or switches all loggers off if logging is deactivated.
     * Does nothing if a priority logger is already set.
     */
    public void initArchiveLogger() {
        log.debug("called");
        if (!Start.isPriorityLoggerSet) {
            boolean loggingOn = getLoggingOn();
            log.debug("loggingOn=" + loggingOn);
            if (loggingOn) {
                String logDirectory = getDirectory();
                int loggingType = getLoggingType();
                Start.initDefaultLogger(loggingType, logDirectory);
            } else {
                log.info("logger is deactivated via profile option");
                Configurator.setAllLevels("", Level.OFF);
            }

        }
    }

    @Override
    public EventListenerList getListenerList() {
        return listeners;
    }
}
