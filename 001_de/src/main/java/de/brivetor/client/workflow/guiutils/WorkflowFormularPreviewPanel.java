package de.brivetor.client.workflow.guiutils;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.FormularPanelMessageHandler;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the components used to show the formular of a workflow. Thereby the parent of this panel can choose if the workflow
 * formular should be shown within the browser or within an IE component
 */
public class WorkflowFormularPreviewPanel extends EloPanel
{
    private static final long               serialVersionUID         = -337062139573818147L;
	private static final Log                log                      = LogFactory.getLog(WorkflowFormularPreviewPanel.class);
    //------------------------------------------------------------------------
    private final ResourceBundle			workflowText             = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");;
	//------------------------------------------------------------------------
    private Workspace                       workspace;
    private ELODialog                       parentDialog;
    private JLabel                          messageLabel;
    private BrowserComponent                browserComponent         = null;
    private InternetExplorerComponent       ieComponent              = null;
    private CellConstraints                 cc                       = new CellConstraints();
    /**
     * Both the browser layout and the message layout have a single growing cell, so every child is
     * added at cell 1,1.
     */
    private FormLayout                      browserComponentLayout   = new FormLayout("fill:default:grow", "fill:default:grow"); // x times resized, y time resized
    private FormLayout                      messageLabelLayout       = new FormLayout("center:default:grow", "fill:default:grow");
    private final String                    HTML_START               = "<html><h3>";
    private final String                    HTML_END                 = "</h3></html>";
    //------------------------------------------------------------------------
    
    
    public WorkflowFormularPreviewPanel(Workspace workspace, ELODialog parentDialog)
    {
    	this.workspace    = workspace;
    	this.parentDialog = parentDialog;
    	
    	setLayout(messageLabelLayout);
    	// The parent dialog listens to keys on this panel so its key handling still works while
    	// the panel has focus.
    	addKeyListener(parentDialog);
    }
    
    /**
     * @return a label to be shown if a workflow is selected and if the formular field is empty
     */
    private JLabel getMessageLabel(boolean workflowSelected)
    {
    	log.debug("workflowSelected="+workflowSelected);
    	
		// The label is created once and reused; clearCurrentContent relies on it existing after
		// the first call here.
		if (messageLabel == null)
		{
			messageLabel = new JLabel();
			messageLabel.addKeyListener(parentDialog);
		}

		String message = "";
		
		if (workflowSelected) // a workflow was selected, but it has no node with a form spec
			message = HTML_START + workflowText.getString("NoFormWorkflow") + HTML_END;
		else
			message = HTML_START + workflowText.getString("NoWorkflowSelected") + HTML_END;
		
		messageLabel.setText(message);
	
		return messageLabel;
    }
    
    /**
     * @return the browser component used to show the workflow formulars within the browser
     * @throws Exception 
     */
    private BrowserComponent getBrowserComponent() throws Exception
	{
    	log.debug("called");
    	
		// Created lazily and kept, so later previews reuse the same browser instance and message
		// handler.
		if (browserComponent == null)
		{
		    FormularPanelMessageHandler formPanelMessageHandler = new FormularPanelMessageHandler(workspace, null, CONSTANTS.BROWSER_COMPONENT_NAME.FORMULAR_PREVIEW.toString());
		    browserComponent = new BrowserComponent(workspace,  parentDialog, true, formPanelMessageHandler);	    
		}
		
		return browserComponent;
	}
    
    /**
     * @return the IE component used to show the workflow formulars within Lotus Notes (only used when the current client is a Lotus Notes client)
     */
    private InternetExplorerComponent getIEComponent() 
    {
    	log.debug("called");
    	
		if (ieComponent == null)
		{
		    ieComponent = new InternetExplorerComponent(workspace, parentDialog, true);		    
		}

		return ieComponent;
	}
        
