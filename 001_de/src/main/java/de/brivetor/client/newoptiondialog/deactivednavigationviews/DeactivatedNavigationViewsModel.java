/*
 * Holds five "view deactivated" flags and converts them to and from the
 * "EloJ.S.DeactivatedNavigationViews" option, a '#'-separated list of booleans. loadOptions reads
 * the local options, loadWorkspace reads the workspace options, and storeOptions writes back to
 * the local options only. The constructor loads right away, so a new model already reflects the
 * local options. A sixth flag is written as a constant false, and getMyViewDeactivated returns
 * false.
 */
package de.brivetor.client.newoptiondialog.deactivednavigationviews;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.DeactivatedViewsHelper;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeactivatedNavigationViewsModel {

	private static final Log log = LogFactory.getLog(DeactivatedNavigationViewsModel.class);

	private Workspace workspace;
	private Options localOptions;

	private boolean intrayViewDeactivated = false;
	private boolean clipboardViewDeactivated = false;
	private boolean appointmentViewDeactivated = false;
	private boolean checkoutViewDeactivated = false;
	private boolean searchViewDeactivated = false;

	public DeactivatedNavigationViewsModel(Workspace workspace, Options options) {
		this.workspace = workspace;
		this.localOptions = options;

		// Only the workspace is checked; loadOptions then reads localOptions immediately.
		Validate.notNull(workspace, "Workspace must not be null");
		loadOptions();
	}

	public void loadOptions() {
		log.debug("called");
		String deactViewsString = localOptions.getString("EloJ.S.DeactivatedNavigationViews");

		// An invalid string resets every flag to false, which means all views are enabled.
		if (!(DeactivatedViewsHelper.isValid(deactViewsString))) {
			setValues(false, false, false, false, false, false);
			return;
		}

		String[] split = deactViewsString.split("#");

		// Fewer than five fields logs a warning and returns without touching the flags, so the
		// previous values stay; for example "true#false" changes nothing.
		if (split.length < 5) {
			log.warn("corrupted deactivated views observer configuration : " + deactViewsString);
			return;
		}

		setReadedValues(split);
	}

	public void loadWorkspace() {
		log.debug("called");
		// Same parsing as loadOptions, but from the workspace's current options instead of the
		// local copy.
		String deactViewsString = workspace.getConnectionInfo().getOptions().getString("EloJ.S.DeactivatedNavigationViews");

		if (!(DeactivatedViewsHelper.isValid(deactViewsString))) {
			setValues(false, false, false, false, false, false);
			return;
		}

		String[] split = deactViewsString.split("#");

		if (split.length < 5) {
			log.warn("corrupted deactivated views observer configuration : " + deactViewsString);
			return;
		}

		setReadedValues(split);
	}

	public void storeOptions() {
		log.debug("called");
		// Field order is intray, clipboard, appointment, checkout, search, then a constant false.
		// With only search deactivated the result is "false#false#false#false#true#false".
		StringBuffer deactViewsConfig = new StringBuffer();

		String separator = "#";

		deactViewsConfig.append(intrayViewDeactivated).append(separator);
		deactViewsConfig.append(clipboardViewDeactivated).append(separator);
		deactViewsConfig.append(appointmentViewDeactivated).append(separator);
		deactViewsConfig.append(checkoutViewDeactivated).append(separator);
		deactViewsConfig.append(searchViewDeactivated).append(separator);
		deactViewsConfig.append(false);

		localOptions.setString("EloJ.S.DeactivatedNavigationViews", deactViewsConfig.toString());
	}

	private void setReadedValues(String[] split) {
		log.debug("called");
		// parseBoolean yields true only for "true", ignoring case; any other text counts as false.
		// The sixth field is never read.
		boolean intrayViewDeact = Boolean.parseBoolean(split[0]);
		boolean clipViewDeact = Boolean.parseBoolean(split[1]);
		boolean appViewDeact = Boolean.parseBoolean(split[2]);
		boolean checkoutViewDeact = Boolean.parseBoolean(split[3]);
		boolean searchViewDeact = Boolean.parseBoolean(split[4]);
		boolean myEloViewDeact = false;

		setValues(intrayViewDeact, clipViewDeact, appViewDeact, checkoutViewDeact, searchViewDeact, myEloViewDeact);
	}

	/**
	 * Overwrites all five flags in memory only; storeOptions must follow to persist them.
	 */
	protected void setValues(boolean intrayViewDeact, boolean clipViewDeact, boolean appViewDeactivated, boolean checkoutViewDeact, boolean searchViewDeact,
			boolean myEloViewDeact) {
		log.debug("called");
		intrayViewDeactivated = intrayViewDeact;
		clipboardViewDeactivated = clipViewDeact;
		appointmentViewDeactivated = appViewDeactivated;
		checkoutViewDeactivated = checkoutViewDeact;
		searchViewDeactivated = searchViewDeact;
	}

	protected boolean getIntrayViewDeactivated() {
		return intrayViewDeactivated;
	}

	protected boolean getClipboardViewDeactivated() {
		return clipboardViewDeactivated;
	}

	protected boolean getAppointViewDeactivated() {
		return appointmentViewDeactivated;
	}

	protected boolean getCheckoutViewDeactivated() {
		return checkoutViewDeactivated;
	}

	protected boolean getSearchViewDeactivated() {
		return searchViewDeactivated;
	}

	protected boolean getMyViewDeactivated() {
		return false;
	}
}
