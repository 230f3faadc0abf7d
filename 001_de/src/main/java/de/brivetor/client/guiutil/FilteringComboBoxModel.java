/*
 * Adds combo box selection to the filtering list model, which is built with true passed to the
 * parent, and keeps the selection in a plain field.
 */
package de.brivetor.client.guiutil;

import javax.swing.ComboBoxModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** class for filtering a combobox with an editable text field */
public class FilteringComboBoxModel<E> extends FilteringListModel<E> implements ComboBoxModel<E>
{
	private static final long	serialVersionUID	= -2069070082920003074L;
	private static Log					log								= LogFactory.getLog(FilteringComboBoxModel.class);

	protected Object					selectedItem;

	public FilteringComboBoxModel()
	{
		super(true);
	}

	@Override
	public Object getSelectedItem()
	{
		log.debug(selectedItem);
		return this.selectedItem;
	}

	@Override
	public void setSelectedItem(Object anItem)
	{
		log.debug(anItem);
		// Any object, including null or one not in the list, is stored as the selection.
		selectedItem = anItem;
	}

}
