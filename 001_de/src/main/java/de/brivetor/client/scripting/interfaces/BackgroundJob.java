package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocollDialog;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;

import javax.swing.SwingUtilities;

/**
 *        Interfacing class that exposes JavaScript and similar languages to the ELO API via access to the methods of this class.
 *        Adds functionality for access to the Background Jobs threading panel
 */
public class BackgroundJob {

    private Workspace workspace;

    private final ThreadInfoObject threadInfo;
    private ThreadProtocoll protocol;
    private Thread backgroundThread;
    private int errorCount;

    /**
     * Note: The constructor should only be called when instantiating this adapter as a JavaScript parameter, otherwise
     * the behavior will be unpredictable!
     *
     * @param workspace Current workspace
     * @param jobTypeName Name of the job type
     * @param backgroundFunction Name of the function that will be called as the background job
     */
    public BackgroundJob(Workspace workspace, String jobTypeName, String backgroundFunction) {
        this.workspace = workspace;
        this.threadInfo = new ThreadInfoObject(jobTypeName, "");

        // The thread is only created here; it is started later on the event dispatch thread,
        // together with setting the RUNNING state.
        this.backgroundThread = new Thread() {
            @Override
            public void run() {
                // The script function is called by name with no arguments; its return value is
                // discarded.
                workspace.getScripting().callScriptFunction(backgroundFunction, null);
            }
        };

        this.backgroundThread.setName("Script Thread " + jobTypeName);

        // Starting through invokeLater means the job does not run until the constructor has
        // returned and the event thread takes the task.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                BackgroundJob.this.backgroundThread.start();
                BackgroundJob.this.threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, 0L, "");
            }
        });
    }

    /**
     * Stop the job
     */
    public void stop() {
        this.threadInfo.stop();
    }

    /**
     * Set the job to be finished
     */
    public void setFinished() {
        // A stopped job keeps its stopped state; FINISHED is only set while the job is still
        // running.
        if (!isStopped()) {
            // The error count is taken from threadInfo, not from this class's errorCount, which
            // setStatus reports.
            this.threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, this.threadInfo.getErrorCount(),
                    this.threadInfo.getDetails());
        }
    }

    /**
     * Check if the job has been stopped
     * @return True if the job has been stopped
     */
    public boolean isStopped() {
        return this.threadInfo.isStopped();
    }

    /**
     * Count errors and create the protocol if it does not exist yet
     * @param level Constant
     */
    private void checkProtocol(CONSTANTS.PROTOCOL_LEVEL level) {
        // Only ERROR entries raise errorCount; the protocol is still created lazily on the first
        // entry of any level.
        if (level == CONSTANTS.PROTOCOL_LEVEL.ERROR) {
            this.errorCount++;
        }
        if (this.protocol == null) {
            this.protocol = new ThreadProtocoll();
            this.threadInfo.setProtocoll(this.protocol);
        }
    }

    /**
     * Add a simple entry to the protocol
     * @param level Constant
     * @param message String
     */
    public void addProtocolEntry(CONSTANTS.PROTOCOL_LEVEL level, String message) {
        checkProtocol(level);
        this.protocol.addEntry(level, message);
    }

    /**
     * Add a complex entry to the protocol containing an id reference
     * @param level Constant
     * @param message String
     * @param objId int
     */
    public void addProtocolEntry(CONSTANTS.PROTOCOL_LEVEL level, String message, int objId) {
        checkProtocol(level);
        this.protocol.addEntry(level, message, objId);
    }

    /**
     * Show the protocol
     */
    public void showProtocol() {
        // Without any protocol entry no protocol exists, so the dialog is not shown.
        if (this.protocol != null) {
            ThreadProtocollDialog protDialog = new ThreadProtocollDialog(this.workspace, this.threadInfo);
            protDialog.setVisible(true);
        }
    }

    /**
     * Set a state
     * @param detailText String
     */
    public void setStatus(String detailText) {
        // The local error count is sent with every status text, so detail updates also refresh the
        // error figure.
        this.threadInfo.setStateDetails(this.errorCount, detailText);
    }
}
