/*
 * Provides the "remove link" action of the department group panel. When triggered, it clears the
 * parent dialog's status line, asks the panel to remove the selected links, and then clears the
 * panel's selection. The label and icon are always set, while the tooltip is optional.
 */
package de.brivetor.client.workflow.departmentgroup.actions;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.workflow.departmentgroup.DepartmentGroupPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Removes departmentgroup from selected link in the department group dialog
 * 
 * 
 */
public class RemoveSelectedDepGrpNodeAction extends AbstractAction {

	private static final long serialVersionUID = -3951872319181989097L;

	private static final Log log = LogFactory.getLog(RemoveSelectedDepGrpNodeAction.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$

	private DepartmentGroupPanel departmentGroupPanel;

	public RemoveSelectedDepGrpNodeAction(DepartmentGroupPanel departmentGroupPanel, boolean showTooltipText) {

		this.departmentGroupPanel = departmentGroupPanel;

		putValue(NAME, workflowText.getString("RemoveLink")); //$NON-NLS-1$

		// The tooltip is added only when the caller asks for it, and its text comes from the
		// RemoveLinkTooltip key.
		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, workflowText.getString("RemoveLinkTooltip")); //$NON-NLS-1$

		putValue(SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));

	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		log.debug("called");
		
		// Resets the status line so that an earlier warning does not stay visible after the
		// removal.
		departmentGroupPanel.getParentDialog().setStatus("", StatusInterface.Status.NORMAL);
		removeSelectedLinks();
	}

	/**
	 * Public so the panel can run the removal directly, without an event and without resetting the
	 * status line.
	 */
	public void removeSelectedLinks() {

		log.debug("called");

		departmentGroupPanel.removeSelectedLinks();
		// The selection is cleared only after removeSelectedLinks has run.
		departmentGroupPanel.clearSelection();
	}
}
