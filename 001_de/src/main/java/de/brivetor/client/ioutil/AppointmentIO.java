/*
 * Loads the user's tasks for a date range from the IX server and wraps them as AppointmentData.
 * getAppointments builds the search parameters in createFindActivInfo and fetches at most the
 * configured number of tasks. It records the server's total count for getTotalCount and closes the
 * server-side search afterwards, even on failure. A static flag shared by all instances detects
 * overlapping calls; these are logged but not prevented.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindTasksInfo;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.UserTask;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppointmentIO {
    private static final boolean INCLUDE_ACTIVITIES = true;
    private static final boolean INCLUDE_WORKFLOWS = true;
    private static final boolean INCLUDE_REMINDERS = true;
    private static final boolean INCLUDE_DELETED = true;
    /**
     * Priority range passed to the search, from 0 (highest) to 2 (lowest).
     */
    private static final int HIGHEST_PRIORITY = 0;
    private static final int LOWEST_PRIORITY = 2;

    private static Log log = LogFactory.getLog(AppointmentIO.class);
    private static Log timelog = LogFactory.getLog("time." + AppointmentIO.class.getCanonicalName());

    private final Workspace workspace;
    /**
     * Total matches reported by the last server result, which can exceed the number of tasks
     * returned; 0 until a search has returned.
     */
    private int totalTaskCount;

    public AppointmentIO(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Static, so it spans all instances. It only triggers a warning, and a second overlapping call
     * still runs.
     */
    private static boolean inFindTasks = false;

    public List<AppointmentData> getAppointments(Date startDate, Date endDate) throws RemoteException {
        if (inFindTasks) {
            log.warn("Reentrant getAppointments: " + Arrays.toString(Thread.currentThread().getStackTrace()));
        }
        inFindTasks = true;


        log.debug("startDate=" + startDate + ", endDate=" + endDate);

        long startTime = System.currentTimeMillis();

        FindResult findResult = null;
        List<AppointmentData> appointments = Collections.emptyList();

        try {
            Options options = workspace.getConnectionInfo().getOptions();

            FindTasksInfo findTasksInfo = createFindActivInfo(workspace, startDate, endDate);
            // This option caps how many tasks are returned, while getCount below still reports the
            // full number of matches.
            int maxTasksCount = options.getInteger("EloJ.I.MaxTasksCount");
            findResult = workspace.getConnectionInfo().getIx().findFirstTasks(findTasksInfo, maxTasksCount);
            UserTask[] tasks = findResult.getTasks();
            totalTaskCount = findResult.getCount();

            log.debug(tasks.length + " of " + totalTaskCount + "tasks shown");
            timelog.debug(System.currentTimeMillis() - startTime + " ms loading tasks from server");

            startTime = System.currentTimeMillis();
            appointments = wrapUserTasks(tasks);
            timelog.debug(System.currentTimeMillis() - startTime + " ms filtering and wrapping tasks");
        } finally {
            // close the search
            inFindTasks = false;
            // Runs on success and failure: the flag is reset and the search released. findResult
            // stays null if findFirstTasks never returned.
            closeFindResult(findResult);
        }

        return appointments;
    }

    /**
     * Null means no search was opened, so there is nothing to close. A failure while closing is
     * logged rather than thrown, so it cannot replace the result or an exception already in
     * flight.
     */
    private void closeFindResult(FindResult findResult) {
        log.debug("called");

        // close the search
        if (findResult != null) {
            try {
                workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
            } catch (RemoteException exc) {
                log.warn("Exception while closing the search: ", exc);
            }
        }
    }

    // Suchparameter für die Aufgaben im Zeitraum startDate bis endDate
    private static FindTasksInfo createFindActivInfo(Workspace workspace, Date startDate, Date endDate) {
        log.debug("called");

        FindTasksInfo findTasksInfo = new FindTasksInfo();

        findTasksInfo.setInclReminders(INCLUDE_REMINDERS);
        findTasksInfo.setInclWorkflows(INCLUDE_WORKFLOWS);
        findTasksInfo.setInclActivities(INCLUDE_ACTIVITIES);
        findTasksInfo.setInclDeleted(INCLUDE_DELETED);

        Options options = workspace.getConnectionInfo().getOptions();
        // Group, substitution and escalation tasks are each included only if the matching client
        // option is set.
        boolean includeGroups = options.getBoolean("EloJ.B.ShowGroupTasks");
        findTasksInfo.setInclGroup(includeGroups);

        boolean inclDeputy = options.getBoolean("EloJ.B.ShowSubstitutionTasks");
        findTasksInfo.setInclDeputy(inclDeputy);

        boolean showWorkflowTimeEscalations = options.getBoolean("EloJ.B.ShowWorkflowTimeEscalations");
        findTasksInfo.setInclOverTimeForSuperior(showWorkflowTimeEscalations);

        // Activities are restricted to the single type listed here.
        findTasksInfo.setInclActivityTypes(Collections.singletonList("ELO_NOTIFY"));
        findTasksInfo.setLowestPriority(LOWEST_PRIORITY);
        findTasksInfo.setHighestPriority(HIGHEST_PRIORITY);

        // Both range bounds go to the server as ISO strings built by DateUtil.
        findTasksInfo.setStartDateIso(DateUtil.isoFromDate(startDate));
        findTasksInfo.setEndDateIso(DateUtil.isoFromDate(endDate));

        // Die zurückgelieferten Tasks werden nicht als in Arbeit gesperrt
        // (die Infos werden nur für die Anzeige im Terminkalender gebraucht)
        findTasksInfo.setUpdateInUseDate(false);

        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

        // Für eine sinnvolle Ansicht brauchen wir nur die wichtigsten Objekt-Metadaten
        SordZ sordZ = new SordZ();
        // Lean member bits with the ACL item bit masked out by & ~, plus object keys; document
        // version members are added only when the table configuration shows version info.
        sordZ.add(sordC.getMbLeanMembers() & ~sordC.getMbAclItems());
        sordZ.add(sordC.getMbObjKeys());
        if (TableConfigHelper.hasVersioninfo(workspace)) {
            sordZ.add(sordC.getMbDocVersionMembers());
        }

        findTasksInfo.setSordZ(sordZ);

        return findTasksInfo;
    }

    private List<AppointmentData> wrapUserTasks(UserTask[] tasks) {
        log.debug("called");

        // Returns a mutable LinkedList with one AppointmentData per task, in the order the server
        // returned them.
        return Arrays.stream(tasks)
                .map(userTask -> new AppointmentData(workspace, userTask))
                .collect(Collectors.toCollection(LinkedList::new));
    }

    /**
     * Value from the last search, so it is only meaningful after getAppointments.
     */
    public int getTotalCount() {
        return totalTaskCount;
    }
}
