/*
 * Carries COM preview requests onto the Swing event thread and applies them to the current
 * workspace's view. The requests clear, deactivate or reactivate the view, show an object by id,
 * or show a local file as an intray document. Each method blocks until the event thread has
 * finished. Any failure is logged and rethrown to the COM caller as a RuntimeException. The
 * workspace and view are looked up inside each task, so the ones current when the task runs are
 * used.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class PreviewServer extends DispatchComServer implements IPreview {

    private static final Logger log = Logger.getLogger(PreviewServer.class);

    public PreviewServer(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
    }

    @Override
    public void clear() {
        try {
            // invokeAndWait runs the view change on the Swing event thread and blocks the COM
            // caller until it ends; calling it from the event thread itself throws.
            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    getEView().clearView();
                }
            });
        } catch (Exception e) {
            // Failures inside run() end up here too, wrapped by invokeAndWait, and are logged
            // with their cause and passed on to the caller.
            log.warn("failed to invoke awt thread", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deactivate() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    getEView().deactivateView();
                }
            });
        } catch (Exception e) {
            log.warn("failed to invoke awt thread", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void reactivate() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    getEView().reactivateView();
                }
            });
        } catch (Exception e) {
            log.warn("failed to invoke awt thread", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void showId(Int32 iObjId) {
        try {
            // Copied into a final local so the anonymous Runnable can capture it.
            final Int32 id = iObjId;
            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    // getValue gives a long; the cast keeps only its low 32 bits.
                    getEView().setObjId((int) id.getValue());
                }
            });
        } catch (Exception e) {
            log.warn("failed to invoke awt thread", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void displayLocalFile(BStr iFileName) {
        try {
            final BStr fileName = iFileName;
            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    // The path string becomes a File and is resolved through the intray manager of
                    // the current connection; an unknown or bad path fails inside run() and
                    // reaches the catch below.
                    IntrayData intrayData = getWorkspace().getConnectionInfo().getIntrayManager()
                            .getIntrayData(new File(fileName.getValue()));
                    // The INTRAY_DOCUMENT mode tells the view the data comes from the intray, not
                    // from an archive object.
                    EViewData data = new EViewData(
                            getWorkspace(),
                            EViewData.ViewMode.INTRAY_DOCUMENT,
                            intrayData);
                    getEView().setData(data);
                }
            });
        } catch (Exception e) {
            log.warn("failed to invoke awt thread", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the view through the current workspace on each call, so a workspace switch between
     * calls is picked up.
     */
    private EView getEView() {
        return getWorkspace().getView();
    }

    private Workspace getWorkspace() {
        return GlobalInfo.getCurrentWorkspace();
    }
}
