/*
 * Lists the children of one Sord, with a search field above that searches below that Sord. The
 * scroll pane's viewport holds the current state: a loading page until the children arrive, the
 * child list, a status page (waiting, timeout, no hits, error), or the result table. getSelected
 * reads from whichever of the list or the table is visible. Changes in the model, the list
 * selection or the table selection are all reported as selectedSord property changes. A double
 * click in the list opens the entry as a new panel in the parent view. A double click in the
 * results goes to the entry's path.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.ELOLoadingPage;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SearchTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByType;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpacesViewPanel extends SelectionDialogView {

	private static final long serialVersionUID = -3150643624463886311L;

	private static Log log = LogFactory.getLog(SpacesViewPanel.class);

	private final ResourceBundle selectText = ResourceBundle
			.getBundle("de.brivetor.client.translate.SelectDialog");
	private ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	RolloverList<Sord> sordsList;
	/**
	 * Package-visible because SelectionDialogSpacesView.setItems writes the loaded children into
	 * it.
	 */
	AbstractListListModel<Sord> listModel = new AbstractListListModel<Sord>();

	private AdvancedJScrollPane scroller;
	private SearchTextField searchField;
	private JButton resetSearchButton;
	private SearchInfoView searchInfo;
	private SearchList resultList;
	private Workspace workspace;
	private Sord buissnesObject;
	private SelectionDialogSpacesView parentSpaceView;
	
	/**
	 * Id to select once the children are in the model. It stays null until setSelected is called.
	 */
	private Integer selectedId = null;
	
	public SpacesViewPanel(final SelectionDialogSpacesView parent,
			Sord buissnesObject) {
		super("fill:50dlu:grow", "pref, 0dlu, fill:50dlu:grow", parent.getParent().getParams());
		workspace = parent.getParent().getWorkspace();
		parentSpaceView = parent;
		this.buissnesObject = buissnesObject;
		final CellConstraints cc = new CellConstraints();

		// sordsList is not built yet at this point. The viewport content is set afterwards through
		// setViewportView.
		scroller = new AdvancedJScrollPane(sordsList);
		
		// searchField
		createSearchPanel(parent.getParent(), buissnesObject.getName(), cc);

		// The parent view is passed to receive the loaded children. The loading page is shown
		// right after this call, and setLoadingSpace(false) in setItems swaps it for the list.
		workspace.getConnectionInfo().getListCache().getChildListThreaded(buissnesObject.getName(), buissnesObject.getId(), parent);
		setLoadingSpace(true);
		
		// Every model change, including a full reload, reports the current selection. Listeners
		// therefore learn when new data changes what is selected.
		listModel.addListDataListener(new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
				contentsChanged(e);
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				contentsChanged(e);
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				sendPropertyChange(PROPERTY_NAME, null, getSelected());
				
			}
		});

		sordsList = new RolloverList<Sord>(listModel);
		SordsListCellRenderer cellRenderer = new SordsListCellRenderer();
		sordsList.setCellRenderer(cellRenderer);
		sordsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Keys pressed in the list also reach the dialog's KeyListener.
		sordsList.addKeyListener(parent.getParent());
		sordsList.addListSelectionListener(e -> sendPropertyChange(PROPERTY_NAME, null, getSelected()));
		sordsList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// double click opens the selected entry as space view
				if (e.getClickCount() == 2
						&& e.getButton() == MouseEvent.BUTTON1) {
					Sord item = getSelected();
					if (item != null) {
						// Opens a panel for the clicked entry in the parent view, one level below
						// this one.
						parent.setSpaceView(item);
					}
				}
			}
		});
		
		add(scroller, cc.xy(1, 3));
	}

	// Aufbau der Suchleiste
	private void createSearchPanel(final SelectionDialog parent, final String name,
			final CellConstraints cc) {
		// Clicking the field's icon starts the search, the same as Enter does.
		searchField = new SearchTextField(false) {
			private static final long serialVersionUID = 5737564403417690101L;

			@Override
			public void mouseClicked(MouseEvent me) {
				if (mouseOverIcon) {
					runSearch();
				}
			}
		};
		// The prompt is the archiveSearchHeader text with this Sord's name inserted.
		searchField.setPromptText(StringUtils.insertParameter(
				selectText.getString("archiveSearchHeader"), name));
		searchField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent e) {
				// The search runs on release, while keyPressed only consumes the event, so one
				// Enter press starts one search.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					runSearch();
					e.consume();
				}
			}

			@Override
			public void keyPressed(final KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// consume event to avoid closing of dialog if enter is
					// pressed
					e.consume();
				}
			}
		});
		// The dialog also listens to keys typed in the field.
		searchField.addKeyListener(parent);

		resetSearchButton = new JButton(
				ImageCache.getImageIcon("restoreDefaults"));
		ResourceBundle userSelText = ResourceBundle
				.getBundle("de.brivetor.client.translate.UserSelectionPanel");
		resetSearchButton.setToolTipText(userSelText
				.getString("deleteFilter"));
		// Stays disabled until a search completes. Reset shows the child list again and clears the
		// results.
		resetSearchButton.setEnabled(false);
		resetSearchButton.addActionListener(e -> {
				resetSearchButton.setEnabled(false);
				searchField.setText("");
				scroller.setViewportView(sordsList);
				if (resultList != null) resultList.clear();
		});

		// search row
		EloPanel searchPanel = new EloPanel(
				"fill:default:grow, 0dlu, default", "fill:pref");
		searchPanel.add(searchField, cc.xy(1, 1));
		searchPanel.add(resetSearchButton, cc.xy(3, 1));
		add(searchPanel, cc.xy(1, 1));
		// Row 2 is the gap between the search row and the list. It is declared as 0dlu in the
		// constructor and widened to 2dlu here.
		getLayout().setRowSpec(2, RowSpec.decode("2dlu"));
	}

	@Override
	public Sord getSelected() {
		// The viewport's current view decides where the selection comes from. While a loading or
		// status page is shown, null is returned.
		Component activeComponent = scroller.getViewport().getView();
		if (activeComponent == sordsList) {
			return sordsList.getSelectedValue();
		} else if (activeComponent == resultList) {
			int idx = resultList.getSelectedRow();
			if (idx > -1) {
				return (Sord) resultList.getModel().getValueAt(idx,
						1002);
			}
		}
		return null;
	}

	// Suchanfrage vorbereiten
	private void runSearch() {
		// The result table and status page are built on the first search and reused afterwards, so
		// their listeners are attached only once.
		if (resultList == null) {
			searchInfo = new SearchInfoView(workspace);
			resultList = new SearchList(workspace);
			ListSelectionModel selectionModel = resultList.getSelectionModel();
			selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			selectionModel.addListSelectionListener(lse -> sendPropertyChange(PROPERTY_NAME, null, getSelected()));
			// Enter is unbound in the table while focus is inside it.
			resultList.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
					KeyStroke.getKeyStroke("ENTER"), "none");
			resultList.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2
							&& e.getButton() == MouseEvent.BUTTON1) {
						Sord item = getSelected();
						try {
							// On a successful jump the child list is shown again. On failure the
							// results stay visible and a warning is logged.
							FctGoto.gotoPath(item.getId(), -1, workspace, workspace.getNavigationBar());
							scroller.setViewportView(sordsList);
						} catch (Exception exc) {
							log.warn("goto failed", exc);
						}
					}
				}
			});
		}
		// The waiting page stays until the worker's done() picks the final view.
		searchInfo.setState(SearchInfoView.STATE.WAITING);
		scroller.setViewportView(searchInfo);

		String query = searchField.getText();
		query = ESearchHelper.replaceWhitespace(query);
		query = ESearchHelper.replaceOR(query);
		// A trailing * is appended to the rewritten text, so a rewritten query x is sent as x*.
		query = query + "*";
		final FindInfo findInfo = new FindInfo();
		findInfo.setFindByIndex(new FindByIndex());
		findInfo.getFindByIndex().setName(query);
		findInfo.setFindByType(new FindByType());
		// Mode Documents turns off structures, mode Structures turns off documents, and any other
		// mode searches both.
		findInfo.getFindByType().setTypeStructures(
				!params.getMode().equals(
						SelectionDialogParams.SelectionMode.Documents));
		findInfo.getFindByType().setTypeDocuments(
				!params.getMode().equals(
						SelectionDialogParams.SelectionMode.Structures));
		findInfo.setFindChildren(new FindChildren());
		// The search is limited to children of this panel's Sord, given by its id as the parent.
		// Teamroom views pass end level -1 and other views pass 0.
		findInfo.getFindChildren().setParentId(
				Integer.toString(buissnesObject.getId()));
		findInfo.getFindChildren().setEndLevel(
				parentSpaceView.isTeamroom() ? -1 : 0);

		// The search runs in the background. done() runs on the event thread, where it sets the
		// viewport.
		SwingWorker<FindResult, Void> worker =  new SwingWorker<FindResult, Void>() {
			@Override
			protected FindResult doInBackground() throws Exception {
				FctDoSearch fctSearch = new FctDoSearch(workspace);
				return fctSearch.runSearch(findInfo, 0, 1000, false, null);
			}
			
			@Override
			protected void done() {
				try {
					FindResult findResult = get();
					// Reset is enabled after any completed search, including timeout and no hits,
					// but not when get() throws.
					resetSearchButton.setEnabled(true);
					// check if timeout
					if (findResult.isBreakTimeout()) {
						searchInfo.setState(SearchInfoView.STATE.TIMEOUT);
						scroller.setViewportView(searchInfo);
					}
					// check if result is empty
					else if (ArrayUtils.isEmpty(findResult.getSords())
							&& ArrayUtils.isEmpty(findResult
									.getFulltextResultItems())) {
						searchInfo.setState(SearchInfoView.STATE.NO_HITS);
						scroller.setViewportView(searchInfo);
					}
					// show result in search list
					else {
						resultList.setFindInfo(findInfo);
						resultList.setFindResult(findResult, false);
						scroller.setViewportView(resultList);
						// Selecting the first row fires the table's selection listener, so the
						// first hit is reported as the selection.
						resultList.setRowSelectionInterval(0, 0);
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
	
	@Override
	public void setSelected(int objectId) {
		// The id is kept so selectSelected can apply it again after the children load.
		selectedId = objectId;
		selectSelected();
	}
	
	public void selectSelected() {
		if (listModel.getData()!=null && selectedId != null) {
			for (Sord sord : listModel.getData()) {
				// The Integer is unboxed for the comparison. The first matching entry is selected
				// and scrolled into view, and an id with no match leaves the selection unchanged.
				if (sord.getId() == selectedId) {
					sordsList.setSelectedValue(sord, true);
					return;
				}
			}
		}
	}

	public void setLoadingSpace(boolean b) {
		// true shows a page with the Sord name, the isLoading text and " ...". false puts the
		// child list back.
		if(b) {
			String statusText = buissnesObject.getName() + " "
					+ commonText.getString("isLoading") + " ...";
			ELOLoadingPage loadingPage = new ELOLoadingPage(statusText);
			scroller.setViewportView(loadingPage);
		}
		else scroller.setViewportView(sordsList);
	}

}
