/*
 * A close-style button that clears the search field of the given EloTextComponent. It then puts
 * the focus back in that field and runs the full-text search in the component again with the now
 * empty term.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.eloview.preview.actions.SearchInFulltextAction;
import de.brivetor.client.guiutil.CloseButton;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteSearchTermButton extends CloseButton {

	private static final long serialVersionUID = 2415638535932083843L;
	private static Log log = LogFactory.getLog(DeleteSearchTermButton.class);
	private final ResourceBundle searchText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Search");
	private EloTextComponent textComponent;
	private JTextField searchTextField;

	public DeleteSearchTermButton(EloTextComponent textComponent) {
		super();
		this.searchTextField = textComponent.getSearchTextField();
		this.textComponent = textComponent;
		this.setToolTipText(searchText.getString("DeleteSearchTerm"));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		// The base CloseButton handling runs first, then the field is cleared.
		super.actionPerformed(event);

		// clear the search term and search again
		searchTextField.setText("");
		searchTextField.requestFocus();
		// A new search action is built on each click, with null as its second argument.
		new SearchInFulltextAction(this.textComponent, null).startSearchInComponent();

	}
}
