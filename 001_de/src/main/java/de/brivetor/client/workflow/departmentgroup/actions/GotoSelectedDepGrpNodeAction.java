/*
 * Provides the "go to" action of the department group panel, which highlights in the workflow
 * diagram the nodes whose links are chosen in that panel. When triggered, it first clears the
 * parent dialog's status line and then replaces the flow panel's selection with those nodes. Any
 * failure is logged and never shown to the user.
 */
package de.brivetor.client.workflow.departmentgroup.actions;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.departmentgroup.DepartmentGroupPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Selects the workflow node which is linked in the department group dialog
 * 
 *
 */
public class GotoSelectedDepGrpNodeAction extends AbstractAction {

	private static final long serialVersionUID = 4773421238196649234L;

	private static final Log log = LogFactory.getLog(GotoSelectedDepGrpNodeAction.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$

	private FlowDesignDialog flowDesignDialog;

	private DepartmentGroupPanel departmentGroupPanel;

	public GotoSelectedDepGrpNodeAction(FlowDesignDialog flowDesignDialog, DepartmentGroupPanel departmentGroupPanel, boolean showTooltipText) {

		this.flowDesignDialog = flowDesignDialog;
		this.departmentGroupPanel = departmentGroupPanel;

		// The button label comes from the shared CommonText bundle. Only the tooltip comes from
		// the Workflow bundle, and it is set only when showTooltipText is true.
		putValue(NAME, commonText.getString("GotoButtonLabel")); //$NON-NLS-1$

		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, workflowText.getString("GotoLinkTooltip")); //$NON-NLS-1$

		putValue(SMALL_ICON, ImageCache.getImageIcon("iconGoto", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconGoto", 16));

	}

	@Override
	public void actionPerformed(final ActionEvent event) {

		log.debug("called");
		
		// An empty NORMAL status removes any message left over from an earlier action in the
		// dialog.
		departmentGroupPanel.getParentDialog().setStatus("", StatusInterface.Status.NORMAL);
		gotoSelectedLink();

	}

	/**
	 * Public so the jump can be triggered without an ActionEvent, and without resetting the status
	 * line.
	 */
	public void gotoSelectedLink() {

		log.debug("called");

		try {

			List<FlowDisplayItem> selectedNodeLinks = departmentGroupPanel.getSelectedNodeLinks();
			// The existing selection is cleared first, so afterwards exactly the chosen links are
			// selected instead of being added to older ones.
			flowDesignDialog.getFlowPanel().clearSelection();

			for (FlowDisplayItem item : selectedNodeLinks) {

				flowDesignDialog.getFlowPanel().setSelection(item, true, false);
			}
		} catch (Exception exc) {

			// If an exception occurs after clearSelection, the flow panel is left with an empty or
			// partly built selection.
			log.warn("Exception while showing the selected workflow node: ", exc);
		}
	}
}
