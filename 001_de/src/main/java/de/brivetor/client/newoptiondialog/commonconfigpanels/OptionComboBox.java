package de.brivetor.client.newoptiondialog.commonconfigpanels;

import javax.swing.JComboBox;

/**
 * JComboBox that is not as small as possible, but limited to prototype
 * string width
 */
public class OptionComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = -7568549626522220389L;

	/** Base constructor. works exactly like original JComboBox */
	public OptionComboBox() {
		setSize();
	}

	/**
	 * Constructor, present data model for combobox to use
	 * 
	 * @param items
	 *            items for display
	 */
	public OptionComboBox(E[] items) {
		super(items);
		setSize();
	}

	
	/*****************************************************************************/
	/***************************** private methods *******************************/
	/*****************************************************************************/
	
	/**
	 * set prototype display size in order to calculate combo box size
	 */
	private void setSize() {
		// Sets the prototype value to what it already is, so the preferred size comes from the
		// prototype rather than the widest item.
		setPrototypeDisplayValue(getPrototypeDisplayValue());
	}

}

// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
