/*
 * Asks the options dialog to close when ESC is released, but only while its status text is empty.
 */
package de.brivetor.client.newoptiondialog.listener;

import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FormatKeyListener implements KeyListener
{
	private NewOptionsDialog optionsDialog;

	public FormatKeyListener( NewOptionsDialog optionsDialog )
	{
		this.optionsDialog = optionsDialog;
	}

	public void keyReleased( KeyEvent e )
	{
		if ( e.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			String statusText = this.optionsDialog.getStatusText();
			// Any non-empty status text blocks the close request, and a null status text would
			// throw here.
			if ( statusText.equals("") )
			{
				this.optionsDialog.checkCloseOptionsDialog();
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e )
	{
	}

	@Override
	public void keyPressed( KeyEvent e )
	{
	}
}
