/*
 * Adds row-dependent tooltips to the shared table: a row that the helper reports as a milestone
 * version gets a translated milestone text, and a cell in model column 8 shows its own value
 * instead.
 */
package de.brivetor.client.dialogs.versionsdialog;

import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

public class VersionsTable extends EloTable
{
	private static final long serialVersionUID = 8815545497502686301L;

	private final ResourceBundle versionsDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.VersionsPanel"); //$NON-NLS-1$

	private VersionsPanel versionsPanel;

	public VersionsTable(Workspace workspace, boolean recordHistory, VersionsPanel versionsPanel)
	{
		super(workspace, recordHistory);
		this.versionsPanel = versionsPanel;

	}

	/*
	 * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
	 */
	@Override
	public String getToolTipText(MouseEvent event)
	{
		Point p = event.getPoint();
		int row = rowAtPoint(p);
		int col = columnAtPoint(p);
		String tooltipText = null;
		// is this a milestone version?
		boolean isMilestoneVersion = DocVersionSelectionHelper.isMilestoneVersion(versionsPanel, row);
		if (isMilestoneVersion)
		{
			tooltipText = versionsDialogText.getString("MileStoneVersion"); //$NON-NLS-1$
		}
		else
		{
			tooltipText = null;
		}

		// show the physical path (model column 8) as tool tip
		int modelColumn = versionsPanel.getTable().convertColumnIndexToModel(col);
		// The view index is converted to a model index because the view column order can differ
		// from the model's; model column 8 exists only when the user has admin rights (nine
		// columns), so otherwise the milestone text or null stays.
		if (modelColumn == 8)
		{
			Object currValue = getValueAt(row, col);
			if (currValue != null)
			{
				tooltipText = currValue.toString();
			}
		}
		// Null means Swing shows no tooltip.
		return tooltipText;
	}

}
