/*
 * Exposes the checkout list view to scripts by reading or changing the CheckOutList that the
 * inherited navView displays. Rows can be selected by index or by id. Model column 1000 is read as
 * the row's integer id, and column 1002 is read as its CheckOutData, which is wrapped in
 * CheckoutDocument items. The other methods hand off to the workspace to refresh the view, to read
 * the checkout manager's last entry, or to copy a file into checkout.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.items.CheckoutDocument;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckoutAdapter extends ViewAdapter
{
    
    private static Log log = LogFactory.getLog(CheckoutAdapter.class);
    public CheckoutAdapter(Workspace workspace) {
        // The checkout view from the view manager becomes navView, and every other method casts
        // its display component to CheckOutList.
        super(workspace, workspace.getViewManager().getCheckoutView());
    }

    public void selectRow(int rowNo) {
        log.debug("rowNo=" + rowNo);
        final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
        // Setting a one-row interval replaces any earlier selection rather than adding to it.
        list.setRowSelectionInterval(rowNo, rowNo);
    }

    public void selectRows( int[] rowNos )
    {
    	log.debug( "called" );
    	final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
    	// Clearing first makes the selection exactly the given rows, and an empty array leaves
    	// nothing selected.
    	list.clearSelection();
    	for( final int row : rowNos )
    		list.addRowSelectionInterval( row, row );
    }

    @Override
    public boolean hasSelection()
    {
    	return getSelectionCount()>0;
    }
    
    @Override
    public int getSelectionCount() 
    {
    	final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
    	return list.getSelectedRowCount();
    }

    public void selectId(int objId) throws Exception {
        log.debug("called");
        final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
        int row = -1;
        // This is a linear scan in which the first matching row wins. For example, with ids 5, 9,
        // 9 and objId 9, row 1 is selected.
        for (int i = 0; i < list.getModel().getRowCount(); i++) {
            int rid = (Integer) list.getModel().getValueAt(i, 1000);
            if (rid == objId) {
                row = i;
                break;
            }
        }
        // Row stays -1 only when no row matched, and the current selection is then left unchanged.
        if (row == -1) {
            throw new Exception("objId not found");
        }
        list.setRowSelectionInterval(row, row);
    }

    public void selectDocument(CheckoutDocument document) throws Exception {
        log.debug("called");
        final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
        int row = -1;
        for (int i = 0; i < list.getModel().getRowCount(); i++) {
            int id = (Integer) list.getModel().getValueAt(i, 1000);
            if (id == document.getId()) {
                row = i;
                break;
            }
        }
        if (row == -1) {
            throw new Exception("document not found");
        }
        list.setRowSelectionInterval(row, row);
    }

    public int getDocumentCount() {
        log.debug("called");
        final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
        return list.getRowCount();
    }

    public Enumeration<CheckoutDocument> getDocuments() {
        log.debug("called");
        final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
        // The array is sized from the row count at call time, so the returned enumeration is a
        // snapshot of that moment.
        CheckOutData[] data = new CheckOutData[list.getModel().getRowCount()];
        for (int i = 0; i < list.getModel().getRowCount(); i++) {
            data[i] =
                (CheckOutData) list.getModel().getValueAt(i, 1002);
        }
        return new CheckOutDocumentEnumeration(data);
    }

    @Deprecated
    public Enumeration<CheckoutDocument> getSelected() {
        return getAllSelected();
    }
    
    @Override
    public CheckoutDocument getFirstSelected()
    {
        final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
        final int[] rows = list.getSelectedRows();
        // With no selection this returns null instead of throwing; otherwise it wraps the entry at
        // rows[0].
        if( rows.length > 0 )
        {
        	final CheckOutData data = (CheckOutData) list.getModel().getValueAt( rows[0], 1002 );
        	return new CheckoutDocument( workspace, data );
        }
        return null;
    }

    @Override
    public Enumeration<CheckoutDocument> getAllSelected() {
        final CheckOutList list = (CheckOutList) navView.getDisplayComponent();
        final int[] rows = list.getSelectedRows();
        CheckOutData[] data = new CheckOutData[rows.length];
        for (int i = 0; i < rows.length; i++) {
            data[i] = (CheckOutData) list.getModel().getValueAt(rows[i], 1002);
        }
        return new CheckOutDocumentEnumeration(data);
    }

    class CheckOutDocumentEnumeration implements Enumeration<CheckoutDocument> {

        private CheckOutData[] data;
        /**
         * Pos is the index of the last returned element, and it starts at -1 so that the first
         * nextElement yields index 0.
         */
        int pos = -1;

        public CheckOutDocumentEnumeration(CheckOutData[] data) {
            this.data = data;
        }

        @Override
        public boolean hasMoreElements() {
            return pos + 1 < data.length;
        }

        @Override
        public CheckoutDocument nextElement() {
            // Past the end this returns null rather than throwing. With two entries, successive
            // calls give data[0], data[1], then null.
            if (hasMoreElements()) {
                pos++;
                final CheckoutDocument doc = new CheckoutDocument(workspace, data[pos]);
                return doc;
            }
            return null;
        }
    }

    @Override
    public String getName() {
        return "Checkout";
    }

    @Override
    public void refresh() {

        try {
			// A missing navigation view is logged and not propagated, so callers of refresh never
			// see that exception.
			workspace.refreshCheckout();
		} catch (NavigationViewNotFoundException ex) {
			log.error("Could not get the navigation view: ", ex);
		}
    }

	@Deprecated
    public File getLastFile() {
        File lastFile = workspace.getConnectionInfo().getCheckOutManager().getLastFile();
        return lastFile;
    }
	
	public CheckoutDocument getLastDocument(){
		int id = workspace.getConnectionInfo().getCheckOutManager().getLastID();
		// A negative id means the checkout manager has no last entry, so null is returned without
		// reading the last file.
		if(id<0){
			return null;
		}
		File lastFile = workspace.getConnectionInfo().getCheckOutManager().getLastFile();
		return new CheckoutDocument(workspace,id,lastFile);
	}
	
	
	public File addDocument(Sord checkoutSord, File source) throws IOException, NavigationViewNotFoundException, CheckOutException{
		log.info("sourceFile: " + source);
// the checkout filename
		final String destFileName = FileUtil.replaceIllegalChars( checkoutSord.getName() ) + "." + FileUtil.getExt(source);
		// The target name is the Sord name with illegal characters replaced, plus the source's
		// extension after a dot. CheckInOutUtil does the copy and returns the file it created.
		final File destinationFile = CheckInOutUtil.addFileToCheckout(this.workspace, source, destFileName, checkoutSord);
		
		return destinationFile;
	}

}
