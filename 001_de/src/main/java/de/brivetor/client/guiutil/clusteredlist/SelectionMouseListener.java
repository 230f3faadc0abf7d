/*
 * Moves keyboard focus to the clicked list element, then lets its cluster panel update the
 * selection from the mouse event.
 */
package de.brivetor.client.guiutil.clusteredlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * mouse listener for the clustered list
 */
public class SelectionMouseListener extends MouseAdapter {

	private DataInterface data;
	private ClusterPanel clusterPanel;
	
	public SelectionMouseListener(DataInterface data, ClusterPanel clusterPanel) {
		this.data = data;
		this.clusterPanel = clusterPanel;
	}
	
	@Override
	public void mouseClicked(MouseEvent me) {
		this.data.requestFocusInWindow();
		clusterPanel.mouseSelect(me, this.data);
	}
}
