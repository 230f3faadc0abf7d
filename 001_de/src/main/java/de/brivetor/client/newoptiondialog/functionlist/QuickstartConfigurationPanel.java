package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

/**
 * Contains the logic of quick start panel
 */
public class QuickstartConfigurationPanel extends FunctionListConfigurationPanel {

	private static final long serialVersionUID = -681114651567128422L;

	/**
	 * Creates the quick start panel
	 * 
	 * @param propereties properties of quick start options
	 * @param workspace current workspace
	 * @param optDialog new options dialog
	 */
	public QuickstartConfigurationPanel(Options propereties, Workspace workspace, NewOptionsDialog optDialog) {
		super(propereties, workspace, optDialog);
		// A fixed identifier, so only one quick start panel is expected per dialog.
		setIdentifier("QuickstartConfiguration");
	}

	@Override
	public String getHelpIDString() {
		return "OptionsDialog";
	}
}
