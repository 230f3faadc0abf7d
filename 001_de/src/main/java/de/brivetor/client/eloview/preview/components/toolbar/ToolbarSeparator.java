/*
 * Reserves an empty 18 by 28 pixel gap: the panel is non-opaque and paints nothing, so whatever
 * lies behind it shows through.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ToolbarSeparator extends JPanel {

	private static final long serialVersionUID = -5118582644645357954L;

	public ToolbarSeparator() {
		super();
		setOpaque( false );
		setPreferredSize( new Dimension( 18, 28 ) );
	}

	@Override
	public void paintComponent( Graphics g ) {
		//do nothing
	}
}
