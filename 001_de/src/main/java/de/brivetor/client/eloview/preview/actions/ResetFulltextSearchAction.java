/*
 * Clears the full-text search of a text component. It empties the search field, runs a search with
 * that empty text to drop the current result state, and then minimizes the search panel. Only a
 * 16-pixel icon and a tooltip are set, with no name.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.components.EloTextComponent;
import de.brivetor.client.eloview.preview.components.TextSearchPanel;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * clear function for the fulltext search panel.
 *
 */
public class ResetFulltextSearchAction extends AbstractAction
{
    private static final long serialVersionUID = 3597023446313717090L;
    private static Log log = LogFactory.getLog(ResetFulltextSearchAction.class);

    private final ResourceBundle optionsDlgText = ResourceBundle
            .getBundle("de.brivetor.client.translate.NewEditOptions");

    private EloTextComponent textComponent;
    private TextSearchPanel searchPanel;

    public ResetFulltextSearchAction(EloTextComponent textComponent, TextSearchPanel searchPanel)
    {
        this.textComponent = textComponent;

        ImageIcon icon = ImageCache.getImageIcon("highlightClose", 16);
        putValue(SMALL_ICON, icon);
        putValue(SHORT_DESCRIPTION,
                optionsDlgText.getString("ResetButton_Tooltip"));
        this.searchPanel = searchPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        log.debug("called");

        JTextField searchTextField = textComponent.getSearchTextField();
        // The field is emptied before the search starts, so the following search runs with the
        // empty string that the reset relies on.
        searchTextField.setText("");
        // search with empty string --> reset
        new SearchInFulltextAction(textComponent, null) // NOSONAR
                .startSearchInComponent();
        // The panel is collapsed only after the reset search has been started.
        searchPanel.setMinimized(true);
    }
}
