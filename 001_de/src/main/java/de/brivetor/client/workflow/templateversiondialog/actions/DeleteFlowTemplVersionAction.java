/*
 * Marks the selected template versions for deletion without removing anything. Each selected row's
 * ExtendedWFVersion is read from column 1002 of the sort model and added to the panel's
 * deletion-marker set. The table is then told that its data changed, so the marks are redrawn.
 */
package de.brivetor.client.workflow.templateversiondialog.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.workflow.templateversiondialog.ExtendedWFVersion;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsPanel;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Delete action for workflow template versions, real delete is not performed here!
 * The selected versions are only marked for deletion.
 */
public class DeleteFlowTemplVersionAction extends AbstractAction {

	private static final long serialVersionUID = 5705796708334092065L;

	private static Log log = LogFactory.getLog(DeleteFlowTemplVersionAction.class);

    private final ResourceBundle workflowText = 
        ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private final ResourceBundle versionsDialogText =
        ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
	
	private FlowTemplVersionsPanel flowTemplVersionsPanel;

	public DeleteFlowTemplVersionAction(FlowTemplVersionsPanel flowTemplVersionsPanel, 
			boolean showTooltipText) {
		putValue(Action.NAME, versionsDialogText.getString("Delete"));
		// The tooltip is set only when the caller asks for it.
		if (showTooltipText) {
			putValue(Action.SHORT_DESCRIPTION, workflowText.getString("TemplateVersionsDialogDelete"));
		}
		putValue(Action.SMALL_ICON, 
				ImageCache.getImageIcon("iconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, 
				ImageCache.getImageIcon("iconDelete", 16));
		this.flowTemplVersionsPanel = flowTemplVersionsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");

		// Marks are added to the set returned by the panel. Because it is a HashSet, a version
		// that is already marked is not added a second time.
		HashSet<ExtendedWFVersion> marker = flowTemplVersionsPanel.getDeletionMarkers();
		
		int[] selRows = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRows();
		for (int row : selRows) {
			ExtendedWFVersion extWfVersion = (ExtendedWFVersion) flowTemplVersionsPanel.getTableSortModel().getValueAt(row, 1002);
			marker.add(extWfVersion);
		}
		
		// This runs even when no row is selected; in that case the loop adds nothing.
		flowTemplVersionsPanel.getTableSortModel().fireTableDataChanged();
	}

}
