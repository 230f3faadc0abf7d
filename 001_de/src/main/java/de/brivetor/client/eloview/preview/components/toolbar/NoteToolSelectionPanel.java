/*
 * Fills the note popup with a single column of five NOTE-mode ToolButtons, one per color in the
 * order yellow, green, red, blue, orange.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.AnnotationIO;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * This panel shows 5 notes with different colors in the toolbar
 */
public class NoteToolSelectionPanel extends JPanel {

	private static final long serialVersionUID = -8098237036346505942L;

	/**
	 * 
	 * @param imageToolBar
	 *            the associated ImageToolBar
	 * @param target
	 *            the button
	 * @param popup
	 */
	public NoteToolSelectionPanel(ImageToolBar imageToolBar,
			ToolToggleButton target, JPopupMenu popup) {
		setOpaque(true);
		// One pref column sits between 2dlu margins, and the five pref rows 2 to 6 hold one button
		// each with no empty row.
		setLayout(new FormLayout("2dlu, pref, 2dlu", "2dlu,pref,pref,pref,pref,pref,2dlu"));
		CellConstraints cc = new CellConstraints();
		// Each button receives the toolbar, the target toggle button and the popup that holds this
		// panel.
		add(new ToolButton(AnnotationIO.Mode.NOTE, AnnotationIO.AnnotationColor.YELLOW,
				imageToolBar, target, popup), cc.xy(2, 2));
		add(new ToolButton(AnnotationIO.Mode.NOTE, AnnotationIO.AnnotationColor.GREEN,
				imageToolBar, target, popup), cc.xy(2, 3));
		add(new ToolButton(AnnotationIO.Mode.NOTE, AnnotationIO.AnnotationColor.RED,
				imageToolBar, target, popup), cc.xy(2, 4));
		add(new ToolButton(AnnotationIO.Mode.NOTE, AnnotationIO.AnnotationColor.BLUE,
				imageToolBar, target, popup), cc.xy(2, 5));
		add(new ToolButton(AnnotationIO.Mode.NOTE, AnnotationIO.AnnotationColor.ORANGE,
				imageToolBar, target, popup), cc.xy(2, 6));
	}

}
