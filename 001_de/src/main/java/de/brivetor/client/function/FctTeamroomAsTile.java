package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tilemenu.MenuPanel;
import de.brivetor.client.navigation.tilemenu.TilePanel;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.webview.teamroom.TeamroomView;

import java.util.Arrays;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctTeamroomAsTile extends AbstractFunction implements ToggleFunctionInterface {

    private static Log log = LogFactory.getLog(FctTeamroomAsTile.class);

    /**
     * Creates a new instance.
     *
     * @param workspace The Elo workspace of Elo Desk.
     */
    public FctTeamroomAsTile(Workspace workspace) {
        super(workspace);
    }

    /**
     * This method is called when the function is selected, and should perform
     * the function. For functions which depend on the current selection, use
     * the isEnabled() method to determine whether the function can or should
     * be called.
     *
     * @throws Exception If the function produced an exception
     */
    @Override
    public void execute() throws Exception {
        TileData tileData = getTileData();
        if (tileData != null) {
            // The dummy state is passed as asTile, so a dummy tile becomes a real one and a real
            // tile becomes a dummy, making this a toggle.
            boolean isDummy = tileData.isDummy();
            setAsTile(workspace, tileData, isDummy);
        } else {
            log.debug("TileData is null");
        }
    }

    /**
     * A real tile is stored as JSON under its option key; turning it back into a dummy removes the
     * key and hides the tile from the navigation panel.
     */
    public static void setAsTile(Workspace workspace, TileData tileData, boolean asTile) {
        tileData.setDummy(!asTile);
        String optionKey = "elo.tilesData.TileDef." + tileData.getOptionName();
        Options options = workspace.getConnectionInfo().getOptions();

        if (asTile) {
            tileData.setModified(true);
            options.setString(optionKey, tileData.toJson());
        } else {
            options.removeKey(optionKey);
            removeTile(tileData, workspace.getViewManager().getMainNavigationPanel().getTileNavigationPanel());
        }
    }

    private TileData getTileData() {
        // Only a teamroom view supplies tile data; any other active view gives null and execute
        // does nothing.
        if (workspace.getNavigationBar().getActive() instanceof TeamroomView teamroomView) {
            return teamroomView.getButton().getTileData();
        }
        return null;
    }

    /**
     * Returns whether the function is useable.
     *
     * @return true if the options are selectable.
     */
    @Override
    public boolean isEnabled(SelectionInfo selection) {
        switch (selection.getViewType()) {
            case Teamroom, Workspace -> {
                return true;
            }
            default -> {
                return false;
            }
        }

    }

    /**
     * @return checksState for Menu.
     */
    @Override
    public boolean isSelected() {
        TileData tileData = getTileData();
        return tileData != null && !tileData.isDummy();
    }

    /**
     * Only the first tile panel with a matching option name is hidden and removed from its
     * parent's tile list.
     */
    private static void removeTile(TileData tileData, MenuPanel menuPanel) {
        JPanel groupsPanel = menuPanel.getGroupsPanel();
        Arrays.stream(groupsPanel.getComponents())
                .filter(component -> component instanceof TilePanel)
                .map(TilePanel.class::cast)
                .filter(tilePanel -> tilePanel.getData().getOptionName().equals(tileData.getOptionName()))
                .findFirst()
                .ifPresent(tilePanel -> {
                    tilePanel.setVisible(false);
                    tilePanel.getTileParent().getData().getAllTiles().remove(tilePanel.getData());
                });

    }

}
