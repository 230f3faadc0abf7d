/*
 * A single method that produces a HistoryAction to save or run.
 */
package de.brivetor.client.navigation.history;

public interface HistoryActionFactory {
	HistoryAction createHistoryAction();
}
