package de.brivetor.client.guiutil.filtercombobox;

import javax.swing.ListModel;

/**
 * List model whose visible entries can be narrowed by a text; DropDownFilterField calls filter
 * with the current text on each edit.
 */
public interface FilterModel<E> extends ListModel<E> {

	/**
	 * Lässt das ListModel nur den übergebenen String anzeigen (in irgendeiner
	 * Form)
	 * 
	 * @param str
	 */
    public void filter(String str);

}
