/*
 * Runs background text recognition for in-tray documents on its own daemon thread, which the
 * constructor starts. The thread first checks configuration and OCR availability and shows or
 * hides the list's OCR column. It then waits up to two minutes, or until startupDone is called,
 * and afterwards loops in doOcr. doOcr blocks on the shared files queue that addFile fills from
 * other threads, drains it into a local copy and processes each entry through runOcr, retrying
 * while the server reports no free worker. The IntrayData flags and currentIntrayData expose
 * progress to the list, and dispose interrupts the thread to end the loop.
 */
package de.brivetor.client.intray;

import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.eloview.ocr.OcrOptions;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.ix.ocr.data.OcrCharPos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hintergrund-OCR für die Posteingangsliste.
 */
public class OcrDaemon extends Thread {
    private static Log log = LogFactory.getLog(OcrDaemon.class);

    /**
     * Attempts per document in doOcr. Only no-free-worker errors use further attempts, each
     * followed by a 500 ms pause.
     */
    public static final int MAX_OCR_RETRY = 3;

    /**
     * Decides whether an exception message means the server had no free worker, which doOcr treats
     * as retryable. Lowercasing with Locale.ENGLISH keeps the match independent of the default
     * locale. For example, "IX error [ELOIX:15]" becomes "ix error [eloix:15]" and returns true;
     * text containing none of the four markers returns false.
     */
    public static boolean checkNoFreeWorker(String msg) {
        // Ausnahmen ohne Meldung sind kein Worker-Engpass
        if (msg == null) {
            return false;
        }
        msg = msg.toLowerCase(Locale.ENGLISH);
        return msg.contains("no free worker")
                | msg.contains("[eloix:15]")
                | msg.contains("[eloix:2002]")
                | msg.contains("[eloix:5305]");
    }

    private static Log timelog = LogFactory.getLog("time." + OcrDaemon.class.getCanonicalName());

    /**
     * Pending documents, guarded by their own monitor; addFile fills this queue and doOcr drains
     * it in one step.
     */
    private Vector<IntrayData> files = new Vector<IntrayData>();
    private Workspace workspace;
    /**
     * Monitor for the startup wait in run; new String gives a distinct object that is not shared
     * with the interned literal.
     */
    private String synchObject = new String("sync");

    // Bei Programmstart warten wir bis zu 2 Min., bevor wir mit dem OCR
    // anfangen
    private boolean startup = true;
    // Ist OCR lokal verfügbar?
    private boolean ocrUsable = false;
    // für ocr laufende intrayData
    private IntrayData currentIntrayData;
    private IntrayList intrayList;

    public OcrDaemon(Workspace workspace, IntrayList intrayList) {
        this.workspace = workspace;
        this.intrayList = intrayList;
        setName("OCR Daemon");
        setDaemon(true);
        // Starting last means all fields are set before run reads them; as a daemon thread it does
        // not keep the JVM alive.
        start();
    }

    /**
     * Kann OCR lokal gestartet werden?
     *
     * @return
     */
    public boolean isAvailable() {
        return ocrUsable;
    }

    /**
     * Prüft, ob OCR verfügbar ist, und blendet die OCR-Spalte entsprechend
     * ein oder aus.
     */
    private void init() {
        log.debug("called");

        // Background OCR can be switched off by this option; returning here leaves ocrUsable
        // false, so run ends right after init.
        boolean enabled = workspace.getConnectionInfo().getOptions()
                .getBoolean("EloJ.B.IntrayBackgroundOcr");
        if (!enabled) {
            log.info("intray ocr disabled in configuration");
            return;
        }

        long startTime = System.currentTimeMillis();
        String jcInstallPath = getClass().getProtectionDomain().getCodeSource().getLocation().getFile();
        if (log.isDebugEnabled()) {
            log.debug("jcInstallPath : " + jcInstallPath);
        }
        // Leerzeichen im Installationspfad kommen als %20
        jcInstallPath = jcInstallPath.replaceAll("%20", " ");

        // When OCR cannot start, anything queued during startup is discarded and the column
        // hidden, since run exits right after init and would never process it.
        this.ocrUsable = startELOocr(workspace);
        if (!ocrUsable) {
            this.files.clear();
            this.intrayList.hideOcrColumn();
        } else {
            this.intrayList.updateOcrColumn();
        }

        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms init");
    }

