/*
 * Shows one search filter as a transparent panel holding a single editor, a PopupValue chosen by
 * the kind of FilterOption it wraps and placed in the centre of a BorderLayout. The public
 * constructors both chain to the protected one and then build the editor. The second constructor
 * uses the filter's display name as the initial text and always makes the editor writable. The
 * editor is reached through getValue and setQueryPanel, so it must exist before either is used.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is an Object that is added to the SearchPlaceLayout as the separator or
 * as Indices.
 *
 */
public class FilterPanel extends JPanel {

	private static final long serialVersionUID = 6719763873831932589L;

	private static Log log	= LogFactory.getLog(FilterPanel.class);

	protected FilterOption filterOption;

	private PopupValue value;

	public FilterPanel(Workspace workspace, FilterOption filterOption, String value, Vector<ContextTermDisplay> values, ListCellRenderer<ContextTermDisplay> renderer, boolean writable)
	{
		this(filterOption);
		createPanel(workspace, value, values, renderer, writable);
	}

	public FilterPanel(Workspace workspace, FilterOption filterOption, ContextTermRenderer renderer, FilterFactory filterFactory)
	{
		this(filterOption);
		Vector<ContextTermDisplay> values = new Vector<ContextTermDisplay>();
		// Only date filters start with preset values from the factory; any other filter starts
		// with an empty list and waits for terms to be loaded later.
		if (filterOption.isDate()) {
			values = filterFactory.createDateValues();
		}
		createPanel(workspace, filterOption.getDisplayName(), values, renderer, true);
	}

	/**
	 * Leaves value null, so a subclass using this constructor must call createPanel before
	 * setQueryPanel or getValue is relied on.
	 */
	protected FilterPanel(FilterOption filterOption)
	{
		super(new BorderLayout());
		this.filterOption = filterOption;
		setOpaque(false);
	}

	protected void createPanel(Workspace workspace, String filterValue, Vector<ContextTermDisplay> values, ListCellRenderer<ContextTermDisplay> renderer, boolean writable)
	{
		log.debug("values: " + values.size());
		setOpaque(false);
		// Date filters are checked first and always get a writable editor, whatever writable says;
		// numeric filters come next, and anything else gets the plain text editor.
		if (this.filterOption.isDate())
			value = new DatePopupValue(workspace, values, renderer, true, workspace.getUserTracking(), this.filterOption, filterValue, this);
		else if (this.filterOption.isNumeric())
			value = new NumericPopupValue(workspace, values, renderer, writable, workspace.getUserTracking(), this.filterOption, filterValue, this);
		else
			value = new PopupValue(workspace, values, renderer, writable, workspace.getUserTracking(), this.filterOption, filterValue, this);
		add(value.getComponent(), BorderLayout.CENTER);
		// Revalidates because the editor may be added after the panel is already in a layout, and
		// the new child would not be laid out otherwise.
		revalidate();
	}

	/**
	 * Sets the QueryPanel in the Value to notify it, that this Filter has finished loading
	 * all Terms from the ELO InformationXCHANGE Webservices.
	 * @param queryPanel
	 */
	public void setQueryPanel(QueryPanel queryPanel)
	{
		log.debug("called");
		value.setQueryPanel(queryPanel);
	}

	public FilterOption getFilterOption()
	{
		return filterOption;
	}

	public PopupValue getValue()
	{
		return value;
	}

}
