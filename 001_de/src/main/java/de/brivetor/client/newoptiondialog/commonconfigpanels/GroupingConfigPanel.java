/*
 * Lays out an option group: a header label from the group's ".Name" resource, then one row per
 * child identifier, each holding that child's configuration panel. A child's AdminSetByPanel is
 * moved into the group's first column so those markers line up. Reload requests go to the stored
 * child panels in creation order.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.helper.OptionsTreeHelper;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class GroupingConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = 3268052069021757350L;
	
	private String[] children;
	private ConfigurationPanel[] childPanels;
	private String identifier;

	public GroupingConfigPanel(Workspace workspace, NewOptionsDialog optionsDialog,
			Options localOptions, ResourceBundle optionsDlgText,
			String identifier) {
		this.identifier = identifier;
		children = OptionsTreeHelper.getGroupContent(this.identifier);
		childPanels = new ConfigurationPanel[children.length];
		// One header row plus one growing row per child; two children give "default,
		// fill:default:grow, fill:default:grow".
		StringBuffer layout = new StringBuffer("default");
		for (int row = 0; row < children.length; ++row) {
			layout.append(", fill:default:grow");
		}
		setLayout("pref, 5dlu, 5dlu, fill:default:grow", layout.toString());

		CellConstraints cc = new CellConstraints();

		add(new JLabel(optionsDlgText.getString(this.identifier+".Name")), cc.xyw(3, 1, 2));

		int i = 0;
		for (String childIdentifier : children) {
			// create sub-component and add it
			ConfigurationPanel childConfPanel = OptionsTreeHelper.getConfigurationPanel(
					workspace, optionsDialog, localOptions, optionsDlgText, childIdentifier);
			childPanels[i] = childConfPanel;
			
			for(int r=0; r < childConfPanel.getComponentCount(); r++) {
				Component childComponent = childConfPanel.getComponent(r);
				if(childComponent instanceof AdminSetByPanel) {
					// The loop stops right after removal because removing shifts later indices;
					// only the first such panel per child moves.
					childConfPanel.remove(childComponent);
					add(childComponent, cc.xy(1, i+2));
					break;
				}
			}
			// Row i + 2, since row 1 holds the header.
			add(childConfPanel, cc.xy(4, i + 2));
			++i;
		}
	}

	@Override
	public void setIdentifier(String identifier) {
		// The header and child panels built from the old identifier are not rebuilt.
		this.identifier = identifier;

	}

	@Override
	public String getHelpIDString() {
		return "OptionsDialog";
	}

	@Override
	public void loadWorkspaceOption() throws RemoteException {
		// reload signals to our children
		for (ConfigurationPanel configurationPanel : childPanels) {
			configurationPanel.loadWorkspaceOption();
		}
		
	}

}

// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
