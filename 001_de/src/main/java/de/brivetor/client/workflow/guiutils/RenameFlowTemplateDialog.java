package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides the functionality to query the user for the name of a new workflow template as well as to check the user input
 */
public class RenameFlowTemplateDialog extends InputDlg
{
    private static final long   serialVersionUID = -6264882728600369898L;
    private static final Log    log              = LogFactory.getLog(RenameFlowTemplateDialog.class);
    //-------------------------------------------------------------------
	private final ResourceBundle inputDlgText    = ResourceBundle.getBundle("de.brivetor.client.translate.InputDlgText");
	//-------------------------------------------------------------------
	private WorkflowIO           flowIO;
	/**
	 * Names shorter than this are rejected; at 1 an empty name is the only length failure.
	 */
	private int            		 minTemplLength  = 1;
	
	
	/**
	 * @param workspace
	 * @param dlgTitle
	 * @param dlgText
	 * @param defaultValue
	 * @param flowListPanel
	 * @param flowIO
	 */
	public RenameFlowTemplateDialog(Workspace workspace, String dlgTitle, String dlgText, String defaultValue, WorkflowListPanel flowListPanel, WorkflowIO flowIO)
	{
		// The -1 and false arguments go to the base dialog unchanged; their meaning is defined by
		// InputDlg.
		super(workspace, dlgTitle, dlgText, defaultValue, -1, false);
		
		this.flowIO = flowIO;		
		// The base constructor may already call checkUserInput before flowIO is set, which is why
		// that method returns early on a null flowIO.
		checkUserInput(); // initial check to set the OK button correctly
	}    
	
	@Override
	public String getHelpIDString()
	{
		return "RenameFlowTemplateDialog";
	}
	
	@Override
	protected void checkUserInput()	
	{ 
		log.debug("called");
		
	    // Guards the call made from the superclass constructor, when fields of this class are not
	    // yet assigned.
	    if (flowIO == null)
			return;
		
		JTextField inputField     = getInputTextField();
		int        typedNameLen   = inputField.getText().length();
        int        maxTemplLength = workspace.getConnectionInfo().getConst().getWORKFLOW().getLnName();

		// inputText is to short
        try
        {
        	String newTemplName = inputField.getText();

        	boolean minOk = typedNameLen >= minTemplLength;
            // The upper bound is inclusive: with a limit of 30, a 30 character name passes.
            boolean maxOk = typedNameLen <= maxTemplLength;

            if (!minOk)
            {
	            // Length errors use setStatusAndOk, so the OK button follows the error state here.
	            setStatusAndOk(StringUtils.insertParameter(inputDlgText.getString("min_length_error"), minTemplLength), StatusInterface.Status.RED);
	            inputField.setBackground(ELOColors.unfinishedBackground);
	            return;
            }

            if (!maxOk)
            {
	            setStatusAndOk(StringUtils.insertParameter(inputDlgText.getString("max_length_error"), maxTemplLength), StatusInterface.Status.RED);
	            inputField.setBackground(ELOColors.unfinishedBackground);
	            return;
            }    

            // check if the typed name already exists
            if (flowIO.isNameExisting(newTemplName))
            {
	            setStatusAndOk(inputDlgText.getString("FlowTemplateNameExists"), StatusInterface.Status.RED);
	            inputField.setBackground(ELOColors.unfinishedBackground);            	
	            return;
            }	           
            
            // name of the new flow template is valid
	        setStatusAndOk("", StatusInterface.Status.NORMAL);
	        inputField.setBackground(ELOColors.normalBackground);
        }
        catch (Exception exc)
        {
        	log.warn("Exception while checking the new flow template name: ",exc);
        }
	}		
}
