/*
 * A switchable warning dialog used when a permission change would take away the current user's own
 * rights. It sets its help id and defaults its switch option to the read-warning key.
 * PermissionsHelper replaces that option with the permission-warning key when needed.
 */
package de.brivetor.client.indexdialog.helper;

import de.brivetor.client.guiutil.EloSwitchableDialog;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.ImageIcon;

/**
 * Ein Meldungsdialog mit einer Checkbox, sodass
 * man ihn in Zukunft abschalten kann.
 */
class OwnRightsRemovedWarningDialog extends EloSwitchableDialog
{
    private static final long serialVersionUID = 2346673903189560273L;
    
    public OwnRightsRemovedWarningDialog(Workspace workspace,
            String dlgTitle, String dlgText, ImageIcon icon, int buttonFlags)
    {
        super(workspace, dlgTitle, dlgText, icon, buttonFlags);
        setHelpId("OwnRightsRemovedWarningDialog");
        setSwitchableOption("EloJ.B.ShowRemovedOwnPermissionsWarningRead");
    }
}
