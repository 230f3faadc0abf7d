/*
 * Fetches the OCR language names from OcrHelper on a background thread and keeps them in a static
 * array that all instances share. Once that array is set, every later thread returns at once
 * without querying again. getOcrLanguages blocks its caller, with a wait cursor shown, until run
 * publishes the result or five seconds pass. On a timeout it returns an empty array.
 */
package de.brivetor.client.newoptiondialog.ocr;

import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.ocr.LanguageName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadOcrLanguagesThread extends Thread {

    private static final Log log           = LogFactory.getLog(LoadOcrLanguagesThread.class);
    /**
     * This is static, so the first load that fills it serves every later thread and every later
     * call.
     */
    private static LanguageName[] allOcrLanguages;

    private Workspace workspace;

    public LoadOcrLanguagesThread( Workspace workspace) {

        this.workspace = workspace;
        setName("Load OCR Languages");
    }

    @Override
    public void run() {
        if (allOcrLanguages != null) {
            return;
        }
        try {
            LanguageName[] langs = OcrHelper.getInstance().getLangs();
            // The lock is this thread object, which is also the monitor getOcrLanguages waits on;
            // notifyAll wakes a caller blocked there.
            synchronized (this) {
            	allOcrLanguages = langs;
                notifyAll();
            }
        } catch (Exception exc) {
            log.warn("Exception while reading the ocr languages: ", exc);
            allOcrLanguages = new LanguageName[] {};
        }
    }

    public synchronized LanguageName[] getOcrLanguages() {
        log.debug("called");
        if (allOcrLanguages == null) {
            try {
                workspace.setWaitCursor();
                // wait releases the monitor, so run can enter its synchronized block and wake this
                // caller before the 5000 ms are up.
                wait(5000);
            } catch (InterruptedException exc) {
            }
            workspace.setNormalCursor();
        }
        if (allOcrLanguages == null) {
            return new LanguageName[] {};
        }
        return allOcrLanguages;
    }
}
