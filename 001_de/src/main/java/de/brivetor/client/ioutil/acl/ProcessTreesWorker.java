/*
 * Runs a server-side tree operation described by a NavigationInfo and a ProcessInfo on its own
 * thread and reports its progress through a ThreadInfoObject. run starts the job with
 * processTrees, polls its state every 500 ms while it is running and copies the job's protocol
 * entries into the thread info on each round. A job counts as a success only when it has a state,
 * has stopped running and has no errors. On failure the error is logged, the thread info is set to
 * STOPPED, the workspace is asked to view the job's last ID and a warning is shown; an exception
 * only logs and sets STOPPED.
 */
package de.brivetor.client.ioutil.acl;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessTreesWorker implements Runnable {

    private static final Log logger = LogFactory.getLog(ProcessTreesWorker.class);

    private final Workspace workspace;
    private final ConnectionInfo connectionInfo;
    private final NavigationInfo navigationInfo;
    private final ProcessInfo processInfo;

    private ResourceBundle commonText;

    public ProcessTreesWorker(Workspace workspace, NavigationInfo navigationInfo, ProcessInfo processInfo) {
        // The bundle is loaded before the arguments are validated, so a missing bundle fails even
        // when the arguments are valid.
        this.commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

        Validate.notNull(workspace, "Workspace must not be null");
        Validate.notNull(navigationInfo, "Navigation info must not be null");
        Validate.notNull(processInfo, "Process info must not be null");

        this.workspace = workspace;
        // The connection is taken once here and used for every server call of this run.
        this.connectionInfo = workspace.getConnectionInfo();
        this.navigationInfo = navigationInfo;
        this.processInfo = processInfo;
    }

    @Override
    public void run() {
        ThreadInfoObject threadInfo = new ThreadInfoObject(
                commonText.getString("TI_AssignPermissions"),
                commonText.getString("TI_AssignPermissionsStart"));

        // The protocol must exist before polling, since each round appends entries to it.
        threadInfo.setProtocoll(new ThreadProtocoll());

        try {
            JobState jobState = processTreesUntilDone(threadInfo);

            // Covers a null state, a job still running and a job that reported errors.
            if (!success(jobState)) {
                logger.error("Could not propagate ACLs");
                logger.error("Erroneous job state: " + jobState);
                if (jobState != null) {
                    logger.error("Message: " + jobState.getStrMsg());
                    logger.error("Name of error object: " + connectionInfo.getListCache().lastObjectName(jobState));
                }
                setThreadInfoErrorState(threadInfo);
                if (jobState != null) {
                    workspace.setIdToView(jobState.getLastID());
                }
                showWarning(workspace);
                return;
            }

            // check if subtree is correct; assertions need to be enabled (-ea)
            assert new SubtreeVerifier(connectionInfo, navigationInfo, processInfo).subtreeIsValid();

            // Only reached after success; a failure returns above with the error state set.
            threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, 0,
                    commonText.getString("TI_AssignPermissionsDone"));
        } catch (Exception e) {
            // Remote failures and an interrupted sleep end here; this path shows no warning dialog
            // and does not change the workspace view.
            logger.warn(e);
            setThreadInfoErrorState(threadInfo);
        }
    }

    private void setThreadInfoErrorState(ThreadInfoObject threadInfo) {
        // Without a job GUID there are no server entries to fetch, so only the state is set.
        if (threadInfo.getJobGuid() != null) {
            ThreadMonitorHelper.addProtocollEntries(connectionInfo, threadInfo.getProtocoll(), threadInfo.getJobGuid());
        }
        threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, 1,
                commonText.getString("TI_AssignPermissionsError"));
    }

    private static void showWarning(Workspace workspace) {
        String headerResource = "PropagateAclsErrorTitle";
        String messageResource = "PropagateAclsErrorText";
        MessageDialog.showWarning(workspace, headerResource, messageResource);
    }

    private JobState processTreesUntilDone(ThreadInfoObject threadInfo) throws RemoteException, InterruptedException {
        logger.info("Start objects: " + connectionInfo.getListCache().startObjects(navigationInfo));

        JobState jobState = connectionInfo.getIx().processTrees(navigationInfo, processInfo);
        // The GUID is stored before polling so that each state query and protocol fetch can refer
        // to it.
        threadInfo.setJobGuid(jobState.getJobGuid());
        // A null state from queryJobState ends the loop and then counts as a failure in run.
        while (jobState != null && jobState.isJobRunning()) {
            // Polls twice a second; an InterruptedException from this sleep leaves the method and
            // reaches the catch in run.
            Thread.sleep(500);
            jobState = queryJobState(jobState);

            ThreadMonitorHelper.addProtocollEntries(connectionInfo,
                    threadInfo.getProtocoll(),
                    threadInfo.getJobGuid());
        }

        return jobState;
    }

    private JobState queryJobState(JobState jobState) throws RemoteException {
        // Searching both active and finished jobs lets the last query still find the job after it
        // has ended.
        boolean searchActiveJobs = true;
        boolean searchFinishedJobs = true;
        boolean fullInfo = true;
        return connectionInfo.getIx().queryJobState(jobState.getJobGuid(), searchActiveJobs, searchFinishedJobs,
                fullInfo);
    }

    private boolean success(JobState jobState) {
        return jobState != null && !jobState.isJobRunning() && jobState.getCountErrors() == 0;
    }
}
