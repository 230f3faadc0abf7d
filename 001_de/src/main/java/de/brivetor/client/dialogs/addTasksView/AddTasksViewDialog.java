/*
 * A dialog that creates a new task view definition or edits an existing one through an
 * AddTasksViewPanel. The constructor loads two resource bundles and builds the panel. showAddView
 * or showTaskViewDefinition then hands the panel a definition, shows the dialog, and on OK has the
 * panel write its list filter and index field link kind into that definition. The caller reads the
 * result through getTaskViewDefinition. actionPerformed records which button was pressed and hides
 * the dialog for OK and ABORT. RemoteControl reads and sets the panel's widgets directly.
 */
package de.brivetor.client.dialogs.addTasksView;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Create and modify an entry in the tasksViewSelector.
 * 
 */
public class AddTasksViewDialog extends ELODialog {

    private static final long serialVersionUID = -3333981085641167845L;

    private static final Log log = LogFactory.getLog(AddTasksViewDialog.class);

    private final ResourceBundle commonText;
    private final ResourceBundle fctText;

    private AddTasksViewPanel addTasksViewPanel;

    public AddTasksViewDialog(final Workspace workspace) throws Exception {
        super(workspace, DialogSize.SQUARE);
        commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
        fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
        // Builds the panel here, so the show methods, getTaskViewDefinition and RemoteControl all
        // find addTasksViewPanel set.
        createDialogContent();
    }

    @Override
    public String getHelpIDString() {
        return "AddTasksViewDialog";
    }

    private void createDialogContent() throws Exception {
        log.debug("called");

        addTasksViewPanel = new AddTasksViewPanel(workspace, this);
        setScrollingPanel(addTasksViewPanel);
    }

    /**
     * 
     * @return true if the user clicked on OK, false otherwise
     */
    public boolean showAddView() {
        log.debug("called");
        setTitle(commonText.getString("NewTasksView"));

        // A fresh definition is seeded with the localized default name, which is also used as the
        // window title.
        addTasksViewPanel.setTaskViewDefinition(new TasksViewDefinition(commonText.getString("NewTasksView")));
        addTasksViewPanel.setFocusInName();

        show();

        // The panel's list filter and link kind are copied into the definition only when the
        // dialog was closed by OK; otherwise false is returned without that step.
        if (wasClosedByOK()) {
            addTasksViewPanel.addListFilterToTasksViewDefinition();
            addTasksViewPanel.updateIndexFieldLinkKind();
            return true;
        }
        return false;
    }

    /**
     * @return true if the user pressed ok, false otherwise
     */
    public boolean showTaskViewDefinition(final TasksViewDefinition tasksViewDefinition) {
        log.debug("called");
        // The title is the rename text, although the panel shows the whole definition.
        setTitle(fctText.getString("RenameActiveView"));

        addTasksViewPanel.setTaskViewDefinition(tasksViewDefinition);
        addTasksViewPanel.setFocusInName();

        show();

        if (wasClosedByOK()) {
            addTasksViewPanel.addListFilterToTasksViewDefinition();
            addTasksViewPanel.updateIndexFieldLinkKind();
            return true;
        }
        return false;
    }

    /**
     * Returns whatever definition the panel currently holds; after showAddView this is the one
     * created there.
     */
    public TasksViewDefinition getTaskViewDefinition() {
        return addTasksViewPanel.getTaskViewDefinition();
    }

    /**
     * Event listener for the OK, ABORT and HELP buttons.
     * 
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        log.debug("called");
        final Object source = e.getSource();

        // Stored in the inherited buttonPressed field rather than a local, so the choice outlives
        // this event.
        buttonPressed = checkButton(source);
        switch (buttonPressed) {
            case ABORT:
                log.debug("ABORT");
                // ABORT and OK both only hide the dialog; they differ only in the recorded
                // buttonPressed.
                this.setVisible(false);
                break;
            case OK:
                log.debug("OK");
                this.setVisible(false);
                break;
            case HELP:
                super.actionPerformed(e);
                break;
            // Any other source is logged and the dialog stays visible.
            default:
                log.error("not expected");
                break;
        }
    } // END: actionPerformed()

    /**
     * Gives direct access to the panel's name field, combo boxes and postponed check box.
     */
    public class RemoteControl extends ELODialog.RemoteControl {

        public String getViewName() {
            return addTasksViewPanel.getNameField().getText();
        }

        public void setViewName(final String viewName) {
            addTasksViewPanel.getNameField().setText(viewName);
        }

        public Object getSelectedTaskType() {
            return addTasksViewPanel.getTaskTypeComboBox().getSelectedItem();
        }

        public Object getSelectedTaskPrio() {
            return addTasksViewPanel.getTaskPrioComboBox().getSelectedItem();
        }

        public boolean isPostponedCheckBoxSelected() {
            return addTasksViewPanel.getPostponedCheckBox().isSelected();
        }

        public void setPostponedCheckBoxSelected(final boolean selected) {
            addTasksViewPanel.getPostponedCheckBox().setSelected(selected);
        }
    }

    @Override
    public RemoteControl getRemoteControl() {
        // Each call creates a new instance, and all of them act on this dialog's single panel.
        return new RemoteControl();
    }

}
