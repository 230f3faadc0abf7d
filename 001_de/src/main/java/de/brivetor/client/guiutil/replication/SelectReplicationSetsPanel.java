package de.brivetor.client.guiutil.replication;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.constants.TableConstants.Column;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Panel contains a table for selecting replication sets.
 */
public class SelectReplicationSetsPanel extends JPanel implements ListSelectionListener {

	private static final long serialVersionUID = -2883730079940778227L;
	
	private static Log log = LogFactory.getLog(SelectReplicationSetsPanel.class);
	private final ResourceBundle replicationText = ResourceBundle.getBundle("de.brivetor.client.translate.Replication");
	private Workspace workspace;
	private JLabel replSetLabel;
	private EloTable replSetsTable;
	private JScrollPane replSetsScroller;
	private ReplicationSetsModel replSetsModel;
	private EloSortTableModel<ReplSetName> replSetSortModel;
	private AssignReplicationSetsDialog assignReplSetDlg;
	private SelectReplicationSetsDialog selReplSetsDlg;
	private FormLayout mainLayout;
	private CellConstraints cc = new CellConstraints();
	private HashMap<Integer, ReplSetName> allReplSets, assignedReplSets;
	
	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @param selReplSetsDlg
	 */
	public SelectReplicationSetsPanel(Workspace workspace, SelectReplicationSetsDialog selReplSetsDlg) {
		super();
		this.workspace = workspace;
		this.selReplSetsDlg = selReplSetsDlg;
		createContent();
	}

	/**
	 * This method creates and initializes all panel contents.
	 */
	private void createContent() {
		log.debug("called");
		
		// The layout must be set before any add call, because the CellConstraints refer to its
		// grid. The table must exist before the scroller wraps it.
		setPanelLayout();
		createReplSetsLabel();
		createReplSetsTable();
		createReplSetsScroller();
	}
	
	/**
	 * This method sets the FormLayout.
	 */
	private void setPanelLayout() {
		log.debug("called");
		
		// Columns are margin, label, growing content and margin. Rows are margin, label, margin,
		// growing table, gap, a spare row and margin. The cell positions used by
		// createReplSetsLabel and createReplSetsScroller depend on this grid.
		mainLayout = new FormLayout(
				"5dlu, default, fill:default:grow, 5dlu",
				"3dlu, default, 3dlu, fill:default:grow, 2dlu, default, 5dlu");
		setLayout(mainLayout);
	}
	
	/**
	 * This method creates and initializes the table label.
	 */
	private void createReplSetsLabel() {
		log.debug("called");
		
		replSetLabel = new JLabel();
		replSetLabel.setText(replicationText.getString("ReplicationSets"));
		replSetLabel.addKeyListener(selReplSetsDlg);
		// Column 2, row 2 is the label cell above the table.
		add(replSetLabel, cc.xy(2, 2));
	}
	
	/**
	 * This method creates and initializes the table.
	 */
	private void createReplSetsTable() {
		log.debug("called");
		
		replSetsTable = new EloTable(workspace, true);
		replSetsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Each selection change enables or disables the dialog's OK button through valueChanged.
		replSetsTable.getSelectionModel().addListSelectionListener(this);
		createTableModels();
		addTemplateListDoubleClick();
	}
	
	/**
	 * This method creates and initializes the table and sort model.
	 */
	private void createTableModels() {
		log.debug("called");
		
		Column[] columns = new Column[4];
		columns[0] = Column.REPLICATION_SET_NAME;
		columns[1] = Column.REPLICATION_SET_ID;
		columns[2] = Column.REPLICATION_SET_MOBIL;
		columns[3] = Column.REPLICATION_SET_DESCRIPTION;
		
		replSetsModel = new ReplicationSetsModel(workspace, columns);
		// Models are stacked as data model, then filter, then sort. The table shows the sort
		// model, so view row indices must be mapped back through getSortedIndexes before reading
		// replSetsModel.
		FilterTableModel<ReplSetName> ftm = new FilterTableModel<ReplSetName>(replSetsTable, replSetsModel);
		replSetSortModel = new EloSortTableModel<ReplSetName>(ftm);
		replSetSortModel.setHeader(replSetsTable.getTableHeader());

		replSetsTable.setModel(replSetSortModel);
		replSetsTable.setAutoResizeMode(EloTable.AUTO_RESIZE_LAST_COLUMN);
		// Cells holding ReplSetName values are drawn by ReplicationSetsCellRenderer instead of the
		// default renderer.
		replSetsTable.setDefaultRenderer(ReplSetName.class, new ReplicationSetsCellRenderer());
	}
	
