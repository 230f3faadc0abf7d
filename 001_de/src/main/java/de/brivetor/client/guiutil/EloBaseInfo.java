/*
 * Holds an entry's id, parent, type, name, Sord and file name, plus the files it was checked out
 * to or saved to on the desktop. toString builds a tab-separated line: id, parent, type, index
 * text 51, name, and then index texts 0 up to the highest used index, read through SordUtil with
 * the workspace.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.SordUtilException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.Serializable;

public class EloBaseInfo implements Serializable
{
	private static final long serialVersionUID = -407074280748731413L;

	private static final String EMPTY = " ";
	
	private Workspace workspace;

	private String  name;
	private int     id;
	private int     type;
	int             parent;
	private Sord    sord;
	private String  fileName;

	private File checkoutFile = null;
	
	//file saved on desktop
	private File desktopTmpFile = null;
	
	public EloBaseInfo(Workspace workspace, int newId, int newParent, int newType,
		String newName, Sord newSord, String newFileName)
	{
		this.workspace = workspace;
		id = newId;
		parent = newParent;
		// A parent of 0 or less is taken from the Sord, e.g. newParent 0 with a Sord parent of 17
		// gives 17; in that case newSord must not be null.
		if (parent <= 0) parent = newSord.getParentId();
		type = newType;
		name = newName;
		sord = newSord;
		fileName = newFileName;
	}
	
	public int getId() { return id; }
	
	public int getParent() { return parent; }
	
	public int getType() { return type; }
	
	public String getName() { return name; }
	
	public Sord getSord() { return sord; }
	
	public String getFileName() { return fileName; }
	
	public File getDesktopTmpFile() { return desktopTmpFile; }
	
	public void setDesktopTmpFile(File file) { desktopTmpFile = file; }
	
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append( Integer.toString(id) );
		buf.append(   "\t"   );
		buf.append( Integer.toString(parent) );
		buf.append(   "\t"   );
		buf.append( Integer.toString(type) );
		buf.append(   "\t"   );
		try {
			// Index 51 comes before the name. On failure nothing is appended, but the following
			// tab still keeps the columns aligned.
			String content = SordUtil.getIndexText( workspace, sord, 51, false );
			if (content != null) buf.append(content);
		}
		catch (SordUtilException e){ buf.append(""); }
		buf.append(   "\t"   );
		buf.append( name );
		if (sord != null)
		{
			int max = SordUtil.getMaxUsedIndex( sord, false );
			// The bound is inclusive, so a maximum of 2 adds three fields. A failed read appends a
			// single space instead of text.
			for (int i = 0; i <= max; i++)
			{
				buf.append(   "\t"   );
				try {
					String content = SordUtil.getIndexText( workspace, sord, i, false );
					if (content != null) buf.append(content);
				}
				catch (SordUtilException e){ buf.append(EMPTY); }
			}
		}
		return buf.toString();
	}
	
	public File getCheckoutFile() {
		return checkoutFile;
	}

	public void setCheckoutFile(File checkoutFile) {
		this.checkoutFile = checkoutFile;
	}

}
