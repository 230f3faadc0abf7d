/*
 * Shows clipboard entries in an archive table where each row's model column 1002 holds its Sord,
 * and every id lookup reads that column. refresh reloads all rows' Sords through the connection's
 * list cache and then restores the earlier selection. getSelectedIdsAndParents pairs each selected
 * id with its parent id. A single click clears the selection in the workspace view.
 */
package de.brivetor.client.clipboard;

import de.brivetor.client.elotree.ArchiveTable;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClipboardTable extends ArchiveTable implements Selectable, NavigationActions
{
	private static final long serialVersionUID = 8894988326266790630L;
	private static final Log log = LogFactory.getLog(ClipboardTable.class);

	public ClipboardTable(Workspace ws) 
	{
		super(ws, 2);
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) 
			{
				if (e.getClickCount() == 1)
				{
					workspace.getView().clearSelection();
				}				
			}
		});
	}

	@Override
	public boolean refresh(int dataChangedBy)
	{
		// nur bestimmte Refresh-Aktionen werden behandelt
		if (dataChangedBy != REFRESH_ALL &&
				dataChangedBy != REFRESH_VIEW &&
				dataChangedBy != REFRESH_CLIPBOARD)
		{
			// Every other refresh kind is ignored and reported with false.
			return false;
		}
		//Aktuelle Selektion merken	
		int [] currentSelectedIds = this.getSelectedIds();
		int rowCount = getModel().getRowCount();
		int ids []= new int [rowCount]; 
		// Each row's edit info cache entry is cleared before the batch reload, so no cached edit
		// info for these ids remains when getSords is called.
		for (int r = 0; r < rowCount; r++) 
		{
			// Spalte 1002 liefert das Sord-Objekt der Zeile
			Sord current = (Sord)getModel().getValueAt(r, 1002);
			ids[r] = current.getId();
			//Cache löschen 
			workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(current.getId()));
		}
		try 
		{
			Vector<Sord> data = workspace.getConnectionInfo().getListCache().getSords(ids);
			// Rows are replaced in the order getSords returns them; on RemoteException the old
			// rows stay and the selection is still restored below.
			setItems(data.toArray(new Sord[0]));
		}
		catch (RemoteException e) 
		{
			log.warn("clipboard refresh failed:", e);
		}	
		//Selektion wiederherstellen
		selectElements(currentSelectedIds);
		return true;
	}
	
	@Override
	public SelectedId[] getSelectedIdsAndParents() 
	{
		int[] sel = getSelectedIds();
		log.debug("length:" + sel.length);
		if (sel.length > 0) 
		{
			Vector<Sord> sords = new Vector<Sord>();		
			try 
			{
				sords = workspace.getConnectionInfo().getListCache().getSords(sel, false);
			} 
			catch (RemoteException ex) 
			{
				log.warn("could not get the archive elements: ", ex);			
			}					
			// The result has one entry per selected id even when the lookup failed. A parent is
			// set only when a Sord exists at the same index, so sords is read in sel's order.
			// Example: three ids selected and the lookup throws, so sords stays empty and three
			// ids come back without parents, with three warnings.
			SelectedId[] result = new SelectedId[sel.length];
			for (int i = 0; i < sel.length; i++) 
			{
				SelectedId selId = new SelectedId();
				result[i] = selId;
				result[i].setId(sel[i]);
				Sord sord  = null;
				if (i < sords.size())
				{
					sord = sords.get(i); 
				}
				if (sord != null) 
				{
					result[i].setParentId(sord.getParentId());
				} 
				else 
				{
					log.warn("could not find the parent for objectID " + sel[i]);
				}
			}
			return result;
		}
		return new SelectedId[0];
	}
	
	/**
	 * Liefert die markierten IDs in der Ansicht
	 * @return int[] : Array mit den IDs der selektierten Elemente
	 */
	@Override
	public int[] getSelectedIds()
	{
		// The array is sized by the selected row count; no selection gives an empty array.
		int rows = getSelectedRowCount();
		int[] result = new int[rows];
		
		int[] selection = getSelectedRows();
		
		for (int i = 0; i < selection.length; i++) 
		{
			Sord sord = (Sord) getModel().getValueAt(selection[i], 1002);
			result[i] = sord.getId();
		}
		return result;
	}
	
	@Override
	public void clear()
	{
		// Only logs; the table rows are left untouched.
		log.debug("called");
	}

	public ConnectionInfo getConnection()
	{
		return workspace.getConnectionInfo();
	}
	
	@Override
	public SelectionInfo getSelectionInfo()
	{
		SelectionInfo selInfo = SordTableUtils.getSelectionInfo(this, SelectionInfo.ViewType.ClipboardView);
		// The child count is the total row count, not the number of selected rows.
		selInfo.setNumChildElements(this.getRowCount());
		return selInfo;
	}
}
