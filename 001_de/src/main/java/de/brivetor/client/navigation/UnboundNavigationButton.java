/*
 * Base for navigation buttons whose second NavigationButton constructor argument is always null.
 * Subclasses must supply the label text, the view type, the switching behaviour and a way to
 * create a shortcut copy of themselves.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tiles.model.TileData;

public abstract class UnboundNavigationButton extends NavigationButton {

    private static final long serialVersionUID = -6832000994435345614L;

    public UnboundNavigationButton(Workspace workspace, TileData td, boolean shortcut) {
        super(workspace, null, td, shortcut);
    }

    @Override
    public abstract String getText();

    @Override
    public abstract SelectionInfo.ViewType getViewType();
    
    @Override
    protected abstract void switchToView();
    
    public abstract NavigationButton createShortcutButton();
    
}
