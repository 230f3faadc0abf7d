package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows one option as radio buttons, one per "|"-separated entry after the first in ".List";
 * button i stores the integer i.
 */
public class RadioButtonConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = -545645132331845581L;
	
	private static final Log log = LogFactory.getLog(RadioButtonConfigPanel.class);
	
	/** current workspace */
	private Workspace workspace;

	/** user settings */
	private Options localOptions;

	/** options dialog instance */
	private NewOptionsDialog optionsDialog;

	/** radio button including ActionListener and ActionCommand */
	private JRadioButton[] radioButtons;

	/** radio button group */
	private ButtonGroup bgroup;

	/** identifier of option in dialog */
	private String identifier;

	/** ResourceBundle */
	private ResourceBundle resource;

	/** JLabel including quick info tooltip */
	private JLabel infoIcon;

	/** panel for admin settings */
	private AdminSetByPanel adminCheckBoxPanel;
	private CellConstraints cc = new CellConstraints();
	private String[] radioButtonText;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 *            current workspace
	 * @param localOptions
	 *            Options
	 * @param optionsDialog
	 *            instance of OptionsDiaolog
	 * @param identifier
	 *            label of configurable element to retrieve name, tooltip etc
	 *            from resources
	 * @param resource
	 *            resource bundle with options descriptions
	 */
	public RadioButtonConfigPanel(Workspace workspace, Options localOptions,
			NewOptionsDialog optionsDialog, String identifier,
			ResourceBundle resource) {

		this.workspace = workspace;
		this.localOptions = localOptions;
		this.resource = resource;
		this.identifier = identifier;
		this.optionsDialog = optionsDialog;

		// infoIcon must exist before either layout path, since both add it to the panel.
		createQuickInfo();
		// This identifier is laid out on a single line; every other option gets one row per
		// choice.
		if (identifier.equals("EloJ.I.OcrMode")) {
			createRadioButtonSingleLine();
		} else {
			// Rows 2 and 4 hold the caption and the first button, and each extra choice adds a gap
			// and a row; e.g. ".List" with 4 fields gives 3 buttons in rows 4, 6 and 8. This
			// counts all fields, so one trailing row stays empty.
			StringBuilder rowSpec = new StringBuilder(" 2dlu, pref, 3dlu, pref");
			int options = resource.getString(identifier + ".List").split("\\|").length;
			for (int i = 1; i < options; i++) {
				rowSpec.append(", 2dlu, pref");
			}
			setLayout("pref, 5dlu, 10dlu, pref:grow, fill:default:grow, 5dlu", rowSpec.toString());
			createRadioButtonPanel();
			createRadioButton();
		}

		// Added last, in column 1 of row 2, for both layouts.
		createAdminCheckBox();
	}

	/**
	 * Creates admin checkbox
	 */
	private void createAdminCheckBox() {
		log.debug("called");

		// admin checkbox
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions,
				optionsDialog, identifier);
		add(adminCheckBoxPanel, cc.xy(1, 2));
	}

	/**
	 * Creates a button for each radio button transferred with radio button name
	 * and action command (value to store in backend) with ActionListeners to
	 * report changes to option dialog
	 */
	private void createRadioButton() {
		log.debug("called");

		bgroup = new ButtonGroup();

		radioButtonText = resource.getString(identifier + ".List").split("\\|");

		// Field 0 of ".List" is not a choice, so there is one button fewer than there are fields.
		radioButtons = new JRadioButton[radioButtonText.length - 1];

		for (int i = 0; i < radioButtonText.length - 1; i++) {
			// Only the button whose index equals the stored value starts selected; a value outside
			// 0 to n-1 leaves none selected.
			if (localOptions.getInteger(identifier) == i) {
				radioButtons[i] = new JRadioButton(radioButtonText[i + 1], true);
			} else {
				radioButtons[i] = new JRadioButton(radioButtonText[i + 1], false);
			}
			radioButtons[i].setActionCommand(Integer.toString(i));
			bgroup.add(radioButtons[i]);
			radioButtons[i].addActionListener(createSiliceActionListener());
			radioButtons[i].addKeyListener(optionsDialog);
			// Button i goes in row 2i + 4, matching the rows built in the constructor.
			add(radioButtons[i], cc.xy(4, (i + 1) * 2 + 2));
		}
	}

	private ActionListener createSiliceActionListener() {
		log.debug("called");

		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				log.debug("modified");
				AbstractButton selectedButton = (AbstractButton) actionEvent.getSource();
				// Stores the action command, the button's index, as the option value.
				localOptions.setInteger(identifier, Integer.parseInt(selectedButton.getActionCommand()));
				adminCheckBoxPanel.updateSetBy();
			}
		};
	}

	/**
	 * Creates a EloPanel for the RadioButtons
	 */
	private void createRadioButtonPanel() {
		log.debug("called");

		EloPanel panel = new EloPanel("pref, 5dlu, pref:grow", "pref");
		panel.setOpaque(false);
		panel.add(new JLabel(resource.getString(identifier + ".Name")), cc.xy(1, 1));
		panel.add(infoIcon, cc.xy(3, 1));
		add(panel, cc.xyw(3, 2, 3, CellConstraints.LEFT, CellConstraints.CENTER));
	}

	/**
	 * Creates a button for each radio button transferred with radio button name
	 * and action command (value to store in backend) with ActionListeners to
	 * report changes to option dialog
	 */
	private void createRadioButtonSingleLine() {
		log.debug("called");

		// Two 65dlu columns for the buttons; a third choice would land in the growing column at 7
		// + i.
		setLayout("pref, 5dlu, pref, 5dlu, pref, 5dlu,  65dlu, 65dlu, 5dlu:grow ", " 5dlu, pref, 5dlu ");

		ActionListener sliceActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				log.debug("modified");
				AbstractButton selectedButton = (AbstractButton) actionEvent.getSource();
				localOptions.setInteger(identifier, Integer.parseInt(selectedButton.getActionCommand()));
				adminCheckBoxPanel.updateSetBy();
			}
		};

		add(new JLabel(resource.getString(identifier + ".Name")), cc.xy(3, 2));

		bgroup = new ButtonGroup();

		radioButtonText = resource.getString(identifier + ".List").split("\\|");

		radioButtons = new JRadioButton[radioButtonText.length - 1];

		for (int i = 0; i < radioButtonText.length - 1; i++) {
			if (localOptions.getInteger(identifier) == i) {
				radioButtons[i] = new JRadioButton(radioButtonText[i + 1], true);
			} else {
				radioButtons[i] = new JRadioButton(radioButtonText[i + 1], false);
			}
			radioButtons[i].setActionCommand(Integer.toString(i));
			bgroup.add(radioButtons[i]);
			radioButtons[i].addActionListener(sliceActionListener);
			radioButtons[i].addKeyListener(optionsDialog);
			add(radioButtons[i], cc.xy(7 + i, 2));
		}
		add(infoIcon, cc.xy(5, 2));
	}

	/**
	 * Create QuickInfo icon for the Label which displays the additional info
	 */
	private void createQuickInfo() {
		log.debug("called");

		if (resource.containsKey(identifier + ".Info")) {
			infoIcon = new QuickInfoLabel(resource.getString(identifier + ".Info"), resource.getString(identifier + ".Desc"));
		} else {
			infoIcon = new JLabel();
		}
	}

	/***************************************************************************/
	/****************************** public methods *****************************/
	/***************************************************************************/

	/**
	 * Gets the identifier
	 * 
	 * @return identifier
	 */
	public String getIdentifier() {
		return identifier;
	}
	
	/****************************************************************************/
	/**************************** Override methods *******************************/
	/****************************************************************************/

	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getHelpIDString() {
		return "OptionsDialog";
	}

	@Override
	public void loadWorkspaceOption() throws RemoteException {
		// Replaces the options reference but does not update the button selection.
		localOptions = new Options(workspace.getConnectionInfo());
	}

}

// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
