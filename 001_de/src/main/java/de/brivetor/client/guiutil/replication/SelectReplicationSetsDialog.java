/*
 * Dialog variant that lets the user pick replication sets from the table and hand them to an
 * AssignReplicationSetsDialog. Its content comes from initDialog, which builds a
 * SelectReplicationSetsPanel. The constructor then connects that panel to the assign dialog, adds
 * its key listeners and calls setReplicationSets on it. OK passes the selected sets to the assign
 * dialog's addReplicationSets and hides this dialog, while Abort only hides it. The table layout
 * is loaded from and saved to its own option key, and RemoteControl exposes the panel's selection
 * methods.
 */
package de.brivetor.client.guiutil.replication;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectReplicationSetsDialog extends EditReplicationSetsDialog {
    private static final long serialVersionUID = -5541459202373517373L;
    
    private static Log log = LogFactory.getLog(SelectReplicationSetsDialog.class);
    
    private AssignReplicationSetsDialog assignReplSetDlg;
    private SelectReplicationSetsPanel  selReplSetsPanel;

    public SelectReplicationSetsDialog(AssignReplicationSetsDialog assignReplSetDlg,
            Workspace workspace) {
        // selReplSetsPanel is assigned only in initDialog, so the calls below need initDialog to
        // have run within super(...); the field has no initializer, so that value is not reset
        // after the superclass constructor returns.
        super(workspace, true);
        this.assignReplSetDlg = assignReplSetDlg;
        selReplSetsPanel.setAssignReplSetsDialog(assignReplSetDlg);
        selReplSetsPanel.addKeyListenerToComp();
        selReplSetsPanel.setReplicationSets();
    }
    
    @Override
    protected void initDialog() {
        log.debug("called");
        this.setTitle(replicationText.getString("EditReplicationSets"));
        selReplSetsPanel = new SelectReplicationSetsPanel(workspace, this);
        this.getWorkPanel().add(selReplSetsPanel, BorderLayout.CENTER);
        // OK starts disabled and focus goes to Abort.
        this.getButtonOk().setEnabled(false);
        this.getButtonAbort().requestFocus();
    }
   
    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");
        // checkButton maps the event source to a button constant; any other source only logs an
        // error.
        switch (checkButton(e.getSource())) {
        case ABORT:
            setVisible(false);
            break;
        case OK:
            saveCurrentReplSets();
            break;
        default:
            log.error("unexpected button : " + e);
        }
    }

    private void saveCurrentReplSets() {
        log.debug("called");
        // Only the selected rows are passed on, not all rows in the table.
        Vector<ReplSetName> currentReplSets = selReplSetsPanel.getSelectedReplSets();
        assignReplSetDlg.addReplicationSets(currentReplSets);
        setVisible(false);
    }
    
    @Override
    public SelectReplicationSetsDialog.RemoteControl getRemoteControl() {
        return new SelectReplicationSetsDialog.RemoteControl();
    }

    @Override
    public String getHelpIDString() {
        return "SelectReplicationSetsDialog";
    }
    
    public class RemoteControl extends ELODialog.RemoteControl {

        public RemoteControl() {
            super();
        }

        /**
         * Each method returns the panel's result for the requested selection, by name, by position
         * or for all sets.
         */
        public boolean selectReplicationSet(String replSetName) {
            return selReplSetsPanel.selectReplicationSet(replSetName);
        }
        
        public boolean selectReplicationSet(int replSetPos) {
            return selReplSetsPanel.selectReplicationSet(replSetPos);
        }
        
        public boolean selectAllReplSets() {
            return selReplSetsPanel.selectAllReplicationSets();
        }

    }
    
    @Override
    public void loadReplicationSetsTableConfig() {
        log.debug("called");
        // The null check covers calls made before initDialog has created the panel.
        if (selReplSetsPanel != null) {
            Options options = workspace.getConnectionInfo().getOptions();
            tableConfig = options
                    .getString("EloJ.S.TableConfigSelectReplicationSets");
            TableConfigHelper.setTableConfig(selReplSetsPanel
                    .getReplicationSetsTable(), tableConfig);
        }
    }

    @Override
    public void saveReplicationSetsTableConfig() {
        if (selReplSetsPanel != null) {
            // The table's current configuration goes into the inherited tableConfig field and is
            // written under the same option key the load method reads.
            tableConfig = TableConfigHelper
                    .getTableConfig(selReplSetsPanel.getReplicationSetsTable());
            log.debug("config [EloJ.S.TableConfigSelectReplicationSets] : ["
                    + tableConfig + "]");
            Options options = workspace.getConnectionInfo().getOptions();
            options.setString("EloJ.S.TableConfigSelectReplicationSets", tableConfig);
        }
    }
}
