/*
 * Lets a COM client read, change, create and jump to reminders. The getters and setters work on
 * the reminder selected in the navigation bar. getSelectedReminder checks that the appointment
 * view is shown and that its first selected entry is a reminder, then loads that reminder from the
 * server again on every call. Each setter changes one field and checks the reminder in at once.
 * createNewReminder builds and checks in a new reminder through the inner ReminderCreator.
 * gotoReminder switches to the appointment view, refreshes it and selects a reminder on the Swing
 * event thread.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;

import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReminderServer extends DispatchComServer implements IReminder {

    static final Log logger = LogFactory.getLog(ReminderServer.class);

    /**
     * Returned by createNewReminder for any failure.
     */
    private static final Int32 ERROR_CODE = new Int32(-1);

    public ReminderServer(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
    }

    @Override
    public BStr getReminderName() {
        // Each getter makes its own remote lookup through getSelectedReminder, so reading several
        // fields means several server calls.
        return new BStr(getSelectedReminder().getName());
    }

    @Override
    public void setReminderName(BStr iName) {
        // Each setter fetches the reminder, changes one field and checks it in at once. A
        // RemoteException is only logged, so the COM caller gets no sign of failure.
        try {
            Reminder selectedReminder = getSelectedReminder();
            selectedReminder.setName(iName.getValue());
            RemoteUtil.checkinReminder(selectedReminder, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
        }
    }

    @Override
    public BStr getReminderCreateDate() {
        return new BStr(getSelectedReminder().getCreateDateIso());
    }

    @Override
    public BStr getReminderDescription() {
        return new BStr(getSelectedReminder().getDesc());
    }

    @Override
    public BStr getReminderPromptDate() {
        return new BStr(getSelectedReminder().getPromptDateIso());
    }

    @Override
    public Int32 getReminderSenderId() {
        return new Int32(getSelectedReminder().getSenderId());
    }

    @Override
    public Int32 getReminderReceiverId() {
        return new Int32(getSelectedReminder().getReceiverId());
    }

    @Override
    public Int32 getReminderPriority() {
        return new Int32(getSelectedReminder().getPrio());
    }

    @Override
    public void setReminderCreateDate(BStr iCreateDate) {
        try {
            Reminder selectedReminder = getSelectedReminder();
            selectedReminder.setCreateDateIso(iCreateDate.getValue());
            RemoteUtil.checkinReminder(selectedReminder, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
        }
    }

    @Override
    public void setReminderDescription(BStr iDescription) {
        try {
            Reminder selectedReminder = getSelectedReminder();
            selectedReminder.setDesc(iDescription.getValue());
            RemoteUtil.checkinReminder(selectedReminder, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
        }
    }

    @Override
    public void setReminderPromptDate(BStr iPromptDate) {
        try {
            Reminder selectedReminder = getSelectedReminder();
            selectedReminder.setPromptDateIso(iPromptDate.getValue());
            RemoteUtil.checkinReminder(selectedReminder, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
        }
    }

    @Override
    public void setReminderSenderId(Int32 iSenderId) {
        try {
            Reminder selectedReminder = getSelectedReminder();
            // getValue gives a long; the int cast keeps its low 32 bits, as in the other id and
            // priority setters.
            selectedReminder.setSenderId((int) iSenderId.getValue());
            RemoteUtil.checkinReminder(selectedReminder, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
        }
    }

    @Override
    public void setReminderReceiverId(Int32 iReceiverId) {
        try {
            Reminder selectedReminder = getSelectedReminder();
            selectedReminder.setReceiverId((int) iReceiverId.getValue());
            RemoteUtil.checkinReminder(selectedReminder, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
        }
    }

    @Override
    public void setReminderPriority(Int32 iPrio) {
        try {
            Reminder selectedReminder = getSelectedReminder();
            selectedReminder.setPrio((int) iPrio.getValue());
            RemoteUtil.checkinReminder(selectedReminder, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
        }
    }

    /**
     * Only RemoteException is caught here. The Validate checks throw IllegalArgumentException or
     * NullPointerException, which reach the COM caller. With several entries selected, only the
     * first one is used.
     */
    private Reminder getSelectedReminder() {
        try {
            TasksSelectionInfo[] info = getWorkspace().getNavigationBar()
                    .getTasksSelectionInfo();
            Validate.isTrue(isAppointmentView(), "selected view must be appointment view");
            Validate.notNull(info, "info must not be null");
            Validate.notEmpty(info, "info must not be empty");
            Validate.isTrue(isReminder(info), "appointment type must be reminder");
            return RemoteUtil.getReminder(info[0].reminderId, getConnectionInfo());
        } catch (RemoteException e) {
            logger.warn("Exception: ", e);
            return null;
        }
    }

    private ConnectionInfo getConnectionInfo() {
        return getWorkspace().getConnectionInfo();
    }

    private boolean isAppointmentView() {
        return getWorkspace().getNavigationBar().getSelectedType() == NavigationBar.APPOINTMENT_VIEW_TYPE;
    }

    private boolean isReminder(TasksSelectionInfo[] info) {
        // Only the first entry is checked; it passes when its appointmentType equals 1.
        return info[0].appointmentType == 1;
    }

    private Workspace getWorkspace() {
        return GlobalInfo.getCurrentWorkspace();
    }

    @Override
    public Int32 createNewReminder(Int32 iSordId, BStr iReceiverIds, BStr iName,
            BStr iMessage) {
        return new ReminderCreator().createNewReminder(iSordId, iReceiverIds,
                iName, iMessage);
    }

    /**
     * An inner, non-static class, so it uses the outer server's getConnectionInfo and logger.
     */
    private class ReminderCreator {

        private Reminder createReminder(String iSordId) throws RemoteException {
            return getConnectionInfo().getIx().createReminder(iSordId);
        }

        private String[] explode(BStr iReceiverIds) {
            return iReceiverIds.getValue().split("¶"); // receiver ids are separated by a pilcrow
        }

        public Int32 createNewReminder(Int32 iSordId, BStr iReceiverIds, BStr iName,
                BStr iMessage) {
            try {
                // The Int32 is turned into the sord id string through its toString.
                Reminder reminder = createReminder(iSordId.toString());
                // The sender is always the active user of the current connection, not a value the
                // caller passes.
                reminder.setSenderId(getConnectionInfo().getActiveUserId());
                reminder.setSenderName(getConnectionInfo().getActiveUserName());
                reminder.setName(iName.getValue());
                reminder.setDesc(iMessage.getValue());
                // Receivers are the pilcrow-separated ids, e.g. "3¶7" gives {"3", "7"}. The
                // checkin returns the new reminder ids, and only the first is handed back.
                int[] reminderIds = checkinReminder(reminder, explode(iReceiverIds));
                if (reminderIds.length < 1) {
                    throw new RuntimeException("reminder ids are empty");
                }
                return new Int32(reminderIds[0]);
            } catch (Throwable ex) {
                logger.warn("Could not create new reminder", ex);
                return ERROR_CODE;
            }
        }

        private int[] checkinReminder(Reminder iReminder, String[] iReceiverIds)
                throws RemoteException {
            logger.debug("Checking in reminder: " + iReminder.getName());
            // Checks in with LockC.NO for the given receivers.
            return getConnectionInfo().getIx().checkinReminder(iReminder,
                    iReceiverIds,
                    false,
                    LockC.NO);
        }

    }

    @Override
    public VariantBool gotoReminder(final Int32 iReminderId) {
        // The view is switched, refreshed and selected on the Swing event thread; a call from any
        // other thread re-enters this method there and waits for its result.
        if (!SwingUtilities.isEventDispatchThread()) {
            // A one-element array lets the lambda pass its result out. If invokeAndWait throws,
            // the preset FALSE is returned.
            final VariantBool[] result = { VariantBool.FALSE };
            try {
                SwingUtilities.invokeAndWait(() -> result[0] = gotoReminder(iReminderId));
            } catch (Exception e) {
                logger.warn("goto Reminder failed: ", e);
            }
            return result[0];
        }
        try {
            Validate.notNull(iReminderId, "reminder id must not be null");
            // Order matters: the view is switched to, then refreshed, and only then is the
            // reminder selected.
            if (!switchToAppointmentView()) {
                logger.warn("could not switch to appointment view");
                return VariantBool.FALSE;
            }
            refreshAppointmentView();
            selectReminder(iReminderId);
            return VariantBool.TRUE;
        } catch (Exception e) {
            logger.warn("goto Reminder failed: ", e);
            return VariantBool.FALSE;
        }
    }

    private void selectReminder(Int32 iReminderId)
            throws NavigationViewNotFoundException {
        int remId = (int) iReminderId.getValue();
        AppointmentList aList = getAppointmentList();
        aList.selectReminder(remId);
    }

    private void refreshAppointmentView()
            throws NavigationViewNotFoundException {
        getWorkspace().getNavigationBar().refreshView(
                getWorkspace().getNavigationBar().getViewForType(NavigationBar.APPOINTMENT_VIEW_TYPE),
                NavigationActions.REFRESH_APPOINTMENTS);
    }

    private AppointmentList getAppointmentList()
            throws NavigationViewNotFoundException {
        NavigationView appointmentView = getWorkspace().getNavigationBar()
                .getViewForType(NavigationBar.APPOINTMENT_VIEW_TYPE);
        // The display component is cast to AppointmentList. A ClassCastException here, or a
        // NavigationViewNotFoundException from getViewForType, is caught in gotoReminder and turns
        // into FALSE.
        return (AppointmentList) appointmentView.getDisplayComponent();
    }

    private boolean switchToAppointmentView()
            throws NavigationViewNotFoundException {
        // Returns false when the switch does not happen, which gotoReminder reports as FALSE
        // before any refresh or selection.
        return getWorkspace().getNavigationBar().switchToNavigationView(
                getWorkspace().getNavigationBar().getViewForType(
                        NavigationBar.APPOINTMENT_VIEW_TYPE),
                true);
    }

}
