package de.brivetor.client.guiutil.list;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Provides a default rollover behavior. Subclasses will only need to implement {@link #setData(JList, Object, int, boolean, boolean)}, which acts as
 * the ListCellRenderer#getListCellRendererComponent method.
 */
public abstract class RolloverListCellRenderer<E> extends EloPanel implements ListCellRenderer<E> {
    private static final long serialVersionUID = -6520868176551787788L;

    /**
     * Provides a default rollover behavior. The given colSpec and rowSpec will be passed to the EloPanel constructor.
     * 
     * @param colSpec
     * @param rowSpec
     * @see EloPanel#EloPanel(String, String)
     */
    public RolloverListCellRenderer(String colSpec, String rowSpec) {
        super(colSpec, rowSpec);
        setBorder(Borders.BOTTOM_LINE_BORDER);
    }

    @Override
    public final Component getListCellRendererComponent(JList<? extends E> list, E value, int index, boolean isSelected, boolean cellHasFocus) {
        // Arguments are evaluated in order, so isRollover runs before setData fills the panel; the
        // colour setData returns is applied last.
        ELOColors.setCellRendererColors(this, isSelected, list.hasFocus(),
                isRollover(list, index, cellHasFocus),
                setData(list, value, index, isSelected, cellHasFocus));
        return this;
    }

    /**
     * Checks whether the given JList is enabled and in addition implements RolloverList, then checks whether the given index is equal to {@code
     * RolloverList#getMouseOver()} and combines it with the given {@code cellHasFocus} boolean.
     * 
     * @param list
     *            A JList potentially implementing {@link RolloverList}
     * @param index
     *            The ListCellRenderer's index
     * @param cellHasFocus
     * @return True if the list is enabled and either implements {@link RolloverList} with the mouse hovering over the renderer or the cell has the focus
     */
    public boolean isRollover(JList<?> list, int index, boolean cellHasFocus) {
        // Same rollover rule as LabelCellRenderer: focus counts as rollover even when the mouse is
        // elsewhere.
        boolean rollover = false;
        if (list.isEnabled() && list instanceof RolloverList) {
            rollover = (((RolloverList) list).getMouseOver() == index);
        }
        if (list.isEnabled() && cellHasFocus) {
            rollover = true;
        }
        return rollover;
    }

    /**
     * Sets this item's values.
     * 
     * @param list
     *            the JList we're asked to render
     * @param value
     *            the value of the cell to be rendered. It is up to the specific renderer to interpret and draw the value. For example, if
     *            value is the string "true", it could be rendered as a string or it could be rendered as a check box that is checked
     * @param index
     *            the cell index
     * @param isSelected
     *            true if the specified cell is selected
     * @param cellHasFocus
     *            true if the specified cell has the focus
     * 
     * @return The Color to set the renderer's background to.
     */
    protected abstract Color setData(JList<? extends E> list, E value, int index, boolean isSelected, boolean cellHasFocus);
}
