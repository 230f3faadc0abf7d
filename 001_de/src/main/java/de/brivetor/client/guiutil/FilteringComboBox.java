package de.brivetor.client.guiutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.AbstractList;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** a ComboBox that dynamically filters its own list based on the text set to the edit field. Key events are accepted to interact with the editfield and its items.
 * An ActionEvent occurs on pressing the ENTER key.
 * The history and filter rules are held by FilteringListModel
 */
public class FilteringComboBox extends JComboBox<String> implements KeyListener, DocumentListener
{

	private static final long				serialVersionUID	= -1804609346632116730L;

	private static Log							log								= LogFactory.getLog(FilteringComboBox.class);

	private JTextField							textField;
	private FilteringComboBoxModel<String>					model;
	private ActionListener					al;

	public static final int ACTION_ENTER = 1;
	private boolean keyPressed = false;

	public FilteringComboBox()
	{
		setEditable(true);
		this.textField = (JTextField) getEditor().getEditorComponent();
		this.textField.addKeyListener(this);
		this.textField.getDocument().addDocumentListener(this);

		model = new FilteringComboBoxModel<String>();
		setModel(model);
	}

	public void setActionListener(ActionListener al)
	{
		this.al = al;
	}

	@Override
	public void setPopupVisible(boolean v)
	{
		if (v)
		{
			// The popup opens only when the filter left entries; the selection is cleared so no
			// entry is preselected.
			if (model.filteredList.size() > 0)
			{
				super.setPopupVisible(true);
				super.setSelectedIndex(-1);
			}
			else
			{
				super.setPopupVisible(false);
				super.setSelectedIndex(-1);
			}
		}
		else
		{
			super.setPopupVisible(false);
		}
	}

	private void closePopupEmpty()
	{
		super.setSelectedIndex(-1);
		super.setPopupVisible(false);
	}

	/** clears the text content of the editfield */
	public void clear()
	{
		this.textField.setText("");
	}

	/** clears the combobox history */
	public void clearList()
	{
		model.clearData();
	}

	/**
	 * returns the text field content
	 */
	public String getText()
	{
		return textField.getText();
	}

	/**
	 * adds a value to this combobox dropdown list; the value will be top of the
	 * list
	 *
	 * @param value
	 *          value
	 */
	public void addValue(String value)
	{
		// Re-adding an existing value moves it to the top rather than duplicating it.
		log.debug("value=[" + value + "]");

		model.removeElement(value);
		model.addElement(0, value);

		// ensure fewer than 200 entries
		while (model.getDataSize() >= 200)
		{
			model.removeLastElement();
		}
	}

	/**
	 * replace current list values with new values
	 */
	public void setValues(String[] values)
	{
		model.clearData();
		// Added in reverse because addValue puts each value on top, keeping the array order in the
		// list.
		for (int i = values.length - 1; i >= 0; i--)
		{
			addValue(values[i]);
		}
	}

	public String[] getValues()
	{
		AbstractList<String> data = model.getData();
		return data.toArray(new String[0]);
	}

	@Override
	public void keyPressed(KeyEvent ke)
	{
		// Marks that the next text insertion comes from typing; insertUpdate uses this to keep the
		// popup open.
		keyPressed = true;
		if (ke.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			String sel = (String) model.getSelectedItem();
			log.debug("set text [" + sel + "]");
			if (sel != null && sel.length() > 0)
			{
				textField.setText(sel);
			}
			closePopupEmpty();
		}
		else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
		{
			log.debug("ENTER");
			if (isPopupVisible())
			{
				String sel = (String) model.getSelectedItem();
				log.debug("set text [" + sel + "]");
				if (sel != null && sel.length() > 0)
				{
					textField.setText(sel);
				}
			}
			closePopupEmpty();
			// Throws NullPointerException if no listener was set through setActionListener.
			al.actionPerformed(new ActionEvent(this, ACTION_ENTER, "ENTER typed"));
		}
	}

	@Override
	public void keyReleased(KeyEvent ke)
	{
	}

	@Override
	public void keyTyped(KeyEvent ke)
	{
	}

	private void updateFilter()
	{
		filter();
		closePopupEmpty();
		// The popup is offered only for non-empty text; clearing the field closes it.
		if (textField.getText().length() > 0)
		{
			setPopupVisible(true);
		}
		revalidate();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
		updateFilter();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		updateFilter();
		// Insertions not preceded by a key press, such as programmatic setText, close the popup
		// again.
		if(!keyPressed){
			setPopupVisible(false);
		}
		keyPressed = false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void removeUpdate(DocumentEvent e)
	{
		updateFilter();
	}

	private void filter()
	{
		String text = textField.getText();
		log.debug("text : [" + text + "]");
		model.filter(text);
	}
}
