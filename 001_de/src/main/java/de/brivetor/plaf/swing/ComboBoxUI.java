package de.brivetor.plaf.swing;

import de.brivetor.plaf.components.ComboBoxButton;
import de.brivetor.plaf.components.ComboBoxIcon;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box delegate of the look and feel: Metal behaviour with the client's arrow button and icon.
 */
public class ComboBoxUI extends MetalComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new ComboBoxUI();
	}

	@Override
	protected JButton createArrowButton() {
		MetalComboBoxButton button = new ComboBoxButton(comboBox, new ComboBoxIcon(), currentValuePane, listBox);
		button.setIconOnly(comboBox.isEditable());
		button.setMargin(new Insets(0, 1, 1, 3));
		return button;
	}
}
