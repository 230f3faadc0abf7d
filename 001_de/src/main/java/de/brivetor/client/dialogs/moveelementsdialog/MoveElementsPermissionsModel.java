package de.brivetor.client.dialogs.moveelementsdialog;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * model for a permissions options panel of documents copying and moving
 * 
 * 
 */
public class MoveElementsPermissionsModel {

	private static final Log log = LogFactory.getLog(MoveElementsPermissionsModel.class);
	private Options localOptions;
	private int applyPermissionsOption;
	private boolean showAskDialog;

	/**
	 * Create the model object for the panel
	 * 
	 * @param workspace
	 */
	public MoveElementsPermissionsModel(Workspace workspace, Options options) {
		localOptions = options;
		// localOptions is assigned before validation, but the null check still runs before
		// loadOptions() uses it.
		Validate.notNull(workspace, "Workspace must not be null");
		Validate.notNull(options, "Options must not be null");
		loadOptions();
	}

	/**
	 * Load from the users option the values for the moveelementspermissioin
	 * options panel
	 */
	public void loadOptions() {
		log.debug("called");
		String moveElemPermissConfig = MoveElementsPermissionsHelper.getPermissionsOption(localOptions);
		String[] optionParts = moveElemPermissConfig.split("#");
		// getPermissionsOption already replaces invalid values with the default, so this is a
		// second guard. When it triggers, the fields keep their Java defaults of 0 and false.
		if (optionParts.length != MoveElementsPermissionsHelper.OPTIONS_PARTS_COUNT) {
			log.warn("corrupted move element permission configuration : "
					+ moveElemPermissConfig);
			return;
		}
		setReadedValues(optionParts);
	}

	/**
	 * Set the values that was read from the option
	 * 
	 * @param optionParts the string array, that contains all values of the
	 *            option
	 */
	private void setReadedValues(String[] optionParts) {
		log.debug("called");
		String currApplPermissOption = optionParts[MoveElementsPermissionsHelper.APPLY_PERMISS_OPTION_POSITION];
		// A non-numeric first part throws NumberFormatException here.
		int currApplPermissOptionValue = Integer.parseInt(currApplPermissOption);
		String currShowAskDialogOption = optionParts[MoveElementsPermissionsHelper.SHOW_ASK_DIALOG_OPTION_POSITION];
		// Boolean.parseBoolean gives false for anything other than "true" in any case, so a
		// malformed second part turns the ask dialog off.
		boolean currShowAskDialogValue = Boolean.parseBoolean(currShowAskDialogOption);
		setValues(currApplPermissOptionValue, currShowAskDialogValue);
	}

	/**
	 * Set the values for the apply for option and the show ask dialog option
	 * 
	 * @param applyPermissionsOption
	 * @param showAskDialog
	 */
	public void setValues(int applyPermissionsOption, boolean showAskDialog) {
		log.debug("applyPermissionsOption=" + applyPermissionsOption
				+ ", showAskDialog=" + showAskDialog);
		this.applyPermissionsOption = applyPermissionsOption;
		this.showAskDialog = showAskDialog;
	}

	/**
	 * Write the current values into the moveElemPermissConfiguration option
	 */
	public void storeOptions() {
		log.debug("called");
		// This writes the format "number#bool", for example 2 and true give "2#true", which
		// matches what the helper parses.
		StringBuffer moveElemPermissConfig = new StringBuffer();
		String separator = "#";
		moveElemPermissConfig.append(applyPermissionsOption).append(separator);
		moveElemPermissConfig.append(showAskDialog);
		localOptions.setString("EloJ.S.MoveElemPermissConfiguration",moveElemPermissConfig.toString());
	}

	/**
	 * Get the current value of applyPermissionsOption
	 * 
	 * @return the applyPermissionsOption value
	 */
	public int getApplyForPermissionsOption() {
		return applyPermissionsOption;
	}

	/**
	 * Get the current value of showAskDialog
	 * 
	 * @return the showAskDialog value
	 */
	public boolean getShowAskDialogOption() {
		return showAskDialog;
	}
}
