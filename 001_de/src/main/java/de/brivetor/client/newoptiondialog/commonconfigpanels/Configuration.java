/*
 * Lets a panel be pointed at an option key after it is built.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

public interface Configuration {
	void setIdentifier(String identifier);
}
