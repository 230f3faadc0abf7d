/*
 * Modal dialog that shows a SelectPanel of the store's tiles. Clicking a tile stores it in
 * selectedTile and closes the dialog, while abort closes it and leaves the selection null. Callers
 * read getSelection after show returns.
 */
package de.brivetor.client.dropzone;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectDialog extends ELODialog {
    private static final Log log = LogFactory.getLog(SelectDialog.class);
	
	private static final long serialVersionUID = -7665845434566889477L;
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.SelectDialog");

	private Store store;
	/** Selected Tile - this is set by the click listener */
	private Tile selectedTile = null;
	
	public SelectDialog(Workspace workspace, Store store) throws RemoteException {
		super(workspace);
		this.store = store;
		
		initLayout();
	}

	public Tile getSelection() {
		return selectedTile;
	}	
	
	@Override
	public String getHelpIDString() {
		return "DropzoneTileCollection";
	}

	private void initLayout() throws RemoteException {
		setTitle(resources.getString("title"));
		setResizable(true);
		setModal(true);
		setIconImages(ApplicationIcon.getIconImages());
		
		// The dialog has no OK button, so clicking a tile is the only way to make a selection.
		getStatusPanel().setOnlyAbortButton();
		
		// Add Close Action
		addCloseAction();
		
		// Main Panel
		SelectPanel selectPanel = new SelectPanel(workspace, store, tileSelected);
		// tileSelected is a field initializer, so it is already set when the constructor calls
		// initLayout.
		setScrollingPanel(selectPanel);
	}
	
	
	
    private ActionListener tileSelected = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
        	log.info("Tile selected");
        	// The tile that was clicked is the event source.
        	selectedTile = (Tile) e.getSource();
			setVisible(false);
			dispose();
        }
    };
		
	 /** add close action. */
    private void addCloseAction() {

        // Abort closes the dialog without touching selectedTile, so getSelection returns null.
        getButtonAbort().addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setVisible(false);
    			dispose();
            }
        });
    }		
}
