/*
 * Shows a button that appears only when the current object has workflows and runs function 109
 * when clicked, with a start trackpoint before the call and an end trackpoint after it. update
 * hides and disables the button at once, asks WorkflowHelper from a SwingWorker off the event
 * dispatch thread, and applies the answer in done back on the event dispatch thread.
 */
package de.brivetor.client.eloview.notes.buttons;

import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowsButton extends JButton implements ActionListener {

    private static final long serialVersionUID = 8409515874416662804L;

    private static Log log = LogFactory.getLog(WorkflowsButton.class);

    private Workspace workspace;


    public WorkflowsButton(final Workspace workspace, final IconFactory iconFactory) {

        this.workspace = workspace;

        this.setIcon(iconFactory.createNormalIcon("WorkflowsOfElement"));
        setBorderPainted(false);
        setOpaque(false);
        addActionListener(this);

        ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
        this.setToolTipText(fctText.getString("WorkflowsOfElement"));
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        final FunctionManager fctMgr = workspace.getFunctionManager();

        workspace.getUserTracking().addFctTrackpoint(109, UserTracking.FctCaller.Viewer,
                fctMgr.getLastSelectionInfo());

        fctMgr.performFct(109, null, UserTracking.FctCaller.Viewer, true);

        workspace.getUserTracking().addFctTrackpoint(109, UserTracking.FctCaller.End,
                fctMgr.getLastSelectionInfo());
    }


    /**
     * A null object is not skipped: it is passed on as id -1, and whatever hasObjectWorkflows
     * returns for that id decides visibility.
     */
    private boolean checkFlows(Sord sord) {

        log.debug("called");

        int objId = sord != null ? sord.getId() : -1;
        return WorkflowHelper.hasObjectWorkflows(workspace, objId);
    }


    public void update(final Sord sord) {

        // Hiding and disabling up front keeps the button from the previous object out of reach
        // while the background check runs.
        setVisible(false);
        setEnabled(false);

        // check flows for the current object in a background thread
        new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws Exception {
                return checkFlows(sord);
            }


            @Override
            protected void done() {

                boolean hasFLows;

                try {
                    hasFLows = get();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and treats the object as having no workflows.
                    Thread.currentThread().interrupt();
                    hasFLows = false;
                } catch (ExecutionException e) {
                    // The failure is logged, and the button stays hidden and disabled.
                    log.error("Checking workflows of the object failed", e);
                    hasFLows = false;
                }

                setVisible(hasFLows);
                // The button is visible whenever workflows exist, but it is enabled only for users
                // who are not DMS desktop users.
                setEnabled(hasFLows && !workspace.getConnectionInfo().isDmsDesktopUser());
            }
        }.execute();
    }
}
