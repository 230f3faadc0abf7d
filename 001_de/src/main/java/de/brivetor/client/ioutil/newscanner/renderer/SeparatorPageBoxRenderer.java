/*
 * Shows each separator page recognition algorithm in a combo box by a translated name from the
 * NewEditOptions resource bundle.
 */
package de.brivetor.client.ioutil.newscanner.renderer;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

public class SeparatorPageBoxRenderer extends ComboBoxCellRenderer<SeparatorPageRecognitionAlgorithm> {
	private static final long serialVersionUID = -8682534199700409394L;
	
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	@Override
	public Component getListCellRendererComponent(JList<? extends SeparatorPageRecognitionAlgorithm> list,
			SeparatorPageRecognitionAlgorithm value,
			int index, boolean isSelected, boolean cellHasFocus) {
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    // The bundle key is the value's canonical class name, so each algorithm class needs its
	    // own entry; a missing one makes getString throw MissingResourceException.
	    setText(resources.getString(value.getClass().getCanonicalName()));
	    return this;
	}
}
