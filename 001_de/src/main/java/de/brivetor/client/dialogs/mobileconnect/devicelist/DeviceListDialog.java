/*
 * Dialog showing the device list panel with a single close button; any action the dialog receives
 * hides it after the base class has handled it.
 */
package de.brivetor.client.dialogs.mobileconnect.devicelist;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

public class DeviceListDialog extends ELODialog {
    
    private static final long serialVersionUID = 2882412716976863782L;
    
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    
    public DeviceListDialog(Workspace workspace) {
        super(workspace, ELODialog.DialogSize.PORTRAIT, true);
        setTitle(fctText.getString("MobileConnectDevices"));
        // The panel gets this dialog as its key listener and as the source of the workspace.
        setWorkPanel(new DeviceListPanel(this));
        getButtonOk().setText(commonText.getString("CloseButtonLabel"));
        getStatusPanel().setOnlyOkButton();
        // Making OK the default button lets Enter close the dialog through actionPerformed.
        getRootPane().setDefaultButton(buttonOk);
    }
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        super.actionPerformed(actionEvent);
        setVisible(false);
    }
    
    @Override
    public String getHelpIDString() {
        return "MobileConnectDeviceList";
    }
}
