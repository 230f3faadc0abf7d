package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains the logic of the popup menu panel
 */
public class PopupMenuConfigurationPanel extends FunctionListConfigurationPanel {

    private static final Log log = LogFactory.getLog(PopupMenuConfigurationPanel.class);
    private static final long serialVersionUID = 272395972644335949L;

    /**
     * Create the popup menu panel
     * 
     * @param propereties properties of popup menu options
     * @param workspace current workspace
     * @param optDialog new options dialog
     * @param id identifier of the panel
     */
    public PopupMenuConfigurationPanel(Options propereties, Workspace workspace, NewOptionsDialog optDialog, String id) {
        // Unlike the quick start panel, the identifier is supplied by the caller, so several popup
        // panels can coexist.
        super(propereties, workspace, optDialog);

        setIdentifier(id);

        log.debug("Popup menu panel created");
    }

    @Override
    public String getHelpIDString() {
        // Shares the help topic with the other option panels.
        return "OptionsDialog";
    }
}
