/*
 * Base table cell renderer that stripes unselected rows with separate odd and even background
 * colours and pads cell text with spaces. During rendering, DefaultTableCellRenderer first sets
 * the text, which passes through the padding in setText. Then process picks the background.
 * Subclasses get both steps through the super call.
 */
package com.sysalor.renderers;

import com.sysalor.utils.Utils;

import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DefaultRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = -218208078432420013L;
		
	/**
	 * A null colour falls back to the table's own background for that stripe.
	 */
	protected Color oddColor	= null;
    protected Color evenColor	= null;
    protected boolean spacing	= true;

    /**
     * Padding added after the text in left-to-right layouts; it is two spaces until setSpaces
     * changes it.
     */
    private String space;

    public DefaultRenderer()
	{
		super();

        // Orientation follows the JVM's default locale at construction.
        setComponentOrientation(
			ComponentOrientation.getOrientation(Locale.getDefault()));

        space = "  ";
    }

    public Color getEvenColor()
	{
		return evenColor;
    }

    public Color getOddColor()
	{
		return oddColor;
    }

    public boolean getSpacing()
	{
		return spacing;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		process(this, table, isSelected, row);

		return this;
    }

    /**
     * Selected rows are skipped so the selection background set by the super call stays. For
     * example, with both colours null, every unselected row gets table.getBackground() whatever
     * Utils.isOdd reports.
     */
    void process(Component c, JTable table, boolean isSelected, int row)
	{
		if(!isSelected)
		{
			if(Utils.isOdd(row))
			{
				if(oddColor != null)
				{
					c.setBackground(oddColor);
				}
				else
				{
					c.setBackground(table.getBackground());
				}
			}
			else
			{
				if(evenColor != null)
				{
					c.setBackground(evenColor);
				}
				else
				{
					c.setBackground(table.getBackground());
				}
			}
		}
    }

    public void setEvenColor(Color evenColor)
	{
    	this.evenColor = evenColor;
    }

    public void setOddColor(Color oddColor)
	{
    	this.oddColor = oddColor;
    }

    public void setSpaces(int numSpaces)
	{
		// Negative counts are rejected before the old padding is touched; 0 gives empty padding
		// and 3 builds three spaces.
		if(numSpaces < 0)
		{
			throw new IllegalArgumentException("numspaces must be >= 0");
		}

		space = "";

		for(int i = 0; i < numSpaces; i++)
		{
			space += " ";
		}
    }

    public void setSpacing(boolean spacing)
	{
    	this.spacing = spacing;
    }

    public void setText(String text)
	{
        // Padding goes after the text when LayoutUtils.isLeft2Right is true, and otherwise as one
        // space before it, whatever setSpaces chose. A null text becomes "null" plus padding,
        // because string concatenation turns null into "null".
        if(spacing)
		{
            if(LayoutUtils.isLeft2Right())
            {
            	text = text + space;
            }
            else
            {
            	text = " " + text;
            }
        }

		super.setText(text);
	}
}
