/*
 * Shows the nodes of one workflow, together with their recorded history, as a sortable, filterable
 * table inside the flow design dialog. The constructor builds the table and its model chain once.
 * updateWorkflowNodesTable then clears the rows and refills them from a WorkflowIO: it fetches
 * node histories from the server, builds one row per node plus one per differing history entry,
 * sorts them and adds them to the table model. The column layout is read from and written to the
 * connection options under one key, and two renderers draw history rows in a dimmed style.
 */
package de.brivetor.client.workflow.flowlistview;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.table.EloDateRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.CheckoutWorkflowHistoryParams;
import de.brivetor.ix.client.CheckoutWorkflowHistoryResult;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeHistory;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.RenderingUtils;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowListViewPanel extends EloPanel {
	
	private static final long serialVersionUID = -4880974981248348506L;
	private static Log log = LogFactory.getLog(FlowListViewPanel.class);

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;
	/**
	 * flowTable, flowTableModel and flowSortModel are created together in createFlowTable and stay
	 * for the panel's lifetime. clear and fillFlowTable rely on all three being set.
	 */
	private EloTable flowTable;
	private FlowListViewTableModel flowTableModel;
	private SortTableModel<FlowListViewItem> flowSortModel;
	private JScrollPane scroll;
	private CellConstraints cc;

	/**
	 * Null until the first load. Afterwards it holds the last table layout string read from or
	 * written to the options.
	 */
	private String tableConfig;

	public FlowListViewPanel(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		super("fill:default:grow", "fill:default:grow");
		cc = new CellConstraints();
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		// Must run after workspace and flowDesignDlg are assigned, since building the table and
		// scroll pane reads both.
		createComponents();
	}

	private void createComponents() {
		log.debug("called");
		createFlowTable();
		createScrollPane();
	}

	private void createFlowTable() {
		log.debug("called");
		flowTable = new EloTable(workspace, true);
		flowTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Giving the dialog's key listener to both the table and the scroll pane lets the dialog's
		// key handling work while focus is in the list.
		flowTable.addKeyListener(flowDesignDlg.getKeyListener());
		TableConstants.Column[] columns = new TableConstants.Column[]{
				TableConstants.Column.STATE_CURRENT_NODE, 
				TableConstants.Column.TYPE_CURRENT_NODE,
				TableConstants.Column.ACTIVE_CURRENT_NODE,
				TableConstants.Column.OVER_TIME_LIMIT_CURRENT_NODE,
				TableConstants.Column.NOTE_USER,
				TableConstants.Column.ENTER_DATE_NODE,
				TableConstants.Column.EXIT_DATE_NODE,
				TableConstants.Column.NAME_CURRENT_NODE,
				TableConstants.Column.COMMENT_NODE
				};

		setTableModels(columns);
		flowTable.setDefaultRenderer(Object.class, new HistoryCellRenderer());
		// Date columns get a separate renderer because JTable picks renderers by column class, and
		// FlowListViewTableModel reports Date.class for the enter and exit date columns.
		flowTable.setDefaultRenderer(Date.class, new HistoryDateCellRenderer(workspace));		
	}

	private void setTableModels(TableConstants.Column[] columns) {
		log.debug("called");
		flowTableModel = new FlowListViewTableModel(workspace, columns);
		// Model chain: the filter model wraps the item model, and the sort model wraps the filter
		// model and is the one the table shows. Rows are added to the item model but cleared
		// through the sort model.
		FilterTableModel<FlowListViewItem> ftm = new FilterTableModel<FlowListViewItem>(flowTable, flowTableModel);
		flowSortModel = new EloSortTableModel<FlowListViewItem>(ftm);
		flowSortModel.setHeader(flowTable.getTableHeader());
		flowTable.setModel(flowSortModel);
		// Loads the saved layout only the first time the models are set, after the sort model is
		// installed on the table.
		if(tableConfig == null) {
			loadWorkflowNodesTableConfig();
		}
	}

	/**
	 * loads tableconfig for workflow nodes from options
	 */
	public void loadWorkflowNodesTableConfig() {
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		// saveWorkflowNodesTableConfig writes the same option key, so a layout saved there is
		// restored here.
		tableConfig = options.getString("EloJ.S.TableConfigListViewActiveFlow");
		TableConfigHelper.setTableConfig(flowTable, tableConfig);
	}

	/**
	 * saves table config for workflow nodes to options
	 */
	public void saveWorkflowNodesTableConfig() {
		log.debug("called");
		// Captures the current layout from the table and also caches it in tableConfig.
		tableConfig = TableConfigHelper.getTableConfig(flowTable);
		log.debug("config [EloJ.S.TableConfigListViewActiveFlow] : [" + tableConfig + "]");
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString("EloJ.S.TableConfigListViewActiveFlow", tableConfig);
	}

	/**
	 * reads the nodes of the workflow and their history and writes them to the table
	 */
	private void fillFlowTable(WorkflowIO flow) {
		log.debug("called");
		if (flow == null) {
			return;
		}
		WFDiagram selFlow = flow.getWorkflow();
		if (selFlow == null) {
			return;
		}
		CheckoutWorkflowHistoryParams params = new CheckoutWorkflowHistoryParams(selFlow.getGuid());
		// Stays null if the history request fails, in which case only the current node rows are
		// listed.
		Map<Integer, ArrayList<WFNodeHistory>> nodeHistoryMap = null;
		try {
			CheckoutWorkflowHistoryResult result = workspace.getConnectionInfo().getIx().checkoutWorkflowHistory(params);
			nodeHistoryMap = result.getNodeHistories();
		} catch(RemoteException exc) {
			// A failed history request is logged and not rethrown, so the table still shows the
			// nodes.
			log.warn("can't read node history", exc);
		}
		if (selFlow != null) {
			WFNode[] nodes = selFlow.getNodes();
			Vector<FlowListViewItem> nodesList = new Vector<FlowListViewItem>();
			for (int i = 0; i < nodes.length; i++) {
				nodesList.add(new FlowListViewItem(nodes[i]));
				if(nodeHistoryMap != null && nodeHistoryMap.get(nodes[i].getId()) != null) {
					ArrayList<WFNodeHistory> historyItems = nodeHistoryMap.get(nodes[i].getId());
					for (WFNodeHistory wfNodeHistory : historyItems) {
						// A history entry whose enter and exit dates both equal the node's own
						// dates would repeat the current row, so it is skipped. For example, a
						// node whose single history entry has the same two dates gets only one
						// row.
						if(!StringUtils.equals(nodes[i].getEnterDateIso(), wfNodeHistory.getEnterDateIso())
								|| !StringUtils.equals(nodes[i].getExitDateIso(), wfNodeHistory.getExitDateIso())) {
							nodesList.add(new FlowListViewItem(nodes[i], wfNodeHistory));							
						}
					}
				}
			}
			
			// Sorted before insertion so the rows arrive in chronological order, with history rows
			// before the current row of the same node.
			Collections.sort(nodesList, new FlowListViewItemComparator());
			
			flowTableModel.addItems(nodesList);
		}
	}

	/**
	 * creates ScrollPane
	 */
	private void createScrollPane() {
		log.debug("called");
		scroll = new AdvancedJScrollPane(flowTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.addKeyListener(flowDesignDlg.getKeyListener());
		scroll.setBorder(EloBorders.getNullBorder());
		scroll.setOpaque(true);
		add(scroll, cc.xy(1, 1));
	}

	/**
	 * refreshes flow table
	 */
	public void updateWorkflowNodesTable(WorkflowIO flow) {
		log.debug("called");
		// Clears first so that a refresh replaces the rows instead of appending to the previous
		// workflow's rows.
		clear();
		fillFlowTable(flow);
	}

	/**
	 * clears flow table
	 */
	public void clear() {
		log.debug("called");
		// Clearing goes through the sort model, the outermost model in the chain. revalidate and
		// repaint then redraw the emptied table.
		flowSortModel.clear();
		flowTable.revalidate();
		flowTable.repaint();
	}
	
	/**
	 * Draws non-date cells and dims history rows. A Swing renderer component is reused for every
	 * cell, so the font and colour are set again on each call.
	 */
	private static class HistoryCellRenderer extends StringTableCellRenderer {
		
		private static final long serialVersionUID = -1345483804967589272L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Column 1002 is not a visible column. FlowListViewTableModel answers it with the
			// row's FlowListViewItem, which tells the renderer whether the row is history.
			Object rowItem = table.getModel().getValueAt(row, 1002);
			// Starts from plain each time so that italic from an earlier history row does not
			// carry over to a current row.
			Font font = getFont().deriveFont(Font.PLAIN);
			if (rowItem instanceof FlowListViewItem && ((FlowListViewItem)rowItem).isHistory()) {
				// Italic is applied only when RenderingUtils reports that the text can be shown in
				// italic; the grey colour is applied regardless.
				if(RenderingUtils.isItalicSupported(getText())) {
					font = font.deriveFont(Font.ITALIC);
				}
				setForeground(ELOColors.disabledLabel);
			} else {
				setForeground(ELOColors.getText(getBackground()));
			}
			setFont(font);
			return this;
		}
		
	}
	
	/**
	 * Applies the same history styling to date cells, on top of the component returned by
	 * EloDateRenderer. Here italic is set without checking the text.
	 */
	private static class HistoryDateCellRenderer extends EloDateRenderer {
		
		private static final long serialVersionUID = 7858364985177227835L;

		public HistoryDateCellRenderer(Workspace work) {
			super(work);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			Object rowItem = table.getModel().getValueAt(row, 1002);
			if (rowItem instanceof FlowListViewItem && ((FlowListViewItem)rowItem).isHistory()) {
				Font font = component.getFont().deriveFont(Font.ITALIC);
				component.setFont(font);
				component.setForeground(ELOColors.disabledLabel);
			} else {
				component.setForeground(ELOColors.getText(component.getBackground()));
			}
			return component;
		}
		
	}
}
