/*
 * Counts the workflow tasks of the active user that match a date range, a priority limit and a
 * text filter, and keeps the matching tasks in globals.findTasksList. execute validates the user
 * and fills a FindTasksInfo through the nested UserNo, Date and Priority helpers. It then hands
 * that info to Filter, which runs the server search, filters the tasks and closes the search. The
 * user number may carry group and deputy flag bits that widen the search, but apart from those
 * bits it must equal the active user id.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindTasksInfo;
import de.brivetor.ix.client.UserTask;
import de.brivetor.utils.net.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("WeakerAccess")
class CollectWv {
    private static final Log logger = LogFactory.getLog(CollectWv.class);
    private static final Int32 INVALID_USER = new Int32(-1);
    private static final Int32 NOT_ACTIVE_USER = new Int32(-3);
    private static final Int32 ERROR = new Int32(-2);

    private final UserNo userNo;
    private final Date startDate;
    private final Date endDate;
    private final Priority prio;
    private final Globals globals;
    private final Filter filter;

    /**
     * This form builds its Filter from an empty string, while the other constructor takes the
     * filter text from the caller.
     */
    CollectWv(Int32 userNo, BStr startDate, BStr endDate, Int32 prio, Globals globals) {
        this.userNo = new UserNo(userNo);
        this.startDate = new Date(startDate);
        this.endDate = new Date(endDate);
        this.prio = new Priority(prio);
        this.globals = globals;
        this.filter = new Filter();
    }

    CollectWv(Int32 userNo, BStr startDate, BStr endDate, Int32 prio, BStr filter, Globals globals) {
        this.userNo = new UserNo(userNo);
        this.startDate = new Date(startDate);
        this.endDate = new Date(endDate);
        this.prio = new Priority(prio);
        this.filter = new Filter(filter);
        this.globals = globals;
    }

    /**
     * Collects workflow tasks for the selected user.
     * @return          The number of tasks of the selected user.
     *                  -1 for an invalid user, -3 if the user is not the active user,
     *                  -2 in case of an error.
     */
    Int32 execute() {
        if (!globals.activeUserId.isValidUser()) {
            logger.warn("Invalid user");
            return INVALID_USER;
        }
        // Flag bits are stripped before the comparison, so the active user's id with group or
        // deputy bits set still passes.
        if (!userNo.isActive(globals)) {
            logger.warn("UserNo cannot be an arbitrary user ID. It must be ActiveUserId=" + globals.activeUserId);
            return NOT_ACTIVE_USER;
        }
        try {
            // The search always starts with activities, reminders and workflows included. User
            // flags, dates and priority are applied on top of that.
            FindTasksInfo findInfo = initFindTasksInfo();
            userNo.updateFindTasksInfo(findInfo);
            // An empty or null date string leaves that bound unset instead of being converted.
            if (startDate.isValid()) {
                findInfo.setStartDateIso(startDate.toIsoDate());
            }
            if (endDate.isValid()) {
                findInfo.setEndDateIso(endDate.toIsoDate());
            }
            prio.setLowestPriority(findInfo);
            // countTasks also replaces globals.findTasksList with the matching tasks, so later
            // calls can read them after the count is returned.
            int count = filter.countTasks(findInfo, globals);
            return new Int32(count);
        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        }
    }

    private FindTasksInfo initFindTasksInfo() {
        FindTasksInfo findInfo = new FindTasksInfo();
        findInfo.setInclActivities(true);
        findInfo.setInclReminders(true);
        findInfo.setInclWorkflows(true);
        return findInfo;
    }

    /**
     * Splits a caller-supplied user number into the plain user id and two flag bits that control
     * the search scope.
     */
    class UserNo {
        /**
         * Example: 0x40000005 sets the group flag, leaves the deputy flag off and compares as user
         * id 5.
         */
        private static final int DEPUTY_MASK = 0x20000000;
        private static final int GROUP_MASK = 0x40000000;
        private final int userNo;

        public UserNo(Int32 userNo) {
            this.userNo = (int) userNo.getValue();
        }

        public void updateFindTasksInfo(FindTasksInfo findInfo) {
            findInfo.setInclGroup((userNo & GROUP_MASK) != 0);
            findInfo.setInclDeputy((userNo & DEPUTY_MASK) != 0);
        }
        
        public boolean isActive(Globals globals) {
            return globals.activeUserId.get() == withoutFlags(userNo);
        }

        private int withoutFlags(int userNo) {
            // Clears bits 29 and 30 (0x60000000 combined) and keeps every other bit, including the
            // sign bit.
            return userNo & ~(GROUP_MASK | DEPUTY_MASK);
        }
    }

    /**
     * Wraps a raw date string from the caller. Validity means only that the string is non-empty,
     * and the format is left to DateConverter.
     */
    class Date {
        private final String date;

        public Date(BStr date) {
            this.date = date.getValue();
        }

        public boolean isValid() {
            return !StringUtils.isEmpty(date);
        }

        public String toIsoDate() {
            return DateConverter.dateToIso(date);
        }
    }

    class Priority {
        private final int priority;

        public Priority(Int32 prio) {
            this.priority = (int) prio.getValue();
        }

        public void setLowestPriority(FindTasksInfo findInfo) {
            // Priority 5 becomes 2, -1 becomes 0 and 1 stays 1, so the search always receives a
            // lowest priority between 0 and 2.
            findInfo.setLowestPriority(new Interval(0, 2).constrain(priority));
        }
    }

    class Interval {
        private final int lowerBound;
        private final int upperBound;

        public Interval(int lowerBound, int upperBound) {
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
        }

        int constrain(int value) {
            // Clamps a value into the closed range: max lifts values below it and min caps values
            // above it. If lowerBound were above upperBound, the result would always be
            // upperBound.
            return Math.min(upperBound, Math.max(lowerBound, value));
        }
    }

    /**
     * Holds the filter text that decides which tasks UserTaskAdapter lets through, and also runs
     * the server search that feeds those tasks.
     */
    class Filter {
        private final String filter;

        public Filter() {
            this.filter = "";
        }

        public Filter(BStr filter) {
            this.filter = filter.getValue();
        }

        public int countTasks(FindTasksInfo findInfo, Globals globals) throws RemoteException {
            // The number of tasks fetched is limited by the connection option
            // EloJ.I.MaxTasksCount, and only findFirstTasks is called, so the count never exceeds
            // what that one call returns.
            int maxTasksCount = globals.workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.MaxTasksCount");
            FindResult findResult = null;
            try {
                findResult = globals.ix().findFirstTasks(findInfo, maxTasksCount);
                UserTask[] tasks = findResult.getTasks();
                globals.findTasksList = filterTasks(tasks);
                return globals.findTasksList.size();
            } finally {
                if (findResult != null) {
                    globals.ix().findClose(findResult.getSearchId());
                }
            }
        }

        /**
         * Keeps, in server order, the original UserTask objects whose adapter matches the filter
         * text.
         */
        private List<UserTask> filterTasks(UserTask[] tasks) {
            List<UserTask> result = new ArrayList<>();
            for (UserTask task : tasks) {
                UserTaskAdapter adapter = new UserTaskAdapter(task);
                if (adapter.matches(filter)) {
                    result.add(task);
                }
            }
            return result;
        }
    }

}
