/*
 * Modal dialog that shows the checksum table of one object's document and attachment versions. The
 * constructor builds a ChecksumPanel as the work panel and leaves only an OK button, and doShow
 * makes the dialog modal and visible. Showing loads the saved column layout into the panel's
 * table, and hiding writes it back. The OK button triggers hiding, so closing with OK saves the
 * layout. The panel is created in the constructor, before any setVisible call, which needs it.
 */
package de.brivetor.client.dialogs.checksumdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Document;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChecksumDialog extends ELODialog {

    private static final long serialVersionUID = 1920863524350715481L;

    private static Log log = LogFactory.getLog(ChecksumDialog.class);

    private final ResourceBundle checksumText = ResourceBundle.getBundle("de.brivetor.client.translate.ChecksumPanel");
    private Workspace workspace;
    private ChecksumPanel checksumPanel;
    private int objId;

    public ChecksumDialog(Workspace workspace, int objId, Document initialdocument) {
        super(workspace);
        this.workspace = workspace;
        this.objId = objId;
        initialize(initialdocument);
    }

    @Override
    public void setVisible(boolean visible) {
        log.debug("visible="+visible);
        // Load before super.setVisible, because a modal show blocks until the dialog is hidden
        // again; save on hide so layout changes made while it was open are kept.
        if (visible) {
            checksumPanel.loadChecksumTableConfig();
        } else {
            checksumPanel.saveChecksumTableConfig();
        }
        super.setVisible(visible);
    }

    @Override
    public String getHelpIDString() {
        return "ChecksumDialog";
    }

    private void initialize(Document initialdocument) {
        log.debug("called");
        setTitle(checksumText.getString("dialogTitle"));
        checksumPanel = new ChecksumPanel(workspace, objId, initialdocument, this);
        setWorkPanel(checksumPanel);
        installButtons();
    }

    private void installButtons() {
        log.debug("called");
        getButtonOk().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        getButtonOk().requestFocusInWindow();
        getStatusPanel().setOnlyOkButton();
    }

    public void doShow() {
        log.debug("called");
        // Modality must be set before showing; setVisible(true) then returns only after the dialog
        // is hidden again.
        setModal(true);
        setVisible(true);
    }

    @Override
    public RemoteControl getRemoteControl() {
        return new RemoteControl();
    }

    public class RemoteControl extends ELODialog.RemoteControl {

        public RemoteControl() {
            super();
        }

        /**
         * Counts rows of the table's sorted model, which holds one row per document or attachment
         * version.
         */
        public int getChecksumTableElemCount() {
            return checksumPanel.getChecksumTableElemCount();
        }
    }

}
