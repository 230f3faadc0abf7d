/*
 * Tree for the select dialog. It adds a mouse listener that selects a row when a click lands
 * outside every row's bounds but the helper still maps it to a row. Focus and connection queries
 * are answered through the owning dialog.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectDialogTree extends ETree implements TreePainter {

	private static final long serialVersionUID = -7581969614237097336L;
	private static final Log log = LogFactory.getLog( SelectDialogTree.class );
	
	/**
	 * Used by wasLastFocus and getConnectionInfo, so it must be non-null before either is called.
	 */
	private TreeSelectDialog dialog;

	/**
	 * Creates Tree for TreeSelectDialog
	 * 
	 * @param workspace
	 * @param source
	 * @param selType
	 *            selection mode of Tree
	 * @param selectOnlyStructures
	 *            whether only structure elements are shown
	 * @param dialog
	 *            Dialog for access to selected Object
	 */
	public SelectDialogTree( Workspace workspace, ETreeEventListener source, int selType, boolean selectOnlyStructures, TreeSelectDialog dialog ) {
		super( workspace, source, selType, selectOnlyStructures );
		this.dialog = dialog;
		addMouseListener( createSetTreeSelectionListener() );
	}
	
	private MouseListener createSetTreeSelectionListener() {
		log.debug( "called" );
		final SelectDialogTree myself = this;
		
		return new MouseAdapter() {
			
			@Override
			public void mouseClicked( MouseEvent me ) {
				int rowToSelect = getRowForLocation( me.getX(), me.getY() );
				// -1 means the click hit no row's bounds; only then is the helper consulted,
				// leaving direct row clicks to the tree's default selection.
				if ( rowToSelect == -1 ) {
					rowToSelect = TreeHelper.getRowForLocation( myself, me.getX(),
							me.getY() );
					if ( rowToSelect > -1 ) {
						setSelectionRow( rowToSelect );
						// History is saved only for this fallback selection.
						saveHistoryAction();
					}
				}
			}
		};
	}

	@Override
	public boolean wasLastFocus() {
		// Identity check against the dialog's last focused component.
		return dialog.getLastFocus() == this;
	}

	@Override
	public ConnectionInfo getConnectionInfo() {
		return dialog.getWorkspace().getConnectionInfo();
	}

}
