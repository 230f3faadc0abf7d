/*
 * A dialog for creating a reminder on a Sord or editing an existing one, with the form held in a
 * ReminderItemPanel that is set as the scrolling content. The Sord constructor throws when it gets
 * a null Sord, while the two Reminder constructors show any failure in a message dialog and leave
 * reminderPanel null. localInit positions the dialog and wires the abort button, doShow opens it
 * modally, and hide saves the panel's last used values before closing. The nested RemoteControl
 * forwards each of its getters and setters straight to the panel.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReminderItemDialog extends ELODialog {

    private static final long serialVersionUID = -7912911248044533449L;

    private static Log log = LogFactory.getLog(ReminderItemDialog.class);

    // Resource bundle
    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

    private ReminderItemPanel reminderPanel;

    public ReminderItemDialog(Workspace workspace, Sord sord) throws Exception {
        super(workspace, DialogSize.LARGE);

        // A null Sord is rejected before the title or panel is set, so the caller gets an
        // exception instead of a dialog with an empty form.
        if (sord == null) {
            log.debug("sord is null");
            throw new Exception("Could not read the selected archive element");
        }

        // Title
        setTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(24))));

        reminderPanel = new ReminderItemPanel(sord, this, workspace);
        setScrollingPanel(reminderPanel);

    }

    /**
     * A failure while building the panel is shown to the user and not thrown, so reminderPanel can
     * stay null; hide then skips saving the last used values.
     */
    public ReminderItemDialog(Workspace workspace, Reminder reminder) {
        super(workspace);

        try {
            // Title

            setTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(58))));

            reminderPanel = new ReminderItemPanel(reminder, this, workspace);

            setScrollingPanel(reminderPanel);
        } catch (Exception exc) {
            log.warn("Exception while editing the selected reminder: ", exc);
            MessageDialog.showException(workspace, exc, "createReminderErrorTitle", "createReminderErrorText");
        }

    }

    /**
     * Works like the single-reminder constructor but also hands reminderList to the panel;
     * failures are likewise shown to the user and not thrown.
     */
    public ReminderItemDialog(Workspace workspace, Reminder reminder, ArrayList<Reminder> reminderList) {
        super(workspace);

        try {
            // Title

            setTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(58))));

            reminderPanel = new ReminderItemPanel(reminder, this, workspace, reminderList);

            setScrollingPanel(reminderPanel);

        } catch (Exception exc) {
            log.warn("Exception while editing the selected reminder: ", exc);
            MessageDialog.showException(workspace, exc, "createReminderErrorTitle", "createReminderErrorText");

        }
    }

    @Override
    public String getHelpIDString() {
        return "ReminderItemDialog";
    }

    @Override
    protected void localInit() {

        log.debug("called");

        // Position
        setLocationRelativeTo(getParent());
        // Add Actionlisteners to active GUI-Buttons
        installButtons();
    }

    /**
     * Add Actionlisteners to active GUI-Butons
     */
    private void installButtons() {

        log.debug("called");

        getButtonAbort().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Abort only hides the dialog; since AWT routes setVisible(false) through hide,
                // the last used values are still saved.
                setVisible(false);
            }
        });

    }

    public void doShow() {

        log.debug("called");
        // Modality must be set before setVisible, because setVisible(true) on a modal dialog
        // blocks; doShow therefore returns only after the dialog is closed.
        setModal(true);
        setVisible(true);

    }

    @Override
    public void hide() {
        // The null check covers a Reminder constructor that failed while building the panel.
        if (reminderPanel != null) {
            reminderPanel.saveLastUsed();
        }
        super.hide();
    }

    // ////////////////////////////////////////////////
    // /RemoteControl
    // ////////////////////////////////////////////////
    @Override
    public RemoteControl getRemoteControl() {

        // A new RemoteControl is created on each call; its methods read reminderPanel at the
        // moment they are called.
        return new RemoteControl();
    }

    /**
     * Inner-Class ReminderItemDialog.RemoteControl;
     * Remote Control für ReminderItemDialog.
     *
     */
    public class RemoteControl extends ELODialog.RemoteControl {

        public RemoteControl() {
            super();
        }

        public String getReminderName() {
            return reminderPanel.getReminderName();
        }

        public void setReminderName(String reminderName) {
            reminderPanel.setReminderName(reminderName);
        }

        @SuppressWarnings("javadoc")
        public String getReminderDate() {
            // Reminder dates pass in ISO form through the panel's date field, while the creation
            // date below is read as the field's displayed text.
            return reminderPanel.getReminderDateField().getIsoDate();
        }

        public void setReminderDate(String isoDate) {
            reminderPanel.getReminderDateField().setIsoDate(isoDate);
        }

        public String getReminderCreationDate() {
            return reminderPanel.getCreationDateField().getText();
        }

        public void setReminderPrio(int reminderPrio) {
            reminderPanel.setReminderPrio(reminderPrio);
        }

        public void setSelectedUserNames(List<UserName> userNames) {
            reminderPanel.setSelectedUserNames(userNames);
        }

        public void setReminderMemo(String reminderMemo) {
            reminderPanel.setReminderMemo(reminderMemo);
        }
    }

}
