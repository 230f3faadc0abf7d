/*
 * Fills the line-marker popup with a grid of ToolButtons. There is one row per color (yellow, red,
 * green, blue, orange), each with small, medium and large line markers in columns 2 to 4. A final
 * row holds red strikeouts in the same three sizes. Every button receives the toolbar, the target
 * toggle button and the popup that holds this panel.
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
 * LinemarkerToolSelection
 */
public class LinemarkerToolSelectionPanel extends JPanel {

	private static final long serialVersionUID = 5447851853098538018L;

	/**
	 * Constructor for the LinemarkerToolSelectionPanel
	 * 
	 * @param imageToolBar
	 * @param target
	 * @param popup
	 */
	public LinemarkerToolSelectionPanel(ImageToolBar imageToolBar,
			ToolToggleButton target, JPopupMenu popup) {
		setOpaque(true);
		// Rows 2 to 8 are the seven pref rows between the 2dlu margins. Row 2 stays empty, the
		// five colors fill rows 3 to 7, and the strikeouts take row 8.
		setLayout(new FormLayout(
				"2dlu, pref, pref, pref, 2dlu",
				"2dlu, pref, pref, pref, pref, pref, pref, pref, 2dlu"));
		CellConstraints cc = new CellConstraints();
		// linemarkers [y],[r],[g],[b],[o]
		AnnotationIO.AnnotationColor[] lineColors = new AnnotationIO.AnnotationColor[] {
				AnnotationIO.AnnotationColor.YELLOW, AnnotationIO.AnnotationColor.RED,
				AnnotationIO.AnnotationColor.GREEN, AnnotationIO.AnnotationColor.BLUE,
				AnnotationIO.AnnotationColor.ORANGE };
		// The loop starts at row 3 and raises i once per color, so after the five colors i is 8,
		// the row the strikeouts use.
		int i = 3;
		for (AnnotationIO.AnnotationColor color : lineColors) {
			add(new ToolButton(AnnotationIO.Mode.LINEMARKER_SMALL, color,
					imageToolBar, target, popup), cc.xy(2, i));
			add(new ToolButton(AnnotationIO.Mode.LINEMARKER_MEDIUM, color,
					imageToolBar, target, popup), cc.xy(3, i));
			add(new ToolButton(AnnotationIO.Mode.LINEMARKER_LARGE, color,
					imageToolBar, target, popup), cc.xy(4, i));
			i++;
		}
		// strike outs
		add(new ToolButton(AnnotationIO.Mode.STRIKEOUT_SMALL, AnnotationIO.AnnotationColor.RED,
				imageToolBar, target, popup), cc.xy(2, i));
		add(new ToolButton(AnnotationIO.Mode.STRIKEOUT_MEDIUM, AnnotationIO.AnnotationColor.RED,
				imageToolBar, target, popup), cc.xy(3, i));
		add(new ToolButton(AnnotationIO.Mode.STRIKEOUT_LARGE, AnnotationIO.AnnotationColor.RED,
				imageToolBar, target, popup), cc.xy(4, i));
	}

}
