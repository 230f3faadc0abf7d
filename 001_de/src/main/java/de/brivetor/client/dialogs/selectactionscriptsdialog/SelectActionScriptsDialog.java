package de.brivetor.client.dialogs.selectactionscriptsdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog to select the required action script
 *
 */
public class SelectActionScriptsDialog extends ELODialog 
{
	private static final long serialVersionUID = -3788094706762768260L;

	private static Log log = LogFactory.getLog(SelectActionScriptsDialog.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
		
	private SelectActionScriptsPanel selActionScriptsPanel;
	
	public SelectActionScriptsDialog(Workspace workspace, FlowDesignDialog flowDesignDlg, JTextField actionScriptsField)
	{
		super(workspace, ELODialog.DialogSize.NORMAL);
		
		setTitle(workflowText.getString("SelectActionScriptsDialogTitel"));
		selActionScriptsPanel = new SelectActionScriptsPanel(this, workspace, flowDesignDlg, actionScriptsField);
	    getWorkPanel().add(this.selActionScriptsPanel, BorderLayout.CENTER);

		// OK stays disabled until the list selection listener sees a selected index.
		getButtonOk().setEnabled(false);
	}
	
	@Override
	public String getHelpIDString()
	{
		// The help ID lacks the letter t of "Scripts"; it must match the key registered in the
		// help system, so do not correct it here alone.
		return "SelectActionScripsDialog";
	}
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		log.debug("called");

		Object source= ae.getSource();
		
		// Only ABORT and OK are handled; any other button is logged as an error and ignored.
		switch (checkButton(source))
    	{
    	case ABORT:
    		log.debug("ABORT");
    		// Abort only hides the dialog and leaves the text field unchanged.
    		this.setVisible(false);
    		break;
    		
    	case OK:
    		log.debug("OK");
    		// The panel hides the dialog itself after adding, including when nothing new was
    		// selected.
    		selActionScriptsPanel.addSelectedScripsInDesigner();
    		break;
    		
    	default:
    		log.error("unexpected button");
    		break;
    	}
	}
	
	   /**
     * Gets something like a remote control for this dialog. It's a map
     * that allows setting and reading fields an toggle buttons.
     * @return Remote control object
     */
    @Override
    public SelectActionScriptsDialog.RemoteControl getRemoteControl()
    {
		return new SelectActionScriptsDialog.RemoteControl();
    }

    /**
     * Inner class implementing a remote control for the <code>SelectActionScriptsDialog</code>
     */
    public class RemoteControl extends ELODialog.RemoteControl
    {
		/**
		 * Being an inner class, the remote control works on the panel of the dialog that created
		 * it.
		 */
		public RemoteControl()
		{
			super();
		}

    	/** 
    	 * Selects the action script with the given index
    	 * 
    	 * @param scriptNumber number in the list starting at 0!
    	 */
    	public void selectActionScript(int scriptNumber)
    	{
    		// The index goes straight to the list; a value outside the list range is handled by
    		// the list, not checked here.
    		selActionScriptsPanel.selectActionScript(scriptNumber);
    	}
    	
    	/**
    	 * Selects the action script with the given name,
    	 * if there is no script with the given name, nothing happens
    	 * 
    	 * @param scriptName name of the action script
    	 */
    	public void selectActionScript(String scriptName)
    	{
    		selActionScriptsPanel.selectActionScript(scriptName);
    	}
    	
    	/**
    	 * Number of available action scripts
    	 * 
    	 * @return number of action scripts
    	 */
    	public int getActionScriptCount()
    	{
    		return selActionScriptsPanel.getActionScriptCount();
    	}
    	
    	/**
    	 * Gets the indices of the selected action scripts
    	 * 
    	 * @return indices of the selected action scripts
    	 */
    	public int[] getSelectedActionScriptIndices()
    	{
    		log.debug("called");
    		return selActionScriptsPanel.getSelectedActionScriptIndices();
    	}
    	
    	/**
    	 * Gets the names of the selected action scripts which are not contained
    	 * in the designer already
    	 * 
    	 * @return names of the selected action scripts which are not contained in the designer already
    	 */
    	public String getSelectedUniqueActionScripts()
    	{
    		log.debug("called");
    		// The result is a single string with names separated by spaces, not an array.
    		return selActionScriptsPanel.getSelectedUniqueActionScripts();
    	}
    }
}
