package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.IntegerSpinner;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntegerSpinnerConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = -4861745642653324109L;
	
	private static final Log log = LogFactory.getLog(IntegerSpinnerConfigPanel.class);
	
	// resource bundles
	private final ResourceBundle optionValues = ResourceBundle
			.getBundle("de.brivetor.client.resources.OptionValues");
	private final ResourceBundle indexDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");
	
	/** current workspace */
	private Workspace workspace;

	/** User settings */
	private Options localOptions;

	/** options dialog instance */
	private NewOptionsDialog optionsDialog;

	/** spinner with integer value */
	private IntegerSpinner integerSpinner;

	/** label to be connected to spinner */
	private JLabel integerSpinnerLabel;

	/** identifier of spinner for options in dialog */
	private String identifier;

	/** panel for admin settings */
	private AdminSetByPanel adminCheckBoxPanel;
	private ResourceBundle resource;

	private CellConstraints cc = new CellConstraints();
	/**
	 * MIN_VALUE_POSITION and MAX_VALUE_POSITION are indexes into the ".List" entry split on "|",
	 * not bounds. The defaults 1 and 2000 in createIntegerSpinner are separate literals.
	 */
	private final int MIN_VALUE_POSITION = 1;
	private final int MAX_VALUE_POSITION = 2000;

	/**
	 * Constructor
	 * 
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
	public IntegerSpinnerConfigPanel(Workspace workspace, Options localOptions,
			NewOptionsDialog optionsDialog, String identifier,
			ResourceBundle resource) {
		// Columns 1, 3, 5 and 7 hold the admin panel, label, quick info and spinner; the last
		// column takes the spare width.
		super("pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu:grow", "2dlu, pref, 2dlu");

		this.workspace = workspace;
		this.localOptions = localOptions;
		this.resource = resource;
		this.identifier = identifier;
		this.optionsDialog = optionsDialog;

		createAdminCheckBox();
		// The label must exist before createIntegerSpinner, which calls setLabelFor on it.
		createIntegerSpinnerLabel();
		createIntegerSpinner();
		createQuickInfo();
	}
	
	
	/**
	 * Creates admin checkbox
	 */
	private void createAdminCheckBox() {
		log.debug("called");
		
		// admin checkbox
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
		add(adminCheckBoxPanel, cc.xy(1, 2 ));
	}

	/**
	 * Create Quick Info icon for the Label which displays additional info
	 */
	private void createQuickInfo() {
		log.debug("called");
		
		if (resource.containsKey(identifier + ".Info")) {
			JLabel quickInfo = new QuickInfoLabel(resource.getString(identifier + ".Info"), resource.getString(identifier + ".Desc"));
			add(quickInfo, cc.xy(5, 2));
		}
	}

	/**
	 * Create IntegerSpinner Label
	 */
	private void createIntegerSpinnerLabel() {
		log.debug("called");
		
		integerSpinnerLabel = new JLabel(resource.getString(identifier + ".Name"));
		add(integerSpinnerLabel, cc.xy(3, 2));
	}

	/**
	 * Create IntegerSpinner
	 */
	private void createIntegerSpinner() {
		log.debug("called");
		
		// These bounds apply when OptionValues has no ".List" entry. Otherwise fields 1 and 2 of
		// the "|"-separated entry replace them; e.g. "x|5|60" gives 5 to 60.
		int min = 1, max = 2000;

		if (optionValues.containsKey(identifier + ".List")) {
			// setting min and max value
			String[] values = optionValues.getString(identifier + ".List").split("\\|");
			min = Integer.parseInt(values[MIN_VALUE_POSITION]);
			max = Integer.parseInt(values[2]);
		}
		integerSpinner = new IntegerSpinner(1, min, max);
		integerSpinner.setValue(localOptions.getInteger(identifier));
		integerSpinner.setChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				log.debug("called");

				try {
					// The typed text is checked here, not just the committed value, so
					// out-of-range or unparseable input disables OK and Apply until it is
					// corrected.
					int currentValue = Integer.parseInt(integerSpinner.getCurrentValue());
					if (currentValue >= integerSpinner.getMin() 
							&& currentValue <= integerSpinner.getMax()) {
						localOptions.setInteger(identifier, integerSpinner.getValue());
						setOptionsDialogButtonEnabled(true);
					} else {
						setOptionsDialogButtonEnabled(false);
					}
				} catch (Exception ex) {
					log.debug("unfinished input");
					setOptionsDialogButtonEnabled(false);
				}

				// Runs on every change, valid or not, so the admin marker follows each edit.
				adminCheckBoxPanel.updateSetBy();
			}
		});

		integerSpinner.addKeyListener(optionsDialog);
		integerSpinnerLabel.setLabelFor(integerSpinner);

		add(integerSpinner, cc.xy(7, 2));
	}
	
	/****************************************************************************/
	/**************************** private methods *******************************/
	/****************************************************************************/
	
	/**
	 * Sets button states and status message depending on state of button
	 * 
	 * @param isEnabled
	 *            true if buttons should be enabled false if they should be
	 *            disabled
	 */
	private void setOptionsDialogButtonEnabled(boolean isEnabled) {
		log.debug("called");
		
		optionsDialog.getButtonOk().setEnabled(isEnabled);
		optionsDialog.getButtonThree().setEnabled(isEnabled);
		if (!isEnabled) {
			String text = indexDialogText.getString("UnknownFieldWrong");
			optionsDialog.setStatusAndOk(text, StatusInterface.Status.YELLOW);
		} else {
			optionsDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		}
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
		// Replaces the options reference but does not refresh the spinner, and the change listener
		// keeps writing through this field.
		localOptions = new Options(workspace.getConnectionInfo());
	}
	
}

// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