    /**
     * tries to show the workflow formular within the current IE component or within the browser depending on the current client
     * @param flowDiagram
     * @throws Exception
     */
    public void showFormularOfWorkflow(WFDiagram flowDiagram) throws Exception
    {
    	log.debug("called");
    	
    	// Like the other paths this removes the current content before the label is added.
    	if (flowDiagram == null)
    	{
    		log.debug("no active workflow selected");
			removeAll();
			setLayout(messageLabelLayout);
			add(getMessageLabel(false), cc.xy(1,1));
			return;
    	}
    	
	    WFNode[] nodes = flowDiagram.getNodes();
	    
	    // An empty diagram leaves the current content unchanged rather than showing a message.
	    if (nodes == null || nodes.length < 1)
	    {
	    	log.debug("flow diagram has no nodes, execution will be aborted");
	    	return;
	    }
	    	
		// workflow is selected (and has at least one node); now display the formular of the first node within the formular panel
	    showFormularInComponent(flowDiagram);
	}
    
    /**
     * Determines according to the current client if a browser or the IE component should be used to show the workflow formular. If the
     * currently selected workflow has a formular defined it is shown within the proper component
     * @param flowDiagram
     * @throws Exception
     */
	private void showFormularInComponent(WFDiagram flowDiagram) throws Exception
	{
    	log.debug("called");
    	
		// Only the first node's form spec decides whether the workflow counts as a form workflow;
		// the caller has already ensured at least one node exists.
		String formWorkflowDef = flowDiagram.getNodes()[0].getFormSpec(); // formular definition of the first node of the workflow

		removeAll();
		
    	if (FormWorkflowHelper.isFormWorkflow(formWorkflowDef))
		{
		    setLayout(browserComponentLayout);
			// On a Notes client the form is loaded into the IE component, which addBrowserComponent
			// then shows instead of the browser component.
			FormWorkflowHelper.showFormularOfWorkflow(workspace, flowDiagram, getBrowserComponent(),
					workspace.isNotesClient() ? getIEComponent() : null, workflowText);
			addBrowserComponent();
		}
		else // no formular is defined for the current workflow
		{
			setLayout(messageLabelLayout);
			add(getMessageLabel(true), cc.xy(1,1));
		}
	}
	
	private void addBrowserComponent() throws Exception
	{
    	log.debug("called");
    	
	    // The component is added in a later event queue pass, after layout and form loading, and
	    // is followed by validate and repaint so it appears.
	    SwingUtilities.invokeLater(new Runnable() 
	  	{
			
			@Override
			public void run() 
			{
				if (getLayout() != browserComponentLayout) // another content was shown in the meantime
					return;
				try 
				{
					// if the current client is a notes client, an IE component should be used to show the formular of the currently selected workflow
					if (workspace.isNotesClient())
				      add(getIEComponent(), cc.xy(1,1));
					else // we are not in notes client; use a browser component to show the workflow formular
					  add(getBrowserComponent(), cc.xy(1,1));
						  
					validate();
					repaint();
				} 
				catch (Exception exc) 
				{
					// The exception is logged and shown as the caller shows its own failures.
					log.warn("Exception while creating the browser component", exc);
					MessageDialog.showException(workspace, exc, "ShowWorkflowFormularErrorTitel", "ShowWorkflowFormularErrorText");
				}
			}
		});
	}
	
	/**
	 * Replaces the current content by the message that no workflow is selected
	 */
	public void clearCurrentContent()
	{
		log.debug("called");
		
		int currNoComp = getComponentCount();
		// With no children yet the method returns without creating the message label.
		if (currNoComp < 1) // no content is shown within the formular panel 
			return;
		
		Component currComponent = getComponent(0);
		// If the first child is already the message label, only its text is replaced below.
		if (currComponent instanceof JLabel == false) // currently no message label is shown within the formular panel
		{
			removeAll();
			setLayout(messageLabelLayout);
			add(getMessageLabel(false), cc.xy(1,1));
		}
				
		// Safe to dereference here: either the label was just created above, or the first child is
		// a label, which only getMessageLabel adds.
		messageLabel.setText(HTML_START + workflowText.getString("NoWorkflowSelected") + HTML_END);
	}

}