	/**
	 * This method creates and initializes the scroller.
	 */
	private void createReplSetsScroller() {
		log.debug("called");
		
		replSetsScroller = new AdvancedJScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		replSetsScroller.setViewportView(replSetsTable);
		// The scroller spans columns 2 and 3, so it also takes the growing column. Row 4 is the
		// row that grows.
		add(replSetsScroller, cc.xyw(2, 4, 2));
	}
	
	/**
	 * This method sets up a list with all replication sets which could be inserted.
	 */
	protected void setReplicationSets() {
		log.debug("called");
		
		setAllReplicationSets();
		setAssignedReplSets();
		setReplSetsForInsert();
	}
	
	/**
	 * This method sets the all replication set names.
	 */
	private void setAllReplicationSets() {
		// Keyed by id, so if two loaded sets share an id, the later one replaces the earlier.
		log.debug("called");
		
		ReplSetName[] allReplSetNames = ReplicationSetsHelper.loadReplicationSets(workspace);
		allReplSets = new HashMap<Integer, ReplSetName>();
		
		// Null means loading failed and the error dialog was already shown, so the table stays
		// empty.
		if (allReplSetNames != null) {
			for (int i = 0; i < allReplSetNames.length; i++) {
				ReplSetName replSetName = allReplSetNames[i];
				allReplSets.put(replSetName.getId(), replSetName);
			}
		}
	}
	
	/**
	 * This method sets the assigned replication sets.
	 */
	private void setAssignedReplSets() {
		log.debug("called");
		
		Vector<ReplSetName> assignedReplSetsVector = assignReplSetDlg.getCurrentReplSets();
		assignedReplSets = new HashMap<Integer, ReplSetName>();
		
		for (int i = 0; i < assignedReplSetsVector.size(); i++) {
			ReplSetName replSetName = assignedReplSetsVector.get(i);
			assignedReplSets.put(replSetName.getId(), replSetName);
		}
	}
	
	/**
	 * Sets all replication sets into the model which could inserted.
	 */
	private void setReplSetsForInsert() {
		log.debug("called");
		
		Vector<ReplSetName> addReplSetNames = new Vector<ReplSetName>();
		
		Set<Integer> allKeys = allReplSets.keySet();
		for (Integer key: allKeys) {
			ReplSetName currentReplSet = allReplSets.get(key);
			
			if (! assignedReplSets.containsKey(currentReplSet.getId())) {
				addReplSetNames.add(currentReplSet);
			}
		}
		
		replSetsModel.addItems(addReplSetNames);
	}
	
