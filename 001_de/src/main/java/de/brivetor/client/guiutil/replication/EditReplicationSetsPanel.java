/*
 * Builds the panel that lists replication sets in a sortable table, with add and delete buttons
 * below it. Construction runs createContent, which lays out the form, then creates the label, then
 * the table, then both buttons and finally the scroller that wraps the table. Creating the table
 * also loads the sets from the server through ReplicationSetsHelper and wires the right-click
 * popup. Selection events keep the delete button enabled only while rows are selected, and the
 * getters expose the loaded array, all displayed rows or the selected rows.
 * refreshReplicationSetPanel repeats the whole build, so every component and model is replaced.
 */
package de.brivetor.client.guiutil.replication;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.replication.actions.CreateReplSetAction;
import de.brivetor.client.guiutil.replication.actions.DeleteSelectedReplSetsAction;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditReplicationSetsPanel extends EloPanel implements
		ListSelectionListener {
	private static final long serialVersionUID = 8930051819699025906L;

	private static Log log = LogFactory
			.getLog(EditReplicationSetsPanel.class);

	private ResourceBundle replicationText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Replication");

	private Workspace workspace;

	private EditReplicationSetsDialog editReplSetsDialog;

	private JLabel replSetLabel;

	private EloTable replSetsTable;

	private ReplicationSetsModel replSetsModel;

	private EloSortTableModel<ReplSetName> replSetSortModel;

	private JButton addReplSetButton;

	private JButton deleteReplSetButton;

	private JScrollPane replSetsScroller;

	private ReplSetName replSetNames[];

	private ReplSetTablePopupMenu popup;

	private CellConstraints cc = new CellConstraints();

	public EditReplicationSetsPanel(Workspace workspace,
			EditReplicationSetsDialog editReplicSetsDialog) {
		// Column 2 holds the label and the add button, column 4 the delete button, and column 5
		// grows; row 4 is the growing table row and row 6 the button row.
		super("5dlu, default, 2dlu, default, fill:default:grow, 5dlu",
				"3dlu, default, 2dlu, fill:default:grow, 3dlu, default, 5dlu");
		this.workspace = workspace;
		this.editReplSetsDialog = editReplicSetsDialog;
		// Field initializers such as cc and replicationText have already run when createContent is
		// called here, so it can use them.
		createContent();
	}

	private void createContent() {
		log.debug("called");
		setPanelLayout();
		createReplSetLabel();
		createReplSetsTable();
		createAddReplSetsButton();
		createDeleteReplSetsButton();
		// The scroller must come after createReplSetsTable, since it wraps the replSetsTable
		// instance created there.
		createReplSetsScroller();
	}

	/**
	 * sets the panel layout
	 */
	private void setPanelLayout() {
		log.debug("called");
		// Columns 2 and 4 are grouped so the add and delete buttons get the same width.
		setColumnGroups(new int[][] { { 2, 4 } });
	}

	private void createReplSetLabel() {
		log.debug("called");
		replSetLabel = new JLabel();
		replSetLabel.setText(replicationText.getString("ReplicationSets"));
		// Key events on the label go to the dialog, which is registered the same way on both
		// buttons.
		replSetLabel.addKeyListener(this.editReplSetsDialog);
		this.add(replSetLabel, cc.xy(2, 2));
	}

	private void createReplSetsTable() {
		log.debug("called");
		replSetsTable = new EloTable(workspace, true);
		replSetsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		replSetsTable.addKeyListener(createKeyListenerForTable());
		replSetsTable.addMouseListener(createPopupMouseListener());
		// The panel itself listens to selection changes; valueChanged uses them to set the delete
		// button state.
		replSetsTable.getSelectionModel().addListSelectionListener(this);
		// Models must exist before loading, since loadReplSetsInTable adds rows to the
		// replSetsModel created there.
		createTableModels();
		loadReplSetsInTable();
		// The mouse listener above reads popup only when a press arrives, so creating the popup
		// last is enough.
		popup = new ReplSetTablePopupMenu(workspace, this);
	}

	private MouseListener createPopupMouseListener() {
		log.debug("called");
		return new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				// Only a single press of the right button opens the menu; the delete item is
				// refreshed first so it matches the current selection.
				if (event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON3) {
					popup.updateMenuItems();
					popup.show(replSetsTable, event.getX(), event.getY());
				}
			}
		};
	}

	private KeyListener createKeyListenerForTable() {
		log.debug("called");
		// myself holds the panel, because this inside the anonymous listener would refer to the
		// listener.
		final EditReplicationSetsPanel myself = this;
		return new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				log.debug("called");
				int keyCode = e.getKeyCode();
				if (keyCode == KeyEvent.VK_ESCAPE) {
					editReplSetsDialog.setVisible(false);
				}
				// Delete runs the same action as the popup's delete item, with false as the third
				// argument, on the current selection.
				if (keyCode == KeyEvent.VK_DELETE) {
					(new DeleteSelectedReplSetsAction(workspace, myself, false)).deleteSelectedReplSets();
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {}

			@Override
			public void keyTyped(KeyEvent e) {}
		};
	}

	private void createTableModels() {
		log.debug("called");
		// Column order must match ReplicationSetsModel's positions 0 to 3, because its getValueAt
		// and getColumnClass switch on position.
		TableConstants.Column[] columns = new TableConstants.Column[] {
				TableConstants.Column.REPLICATION_SET_NAME,
				TableConstants.Column.REPLICATION_SET_ID,
				TableConstants.Column.REPLICATION_SET_MOBIL,
				TableConstants.Column.REPLICATION_SET_DESCRIPTION };
		replSetsModel = new ReplicationSetsModel(this.workspace, columns);
		// Models are chained: the data model is wrapped by the filter model, which is wrapped by
		// the sort model the table shows, so view row indices refer to the sort model.
		FilterTableModel<ReplSetName> ftm = new FilterTableModel<ReplSetName>(
				replSetsTable, replSetsModel);
		replSetSortModel = new EloSortTableModel<ReplSetName>(ftm);
		replSetSortModel.setHeader(replSetsTable.getTableHeader());
		replSetsTable.setModel(replSetSortModel);
		replSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Column 0 reports ReplSetName as its class, so this renderer draws the name column with
		// icon and text.
		replSetsTable.setDefaultRenderer(ReplSetName.class,
				new ReplicationSetsCellRenderer());
	}

	private void loadReplSetsInTable() {
		log.debug("called");
		// The result is null when the server call failed; the helper has already shown an error
		// dialog then, and the table stays empty.
		this.replSetNames = ReplicationSetsHelper
				.loadReplicationSets(workspace);
		if (replSetNames != null) {
			Vector<ReplSetName> replSets = new Vector<ReplSetName>();
			for (int i = 0; i < replSetNames.length; i++) {
				replSets.add(replSetNames[i]);
			}
			replSetsModel.addItems(replSets);
		}
	}

	private void createAddReplSetsButton() {
		log.debug("called");
		addReplSetButton = new JButton();
		addReplSetButton.setAction(new CreateReplSetAction(workspace, this,
				true));
		addReplSetButton.addKeyListener(editReplSetsDialog);
		this.add(addReplSetButton, cc.xy(2, 6));
	}

	private void createDeleteReplSetsButton() {
		log.debug("called");
		deleteReplSetButton = new JButton();
		deleteReplSetButton.setAction(new DeleteSelectedReplSetsAction(
				workspace, this, true));
		deleteReplSetButton.addKeyListener(editReplSetsDialog);
		deleteReplSetButton.setEnabled(false);
		this.add(deleteReplSetButton, cc.xy(4, 6));
	}

	private void createReplSetsScroller() {
		log.debug("called");
		replSetsScroller = new AdvancedJScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		replSetsScroller.setViewportView(replSetsTable);
		this.add(replSetsScroller, cc.xyw(2, 4, 4));
	}

	/**
	 * Returns the array as loaded from the server, not in table order, and null if loading failed.
	 */
	protected ReplSetName[] getReplSets() {
		return replSetNames;
	}

	/**
	 * get a vector of the replication sets which are shown in the table,
	 * respects the sort order of the table
	 */
	protected Vector<ReplSetName> getCurrentReplSets() {
		log.debug("called");
		// The row count comes from the sort model the table shows, so the vector follows the
		// displayed order.
		int rowCount = replSetsTable.getModel().getRowCount();
		Vector<ReplSetName> currentReplSets = new Vector<ReplSetName>();
		for (int i = 0; i < rowCount; i++) {
			// column 1002 delivers the complete row object
			ReplSetName replSet = (ReplSetName) replSetSortModel.getValueAt(i,
					1002);
			currentReplSets.add(replSet);
		}
		return currentReplSets;
	}

	/**
	 * get a vector of the selected replication sets in the table
	 */
	protected Vector<ReplSetName> getSelectedReplSets() {
		log.debug("called");
		// The selected row indices are view indices and are looked up in the sort model, the same
		// model the table shows; no selection gives an empty vector.
		int[] selRows = replSetsTable.getSelectedRows();
		Vector<ReplSetName> selReplSets = new Vector<ReplSetName>();
		if (selRows.length > 0) {
			for (int i = 0; i < selRows.length; i++) {
				ReplSetName currentReplSetName = (ReplSetName) replSetSortModel
						.getValueAt(selRows[i], 1002);
				selReplSets.add(currentReplSetName);
			}
		}
		return selReplSets;
	}

	/**
	 * refresh the edit replication sets panel, remove all components and add
	 * them again
	 */
	protected void refreshReplicationSetPanel() {
		log.debug("called");
		// remove all components
		this.removeAll();
		// add all components again
		createContent();
		// inform the panel that there have been changes in the displayed
		// components
		this.revalidate();
		// we need to repaint
		this.repaint();
	}

	protected void setButtonsVisible(boolean buttonsVisible) {
		log.debug("called");
		// Both buttons are created in createContent, so this works only after construction.
		addReplSetButton.setVisible(buttonsVisible);
		deleteReplSetButton.setVisible(buttonsVisible);
	}

	public EloTable getReplicationSetsTable() {
		return replSetsTable;
	}

	public EloSortTableModel<ReplSetName> getReplSetSortModel() {
		return replSetSortModel;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		log.debug("called");
		// The delete button is enabled for one or more selected rows and disabled otherwise; it
		// also starts disabled when created.
		if (replSetsTable.getSelectedRows().length > 0) {
			deleteReplSetButton.setEnabled(true);
		} else {
			deleteReplSetButton.setEnabled(false);
		}
	}

}
