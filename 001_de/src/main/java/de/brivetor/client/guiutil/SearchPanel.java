/*
 * Provides a collapsible search box that filters the view of whatever scroll pane it is attached
 * to. reattachToView moves listeners from the old view to the new one. Each text edit then either
 * runs an asynchronous server name search inside the current region of an EViewDisplayComponent,
 * or installs a case-insensitive string filter on the primary search column of an AdvancedJTable.
 * Filter changes made on the table header are copied back into the text box under a flag, so the
 * echo does not filter again. The panel hides itself when the view offers neither kind of search.
 */
package de.brivetor.client.guiutil;

import byps.BAsyncResult;
import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.event.FilterModelEvent;
import com.sysalor.event.FilterModelListener;
import com.sysalor.filter.Filter;
import com.sysalor.filter.StringFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.table.AdvancedJScrollPane;
import com.sysalor.table.AdvancedJTable;
import com.sysalor.table.ListTableMap;

import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.guiutil.table.filter.FilterHeaderModel;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.SordC;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.EloFonts;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchPanel extends EloPanel
{
	private static final long serialVersionUID = 5644583564171173537L;
	private static Log log = LogFactory.getLog(SearchPanel.class);

	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private SelectedTextField searchText;
	private JButton clearButton;
	private JButton searchButton;
	/**
	 * While true only the search button shows, and the first press expands the panel instead of
	 * filtering.
	 */
	private boolean minimized = true;
	/**
	 * Set only while a table filter's pattern is copied into the box, so the document events this
	 * raises skip updateFilter.
	 */
	private boolean noFilterUpdateonDocumentUpdate = false;
	/**
	 * Region details are looked up again from viewportView on each call, so they follow the
	 * current view without extra state here.
	 */
	private SearchRegion searchRegion = new SearchRegion();
	/**
	 * View of the scroll pane last passed to reattachToView, or null; every search path branches
	 * on its runtime type.
	 */
	private Component viewportView;
		
	public SearchPanel()
	{
		// Five columns on one row: text field, gap, search button, gap, clear button.
		super("pref, 2dlu, pref, 2dlu, pref", "pref");
		setOpaque(false);

		searchText = new SelectedTextField("");
		Dimension dim = searchText.getPreferredSize();
		// Only the width is widened (scaled); the field keeps its default height.
		searchText.setPreferredSize(new Dimension(EloFonts.getDoubleScaled(250), dim.height));
		// Every insert, removal or attribute change searches again, so the results follow typing
		// live.
		searchText.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				updateFilter();
			}
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				updateFilter();
			}
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				updateFilter();
			}
		});
		
		ActionListener clearHighlight = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				searchText.setText("");
				searchText.requestFocus();
				// Also called directly, since setting text that is already empty raises no
				// document event.
				updateFilter();
				setMinimized(true);
			}
		};
		
		ActionListener startSearchAction = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The first press only reveals the text field; later presses apply the current
				// text again.
				if(minimized)
				{
					setMinimized(false);
				}else
				{
					updateFilter();
				}
			}
		};
		
		ImageIcon searchIcon = ImageCache.getImageIcon("highlightSearch",16); 
		searchButton = new JButton(searchIcon);
		searchButton.addActionListener(startSearchAction);
		searchButton.setBorderPainted(false);
		searchButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		
		ImageIcon clearIcon = ImageCache.getImageIcon("highlightClose", 16); 
		clearButton = new JButton(clearIcon);
		clearButton.addActionListener(clearHighlight);
		clearButton.setBorderPainted(false);
		clearButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		
		CellConstraints cc = new CellConstraints();
		add(searchText, cc.xy(1,1));
		add(searchButton, cc.xy(3,1));
		add(clearButton, cc.xy(5,1));

		// The panel starts collapsed, so only the search button is visible.
		setMinimized(true);
	}
	
	
	private void setMinimized(boolean minimized)
	{
		this.minimized = minimized;
		searchText.setVisible(!minimized);
		clearButton.setVisible(!minimized);
		// Relayout is forced so the row shrinks or grows at once when the field and clear button
		// are hidden or shown.
		invalidate();
		validate();
		doLayout();
		// Focus moves to the field on expand so the user can type right away.
		if(!minimized)
			searchText.requestFocus();
	}


	private void updateFilter()
	{
		// Skipped while a filter pattern is being mirrored into the box, which would otherwise
		// install the same filter again.
		if(noFilterUpdateonDocumentUpdate)
			return;
		// Region search takes precedence over table filtering; if the view supports neither,
		// nothing happens.
		if(searchRegion.isSearchableRegion())
		{
			searchRegion.runSearch(getText());
			return;
		}
		if(viewportView instanceof AdvancedJTable)
		{
			FilterTableModel<?> filterModel = getFilterTableModel((AdvancedJTable)viewportView);
			// Passing true makes a hidden primary column visible, so the filter always has a real
			// view column to sit on.
			int col = getSearchColumn((AdvancedJTable)viewportView, true); 
			if(!org.apache.commons.lang3.StringUtils.isEmpty(getText()))
			{
				StringFilter sf = new StringFilter();
				sf.setCaseSensitive(false);
				sf.setPattern(getText());
				// The typed text serves as both the filter pattern and the text shown for it in
				// the header.
				filterModel.getHeaderModel().installFilter(new TableFilter(sf), getText(), getText(), col);
			}else
			{
				// Empty text removes this column's filter and shows all rows again.
				filterModel.getHeaderModel().removeFilter(col);
			}
			// The header is repainted so its filter marker matches the new state.
			filterModel.getHeaderModel().getTableHeader().repaint();
		}
	}

	/**
	 * A null scroll pane detaches the panel from any view; listeners on the old view are removed
	 * first so it stops driving this panel.
	 */
	public void reattachToView(AdvancedJScrollPane scollPane)
	{
		Component oldView = viewportView;
		if(oldView instanceof AdvancedJTable)
		{
			AdvancedJTable table = (AdvancedJTable) oldView;
			removeTableFilterListener(table);
		}
		if(oldView instanceof EViewDisplayComponent)
		{
			EViewDisplayComponent eViewDisplayComponent = (EViewDisplayComponent) oldView;
			eViewDisplayComponent.removeEViewDisplayListener(eViewDisplayListener);
		}
		viewportView = (scollPane != null) ? scollPane.getViewport().getView() : null;
		// set the table as filter helper if it is valid
		if(isSearchableTable())
		{
			addTableFilterListener((AdvancedJTable) viewportView);
		}
		if(viewportView instanceof EViewDisplayComponent)
		{
			EViewDisplayComponent eViewDisplayComponent = (EViewDisplayComponent) viewportView;
			eViewDisplayComponent.addEViewDisplayListener(eViewDisplayListener);
		}
		// Prompt and visibility are recomputed for the new view, which may hide the whole panel.
		updateTextPrompt();
		updateVisibility();
	}

	/**
	 * A table only counts as searchable if its inner model names a primary search column.
	 */
	private boolean isSearchableTable()
	{
		return viewportView instanceof AdvancedJTable
				&& getInnerModel(((AdvancedJTable) viewportView)) instanceof PrimarySearchColumnModel;
	}
	
	@SuppressWarnings("rawtypes")
	private FilterTableModel<?> getFilterTableModel(AdvancedJTable table)
	{
		// Unwraps ListTableMap layers until a FilterTableModel appears; returns null if the chain
		// ends at any other model.
		TableModel model = table.getModel();
		while(!(model instanceof FilterTableModel)
				&& model instanceof ListTableMap)
		{
			model = ((ListTableMap)model).getModel();
		}
		if(model instanceof FilterTableModel)
			return (FilterTableModel)model;
		else
			return null;
	}
	
	/**
	 * Unlike getFilterTableModel, this unwraps at most one ListTableMap, using its getInnerModel.
	 */
	private TableModel getInnerModel(AdvancedJTable table)
	{
		TableModel model = table.getModel();
		if(model instanceof ListTableMap)
		{
			return ((ListTableMap)model).getInnerModel();
		}else
		{
			return model;
		}
	}
	
	/**
	 * Converts the primary column's model index to a view index. Example: primary model column 3
	 * is hidden, so the conversion gives -1; with autoEnableColumn it is made visible and
	 * converted again. -1 is returned if the column stays hidden or the model has no primary
	 * search column.
	 */
	private int getSearchColumn(AdvancedJTable table, boolean autoEnableColumn)
	{
		TableModel model = getInnerModel(table);
		int viewIndex = -1;
		if(model instanceof PrimarySearchColumnModel)
		{
			int modelIndex = ((PrimarySearchColumnModel) model).getPrimarySearchColumn();
			viewIndex = table.convertColumnIndexToView(modelIndex);
			if(autoEnableColumn && viewIndex == -1)
			{
				table.getTableAssistant().setColumnVisible(modelIndex, true);
				viewIndex = table.convertColumnIndexToView(modelIndex);
			}
		}
		log.debug(viewIndex);
		return viewIndex;
	}

	@SuppressWarnings("unchecked")
	private void addTableFilterListener(AdvancedJTable table)
	{
		FilterTableModel<?> filterModel = getFilterTableModel(table);
		if(filterModel!=null)
		{
			FilterHeaderModel headerModel = filterModel.getHeaderModel();
			headerModel.getFilterModel().addFilterModelListener(tableFilterModelListener);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void removeTableFilterListener(AdvancedJTable table)
	{
		FilterTableModel<?> filterModel = getFilterTableModel(table);
		if(filterModel!=null)
		{
			FilterHeaderModel headerModel = filterModel.getHeaderModel();
			headerModel.getFilterModel().removeFilterModelListener(tableFilterModelListener);
		}
	}
	
	/**
	 * Mirrors the filter on the search column back into the text box; no filter or a filter that
	 * is not a StringFilter gives empty text. Ignored in region mode, where no table filter drives
	 * the box.
	 */
	private FilterModelListener tableFilterModelListener = new FilterModelListener()
	{
		@Override
		public void applyFilter(FilterModelEvent e)
		{
			if(searchRegion.isSearchableRegion())
				return;
			if(viewportView instanceof AdvancedJTable)
			{
				FilterTableModel<?> filterModel = getFilterTableModel(((AdvancedJTable)viewportView));
				int col = getSearchColumn((AdvancedJTable)viewportView, false); 
				TableFilter tf = filterModel.getHeaderModel().getTableFilter(col);
				Filter filter = tf!=null ? tf.getFilter() : null;
				String text = "";
				if(filter instanceof StringFilter)
				{
					text = ((StringFilter)filter).getPattern();
				}
				// The box is only rewritten when its text differs, which avoids needless document
				// events.
				if(!org.apache.commons.lang3.StringUtils.equals(text, getText()))
				{
					// The flag is set around setText so the resulting document events do not
					// install the filter again.
					noFilterUpdateonDocumentUpdate = true;
					setText(text);
					noFilterUpdateonDocumentUpdate = false;
				}
			}
		}
	};

	/**
	 * Recomputes prompt and visibility whenever the display component reports a change, since its
	 * parent and thus its region may differ.
	 */
	private EViewDisplayComponent.EViewDisplayListener eViewDisplayListener = e -> {
		updateTextPrompt();
		updateVisibility();
	};
	
	/**
	 * Inserts either the region's mask display name or the primary column's name into the
	 * TableSearch text; in any other case the prompt stays unchanged.
	 */
	private void updateTextPrompt()
	{
		if (searchRegion.isSearchableRegion())
		{
			searchText.setPromptText(StringUtils.insertParameter(commonText.getString("TableSearch"), searchRegion.getRegionType()));
		} else
		{
			TableModel innerModel = null;
			if (viewportView instanceof AdvancedJTable && (innerModel = getInnerModel((AdvancedJTable) viewportView)) instanceof PrimarySearchColumnModel)
			{
				String colName = innerModel.getColumnName(((PrimarySearchColumnModel) innerModel).getPrimarySearchColumn());
				searchText.setPromptText(StringUtils.insertParameter(commonText.getString("TableSearch"), colName));
			}
		}
	}

	private void updateVisibility()
	{
		setVisible(searchRegion.isSearchableRegion() || isSearchableTable());
		// Entering region mode clears the box; with non-empty text the resulting document event
		// runs an empty search, which restores the unfiltered child list.
		if(searchRegion.isSearchableRegion())
		{
			setText("");
		}			
	}
	
	public String getText()
	{
		return searchText.getText();
	}
	
	public void setText(String text)
	{
		searchText.setText(text);
	}
	
	/**
	 * Derives the search region from the parent id shown by an EViewDisplayComponent and runs
	 * server searches inside it.
	 */
	private class SearchRegion
	{
		/**
		 * Looked up once from the display's workspace, then reused.
		 */
		ConnectionInfo connectionInfo = null;
		/**
		 * Incremented by each runSearch; a reply is applied only if its number is still the
		 * latest.
		 */
		private int searchSeq = 0;
		
		private ConnectionInfo getConnection()
		{
			if(connectionInfo == null && viewportView instanceof EViewDisplayComponent)
			{
				EViewDisplayComponent eViewDisplay = ((EViewDisplayComponent) viewportView);
				connectionInfo = eViewDisplay.getWorkspace().getConnectionInfo();
			}
			return connectionInfo;
		}
		
		private int getParentId()
		{
			if(viewportView instanceof EViewDisplayComponent)
			{
				EViewDisplayComponent eViewDisplay = ((EViewDisplayComponent) viewportView);
				return eViewDisplay.getParentId();
			}
			return -1;
		}
		
		/**
		 * Uses the parent itself when it is a region, otherwise the region the parent belongs to;
		 * -1 if there is no parent, no cached entry, or no sord.
		 */
		private int getRegionId()
		{
			if(getParentId() > -1)
			{
				EditInfo parent = getConnection().getListCache().getEditInfo(getParentId(),false);
				if(parent != null && parent.getSord() !=null)
				{
					return parent.getSord().getDetails().isRegion() ? parent.getSord().getId() : parent.getSord().getRegionId();
				}
				return -1;
			}
			return -1;
		}
		
		public boolean isSearchableRegion()
		{
			return getRegionId() > -1;
		}
		
		/**
		 * Reads the region's mask display name from the list cache; only called once
		 * isSearchableRegion has found a region.
		 */
		public String getRegionType()
		{
			EditInfo region = getConnection().getListCache().getEditInfo(getRegionId(), false);
			return region.getSord().getMaskDisplayName();
		}
		
		/**
		 * Search this region for all Items that start with searchString
		 * @param searchString
		 */
		public void runSearch(String searchString)
		{
			EViewDisplayComponent eViewDisplay = ((EViewDisplayComponent) viewportView);
			
			final int parentId = getParentId();
			// Captured before the call so the callback can detect newer searches. Example: typing
			// "ab" then "abc" gives seq 1 and 2; a late reply for seq 1 finds searchSeq at 2 and
			// is dropped.
			final int seq = ++searchSeq;
			if(!org.apache.commons.lang3.StringUtils.isEmpty(searchString))
			{
				
				FindInfo fi = new FindInfo();
				fi.setFindByIndex(new FindByIndex());
				// The trailing asterisk turns the name into a prefix match.
				fi.getFindByIndex().setName(searchString + "*");
				fi.getFindByIndex().setRegionId(getRegionId());
				fi.setFindChildren(new FindChildren());
				fi.getFindChildren().setParentId(Integer.toString(getParentId()));
				fi.getFindChildren().setEndLevel(-1);
				// Asks for at most 10000 results with all members; the callback runs off the Swing
				// thread.
				getConnection().getIx().findFirstSords(fi, 10000, SordC.mbAll, new BAsyncResult<FindResult>() {
					
					@Override
					public void setAsyncResult(FindResult findResult, Throwable exception)
					{
						// A failure is only logged; without a result there is nothing to show or
						// close.
						if(exception != null)
							log.warn("region search failed", exception);
						if(findResult == null)
							return;
						// Items are applied on the event thread, and only if the display still
						// shows the same parent and no newer search has started.
						SwingUtilities.invokeLater(() -> {
							if(eViewDisplay.getParentId() == parentId && seq == searchSeq)
							{
								eViewDisplay.setItems(parentId, findResult.getSords(), true);
							}
						});
						try
						{
							// The server-side search is closed from the callback thread, whether
							// or not its results were applied.
							getConnection().getIx().findClose(findResult.getSearchId());
						} catch (RemoteException e)
						{
							log.warn("closing region search", e);
						}
					}
				});
			}else
			{
				// Empty text skips the server and shows the cached child list of the parent, with
				// the flag false instead of true.
				eViewDisplay.setItems(parentId, getConnection().getListCache().getChildList(parentId), false);
			}
		}
	}
}
