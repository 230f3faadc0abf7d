/*
 * Renders a table cell as a JProgressBar whose value is parsed from the cell value. The super call
 * still prepares the label's text and stripes, but only the bar is returned. The bar's background
 * is set separately: a darker selection colour for selected rows and the table background
 * otherwise. One bar instance serves every cell.
 */
package com.sysalor.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class ProgressBarRenderer extends DefaultRenderer implements TableCellRenderer
{
	private static final long serialVersionUID = -6031540689020460096L;
	protected JProgressBar progressBar;

    public ProgressBarRenderer()
	{
		this(new JProgressBar());
		// Only this constructor turns on the painted string; a bar passed to the other constructor
		// keeps its own setting until updateUI runs.
		progressBar.setStringPainted(true);
    }

    public ProgressBarRenderer(JProgressBar progressBar)
	{
		super();

		this.progressBar = progressBar;
    }

    public JProgressBar getProgressBar()
	{
		return progressBar;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(isSelected)
		{
            Color c = table.getSelectionBackground();
            if(c != null)
			{
            	progressBar.setBackground(c.darker());
            }
		}
		else
		{
            progressBar.setBackground(table.getBackground());
		}

		// Because the bar is shared, a null value resets it to 0 rather than showing the previous
		// cell's value.
		if(value != null)
		{
            try
			{
                // Text that is not an integer shows as empty, as a null value does. For example,
                // "42" shows 42, while "42.5" shows 0.
                int val = Integer.parseInt(value.toString());
                // A default JProgressBar has a range of 0 to 100 and its model clamps values, so
                // 150 draws as a full bar.
                progressBar.setValue(val);
            }
			catch(NumberFormatException e)
			{
                progressBar.setValue(0);
            }
        }
		else
		{
            progressBar.setValue(0);
		}

        return progressBar;
    }

    public void updateUI()
	{
		// JLabel's constructor calls updateUI before progressBar is assigned, hence the null
		// check; afterwards each UI update turns the painted string back on.
		if(progressBar != null)
		{
            SwingUtilities.updateComponentTreeUI(progressBar);
			progressBar.setStringPainted(true);
        }
    }
}
