/*
 * Handles messages from the index preview component with the generic behaviour, with the component
 * name fixed to the index preview constant.
 */
package de.brivetor.client.eloview.preview.communication;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;

public class IndexPanelMessageHandler extends GenericMessageHandler {

    public IndexPanelMessageHandler(Workspace workspace) {
        super(workspace, CONSTANTS.BROWSER_COMPONENT_NAME.INDEX_PREVIEW.toString());
    }
}
