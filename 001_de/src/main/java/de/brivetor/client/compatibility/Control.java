/*
 * Pairs a Swing component with the string value it reports back.
 */
package de.brivetor.client.compatibility;

import java.awt.Component;

interface Control {
	String getValue();

	Component getComponent();
}
