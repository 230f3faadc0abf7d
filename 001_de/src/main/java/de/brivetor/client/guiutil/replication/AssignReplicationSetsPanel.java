package de.brivetor.client.guiutil.replication;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.sysalor.comparators.StringComparator;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.replication.actions.InsertReplSetsAction;
import de.brivetor.client.guiutil.replication.actions.RemoveSelectedReplSetsAction;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.ix.client.Sord;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to show all relevant replication set relevant content to
 * assign these to objects (selected by the user).<br>
 * Keys supported:
 * <ul>
 * <li>DEL removes the selected replication sets</li>
 * <li>ESC cancels the dialog</li>
 * </ul>
 * 
 * 
 */
public class AssignReplicationSetsPanel extends EloPanel implements
		ListSelectionListener {

	private static final long serialVersionUID = 8469299884535084077L;

	private static Log log = LogFactory.getLog(EditReplicationSetsPanel.class);

	private final ResourceBundle replicationText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Replication"); //$NON-NLS-1$
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$

	private Workspace workspace;

	private AssignReplicationSetsDialog assignReplSetsDialog;

	private EloTable replSetsTable;
	private ReplicationSetsModel replSetsModel;
	private EloSortTableModel<ReplSetName> replSetSortModel;
	private JLabel replSetsLabel;
	private JButton addReplSetButton;
	private JButton deleteReplSetButton;
	private JScrollPane replSetsScroller;
	private JPanel optionsPanel;
	private JCheckBox inclSubElemCheckBox;
	private JRadioButton setRadioButton;
	private JRadioButton differRadioButton;
	private JRadioButton cutRadioButton;
	private JLabel optionsLabel;

	// the previously set replication sets
	private ReplSetName[] prevReplSetNames;
	// the sord, where to assigne the replication sets to
	private Sord sord;

	// popup menu for the replication sets table
	private AssignReplSetsTablePopupMenu popupMenu;

	// this guys handles all the grid stuff
	private CellConstraints cc = new CellConstraints();

	/**
	 * Create the panel with the given parameters
	 * 
	 * @param assignReplSetsDialog
	 *            the dialog which uses this panel (e.g. to listen for key
	 *            events)
	 * @param workspace
	 *            the current workspace
	 * @param sord
	 *            the sord for which the replication sets should be assigned
	 */
	public AssignReplicationSetsPanel(
			AssignReplicationSetsDialog assignReplSetsDialog,
			Workspace workspace, Sord sord) {
		// The column spec has eight entries and the row spec nine. Columns 4 and 6 hold the two
		// buttons and are grouped to equal width in createContent. Row 3 is the growing table row
		// with a minimum height of 50dlu.
		super("5dlu, default, 5dlu, default, 2dlu, default, fill:default:grow, 5dlu", //$NON-NLS-1$
				"5dlu, default, fill:50dlu:grow, 3dlu, default, 8dlu, 8dlu, 60dlu, 5dlu"); //$NON-NLS-1$
		this.workspace = workspace;
		this.sord = sord;
		this.assignReplSetsDialog = assignReplSetsDialog;
		createContent();
	}

	/**
	 * Creates the layout of the dialog.
	 */
	private void createContent() {
		log.debug("called"); //$NON-NLS-1$
		// Column groups only equalise widths. Columns 4 and 6 are the add and delete button
		// columns, so both buttons get the same width whatever their label lengths.
		setColumnGroups(new int[][] { { 4, 6 } });

		// add this as key listener
		addKeyListener(assignReplSetsDialog);
		// create the label for the buttons
		createReplSetsLabel();
		// create the replication sets table
		createReplSetsTable();
		// create the add button
		createAddReplSetButton();
		// create the delete button
		createDeleteReplSetButton();
		// create the scroller for the replication sets table
		createReplSetsScroller();
		// create the panel for layout settings (the radio buttons and checkbox)
		createOptionsPanel();
	}

	/**
	 * Create the replication sets label
	 */
	private void createReplSetsLabel() {
		log.debug("called"); //$NON-NLS-1$
		replSetsLabel = new JLabel();
		replSetsLabel.setText(replicationText.getString("ReplicationSets")); //$NON-NLS-1$
		replSetsLabel.addKeyListener(assignReplSetsDialog);
		add(replSetsLabel, cc.xy(2, 2));
	}

	/**
	 * Create the replication sets table and all its related objects
	 */
	private void createReplSetsTable() {
		log.debug("called"); //$NON-NLS-1$
		// Every child component also registers the dialog as key listener, so the dialog's
		// keyboard shortcuts work wherever the focus sits inside the panel.
		replSetsTable = new EloTable(workspace, true);
		// Multiple interval selection lets the remove action and selectAllReplSets act on several
		// rows at once.
		replSetsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		replSetsTable.addKeyListener(createKeyListenerForTable());
		replSetsTable.addMouseListener(createPopupMouseListener());
		replSetsTable.getTableHeader().addKeyListener(assignReplSetsDialog);
		// The panel listens to the selection model, not to the table, so valueChanged fires for
		// every selection change and keeps the delete button in step with it.
		replSetsTable.getSelectionModel().addListSelectionListener(this);
		replSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		// create the sorting table models
		createTableModels();
		loadReplicationSets();
		setTableRenderer();

		// create the popup menu
		popupMenu = new AssignReplSetsTablePopupMenu(workspace, assignReplSetsDialog, this);
	}

	/**
	 * @return the key listener for the replication sets table
	 */
	@SuppressWarnings("unchecked")
	private KeyListener createKeyListenerForTable() {
		log.debug("called"); //$NON-NLS-1$
		// Inside the anonymous listener, "this" would be the listener itself, so the panel is
		// captured here to hand to the remove action.
		final AssignReplicationSetsPanel myself = this;
		return new KeyListener() {

			public void keyPressed(KeyEvent e) {
				log.debug("called"); //$NON-NLS-1$
				int keyCode = e.getKeyCode();
				// ESC only hides the dialog and does not dispose it. A following DEL check still
				// runs, but one key code cannot match both.
				if (keyCode == KeyEvent.VK_ESCAPE) {
					assignReplSetsDialog.setVisible(false);
				}
				if (keyCode == KeyEvent.VK_DELETE) {
					// A new action object is created on every DEL press. Its third argument is
					// false here, while the button's action in createDeleteReplSetButton is built
					// with true.
					new RemoveSelectedReplSetsAction(workspace, myself, false).removeSelectedReplSets();
				}
			}

			public void keyReleased(KeyEvent e) {
				// nothing to do here
			}

			public void keyTyped(KeyEvent e) {
				// nothing to do here
			}
		};
	}

	/**
	 * @return the mouse listener for the popup menu of the replication sets
	 *         table
	 */
	private MouseListener createPopupMouseListener() {
		log.debug("called"); //$NON-NLS-1$
		return new MouseAdapter() {

			public void mousePressed(MouseEvent event) {
				// Only a single press of the right button opens the menu. Double clicks and other
				// buttons pass through to the table untouched.
				if (event.getClickCount() != 1 || event.getButton() != MouseEvent.BUTTON3) {
					return;
				}
				// The menu items are refreshed on each opening, so their state reflects the
				// current selection and contents.
				popupMenu.updateMenuItems();
				popupMenu.show(replSetsTable, event.getX(), event.getY());
			}

		};
	}

	private void createTableModels() {
		log.debug("called"); //$NON-NLS-1$

		// ELOiX: check which columns are available for the replication sets
		// table
		TableConstants.Column[] columns = {
				TableConstants.Column.REPLICATION_SET_NAME,
				TableConstants.Column.REPLICATION_SET_ID,
				TableConstants.Column.REPLICATION_SET_MOBIL,
				TableConstants.Column.REPLICATION_SET_DESCRIPTION };

		replSetsModel = new ReplicationSetsModel(workspace, columns);
		// The models are chained as base model, then filter, then sort, and the sort model is what
		// the table shows. Row indexes coming from the table therefore refer to the sorted and
		// filtered view.
		FilterTableModel<ReplSetName> ftm = new FilterTableModel<ReplSetName>(replSetsTable, replSetsModel);
		replSetSortModel = new EloSortTableModel<ReplSetName>(ftm);
		replSetSortModel.setHeader(replSetsTable.getTableHeader());
		replSetsTable.setModel(replSetSortModel);
	}

	/**
	 * Load the already assigned replication sets for the sord
	 */
	private void loadReplicationSets() {
		log.debug("called"); //$NON-NLS-1$
		// This keeps the sord's original assignment, so getPreviousReplSetNames can report it
		// after the user has edited the table. It assumes getReplNames returns a non-null array; a
		// null array fails in the loop below.
		prevReplSetNames = sord.getReplNames();
		Vector<ReplSetName> sordReplSetsVector = new Vector<ReplSetName>();
		for (int i = 0; i < prevReplSetNames.length; i++) {
			sordReplSetsVector.add(prevReplSetNames[i]);
		}
		addReplicationSets(sordReplSetsVector);
	}

	/**
	 * Assignes the renderer to the replication sets table
	 */
	private void setTableRenderer() {
		log.debug("called"); //$NON-NLS-1$
		// The renderer is bound to the ReplSetName class. It only applies to columns whose
		// getColumnClass reports ReplSetName.
		replSetsTable.setDefaultRenderer(ReplSetName.class, new ReplicationSetsCellRenderer());
	}

	/**
	 * Add the button to add replication sets
	 */
	private void createAddReplSetButton() {
		log.debug("called"); //$NON-NLS-1$
		addReplSetButton = new JButton();
		// The add action receives the dialog rather than this panel.
		addReplSetButton.setAction(new InsertReplSetsAction(workspace, assignReplSetsDialog, true));
		addReplSetButton.addKeyListener(assignReplSetsDialog);
		add(addReplSetButton, cc.xy(4, 5));
	}

	/**
	 * Add the button to delete replication sets. It is not enabled at start up
	 */
	private void createDeleteReplSetButton() {
		log.debug("called"); //$NON-NLS-1$
		deleteReplSetButton = new JButton();
		deleteReplSetButton.setAction(new RemoveSelectedReplSetsAction(workspace, this, true));
		deleteReplSetButton.addKeyListener(assignReplSetsDialog);
		// by default it should be disabled, because nothing is selected
		deleteReplSetButton.setEnabled(false);
		add(deleteReplSetButton, cc.xy(6, 5));
	}

	/**
	 * Add the scroller for the replication sets table
	 */
	private void createReplSetsScroller() {
		log.debug("called"); //$NON-NLS-1$
		replSetsScroller = new AdvancedJScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		replSetsScroller.setViewportView(replSetsTable);
		replSetsScroller.addKeyListener(assignReplSetsDialog);
		// The table spans columns 4 to 7 and rows 2 to 3, so it sits to the right of the label and
		// grows with the panel in both directions.
		add(replSetsScroller, cc.xywh(4, 2, 4, 2));
	}

	/**
	 * Add the options panel
	 */
	private void createOptionsPanel() {
		log.debug("called"); //$NON-NLS-1$
		optionsPanel = new JPanel();
		FormLayout optPanelLayout = new FormLayout(
				"fill:default:grow", //$NON-NLS-1$
				"default, default, default, 5dlu, default"); //$NON-NLS-1$
		optionsPanel.setLayout(optPanelLayout);
		optionsPanel.addKeyListener(assignReplSetsDialog);
		// create the label
		createOptionsLabel();
		// create the radio buttons
		createRadioButtons();
		// create the incl. sub elements checkbox
		createSubElementsCheckbox();
		optionsPanel.add(setRadioButton, cc.xy(1, 1));
		optionsPanel.add(differRadioButton, cc.xy(1, 2));
		optionsPanel.add(cutRadioButton, cc.xy(1, 3));
		optionsPanel.add(inclSubElemCheckBox, cc.xy(1, 5));

		// The options sit in column 4 and span three columns, ending at column 6, and rows 7 to 8.
		// The options label shares row 7 in column 2.
		add(optionsPanel, cc.xywh(4, 7, 3, 2));
	}

	/**
	 * Create the radio buttons
	 */
	private void createRadioButtons() {
		log.debug("called"); //$NON-NLS-1$
		// create and add this as a key listener
		setRadioButton = new JRadioButton();
		setRadioButton.setText(replicationText.getString("SetReplicationSets")); //$NON-NLS-1$
		setRadioButton.addKeyListener(assignReplSetsDialog);
		// "Set" is the default mode. The ButtonGroup below keeps exactly one of the three modes
		// selected.
		setRadioButton.setSelected(true);

		// create and add this as a key listener
		differRadioButton = new JRadioButton();
		differRadioButton.setText(replicationText.getString("OnlyDifferences")); //$NON-NLS-1$
		differRadioButton.addKeyListener(assignReplSetsDialog);

		// create and add this as a key listener
		cutRadioButton = new JRadioButton();
		cutRadioButton.setText(replicationText.getString("CutReplicationSets")); //$NON-NLS-1$
		cutRadioButton.addKeyListener(assignReplSetsDialog);

		// this button group makes sure, that there is only one selected :-)
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(setRadioButton);
		buttonGroup.add(differRadioButton);
		buttonGroup.add(cutRadioButton);
	}

	/**
	 * Create the checkbox for inclusion of sub elements into the action
	 */
	private void createSubElementsCheckbox() {
		log.debug("called"); //$NON-NLS-1$
		inclSubElemCheckBox = new JCheckBox();
		inclSubElemCheckBox.setText(replicationText.getString("InclSubElements")); //$NON-NLS-1$
		inclSubElemCheckBox.addKeyListener(assignReplSetsDialog);
		// Sub elements are included by default.
		inclSubElemCheckBox.setSelected(true);
	}

	/**
	 * Create the options label
	 */
	private void createOptionsLabel() {
		log.debug("called"); //$NON-NLS-1$
		optionsLabel = new JLabel();
		optionsLabel.setText(commonText.getString("Options")); //$NON-NLS-1$
		optionsLabel.addKeyListener(assignReplSetsDialog);
		add(optionsLabel, cc.xy(2, 7));
	}

	/**
	 * Try to add all replication sets contained inside the given vector to the
	 * table of replication sets.
	 * 
	 * @param replSetsVector
	 *            a vector this replication sets to add
	 */
	protected void addReplicationSets(final Vector<ReplSetName> replSetsVector) {
		log.debug("called"); //$NON-NLS-1$
		// A null vector is ignored, while an empty vector is passed on to the model.
		if (replSetsVector == null) {
			return;
		}
		replSetsModel.addItems(replSetsVector);
	}

	/**
	 * Get the currently inside the table contained replication sets as a vector
	 * 
	 * @return the currently inside the table contained replication sets as a
	 *         vector
	 */
	public Vector<ReplSetName> getCurrentReplicationSets() {
		log.debug("called"); //$NON-NLS-1$
		// The row count is taken from the table's model, which is the sort model. The loop
		// therefore returns only rows visible after filtering, and in their current sorted order.
		int rowCount = replSetsTable.getModel().getRowCount();
		Vector<ReplSetName> currentReplSets = new Vector<ReplSetName>();
		for (int i = 0; i < rowCount; i++) {
			// column 1002 delivers the row's ReplSetName object
			currentReplSets.add((ReplSetName) replSetSortModel.getValueAt(i, 1002));
		}
		return currentReplSets;
	}

	/**
	 * This returns a fresh vector on each call, holding the replication sets assigned to the sord
	 * when the panel was built. Edits made in the table do not change it.
	 */
	public Vector<ReplSetName> getPreviousReplSetNames() {
		log.debug("called"); //$NON-NLS-1$
		Vector<ReplSetName> prevReplSetVector = new Vector<ReplSetName>();
		for (int i = 0; i < prevReplSetNames.length; i++) {
			prevReplSetVector.add(prevReplSetNames[i]);
		}
		return prevReplSetVector;
	}

	/**
	 * Is the checkbox for sub elements selected?
	 * 
	 * @return is the checkbox for sub elements selected?
	 */
	protected boolean isSubElemCheckboxSelected() {
		return inclSubElemCheckBox.isSelected();
	}

	/**
	 * Is the "set replication sets" radio button selected?
	 * 
	 * @return is the "set replication sets" radio button selected?
	 */
	protected boolean isSetRadioButtonSelected() {
		return setRadioButton.isSelected();
	}

	/**
	 * Is the "assigne only differences" radio button selected?
	 * 
	 * @return is the "assigne only differences" radio button selected?
	 */
	protected boolean isDifferRadioButtonSelected() {
		return differRadioButton.isSelected();
	}

	/**
	 * Is the "cut replication sets" radio button selected?
	 * 
	 * @return is the "cut replication sets" radio button selected?
	 */
	protected boolean isCutRadioButtonSelected() {
		return cutRadioButton.isSelected();
	}

	/**
	 * This method is used to let buttons get disabled/enabled if the table's
	 * selection changes
	 * 
	 * @param event
	 *            the event thrown by the selection model
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		log.debug("called"); //$NON-NLS-1$
		// called if anything changes e.g. a column, a row is selected...
		if (replSetsTable.getSelectedRows().length > 0) {
			deleteReplSetButton.setEnabled(true);
		} else {
			deleteReplSetButton.setEnabled(false);
		}
	}

	/**
	 * Used in dialog for action listener to work properly
	 * 
	 * @return the replication sets table
	 */
	public EloTable getReplicationSetsTable() {
		return replSetsTable;
	}

	/**
	 * Row indexes of this model match the table's view indexes.
	 */
	public EloSortTableModel<ReplSetName> getReplSetsSortModel() {
		return replSetSortModel;
	}

	/**
	 * Click the "add replication sets" button programatically, e.g. for
	 * keyboard shortcuts
	 */
	protected void clickAddReplSetsButton() {
		// doClick runs the button's action only while the button is enabled. For the remove
		// button, that means only while rows are selected.
		addReplSetButton.doClick();
	}

	/**
	 * Click the "remove replication sets" button programatically, e.g. for
	 * keyboard shortcuts
	 */
	protected void clickRemoveReplSetsButton() {
		deleteReplSetButton.doClick();
	}

	/**
	 * Select the "set replication sets" button programatically, e.g. for
	 * keyboard shortcuts
	 */
	protected void setReplSetsButtonSelected(boolean selected) {
		// Passing false does not change the selection; the ButtonGroup always keeps one button
		// selected.
		setRadioButton.setSelected(selected);
	}

	/**
	 * Select the "differences only" button programatically, e.g. for keyboard
	 * shortcuts
	 */
	protected void setDifferentsButtonSelected(boolean selected) {
		differRadioButton.setSelected(selected);
	}

	/**
	 * Select the "cut replication sets" button programatically, e.g. for
	 * keyboard shortcuts
	 */
	protected void setCutButtonsSelected(boolean selected) {
		cutRadioButton.setSelected(selected);
	}

	/**
	 * (De)Select the "incl. children" at programatically, e.g. for keyboard
	 * shortcuts
	 */
	protected void setInclChildrenSelected(boolean selected) {
		inclSubElemCheckBox.setSelected(selected);
	}

	/**
	 * Try to find the given replication set in the table and return
	 * "true" if found and "false" if not.
	 * 
	 * @param replSetName
	 *            the replication sets name
	 * @return "true" if found and "false" if not
	 */
	protected boolean containsReplSet(String replSetName) {
		log.debug("replication set name=" + replSetName); //$NON-NLS-1$
		// The search walks only the sorted and filtered rows, so a set hidden by the filter counts
		// as not contained. The match is exact and case sensitive, and the first match wins.
		int rowCount = replSetSortModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			ReplSetName currReplSet = (ReplSetName) replSetSortModel.getValueAt(i, 1002);
			if (currReplSet.getName().equals(replSetName)) {
				// found it -> return simply "true"
				return true;
			}
		}
		return false;
	}

	/**
	 * Try to select the replication set with the given name
	 * 
	 * @param replSetName
	 *            the replication sets name
	 * @return "true" if it is found and selected
	 */
	protected boolean selectReplSet(String replSetName) {
		log.debug("replication set name=" + replSetName); //$NON-NLS-1$
		int rowCount = replSetSortModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			ReplSetName currReplSet = (ReplSetName) replSetSortModel.getValueAt(i, 1002);
			if (currReplSet.getName().equals(replSetName)) {
				// found it -> select the row and return "true"
				replSetsTable.getSelectionModel().setSelectionInterval(i, i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Select all rows of the table
	 */
	protected void selectAllReplSets() {
		log.debug("called"); //$NON-NLS-1$
		int rowCount = replSetSortModel.getRowCount();
		// Without this check, an empty table would get an invalid interval of 0 to -1.
		if (rowCount > 0) {
			replSetsTable.getSelectionModel().setSelectionInterval(0, rowCount - 1);
		}
	}

	/**
	 * Get the current number of rows in this replication sets table.
	 * 
	 * @return the current number of rows in this replication sets table.
	 */
	protected int getReplSetsCount() {
		// The count comes from the base model, not the sort model, so rows hidden by the filter
		// are included.
		return replSetsModel.getRowCount();
	}

	/**
	 * Null entries sort after all non-null ones, and names are compared through StringComparator
	 * constructed with false.
	 */
	public static class NameComparator implements Comparator<ReplSetName> {
		StringComparator stringComparator = new StringComparator(false);

		public int compare(ReplSetName o1, ReplSetName o2) {
			if (o1 == null) {
				return o2 == null ? 0 : 1;
			}

			if (o2 == null) {
				return -1;
			}
			return stringComparator.compare(o1.getName(), o2.getName());
		}
	}
}
