/*
 * Opens a new device list dialog for the workspace on each execute, so repeated calls create
 * separate dialog instances; the function is always enabled.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.mobileconnect.devicelist.DeviceListDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

public class FctMobileConnectDevices extends AbstractFunction
{
	public FctMobileConnectDevices(Workspace workspace)
	{
		super(workspace);

	}

	@Override
	public void execute() throws Exception
	{
		DeviceListDialog  deviceDialog = new DeviceListDialog(workspace);
		deviceDialog.show();
	}

	@Override
	public boolean isEnabled(SelectionInfo selection)
	{
		return true;
	}

}
