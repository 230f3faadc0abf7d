package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Führt ein angegebenes Objekt aus, wenn es sich bei
 * dem Objekt um eine ausführbare Datei handelt.
 *
 */
class DoExecute {

    private static final Log logger = LogFactory.getLog(DoExecute.class);
    /** Fehlercode bei Ausnahmen. */
    private final static Int32 ERROR = new Int32(-1);
    /** Rückgabewert, falls die Datei mit der zugeordneten Anwendung geöffnet wurde. */
    private final static Int32 OK = new Int32(35);

    /** Auszuführende Datei. */
    private final File file;

    /**
     * Initialisierung.
     *
     * @param exeName Auszuführende Datei in Form eines {@link BStr}.
     * @param globals Daten des Clients.
     */
    DoExecute(final BStr exeName, final Globals globals) {
        this.file = new File(exeName.getValue());
    }

    /**
     * Inhalt der Methode.
     *
     * @return ERROR Bei einer Exception.
     * Exit-Code des Prozesses bei ausführbaren Dateien, sonst OK.
     */
    Int32 execute() {
        try {
            if (isExeFile(file)) {
                // Only the absolute path is passed, with no arguments.
                Process process = Runtime.getRuntime().exec(new String[]{file.getAbsolutePath()});
                // The output is read to the end before waitFor; if it is not drained, a full pipe
                // buffer can block the child process.
                log(process);
                // The process exit code is returned directly, so a code of -1 or 35 cannot be told
                // apart from ERROR or OK.
                return new Int32(process.waitFor());
            }
            else {
                Desktop.getDesktop().open(file);
                return OK;
            }
        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }

    /*
     * Vergleicht die Dateiendung der
     * auszuführenden Datei mit ".exe".
     *
     * @param file Auszuführende Datei.
     * @return True, falls es sich bei der Datei
     * tatsächlich um einen ausführbaren Prozess handelt.
     */
    private boolean isExeFile(final File file) {
        logger.debug("file=" + file);
        // The extension check is case sensitive, so "APP.EXE" goes to Desktop.open instead.
        return FilenameUtils.isExtension(file.getName(), "exe");
    }

    private void log(final Process process) throws IOException {
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            isr = new InputStreamReader(process.getInputStream());
            br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                logger.debug(line);
            }
        } finally {
            closeObjects(br, isr);
        }
    }
    /**
     * Schließt die übergebenen Objekte.
     * @param br Zu schließender {@link BufferedReader}
     * @param isr Zu schließender {@link InputStreamReader}.
     */
     private void closeObjects(final BufferedReader br, final InputStreamReader isr) {
        logger.debug("called");
        // The reader is closed before the stream it wraps, and a failure in one close does not
        // skip the other.
        if (br != null) {
            try {
                br.close();
            } catch (Exception exc) {
                logger.warn("Exception while closing the buffered reader: ", exc);
            }
        }
        if (isr != null) {
            try {
                isr.close();
            } catch (Exception exc) {
                logger.warn("Exception while closing the input stream reader: ", exc);
            }
        }

    }
}
