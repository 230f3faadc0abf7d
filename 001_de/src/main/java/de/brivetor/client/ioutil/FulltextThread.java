package de.brivetor.client.ioutil;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Background thread that starts a server-side job to add or remove fulltext flags on trees of
 * entries, polls it to completion and reports progress through a ThreadInfoObject. Progress and
 * results are reported only through the ThreadInfoObject and the glass pane, never to the caller.
 */
public class FulltextThread extends Thread
{
    private static Log log= LogFactory.getLog(FulltextThread.class);
    private static Log timelog= LogFactory.getLog("time." + FulltextThread.class.getCanonicalName());

    // a ResourceBundle with the translated Strings
    private final ResourceBundle commonText=
        ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    // the parent workspace
    private Workspace workspace;

    // process information
    private NavigationInfo navInfo;
    private ProcessInfo procInfo;

    // true means insert into fulltext, false means remove from fulltext
    private boolean insertIntoFulltext= false;

    // cache for error informations
    private long errorCount= 0;

    /***
     * Creates a new FultextThread.
     *
     * @param workspace the parent workspace
     * @param navInfo contains the navigation infos
     * @param procInfo contains the process infos
     */
    public FulltextThread(Workspace workspace, NavigationInfo navInfo, ProcessInfo procInfo)
    {
        super();
        this.workspace= workspace;
        this.navInfo= navInfo;
        this.procInfo= procInfo;
        // The direction is fixed at construction from procInfo, so later changes to procInfo do
        // not switch between insert and remove.
        this.insertIntoFulltext = procInfo.getProcFulltext().getAddToFulltext();
        setName("Inherit Fulltext Flags");
    }

    @Override
	public void run()
    {
    	log.debug("called");
        long start= System.currentTimeMillis();

        // prepare the ThreadInfo
        ThreadInfoObject threaddetails= createThreadInfoObject();

        // Stays null if processTrees throws, so the catch block adds protocol entries only once a
        // job GUID exists.
        JobState jobState= null;

        try
        {
        	// run the job - returns immediately
            jobState= workspace.getConnectionInfo().getIx().processTrees(navInfo, procInfo);
            threaddetails.setJobGuid(jobState.getJobGuid());
           
            // create new protocoll
            threaddetails.setProtocoll(new ThreadProtocoll());
         
            // poll the server until the job has finished
            while (jobState.isJobRunning())
            {
                try
                {
                    // An interrupt only shortens this wait; it does not end the loop, which runs
                    // until the server reports the job has stopped.
                    sleep(1000);
                }
                catch (InterruptedException e)
                {
                }
                
                // Each poll replaces jobState, so errorCount always holds the server's latest
                // total rather than a running sum.
                jobState= workspace.getConnectionInfo().getIx().queryJobState(jobState.getJobGuid(), true, true, false);
                errorCount= jobState.getCountErrors();
                log.debug(jobState.getCountProcessed());
                
                if (insertIntoFulltext)
                {
                    threaddetails.setState(ThreadInfoObject.ThreadState.RUNNING,
                        errorCount, commonText.getString("TI_InsertIntoFulltextExec"));
                }
                else
                {
                    threaddetails.setState(ThreadInfoObject.ThreadState.RUNNING,
                        errorCount, commonText.getString("TI_RemoveFromFulltextExec"));
                }
                
                // update the protocoll
                ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(),
                    threaddetails.getProtocoll(), jobState.getJobGuid());
            }
            // Reached only after the server reports the job has stopped; failures thrown by any
            // call above skip the final state and the cache refresh.
            logProcessDuration(start);
        }
        catch (Exception e)
        {
            log.warn("Exception: ",e);
            // The client-side exception is counted as one extra error on top of those the server
            // reported so far.
            if (insertIntoFulltext)
            {
                threaddetails.setState(ThreadInfoObject.ThreadState.STOPPED,
                    errorCount + 1, commonText.getString("TI_InsertIntoFulltextError"));
            }
            else
            {
                threaddetails.setState(ThreadInfoObject.ThreadState.STOPPED,
                    errorCount + 1, commonText.getString("TI_RemoveFromFulltextError"));
            }

            // update the protocoll
            if (jobState != null)
            {
                ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(),
                    threaddetails.getProtocoll(), jobState.getJobGuid());
            }

