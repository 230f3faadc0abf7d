/*
 * Scroll pane UI whose border follows the state of one child component; EditorPaneUI reaches it
 * through childHasFocus. setBorder chooses a focus, enabled, disabled, last-focus or empty border
 * from the child's enabled, focus and editable state. It replaces the scroll pane's border only
 * when the chosen border is a different object.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.Borders;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollPaneUI;

public class ScrollPaneUI extends MetalScrollPaneUI {
    /**
     * The scroll pane this instance was installed on; childHasFocus needs it, so installUI must
     * run first.
     */
    private JComponent comp;
    private static Border EMPTY_BORDER = new EmptyBorder(2,2,2,2);
    private static Border EMPTY_BORDER_ENABLED = new EmptyBorder(1,1,1,1);

    public static ComponentUI createUI(final JComponent c) {
        return new ScrollPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        comp = c;
    }

    protected void childHasFocus(JComponent child)
    {
        setBorder(comp,child);
    }

    public static void setBorder(JComponent c, JComponent child)
    {
        if(c == null)
            return;
        Border oldBorder = c.getBorder();
        // A scroll pane with no border is left without one.
        if(oldBorder == null)
            return;
        Border newBorder;
        if(child.isEnabled())
        {
            if(child.hasFocus())
                newBorder = Borders.FOCUS_LINE;
            else
            {
                if(child instanceof JTextArea)
                {
                    // A non-editable text area gets the disabled line and returns early, which
                    // skips the dialog check.
                    if(!((JTextArea)child).isEditable())
                    {
                        newBorder = Borders.DISABLED_LINE;
                        if(oldBorder != newBorder)
                            c.setBorder(newBorder);
                        return;
                    }
                    // A new CompoundBorder is built on each call, so the identity check at the end
                    // sets it again every time.
                    newBorder = new CompoundBorder(Borders.ENABLED_LINE, EMPTY_BORDER_ENABLED);
                }
                else
                {
                    newBorder = new CompoundBorder(Borders.ENABLED_LINE, EMPTY_BORDER_ENABLED);
                }


                // inside an index dialog, mark the child that last had the window's focus
                Component parent = c.getParent();
                boolean showLastFocus = false;
                // Walks at most 20 ancestors. Once an ancestor with that class name is seen, the
                // first Window at or above it ends the walk. The last-focus border is used only if
                // that window's most recent focus owner is the child.
                for(int i = 0; i < 20; i++)
                {
                    if(parent == null)
                        break;
                    if( "de.brivetor.client.indexdialog.IndexDialog".equals(parent.getClass().getName()))
                    {
                        showLastFocus = true;
                    }
                    if(showLastFocus && parent instanceof Window)
                    {
                        Window window = (Window) parent;
                        Component lastFocus = window.getMostRecentFocusOwner();
                        if(lastFocus == child)
                            newBorder = Borders.LAST_FOCUS_BORDER;
                        break;
                    }
                    parent = parent.getParent();
                }
            }
        }
        else
        {
            // A disabled text area still shows the focus line when it has focus; other disabled
            // children get the 2-pixel empty border.
            if(child instanceof JTextArea)
                if(child.hasFocus())
                    newBorder = Borders.FOCUS_LINE;
                else
                    newBorder = Borders.DISABLED_LINE;
            else
                newBorder = EMPTY_BORDER;
        }
        if(newBorder != oldBorder)
        {
            c.setBorder(newBorder);
        }
    }
}
