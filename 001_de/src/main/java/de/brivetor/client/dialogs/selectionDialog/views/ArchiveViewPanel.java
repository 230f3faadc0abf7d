/*
 * Lets the user pick an archive entry by browsing an ETree rooted at a given id. When that root is
 * 1, the user can also run a full-text search whose hits replace the tree in a shared scroll pane.
 * The constructor builds the optional search row and the tree. runSearch lazily creates the result
 * list and a status view, runs the query on a SwingWorker, and swaps the scroll pane's view on the
 * event thread. getSelected reads from whichever component is currently shown, and each selection
 * change is reported as a "selectedSord" property change.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SearchTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.client.searchResult.filters.FilterFactory;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.ix.client.esearch.DocumentOptions;
import de.brivetor.ix.client.esearch.ESearchOrderE;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.AndOperator;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.QueryObject;
import de.brivetor.ix.client.esearch.query.QueryOperator;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.FilterValue;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The scroll pane's viewport holds the tree, the result list or the status view, and reset,
 * navigation and getSelected all depend on which one is in it.
 */
public class ArchiveViewPanel extends SelectionDialogView {

	private static final long serialVersionUID = -748505156609586986L;
	private static Log log = LogFactory.getLog(ArchiveViewPanel.class);

	private final ResourceBundle selectText = ResourceBundle.getBundle("de.brivetor.client.translate.SelectDialog");
	private ETree tree;
	private AdvancedJScrollPane scroller;
	private SearchTextField searchField;
	private JButton resetSearchButton;
	private SearchInfoView searchInfo;
	private SearchList resultList;
	private Workspace workspace;

