/*
 * Declares one getter returning the index of the primary search column.
 */
package de.brivetor.client.guiutil.table;

public interface PrimarySearchColumnModel {

	public int getPrimarySearchColumn();
}
