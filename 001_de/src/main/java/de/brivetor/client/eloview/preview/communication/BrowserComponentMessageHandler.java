/*
 * Binds the inherited generic message handling to the given browser component name, without
 * changing any behaviour.
 */
package de.brivetor.client.eloview.preview.communication;

import de.brivetor.client.maindialog.Workspace;

public class BrowserComponentMessageHandler extends GenericMessageHandler {

    public BrowserComponentMessageHandler(Workspace workspace, String browserComponentName) {
        super(workspace, browserComponentName);
    }

}
