package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens a further login from the current workspace.
 */
public class FctLogin extends AbstractFunction {
	private static Log log = LogFactory.getLog(FctLogin.class);

	public FctLogin(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		// Shows the workspace frame only if the current workspace already has one.
		boolean showWorkspaceFrame = GlobalInfo.getCurrentWorkspace().getFrame() != null;
		log.debug("showWorkspaceFrame=" + showWorkspaceFrame);
		boolean loginResult = GlobalInfo.doLogin(showWorkspaceFrame);
		log.debug("loginResult=" + loginResult);
	}

	public boolean isEnabled(SelectionInfo selection) {
		// Enabled only while fewer than two workspaces are open.
		return GlobalInfo.getWorkspaceCount() < 2;
	}

}
