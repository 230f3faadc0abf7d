/*
 * Holds a Sord together with a parent id, both set once in the constructor.
 */
package de.brivetor.client.elotree;

import de.brivetor.ix.client.Sord;

public class SordWithParent 
{
	private Sord sord;
	private int parentId;
	
	public SordWithParent(Sord s, int pId)
	{
		this.sord = s;
		this.parentId = pId;
	}
	
	public Sord getSord() 
	{
		return sord;
	}
	
	public int getParentId() 
	{
		return parentId;
	}

}
