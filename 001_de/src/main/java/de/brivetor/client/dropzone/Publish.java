package de.brivetor.client.dropzone;

import byps.RemoteException;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/*
 * Class that handles the publication of objects to a store area
 */
public class Publish {
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.SelectDialog");
	private Workspace workspace;
	private Store store;	
	
	public Publish(Workspace workspace, Store store) {
		this.workspace = workspace;
		this.store = store;
	}

	// Main entry function
	public int execute(int objid) throws Exception
	{
		// First try to update the object
		if ( update(objid) )
			return 1;
		
		// Otherwise let the user select an area to copy the object to
		Sord[] areas = store.getAreas();
		
		Sord result = selectArea(areas);
		if (result != null)
		{
			// The copy result is passed straight back to the caller; 0 is reserved for user
			// cancel.
			return copy(objid, result.getId());			
		}
		
		// User abort => return 0
		return 0;
	}		
	
	
	
	/*
	 * Copy an object to the desired destination
	 */
	private int copy(int objectToCopy, int destinationId) throws RemoteException
	{
		return store.copy(objectToCopy, destinationId);
	}
	
	
	private boolean update(int objectToCopy) throws RemoteException
	{
		return store.update(objectToCopy);
	}
	
	
	private Sord selectArea( Sord[] areas ) throws Exception
	{		 
		// Create a question dialog with command links
		ImageIcon comLinkDlgIcon = de.brivetor.client.guiutil.MessageDialog.ICON_QUESTION;
		String dlgTitel = resources.getString("publishTitle");
		String dlgHeader = resources.getString("publishActTile");
		String dlgText = resources.getString("publishMessage");
		
		// Filter list
		List<Sord> enabledAreas = new ArrayList<Sord>();
		for (Sord item: areas)
		{
			// Only areas with bit 16 set in their access mask are offered.
			if ((item.getAccess() & 16) != 0)
				enabledAreas.add(item);
		}
		
		// Selection labels follow enabledAreas order, so a command index maps back to the same
		// list.
		String[] selections = new String[enabledAreas.size()];
		for (int i = 0; i < enabledAreas.size(); ++i)
			selections[i] = enabledAreas.get(i).getName(); 		
		
		// create dialog
		CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(workspace, dlgTitel, dlgHeader, dlgText, comLinkDlgIcon, selections, new String[0], new ArchiveDocument[0]);
		
		int result = commandLinkDialog.showAndGetCommand();
		// Command results are 1-based; 0 or less means no area was chosen.
		if (result > 0)
			return enabledAreas.get(result - 1);

		
		return null;
	}
}
