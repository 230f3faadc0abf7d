package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;

/**
 * arranges the windows of all archive windows top and bottom
 */
public class FctArrangeTopBottom extends AbstractFunction
{
	public FctArrangeTopBottom(Workspace workspace)
	{
		super(workspace);
	}

	@Override
	public void execute() throws Exception
	{
		// With fewer than two workspaces, function 2 runs first so there is another window to
		// arrange.
		if (GlobalInfo.getWorkspaceCount() < 2)
		{
			// fewer than two windows open yet
			workspace.getFunctionManager().getFunction(2).execute();
		}
		GlobalInfo.arrangeTop();
	}
	@Override
	public boolean isEnabled(SelectionInfo selection)
	{
		return true;
	}
}
