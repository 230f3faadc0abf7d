/*
 * Shows integer TWAIN constants in a combo box by name, looked up in a TwainConstantsMap built for
 * one prefix. Three shared instances cover the prefixes TWSS, TWFF and TWCP.
 */
package de.brivetor.client.ioutil.newscanner.renderer;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.ioutil.newscanner.helper.TwainConstantsMap;

import java.awt.Component;

import javax.swing.JList;

public class TwainConstantRenderer extends ComboBoxCellRenderer<Integer> {
	private static final long serialVersionUID = 6793967604259373218L;

	public static final TwainConstantRenderer TWSS = new TwainConstantRenderer(
			"TWSS");

	public static final TwainConstantRenderer TWFF = new TwainConstantRenderer(
			"TWFF");

	public static final TwainConstantRenderer TWCP = new TwainConstantRenderer(
			"TWCP");

	private final TwainConstantsMap twainConstantsMap;

	public TwainConstantRenderer(String twainPrefix) {
		twainConstantsMap = new TwainConstantsMap(twainPrefix);
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Integer> list,
			Integer value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);

		// A null value renders as empty text and is never looked up.
		String name = "";
		if (value != null) {
			name = twainConstantsMap.getName(value);
		}
		setText(name);
		return this;
	}
}
