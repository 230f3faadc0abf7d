/*
 * Contract for trees that paint themselves, report their last focus and supply connection info.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.ioutil.ConnectionInfo;

import java.awt.Graphics;

public interface TreePainter {

	public abstract void paintTree( Graphics graphics );

	public abstract boolean wasLastFocus();
	
	public abstract ConnectionInfo getConnectionInfo();

}
