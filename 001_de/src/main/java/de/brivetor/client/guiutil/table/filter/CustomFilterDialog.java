package de.brivetor.client.guiutil.table.filter;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * A modal dialog with a custom filter panel. It is initialized with ok and
 * cancel buttons that just hide the dialog. Use the {@link ActionListener}
 * parameter in the constructor to process the result of the dialog.
 */
public class CustomFilterDialog extends ELODialog {
	private static final long serialVersionUID = 5022428377692193652L;

	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	public CustomFilterDialog(Component c, String title, JPanel filterPanel, ActionListener okListener, Workspace workspace) {
		// The title argument is ignored; the title always comes from the resource bundle.
		super(workspace, DialogSize.WIDE);
		setTitle(commonText.getString("FilterCustomDialogTitle"));
		setModal(true);
		setResizable(true);

		getButtonAbort().setActionCommand("cancel");
		getButtonAbort().addActionListener(hideListener());
		// The optional ok listener is registered before the hide listener, so it runs while the
		// dialog is still visible.
		if (okListener != null)
			getButtonOk().addActionListener(okListener);
		getButtonOk().setActionCommand("OK");
		getButtonOk().addActionListener(hideListener());
		setScrollingPanel(filterPanel);

		pack();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Set after showing so Enter triggers OK each time the dialog is shown.
		getRootPane().setDefaultButton(getButtonOk());
	}

	private ActionListener hideListener() {
		return event -> setVisible(false);
	}
}
