/*
 * Table cell renderer that formats Date values with a DateFormat, by default the locale's
 * date-time format, and aligns them left.
 */
package com.sysalor.renderers;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

public class DateRenderer extends DefaultRenderer
{
	private static final long serialVersionUID = -953731703243124590L;
	protected DateFormat formatter;

    public DateRenderer()
	{
		this(DateFormat.getDateTimeInstance());
    }

    public DateRenderer(DateFormat df)
	{
		super();

		this.setHorizontalAlignment(SwingConstants.LEFT);
		formatter = df;
    }

    public DateFormat getDateFormat()
	{
		return formatter;
    }

    public void setDateFormat(DateFormat df)
	{
		formatter = df;
    }

    /**
     * Null shows as empty text and non-Date values as their toString; each result still gets
     * DefaultRenderer's padding through setText. A null formatter fails only when a Date arrives.
     */
    protected void setValue(Object value)
	{
		if(value == null)
		{
			this.setText("");
		}
		else if(value instanceof Date)
		{
			this.setText(formatter.format(value));
		}
		else
		{
	    	this.setText(value.toString());
		}
    }
}
