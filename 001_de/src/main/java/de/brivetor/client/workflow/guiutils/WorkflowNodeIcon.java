/*
 * Holds an image icon together with a GUID string and a description for a workflow node. All three
 * values are set only by the constructor and read back through getters.
 */
package de.brivetor.client.workflow.guiutils;

import javax.swing.ImageIcon;

public class WorkflowNodeIcon 
{
	private ImageIcon nodeIcon;
	private String    nodeIconGuid;
	private String    nodeIconDescript;
	
    /**
     * No argument is checked, so null values are stored and returned as given.
     */
    public WorkflowNodeIcon(ImageIcon nodeIcon, String nodeIconGuid, String nodeIconDescr)
    {
    	this.nodeIcon        = nodeIcon;
    	this.nodeIconGuid    = nodeIconGuid;
    	this.nodeIconDescript = nodeIconDescr;
    }
    
    public ImageIcon getNodeIcon()
    {
    	return nodeIcon;
    }
    
    public String getNodeIconGuid()
    {
    	return nodeIconGuid;
    }
    
    public String getNodeIconDescr()
    {
    	return nodeIconDescript;
    }
}
