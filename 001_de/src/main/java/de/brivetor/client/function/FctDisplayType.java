/*
 * Switches the folder preview or the active navigation view to one fixed display type, with one
 * instance per display type acting as a toggle. Each method finds its target from whether the
 * selection was in the preview. The type is changed on a clone of the target's setting, which is
 * then stored back. isEnabled reports whether the target supports the type, and isSelected whether
 * it is already shown.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySetting.DISPLAY_TYPE;
import de.brivetor.client.navigation.DisplaySettingsSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This ToggleFunction provides support for toggling different displaySettings
 * used by the currently active NavigationView or a folderPreview.
 * It requires a Workspace and a DISPLAY_TYPE to toggle.
 */
public class FctDisplayType extends AbstractFunction implements ToggleFunctionInterface {
	private static final Log log = LogFactory.getLog(FctDisplayType.class);

	/**
	 * The display type this instance applies and reports on; set once in the constructor.
	 */
	private DISPLAY_TYPE displayType;

	public FctDisplayType(Workspace workspace, DisplaySetting.DISPLAY_TYPE displayType) {
		super(workspace);
		this.displayType = displayType;
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		DisplaySettingsSupport settingsTarget;
		if (workspace.getLastSelectionInfo().isPreviewSelection()) {
			settingsTarget = workspace.getView().getDocumentPanel().getFolderPreview();
		} else {
			settingsTarget = workspace.getNavigationBar().getActive();
		}
		// If no target is found, nothing changes and no error is raised.
		if (settingsTarget != null) {
			DisplaySetting displaySetting = settingsTarget.getDisplaySetting().clone();
			displaySetting.setDisplayType(displayType);
			settingsTarget.setDisplaySetting(displaySetting);
		}
	}

	@Override
	public void execute(Object parameter) throws Exception {
		// Applies the type to a target given by the caller instead of one chosen by selection;
		// null or any other object throws.
		if (parameter instanceof DisplaySettingsSupport) {
			DisplaySetting displaySetting = ((DisplaySettingsSupport) parameter).getDisplaySetting().clone();
			displaySetting.setDisplayType(displayType);
			((DisplaySettingsSupport) parameter).setDisplaySetting(displaySetting);
		} else {
			throw new Exception("wrong parameter");
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		DISPLAY_TYPE[] availableTypes = null;
		DisplaySettingsSupport settingsTarget;
		if (selection.isPreviewSelection()) {
			settingsTarget = workspace.getView().getDocumentPanel().getFolderPreview();
		} else {
			settingsTarget = workspace.getNavigationBar().getActive();
		}
		if (settingsTarget != null) {
			availableTypes = settingsTarget.getSupportedDisplayTypes();
		}
		// A missing target or a null list of supported types both lead to false.
		if (availableTypes != null) {
			for (DISPLAY_TYPE dtype : availableTypes) {
				if (dtype == displayType) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isSelected() {
		DisplaySettingsSupport settingsTarget;
		if (workspace.getLastSelectionInfo().isPreviewSelection()) {
			settingsTarget = workspace.getView().getDocumentPanel().getFolderPreview();
		} else {
			settingsTarget = workspace.getNavigationBar().getActive();
		}
		if (settingsTarget != null) {
			// True only when the target currently shows exactly this instance's type; without a
			// target the toggle reads as unselected.
			return settingsTarget.getDisplaySetting().getDisplayType() == displayType;
		} else {
			return false;
		}
	}

}
