/*
 * Non-modal, always-on-top dialog that gathers flow nodes into one department group. Pressing Add
 * takes the nodes selected in the flow panel and passes each to the panel, which fills linksToAdd;
 * removals in the panel fill linksToRemove. The nodes are changed only on OK, when saveChanges
 * gives the pending additions a new group id, resets removed nodes to 0 and signals a change on
 * the flow panel. While the dialog is open it is registered with the flow design dialog, which is
 * disabled. OK, Abort and closing the window undo that registration and re-enable it.
 */
package de.brivetor.client.workflow.departmentgroup;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.WFNode;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DepartmentGroupDialog extends ELODialog {
	  private static final long serialVersionUID = -7578961372631986782L;
	  
	  /** My Panel */
	  private DepartmentGroupPanel panel;
	  
	  /** the Flow design dialog */
	  private FlowDesignDialog flowDesignDialog;
	  
	  /** display items to add */
	  private ArrayList<FlowDisplayItem> linksToAdd = new ArrayList<FlowDisplayItem>();
	  
	  /** display items to remove */
	  private ArrayList<FlowDisplayItem> linksToRemove = new ArrayList<FlowDisplayItem>();
	    
	  /** to get text from */
	  private final ResourceBundle wfDlgText =
	        ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	  
	  /** Log */
	  private static Log log = LogFactory.getLog(DepartmentGroupDialog.class);

	  /*
	   * Konstruktor
	   */
	  
	  
	  public DepartmentGroupDialog(Workspace workspace, FlowDesignDialog flowDesdlg) {
	    super(workspace, ELODialog.DialogSize.SMALL);
	    
	    // Registers this dialog with the flow design dialog and disables that dialog until the
	    // undo steps in the OK/Abort branches or the window listener run.
	    flowDesdlg.setDepartmentGroupDialog(this);
	    flowDesdlg.setEnabledForDepartmentDialog(false);	
	    
	    this.flowDesignDialog = flowDesdlg;
	    setTitle(wfDlgText.getString("DepartmentgroupTitle"));
	    setModal(false);
	    setAlwaysOnTop(true);
	    
	    panel = new DepartmentGroupPanel(workspace, this, flowDesdlg);
	    panel.addActionListener(this);
	    setWorkPanel(panel);

	    // Covers closing the window directly, which passes through neither the OK nor the Abort
	    // branch.
	    this.addWindowListener(new WindowAdapter() {
	      @Override
	      public void windowClosed(WindowEvent e) {
	        super.windowClosed(e);
	        flowDesdlg.setDepartmentGroupDialog(null);
	        flowDesdlg.setEnabledForDepartmentDialog(true);
	      }
	    });
	  }
	   
	  public boolean addLink(FlowDisplayItem node) {
		  return panel.addLink(node);
	  }
	  
	  private void saveChanges() {
		log.debug("called");

		// The id is computed before any node is changed, from the groups already stored in the
		// node map.
		int departmentGrpId = this.getDepartmentGroupId();
		  
		// An item queued both ways is dropped from the additions, and its node is always reset to
		// group 0.
		for (FlowDisplayItem item : linksToRemove) {
			if (linksToAdd.contains(item)) {
				linksToAdd.remove(item);
			}
			
			item.getNode().setDepartmentGroup(0);
		}
		
		// A single remaining addition gets group 0 rather than a new id, so no one-node group is
		// created. Example: existing ids 2 and 5 give 6, and three nodes to add all get 6, while
		// one node to add gets 0.
		if (linksToAdd.size() == 1) {
			departmentGrpId = 0;
		}
		
		for (FlowDisplayItem item : linksToAdd) {
			item.getNode().setDepartmentGroup(departmentGrpId);
		}
		// Signals the flow panel that its node data changed after the group ids were written.
		flowDesignDialog.getFlowPanel().triggerChange();
	  }
	 
	  /**
	   * Sucht die höchste in der bestehenden Node Map vergebene Departmentgruppen-Id
	   * und liefert diese um 1 erhöht. Ist bisher noch keine Id vergeben, wird 1 geliefert.
	   * @return die nächste freie Departmentgruppen-Id
	   */
	  private int getDepartmentGroupId() {
		  int newid = 0;
		  
		  log.debug("called");
		  Map<WFNode,FlowDisplayItem> nodeMap = flowDesignDialog.getFlowPanel().getFlowViewPanel().getNodeMap();
		  for (FlowDisplayItem item : nodeMap.values()) {
			  int id = item.getNode().getDepartmentGroup();
			  if ((id != 0) && (id > newid)) {
				  newid = id;
			  }
		  }
		  // Example: the stored groups 3 and 7 give 8, and a map with only 0 values gives 1.
		  return newid + 1;
	  }
	  
	  /*
	   * send here the actions from the buttons (OK, Abort, Help), but also buttons from the panel.
	   * (non-Javadoc)
	   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	   */
	  
	  @Override
	  public void actionPerformed(ActionEvent actionEvent) {
	    log.debug("called");
	    
	    Object source = actionEvent.getSource();
	    // The Add button is wired to this listener by panel.addActionListener, and every other
	    // source is resolved through checkButton.
	    if (source == panel.getAddButton()) {
	    	ArrayList<FlowDisplayItem> selectedNodes;
	    	selectedNodes = this.flowDesignDialog.getFlowPanel().getSelectedItems();
	    	if (selectedNodes.isEmpty()) {
	    		setStatus(this.wfDlgText.getString("WarningNoNodesSelected"), StatusInterface.Status.YELLOW); 
	    	}
	    	else {
	    		for (int i = 0; i < selectedNodes.size(); i++) {

	    			FlowDisplayItem node = selectedNodes.get(i);
	    			// A node that already has a group is rejected unless it is queued for removal;
	    			// re-adding it makes the panel take it back out of linksToRemove.
	    			if ((node.getNode().getDepartmentGroup() != 0) && 
	    				(!this.getLinksToRemove().contains(node))) {
	    				// auf diesem Node ist bereits eine Departmentgruppe definiert !!
	    				log.debug("node not added because already in list");
	    				setStatus(this.wfDlgText.getString("WarningNodeAlreadyAdded"), StatusInterface.Status.YELLOW);
	    			}
	    			else {
	    				// The status line is rewritten for every node, so after several nodes it
	    				// shows only the result for the last one.
	    				boolean linkAdded = addLink(node);
	    				if (!linkAdded) {
	    					setStatus(this.wfDlgText.getString("WarningNodeNotAdded"), StatusInterface.Status.YELLOW);
	    				}
	    				else {
	    					// Ausloeser: link added
	    					setStatus("", StatusInterface.Status.NORMAL);
	    				} 
	    			}
	    		}
	    	}
	    }
	    else {
	    	
	    	switch (checkButton(source)) {
	    	// Abort leaves both pending lists unapplied, so no node is changed.
	    	case ABORT:
	    		log.debug("ABORT");
	    		setVisible(false);
	    		flowDesignDialog.setDepartmentGroupDialog(null); 
	    		flowDesignDialog.setEnabledForDepartmentDialog(true); 
	    		
	    		break;
	    	case OK:{
	    		// Applies the changes before the dialog is hidden and unregistered from the flow
	    		// design dialog.
	    		saveChanges();
	    		setVisible(false);
	    		flowDesignDialog.setDepartmentGroupDialog(null);

	    		flowDesignDialog.setEnabledForDepartmentDialog(true);
	    		break;
	    	}
	    	default:
	    		log.error("unexpected button");
	    		break;
	    	}
	    }
	  }
	    // getter 
	    
	  protected ArrayList<FlowDisplayItem> getLinksToAdd() {
		  return linksToAdd;
	  }
	  
	  protected ArrayList<FlowDisplayItem> getLinksToRemove() {
		  return linksToRemove;
	  }
	  
	  protected boolean willBeAdded(FlowDisplayItem item) {
		  return this.linksToAdd.contains(item);
	  }
	  
	  protected boolean willBeDeleted(FlowDisplayItem item) {
		  return this.linksToRemove.contains(item);
	  }
	  
	  @Override
	  public String getHelpIDString() {
	    return "DepartmentGroupDialog";
	  }	   

	}
