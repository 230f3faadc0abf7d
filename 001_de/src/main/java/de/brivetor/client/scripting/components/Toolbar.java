/*
 * Builds a button bar: a JPanel whose centre holds an EloPanel with a form-layout grid of
 * alternating gap and button columns, with its height set to a DPI-scaled 28. Each addButton call
 * puts a new JButton into its slot's column and wraps it in a Button tied to the workspace and to
 * either an event name or a script callback.
 */
package de.brivetor.client.scripting.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.dialog.Button;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class Toolbar extends JPanel {

	private static final long serialVersionUID = -8950613808368717385L;

	private Workspace workspace;
	private EloPanel internalPanel;
	private CellConstraints cc = new CellConstraints();

	public Toolbar(Workspace workspace, int buttonCnt) {
		super();
		this.workspace = workspace;
		StringBuffer colSpec = new StringBuffer();
		// Each button gets a 4dlu gap column and a button column at least 12dlu wide, so buttonCnt
		// 3 gives a gap, button, gap, button, gap and button in columns 1 to 6, then a growing
		// filler in column 7.
		for (int i = 0; i < buttonCnt; i++) {
			colSpec.append("4dlu, max(12dlu;pref),");
		}
		colSpec.append("4dlu:grow");
		// The pref row 2 sits between two growing empty rows, so the buttons are centred
		// vertically.
		String rowSpec = "0dlu:grow, pref, 0dlu:grow";
		internalPanel = new EloPanel(colSpec.toString(), rowSpec);

		setLayout(new BorderLayout());
		add(internalPanel, BorderLayout.CENTER);
		internalPanel.setBackground(ELOColors.DIALOG_SUBPANEL);

		Dimension dim = this.getPreferredSize();
		dim.height = ELODPIScaler.getScaled(28);
		setPreferredSize(dim);
	}

	public Button addButton(int x, String text, String eventName) {
		JButton button = new JButton(text);
		// Slot x maps to column x*2, so x runs from 1 to buttonCnt; x 2 lands in column 4.
		internalPanel.add(button, cc.xy(x * 2, 2));
		return new Button(workspace, button, eventName);
	}

	public Button addButton(int x, String text, BaseFunction callbackFunction, ScriptableObject thisScope) {
		JButton button = new JButton(text);
		internalPanel.add(button, cc.xy(x * 2, 2));
		return new Button(workspace, button, callbackFunction, thisScope);
	}
}