            // Ends the thread in STOPPED state; the FINISHED state and the list cache refresh are
            // only for jobs whose polling completed.
            return;
        }
        
        // The final state comes first so the monitor shows the result even if the cache refresh
        // below fails.
        updateThreadInfoObject(threaddetails);
        updateArchiveElements();
    }
    
    /**
     * Logs the duration of the fulltext processing.
     *
     * @param start the start time
     */
    private void logProcessDuration(long start)
    {
        long time= System.currentTimeMillis() - start;
        timelog.debug(time + "ms setting fulltext-marking");
        log.debug("Error count: " + errorCount);
    }
    
    /**
     * Prepares the ThreadInfoObject with the initial values.
     *
     * @return a ThreadInfoObject with the initial values
     */
    private ThreadInfoObject createThreadInfoObject()
    {
        WorkspaceGlassPane workGlassPane= workspace.getWorkspaceGlassPane();
        ThreadInfoObject threaddetails= null;

        if (insertIntoFulltext)
        {
            threaddetails= new ThreadInfoObject(commonText.getString("TI_InsertIntoFulltext"),
                commonText.getString("TI_InsertIntoFulltextStart"));
            workGlassPane.setFeedbackMessage(StatusInterface.Status.NORMAL, "InsertIntoFulltextStarted");
        }
        else
        {
            threaddetails= new ThreadInfoObject(commonText.getString("TI_RemoveFromFulltext"),
                commonText.getString("TI_RemoveFromFulltextStart"));
            workGlassPane.setFeedbackMessage(StatusInterface.Status.NORMAL, "RemoveFromFulltextStartet");
        }

        return threaddetails;
    }

    /**
     * Updates the ThreadInfoObject referenced by {@code threaddetails}
     * with the final state of the job
     *
     * @param threaddetails the ThreadInfoObject to update
     */
    private void updateThreadInfoObject(ThreadInfoObject threaddetails)
    {
    	log.debug("called");
        WorkspaceGlassPane workGlassPane= workspace.getWorkspaceGlassPane();

        // check for errors
        if (errorCount > 0)
        {
            setErrorState(threaddetails, workGlassPane);
        }
        // there were no errors
        else
        {
            setNormalState(threaddetails, workGlassPane);
        }
    }

    /**
     * Called when errors happened while inherit fulltext flags.
     *
     * @param threaddetails the ThreadInfoObject to update
     * @param workGlassPane the WorkspaceGlassPane to update
     */
    private void setErrorState(ThreadInfoObject threaddetails, WorkspaceGlassPane workGlassPane)
    {
    	log.debug("called");
        String details;

        if (insertIntoFulltext)
        {
            String insertError= commonText.getString("TI_InsertIntoFulltextError");
            // The error text gets errorCount inserted as a parameter, for example 3 failed entries
            // give a message naming 3.
            details= StringUtils.insertParameter(insertError, errorCount);
            workGlassPane.setFeedbackMessage(StatusInterface.Status.RED, "InsertIntoFulltextError");
        }
        else
        {
            String removeError= commonText.getString("TI_RemoveFromFulltextError");
            details= StringUtils.insertParameter(removeError, errorCount);
            workGlassPane.setFeedbackMessage(StatusInterface.Status.RED, "RemoveFromFulltextError");
        }

        threaddetails.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, details);
    }

    /**
     * Called when job finished without errors.
     *
     * @param threaddetails the ThreadInfoObject to update
     * @param workGlassPane the WorkspaceGlassPane to update
     */
    private void setNormalState(ThreadInfoObject threaddetails, WorkspaceGlassPane workGlassPane)
    {
    	log.debug("called");
        String details;

        if (insertIntoFulltext)
        {
            details= commonText.getString("TI_InsertIntoFulltextDone");
            workGlassPane.setFeedbackMessage("InsertIntoFulltextDone");
        }
        else
        {
            details= commonText.getString("TI_RemoveFromFulltextDone");
            workGlassPane.setFeedbackMessage("RemoveFromFulltextDone");
        }

        threaddetails.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, details);
    }

    /**
     * Updates all ArchiveElements inside the ListCache on which the
     * fulltext flags have been changed
     */
    private void updateArchiveElements()
    {
    	log.debug("called");
        // With one error the refresh still runs; two or more skip it, so a job with 2 errors
        // leaves the cached entries untouched.
        if (errorCount > 1)
        {
        	log.debug("ErrorCount=" + errorCount + ". Execution will be aborted");
            return;
        }

        // update all sords of the job -> mark dirty
        ListCache listCache= workspace.getConnectionInfo().getListCache();

        // Only the start entries of the job are refreshed; children changed by the job keep their
        // cached state here.
        String[] startIds= navInfo.getStartIDs();
        
        for (String startID : startIds) {
			EditInfo editInfo= listCache.getEditInfo(startID, false);
			// Entries not present in the list cache are skipped, since there is nothing cached to
			// invalidate.
			if (editInfo != null) {
				int id= editInfo.getSord().getId();
				listCache.clearSordListCache(id);
				listCache.sordChanged(id);
			}
		}
    }
}
