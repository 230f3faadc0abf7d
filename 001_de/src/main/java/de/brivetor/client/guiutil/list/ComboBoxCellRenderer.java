/*
 * Label-based list cell renderer whose cells use only the combo box cell border, without the
 * parent's bottom grid line.
 */
package de.brivetor.client.guiutil.list;

import de.brivetor.plaf.Borders;

public abstract class ComboBoxCellRenderer<E> extends LabelCellRenderer<E> {
    private static final long serialVersionUID = -5240363782082640347L;

    public ComboBoxCellRenderer() {
        super();
        setBorder(Borders.COMBOBOX_CELL_RENDERER);
    }
}
