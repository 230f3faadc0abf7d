package de.brivetor.client.elotree;

import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents a navigable element on a path
 */
public class PathButton
	extends LinkButton
	implements ActionListener
{

	//##### serialization: ######################################################################

	private static final long serialVersionUID = -9057750460551632333L;


	//##### fields: #############################################################################

	/** objId of the node representing the folder */
	private int objId;

	/** reference to the workspace */
	private Workspace workspace;


	//##### constructor: ########################################################################

	/**
	 * Constructor
	 * 
	 * @param workspace workspace
	 * @param element path element holding the folder name and objId
	 */
	public PathButton(Workspace workspace, PathElement element)
	{
		// The folder name serves both as the button label and as its second argument.
		super(element.getName(), element.getName());
		setBlue(true);
		this.workspace = workspace;
		// Only the id is kept; clicking navigates by this id, not by the name.
		this.objId = element.getObjId();
		// The button is registered as its own listener, so every click triggers actionPerformed.
		addActionListener(this);
	}


	//##### methods: ############################################################################

	/**
	 * @return the objId of the node representing the folder
	 */
	public int getObjId()
	{
		return objId;
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// goto this element:
		new FctGoto(workspace).gotoId(this.objId, false);
	}

}
