/*
 * Value object for one sort key: a field index and a direction, ascending by default, which flip
 * toggles. toString gives, for example, "2 asc".
 */
package com.sysalor.table;

public class SortState {
	
	private int field;
	private boolean ascending;
	
	public SortState(int field) { 
		this(field,true); 
	}
	
	public SortState(int field, boolean ascending) {
		this.field = field;
		this.ascending = ascending;
	}
	
	public void flip() {
		ascending = !ascending;
	}
	
	public int getField() { return field; }
	
	public boolean isAscending() { return ascending; }
	
	public String toString() {
		return field + (ascending ? " asc" : " desc");
	}
}
