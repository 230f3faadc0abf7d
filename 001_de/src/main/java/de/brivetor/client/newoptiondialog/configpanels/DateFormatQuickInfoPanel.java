/*
 * Wraps one expandable info panel, keyed by the identifier given at construction, in a
 * three-by-three layout with zero-width margins. The identifier is read only while the constructor
 * builds the components, so a later setIdentifier call does not change the panel already shown.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ExpandableInfoPanel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.plaf.ELOColors;

import javax.swing.border.MatteBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateFormatQuickInfoPanel extends ConfigurationPanel {

	private static final long serialVersionUID = 44397115176975731L;
	
	private final static Log log = LogFactory.getLog(DateFormatQuickInfoPanel.class);
	private Workspace workspace;
	private NewOptionsDialog optionsDialog;
	private String identifier;
	private CellConstraints cc = new CellConstraints();
	
	public DateFormatQuickInfoPanel(Workspace workspace, NewOptionsDialog optionsDialog, String identifier) {
		super("0dlu, fill:default:grow, 0dlu", "0dlu, default, 0dlu");
		this.workspace = workspace;
		this.optionsDialog = optionsDialog;
		this.identifier = identifier;
		createComponents();
	}

	public void createComponents() {
		log.debug("called");
		ExpandableInfoPanel infoPanel = new ExpandableInfoPanel(identifier, optionsDialog);
		// All four insets are zero, so this border draws no line and adds no space.
		infoPanel.setBorder(new MatteBorder(0, 0, 0, 0, ELOColors.borderField));
		add(infoPanel, cc.xy(2, 2));
	}
	

	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getHelpIDString() {
		return "Options-View";
	}

	@Override
	public void loadWorkspaceOption() throws RemoteException {
		log.debug("called");
		// Passes a new Options object, built from the workspace connection info, to the dialog
		// instead of keeping it in this panel.
		optionsDialog.setLocalOptions(new Options(workspace.getConnectionInfo()));
	}

}
