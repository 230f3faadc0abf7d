/*
 * Dialog around PropagateAclPanel, in which the user picks whether and how an ACL change is
 * applied to existing children. OK and Abort both only hide it; the chosen options are read from
 * the panel afterwards through getPropagateOption and getUsageOption, and execute passes the
 * ActionProperties on to the panel. RemoteControl reads and sets the panel's three apply-change
 * radio buttons directly.
 */
package de.brivetor.client.ioutil.acl;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ProcessAcl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class PropagateAclDialog extends ELODialog {

    private static final long serialVersionUID = -1776296542426281051L;

    private final static Log log = LogFactory.getLog(PropagateAclDialog.class);

    private final ResourceBundle resources = ResourceBundle
            .getBundle("de.brivetor.client.translate.PropagateAclDialog");

    private final PropagateAclPanel panel;

    public PropagateAclDialog(Workspace workspace, ProcessAcl processAcl) {
        super(workspace, DialogSize.NORMAL);
        // The panel must exist before initDialog, which installs it as the work panel.
        panel = new PropagateAclPanel(workspace.getConnectionInfo(), processAcl);
        initDialog();
    }

    @Override
    public String getHelpIDString() {
        return ("PropagateAclDialog");
    }

    @SuppressWarnings("serial")
    private final void initDialog() {

        log.debug("called");

        setTitle(resources.getString("dialog.title"));
        setMinimumSize(new Dimension(630, 400));
        setWorkPanel(panel);
        // Both buttons only hide the dialog; neither starts the propagation.
        getButtonOk().addActionListener(new CloseAction());
        getButtonAbort().addActionListener(new CloseAction());
        installEscapeKey();
    }

    private void installEscapeKey() {

        log.debug("called");

        // The dialog listens for key events on all of its child components.
        addKeyListeners(this);
    }

    /**
     * Recurses depth first so every descendant, not only direct children, forwards key events to
     * this dialog; components added later get no listener. The cast holds for Swing components,
     * which are all Containers.
     */
    private void addKeyListeners(Component component) {

        log.debug("called");

        for (Component child : ((Container) component).getComponents()) {
            child.addKeyListener(this);
            addKeyListeners(child);
        }
    }

    public void execute(ActionProperties actionProperties) throws RemoteException {

        log.debug("called");

        // Any RemoteException from the panel propagates to the caller.
        panel.execute(actionProperties);
    }

    /**
     * Listener fuer den OK- und den Abbrechen-Button, schliesst den Dialog.
     */
    private final class CloseAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
        }
    }

    /**
     * Gibt die gewaehlte Option zurueck, ob auch vorhandene Kinder geaendert werden sollen.
     *
     * @return die Propagierungs-Option des Panels
     */
    public int getPropagateOption() {
        return panel.getPropagateOption();
    }

    public int getUsageOption() {
        return panel.getUsageOption();
    }

    @Override
    public RemoteControl getRemoteControl() {
        // A new RemoteControl is returned on each call; it holds no state of its own and works on
        // the dialog's panel.
        return new RemoteControl();
    }

    public class RemoteControl extends ELODialog.RemoteControl {

        public boolean isNoChangesRBSelected() {
            return panel.getApplyChangesPanel().getNoChangesRadioButton()
                    .isSelected();
        }

        public void setNoChangesRBSelected(boolean selected) {
            panel.getApplyChangesPanel().getNoChangesRadioButton()
                    .setSelected(selected);
        }

        public boolean isCopyChangesRBSelected() {
            return panel.getApplyChangesPanel().getCopyChangesRadioButton()
                    .isSelected();
        }

        public void setCopyChangesRBSelected(boolean selected) {
            panel.getApplyChangesPanel().getCopyChangesRadioButton()
                    .setSelected(selected);
        }

        public boolean isDiffChangesRBSelected() {
            return panel.getApplyChangesPanel().getDiffChangesRadioButton()
                    .isSelected();
        }

        public void setDiffChangesRBSelected(boolean selected) {
            panel.getApplyChangesPanel().getDiffChangesRadioButton()
                    .setSelected(selected);
        }
    }
}
