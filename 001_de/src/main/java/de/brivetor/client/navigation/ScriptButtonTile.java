/*
 * A navigation tile that stands for a ribbon script button. It takes its title from that button
 * and loads its icon either by name through IconLoadWorker or from the button's function number.
 * Activating it runs that function instead of switching to a view. Shortcut copies share the same
 * script button and tile data.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.tile.IconLoadWorker;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.ui.ELODPIScaler;

import org.apache.commons.lang3.StringUtils;

public class ScriptButtonTile extends UnboundNavigationButton {
    private static final long serialVersionUID = -2616236777998289872L;

    private RibbonScriptButton scriptButton;
    
    public ScriptButtonTile(Workspace workspace, RibbonScriptButton scriptButton, TileData td, boolean shortcut) {
        super(workspace, td, shortcut);
        this.scriptButton = scriptButton;
        
        // Must run after scriptButton is assigned, since loadIcon reads it.
        loadIcon();
    }

    private void loadIcon() {
        // 24 for small tiles, doubled to 48 otherwise, then passed through the DPI scaler; only
        // the function-number branch uses the size.
        int baseSize = 24;
        if (!isSmallSize()) {
            baseSize *= 2;
        }
        baseSize = ELODPIScaler.getScaled(baseSize);
        setFixedScriptIcon(true);
        // A null or empty icon name falls back to the icon built from the function number.
        if (!StringUtils.isEmpty(scriptButton.getTileIconName())) {
            new IconLoadWorker(workspace, this, scriptButton.getTileIconName()).execute();
        } else {
            ELOFctImageIcon icon = new ELOFctImageIcon(new IconFactory(workspace), Fct.string(scriptButton.getFctNr()), baseSize, false);
            setIconImage(icon);
        }
    }
    
    @Override
    public void update() {
        // The icon is reloaded before the base update, so changes to the script button's icon show
        // up.
        loadIcon();
        super.update();
    }
    
    @Override
    public String getText() {
        // scriptButton is still null while the superclass constructor runs, so any call made then
        // gets an empty title.
        return scriptButton != null ? scriptButton.getTitle() : "";
    }

    @Override
    public SelectionInfo.ViewType getViewType() {
        return SelectionInfo.ViewType.ScriptTile;
    }
    
    @Override
    public boolean isIconEditable() {
        return false;
    }

    @Override
    protected void switchToView() {
        // Runs the script function, recorded as called from navigation, rather than opening a
        // view.
        workspace.getFunctionManager().performFct(scriptButton.getFctNr(), UserTracking.FctCaller.Navigation);
    }

    @Override
    public NavigationButton createShortcutButton() {
        return new ScriptButtonTile(workspace, scriptButton, getTileData(), true);
    }
}
