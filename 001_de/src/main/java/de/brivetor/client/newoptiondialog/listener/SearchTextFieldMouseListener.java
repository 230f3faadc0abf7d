/*
 * Makes the options dialog's search button the root pane's default button when the search field is
 * clicked, so Enter then runs the search. The move and exit handlers do nothing.
 */
package de.brivetor.client.newoptiondialog.listener;

import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchTextFieldMouseListener extends MouseAdapter 
{
	private static final Log log = LogFactory.getLog( SearchTextFieldMouseListener.class );

	private NewOptionsDialog optionsDialog;

	public SearchTextFieldMouseListener( NewOptionsDialog optionsDialog )
	{
		this.optionsDialog = optionsDialog;
	}

	public void mouseMoved(MouseEvent me) { }

	public void mouseExited(MouseEvent me) { }

	public void mouseClicked( MouseEvent me )
	{
		log.debug("called");
		// Make the search button the default button.
		JTextField searchTextField = this.optionsDialog.getSearchTextField();
		// Only a null text skips this step, so an empty field still sets the default button.
		if( searchTextField.getText() != null )
		{
			this.optionsDialog.getRootPane().setDefaultButton(
				this.optionsDialog.getSearchButton() );
		}
	}
}
