package de.brivetor.client.guiutil.list;

import de.brivetor.client.guiutil.CloseButton;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Container for default rollover behavior/methods/members of {@link RolloverListCellRenderer}
 */
public interface RolloverListRendererExtension {

    /**
     * @return A closeButton as a reference
     * @see CloseButton#setStateRollover(boolean)
     */
    CloseButton getRemoveButton();

    /**
     * Checks whether the given JList is enabled, is a RolloverList and whether the mouseOver integer is equal to the given index.
     * 
     * @param list
     * @param index assign index of renderer
     * @return true if the mouseOver integer is up to date
     */
    public default boolean isRollover(JList<?> list, int index) {
        // Unlike RolloverListCellRenderer.isRollover, cell focus does not count here; only the
        // mouse position does.
        return list.isEnabled() && list instanceof RolloverList && ((RolloverList) list).getMouseOver() == index;
    }

    
    /**
     * checks if the cell is in rollover mode and set the correct state of {@link #getRemoveButton()}
     * 
     * @param list
     * @param index
     */
    public default void updateRemoveButton(JList<?> list, int index) {
        // The button gets the rollover state only when this cell is the hovered one and the mouse
        // is inside the button's bounds.
        boolean closeButtonRollover = isRollover(list, index) && isMouseOnDelete(list);
        // A renderer without a remove button is allowed and is left alone.
        if (getRemoveButton() != null) {
            getRemoveButton().setStateRollover(closeButtonRollover);
        }
    }

    /**
     * checks if the mouse is over the {@link #getRemoveButton()}
     * 
     * @param list
     * @return true if the cursor is in the bounds of the remove button
     */
    public default boolean isMouseOnDelete(JList<?> list) {
        return isMouseOnComponent(getRemoveButton(), list);
    }

    /**
     * Checks whether the cursor is found in the {@code JComponent}'s bounds
     * 
     * @param comp
     * @param list to check for {@link RolloverList} and getMouseOverCellBounds
     * @return True if the cursor is located in the render's bounds
     */
    public default boolean isMouseOnComponent(JComponent comp, JList<?> list) {
        if (comp != null && comp.isVisible()) {
            if (list.isEnabled() && list instanceof RolloverList) {
                Rectangle renderBounds = ((RolloverList) list).getMouseOverCellBounds();
                // Null when the mouse is outside the list.
                Point mouseOnList = list.getMousePosition(); // list' bounds
                if (renderBounds == null || mouseOnList == null) {
                    // occurs when leaving the frame with the cursor
                    return false;
                }
                // Converts list coordinates to renderer coordinates, since the child bounds are
                // relative to the renderer. Example: mouse at (50, 130) over a cell at (0, 120)
                // gives (50, 10).
                Point mouseOnRenderer = new Point(mouseOnList.x - renderBounds.x, mouseOnList.y - renderBounds.y);

                return comp.getBounds().contains(mouseOnRenderer);
            }
        }
        return false;
    }
}
