package de.brivetor.client.guiutil;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>ListModel which holds all elements given over, add or set. <br>
 * Filters list after action and holds model consistent with that filter (but 
 * with full, unfiltered data underneath). Notifies listeners about changes.</p>
 * 
 * <p>Filters single elements - if element matches the filter criteria it is shown,
 * if not it is not shown.</p>
 * <p>Filter is updated after content of list or filter criteria changes</p>
 * 
 */
public class FilteringListModel<E> extends AbstractListListModel<E> implements DocumentListener {
	private static final long serialVersionUID = -1551989775196881428L;
	private static Log log = LogFactory.getLog(FilteringListModel.class);
	
	// note: be VERY carefull on what you do with these lists
	// the view shows only the visible list (filteredList)
	// so any CRUD on 'list' must be passed on to 'filteredList' 
	public List<E> list; // all elements
	public List<E> filteredList; // all filtered elements
	
	protected String lastFilter = ""; // last applied filter
	public ListSelectionModel selModel = null;
	
	// set to true if we fire content changed to update list widget & so on
	public boolean fireUpdate;

	/**
	 * The two backing lists start empty and are only replaced by content, never by new list
	 * objects, so references handed out to them stay valid. fireUpdate decides whether filter()
	 * notifies listeners; filteredRemove() notifies regardless.
	 */
	public FilteringListModel(boolean fireUpdate) {
		super();
		list = new ArrayList<E>();
		filteredList = new ArrayList<E>();
		this.fireUpdate = fireUpdate;
	}
	
	public void addElement(E element) {
		list.add(element);
		// The whole list is filtered again on every add, so adding n elements one by one costs n
		// full passes; addValues() filters once at the end.
		filter(lastFilter); // update filtered elements
	}
	
	public void addElement(int index, E element) {
		list.add(index, element);
		filter(lastFilter); // update filtered elements
	}
	
	/**
	 * <p>Adds a list of values to the list model.
	 * If update is set, values already existing in the list are removed before adding.
	 * If insertOnTop is set then the new values are added to top of list.
	 * @param values values to add to list
	 * @param update if set then existing equal values are removed first
	 * @param insertOnTop if set then the values are added to the top of the list
	 */
	public void addValues(List<E> values, boolean update, boolean insertOnTop) {
		// With update set, each value is first removed once by equals(), so a value given twice in
		// values ends up once more than the rest. With insertOnTop the values end up in reverse
		// order, for example [a, b] becomes [b, a, ...].
		for (E value : values) {
			if (update) {
				// remove the existing value, so it is not duplicated
				list.remove(value);
			}
			if (insertOnTop) {
				list.add(0, value);
			} else {
				list.add(value);
			}
		}
		filter(lastFilter);
	}
	
	public void removeElement(Object element) {
		list.remove(element);
		// Only the filtered view is patched here instead of filtering again, so the element is
		// tested against the same filter that let it in.
		filteredRemove(lastFilter, element);
	}

	public void removeElements(Object[] elements) {
		for (Object o : elements) {
			removeElement(o);
		}
	}
	
	public void removeLastElement() {
		// The removed element is also taken out of the filtered view. On an empty list this throws
		// IndexOutOfBoundsException.
		E removed = list.remove(list.size()-1);
		filteredRemove(lastFilter, removed);
	}
	
	/**
	 * <p>Get number of elements in model - not matter what filter is set</p>
	 * 
	 * @return number of elements in model - not matter what filter is set
	 * @see AbstractListModel.getSize
	 */
	public int getDataSize() {
		return list.size();
	}
	
	@Override
	public int getSize() {
		return filteredList.size();
	}
	
	@Override
	public E getElementAt(int index) {
		E returnValue;
		
		// An index past the filtered size gives null instead of throwing; a negative index still
		// throws.
		if (index < filteredList.size())
			returnValue = filteredList.get(index);
		else
			returnValue = null;
		
		return returnValue;
	}
	
	@Override
	public AbstractList<E> getData() {
		return new ArrayList<E>(this.list); // return copy of list
	}

	@Override
	public void setData(AbstractList<E> data) {
		// all changes on 'filteredList' must result from 'list'
		// otherwise filters are not updated
		// when 'filterList' is set from 'list' then fireContentsChanged()
		// must be called to spread information

		list.clear();
		list.addAll(data);
		filter(lastFilter); // update filtered elements
		// The event range is the new data size, not the filtered size, and it is fired even if
		// filter() already fired one.
		super.fireContentsChanged(this, 0, data.size());
	}

	@Override
	public void setData(Collection<E> dataCollection) {
		list.clear();
		list.addAll(dataCollection);
		filter(lastFilter); // update filtered elements
		super.fireContentsChanged(this, 0, dataCollection.size());
	}

	@Override
	public void clearData() {
		// The full list is cleared and the filtered view is rebuilt from it.
		int oldSize = filteredList.size();
		list.clear();
		filter(lastFilter); // update filtered elements
		super.fireContentsChanged(this, 0, oldSize);
	}
	
	/**
	 * <p>Set filter text and filter underlying elements </p>
	 * 
	 * @param search filter text, empty to show all elements
	 */
	public void filter(String search) {
		// search must not be null: equals() below would throw. The empty string means no
		// filtering.
		lastFilter = search;
		filteredList.clear();
		
		if(search.equals("")) {
			filteredList.addAll(list); // copy all elements into the filtered list
		} else {
			log.debug("filtering with " + search);
			String lowerCaseSearch = search.toLowerCase();
			String upperCaseSearch = search.toUpperCase();
			
			for(E element: list) {
				// use own method found in StringUtil class
				boolean ok = StringUtils.filterElement(element,search,
						lowerCaseSearch,
						upperCaseSearch);
				if (ok) {
					filteredList.add(element);
				}
			}
		}
		
		// first clear selection (model index may change -> selection has to be cleared
		if (selModel != null) {
			// Positions in filteredList shift after every filter, so an old selection would point
			// at different elements.
			selModel.clearSelection();
		}

		// tell JList that we updated the model 
		if (fireUpdate) {
			// The range ends at the unfiltered size, which covers at least every visible row.
			fireContentsChanged(this, 0, getDataSize());
		}

	}
	
	private void filteredRemove(String search, Object obj) {
		
		// The case variants are computed per call so StringUtils.filterElement can match both
		// without converting each element.
		String lowerCaseSearch = search.toLowerCase();
		String upperCaseSearch = search.toUpperCase();
		
		// use own method found in StringUtil class
		boolean ok = StringUtils.filterElement(obj,search,
				lowerCaseSearch,
				upperCaseSearch);
		if (ok) {
			filteredList.remove(obj);
			// first clear selection (model index may change -> selection has to be cleared
			if (selModel != null) {
				selModel.clearSelection();
			}
			fireContentsChanged(this, 0, getSize()); // tell JList that we updated the model
		}
	}
	
	// update filter on JTextField changes
	@Override
	public void insertUpdate(DocumentEvent event) {
		Document doc = event.getDocument();
		try {
			// The whole field text is read on every keystroke; filter() sets lastFilter again
			// itself.
			lastFilter = doc.getText(0, doc.getLength());
			log.debug("insertUpdate");
			filter(lastFilter);
		} catch (BadLocationException ble) {
			log.warn("Bad location: ", ble);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		Document doc = event.getDocument();
		try {
			lastFilter = doc.getText(0, doc.getLength());
			log.debug("removeUpdate");
			filter(lastFilter);
		} catch (BadLocationException ble) {
			log.warn("Bad location: ", ble);
		}
	}

	// Cannot happen on JTextField
	@Override
	public void changedUpdate(DocumentEvent event) {}
}
