/*
 * Fills the marker popup with a grid of ToolButtons. There is one row per color (yellow, red,
 * green, blue, orange), holding small, medium and large markers plus a rectangle marker in columns
 * 2 to 5. Every button receives the toolbar, the target toggle button and the popup.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.AnnotationIO;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * This panel shows the buttons for the popup menu, when clicking on the
 * MarkerToolSelection
 */
public class MarkerToolSelectionPanel extends JPanel {

	private static final long serialVersionUID = -8388183908301204848L;

	public MarkerToolSelectionPanel(ImageToolBar imageToolBar,
			ToolToggleButton target, JPopupMenu popup) {
		setOpaque(true);
		// There are four pref columns for the four marker modes. Of the six pref rows, row 2 stays
		// empty and the five colors fill rows 3 to 7.
		setLayout(new FormLayout(
				"2dlu, pref, pref, pref, pref, 2dlu",
				"2dlu, pref, pref, pref, pref, pref, pref, 2dlu"));
		CellConstraints cc = new CellConstraints();
		// marker [y],[r],[g],[b],[o]
		AnnotationIO.AnnotationColor[] markColors = new AnnotationIO.AnnotationColor[] {
				AnnotationIO.AnnotationColor.YELLOW, AnnotationIO.AnnotationColor.RED,
				AnnotationIO.AnnotationColor.GREEN, AnnotationIO.AnnotationColor.BLUE,
				AnnotationIO.AnnotationColor.ORANGE };
		int i = 3;
		for (AnnotationIO.AnnotationColor color : markColors) {
			add(new ToolButton(AnnotationIO.Mode.MARKER_SMALL, color, imageToolBar,
					target, popup), cc.xy(2, i));
			add(new ToolButton(AnnotationIO.Mode.MARKER_MEDIUM, color,
					imageToolBar, target, popup), cc.xy(3, i));
			add(new ToolButton(AnnotationIO.Mode.MARKER_LARGE, color, imageToolBar,
					target, popup), cc.xy(4, i));
			add(new ToolButton(AnnotationIO.Mode.MARKER_RECT, color, imageToolBar,
					target, popup), cc.xy(5, i));
			i++;
		}
	}

}
