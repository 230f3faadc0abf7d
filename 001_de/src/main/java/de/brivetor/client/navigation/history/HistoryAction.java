/*
 * A replayable navigation step; isToplevel tells SmartHistory whether to store it alone.
 */
package de.brivetor.client.navigation.history;

public interface HistoryAction {

	void execute();

	boolean isToplevel();

}
