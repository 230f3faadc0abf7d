package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowConfirmDialog;
import de.brivetor.client.workflow.FlowConfirmPanel;
import de.brivetor.ix.client.WFNode;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class provides the functionalities that are used to check the length of the user input for the edited workflow node
 * 
 */
public class WorkflowNodeDocumentListener implements DocumentListener
{
    private static Log                       log                   = LogFactory.getLog(WorkflowNodeDocumentListener.class);
    private final ResourceBundle             indexDialogText       = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
    //--------------------------------------------------------------------
	private Workspace                        workspace;	
	private FlowConfirmDialog                flowConfirmDlg;
	private FlowConfirmPanel                 flowConfirmPanel;
	//--------------------------------------------------------------------
	private final int                        MIN_NAME_LENGTH        = 1;
	/**
	 * Overwritten in the constructor with the server limits; the initial 1 is never used for
	 * checks.
	 */
	private int                              MAX_NAME_LENGTH        = 1;
	private int                              MAX_COMMENT_LENGTH     = 1;
	//--------------------------------------------------------------------


	public WorkflowNodeDocumentListener(Workspace currWorkspace, FlowConfirmDialog flowConfirmDlg)
	{
		workspace                 = currWorkspace;		
		this.flowConfirmDlg       = flowConfirmDlg;
		MAX_NAME_LENGTH           = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE().getLnName();
		MAX_COMMENT_LENGTH        = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE().getLnComment();
	}
    
    @Override
    public  void changedUpdate(DocumentEvent e) 
    {
		log.debug("called");
		
		// Read on each event because the panel can be replaced or not yet exist; with no panel,
		// edits are ignored.
		flowConfirmPanel = flowConfirmDlg.getFlowConfirmPanel();
		if (flowConfirmPanel != null)
		{
			// Checks stop at the first failure, so only one error message is shown and the normal
			// state is set only when all pass.
			boolean nodeNameLegal = checkNodeName();
            if (!nodeNameLegal)
            	return;
            
            boolean nodeCommentLegal = checkNodeComment();
            if (!nodeCommentLegal)
            	return;
			
            setNormalDialogState();
		}
    }
    
    /**
     * Checks if the user input for the name of the current node is valid (regarding the length)
     * @return true if the user input for the current node name is valid
     */
    private boolean checkNodeName()
    {
    	log.debug("called");
    	
		// check the text length
		JTextField nodeNameField  = flowConfirmPanel.getNodeNameField();
		int        currNameLength = nodeNameField.getText().length();
        
		// inputText is to short
		boolean currNameLegal = true;
		if (currNameLength < MIN_NAME_LENGTH)
		{
			flowConfirmDlg.setStatus(StringUtils.insertParameter(indexDialogText.getString("ToShort"), MIN_NAME_LENGTH), StatusInterface.Status.RED);
			currNameLegal = false;
		}
				
		// input text is to long
		if (currNameLength > MAX_NAME_LENGTH)
		{
			flowConfirmDlg.setStatus(StringUtils.insertParameter(indexDialogText.getString("ToLong"), MAX_NAME_LENGTH), StatusInterface.Status.RED);
			currNameLegal = false;
		}

		if (currNameLegal)
			nodeNameField.setBackground(ELOColors.normalBackground);
		else
		{
			nodeNameField.setBackground(ELOColors.unfinishedBackground);
			
			setSuccessorComponentsEnabled(false);
		}
		
		return currNameLegal;
    }   
    
    /**
     * Checks if the user input for the comment of the current node is valid (regarding the length)
     * @return true if the user input for the current node comment is valid
     */
    private boolean checkNodeComment()
    {
    	log.debug("called");
    	
    	JTextArea nodeCommentArea   = flowConfirmPanel.getNodeCommenTextArea();
    	int       currCommentLength = nodeCommentArea.getText().length();
    	boolean   nodeCommentLegal  = true;
        
		// There is no minimum, so an empty comment is valid.
		if (currCommentLength > MAX_COMMENT_LENGTH)
		{
			flowConfirmDlg.setStatus(StringUtils.insertParameter(indexDialogText.getString("ToLong"), MAX_COMMENT_LENGTH), StatusInterface.Status.RED);
			nodeCommentArea.setBackground(ELOColors.unfinishedBackground);	
			
			setSuccessorComponentsEnabled(false);
			
			nodeCommentLegal = false;
		}
		else
			nodeCommentArea.setBackground(ELOColors.normalBackground);
		
		return nodeCommentLegal;
    }

    /**
     * After all of the other checking methods returned with no errors the dialogs status is set to NORMAL
     */
    private void setNormalDialogState()
    {
    	log.debug("called");
    	
		flowConfirmDlg.setStatus("", StatusInterface.Status.NORMAL);
		flowConfirmPanel.getNodeNameField().setBackground(ELOColors.normalBackground);
		flowConfirmPanel.getNodeCommenTextArea().setBackground(ELOColors.normalBackground);
		setSuccessorComponentsEnabled(true);		
    }

    /**
     * Enables or disables the list and the button which can be used to select the successor of the current node, according to the param.
     * Additionally this method also checks if the ok button should be enabled.
     * @param enabled            : true to enable the successor components, false to disable
     */
    private void setSuccessorComponentsEnabled(boolean enabled)
    {
    	log.debug("enabled="+enabled);
    	
		JButton              successorButton = flowConfirmPanel.getSuccessorButton();
		// The successor buttons follow the check result before the list and OK button are updated.
		flowConfirmDlg.enableSuccessorButtons(enabled);
		
		JList<WFNode>        successorList   = flowConfirmPanel.getSuccessorList();
		if (successorList != null)
		{
		   successorList.setEnabled(enabled);
		   // With the list present and checks passing, OK is enabled only when a successor is
		   // selected.
		   if (enabled)
			flowConfirmDlg.getButtonOk().setEnabled(successorList.getSelectedIndex() > -1 && enabled);
		}
		
		// a failed check always disables the ok button
		if (!enabled)
			flowConfirmDlg.getButtonOk().setEnabled(false);
		else
			if (successorButton == null && successorList == null)
				flowConfirmDlg.getButtonOk().setEnabled(true);
    }

    @Override
    public void insertUpdate(DocumentEvent e) 
    {
    	log.debug("called");
    	
    	// Insert and remove run the same full validation as attribute changes.
    	changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) 
    {
    	log.debug("called");
    	
        changedUpdate(e);
    }
}
