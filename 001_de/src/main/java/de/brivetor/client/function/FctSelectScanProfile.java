package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.toolbar.ProfileSelectionBox;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;

/**
 * This provides a selection box, where the user can select a scan-profile.
 * The box is shown directly in the Ribbon.
 *
 * This implements a RibbonComponentInterface-function.
 *
 */
public class FctSelectScanProfile extends AbstractFunction implements RibbonComponentInterface {


	private ProfileSelectionBox profileSelectionBox;


	public FctSelectScanProfile(Workspace workspace) {
		super(workspace);
		// The selection box is created once here and the same instance is handed to the ribbon
		// every time.
		profileSelectionBox = new ProfileSelectionBox(workspace);
	}

	@Override
	public void execute() throws Exception {
		/*nothing to do...*/
	}

	@Override
	public void execute(Object scanProfileModel) {
		// The argument must be a ScanProfileModel or null, otherwise the cast throws.
		workspace.setSelectedScanProfile((ScanProfileModel) scanProfileModel);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isOnlyRibbon() {
		// The function exists only as a ribbon component.
		return true;
	}

	@Override
	public RibbonSwingWrapper<?> getRibbonComponent() {
		return profileSelectionBox;
	}

}
