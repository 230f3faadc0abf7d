/*
 * Renders each entry of the options list as a label with a translated name and an icon, reusing
 * this one label for every cell. The text comes from a resource bundle keyed by the value's string
 * plus ".Name". The icon comes from the dialog's icon map when it holds the value as a key,
 * otherwise from the image cache. Borders, background and text colour then follow from the row
 * index, selection, focus and rollover state.
 */
package de.brivetor.client.newoptiondialog;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class BaseOptionsListCellRenderer extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = -6368735365410393496L;
	private final ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	private NewOptionsDialog optionsdialog;

	public BaseOptionsListCellRenderer(NewOptionsDialog optionsdialog) {
		this.optionsdialog = optionsdialog;
		// A JLabel is not opaque by default, so without this the backgrounds set below would not
		// be painted.
		this.setOpaque(true);
		this.setIconTextGap(12);
		if(LayoutUtils.isRight2Left()) this.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		// A key missing from the bundle makes getString throw MissingResourceException.
		setText(optionsDlgText.getString(value.toString() + ".Name"));

		if(optionsdialog.getIcons().containsKey(value)) {
			this.setIcon((Icon) optionsdialog.getIcons().get(value));
		} else {
			this.setIcon(ImageCache.getImageIcon(value + "Icon_24"));
		}

		Border outsideBorder = Borders.BOTTOM_LINE_BORDER;
		// Only the first row also gets a top line, so the list is closed off above.
		if(index == 0) {
			outsideBorder = new MatteBorder(1, 0, 1, 0, ELOColors.TABLE_GRID);
		}
		Border insideBorder = BorderFactory.createEmptyBorder(0, 16, 0, 2 + EloFonts.FONT_SIZE);
		Border compoundBorder = new CompoundBorder(outsideBorder, insideBorder);
		setBorder(EloPanel.flipBorderIfNeeded(compoundBorder));

		if(isSelected) {
			if(cellHasFocus) {
				this.setBackground(ELOColors.SELECTION_ACTIVE);
				Border stripeBorder = new MatteBorder(0, 4, 0, 0, ELOColors.SELECTION_ACTIVE_STRIPE);
				// The inset drops from 16 to 12 because the 4-pixel stripe fills that space,
				// keeping the text where it sits on other rows.
				insideBorder = BorderFactory.createEmptyBorder(0, 12, 0, 2 + EloFonts.FONT_SIZE);
				compoundBorder = new CompoundBorder(outsideBorder, insideBorder);
				compoundBorder = new CompoundBorder(stripeBorder, compoundBorder);
				setBorder(EloPanel.flipBorderIfNeeded(compoundBorder));
			} else {
				this.setBackground(ELOColors.SELECTION_INACTIVE);
			}
		} else {
			this.setBackground(list.getBackground());
			if(list instanceof RolloverList && index == ((RolloverList)list).getMouseOver())
				this.setBackground(ELOColors.ROLLOVER);
		}
		// Derived from the final background, so it must come after every background choice.
		this.setForeground(ELOColors.getText(getBackground()));
		
		return this;
	}
}
