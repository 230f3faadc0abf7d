/*
 * Builds a dialog with a JAutoFilter above a right-aligned button row, sized to its content and
 * placed relative to the parent.
 */
package com.sysalor.filter.auto;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Dialog around a {@link JAutoFilter} with OK and Cancel; each button hides the dialog and then
 * calls its listener (either may be null).
 */
class AutoFilterDialog extends JDialog {

	private static final long serialVersionUID = -2104867001627035522L;

	AutoFilterDialog(Component parent, String title, boolean modal, JAutoFilter autoFilter,
			ActionListener okListener, ActionListener cancelListener) {
		// The owner is the window that contains parent; a null parent leaves the dialog without an
		// owner.
		super(parent != null ? SwingUtilities.getWindowAncestor(parent) : null, title);
		setModal(modal);
		JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ok.addActionListener(e -> {
			// Hiding comes before the listener, so the listener runs with the dialog already
			// closed and may show it again.
			setVisible(false);
			if (okListener != null) {
				okListener.actionPerformed(e);
			}
		});
		cancel.addActionListener(e -> {
			setVisible(false);
			if (cancelListener != null) {
				cancelListener.actionPerformed(e);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(autoFilter, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter in the dialog presses OK.
		getRootPane().setDefaultButton(ok);
		// Packing first gives setLocationRelativeTo the final size; with a null parent the dialog
		// is centred on the screen.
		pack();
		setLocationRelativeTo(parent);
	}
}
