package de.brivetor.client.workflow.actions;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.FlowIcons;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An action to copy the selected items within the FlowDesignDialog 
 * and directly paste them in the same view.
 *
 */
public class DuplicateNodesAction extends AbstractAction {

	private static final long serialVersionUID = -5084513303108676423L;
	
	private static Log log = LogFactory.getLog(DuplicateNodesAction.class);	
	
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private Workspace workspace;
	private FlowDesignDialog flowDesignDialog;

	
	/**
	 * Default constructor.
	 * 
	 * @param workspace the Workspace of the caller
	 * @param flowDesignDialog the dialog this action belongs to
	 */
	public DuplicateNodesAction(Workspace workspace, FlowDesignDialog flowDesignDialog) {
		super();
		
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
	
		putValue(AbstractAction.NAME, workflowText.getString("DuplicateNodes"));
		putValue(AbstractAction.SMALL_ICON, FlowIcons.getInstance().getIcon("fctIconCopy", 24));
		putValue(AbstractAction.LARGE_ICON_KEY, FlowIcons.getInstance().getIcon("fctIconCopy", 16));
	}

	
	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		duplicateSelectedNodes(event);
	}

	
	/**
	 * Duplicate the currently selected nodes.
	 * 
	 * @param event source action event
	 */
	public void duplicateSelectedNodes(ActionEvent event) {
		log.debug("called");
		
		// call script event
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogDuplicateNodeStart, false);
		// A true result from the start script cancels duplication, and the end event is not
		// raised.
		if(skip){
			return;
		}
		
		// initialize 
		FlowPanel flowPanel = flowDesignDialog.getFlowPanel();
		ArrayList<FlowDisplayItem> selItems = flowPanel.getSelectedItems();
		
		// With no selection nothing is copied, but the end script event is still raised.
		if(selItems != null && selItems.size() > 0){
			// use paste action to copy items within current dialog
			PasteCurrentSelectionAction pasteAction = new PasteCurrentSelectionAction(workspace, flowDesignDialog);
			pasteAction.copySelectedNodesInsideDiagram(selItems, event);
			
			// update bird view
			flowPanel.getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
		}
		
		// call script event
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogDuplicateNodeEnd, false);		
	}
}
