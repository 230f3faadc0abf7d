package de.brivetor.client.elotree;

/**
 * Immutable pair of a folder name and the objId of its tree node, used to build a PathButton.
 */
public class PathElement
{
	//##### fields: #############################################################################

	/** name of the folder */
	private String name;

	/** objId of the node representing the folder */
	private int objId;

	//##### constructor: ########################################################################

	public PathElement(String name, int objId)
	{
		this.name = name;
		this.objId = objId;
	}

	//##### methods: ############################################################################

	/**
	 * @return the name of the folder
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the objId of the node representing the folder
	 */
	public int getObjId()
	{
		return objId;
	}

}
