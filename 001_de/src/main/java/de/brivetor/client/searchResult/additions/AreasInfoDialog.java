/*
 * Info dialog that explains the search-areas option. Its title and text come from the
 * MessageDialog bundle, and it shows the information icon. It also registers a help id and a
 * switchable option key with the base dialog.
 */
package de.brivetor.client.searchResult.additions;

import de.brivetor.client.guiutil.EloSwitchableDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * displays a popup message dialog that explains the search option in search
 * areas (choose multiple areas from a single dialog)
 */
public class AreasInfoDialog extends EloSwitchableDialog {

    private static final long serialVersionUID = -3893896784041469269L;

    private static final Log log = LogFactory.getLog(AreasInfoDialog.class);

    private final ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

    public AreasInfoDialog(Workspace workspace) {
        super(workspace);

        // Both strings are read while the dialog is built, so a missing bundle key makes the
        // constructor throw a MissingResourceException.
        String dlgTitel = this.messageDlgText.getString("SearchAreasTitle");
        String dlgText = this.messageDlgText.getString("SearchAreasText");

        // information icon
        init(dlgTitel, dlgText, MessageDialog.ICON_INFO, 0);

        setHelpId("AreasInfoDialog");

        setSwitchableOption("EloJ.B.ShowAreasInfoDialog");

        log.debug("dialog created");
    }
}
