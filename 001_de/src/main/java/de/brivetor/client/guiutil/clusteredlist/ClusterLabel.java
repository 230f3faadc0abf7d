/*
 * Shows a cluster's name and item count on an arrow button above the cluster's items. Clicking the
 * button or double left-clicking the bar flips the cluster's visibility flag and updates the arrow
 * direction and tooltip. It then makes the enclosing ClusterPanel lay itself out again, which
 * shows or hides the items. The label must sit directly inside a ClusterPanel for that relayout to
 * happen.
 */
package de.brivetor.client.guiutil.clusteredlist;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ArrowButton;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ClusterLabel is used to display a bar with an explanatory text and an arrow button 
 * as a label in front of a ClusterPanel.
 */
public class ClusterLabel extends EloPanel {
	private static final long serialVersionUID = -5913501844268468640L;

	private static Log log = LogFactory.getLog(ClusterLabel.class);
	
	private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");
	
	private Cluster cluster;
	
	private ArrowButton toggleVisibleButton;
	
	
	public ClusterLabel(Cluster cluster) {
		// Two columns, the button and a growing filler, over a content row and a 1dlu gap row.
		super("pref, fill:0dlu:grow", "pref, 1dlu");
		
		this.cluster = cluster;
		log.debug(cluster.getName());
		setOpaque(false);
		
		CellConstraints cc = new CellConstraints();
		toggleVisibleButton = new ArrowButton(new ToggleVisibleAction(), ArrowButton.Direction.DOWN);
		toggleVisibleButton.setOpaque(false);
		// The text is built once, so it shows the item count at construction time, e.g. "name
		// (12)".
		toggleVisibleButton.setText(cluster.getName() + "  (" + cluster.getSize() + ")");
		toggleVisibleButton.setFont(toggleVisibleButton.getFont().deriveFont(Font.BOLD));
		setArrow();
		
		add(toggleVisibleButton, cc.xy(1, 1));
		
		addMouseListener(new MyMouseAdapter());
		
		// The outer empty border adds a 2 px gap below the 2 px grid-colored bottom line.
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 0, 2, 0), 
				BorderFactory.createMatteBorder(0, 0, 2, 0, ELOColors.TABLE_GRID)));
	}
	
	private void setArrow() {
		if (cluster.isVisible()) {
			toggleVisibleButton.setDirection(ArrowButton.Direction.DOWN);
			toggleVisibleButton.setToolTipText(searchText.getString("CloseGroupTooltip"));
		} else {
			toggleVisibleButton.setDirection(ArrowButton.Direction.RIGHT);
			toggleVisibleButton.setToolTipText(searchText.getString("OpenGroupTooltip"));
		}
	}
	
	
	public void setClusterVisible(boolean state) {
		log.debug("state=" + state);
		
		// An unchanged state returns early and skips the relayout.
		if (state == cluster.isVisible())
			return;
		
		cluster.setVisible(state);
		setArrow();
		Container cont = getParent();
		if (cont instanceof ClusterPanel) {
			((ClusterPanel) cont).layoutPanels();
		} else {
			log.error("ClusterLabel must be used inside a ClusterPanel");
		}
		
	}

	public boolean isClusterVisible() {
		log.debug("called");
		return cluster.isVisible();
	}
	
	private void toggleVisible() {
		setClusterVisible(!cluster.isVisible());
	}
	
	class ToggleVisibleAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			toggleVisible();
		}
	}
	
	class MyMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent me) {
			// Only a double click with the left button toggles; single clicks on the bar are
			// ignored.
			if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 2) {				
				ClusterLabel.this.toggleVisible();
			}
			
		}
	}

}
