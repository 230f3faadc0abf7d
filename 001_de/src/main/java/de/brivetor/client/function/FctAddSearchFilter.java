/*
 * Toggles a filter panel on the query panel of the active search view for one filter option type.
 * execute checks the active navigation view; for most basic types and for ALLINDEXFIELDS it calls
 * isSelected, which both answers whether a panel of the same type exists and stores that panel in
 * foundPanel, so execute can remove that panel or else add a new one. INDEXFIELD is never reported
 * as selected: it always opens a field selection dialog, preselected with the mask of an existing
 * mask filter, and adds one panel per chosen field.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.SelectIndexFieldDialog;
import de.brivetor.client.searchResult.filters.ContextTermDisplay;
import de.brivetor.client.searchResult.filters.FilterOption;
import de.brivetor.client.searchResult.filters.FilterPanel;
import de.brivetor.ix.client.DocMaskLine;

import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds a search filter to the current search.
 */
public class FctAddSearchFilter extends AbstractFunction
        implements ToggleFunctionInterface {

    private static final Log log = LogFactory.getLog(FctAddSearchFilter.class);

    /**
     * Fixed per instance; decides which switch branch execute takes and which panels isSelected
     * matches.
     */
    private FilterOption.BasicOption optionType;
    /**
     * Panel last matched by isSelected; execute reads it only right after isSelected returned
     * true, so a stale value from an earlier call is not used.
     */
    private FilterPanel         foundPanel = null;

    /**
     * Create an object for the search filter function.
     *
     * @param workspace
     *            The application workspace
     * @param optionType
     *            the type of this filter
     */
    public FctAddSearchFilter(Workspace workspace,
            FilterOption.BasicOption optionType) {
        super(workspace);

        this.optionType = optionType;
    }

    /**
     * Add the respective search filter to the current search panel.
     */
    @Override
    public void execute() throws Exception {
        log.debug("called");

        NavigationView navView = workspace.getNavigationBar().getActive();
        // Every other view type only logs a warning; for a search view the top panel is cast to
        // QueryPanel.
        if (navView instanceof SearchView) {
            QueryPanel queryPanel = (QueryPanel)navView.getTopPanel();

            switch (optionType) {
            case FEED:
            case FILESIZE:
            case EDITOR:
            case OWNER:
            case DATE:
            case MASK:
            case TYPE:
            case FILINGDATE:
            case SPACEGUIDS:
                // isSelected must run before removePanel because it is the call that sets
                // foundPanel.
                if(isSelected()){
                    queryPanel.removePanel(foundPanel);
                }else{
                    queryPanel.addBasicFilter(optionType, true);
                }
                break;
            // Not a toggle: isSelected is false for this type, so each call may add further field
            // panels.
            case INDEXFIELD:
                addFieldFilter(queryPanel);
                break;
            case ALLINDEXFIELDS:
                if(isSelected()){
                    queryPanel.removePanel(foundPanel);
                }else{
                    // Passes no field line, unlike addFieldFilter, which passes each chosen
                    // DocMaskLine.
                    queryPanel.addIndexfieldFilter(null, true);
                }
                break;
            default:
                log.error("unknown option type: " + optionType);
                break;
            }
       }else{
            log.warn("the function is not available in this view type: " + navView.getType());
        }
    }

    private void addFieldFilter(QueryPanel queryPanel) {
        SelectIndexFieldDialog dialog
            = new SelectIndexFieldDialog(workspace, queryPanel);

        /*
         * Check if a selection restricts the index fields
         */
        for (FilterPanel panel : queryPanel.getPanels()) {
            // Only mask filters matter here; the first one whose first selected value is a
            // ContextTermDisplay supplies the mask id for the dialog.
            if (!panel.getFilterOption().isMask()) {
                continue;
            }
            Object[] sel = panel.getValue().getSelected();
            if ((sel != null) && (sel.length > 0)) {
                try {
                    String maskId = ((ContextTermDisplay)sel[0]).getTerm();
                    log.debug("maskId: [" + maskId + "]");
                    dialog.selectMask(maskId);
                } catch (ClassCastException exc) {
                    log.debug("no valid maskid", exc);
                    continue;
                }
                // Stops after the first mask that was preselected, so later mask filters are
                // ignored.
                break;
            }
        }

        dialog.show();

        // On cancel nothing is added; on OK one filter panel is added per entry of the returned
        // list, in list order.
        if (dialog.wasClosedByOK()) {
            List<DocMaskLine> docMaskLines = dialog.getSelectedFields();
            for (DocMaskLine docMaskLine : docMaskLines) {
            	queryPanel.addIndexfieldFilter(docMaskLine, true);
            }
        }
    }

    /**
     * Is this function available in the context menu?
     *
     * @param selection
     *            The selection for which this function is applied
     */
    @Override
    public boolean isEnabled(SelectionInfo selection) {
        // The && short-circuits, so the active view is cast to SearchView only when the selection
        // reports a search view.
        return((selection.isSearchView()) &&
            !((SearchView)workspace.getNavigationBar().getActive())
                .getNewViewForDoSearch());
    }

    /**
     * return true if this option is already in use for the current search.
     * INDEXFIELD returns always false                                                              <br>
     * */
    @Override
    public boolean isSelected() {
        // Returns before touching the view, so foundPanel is never set for INDEXFIELD.
        if(FilterOption.BasicOption.INDEXFIELD==optionType){
            return(false);
        }
        NavigationView navView = workspace.getNavigationBar().getActive();
        if (navView instanceof SearchView) {
            QueryPanel queryPanel = ((QueryPanel)navView.getTopPanel());
            Vector<FilterPanel> panels = queryPanel.getPanels();
            for(FilterPanel panel:panels){
                // Stops at the first panel of the same type; with no search view active the result
                // is false.
                if(panel.getFilterOption().isSameType(optionType)){
                    foundPanel = panel;
                    return(true);
                }
            }
        }
        return(false);
    }
}
