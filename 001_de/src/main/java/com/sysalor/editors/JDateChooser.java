package com.sysalor.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Panel to pick a date: a date spinner in the short date format of the default locale.
 */
public class JDateChooser extends JPanel {

	private static final long serialVersionUID = 2853950398117236093L;

	private final JSpinner spinner;

	/** False until a date was set or the spinner was changed. */
	private boolean selected = false;

	public JDateChooser() {
		super(new BorderLayout());
		spinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, ((java.text.SimpleDateFormat) java.text.DateFormat
				.getDateInstance(java.text.DateFormat.SHORT)).toPattern()));
		spinner.addChangeListener(e -> selected = true);
		add(spinner, BorderLayout.CENTER);
	}

	/**
	 * Shows the given date without selecting it.
	 */
	public void loadDate(Date date) {
		boolean wasSelected = selected;
		spinner.setValue(date);
		selected = wasSelected;
	}

	public void setSelectedDate(Date date) {
		spinner.setValue(date);
		selected = true;
	}

	/**
	 * @return the chosen date, or null if none was chosen
	 */
	public Calendar getSelectedDate() {
		if (!selected) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime((Date) spinner.getValue());
		return c;
	}

	/**
	 * Creates a dialog with the chooser and OK and Cancel buttons; each button hides the dialog
	 * and then calls its listener (either may be null).
	 */
	public static JDialog createDialog(Component parent, String title, boolean modal, JDateChooser chooser,
			ActionListener okListener, ActionListener cancelListener) {
		java.awt.Window owner = parent != null ? SwingUtilities.getWindowAncestor(parent) : null;
		JDialog dialog = new JDialog(owner, title);
		dialog.setModal(modal);
		JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ok.addActionListener(e -> {
			dialog.setVisible(false);
			if (okListener != null) {
				okListener.actionPerformed(e);
			}
		});
		cancel.addActionListener(e -> {
			dialog.setVisible(false);
			if (cancelListener != null) {
				cancelListener.actionPerformed(e);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(ok);
		buttons.add(cancel);
		dialog.getContentPane().add(chooser, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(parent != null ? parent : JOptionPane.getRootFrame());
		return dialog;
	}
}
