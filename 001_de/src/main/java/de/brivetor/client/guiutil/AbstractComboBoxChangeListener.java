package de.brivetor.client.guiutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// By default JComboBox does not handle 'change' correctly.
// Often you want to react on changes in the combobox.
// This is difficult since there are different ways to change the text
// - chooses a dropdown item
// - modifies the text in the editable textbox
//
// Even worse: to use .addActionListener will generate an event for some 
// other events as well, like changing the dropdown contents (add, select, remove).
public abstract class AbstractComboBoxChangeListener<T> {
	private static final Log log = LogFactory.getLog(AbstractComboBoxChangeListener.class);

	private JComboBox<T> comboBox;// to be used in getText()


	public AbstractComboBoxChangeListener(JComboBox<T> comboBox){
		this.comboBox = comboBox;


		// Fires for dropdown selection and also for model changes (add, select, remove), so
		// changed() may run without a user edit.
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changed();
			}
		});
		
		// Editor key events cover typing in an editable box, which may not fire an action event
		// until Enter or focus loss.
		comboBox.getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Deferred so the editor text already includes the released key when changed()
				// reads it via getText().
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						changed();
					}
				});

			}

			@Override
			public void keyPressed(KeyEvent e) {

			}
		});


	}



	// //////////////////////
	// hook
	// /////////////////////

	/**
	 * combobox parameter has changed.
	 * don't forget to validate the values individually!
	 */
	protected abstract void changed();

	public String getText(){
		return getText(comboBox);
	}

	static public String getText(JComboBox<?> combo){
		// Editable boxes read the editor item, since typed text is not the selected item until
		// committed.
		if (combo.isEditable()){
			Object item = combo.getEditor().getItem();
			log.debug("item=[" + item + "]");			
			return item.toString();			
		}
		else{
			// Throws a NullPointerException when nothing is selected.
			return combo.getSelectedItem().toString();
		}
	}



}
