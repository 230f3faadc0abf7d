/*
 * Shows a row with a label and a reset button for one option key or for a group of keys, but only
 * when isSetByVisible holds; otherwise the panel stays empty, and setByLabel and setByButton stay
 * null. The label text and the label column width come from OptionsDialogHelper, and the label
 * turns bold when the user's own options hold the key. The button removes that user setting and
 * then asks the helper to rebuild the dialog for the currently selected base option. Owning panels
 * call updateSetBy after they write a value, so that the text, font and button visibility follow
 * the options.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;
import de.brivetor.plaf.EloFonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminSetByPanel extends ConfigurationPanel {
	private static final long serialVersionUID = -4384083768300353522L;

	private static final Log log = LogFactory.getLog(AdminSetByPanel.class);

	private final ResourceBundle optionsDlgText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NewEditOptions");

	private Workspace workspace;

	private Options localOptions;

	private NewOptionsDialog optionsDialog;

	private EloPanel panel;

	private CloseButton setByButton;

	private JLabel setByLabel;

	/**
	 * Set only by the single-key constructor. updateSetBy picks its branch by whichever of
	 * identifier and identifierArray is non-null, and it checks identifier first.
	 */
	private String identifier = null;

	private String[] identifierArray = null;

	private CellConstraints cc = new CellConstraints();

	public AdminSetByPanel(Workspace workspace, Options localOptions,
			NewOptionsDialog optionsDialog, String identifier) {
		// One column and one row: the inner row panel is placed whole into cell 1,1.
		super("default", "default");
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.identifier = identifier;
		this.optionsDialog = optionsDialog;
		createSetByPanel();
	}

	public AdminSetByPanel(Workspace workspace, Options localOptions,
			NewOptionsDialog optionsDialog, String[] identifierArray) {
		super("default", "default");
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.identifierArray = identifierArray;
		this.optionsDialog = optionsDialog;
		createArraySetByPanel();
	}

	/**
	 * The column spec is margin, label, gap, button, margin. For example, len 120 gives
	 * "5dlu,120dlu, 5dlu, 10dlu, 5dlu", with the label in column 2 and the button in column 4.
	 */
	private void createSetByPanel() {
		if (isSetByVisible()) {
			int len = OptionsDialogHelper.getSetByTextLength(workspace,
					localOptions);
			panel = new EloPanel("5dlu," + len + "dlu, 5dlu, 10dlu, 5dlu",
					"default");
			String labelText = OptionsDialogHelper.getSetByText(workspace,
					localOptions, identifier);
			setByLabel = new JLabel(labelText);
			setByLabel.setToolTipText(labelText);
			panel.add(setByLabel, cc.xy(2, 1));
			createSetByButton();
			setByButton.addActionListener(createSetByButtonActionListener());
			panel.add(setByButton, cc.xy(4, 1));
			// The button starts hidden in createSetByButton, so it becomes visible only here, when
			// the key is set in the user options.
			if (localOptions.setByUserOptions(identifier)) {
				setByLabel.setFont(EloFonts.BOLD);
				setByButton.setVisible(localOptions.setByUserOptions(identifier));
			} else {
				setByLabel.setFont(EloFonts.DEFAULT);
			}
			add(panel, cc.xy(1, 1));
		}
	}

	private void createSetByButton() {
		setByButton = new CloseButton();
		setByButton.setToolTipText(optionsDlgText
				.getString("ResetOptionsButton_Tooltip"));
		setByButton.setBorderPainted(false);
		// The dialog also listens for keys, so keystrokes while the button has focus reach the
		// dialog.
		setByButton.addKeyListener(optionsDialog);
		setByButton.setVisible(false);
	}

	/**
	 * Same layout as createSetByPanel, but the text is derived for the whole key group, and the
	 * group counts as user-set when isArrayAvailable finds at least one key.
	 */
	private void createArraySetByPanel() {
		if (isSetByVisible()) {
			int len = OptionsDialogHelper.getSetByTextLength(workspace,
					localOptions);
			panel = new EloPanel("5dlu," + len + "dlu, 5dlu, 10dlu, 5dlu",
					"default");
			String labelText = OptionsDialogHelper.getSetByText(workspace,
					localOptions, identifierArray);
			setByLabel = new JLabel(labelText);
			setByLabel.setToolTipText(labelText);
			panel.add(setByLabel, cc.xy(2, 1));
			createSetByButton();
			setByButton.addActionListener(createArraySetByButtonActionListener());
			panel.add(setByButton, cc.xy(4, 1));
			if (isArrayAvailable(identifierArray)) {
				setByLabel.setFont(EloFonts.BOLD);
				setByButton.setVisible(isArrayAvailable(identifierArray));
			} else {
				setByLabel.setFont(EloFonts.DEFAULT);
			}
			add(panel, cc.xy(1, 1));
		}
	}

	/**
	 * Acts only when the key is currently user-set: it removes the key, refreshes this row, and
	 * then rebuilds the dialog for the entry selected in the base options list.
	 */
	private ActionListener createSetByButtonActionListener() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				log.debug("modified");
				if (localOptions.setByUserOptions(identifier)) {
					localOptions.removeKey(identifier);
					updateSetBy();
					OptionsDialogHelper.updateOptionsdialog(workspace,
							optionsDialog, localOptions, optionsDlgText,
							optionsDialog.getBaseOptionsList()
									.getSelectedValue());
				}
			}
		};
	}

	/**
	 * When any key of the group is user-set, all keys are removed and the dialog is rebuilt.
	 * Otherwise each key not yet in the option list is added, and keys already present are left as
	 * they are.
	 */
	private ActionListener createArraySetByButtonActionListener() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				log.debug("modified");
				if (isArrayAvailable(identifierArray)) {
					for (int i = 0; i < identifierArray.length; i++) {
						localOptions.removeKey(identifierArray[i]);
					}
					OptionsDialogHelper.updateOptionsdialog(workspace,
							optionsDialog, localOptions, optionsDlgText,
							optionsDialog.getBaseOptionsList()
									.getSelectedValue());
				} else {
					for (int i = 0; i < identifierArray.length; i++) {
						if (!localOptions.getOptionList().containsKey(
								identifierArray[i])) {
							localOptions.addKey(identifierArray[i]);
						}
					}
				}
			}
		};
	}

	public void updateSetBy() {
		// Without this guard the null label and button would be dereferenced, because they are
		// only built when the row is visible.
		if (isSetByVisible()) {
			if (identifier != null) {
				setByButton.setVisible(localOptions.setByUserOptions(identifier));
				String text = OptionsDialogHelper.getSetByText(workspace,
						localOptions, identifier);
				setByLabel.setText(text);
				setByLabel.setToolTipText(text);
				if (localOptions.setByUserOptions(identifier)) {
					setByLabel.setFont(EloFonts.BOLD);
				} else {
					setByLabel.setFont(EloFonts.DEFAULT);
				}
			}else
				if(identifierArray != null){
					setByButton.setVisible(isArrayAvailable(identifierArray));
					String text = OptionsDialogHelper.getSetByText(workspace,
							localOptions, identifierArray);
					setByLabel.setText(text);
					setByLabel.setToolTipText(text);
					if (isArrayAvailable(identifierArray)) {
						setByLabel.setFont(EloFonts.BOLD);
					} else {
						setByLabel.setFont(EloFonts.DEFAULT);
					}
				}
		}
	}

	public boolean isSetByVisible() {

		// True only when the dialog is in admin mode and the edited options belong to a user other
		// than the active connection user.
		return (optionsDialog.isAdmin()) && (localOptions.getUserId() != workspace.getConnectionInfo()
				.getActiveUserId());
	}

	/**
	 * Stops at the first user-set key. For keys {a, b} with only b set, it checks a, then returns
	 * true at b. A null or empty array gives false.
	 */
	public boolean isArrayAvailable(String[] identifierArray) {
		if (identifierArray != null) {
			for (int i = 0; i < identifierArray.length; i++) {
				if (localOptions.setByUserOptions(identifierArray[i])) {
					return true;
				}
			}
		}
		return false;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Only the field changes; the row shows the new key after the next updateSetBy.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getHelpIDString() {
		return "Options-View";
	}

	@Override
	public void loadWorkspaceOption() throws RemoteException {
		// Replaces this panel's reference only; the label and button keep their state until
		// updateSetBy runs.
		this.localOptions = new Options(workspace.getConnectionInfo());
	}
}
