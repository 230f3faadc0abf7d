/*
 * Edits one boolean option as a row with the set-by panel in column 1, a checkbox in column 3 and
 * an optional quick-info label in column 5. The checkbox starts from the stored value, and each
 * click writes the new value back and then refreshes the set-by panel, so the shared Options
 * object and the set-by row stay in step. The checkbox text comes from the resource key
 * "<identifier>.Name".
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckBoxConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = -3479255401133562882L;

	private static final Log log = LogFactory.getLog(CheckBoxConfigPanel.class);

	private Workspace workspace;

	private Options localOptions;

	private NewOptionsDialog optionsDialog;

	private JCheckBox checkBox;

	private String identifier;

	private ResourceBundle resource;

	private CellConstraints cc = new CellConstraints();

	private AdminSetByPanel adminCheckBoxPanel;

	public CheckBoxConfigPanel(Workspace workspace, Options localOptions,
			NewOptionsDialog optionsDialog, String identifier,
			ResourceBundle resource) {
		super("pref, 5dlu, pref, 5dlu, pref, 5dlu:grow", "2dlu, pref, 2dlu");
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.resource = resource;
		this.identifier = identifier;
		this.optionsDialog = optionsDialog;
		// The set-by panel is created first because the checkbox listener calls
		// adminCheckBoxPanel.updateSetBy.
		createAdminCheckBox();
		createCheckBox();
		createQuickInfo();
	}

	private void createAdminCheckBox() {
		log.debug("called");
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions,
				optionsDialog, identifier);
		add(adminCheckBoxPanel, cc.xy(1, 2));
	}

	private void createCheckBox() {
		log.debug("called");
		checkBox = new JCheckBox();
		checkBox.setText(resource.getString(identifier + ".Name"));
		checkBox.setSelected(localOptions.getBoolean(identifier));
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				log.debug("modified");
				// Writing before updateSetBy lets the set-by panel see the key as user-set and
				// show its reset button.
				localOptions.setBoolean(identifier, checkBox.isSelected());
				adminCheckBoxPanel.updateSetBy();
			}
		});
		checkBox.addKeyListener(optionsDialog);
		add(checkBox, cc.xy(3, 2));
	}

	private void createQuickInfo() {
		log.debug("called");
		// Only ".Info" is checked; once it exists, ".Desc" must exist too, or getString throws a
		// MissingResourceException.
		if (resource.containsKey(identifier + ".Info")) {
			JLabel quickInfo = new QuickInfoLabel(resource.getString(identifier
					+ ".Info"), resource.getString(identifier + ".Desc"));
			add(quickInfo, cc.xy(5, 2));
		}
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getHelpIDString() {
		return "Options-View";
	}

	@Override
	public void loadWorkspaceOption() throws RemoteException {
		// Only the reference changes; the checkbox and the set-by panel keep the values they were
		// built with.
		this.localOptions = new Options(workspace.getConnectionInfo());
	}
}
