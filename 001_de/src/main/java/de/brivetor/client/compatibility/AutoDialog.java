/*
 * A dialog that collects controls in one scrolling index panel. Their values are read back one by
 * one by index, or all at once as a combined result.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoDialog extends ELODialog {
	private static final long serialVersionUID = -983020177262271673L;

	private final IndexPanel indexPanel = new IndexPanel();

	AutoDialog(Workspace workspace, String title) {
		super(workspace);
		setTitle(title);
		initButtons();
		initWorkPanel();
	}

	private void initWorkPanel() {
		setScrollingPanel(indexPanel);
	}

	/**
	 * OK and Abort both only hide the dialog, so the values stay readable afterwards whichever
	 * button was pressed.
	 */
	private void initButtons() {
		getButtonAbort().addActionListener(new CloseAction());
		getButtonOk().addActionListener(new CloseAction());
	}
	
	class CloseAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent arg0) {
			setVisible(false);
		}
		
	}

	void addControl(DialogControl control) {
		control.addTo(indexPanel);
	}

	String get(int iIndex) {
		return indexPanel.valueAt(iIndex);
	}

	String result() {
		return indexPanel.result();
	}
}
