/*
 * Opens the element observation overview dialog once and brings it to front on later calls.
 * clearElementObservOverviewDlg drops the reference, so the next execute builds a new dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.observation.ElementObservOverviewDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctElementObservationOverview extends AbstractFunction
{
	private static final Log log = LogFactory.getLog(FctElementObservationOverview.class);
	
	private ElementObservOverviewDialog elemObservOverviewDlg;

	public FctElementObservationOverview(Workspace workspace) 
	{
		super(workspace);
	}

	@Override
	public void execute() throws Exception 
	{
		log.debug("called");

		if(elemObservOverviewDlg==null)
		{
			elemObservOverviewDlg = new ElementObservOverviewDialog(workspace);
			elemObservOverviewDlg.setVisible(true);
		}
		else
		{
			elemObservOverviewDlg.toFront();
		}
	}

	public void clearElementObservOverviewDlg()
	{
		log.debug("called");

		if(elemObservOverviewDlg!=null)
		{
			elemObservOverviewDlg = null;
		}
	}
	
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// The function is always enabled, independent of the selection.
		return true;
	}
}