    /**
     * Startet OCR.
     *
     * @param currWorkspace
     * @return true falls erfolgreich, sonst false
     */
    public static boolean startELOocr(Workspace currWorkspace) {
        log.debug("called");

        try {
            // A deactivated in-tray view counts as unavailable. Otherwise OCR is usable when the
            // shared OcrHelper instance can be obtained, and any exception during these checks
            // also yields false.
            boolean intrayViewDeactivated = currWorkspace.getViewManager()
                    .getDeactivateViewsHelper()
                    .isIntrayViewDeactivated();
            if (intrayViewDeactivated) {
                return false;
            }
            return OcrHelper.getInstance() != null;
        } catch (Exception ex) {
            log.info("could not init OCR " + ex);
            if (log.isDebugEnabled()) {
                log.debug("OCR-init Exception : ", ex);
            }
        }
        return false;
    }

    /**
     * Beendet die Wartezeit nach dem Programmstart, danach beginnt das OCR.
     */
    public void startupDone() {
        log.debug("called");

        // Clearing startup and notifying ends the up-to-two-minute wait in run early.
        synchronized (synchObject) {
            startup = false;
            synchObject.notifyAll();
        }
    }

    public void addFile(IntrayData data) {
        log.debug("data=" + data);

        // Documents are accepted while starting up, before init has decided, or once OCR is known
        // to work; after startup with OCR unusable they are dropped.
        if (ocrUsable || startup) {
            synchronized (files) {
                files.add(data);
                files.notifyAll();
            }

            if (!startup) {
                synchronized (synchObject) {
                    synchObject.notifyAll();
                }
            }
        }
    }

