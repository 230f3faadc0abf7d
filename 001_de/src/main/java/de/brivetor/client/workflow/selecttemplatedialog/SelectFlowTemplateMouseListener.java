package de.brivetor.client.workflow.selecttemplatedialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.StartWorkflowHelper;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This MouseListener performs the following actions: 
 * 		- start a new flow with a double mouse click in a row of the flow template list  
 * 		- select the clicked row if the user does a right mouse click
 *
 */
public class SelectFlowTemplateMouseListener implements MouseListener {
	private static Log log = LogFactory.getLog(SelectFlowTemplateMouseListener.class);

	private Workspace workspace;
	private SelectFlowTemplateDialog selFlowTemplDialog;
	private SelectFlowTemplatePanel selFlowTemplPanel;
	private int objId;

	public SelectFlowTemplateMouseListener(Workspace workspace,
			SelectFlowTemplateDialog selFlowTemplDialog, 
			SelectFlowTemplatePanel selFlowTemplPanel, int objId) {
		this.workspace = workspace;
		this.selFlowTemplDialog = selFlowTemplDialog;
		this.selFlowTemplPanel = selFlowTemplPanel;
		this.objId = objId;
	}

	/**
	 * If this listener is informed about a click to the flow template list, it 
	 * reacts depending on the mouse button. 
	 * - Left mouse button with double clicks starts a flow      
	 * - Right mouse button selects the clicked row
	 */
	@Override
	public void mouseClicked(MouseEvent me) {
		log.debug("called");	
		// The listener can be built without a dialog; clicks are then ignored.
		if (this.selFlowTemplDialog == null) {
			log.debug("Select flow template dialog is null, exection will be aborted");
			return;
		}

		// Left mouse button
		if ((me.getButton() == MouseEvent.BUTTON1) && (me.getClickCount() == 2)) { 
			WFDiagram selFlow = selFlowTemplDialog.getSelectedFlow();
			if (selFlow == null) {
				log.debug("No flow template selected, execution will be aborted");
				return;
			}
			
			// Unlike the other listeners, a lock held by the active user is allowed here, and only
			// ids above 0 count as locked.
			int lockId = selFlow.getLockId();
			if(lockId > 0 && lockId != this.workspace.getConnectionInfo().getActiveUserId()) {
				log.debug("The selected flow template ist locked by other user, execution will be aborted");
				return;
			}
			// Any non-empty status, such as a length error, lock message or missing selection,
			// blocks the double click start, matching a disabled OK.
			if(!selFlowTemplDialog.getStatusText().equals("")) {
				log.debug("Illegal workflow name, execution will be aborted");
				return;
			}

			// The name info is saved before the flow is started, because starting the flow reads
			// the flow name from the dialog.
			selFlowTemplDialog.saveFlowNameInfo();
			StartWorkflowHelper.startNewFlowWithSelectedTemplate(this.workspace, selFlowTemplDialog, this.objId);
			this.selFlowTemplDialog.saveUsedTemplateAndCloseDialog();
		}
		
		// Right mouse button
		if (me.getButton() == MouseEvent.BUTTON3) {
			
			@SuppressWarnings("unchecked")
			JList<WFDiagram> flowTemplList = this.selFlowTemplPanel.getFlowTemplateList();
			// Focus is requested so the right click selection behaves like a normal list selection
			// and fires the selection listener.
			flowTemplList.requestFocus();

			// Select the whole item
			int indexToSelect = flowTemplList.locationToIndex(me.getPoint()); 
			// locationToIndex returns the nearest row, so a click below the last item selects the
			// last item.
			flowTemplList.setSelectedIndex(indexToSelect);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) { }

	@Override
	public void mouseReleased(MouseEvent e) { }

	@Override
	public void mouseEntered(MouseEvent e) { }

	@Override
	public void mouseExited(MouseEvent e) { }

} // class SelectFlowTemplateMouseListener
