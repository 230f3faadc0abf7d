/*
 * Shows each measurement unit in a list or combo box under its translated name, using the unit
 * name as the key into the NewScannerBoxes bundle.
 */
package de.brivetor.client.ioutil.newscanner.renderer;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

/**
 * Shows the translated names of the measurement units; the unit names are the bundle keys.
 */
public class MeasurementUnitBoxRenderer extends ComboBoxCellRenderer<String> {

	private static final long serialVersionUID = -2460325061658337409L;

	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");

	@Override
	public Component getListCellRendererComponent(JList<? extends String> list, String value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The superclass call sets up the selection colours and state first; only the text is
		// replaced afterwards.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A null value or a unit without a key shows as its own text ("null" for null), since
		// getString would throw for a missing key.
		setText(value != null && resources.containsKey(value) ? resources.getString(value) : String.valueOf(value));
		return this;
	}
}