    private void runOcr(IntrayData data, File outFile) throws IOException, InterruptedException {
        log.debug("data=" + data + ", outFile=" + outFile);

        // Published for getCurrentIntrayData while this document is processed; the finally block
        // clears it so it never outlives the run.
        currentIntrayData = data;
        try {
        // The start event script can veto OCR for this document by returning true; the end event
        // in finally fires either way.
        boolean skip = workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.IntrayOcrStart, false);
        if (skip) {
            log.debug("ocr skipped by scripting for " + data.getFileName());
        } else {
            log.debug("running ocr for " + data.getFileName());
            File intrayFile = data.getFile();

            OcrOptions ocrOptions = new OcrOptions(workspace);

            // Writes the recognised text to outFile. hasOcrFile is only set if this returns
            // normally; otherwise the exception goes back to the retry logic in doOcr.
            OcrHelper.runOcrForFile(OcrHelper.getInstance(), intrayFile, outFile, ocrOptions);

            if (log.isDebugEnabled()) {
                log.debug("ocr done for " + data.getFileName());
                // Debug only: reads the result back and logs the recognised characters joined into
                // one string.
                List<OcrCharPos> list = OcrHelper.getOcrCharPos(outFile);
                StringBuffer sb = new StringBuffer();
                for (OcrCharPos ocp : list) {
                    sb.append(ocp.ch);
                }
                log.debug("ocr : [" + sb.toString() + "]");
            }
            data.hasOcrFile = true;
        }
        } finally {
            workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.IntrayOcrEnd, false);
            currentIntrayData = null;
        }
    }

    private void doOcr() throws InterruptedException {
        if (log.isDebugEnabled()) {
            log.debug("running ocr");
        }

        ArrayList<IntrayData> copyFiles = new ArrayList<IntrayData>();
        synchronized (files) {
            // Blocks until addFile queues something; the loop also covers spurious wakeups.
            while (files.size() == 0) {
                files.wait();
            }

            // Sicher ist sicher, wir legen Kopie an
            copyFiles.addAll(files);
            // Copying and then clearing under the lock lets addFile keep queueing while this batch
            // is processed outside the lock.
            files.clear();
        }

        // Ok, bei Wiederholung wird ein File mehrfach bearbeitet
        // (per IntrayData.equals)
        // aber bei entsprechenden Flags wird es nur einmal ausgelöst
        while (copyFiles.size() > 0) {
            if (log.isDebugEnabled()) {
                log.debug("files : " + copyFiles.size());
            }

            IntrayData data = copyFiles.remove(0);

            for (int retry = 0; retry < MAX_OCR_RETRY; retry++) {
                try {
                    // A document that is already done is not processed again; it falls through, is
                    // marked done and leaves the retry loop.
                    if (data.ocrDone == false) {
                        data.ocrRunning = true;
                        File intrayFile = data.getFile();

                        // Only files the helper accepts for OCR are processed, and the others are
                        // still marked done. An existing output file numbered 0 is reused instead
                        // of running OCR again.
                        if (de.brivetor.client.eloview.ocr.OcrHelper.isOcrFile(intrayFile)) {
                            File outFile = OcrFile.fromImageFile(intrayFile).numberedFile(0);

                            if (outFile.exists()) {
                                log.debug("ocr-file found for " + data.getFileName());
                                data.hasOcrFile = true;
                            } else {
                                runOcr(data, outFile);
                            }
                        }
                    }

                    // Reached on success, or when nothing needed to be done.
                    data.ocrDone = true;
                    break;
                } catch (Exception ex) {
                    boolean noFreeWorker = checkNoFreeWorker(ex.getMessage());
                    // A no-free-worker failure keeps ocrDone false, so a later attempt or a later
                    // batch holding the same document can retry; any other failure marks the
                    // document done so it is not tried again. After three no-free-worker failures
                    // it stays undone.
                    data.ocrDone = !noFreeWorker;

                    // aber bei IS_NO_FREE_WORKER (= 15) soll es wiederholt werden
                    if (noFreeWorker) {
                        log.info("No free worker, retry later");
                        Thread.sleep(500);
                    } else {
                        log.warn("OCR exception : ", ex);
                        break;
                    }
                }
            }
            // Cleared whatever the outcome, then the list is repainted to show the new flags. A
            // repaint failure is only logged, so the remaining files still get processed.
            data.ocrRunning = false;
            try {
                workspace.getInTrayList().repaint();
            } catch (Exception ex) {
                log.error("Exception in intray list repaint : ", ex);
            }
        }

        log.debug("ocr run done");
    }

    @Override
    public void run() {
        init();
        if (!ocrUsable) {
            return;
        }

        try {
            // max. 2 Min. warten
            log.debug("start sleep for max 2 minutes");
            synchronized (synchObject) {
                if (startup) {
                    // Waits at most 120000 ms unless startupDone has already cleared startup or
                    // clears it during the wait; an interrupt here ends the thread.
                    synchObject.wait(120000);
                }
            }
        } catch (InterruptedException ex) {
            log.debug("Ocr daemon ended");

            // Okay, weg hier
            return;
        }

        try {
            // Each pass handles one batch. The interrupt from dispose ends the loop either at this
            // check or through the InterruptedException from files.wait or Thread.sleep.
            while (!isInterrupted()) {
                doOcr();
            }
        } catch (InterruptedException exc) {
            log.debug("Ocr daemon ended");
            // Okay, weg hier
        }
    }

    /**
     * Read from other threads; null whenever no document is being recognised.
     */
    public IntrayData getCurrentIntrayData() {
        log.debug("called");

        return currentIntrayData;
    }

    public void dispose() {
        interrupt();
        workspace = null;
    }
}
