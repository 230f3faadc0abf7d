/*
 * Swing action that returns the search panel to its default settings and filters, then refreshes
 * which workspace functions are enabled and shows a feedback message on the glass pane. Tooltip
 * text and icon are set once, in the constructor.
 */
package de.brivetor.client.searchResult.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResetSearchAction extends AbstractAction {

    private static final long serialVersionUID = -5364745052078701406L;
    private static Log log = LogFactory.getLog(ResetSearchAction.class);

    private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");
    private Workspace workspace;
    private QueryPanel queryPanel;

    public ResetSearchAction(Workspace workspace, QueryPanel queryPanel) {
        putValue(SHORT_DESCRIPTION, searchText.getString("ResetSearchTooltip"));
        putValue(SMALL_ICON, ImageCache.getImageIcon("resetSearch"));
        this.workspace = workspace;
        this.queryPanel = queryPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");
        // Without a query panel the action does nothing, not even the workspace refresh.
        if (queryPanel == null) {
            return;
        }

        // Settings are reset before the default filters are set, and the workspace update runs
        // after both, so enabled states reflect the reset search.
        queryPanel.resetSearchSettings();
        queryPanel.setDefaultFilters();
        workspace.updateEnabledFunctions();
        workspace.getWorkspaceGlassPane().setFeedbackMessage("SearchDefaultReset");
    }
}
