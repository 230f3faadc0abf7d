package de.brivetor.client.workflow.listener;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.ix.client.UserName;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterUsersComboBoxKeyListener implements KeyListener {

	private static final Log				log				= LogFactory
																	.getLog(FilterUsersComboBoxKeyListener.class);

	private ELODialog						parentDialog;
	private JTextField						filterTextField;
	private JComboBox<UserName>				usersComboBox;

	private ArrayList<UserName>				allUserNames	= new ArrayList<UserName>();

	/**
	 * FilterUsersComboBoxKeyListener constructor
	 * 
	 * @param parentDialog
	 *            ELODialog instance
	 * @param filterTextField
	 *            JTextFied for filtering, which triggers this listener
	 * @param usersComboBox
	 *            JComboBox containing all UserNames, which will be filtered
	 */
	public FilterUsersComboBoxKeyListener(ELODialog parentDialog,
			JTextField filterTextField, JComboBox<UserName> usersComboBox) {

		this.parentDialog = parentDialog;
		this.filterTextField = filterTextField;
		this.usersComboBox = usersComboBox;

		// remember all user names from JComboBox in an extra ArrayList
		for (int i = 0; i < usersComboBox.getModel().getSize(); i++)
			allUserNames.add(usersComboBox.getModel().getElementAt(i));
	}

	/**
	 * Invoked when a key has been typed.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		log.debug("called");
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		log.debug("called");
	}

	/**
	 * Invoked when a key has been released.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		// Filtering runs on key release, so the text field already holds the typed character.
		log.debug("called");

		// get the pressed key code
		int keyCode = e.getKeyCode();

		// close the current dialog, if ESCAPE key was pressed
		if (keyCode == KeyEvent.VK_ESCAPE) {

			// send a click event to the cancel button...
			parentDialog.getButtonAbort().doClick();

			return;
		}

		// invoke the filter only for other keys than arrow down
		// arrow down starts another way...
		if (keyCode == KeyEvent.VK_DOWN) {

			// set focus at the JComboBox
			usersComboBox.requestFocus();

			// activate it with the 1. entry
			if (usersComboBox.getModel().getSize() > 0)
				usersComboBox.setSelectedIndex(0);

			return;
		}

		// invoke the combo box list filter
		filterComboBox(filterTextField.getText(), true);
	}

	/**
	 * Filters the usersComboBox compared to the current value of the
	 * filterTextField.
	 * 
	 * @param enteredUserName
	 *            Entered user name
	 * @param switchComboboxPopup
	 *            Parameter to switch popups of usersComboBox
	 */
	public void filterComboBox(final String enteredUserName,
			final boolean switchComboboxPopup) {

		log.debug("enteredUserName=" + enteredUserName
				+ ", switchComboboxPopup=" + switchComboboxPopup);

		// The model is rebuilt later on the event thread, after the current key event is done.
		// Quick typing can queue several runs, and each one uses the text captured when it was
		// called.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				int userNamesCount = allUserNames.size();
				final List<UserName> filterArray = new ArrayList<UserName>();

				// iterate all available UserNames and match them
				for (int i = 0; i < userNamesCount; i++) {

					UserName currUserName = allUserNames.get(i);

					// add the UserName if it matches ...
					if (StringUtils.filterElement(currUserName, enteredUserName,
							enteredUserName.toLowerCase(), enteredUserName
									.toUpperCase()))
						filterArray.add(currUserName);

				}

				// replace the comboBox model with the filtered UserNames
				usersComboBox
						.setModel(new DefaultComboBoxModel<UserName>(filterArray
								.toArray(new UserName[filterArray.size()])));

				// reset user selection
				if (switchComboboxPopup)
					usersComboBox.setSelectedItem(null);
				// select the first item (if available ...)
				else if (usersComboBox.getModel().getSize() > 0) {

					usersComboBox.setSelectedIndex(0);
					// The first item listener is called with a null event, so the combo box must
					// have at least one listener, and that listener must accept null.
					usersComboBox.getItemListeners()[0].itemStateChanged(null);
				}

				// open or close the drop down box...
				if (switchComboboxPopup) {
					// The popup is opened only when something matches and closed when nothing
					// does, so an empty dropdown is never shown.
					if (filterArray.size() > 0) {

						if (!usersComboBox.isPopupVisible())
							usersComboBox.showPopup();
					} else
						usersComboBox.hidePopup();
				}
			}
		});
	}

	/**
	 * Get the filter text field.
	 * 
	 * @return the filter text field
	 */
	public JTextField getFilterTextField() {
		return filterTextField;
	}
}
