package de.brivetor.client.searchResult.filters;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.listener.DocumentChangedListener;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.ix.client.esearch.query.NotOperator;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.QueryObject;
import de.brivetor.ix.client.esearch.query.data.FilterValue;
import de.brivetor.ix.client.esearch.query.data.StringListValue;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;
import de.brivetor.ix.client.esearch.query.data.StringValue;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.util.WrapLayout;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The value part of a search filter: a button with the filter's name that opens a popup with a text
 * field and the list of facet terms the document server found for the field, and the terms chosen so
 * far, each with a button to remove it. The chosen terms become a query filter of the search.
 * Subclasses handle dates and numbers.
 */
public class PopupValue {

	private static final Log log = LogFactory.getLog(PopupValue.class);

	protected final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");
	protected final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	protected final Workspace workspace;
	protected final FilterOption filterOption;
	protected final FilterPanel parentPanel;
	protected final UserTracking userTracking;
	protected final boolean editable;
	protected final String displayName;

	/** Width of the popup in units of half the font size. */
	protected int SIZE_FACTOR = 30;

	/** All terms found for the field, and the chosen ones. */
	protected Vector<ContextTermDisplay> terms;
	protected final Vector<ContextTermDisplay> selectedTerms = new Vector<>();

	protected final SelectedTextField textField = new SelectedTextField();
	protected FilterPopupPanel popupPanel;
	protected final FacetList facetList;
	protected final JScrollPane facetListScroller;
	protected final ContainerFocusListener containerFocusListener = new ContainerFocusListener();

	private final JPanel component = new JPanel(new WrapLayout(FlowLayout.LEADING, 2, 2));
	private final JButton filterButton;
	private final FilterPopup popup = new FilterPopup();
	private final JLabel facetHint = new JLabel();
	private QueryPanel queryPanel;
	private boolean negateValue = false;

