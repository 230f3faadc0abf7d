/*
 * Table sub-panel of SettingsPanel. It holds buttons for functions 93 and 142, labelled with their
 * ribbon texts, in rows 1 and 3. The buttons come from the parent's createButton with toolbar
 * false, so they get ribbon disabled icons and tooltips. A click runs the function on the parent's
 * current target. A button whose function is not created is skipped, and its row stays empty.
 */
package de.brivetor.client.guiutil.displaysettings;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * {@link EloPanel} containing various actions on table displays, e.g. restore,
 * export etc.
 */
public class TableSettings extends EloPanel {

	private static final long serialVersionUID = -4822351055421198506L;
	private SettingsPanel settingsParent;

	/**
	 * The parent must be set before build, because build calls its createButton.
	 */
	public TableSettings(SettingsPanel parent) {
		super("pref:grow", "pref, 2dlu, pref");
		this.settingsParent = parent;
		build();
	}

	private void build() {
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		RibbonFactory ribbonFactory = workspace.getRibbon().getFactory();

		AbstractButton restoreButton = settingsParent.createButton(93,
				new JButton(), false);
		if (restoreButton != null) {
			restoreButton.setText(ribbonFactory.getRibbonText(93));
			add(restoreButton, CC.xy(1, 1));
		}
		AbstractButton exportButton = settingsParent.createButton(142,
				new JButton(), false);
		if (exportButton != null) {
			exportButton.setText(ribbonFactory.getRibbonText(142));
			add(exportButton, CC.xy(1, 3));
		}
	}

}
