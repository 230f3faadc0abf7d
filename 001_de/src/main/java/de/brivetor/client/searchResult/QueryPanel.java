/*
 * Builds the search bar of the search view and turns what the user entered into a search request.
 * The bar holds a text box with a suggestion list, a search button, search-area buttons and arrows
 * that show or hide an options area; the options area holds filter panels, synonyms and spelling
 * corrections, and a yellow strip appears when deleted elements are shown. runSearch reads the
 * text and calls getFindInfo, which calls getESearchParams to combine the query, the search areas
 * and the query objects of every filter panel. It then hands the result to FctDoSearch and starts
 * threads that fill in synonyms and corrections. The panels vector, lastFindInfo, lastUsedMask and
 * the change flags are shared between the typing handlers, the filter methods and runSearch.
 */
package de.brivetor.client.searchResult;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.function.FctSearchInCurrentFolder;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FilteringComboBoxModel;
import de.brivetor.client.guiutil.SearchUtils;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.guiutil.layout.WrapFlowLayout;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.FilteringPopupTextField;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.searchResult.actions.ResetSearchAction;
import de.brivetor.client.searchResult.additions.AreasInfoDialog;
import de.brivetor.client.searchResult.additions.CorrectionThread;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.client.searchResult.additions.SearchFieldsButtonPanel;
import de.brivetor.client.searchResult.additions.SynonymsThread;
import de.brivetor.client.searchResult.filters.ContextTermRenderer;
import de.brivetor.client.searchResult.filters.DatePopupValue;
import de.brivetor.client.searchResult.filters.FilterFactory;
import de.brivetor.client.searchResult.filters.FilterOption;
import de.brivetor.client.searchResult.filters.FilterPanel;
import de.brivetor.client.searchResult.filters.FilterUpdateDaemon;
import de.brivetor.client.searchResult.model.QueryPanelFilterModel;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.esearch.DocumentOptions;
import de.brivetor.ix.client.esearch.ESearchOrderE;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.AndOperator;
import de.brivetor.ix.client.esearch.query.QueryObject;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueryPanel extends EloPanel {

	private static final long serialVersionUID = 8487798271642871698L;
	private static Log log = LogFactory.getLog(QueryPanel.class);
	
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	
	public FilteringPopupTextField searchBox;
	
	public FilterFactory filterFactory;
	private JButton searchButton;
	
	private JButton resetSearchButton;
	
    private EloPanel showDelElemWarnPanel;
    private JLabel showDelElemWarnIconLabel;
    private JLabel showDelElemWarnLabel;
    private JPanel searchPanel;

	/**
	 * Active filter panels in display order. insertPanel keeps them sorted by FilterOption
	 * position and refuses a second panel for the same filter. removeIndexFilters puts a new
	 * vector in place, so a reference taken earlier from getPanels no longer reflects the panel
	 * list after that call.
	 */
	private Vector<FilterPanel> panels = new Vector<FilterPanel>();
	/**
	 * Set by each runSearch. While it is non-null, setSearchChanged(true) switches the button to
	 * its "update" label.
	 */
	private FindInfo lastFindInfo;
	
	private EloPanel synonyms;
	private JLabel synonymsLabel;
	private JPanel synonymsPanel;
	private EloPanel correction;
	private JPanel correctionPanel;
	private JPanel filterPanel;
	private EloPanel enhancementPanel;
	private ArrowButton showOptionsButton;
	private ArrowButton closeOptionsButton;
	/**
	 * One renderer is shared by every filter panel that this class creates.
	 */
	private ContextTermRenderer renderer;
	/**
	 * Background queue of filter panels whose values are refreshed. updateFilters clears it and
	 * fills it again.
	 */
	private FilterUpdateDaemon filterUpdateThread;
	private CellConstraints cc = new CellConstraints();
	/**
	 * Reset at the start of each getESearchParams. It then holds the first non-empty mask filter
	 * value, and ",..." is appended for each further one, so the values "5" and "7" give "5,...".
	 * runSearch uses it to name the view.
	 */
	private Object lastUsedMask;
	private SearchFavorite lastUsedFavorite = null;
	private JLabel docNumLabel;
	/**
	 * Set by typed keys and consumed by getFindInfo, which then queues every filter for one
	 * refresh.
	 */
	private boolean searchTextChanged;
	/**
	 * Makes resetSearchSettings return early until the constructor has finished building the
	 * components it touches.
	 */
	private boolean startupDone = false;
	/**
	 * Positions in the lines of doc mask 2 that insertBasicOptionPanel picks for the "from" and
	 * "to" index-line keys.
	 */
	private static final int INDEX_LINE_FROM = 0;
	private static final int INDEX_LINE_TO = 1;

	private SearchFieldsButtonPanel searchFieldsButtonPanel;
	private SearchView searchView;
	
	public QueryPanel(Workspace workspace, SearchView searchView) {
		// The outer form has a growing middle column and holds the search bar in row 2, the
		// options area in row 4 and the deleted-elements warning in row 6, with fixed dlu gaps
		// between them.
		super("4dlu, fill:pref:grow, pref, 4dlu", "4dlu, fill:pref, 2dlu, pref, 0dlu, pref, 4dlu");
		this.workspace = workspace;
		this.searchView = searchView;
		filterFactory = new FilterFactory(workspace);
		renderer = new ContextTermRenderer(workspace);
		addMouseListener(new CloseSearchPopupMouseListener(workspace));
		
		// Creates searchBox and searchButton as a side effect. It must run before searchPanel adds
		// them, or null components would be added.
		getSearchBox();
    	// The expand arrow opens the options area and then hides itself. It starts hidden.
    	ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSearchOptionsVisible(true);
				showOptionsButton.setVisible(false);
			}
		};
    	showOptionsButton = new ArrowButton(listener, ArrowButton.Direction.DOWN);
        showOptionsButton.setToolTipText(searchText.getString("ShowSearchOptions"));
		showOptionsButton.setVisible(false);
		
    	// The warning strip's visibility follows the show-deleted-elements option, read through
    	// updateShowDeletedElemPanel.
    	showDelElemWarnPanel = new EloPanel("2dlu, default, 3dlu, fill:210dlu:grow, 2dlu", "2dlu, default, 2dlu");
    	showDelElemWarnPanel.setBackground(ELOColors.STATUS_YELLOW);
        showDelElemWarnIconLabel = new JLabel();
        showDelElemWarnIconLabel.setIcon(ImageCache.getImageIcon("balloonTipIcon_16"));
        showDelElemWarnPanel.add(showDelElemWarnIconLabel, cc.xy(2, 2));
        showDelElemWarnLabel = new JLabel(searchText.getString("ShowDelElementsActive"));
        showDelElemWarnPanel.add(showDelElemWarnLabel, cc.xy(4, 2));
        updateShowDeletedElemPanel();
    	
        resetSearchButton = new JButton();
        resetSearchButton.setName("resetSearch");
        resetSearchButton.setOpaque(false);	
        resetSearchButton.setAction(new ResetSearchAction(workspace, this));
        resetSearchButton.setVisible(true);
        
        // Search bar columns from left to right: the growing text box, the search button, the
        // search-area selector, the expand arrow and the reset button.
        searchPanel = new EloPanel("fill:20dlu:grow, pref, pref, pref, pref", "fill:MAX(19dlu;pref)");
        searchPanel.setOpaque(false);
        searchPanel.add(searchBox, cc.xy(1, 1));
        searchPanel.add(searchButton, cc.xy(2, 1));
        
        searchFieldsButtonPanel = new SearchFieldsButtonPanel(workspace, this);
        searchFieldsButtonPanel.setName("searchFieldsButtonPanel");
        searchPanel.add(searchFieldsButtonPanel, cc.xy(3, 1));
        searchPanel.add(showOptionsButton, cc.xy(4, 1));
        searchPanel.add(resetSearchButton, cc.xy(5, 1));
        
        filterUpdateThread = new FilterUpdateDaemon(workspace, this);
		filterPanel = new JPanel();
		filterPanel.setLayout(new WrapFlowLayout(filterPanel, ELODPIScaler.getScaled(7), ELODPIScaler.getScaled(6), EloFonts.getDoubleScaled(40)));
		filterPanel.setBorder(null);
		filterPanel.setName("filterPanel");

		
		docNumLabel = new JLabel();
		
		// The synonyms row stays hidden until setSynonymsVisible is called. The correction row
		// below it stays hidden until setCorrectionVisible is called.
		synonyms = new EloPanel("6dlu, max(40dlu;pref), 3dlu, fill:default:grow, 3dlu, pref, 5dlu",
								"3dlu, pref, 1dlu");
		synonyms.setOpaque(false);
		synonyms.setVisible(false);
		synonymsLabel = new JLabel();
		synonymsPanel = new JPanel();
		synonymsPanel.setLayout(new WrapFlowLayout(synonymsPanel, ELODPIScaler.getScaled(8), ELODPIScaler.getScaled(2), ELODPIScaler.getScaled(20)));
		
		synonymsPanel.setOpaque(false);
		synonyms.add(synonymsLabel, cc.xy(2, 2));
		synonyms.add(synonymsPanel, cc.xy(4, 2));
		correction = new EloPanel("6dlu, max(40dlu;pref), 3dlu, fill:pref:grow, 3dlu, pref, 5dlu",
								  "3dlu, pref, 1dlu");
		correction.setOpaque(false);
		correction.setVisible(false);
		JLabel correctionLabel = new JLabel(searchText.getString("DidYouMean"));
		correctionPanel = new JPanel();
		correctionPanel.setLayout(new FlowLayout(FlowLayout.LEFT, ELODPIScaler.getScaled(8), ELODPIScaler.getScaled(4)));
		correctionPanel.setOpaque(false);
		correction.add(correctionLabel, cc.xy(2, 2));
		correction.add(correctionPanel, cc.xy(4, 2));
		
		// Collapsing the options area shows the expand arrow and hides the reset button.
		// setSearchOptionsVisible(true) brings the reset button back.
		ActionListener closeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSearchOptionsVisible(false);
				showOptionsButton.setVisible(true);
				resetSearchButton.setVisible(false);
			}
		};
		closeOptionsButton = new ArrowButton(closeListener, ArrowButton.Direction.UP);
        closeOptionsButton.setToolTipText(searchText.getString("HideSearchOptions"));
		
		// Rows 2 to 4 hold filters, synonyms and corrections. The collapse arrow spans all three
		// rows in the right column.
		enhancementPanel = new EloPanel("0dlu, fill:100dlu:grow, 0dlu, pref, 0dlu", "2dlu, pref, pref, pref, 4dlu");
		
		JPanel closeButtonWrapPanel = new JPanel(new BorderLayout());
		closeButtonWrapPanel.add(closeOptionsButton, BorderLayout.SOUTH);
		closeButtonWrapPanel.setOpaque(false);
		
		enhancementPanel.add(filterPanel, cc.xy(2, 2));
		enhancementPanel.add(synonyms, cc.xy(2, 3));
		enhancementPanel.add(correction, cc.xy(2, 4));
		enhancementPanel.add(closeButtonWrapPanel, cc.xywh(4, 2, 1, 3));
		
		add (searchPanel, cc.xyw(2, 2, 2));
		add (enhancementPanel, cc.xyw(1, 4, 4));		
		add (showDelElemWarnPanel, cc.xyw(1, 6, 4));
		updateSearchFields();
		startupDone = true;
	}
	
	/**
	 * Applies the saved default favorite. If none is stored, or applying it throws, favorite
	 * becomes null and the four basic filters TYPE, DATE, OWNER and MASK are added. Each of these
	 * is queued for a background refresh.
	 */
	public void setDefaultFilters() {
		log.debug("called");
		SearchFavorite favorite = 
			SearchFavoritesManager.loadDefaultFilters(
					workspace.getConnectionInfo().getOptions());
		
		if(favorite != null) {
			log.debug("filterOption found");
			try {
				SearchFavoriteHelper.setSearchFavorite(workspace, this, favorite, true);
			} catch (Exception exc) {
				log.warn("failed to set default filters", exc);
				favorite = null;
			}
		}
		if(favorite == null) {
			log.debug("using factory default");
			addBasicFilter(FilterOption.BasicOption.TYPE, true);
			addBasicFilter(FilterOption.BasicOption.DATE, true);
			addBasicFilter(FilterOption.BasicOption.OWNER, true);
			addBasicFilter(FilterOption.BasicOption.MASK, true);
		}
		
		updateSearchFields();
	}
	
	public void updateSearchFields() {
		searchFieldsButtonPanel.updateSearchFields();
	}
	
	/**
	 * Reads the option on each call, so it must be called again after the option changes.
	 */
	public void updateShowDeletedElemPanel() {
		log.debug("called");
		boolean showDelElem = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowDeletedElements");
		showDelElemWarnPanel.setVisible(showDelElem);
	}
	
	/**
	 * Hiding changes only the area itself. Callers such as closeListener and updateBottomLine set
	 * the arrow and reset buttons.
	 */
	public void setSearchOptionsVisible(boolean visible) {
		enhancementPanel.setVisible(visible);
		if(visible) {
 			showOptionsButton.setVisible(false);
 			resetSearchButton.setVisible(true);
		}
	}
	
	public JButton getSearchButton() {
		return searchButton; 
	}
	
	/**
	 * Lazy creation: later calls return the existing box. The first call also creates
	 * searchButton, and pressing Enter in the box or clicking the button runs the same runSearch
	 * listener.
	 */
	public FilteringPopupTextField getSearchBox() {
		if (searchBox != null) {
			return searchBox;
		}
		final QueryPanel thisPanel = this;
       	ActionListener runSearch = new ActionListener() {
       		public void actionPerformed(ActionEvent ae) {
       			thisPanel.runSearch();
       		}
       	};
       	
    	searchBox = new FilteringPopupTextField(workspace, false, false);
    	
    	
    	searchBox.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e) {
				log.debug("called");
				FocusHelper.clearGlobalFocusIfNeeded(workspace, searchBox);
			}
        });
      	
    	// The suggestion list allows one selection at a time and takes its entries from
    	// QueryPanelFilterModel.
    	JList<String> searchTermsList = new RolloverList<String>();
		FilteringComboBoxModel<String> filterModel = new QueryPanelFilterModel(workspace, this);
		searchTermsList.setModel(filterModel);
		searchTermsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		searchBox.setSearchTermsList(searchTermsList, filterModel);
		
		searchBox.setText("");
		// Each typed key marks the search as changed, which shows the "update" label once a search
		// has run. It also sets the text-changed flag that getFindInfo consumes.
		searchBox.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				setSearchChanged(true);
				setSearchTextChanged(true);
			}
		});
    	searchBox.setActionListener(runSearch);
    	searchBox.setEnabled(true);
    	searchButton = new JButton(searchText.getString("SearchButtonNormal"));
    	searchButton.addActionListener(runSearch); 
        EloPopupMenu popupMenu = SelectedTextField.createPopupMenu(searchBox, commonText);
    	searchBox.setComponentPopupMenu(popupMenu);
    	return searchBox;
	}

	public Vector<FilterPanel> getPanels() {
		return panels;
 	}
 	
 	/**
 	 * Rebuilds filterPanel's children from panels and always puts docNumLabel last. With at least
 	 * one filter the expand arrow is hidden. updateBottomLine then decides whether the options
 	 * area shows.
 	 */
 	public void updatePanels() {
 		filterPanel.removeAll();
 		log.debug("panels.size = " + panels.size());
 		boolean hasFilter = false;
 		for(FilterPanel panel : panels) {
 			filterPanel.add(panel);
 			hasFilter = true;
 		}
 		filterPanel.add(docNumLabel);
 		if(hasFilter) {
 			showOptionsButton.setVisible(false);
 		}
 		filterPanel.revalidate();
 		enhancementPanel.revalidate();
 		updateBottomLine();
		workspace.updateEnabledFunctions();
 		revalidate();
 		repaint();
 	}
 	
 	public void setCorrectionVisible(boolean visible) {
 		correction.setVisible(visible);
 		updateBottomLine();
 	}
 	
 	public void setSynonymsVisible(boolean visible, String labelText) {
 		synonymsLabel.setText(labelText);
 		synonyms.setVisible(visible);
 		updateBottomLine();
 	}
 	
 	/**
 	 * validate comes first so that the preferred height reflects the current children. A height of
 	 * 3 or less counts as an empty area, which hides both the area and the expand arrow. A height
 	 * of 40 counts as content, so the area is shown and setSearchOptionsVisible(true) shows the
 	 * reset button.
 	 */
 	private void updateBottomLine() {
 		enhancementPanel.validate();
 		boolean visible = enhancementPanel.getPreferredSize().height>3;
 		log.debug("visible="+visible);
 		setSearchOptionsVisible(visible);
 		if(!visible) {
 			showOptionsButton.setVisible(false);
 		}
 		revalidate();
 	}
 	
 	/**
 	 * Scans the panels with isSameFilter. A duplicate returns without being attached or added.
 	 * List.sort is stable, so panels with equal positions keep their insertion order.
 	 */
 	private void insertPanel(FilterPanel panel) {
 		for(int i=0; i<panels.size(); i++) {
 			FilterPanel p = panels.get(i);
 			if(panel.getFilterOption().isSameFilter(p.getFilterOption())) {
 				return;
 			}
 		}
 		panel.setQueryPanel(this);
 		panels.add(panel);
		panels.sort(new FilterComparator());
 		updatePanels();
 	}
 	
 	/**
 	 * Records a user-tracking event with the filter's text before the panel is removed and the
 	 * display is rebuilt.
 	 */
 	public void removePanel(FilterPanel panel) {
		log.debug("remove panel : " + panel.getFilterOption());
 		workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.SearchFilterClosed, UserTracking.FctCaller.DirectSearch, panel.getFilterOption().toString());
		panels.remove(panel);
 		updatePanels();
 	}
 	
	/**
	 * Clears filters, synonyms and corrections. It saves the current result list's table config
	 * and blanks the config for the next result, then puts the view into its no-search state. It
	 * re-enables and empties the box and focuses it, clears both change flags, restores the
	 * default search areas, forgets the favorite and the mask, and renames the view to the generic
	 * search title.
	 */
	public void resetSearchSettings() {
		log.debug("called");
		
		if(!startupDone) {
			return;
		}
		workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ResetSearch, UserTracking.FctCaller.DirectSearch);
		
 		panels.clear();
 		docNumLabel.setText("");
 		synonymsLabel.setText("");
 		synonymsPanel.removeAll();
 		synonyms.setVisible(false);
 		correctionPanel.removeAll();
 		correction.setVisible(false);
		updatePanels();
	
		setSearchOptionsVisible(false);

		JComponent displayComponent = searchView.getDisplayComponent();
		if(displayComponent instanceof SearchList) 
		{
			SearchList searchList = (SearchList)displayComponent;
			searchList.saveTableConfig();
			searchList.setTableConfigForNextResult("");
		}
		searchView.setNoSearch();
		searchView.setNewViewForDoSearch(false);
		searchBox.setEnabled(true);
		searchButton.setEnabled(true);
		searchBox.setText("");
		searchBox.requestFocus();
		setSearchChanged(false);
		setSearchTextChanged(false);

		// default search areas
		long searchIn = 47L;
		
		setSearchIn(searchIn);
		
		setLastUsedFavorite(null);
		lastUsedMask = null;
		updateSearchFields();
		
		searchView.setName(commonText.getString("Search"));
	}
	
	/**
	 * Splits on a single space or comma, so neighbouring separators give empty words. For example,
	 * "a, b" gives ["a", "", "b"]. Trailing empty strings are dropped by String.split.
	 */
	public static String[] getWords(String query) {
		return query.split("( |,)");
	}
	
	/**
	 * Each call starts a new SynonymsThread that fills synonymsPanel. Threads started earlier are
	 * not stopped here.
	 */
	public void updateSynonyms() {
		SynonymsThread st = new SynonymsThread(workspace, this, synonymsPanel, searchText);
		st.start();
	}
	
	/**
	 * The dialog is shown only when the ShowAreasInfoDialog option is on.
	 */
	private void showAreasInfoDialog() {
		log.debug("called");
		boolean showAreasInfoDialog = 
			workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowAreasInfoDialog");
		if(showAreasInfoDialog) {
			AreasInfoDialog deferFlowInfoDlg = new AreasInfoDialog(workspace);
			deferFlowInfoDlg.setVisible(true);
		}			
	}
	
	/**
	 * Does nothing for the bare wildcard "*". Otherwise quotes and asterisks are removed, so
	 * "\"annual report\" tax*" highlights "annual report tax". No preview may be present, hence
	 * the null check.
	 */
	void setHighlightText(String query) {
		
		if(!query.equals("*")) {
			
			String empty = "";
	    	String highlightText = query.replace("\"", empty).replace("*", empty);
			DocumentPreview documentPreview = workspace.getView().getDocumentPreview();
			if (documentPreview != null) {
	    		documentPreview.setHighlightSearch(highlightText);
	    	}
		}
	}

	
	/**
	 * Starts a search from the text box, or re-sets the current view data and returns when the
	 * search button is disabled.
	 */
	public void runSearch() {
		String query = getSearchText(true);
		log.debug("query=["+query+"]");
		getSearchBox().hidePopup();
		
		setHighlightText(query);
  		if(!getSearchButton().isEnabled()) {
  			workspace.getView().setData(workspace.getView().getViewData());
  			return;
  		}
  		
		correction.setVisible(false);
		searchButton.setText(searchText.getString("SearchButtonRunning"));
  		// The function registered under id 7 is cast to FctDoSearch and supplies the maximum
  		// number of hits.
  		FctDoSearch fctSearch = (FctDoSearch)workspace.getFunctionManager().getFunction(7);
  		int max = fctSearch.getMaxItems();
  		
  		try {
  			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.SearchISearch, UserTracking.FctCaller.DirectSearch);

  			boolean useCurrentSearchView = true;
			
			int searchInputDurat = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchInputDuration");
  			
			// The SearchInputDuration value decides history handling. 0 clears the box's stored
			// values and the ISearchHistory option, 1 or 2 save the query in the history, and any
			// other value does neither.
			if(searchInputDurat == 0) {
  				String[] searchBoxValues = searchBox.getValues();
  				if (searchBoxValues != null && searchBoxValues.length > 0) {
  					searchBox.clearData();
  				}
				workspace.getConnectionInfo().getOptions().setString("EloJ.S.ISearchHistory", "");
			}
			boolean saveInSearchHist = (searchInputDurat == 1 || searchInputDurat == 2); 
  			lastFindInfo = getFindInfo(null, saveInSearchHist , true);

  			// The search always starts at offset 0 and asks for at most max items.
  			fctSearch.search(lastFindInfo, true, useCurrentSearchView, 0, max, false);
  			
  			// The dialog appears when several areas are selected and the query is longer than two
  			// characters with a space after its first character. "ab cd" has its space at index 2
  			// and shows the dialog; " abc" has its space at index 0 and does not.
  			if(searchFieldsButtonPanel.isMultipleAreas() && query.length()>2 && query.indexOf(" ")>0) {
  				showAreasInfoDialog();
  			}

  			
  			// A favorite takes precedence over a mask for the view name. The mask string is looked
  			// up as a mask number. If that fails, for example with "5,..." from two mask filters,
  			// which throws NumberFormatException, the raw string is kept.
  			if (lastUsedFavorite != null) {
		  		String newViewName = lastUsedFavorite.getName()+" : " + 
		  			SearchUtils.getNameFromFindInfo(workspace, lastFindInfo, "");
		  		searchView.setName(newViewName);
			} else if (lastUsedMask != null) {
				String maskName = lastUsedMask.toString();
				try {
					maskName = workspace.getConnectionInfo().getListCache().lookupMask(Integer.parseInt(lastUsedMask.toString()));
 		  		} catch(Exception ex) {
 		  			log.info("Unknown maskNo: "+lastUsedMask);
 		  		}
		  		String newViewName = maskName+" : " + 
		  			SearchUtils.getNameFromFindInfo(workspace, lastFindInfo, "");
		  		searchView.setName(newViewName);
		  	}
		  } catch (Exception ex) {
			  log.error("Exception: ", ex);
  		}
		updateSynonyms();
		
		CorrectionThread ct = new CorrectionThread(workspace, this, correctionPanel);
		ct.start();
	
		setSearchChanged(false);
		setSearchTextChanged(false);
  	}

	/**
	 * Moves each "key:value" token into a filter panel and removes it from the query. The key
	 * starts after the last space before the colon. If the text before the colon ends with a
	 * parenthesised group, that whole group is the key. A preceding "OR" is pulled into the token.
	 * The value runs to the first ")" when it starts with "(", otherwise to the next space or the
	 * end of the text.
	 */
	public String replaceBasicOptions(String query) {
		log.debug("query=["+query+"]");
		String result;
		int pos = query.indexOf(":");
 		while(pos>-1  && pos != query.length()-1) {
 			String before = query.substring(0, pos);
 			if (before.endsWith(")") && before.contains("(")) {
 				before = before.substring(0, before.lastIndexOf("("));
 			} else if (before.lastIndexOf(" ")>-1) {
				before = before.substring(0, before.lastIndexOf(" ")+1);
 			} else {
 				before = "";
			}
 			
 			if (before.endsWith(" OR ".trim())) {
 				before = before.substring(0, before.length()-" OR ".trim().length());
 			}
 			
 			String after = query.substring(pos+1);
			String value;
 			if (after.startsWith("(") && after.contains(")")) {
 				value = after.substring(0, after.indexOf(")")+1);
 			} else if (after.indexOf(" ")>-1) {
 				value = after.substring(0, after.indexOf(" "));
 			} else {
 				value = after;
 			}
 			// For "report owner:smith tax", the colon is at 12 and before is "report ", so the
 			// token is substring(7, 18) = "owner:smith". If that key is recognised, the query
 			// becomes "report  tax". The next colon is searched for after the replaced text. A
 			// colon at the very end stops the loop.
 			String basicOptionStr = query.substring(before.length(), pos+value.length()+1).trim();
 			result = insertBasicOptionPanel(basicOptionStr);
 			query = query.substring(0, before.length()) + result + query.substring(pos+value.length()+1);
			pos = query.indexOf(":", before.length()+result.length());
		}
 		// A query left empty or blank becomes "*". Either way the box text is updated to the
 		// rewritten query.
 		if(query.isEmpty() || query.trim().isEmpty()) {
 			query = "*";
 			setSearchText(query);
 		} else {
 			setSearchText(query);
 		}
 		return query;
 	}

	/**
	 * Returns "" whenever the key names a known option, even when no panel was added. It returns
	 * the token unchanged for an unknown key or when looking up the index field fails. A leading
	 * "OR" is stripped together with the one character after it.
	 */
	public String insertBasicOptionPanel (String query) {
		log.debug("insert panel : " + query);
 		
 		if (query.startsWith(" OR ".trim())) {
 			query = query.substring(" OR ".trim().length()+1).trim();
 		}
 		String result = query;
 		String[] querys = query.split(":");
 		// Only one pair of outer parentheses is removed from the key and from the value.
 		querys[0] = removeParantheses(querys[0]);
 		if(querys.length > 1) {
 			querys[1] = removeParantheses(querys[1]);
 		}
 		
 		FilterOption.BasicOption foundBasicOption = FilterFactory.getBasicOption(querys[0], searchText);
 		if(foundBasicOption == null) {
 			return result;
 		}
 		// The index-line keys are matched against the FilterIndexLineFrom and FilterIndexLineTo
 		// texts to pick a line of doc mask 2. Any exception on the way leaves the query untouched.
 		if (foundBasicOption.equals(FilterOption.BasicOption.INDEXFIELD)) {
 			try {
 				DocMaskLine docMaskLine = null;
				DocMaskLine[] docMaskLines = workspace.getConnectionInfo().getListCache().getDocMask(2).getLines(); 
				if (querys[0].equalsIgnoreCase(searchText.getString("FilterIndexLineFrom"))) {
					docMaskLine = docMaskLines[INDEX_LINE_FROM];
				} else if (querys[0].equalsIgnoreCase(searchText.getString("FilterIndexLineTo"))) {
					docMaskLine = docMaskLines[INDEX_LINE_TO];
				}
				if (docMaskLine != null) {
					FilterPanel panel = addIndexfieldFilter(docMaskLine, true);
					
	 				if(querys.length > 1) { 
	 					panel.getValue().selectTerm(querys[1]);
	 				}
				}
 				
 			} catch (Exception e) {
 				log.debug("Indexfield not found:"+ querys[0] + "]");
 				return result;
 			}
 		} else {
 			FilterPanel panel = filterFactory.createBasicFilter(workspace, foundBasicOption, renderer);
 			if(panel != null && querys.length > 1) {
 				log.debug("selected term=[" + querys[1] + "]");
 				// For date filters the words for yesterday, today and tomorrow are turned into a
 				// date formatted with the workspace format. Other values are passed through as
 				// typed.
 				if(foundBasicOption.equals(FilterOption.BasicOption.DATE) || foundBasicOption.equals(FilterOption.BasicOption.FILINGDATE)) {
 					DatePopupValue dateValue = (DatePopupValue)panel.getValue();
 					if(DateUtil.isYesterdayTodayTomorrow(querys[1], resources)) {
 						Date ytt = DateUtil.getDateFromYesterdayTodayTomorrow(querys[1], resources);
 						if(ytt != null)
 							dateValue.selectTerm(workspace.getDateFormat().format(ytt));
 					} else {
 						dateValue.selectTerm(querys[1]);
 					}
 				}else {
 					panel.getValue().selectTerm(querys[1]);
 				}
 				insertPanel(panel);
 			}
 		}
 		return "";
 	}
	
	public String removeParantheses(String query) {
		query = query.trim();
		if(query.startsWith("(") && query.endsWith(")")) {
			query = query.substring(1, query.length()-1);
		}
		return query;
	}
 	
 	/**
 	 * Blank or empty text becomes "*". With updateSearchBox set, the "*" is also written into the
 	 * box and the popup is opened with the SEARCH_START event.
 	 */
 	private String getSearchText(boolean updateSearchBox) {
 		String query = searchBox.getText();
 		boolean onlyWhitespaces = query.isBlank();
		if (query.length() < 1 || onlyWhitespaces ) {
 			query = "*";
 			if (updateSearchBox) {
 				searchBox.setText(query);
 				searchBox.setPopupVisible(FilteringPopupTextField.POPUP_EVENT.SEARCH_START);
 			}
 		}
 		return query;
 	}

	/**
	 * Writes on the event dispatch thread, blocking the calling thread when called from another
	 * thread. Failures are only logged.
	 */
	public void setSearchText(final String newSearchText) {
		log.debug("set search text: " + newSearchText);
		if (SwingUtilities.isEventDispatchThread()) {
			searchBox.setTextWithoutEvent(newSearchText);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						searchBox.setTextWithoutEvent(newSearchText);
					}
				});
			} catch (InvocationTargetException e) {
				log.info("setSearchText failed: " + e);
			} catch (InterruptedException e) {
				log.info("setSearchText failed: " + e);
			}
		}
		
	}
	
	public String getSearchText() {
		return searchBox.getText();
	}
 	
	/**
	 * Results are sorted by IDATE_DESC with relevance. Summaries and result fields are included as
	 * ESearchHelper decides. When the function under id 130 exists and is selected, the search is
	 * limited to the last folder selected in the navigation bar.
	 */
	public FindInfo getFindInfo(FilterOption fieldToSkip, boolean saveQueryInHistory, boolean isUserSearch) {
		log.debug("fieldToSkip="+fieldToSkip);
		
		DocumentOptions  documentOptions = new DocumentOptions();
		documentOptions.setSort(ESearchOrderE.IDATE_DESC);
		documentOptions.setHighlightedText(ESearchHelper.includeSummary(workspace));
		documentOptions.setResultField(ESearchHelper.includeResultFields(workspace));
        documentOptions.setRelevance(true);
		
        AbstractFunction fct = workspace.getFunctionManager().getFunction(130);
        if (fct != null) {
        	FctSearchInCurrentFolder searchInFolder = (FctSearchInCurrentFolder)fct;
        	if(searchInFolder.isSelected()) {
        		int id = workspace.getNavigationBar().getLastSelectedArchiveFolder();
        		log.debug("search in folder " + id);
        		documentOptions.setCurrentFolderId(id);
        	}
        }
        
		ESearchParams eSearchParams = getESearchParams(fieldToSkip, saveQueryInHistory, isUserSearch);
		
		FindByESearch findByESearch = new FindByESearch(eSearchParams, documentOptions);
		FindInfo findInfo = new FindInfo();
		findInfo.setFindByESearch(findByESearch);
		
		// The filter refresh runs after the params were built, and only once per text change.
		if(searchTextChanged) {
			updateFilters(null);
			setSearchTextChanged(false);
		}
		return findInfo;
	}
	
	/**
	 * Normalises whitespace and OR in the query through ESearchHelper and takes the areas from the
	 * button panel. Every filter except one matching fieldToSkip then adds its query objects, and
	 * each mask filter's value is recorded in lastUsedMask.
	 */
	public ESearchParams getESearchParams(FilterOption fieldToSkip, boolean saveQueryInHistory, boolean isUserSearch) {
		log.debug("fieldToSkip="+fieldToSkip);
		
		lastUsedMask = null;
        String query = getSearchText(false);
        query = ESearchHelper.replaceWhitespace(query);
        query = ESearchHelper.replaceOR(query);
        
        StringBuffer search = new StringBuffer();

		ESearchParams eSearchParams = new ESearchParams();
		
		eSearchParams.setSearchIn(getSearchIn());

		ArrayList<QueryObject> queryObjects = new ArrayList<QueryObject>();

		eSearchParams.setQuery(query);

		for(int i=0; i<panels.size(); i++) {
			FilterPanel panel = panels.elementAt(i);
			FilterOption filterOption = panel.getFilterOption();
			if(fieldToSkip == null || !filterOption.isSameFilter(fieldToSkip)) {
				panel.getValue().addQueryFilter(queryObjects, isUserSearch);
				
				if(filterOption.isMask()) {
					String value = panel.getValue().getValue();
					if(value != null && value.length() > 0) {
						if(lastUsedMask == null) {
							lastUsedMask=value;
						} else {
			  		  		lastUsedMask=lastUsedMask+",...";
			  		  	}
			  		}
				}
			}
		}

		// Builds a favorite from the current state and stores its option value as a last query. It
		// then refreshes the ribbon's last-queries popup and button.
		if(saveQueryInHistory) {
			SearchFavorite searchFavorite = SearchFavoriteHelper.getSearchFavorite(this);
			workspace.getSearchHistory().addLastQueries(searchFavorite.getOptionValue());
			workspace.getRibbon().getTaskSearching().getLastQueriesPopup().setLastQueriesList();
			workspace.getRibbon().getTaskSearching().updateLastQueriesButton(workspace);
		}
		

		query = "(" + query + ")";
		search.append(query);
		
		Options opts = workspace.getConnectionInfo().getOptions();
		boolean showDeleted = opts.getBoolean("EloJ.B.ShowDeletedElements");

		// When the show-deleted option is set, setInclDeleted gets 2; otherwise it gets 0.
		if(showDeleted) {
			eSearchParams.setInclDeleted(2);
		} else {
			eSearchParams.setInclDeleted(0);
		} 
		
		// Filter objects are joined with AND. With no filter objects no query operator is set, and
		// only the text and the areas restrict the search.
		if(queryObjects.size() > 0) {
			AndOperator andOperator = new AndOperator();
			andOperator.setQueryObjectList(queryObjects);
			eSearchParams.setQueryOperator(andOperator);
		}
		return eSearchParams;
	}
	
	public FindInfo getLastFindInfo() {
		return lastFindInfo;
	}
	
	public void setFindInfo(FindInfo findInfo) {
	}

	/**
	 * The factory may return null, and then null is returned. With update set, the panel is queued
	 * for a background refresh.
	 */
	public FilterPanel addBasicFilter(FilterOption.BasicOption option, boolean update) {
		FilterPanel panel = filterFactory.createBasicFilter(workspace, option, renderer);
		if(panel != null) {
			insertPanel(panel);
			if(update) {
				filterUpdateThread.add(panel);
			}
		}
		return panel;
	}
	
 	/**
 	 * Always builds a new panel for the line, so insertPanel alone decides whether a matching
 	 * filter is already present.
 	 */
 	public FilterPanel addIndexfieldFilter(DocMaskLine docMaskLine, boolean update) {
 		FilterPanel indexFieldFilter = new FilterPanel(workspace, new FilterOption(docMaskLine), renderer, filterFactory);
 		insertPanel(indexFieldFilter);
 		if(update) {
			filterUpdateThread.add(indexFieldFilter);
		}
        workspace.updateEnabledFunctions();
        return indexFieldFilter;
 	}
 	
	/**
	 * Clears the refresh queue and queues every panel again, except those whose type matches
	 * fieldToSkip. For index fields only the one with the same favorite name is skipped. Skipping
	 * index field "A" still queues index field "B", while a non-index panel of the skipped type is
	 * left out.
	 */
	public void updateFilters(FilterOption fieldToSkip) {
		log.debug("called");
		filterUpdateThread.clear();
		for(FilterPanel panel : panels) {
			if((fieldToSkip == null)
			|| !panel.getFilterOption().isSameType(fieldToSkip)
			|| (
					fieldToSkip.getISearchField() == SearchFieldE.INDEXFIELD
					&& !panel.getFilterOption().getFavoriteName().equals(fieldToSkip.getFavoriteName())
				)
			) {
				filterUpdateThread.add(panel);
			} else {
				log.debug("skipping ["+fieldToSkip+"]");
			}
		}
	}
	
	/**
	 * Drops index field filters that have nothing selected and keeps all other panels in their
	 * order.
	 */
	public void removeIndexFilters() {
		Vector<FilterPanel> newPanels = new Vector<FilterPanel>();
		for(FilterPanel panel : panels) {
			if(panel.getFilterOption().isIndexfield() && panel.getValue().getSelected().length<1) {
				continue;
			}
			newPanels.addElement(panel);
		}
		panels = newPanels;
		updatePanels();
	}
	
	/**
	 * The "update" label appears only after a search has run. In that case a table config kept to
	 * repeat a favorite is blanked so the next result does not reuse it.
	 */
	public void setSearchChanged(boolean changed) {
		if(changed && lastFindInfo != null) {
			searchButton.setText(searchText.getString("SearchButtonUpdate"));

			JComponent displayComponent = searchView.getDisplayComponent();
			if(displayComponent instanceof SearchList) 
			{
				SearchList searchList = (SearchList)displayComponent;
				if (searchList.getTableConfStateForNextResult() == SearchList.TableConfState.RepeatFavorite) {
					searchList.setTableConfigForNextResult("");
				}
			}			
		} else {
			searchButton.setText(searchText.getString("SearchButtonNormal"));
		}
	}

	public void setSearchTextChanged(boolean textChanged) {
		this.searchTextChanged = textChanged;
	}

	/**
	 * doClick fires the button's action listener and therefore runs runSearch.
	 */
	public void clickSearchButton() {
		searchButton.doClick();
	}

	/**
	 * Stops the refresh daemon and drops the factory. After this, addBasicFilter and
	 * insertBasicOptionPanel can no longer create basic filters.
	 */
	public void cleanup() {
		filterUpdateThread.stopWork();
		filterFactory = null;
	}
	
	/**
	 * Calls updateEnabledFunctions only when the box text changes between empty and non-empty.
	 * Each edit also restarts a one-shot 10-second timer, so filters refresh once after typing
	 * pauses. Typing "a" and then "b" three seconds later refreshes ten seconds after "b".
	 */
	class QueryBoxDocumentListener implements DocumentListener {
 		
 		private Timer timer = null; 
 		private QueryPanel queryPanel;
 		/**
 		 * Starts at 0, so the first inserted character counts as a change from empty to non-empty.
 		 */
 		private int oldLength = 0;
 		
 		public QueryBoxDocumentListener(QueryPanel queryPanel) {
 			this.queryPanel = queryPanel;
 		}
 		
 		public void changedUpdate(DocumentEvent e) {
 			fireEvent();
 		}

 		public void insertUpdate(DocumentEvent e) {
 			fireEvent();
 		}

 		public void removeUpdate(DocumentEvent e) {
 			fireEvent();
 		}
 		
 		private void fireEvent() {
 			int newLength = queryPanel.getSearchBox().getText().length();
 			if((newLength == 0 && oldLength > 0)
 				|| (newLength > 0 && oldLength == 0)) {
 				log.debug("update functions");
 				workspace.updateEnabledFunctions();
 			}
			oldLength = newLength;
 			startUpdateTimer();
 		}
 		
 		private void startUpdateTimer() {
            log.debug("called");
        	if(timer == null) {
        		// The timer is created on the first edit. Later edits restart it, which also works
        		// after it has already fired, because it does not repeat.
        		timer = new Timer(10000, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    	queryPanel.updateFilters(null);
                    } 
                });
            	timer.setRepeats(false);
            	timer.start();
            } else {
            	timer.restart();
            }
        }
 	}

	/**
	 * A null favorite, or one without a name, leaves the view name unchanged.
	 */
	public void setLastUsedFavorite(SearchFavorite favorite) {
		this.lastUsedFavorite = favorite;
		if(favorite != null && favorite.getName() != null) {
			searchView.setName(favorite.getName());
		}
	}

	public SearchFavorite getLastUsedFavorite() {
		return this.lastUsedFavorite;
	}

	/**
	 * A negative count clears the label. Otherwise the count is inserted into the EstimatedHits
	 * text.
	 */
	public void setDocNum(int docNum) {
		log.debug("docNum: "+docNum);
		if(docNum<0) {
			docNumLabel.setText("");
		} else {
			docNumLabel.setText(StringUtils.insertParameter(searchText.getString("EstimatedHits"), Integer.valueOf(docNum)));
		}
	}
	
	/**
	 * Orders by FilterOption position, lowest first. Equal positions compare as 0, so the stable
	 * sort keeps their insertion order.
	 */
	class FilterComparator implements Comparator<FilterPanel> {
 		
		public int compare(FilterPanel p1, FilterPanel p2) {
			if (p1.getFilterOption().getPosition() < p2.getFilterOption().getPosition()) {return -1;}
			if (p1.getFilterOption().getPosition() > p2.getFilterOption().getPosition()) {return 1;}
			return 0;
		}
 	}

	/**
	 * The search areas are stored only in searchFieldsButtonPanel; this class reads and writes
	 * them there.
	 */
	public long getSearchIn() {
		return searchFieldsButtonPanel.getSearchIn();
	}
	
	public void setSearchIn(long searchIn) {
		searchFieldsButtonPanel.setSearchIn(searchIn);
	}
}
