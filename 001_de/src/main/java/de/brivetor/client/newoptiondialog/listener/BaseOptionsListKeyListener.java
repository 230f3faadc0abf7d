package de.brivetor.client.newoptiondialog.listener;

import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JList;
import javax.swing.JTextField;

/**
 * Key listener for the options list. Moves the focus to the search field when
 * the last visible entry is left downwards and closes the dialog on ESC.
 */
public class BaseOptionsListKeyListener implements KeyListener
{
	/**
	 * Reference to the options dialog
	 **/
	private NewOptionsDialog optionsDialog;

	/**
	 * Constructor
	 * @param optionsDialog reference to the option dialog
	 */
	public BaseOptionsListKeyListener( NewOptionsDialog optionsDialog )
	{
		// Moves focus to the search field when Down is pressed on the last visible entry. Escape
		// asks the dialog whether it may close.
		this.optionsDialog = optionsDialog;
	}

	@Override
	public void keyPressed( KeyEvent keyEvent )
	{
		if ( keyEvent.getKeyCode() == KeyEvent.VK_DOWN )
		{
			// Gets the list of options
			JList<String> baseOptionsList = this.optionsDialog.getBaseOptionsList();

			int lastVisibleIndex = baseOptionsList.getLastVisibleIndex();
			int selectedIndex = baseOptionsList.getSelectedIndex();
			// The comparison is done on key press, before the list moves the selection, so it
			// tests the selection as it was before the move.
			if( selectedIndex == lastVisibleIndex )
			{
				JTextField searchTextField = this.optionsDialog.getSearchTextField();
				searchTextField.requestFocusInWindow();
			}
		}
	}

	@Override
	public void keyReleased( KeyEvent keyEvent )
	{
		if ( keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			// Escape is handled on release.
			optionsDialog.checkCloseOptionsDialog();
		}
	}

	@Override
	public void keyTyped(KeyEvent keyEvent )
	{
	}
}
