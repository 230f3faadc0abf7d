/*
 * Lets the user change the connection's active roles through RoleUtils. When that call reports
 * that a restart is needed, an info notice is shown first and then the workspace restarts. The
 * function is enabled only while at least one role is available.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.main.login.roles.RoleUtils;
import de.brivetor.client.maindialog.Workspace;

public class FctChangeRole extends AbstractFunction {

	public FctChangeRole(Workspace workspace) {
		super(workspace);
	}
  
	@Override
	public void execute() throws Exception {
		boolean needsRestart = RoleUtils.changeActiveRoles(workspace.getConnectionInfo());
		if (needsRestart) {
			// tell user that workspace must be restarted to make the changes effective
			MessageDialog.showResource(workspace, "RestartWorkspaceTitle", "RestartWorkspaceText",
					MessageDialog.ICON_INFO, 0);
			workspace.restartWorkspace();
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return RoleUtils.getAvailableRoles(workspace.getConnectionInfo()).size() > 0;
	}
}
