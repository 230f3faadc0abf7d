package com.sysalor.table.span;

import java.util.EventObject;

/**
 * This event is fired when the span model changes.
 *
 */
public class SpanModelEvent extends EventObject
{
	private static final long serialVersionUID = 1163522420151940586L;
	protected CellSpan cellSpan;
	protected int type;
	
	/**
	 * Type codes returned by getType.
	 */
	public static final int DELETE = 0;
	public static final int INSERT = 1;
	public static final int UPDATE = 2;
	
	/**
	 * Constructs a default span model event.
	 * @param source the span model
	 */
	public SpanModelEvent(SpanModel source)
	{
		// The default event describes an update covering the whole table: origin (0,0) with -1 and
		// -2, which mean "to the end", for rows and columns.
		this(source, new CellSpan(0, 0, CellSpan.ALL_ROWS, CellSpan.ALL_COLUMNS), UPDATE);
	}
	
	/**
	 * Constructs a span model event.
	 * @param source the span model
	 * @param cellSpan the cell span
	 * @param type the type.
	 */
	public SpanModelEvent(SpanModel source, CellSpan cellSpan, int type)
	{
		super(source);
		this.cellSpan = cellSpan;
		this.type = type;
	}
	
	/**
	 * Returns the cell span of this event
	 * @return CellSpan
	 */
	public CellSpan getCellSpan()
	{
		return cellSpan;
	}
	
	/**
	 * Returns the type of the event.
	 * @return one of the values of INSERT, DELETE and UPDATE
	 * depending on the possible changes in this model.
	 * @see DefaultSpanModel
	 */
	public int getType()
	{
		return type;
	}
}
