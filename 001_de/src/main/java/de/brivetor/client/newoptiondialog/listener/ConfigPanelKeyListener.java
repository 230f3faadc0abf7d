package de.brivetor.client.newoptiondialog.listener;

import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listener class for the key events of a component which is contained in a 
 * configuration panel. This class needs a {@link OptionAdministrationInterface} 
 * for closing the dialog, can be used with the option dialog itself or the profile dialog.
 */
public class ConfigPanelKeyListener implements KeyListener
{
	/**
	 * The listener works against OptionAdministrationInterface, so it can be used with the options
	 * dialog as well as the profile dialog.
	 */
	private static Log log = LogFactory.getLog( ConfigPanelKeyListener.class );
	
	/**
	 * Reference to the options administration interface.
	 */
	private OptionAdministrationInterface optionsDialog;

	/**
	 * Constructor
	 * @param optionsDialog reference to the options dialog
	 */
	public ConfigPanelKeyListener( OptionAdministrationInterface optionsDialog )
	{
		this.optionsDialog = optionsDialog;
	}
	
	@Override
	public void keyTyped( KeyEvent ke )
	{
	}

	@Override
	public void keyPressed( KeyEvent ke )
	{
		log.debug("called");
		if ( ke.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			// Escape is handled on press, unlike the list and search field listeners, which handle
			// it on release.
			this.optionsDialog.checkCloseOptionsDialog();
		}
	}

	@Override
	public void keyReleased( KeyEvent ke )
	{
	}
}