	public ArchiveViewPanel(final SelectionDialog parent, final int rootId, final int[] selected) {
		// One column and three rows: the search row, a gap row that starts at 0dlu, and the
		// growing row for the scroll pane.
		super("fill:50dlu:grow", "pref, 0dlu, fill:50dlu:grow", parent.getParams());
		this.workspace = parent.getWorkspace();

		// The root's Sord is used here only for its name, which labels the tree and fills the
		// search prompt.
		Sord rootElement = workspace.getConnectionInfo().getListCache().getEditInfo(rootId, false).getSord();

		CellConstraints cc = new CellConstraints();

		// The search row exists only for root id 1; for any other root the first two rows stay
		// empty and searchField, resetSearchButton and resultList stay null.
		if (rootId == 1) {
			searchField = new SearchTextField(false) {
				private static final long serialVersionUID = 5737564403417690101L;

				@Override
				public void mouseClicked(MouseEvent me) {
					// Only a click on the field's icon starts a search.
					if (mouseOverIcon) {
						runSearch();
					}
				}
			};

			searchField.setPromptText(
					StringUtils.insertParameter(selectText.getString("archiveSearchHeader"), rootElement.getName()));
			searchField.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						runSearch();
						e.consume();
					}
				}
				// Enter is consumed on press as well as on release; the search itself runs only on
				// release.
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						e.consume();
					}
				}
			});
			// The dialog also receives the field's key events.
			searchField.addKeyListener(parent);

			resetSearchButton = new JButton(ImageCache.getImageIcon("restoreDefaults"));
			ResourceBundle userSelText = ResourceBundle
					.getBundle("de.brivetor.client.translate.UserSelectionPanel");
			resetSearchButton.setToolTipText(userSelText.getString("deleteFilter"));
			// Disabled until a search completes without an exception; done() enables it right
			// after get() returns.
			resetSearchButton.setEnabled(false);
			// Clears the text, disables the button again and puts the tree back; the result list
			// exists only after the first search, hence the null check.
			resetSearchButton.addActionListener(e -> {
				resetSearchButton.setEnabled(false);
				searchField.setText("");
				scroller.setViewportView(tree);

				if (resultList != null)
					resultList.clear();
			});

			EloPanel searchPanel = new EloPanel("fill:default:grow, 0dlu, default", "fill:pref");
			searchPanel.add(searchField, cc.xy(1, 1));
			searchPanel.add(resetSearchButton, cc.xy(3, 1));
			this.add(searchPanel, cc.xy(1, 1));

			// The gap row widens to 2dlu only when a search row sits above the tree.
			this.getLayout().setRowSpec(2, RowSpec.decode("2dlu"));
		}

		ETreeEventListener treeListener = new TreeListener(this);
		// The last flag limits the tree to structures when the dialog is in Structures mode.
		tree = new ETree(workspace, treeListener, 1,
				params.getMode() == SelectionDialogParams.SelectionMode.Structures);
		tree.prepare(true, rootId, rootElement.getName(), rootElement.getName(), false);
		// Only the first preselected id is used; an empty array leaves the tree without a
		// selection.
		if (selected.length > 0)
			setSelected(selected[0]);
		tree.addKeyListener(parent);

		scroller = new AdvancedJScrollPane(tree);
		this.add(scroller, cc.xy(1, 3));
	}

	/**
	 * Only valueChanged has an effect; the other callbacks do nothing and report no workspace, no
	 * history saving and no preview reactivation.
	 */
	private static class TreeListener implements ETreeEventListener {
		SelectionDialogView parent;

		public TreeListener(SelectionDialogView parent) {
			this.parent = parent;
		}

		public void treeCollapsed(TreeExpansionEvent event) {
		}

		public void treeExpanded(TreeExpansionEvent event) {
		}

		public void valueChanged(TreeSelectionEvent event) {
			TreePath newSelPath = event.getNewLeadSelectionPath();
			if (newSelPath != null) {
				ETreeNode node = (ETreeNode) ((DefaultMutableTreeNode) newSelPath.getLastPathComponent())
						.getUserObject();
				// The node's user object is an ETreeNode whose Sord is sent as the new value; the
				// old value is always null.
				parent.sendPropertyChange("selectedSord", null, node.getSord());
			} else {
				// A cleared selection is reported as null so listeners can drop the previous
				// choice.
				parent.sendPropertyChange("selectedSord", null, null);
			}
		}

		@Override
		public Workspace getParentWorkspace() {
			return null;
		}

		@Override
		public void setParentTree(ETree parentTree) {
		}

		@Override
		public boolean isSaveHistory() {
			return false;
		}

		@Override
		public boolean isReactivatePreview() {
			return false;
		}

		@Override
		public void updateViewer(ViewerSelectionUpdate mode) {

		}
	}

	@Override
	public Sord getSelected() {
		// The visible view decides where the selection comes from; while the status view is shown,
		// this returns null.
		Component activeComponent = scroller.getViewport().getView();

		if (activeComponent == tree) {
			TreePath newSelPath = tree.getLeadSelectionPath();
			if (newSelPath != null) {
				ETreeNode node = (ETreeNode) ((DefaultMutableTreeNode) newSelPath.getLastPathComponent()).getUserObject();
				return node.getSord();
			}
		} else if (activeComponent == resultList) {
			int idx = resultList.getSelectedRow();
			// -1 from getSelectedRow means no row is selected.
			if (idx > -1)
				return (Sord) resultList.getModel().getValueAt(idx, 1002);
		}
		return null;
	}

	/**
	 * Runs on the event thread: the query is built here synchronously and only the server call
	 * goes to a background worker.
	 */
	private void runSearch() {

		// The list, its listeners and the status view are created on the first search and reused
		// afterwards.
		if (resultList == null) {
			searchInfo = new SearchInfoView(workspace);

			resultList = new SearchList(workspace);
			ListSelectionModel selectionModel = resultList.getSelectionModel();
			selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			selectionModel.addListSelectionListener(lse -> {
				sendPropertyChange("selectedSord", null, getSelected());
			});
			// Unbinds Enter inside the list so the key is not taken by the list's own binding
			// while focus is in it.
			resultList.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "none");
			
			resultList.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A left double-click locates the hit in the tree via FctGoto, switches back
					// to the tree and scrolls to the new lead row; any failure, including a null
					// selection, is only logged.
					if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
						Sord item = getSelected();
						try {
							FctGoto.gotoPath(item.getId(), -1, workspace, tree);
							scroller.setViewportView(tree);							
							tree.scrollRowToVisible(tree.getLeadSelectionRow());
						} catch (Exception exc) {
							log.warn("goto failed", exc);
						}
					}
				}
			});

		}

		// The waiting state replaces the tree or the previous results until done() runs.
		searchInfo.setState(SearchInfoView.STATE.WAITING);
		scroller.setViewportView(searchInfo);

		String query = searchField.getText();
		// The raw text passes through two ESearchHelper rewrites, whitespace first and then OR,
		// before it is sent.
		query = ESearchHelper.replaceWhitespace(query);
		query = ESearchHelper.replaceOR(query);

		DocumentOptions documentOptions = new DocumentOptions();
		documentOptions.setSort(ESearchOrderE.IDATE_DESC);
		documentOptions.setHighlightedText(ESearchHelper.includeSummary(workspace));
		documentOptions.setResultField(ESearchHelper.includeResultFields(workspace));		
		documentOptions.setRelevance(true);

		ESearchParams eSearchParams = new ESearchParams();
		// The search scope is fixed to 1L; the mode-dependent type filter from getFilterByMode may
		// be null.
		eSearchParams.setSearchIn(1L);
		eSearchParams.setQueryOperator(getFilterByMode());
		eSearchParams.setQuery(query);

		FindByESearch findByESearch = new FindByESearch(eSearchParams, documentOptions);
		FindInfo findInfo = new FindInfo();
		findInfo.setFindByESearch(findByESearch);

		SwingWorker<FindResult, Void> worker = new SwingWorker<FindResult, Void>() {
			@Override
			protected FindResult doInBackground() throws Exception {
				FctDoSearch fctSearch = new FctDoSearch(workspace);
				// Runs off the event thread; an exception thrown here comes back out of get() in
				// done().
				return fctSearch.runSearch(findInfo, 0, 1000, false, null);
			}
			// done() runs on the event thread, so the views are swapped and the button is enabled
			// here.
			@Override
			protected void done() {
				try {
					FindResult findResult = get();
					resetSearchButton.setEnabled(true);
					// A timeout takes precedence over any hits; a search counts as having no hits
					// only when both the Sord array and the full-text items are empty.
					if (findResult.isBreakTimeout()) {
						searchInfo.setState(SearchInfoView.STATE.TIMEOUT);
						scroller.setViewportView(searchInfo);
					} else {
						if (ArrayUtils.isEmpty(findResult.getSords()) && ArrayUtils.isEmpty(findResult.getFulltextResultItems())) {
							searchInfo.setState(SearchInfoView.STATE.NO_HITS);
							scroller.setViewportView(searchInfo);
						} else {
							resultList.setFindInfo(findInfo);
							resultList.setFindResult(findResult, false);
							scroller.setViewportView(resultList);
							// Selecting the first hit fires the selection listener, which reports
							// it as "selectedSord".
							resultList.setRowSelectionInterval(0, 0);
						}
					}
				} catch (Throwable e) {
					log.warn("Search in SelectionDialog failed", e);
					searchInfo.setState(SearchInfoView.STATE.ERROR);
					scroller.setViewportView(searchInfo);
				}
			}
		};
		worker.execute();
	}

	/**
	 * Returns an AND operator holding one type filter in Documents or Structures mode; any other
	 * mode returns null, so no type filter is applied.
	 */
	private QueryOperator getFilterByMode() {
		ArrayList < QueryObject > queryObjects = new ArrayList<>();	
		SearchFieldE field;
		FieldTypeE type;
		// Compares the fixed version string with the server's implementation version: a result
		// below 1 selects the type designation as untokenized text, otherwise the numeric TYPE
		// field.
		if (ConnectionInfo.compareVersions("23.03.000.007", workspace.getConnectionInfo().getIxConnection().getImplVersion()) < 1) {
			field = SearchFieldE.SORD_TYPE_DESIGNATION;
			type = FieldTypeE.notTokenized;
		} else {
			field = SearchFieldE.TYPE;
			type = FieldTypeE.numeric;
		}
				
		SordTypeEnum mode = switch (params.getMode()) {
		case Documents -> SordTypeEnum.DOCUMENT;
		case Structures -> SordTypeEnum.FOLDER;
		default -> null;
		};	
		if(mode != null) {
			FilterValue value = FilterFactory.getTypeFilter(workspace, mode, false);
			queryObjects.add(new QueryFilter(field, type, value));
			AndOperator andOperator = new AndOperator();
			andOperator.setQueryObjectList(queryObjects);
			return andOperator;
		}else {
			return null;
		}
	}

	/**
	 * Navigates the tree to the object's path; a failure is logged without the exception and
	 * leaves the current selection unchanged.
	 */
	@Override
	public void setSelected(int objectId) {
		try {
			FctGoto.gotoPath(objectId, -1, workspace, tree);
		} catch (Exception e) {
			log.warn("can't select previous selection " + objectId);
		}

	}
}
