/*
 * Toggle-button model that carries a workflow node, so a button built on it can report which node
 * it stands for.
 */
package de.brivetor.client.workflow.guiutils;

import de.brivetor.ix.client.WFNode;

import javax.swing.JToggleButton;

public class NodeTemplateButtonModel extends JToggleButton.ToggleButtonModel
{
    private static final long serialVersionUID = 1208040164538879220L;
    //--------------------
    private WFNode            node;
    //--------------------	
    
    public NodeTemplateButtonModel(WFNode node) 
    {
    	this.node = node;
    }

	/**
	 * Returns the node given to the constructor, which is not checked for null.
	 */
	public WFNode getNode() 
	{
		return node;
	}
}
