/*
 * Settings dialog for one archive folder's sync connection. It wraps an AddFolderPanel built from
 * the workspace and source entry. On OK it asks the panel to save its settings and then hides; on
 * abort it only hides.
 */
package de.brivetor.client.sync;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddFolderDlg extends ELODialog {

    private static final long serialVersionUID = -1476707597096447621L;

    private static Log log = LogFactory.getLog(AddFolderDlg.class);

    private final ResourceBundle syncText = ResourceBundle
            .getBundle("de.brivetor.client.translate.Sync");

    private AddFolderPanel panel;

    /**
     * Dialog für Einstellungen einer Sync Verbindung
     * 
     * @param workspace
     * @param source
     * @param directSave
     */
    public AddFolderDlg(Workspace workspace, Sord source, boolean directSave) {
        super(workspace);

        log.debug("AddFolder Dialog started");
        setTitle(syncText.getString("AddFolderTitle"));

        panel = new AddFolderPanel(workspace, source, directSave);
        setWorkPanel(panel);
    }

    @Override
    public String getHelpIDString() {
        return "AddFolderDialog";
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        log.debug("called");
        Object src = ev.getSource();

        // checkButton maps the event source to a dialog button. OK must call saveSettings before
        // hiding, because the panel reads its widgets there. Any other result falls through and
        // leaves the dialog open.
        switch (checkButton(src)) {
        case ABORT:
            log.debug("ABORT");
            setVisible(false);
            break;
        case OK:
            panel.saveSettings();
            setVisible(false);
            break;
        default:
            break;
        }
    }

}
