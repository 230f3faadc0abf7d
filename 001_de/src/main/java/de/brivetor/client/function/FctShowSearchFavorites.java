/*
 * Sidebar function whose two execute methods do nothing; only its enablement rule, which ties it
 * to the search view, has an effect.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

/**
 * Both the plain execute and the selection-based execute required by SidebarFunctionInterface are
 * empty, so invoking either changes nothing.
 */
public class FctShowSearchFavorites extends AbstractFunction implements
        SidebarFunctionInterface {

	public FctShowSearchFavorites(Workspace workspace) {
		super(workspace);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.function.AbstractFunction#execute()
	 */
	@Override
	public void execute() throws Exception {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.function.basic.SidebarFunctionInterface#execute(de.brivetor.
	 * client.guiutil.SelectionInfo,
	 * de.brivetor.client.function.basic.SelectionData,
	 * de.brivetor.client.function.basic.ViewController)
	 */
	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData,
	        ViewController viewController) throws Exception {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.function.basic.Enablable#isEnabled(de.brivetor.client.guiutil.
	 * SelectionInfo)
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Enabled only while the selection reports the search view, regardless of what else is
		// selected.
		return selection.isSearchView();
	}

}