	/**
	 * This method adds a mouse listener to inserts all selected replication sets after the user doubleclicked on a table row.
	 */
	public void addTemplateListDoubleClick() {
		log.debug("called");
		
		replSetsTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				if ((me.getButton() == MouseEvent.BUTTON1) && (me.getClickCount() == 2)) {
					selReplSetsDlg.getButtonOk().doClick();
				}
			}
		});
	}
	
	/**
	 * This stores an instance of the AssignReplicationSetsDialog within the instance.
	 * 
	 * @param assignReplSetsDialog
	 */
	protected void setAssignReplSetsDialog(AssignReplicationSetsDialog assignReplSetsDialog) {
		this.assignReplSetDlg = assignReplSetsDialog;
	}
	
	/**
	 * This method adds a key listener to all components which belongs to SelectReplicationSetsDialog.
	 */
	protected void addKeyListenerToComp() {
		log.debug("called");
		
		replSetLabel.addKeyListener(this.selReplSetsDlg);
		replSetsTable.addKeyListener(this.selReplSetsDlg);
		this.addKeyListener(this.selReplSetsDlg);
	}
	
	/**
	 * This method returns a vector which contains all user selected replication sets.
	 * 
	 * @return vector which contains the selected replication sets
	 */
	protected Vector<ReplSetName> getSelectedReplSets() {
		log.debug("called");
		
		int[] displSelectedRows = replSetsTable.getSelectedRows();
		int[] selectedRows = new int[displSelectedRows.length];
		// Maps each displayed row to its model row. For example, if view row 0 shows model row 3,
		// then map[0] is 3.
		int[] map = replSetSortModel.getSortedIndexes();
		
		for (int i = 0; i < displSelectedRows.length; i++) {
			selectedRows[i] = map[displSelectedRows[i]];
		}
		
		Vector<ReplSetName> selReplSets = new Vector<ReplSetName>();
		ReplSetName currentReplSetName;
		
		if (selectedRows.length > 0) {
			for (int i = 0; i < selectedRows.length; i++) {
				// Reads from the unsorted data model using the mapped index, and casts the value
				// to ReplSetName.
				currentReplSetName = (ReplSetName) replSetsModel.getValueAt(selectedRows[i], 1002);
				selReplSets.add(currentReplSetName);
			}
		}
		
		return selReplSets;
	}
	
	/**
	 * This method select the replication set corresponding the passed replication set name.
	 * 
	 * @param replSetName replication set name
	 * @return <i>true</i> if replication set could selected successful else <i>false</i>
	 */
	protected boolean selectReplicationSet(String replSetName) {
		log.debug("replication set name=" + replSetName);
		
		int rowCount = replSetsModel.getRowCount();
		ReplSetName currReplSet;
		
		int[] map = replSetSortModel.getSortedIndexes();
		
		for (int i = 0; i < map.length && i < rowCount; i++) {
			currReplSet = (ReplSetName) replSetsModel.getValueAt(map[i], 1002);
			
			if (currReplSet.getName().equals(replSetName)) {
				replSetsTable.getSelectionModel().setSelectionInterval(i, i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * This method select a replication set corresponding passed position.
	 * 
	 * @param replSetPos position of replication set
	 * @return <i>true</i> if replication set could selected successful else <i>false</i>
	 */
	protected boolean selectReplicationSet(int replSetPos) {
		log.debug("replSetPos=" + replSetPos);
		
		int replSetsCount = replSetsModel.getRowCount();
		
		// Valid positions run from 0 to rowCount - 1. Anything else leaves the selection unchanged
		// and returns false.
		if ((replSetPos < 0) || !(replSetPos < replSetsCount)) {
			log.debug("Illegal input for replSetPos, execution will be aborted");
			return false;
		}
		
		replSetsTable.getSelectionModel().setSelectionInterval(replSetPos, replSetPos);
		return true;
	}
	
	/**
	 * This method selects all replication sets.
	 * 
	 * @return <i>true</i> if selected successful else <i>false</i>
	 */
	protected boolean selectAllReplicationSets() {
		log.debug("called");
		
		int replSetsCount = replSetsModel.getRowCount();
		
		// With an empty table, selectAll is skipped and false is returned. The OK button then
		// stays disabled.
		if (replSetsCount == 0) {
			log.debug("No replication sets exists, execution will be aborted");
			return false;
		}
		
		replSetsTable.selectAll();
		return true;
	}

	/**
	 * This method enables or disables the dialog ok button dependent of the table.
	 * 
	 * @param selEvent event which must handled
	 */
	public void valueChanged(ListSelectionEvent selEvent) {
		log.debug("called");
		
		int selRowCount = replSetsTable.getSelectedRowCount();
		
		if (selRowCount > 0) {
			selReplSetsDlg.getButtonOk().setEnabled(true);
		}
		else {
			selReplSetsDlg.getButtonOk().setEnabled(false);
		}
	}
	
	/**
	 * This method returns the instance of the replication sets table.
	 * 
	 * @return table which contains all replication sets.
	 */
	public EloTable getReplicationSetsTable() {
		return replSetsTable;
	}
	
}
