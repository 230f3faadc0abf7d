/*
 * Undoes deletion marks for the selected template versions. Each selected row's ExtendedWFVersion
 * is taken from column 1002 of the panel's sort model and removed from the deletion-marker set
 * that the delete action fills. The table is then told to redraw. Rows that were never marked stay
 * as they are, since removing an absent element from a HashSet has no effect.
 */
package de.brivetor.client.workflow.templateversiondialog.actions;

import de.brivetor.client.dialogs.versionsdialog.actions.RestoreDeletedDocumentVersionAction;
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
 * Restore action for workflow template versions that were marked for deletion.
 */
public class RestoreFlowTemplVersionAction extends AbstractAction {

	private static final long serialVersionUID = -2203547686953699878L;

	private static Log log = LogFactory.getLog(RestoreDeletedDocumentVersionAction.class);

    private final ResourceBundle workflowText = 
        ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

    private final ResourceBundle commonText = 
        ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    
    private FlowTemplVersionsPanel flowTemplVersionsPanel;
	
	public RestoreFlowTemplVersionAction(FlowTemplVersionsPanel flowTemplVersionsPanel, 
			boolean showTooltipText) {
		// The name and the tooltip come from two bundles: the restore label from the common texts,
		// the tooltip from the workflow texts.
		putValue(Action.NAME, commonText.getString("TI_RestoreElements"));
		if (showTooltipText) {
			putValue(Action.SHORT_DESCRIPTION, workflowText.getString("TemplateVersionsDialogRestore"));
		}
		putValue(Action.SMALL_ICON, 
				ImageCache.getImageIcon("fctIconRestoreElements", 24));
		putValue(Action.LARGE_ICON_KEY, 
				ImageCache.getImageIcon("fctIconRestoreElements", 16));
		this.flowTemplVersionsPanel = flowTemplVersionsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		
		// The work is done in restoreSelectedVersions, which is protected so a subclass can call
		// or override it.
		restoreSelectedVersions();
	}
	
	/****************************************************************************
	 * Restore removed versions
	 ****************************************************************************/

	protected void restoreSelectedVersions() {
		log.debug("called");
		
		HashSet<ExtendedWFVersion> marker = flowTemplVersionsPanel.getDeletionMarkers();
		
		int[] selRows = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRows();
		for (int row : selRows) {
			ExtendedWFVersion extWfVersion = (ExtendedWFVersion) flowTemplVersionsPanel.getTableSortModel().getValueAt(row, 1002);
			// The object read here must match one that the delete action added; only then does the
			// removal take effect.
			marker.remove(extWfVersion);
		}
		
		// This is fired whether or not any mark was removed.
		flowTemplVersionsPanel.getTableSortModel().fireTableDataChanged();
	}

}
