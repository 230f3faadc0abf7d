package de.brivetor.client.newoptiondialog.listener;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchFieldKeyListener implements KeyListener
{
	private static final Log log = LogFactory.getLog( SearchFieldKeyListener.class );
	
	/**
	 * ResourceBundle for the option dialog text field.
	 */
	private ResourceBundle optionsDlgText = 
		ResourceBundle.getBundle( "de.brivetor.client.translate.NewEditOptions" );
	/**
	 * Reference to the options dialog
	 */
	private NewOptionsDialog optionsDialog;
	
	/**
	 * Minimal number of letters for a search entry at the combo box.
	 */
	private int minSearchIndexLength = 1;

	/**
	 * Constructor
	 * @param optionsDialog reference to the options dialog
	 */
	public SearchFieldKeyListener( NewOptionsDialog optionsDialog )
	{
		this.optionsDialog = optionsDialog;
	}
	
	@Override
	public void keyPressed( KeyEvent keyEvent )
	{
		// Handles the search field keys: F1 opens help, Up jumps to the options list, and release
		// updates the button states.
		log.debug("called");
		
		// Pressing F1 calls the online help
		if ( keyEvent.getKeyCode() == KeyEvent.VK_F1 ) 
		{
			this.optionsDialog.showOnlineHelp();
		}
		
		// Check if UP key as pressed. If so, the focus will be switched to the 
		// configuration list panel.
		if( keyEvent.getKeyCode() == KeyEvent.VK_UP )
		{
			JList<?> baseOptionsList = this.optionsDialog.getBaseOptionsList();
			baseOptionsList.requestFocusInWindow();
			// Selects the last visible list index.
			baseOptionsList.setSelectedIndex( baseOptionsList.getLastVisibleIndex() );
		}
	}

	@Override
	public void keyReleased( KeyEvent keyEvent )
	{
		log.debug("called");
		// F1 is handled on press and consumed on release, so the button update below is skipped
		// for it.
		if (keyEvent.getKeyCode() == KeyEvent.VK_F1) 
		{
			keyEvent.consume();
			return;
		}
		
		if ( keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			this.optionsDialog.checkCloseOptionsDialog();
		}
		
		JTextField searchTextField = this.optionsDialog.getSearchTextField();
		/* 
		 * Check the current number of letters of the text field. 
		 * If the number is greater than the given minimal length of letters, then 
		 * enable the search button, otherwise disable it.
		 */
		String searchText = searchTextField.getText().trim();
		int searchTextLength = searchText.length();				
		JButton searchButton = this.optionsDialog.getSearchButton();
		JButton resetButton = this.optionsDialog.getResetButton();
		// Reset and search button enabling flags.
		boolean resetButtonEnabled = false;
		boolean searchButtonEnabled = false;
		// Check text field length and set the button text and state.
		if ( searchTextLength > ( this.minSearchIndexLength - 1 ) && 
				!searchText.equals( this.optionsDlgText.getString( "SearchStart" ) ) )
		{
			// Set reset and search button enabled.
			resetButtonEnabled = true;
			searchButtonEnabled = true;
			// Set search button as default button.
			this.optionsDialog.getRootPane().setDefaultButton( searchButton );
			// Reset status line.
			this.optionsDialog.setStatus( "", StatusInterface.Status.NORMAL );
			// Set back the background color of the component.
			searchTextField.setBackground( ELOColors.normalBackground );
		}
		// Catch length if lower than minimal length or text is the localized 
		// 'Search'.
		if ( searchTextLength < this.minSearchIndexLength || 
				searchText.equals( this.optionsDlgText.getString( "SearchStart" ) ) ||
				searchText.isBlank() )
		{
			// Disable the search button.
			searchButton.setEnabled( false );
			// Check, if the search word is still empty and whether the search 
			// current search name is (still) visible in the combo box.
			// First get all contained elements.
			Component[] components = this.optionsDialog.getCombiPanel().getComponents();
			// Second check, if the first component exists. This component should be a JLabel.
			if ( components != null && components.length > 0 )
			{
				Component firstComponent = components[0];
				if ( firstComponent != null && firstComponent.equals( this.optionsDialog.getSearchLabel() ) )
				{
					// In this case, there is still a 'Search' entry at the combo box.
					resetButtonEnabled = true;
				}
			}
		}
		// Enable or disable the search button.
		resetButton.setEnabled( resetButtonEnabled );
		// These final calls override the setEnabled call made inside the branch above.
		searchButton.setEnabled( searchButtonEnabled );
	}

	@Override
	public void keyTyped( KeyEvent keyEvent )
	{
		log.debug("called");
		
		// The first typed key clears the placeholder and switches to a plain font of the same
		// family and size. The typed character itself is still inserted.
		JTextField searchTextField = this.optionsDialog.getSearchTextField();
		// If the text was the default message 'Search...', the new font needs
		// to be setted.
		if ( searchTextField.getText().equals( 
				this.optionsDlgText.getString( "SearchStart" ) ) )
		{
			searchTextField.setText( "" );
			Font font = searchTextField.getFont();
			Font newFont = new Font( font.getFamily(), Font.PLAIN, font.getSize() );
			searchTextField.setFont(newFont);		
		}
	}
}