	public PopupValue(Workspace workspace, Vector<ContextTermDisplay> values, ListCellRenderer<ContextTermDisplay> renderer,
			boolean editable, UserTracking userTracking, FilterOption filterOption, String displayName, FilterPanel parentPanel) {
		this.workspace = workspace;
		this.terms = values != null ? values : new Vector<>();
		this.editable = editable;
		this.userTracking = userTracking;
		this.filterOption = filterOption;
		this.displayName = displayName;
		this.parentPanel = parentPanel;

		facetList = new FacetList(this, terms, renderer);
		facetListScroller = new JScrollPane(facetList);
		facetHint.setText(searchText.getString("FilterNoTerms"));

		textField.setPromptText(displayName);
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER && textField.getText().length() > 0) {
					setTextFieldTerm(textField.getText());
				} else if (e.getKeyCode() == KeyEvent.VK_DOWN && facetList.getListSize() > 0) {
					facetList.requestFocus();
					facetList.setSelectedIndex(0);
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setPopupVisible(false);
				}
			}
		});
		textField.setEditable(editable);
		containerFocusListener.addFocusListener(textField);
		containerFocusListener.addFocusListener(facetList);

		filterButton = new JButton(displayName);
		filterButton.setFont(EloFonts.BOLD);
		filterButton.addActionListener(e -> setPopupVisible(!popup.isVisible()));
		component.setOpaque(false);
		component.add(filterButton);

		createPopupPanel();
		popup.add(popupPanel);
		addDocumentListener();
	}

	/** Builds the popup's content: the text field (for fields that take typed values) and the terms. */
	protected void createPopupPanel() {
		CellConstraints cc = new CellConstraints();
		popupPanel = new FilterPopupPanel("5dlu, fill:pref:grow, 5dlu", "5dlu, pref, 5dlu, pref, fill:pref:grow, 5dlu");
		if (filterOption.hasTextField()) {
			popupPanel.add(textField, cc.xy(2, 2));
		}
		popupPanel.add(facetHint, cc.xy(2, 4));
		popupPanel.add(facetListScroller, cc.xy(2, 5));
		setFacetHintVisible(terms.isEmpty());
	}

	/** Typing in the text field narrows the list to the terms that contain the text. */
	protected void addDocumentListener() {
		textField.getDocument().addDocumentListener(new DocumentChangedListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				filterTerms(textField.getText());
			}
		});
	}

	private void filterTerms(String text) {
		String search = text.toLowerCase(Locale.ROOT);
		Vector<ContextTermDisplay> filtered = new Vector<>();
		for (ContextTermDisplay term : terms) {
			if (search.isEmpty()) {
				term.clearFilter();
				filtered.add(term);
			} else if (term.getFilterIndex(search) > -1) {
				filtered.add(term);
			}
		}
		facetList.setData(filtered);
	}

	protected void setFacetHintVisible(boolean visible) {
		facetHint.setVisible(visible);
		facetListScroller.setVisible(!visible);
	}

	/** The component that stands for the filter in the search panel. */
	public JComponent getComponent() {
		return component;
	}

	public void setQueryPanel(QueryPanel queryPanel) {
		this.queryPanel = queryPanel;
	}

	public JPopupMenu getPopupMenu() {
		return popup;
	}

	public void showPopupMenu() {
		setPopupVisible(true);
	}

	/** Shows the popup below the filter's button, or hides it. */
	protected void setPopupVisible(boolean state) {
		if (state) {
			if (!component.isShowing()) {
				return;
			}
			int width = ELODPIScaler.getScaled(SIZE_FACTOR * EloFonts.FONT_SIZE / 2);
			popupPanel.setPreferredSize(null);
			Dimension size = popupPanel.getPreferredSize();
			popupPanel.setPreferredSize(new Dimension(Math.max(width, size.width), size.height));
			popup.setParentWidth(filterButton.getWidth());
			popupPanel.setParentWidth(filterButton.getWidth());
			popup.show(filterButton, 0, filterButton.getHeight());
			textField.requestFocusInWindow();
		} else {
			popup.setVisible(false);
		}
	}

	/** A value typed into the text field becomes a chosen term. */
	protected void setTextFieldTerm(String value) {
		ContextTermDisplay term = findTerm(value);
		if (term == null) {
			term = new ContextTermDisplay(value, value, -1, null, false);
		}
		setSelectedTerm(term, true, true);
		textField.setText("");
		textField.setBackground(ELOColors.normalBackground);
	}

	private ContextTermDisplay findTerm(String value) {
		for (ContextTermDisplay term : terms) {
			if (value.equals(term.getTerm()) || value.equals(term.getFavoriteValue()) || value.equals(term.getDisplayName())) {
				return term;
			}
		}
		return null;
	}

	public void selectTerm(String value) {
		selectTerm(value, false);
	}

	/**
	 * Chooses the term with the given value (term, favorite value or display name), or a new term
	 * with it; with add the term joins the chosen ones, else it replaces them.
	 */
	public void selectTerm(String value, boolean add) {
		ContextTermDisplay term = findTerm(value);
		if (term == null) {
			term = new ContextTermDisplay(value, value, -1, null, false);
		}
		setSelectedTerm(term, add, true);
	}

	/** A term clicked in the facet list: with add it joins the chosen ones and the popup stays open. */
	public void setFacetTerm(ContextTermDisplay term, boolean add) {
		setSelectedTerm(term, add, !add);
	}

	public void setSelectedTerm(ContextTermDisplay term, boolean add, boolean hidePopup) {
		log.debug("term=" + term + " add=" + add);
		if (!add) {
			for (ContextTermDisplay t : selectedTerms) {
				t.setSelected(false);
			}
			selectedTerms.clear();
		}
		if (!selectedTerms.contains(term)) {
			selectedTerms.add(term);
		}
		term.setSelected(true);
		if (userTracking != null) {
			userTracking.addTrackpoint(UserTracking.UserTrackEvent.SearchFilterUsed, UserTracking.FctCaller.DirectSearch,
					filterOption.toString());
		}
		updateSelection();
		if (hidePopup) {
			setPopupVisible(false);
		} else {
			facetList.repaint();
		}
	}

	public void removeSelectedTerm(ContextTermDisplay term) {
		selectedTerms.remove(term);
		term.setSelected(false);
		updateSelection();
	}

	private void updateSelection() {
		component.removeAll();
		component.add(filterButton);
		for (ContextTermDisplay term : selectedTerms) {
			component.add(new SelectedTermPanel(term, this));
		}
		component.revalidate();
		component.repaint();
		if (parentPanel != null) {
			parentPanel.revalidate();
		}
		if (queryPanel != null) {
			queryPanel.setSearchChanged(true);
		}
	}

	/** The chosen terms. */
	public ContextTermDisplay[] getSelected() {
		return selectedTerms.toArray(new ContextTermDisplay[0]);
	}

	/** What a search favorite stores for the filter: the chosen terms. */
	public Object[] getFavoriteValues() {
		return getSelected();
	}

	/** The display names of the chosen terms. */
	public String getValue() {
		return selectedTerms.stream().map(ContextTermDisplay::getDisplayName).collect(Collectors.joining(", "));
	}

	public boolean isNegateValue() {
		return negateValue;
	}

	/** A negated filter finds what does not match its terms. */
	public void setNegateValue(boolean negateValue) {
		this.negateValue = negateValue;
		filterButton.setText((negateValue ? "\u00AC " : "") + displayName);
	}

	public Vector<ContextTermDisplay> getTerms() {
		return terms;
	}

	/** Replaces the terms of the list; chosen terms stay chosen. */
	public void setTerms(Vector<ContextTermDisplay> newTerms) {
		SwingUtilities.invokeLater(() -> {
			terms = newTerms;
			for (ContextTermDisplay term : terms) {
				term.setSelected(selectedTerms.stream().anyMatch(s -> s.getTerm() != null && s.getTerm().equals(term.getTerm())));
			}
			filterTerms(textField.getText());
			setFacetHintVisible(terms.isEmpty());
		});
	}

	/** Takes the document counts of the new terms for the terms the list has. */
	public void updateTerms(Vector<ContextTermDisplay> newTerms) {
		SwingUtilities.invokeLater(() -> {
			for (ContextTermDisplay term : terms) {
				int count = 0;
				for (ContextTermDisplay newTerm : newTerms) {
					if (newTerm.getTerm() != null && newTerm.getTerm().equals(term.getTerm())) {
						count = newTerm.getDocNum();
						break;
					}
				}
				term.setDocNum(count);
			}
			facetList.repaint();
		});
	}

	/** Marks the counts of all terms as unknown until new ones arrive. */
	public void removeValueCounts() {
		for (ContextTermDisplay term : terms) {
			term.setDocNum(ContextTermDisplay.SPECIAL_TERM_DOC_COUNT);
		}
		facetList.repaint();
	}

	/** Adds the filter of the chosen terms (negated if set) to the query. */
	public void addQueryFilter(List<QueryObject> queryObjects, boolean isUserSearch) {
		QueryFilter filter = selectedTerms.isEmpty() ? null : getQueryFilter();
		if (filter == null) {
			return;
		}
		if (isUserSearch && userTracking != null) {
			userTracking.addTrackpoint(UserTracking.UserTrackEvent.SearchFilterInSearch, UserTracking.FctCaller.DirectSearch,
					filterOption.toString());
		}
		if (negateValue) {
			NotOperator not = new NotOperator();
			not.setQueryFilter(filter);
			queryObjects.add(not);
		} else {
			queryObjects.add(filter);
		}
	}

	/** The chosen terms as a list of string values of the field; null if none is chosen. */
	protected QueryFilter getQueryFilter() {
		if (selectedTerms.isEmpty()) {
			return null;
		}
		List<StringValue> values = new ArrayList<>();
		for (ContextTermDisplay term : selectedTerms) {
			FilterValue value = term.getFilterValue();
			values.add(value instanceof StringValue ? (StringValue) value : new StringSingleValue(term.getTerm()));
		}
		StringListValue listValue = new StringListValue();
		listValue.setValueList(values);
		QueryFilter filter = new QueryFilter(filterOption.getISearchField(), filterOption.getSearchFieldType(), listValue);
		if (filterOption.isIndexfield()) {
			filter.setDocMaskLine(filterOption.getDocMaskLineKey());
		}
		return filter;
	}

	/**
	 * Closes the popup when the focus leaves for a component outside it; the popup's own components
	 * register here.
	 */
	protected class ContainerFocusListener implements FocusListener {

		public void addFocusListener(Component c) {
			c.addFocusListener(this);
		}

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			Component opposite = e.getOppositeComponent();
			if (opposite != null && !SwingUtilities.isDescendingFrom(opposite, popup) && !SwingUtilities.isDescendingFrom(opposite, component)) {
				setPopupVisible(false);
			}
		}
	}
}
