/*
 * Table cell renderer that wraps another DefaultRenderer, which does the drawing, and adds styling
 * for footer rows of a TreeTable. The wrapped renderer prepares each cell first. For footer rows
 * the font then turns bold, and unselected, non-empty footer cells get colours chosen by their
 * group level through overridable hooks. By default those hooks return the fixed level colours.
 * The colour and padding setters update both this renderer and the wrapped one.
 */
package com.sysalor.renderers;

import com.sysalor.tree.TreeTable;
import com.sysalor.tree.TreeTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class DefaultAggregateRenderer extends DefaultRenderer
{
	private static final long serialVersionUID = 1987809445676420912L;
	/**
	 * Every rendering and setter call uses this without a null check, so it must be set.
	 */
	protected DefaultRenderer defaultRenderer;

    protected Color defaultLevelBackground;
    protected Color defaultLevelForeground;

    public DefaultAggregateRenderer(DefaultRenderer defaultRenderer)
	{
		super();

		setDefaultRenderer(defaultRenderer);
    }

    public Color getDefaultLevelBackground()
	{
		return defaultLevelBackground;
    }

    public Color getDefaultLevelForeground()
	{
    	return defaultLevelForeground;
    }

    public DefaultRenderer getDefaultRenderer()
	{
		return defaultRenderer;
    }

    /**
     * Hook that may vary by group level, row and column; the default ignores them, and a null
     * result keeps the wrapped renderer's colour.
     */
    public Color getLevelBackGround(int groupLevel, int row, int column)
	{
		return getDefaultLevelBackground();
    }

    public Color getLevelForeground(int groupLevel, int row, int column)
	{
		return getDefaultLevelForeground();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		int level;
		Color col;

		Component c = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The casts require the table to be a TreeTable whose model is a TreeTableModel; any other
		// table throws ClassCastException.
		TreeTableModel<?> m = (TreeTableModel<?>)((TreeTable)table).getModel();

		if(m.isFooter(row))
		{
			// The bold font is derived from this renderer's own font and set on the wrapped
			// renderer after it has prepared the cell.
			Font f = getFont().deriveFont(Font.BOLD);
			defaultRenderer.setFont(f);

			if(!isSelected)
			{
				// Level colours apply only to unselected footer cells with non-empty text, so a
				// selected footer keeps the selection colours.
				if((value != null) && !value.toString().equals(""))
				{
					level = m.getLevel(row);

					col = getLevelBackGround(level, row, column);
					if(col != null)
					{
						c.setBackground(col);
					}

					col = getLevelForeground(level, row, column);
					if(col != null)
					{
						c.setForeground(col);
					}
				}
			}
		}
		return(c);
    }

    public void setDefaultLevelBackground(Color newDefaultLevelBackground)
	{
		defaultLevelBackground = newDefaultLevelBackground;
    }

    public void setDefaultLevelForeground(Color newDefaultLevelForeground)
	{
    	defaultLevelForeground = newDefaultLevelForeground;
    }

    public void setDefaultRenderer(DefaultRenderer newDefaultRenderer)
	{
    	defaultRenderer = newDefaultRenderer;
    }

    /**
     * Colour and padding setters also forward to the wrapped renderer, because that is the
     * component being painted.
     */
    public void setEvenColor(Color evenColor)
	{
		super.setEvenColor(evenColor);
    	defaultRenderer.setEvenColor(evenColor);
    }

    public void setOddColor(Color oddColor)
	{
		super.setOddColor(oddColor);
    	defaultRenderer.setOddColor(oddColor);
    }

    public void setSpaces(int numSpaces)
	{
		super.setSpaces(numSpaces);

		defaultRenderer.setSpaces(numSpaces);
	}

	public void setSpacing(boolean spacing)
	{
		super.setSpacing(spacing);

		// this.spacing has just been set by the super call, so both renderers end up with the same
		// value.
		defaultRenderer.setSpacing(this.spacing);
	}
}
