/*
 * Swing action that opens the subworkflow behind the first selected node of the design dialog in a
 * new FlowDesignDialog, linked to the current dialog as its parent. The workflow type for the new
 * dialog comes from the node's enter and exit dates: no enter date means template, an exit date
 * means finished, otherwise active. If opening an active subworkflow throws a RemoteException
 * whose parsed type is 5023, it retries once as finished. Any other failure, or a failure of the
 * retry, is logged and shown in an exception dialog.
 */
package de.brivetor.client.workflow.actions;

import byps.RemoteException;

import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.FlowIcons;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for opening a subworkflow
 */
public class OpenSubworkflowAction extends AbstractAction {

	private static final long serialVersionUID = -5084513303108676423L;
	
	private static Log log = LogFactory.getLog(OpenSubworkflowAction.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private Workspace workspace;
	private FlowDesignDialog flowDesignDialog;

	public OpenSubworkflowAction(Workspace workspace,
			FlowDesignDialog flowDesignDialog) {
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
		putValue(Action.NAME, workflowText.getString("ShowSubworkflow"));
		putValue(Action.SMALL_ICON, FlowIcons.getInstance().getIcon("flowSubworkflow", 24));
		putValue(AbstractAction.LARGE_ICON_KEY, FlowIcons.getInstance().getIcon("flowSubworkflow", 16));		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		FlowPanel flowPanel = flowDesignDialog.getFlowPanel();
		ArrayList<FlowDisplayItem> selItems = flowPanel.getSelectedItems();
		// A null or empty selection does nothing; with several nodes selected, only the first one
		// counts.
		if (selItems != null && selItems.size() > 0) {
			// get the first selected node
			WFNode selNode = selItems.get(0).getNode();
			
			// node type 9: subworkflow node
			if (selNode.getType() == 9 && selNode.getSubFlowId() > 0) {
				// determine the workflow type from the enter and exit dates of the node
				boolean isTemplate = StringUtils.isEmpty(selNode.getEnterDateIso())
						|| selNode.getEnterDateIso().equals("000000000000");
				// The mode stays EDIT_ACTIVE for all three types; only the type argument varies.
				FlowDesignDialog.FlowDesignMode mode = FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE;
				WFTypeZ type = null;
				if (isTemplate) {
					type = WFTypeC.TEMPLATE;
				} else {
					// An empty exit date and the twelve-zero string both count as unset. Example:
					// enter date set and exit date "000000000000" gives ACTIVE.
					boolean isFinished = !StringUtils.isEmpty(selNode.getExitDateIso())
							&& !selNode.getExitDateIso().equals("000000000000");
					if (isFinished) {
						type = WFTypeC.FINISHED;
					} else {
						type = WFTypeC.ACTIVE;
					}
				}
	
				// The object id of the current dialog is passed unchanged to the child dialog.
				int objId = flowDesignDialog.getObjId();
				
				try {
					FlowDesignDialog flowDialog = new FlowDesignDialog(workspace, workspace.getConnectionInfo(), mode, selNode.getSubFlowId(), objId, type);
					flowDialog.setParent(flowDesignDialog);
					flowDialog.setVisible(true);			
				} catch (Exception exc) {
					// A nested try is needed because the retry can throw too; without it, an
					// exception from the retry would leave this handler unreported.
					try {
						// an active subworkflow that cannot be found may already be finished
						if (exc instanceof RemoteException
								&& IXExceptionParser.parse(exc.toString()).getExceptionType() == 5023
								&& type == WFTypeC.ACTIVE) {
							type = WFTypeC.FINISHED;
							FlowDesignDialog flowDialog = new FlowDesignDialog(workspace, workspace.getConnectionInfo(), mode, selNode.getSubFlowId(), objId, type);
							flowDialog.setParent(flowDesignDialog);
							flowDialog.setVisible(true);			
						} else {
							log.warn("can't open subworkflow", exc);
							ExceptionDialog.showExceptionDialog(workspace, "ShowSubworkflowErrorTitle", "ShowSubworkflowErrorText", exc);
						}
					} catch (Exception exc2) {
						log.warn("can't open subworkflow", exc2);
						// The log records the retry's exception, while the dialog shows the first
						// one.
						ExceptionDialog.showExceptionDialog(workspace, "ShowSubworkflowErrorTitle", "ShowSubworkflowErrorText", exc);
					}
					
				}
	
			}
	
		}
	}
}
