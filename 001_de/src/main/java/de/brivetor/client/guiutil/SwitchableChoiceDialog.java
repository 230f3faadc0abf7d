/*
 * Adds a check box beneath the choices of the parent choice dialog. The constructor hands the
 * texts to the parent, keeps the check box text and then builds the bottom panel. That panel and
 * the choice panel are stacked in one panel that is passed to setScrollingPanel. The check box is
 * kept in a protected field and also returned by getSwitchOffCheckBox.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SwitchableChoiceDialog extends ELOChoiceDialog {
	private static final long serialVersionUID = -2608089900823355504L;

	private static final Log log = LogFactory.getLog(SwitchableChoiceDialog.class);

	private JPanel switchOffPanel;
	protected JCheckBox switchOffCheckBox;

	private String switchText;

	private CellConstraints cc = new CellConstraints();

	public SwitchableChoiceDialog(Workspace currentWorkspace, String dialogHeader, String dialogText,
			String firstChoiceText, String secondChoiceText, String switchOffText) {
		super(currentWorkspace, dialogHeader, dialogText, firstChoiceText, secondChoiceText);
		switchText = switchOffText;
		// createSwitchPanel puts choicePanel into the new layout, so it has to run after the
		// parent constructor has returned.
		createSwitchPanel(switchText);
	}

	public void createSwitchPanel(String switchOffText) {
		log.debug("switchOffText=" + switchOffText);

		switchOffPanel = new JPanel();
		// The dialog is registered as key listener on both the panel and the check box, so key
		// presses reach the dialog's own handlers while either one has focus.
		switchOffPanel.addKeyListener(this);
		// Column one is a fixed 54dlu gap that indents the check box, and column two takes the
		// remaining width. The rows are a 1dlu top gap, the check box row and a 12dlu bottom
		// margin.
		FormLayout switchPanelLayout = new FormLayout("54dlu, default:grow", // columns
				"1dlu, default, 12dlu"); // rows
		switchOffPanel.setLayout(switchPanelLayout);

		//
		// switchOff Panel
		//
		switchOffCheckBox = new JCheckBox(switchOffText);
		switchOffCheckBox.addKeyListener(this);
		switchOffPanel.add(switchOffCheckBox, cc.xy(2, 2));

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		// choicePanel must already have been set by createPanel. The choices fill the center and
		// the check box panel sits on the bottom edge.
		mainPanel.add(choicePanel, BorderLayout.CENTER);
		mainPanel.add(switchOffPanel, BorderLayout.SOUTH);

		setScrollingPanel(mainPanel);
	}

	@Override
	protected void createPanel(String dialogText, String[] optionText) {
		log.debug("dialogText=" + dialogText);
		// The result is stored in choicePanel, which createSwitchPanel later wraps together with
		// the check box panel.
		choicePanel = new ELOChoicePanel(this, dialogText, optionText);
	}

	public ELOChoicePanel getSwitchOffPanel() {
		return choicePanel;
	}

	public JCheckBox getSwitchOffCheckBox() {
		return switchOffCheckBox;
	}
}
