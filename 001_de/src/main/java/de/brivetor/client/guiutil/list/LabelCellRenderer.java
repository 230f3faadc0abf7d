/*
 * Abstract JLabel that paints list cells, with a grid line under each cell and colors from
 * selection, list focus and rollover. Rollover holds when an enabled RolloverList reports the
 * mouse over this index, or when the enabled list gives this cell focus.
 */
package de.brivetor.client.guiutil.list;

import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class LabelCellRenderer<E> extends JLabel implements ListCellRenderer<E> {
    private static final long serialVersionUID = 8534932321461253914L;

    public LabelCellRenderer() {
        super();
        // A JLabel is transparent by default, so without this the background color set per cell
        // would not be painted.
        setOpaque(true);

        setBorder(
                BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, ELOColors.TABLE_GRID), Borders.COMBOBOX_CELL_RENDERER));
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends E> list, E value, int index, boolean isSelected, boolean cellHasFocus) {
        boolean rollover = false;
        if (list.isEnabled() && list instanceof RolloverList) {
            rollover = (((RolloverList) list).getMouseOver() == index);
        }
        if (list.isEnabled() && cellHasFocus) {
            rollover = true;
        }

        ELOColors.setCellRendererColors(this, isSelected, list.hasFocus(), rollover, ELOColors.label);
        // The same instance serves every cell, so the list paints it once per index with that
        // cell's colors.
        return this;
    }

}
