package de.brivetor.client.navigation.tiles.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.OptEntry;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.plaf.ELOColors;
import de.brivetor.utils.net.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the in-memory tile menu from the "elo.tilesData." profile options and writes it back.
 * Keys used: TileDef.<tile>, GroupDef.<group> and GroupOrder.
 */
public class TilesManager {
    private static final Log logger = LogFactory.getLog(TilesManager.class);
    private Workspace workspace;
    private MenuData menuData;
    private HashMap<String, TileData> specialTilesInModel;

    public TilesManager(Workspace workspace) {
        this.workspace = workspace;
        this.menuData = new MenuData(workspace);
        deserialize();
    }

    public ArrayList<TileData> getAllTiles() {
        ArrayList<TileData> allTiles = new ArrayList<>();
        for (GroupData group : getMenuData().getGroupList()) {
            allTiles.addAll(group.getAllTiles());
        }
        return allTiles;
    }

    public void reset() throws RemoteException {
        revalidate(true);
    }

    private void revalidate(boolean mainReset) throws RemoteException {
        ArrayList<TileData> allTiles = getAllTiles();
        // Special "JC-" tiles are left out of the rebinding loop below; createSpecialTiles re-adds
        // them.
        allTiles.removeAll(specialTilesInModel.values());
        if (mainReset) {
            // A main reset wipes the stored definitions and the special tile cache before the
            // model is rebuilt; a reload reads the stored state again instead.
            deleteAllTilesOptions();
            specialTilesInModel.clear();
        }
        menuData.removeAll();
        if (mainReset)
            buildInitalStructure();
        else
            deserialize();

        for (TileData tileData : allTiles) {
            TileButtonInterface navButton = workspace.getNavigationButtonManager().getNavigationButton(tileData.getOptionName());
            // Tiles without a navigation button are dropped from the rebuilt model.
            if (navButton == null) continue;
            if (!navButton.hasView()) {
                TileData newTileData = workspace.getNavigationBar().processUnboundTile(tileData.getOptionName(), navButton.getViewType());
                navButton.init(newTileData);
            } else {
                workspace.getNavigationBar().processTile(navButton.getView());
            }
        }
        workspace.getViewManager().createSpecialTiles();
        workspace.getNavigationBar().getMainNavigationPanel().update();
    }

    /**
     * renames a tile: changes tile's name, temporarily removes from option store, reinserts into option store under new name.
     *
     * @param view    NavigationView to be renamed
     * @param newName new name of the tile
     */
    public void renameTile(NavigationView view, String newName) {
        TileData tileData = view.getButton().getTileData();
        // The old key is queued for deletion before the option name changes, because after the
        // change the old name is no longer known.
        menuData.addDeletedTile(tileData.getOptionName());
        workspace.getNavigationButtonManager().removeNavigationButton(tileData.getOptionName());
        tileData.setOptionName(view.getViewType().getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR + newName);
        workspace.getNavigationButtonManager().addNavigationButton(tileData.getOptionName(), view.getButton());
        // A tile that was never stored is not marked modified.
        if (tileData.isPersisted())
            tileData.setModified(true);
        tileData.getGroup().setModified(true);
        workspace.getNavigationBar().getMainNavigationPanel().update();
    }

    /**
     * renames a tile in the given options: moves its definition to the new key and updates the references in all group definitions.
     *
     * @param oldName old name of the tile
     * @param newName new name of the tile
     * @param options options store to change
     */
    public static void renameTileOtherUser(String oldName, String newName, Options options) {
        OptEntry tileDefinitionEntry = options.getOptionList().get("elo.tilesData.TileDef." + oldName);
        if (tileDefinitionEntry != null) {
            String optValue = tileDefinitionEntry.getStringValue();
            options.removeKey("elo.tilesData.TileDef." + oldName);
            options.setString("elo.tilesData.TileDef." + newName, optValue);
        }
        // Group definitions store tile ids as quoted json strings. Matching the surrounding quotes
        // keeps a name that is only a substring of another name from being replaced inside it.
        for (String optKey : options.getOptionList().keySet()) {
            if (optKey.startsWith("elo.tilesData.GroupDef.")) {
                String optValue = options.getString(optKey);
                if (optValue.contains("\"" + oldName + "\"")) {
                    optValue = optValue.replace("\"" + oldName + "\"", "\"" + newName + "\"");
                    options.setString(optKey, optValue);
                }
            }
        }
    }

    /**
     * deletes all MenuData stored in Options
     */
    private void deleteAllTilesOptions() throws RemoteException {
        Options options = workspace.getConnectionInfo().getOptions();
        // The keys are copied first because removeKey changes the option list while it is being
        // iterated.
        Set<String> optKeys = new HashSet<String>(options.getOptionList().keySet());
        for (String optKey : optKeys) {
            if (optKey.startsWith("elo.tilesData.")) {
                options.removeKey(optKey);
            }
        }
    }

    public void reload() throws RemoteException {
        revalidate(false);
    }

    private void buildInitalStructure() {
        //build initial structure
        GroupData archiveGroup = new GroupData();
        archiveGroup.setNameKey(GroupData.TRANSLATION_KEY_ARCHIVE);
        archiveGroup.setModified(true);

        GroupData tasksGroup = new GroupData();
        tasksGroup.setNameKey(GroupData.TRANSLATION_KEY_TASKS);
        tasksGroup.setModified(true);

        GroupData otherGroup = new GroupData();
        otherGroup.setNameKey(GroupData.TRANSLATION_KEY_OTHER);
        otherGroup.setModified(true);

        menuData.addGroup(archiveGroup);
        menuData.addGroup(tasksGroup);
        menuData.addGroup(otherGroup);
    }

    /**
     * creates the in memory model from the options store under profile level
     */
    private void deserialize() {
        boolean entriesFound = false;
        // The special tile map is recreated on every deserialize; the tile loader fills it, so it
        // must exist before getTilesFromProfileOpts runs.
        specialTilesInModel = new HashMap<>();
        Map<String, GroupData> groupMap = getGroupsFromProfileOpts();
        Map<String, TileData> tilesMap = getTilesFromProfileOpts();
        if (!groupMap.isEmpty() || !tilesMap.isEmpty())
            entriesFound = true;
        List<String> groupOrder = getGroupOrder();
        putTilesInGroups(groupOrder, groupMap, tilesMap);
        addGroupsToModel(groupOrder, groupMap);
        // Default groups are built only when the store holds neither groups nor tiles.
        if (!entriesFound) buildInitalStructure();
    }

    /**
     * serializes the in memory model to the options store under profile level
     */
    public void serialize() {
        Options options = workspace.getConnectionInfo().getOptions();
        //remove all deleted groups from options
        // this must happen before the modified TileData is saved
        for (String groupOptionName : menuData.getDeletedGroupList()) {
            options.removeKey("elo.tilesData.GroupDef." + groupOptionName);
        }
        //remove all deleted tiles from options
        for (String tileOptionName : menuData.getDeletedTileList()) {
            options.removeKey("elo.tilesData.TileDef." + tileOptionName);
        }
        if (menuData.isModified()) {
            //save the group order
            Gson gson = new Gson();
            //create an array with all group option names, ignore the hidden tiles group
            String[] groupIdArray = new String[menuData.getGroupList().size() - 1];
            for (int i = 0; i < menuData.getGroupList().size() - 1; i++) {
                groupIdArray[i] = menuData.getGroupList().get(i).getOptionName();
            }
            String json = gson.toJson(groupIdArray, String[].class);
            options.setString("elo.tilesData.GroupOrder", json);
        }
        for (GroupData groupData : menuData.getGroupList()) {
            List<TileData> tilesList = new ArrayList<>(groupData.getAllTiles());
            for (TileData tileData : tilesList) {
                if (tileData.isModified() && !tileData.isDummy()) {
                    String optionKey = "elo.tilesData.TileDef." + tileData.getOptionName();
                    // Group membership is transient and is not serialized; it is set again here
                    // before the tile is written.
                    tileData.setGroup(groupData);
                    String optionValue = tileData.toJson();
                    options.setString(optionKey, optionValue);
                }
            }
            if (groupData.isModified() && !groupData.isHiddenTilesGroup()) {
                //the hidden tiles group itself is not stored
                options.setString("elo.tilesData.GroupDef." + groupData.getOptionName(), groupData.toJson());
            }
        }
    }

    /**
     * load all groups from options store under profile level
     *
     * @return a map with all groups found in options store
     */
    private Map<String, GroupData> getGroupsFromProfileOpts() {
        Map<String, GroupData> groupMap = new HashMap<>();
        Options options = workspace.getConnectionInfo().getOptions();
        for (String optKey : options.getOptionList().keySet()) {
            if (optKey.startsWith("elo.tilesData.GroupDef.")) {
                String optionName = optKey.substring("elo.tilesData.GroupDef.".length());
                String optionValue = options.getString(optKey);
                // A malformed group definition here would give a null group, and the next line
                // would then throw.
                GroupData groupData = GroupData.fromJson(optionValue);
                groupData.setOptionName(optionName);
                groupData.setMenuData(menuData);
                groupMap.put(optionName, groupData);
            }
        }
        return groupMap;
    }

    private void addGroupsToModel(List<String> groupOrder, Map<String, GroupData> groupMap) {
        for (String groupOptionName : groupOrder) {
            GroupData groupData = groupMap.get(groupOptionName);
            if (groupData != null) {
                menuData.addGroup(groupData);
                // Groups that are not named in GroupOrder stay in groupMap and are never added to
                // the model.
                groupMap.remove(groupOptionName);
            }
        }
    }

    /**
     * retrieves the group order from the options store
     *
     * @return list of groupIds in order as they appear in the options store
     */
    private List<String> getGroupOrder() {
        Options options = workspace.getConnectionInfo().getOptions();
        String optionValue = options.getString("elo.tilesData.GroupOrder");
        //deserialize the group order
        if (optionValue.length() > 0) {
            Gson gson = new Gson();
            try {
                String[] array = gson.fromJson(optionValue, String[].class);
                // Arrays.asList returns a fixed-size list backed by the array.
                return Arrays.asList(array);
            } catch (JsonSyntaxException e) {
                logger.error("malformed group order:" + optionValue);
            }
        }
        return new ArrayList<String>();
    }

    /**
     * load all available tiles from Options
     *
     * @return a map with all tiles found in the profile options
     */
    public Map<String, TileData> getTilesFromProfileOpts() {
        Map<String, TileData> tileMap = new HashMap<>();
        Options options = workspace.getConnectionInfo().getOptions();
        for (String optKey : options.getOptionList().keySet()) {
            if (optKey.startsWith("elo.tilesData.TileDef.")) {
                String optKeyName = optKey.substring("elo.tilesData.TileDef.".length());
                String optionValue = options.getString(optKey);
                TileData tileData = TileData.fromJson(optionValue);
                if (tileData == null) continue;
                tileData.setOptionName(optKeyName);
                tileMap.put(optKeyName, tileData);
                // Stored tiles whose option name starts with "JC-" are tracked as special tiles.
                if (tileData.getOptionName().startsWith("JC-")) specialTilesInModel.put(tileData.getOptionName(), tileData);
            }
        }
        return tileMap;
    }

    /**
     * puts tiles into groups
     *
     * @param groupOrder an ordered list of all groupIds found in the options store
     * @param groupMap   map with GroupData object for every groupId
     * @param tileMap    map with TileData objects for every tile option name found in the options store
     */
    private void putTilesInGroups(List<String> groupOrder, Map<String, GroupData> groupMap, Map<String, TileData> tileMap) {
        Map<String, TileData> processedTiles = new HashMap<>();
        for (String groupOptName : groupOrder) {
            GroupData groupData = groupMap.get(groupOptName);
            if (groupData == null) continue;
            String[] tiles = groupData.getTileIds();
            for (String tileOptionName : tiles) {
                TileData tileData = tileMap.get(tileOptionName);
                if (tileData != null) {
                    // Hidden tiles stay in tileMap, so the loop at the end puts them into the
                    // hidden group.
                    if (tileData.isHidden()) continue;
                    tileData.setGroup(groupData);
                    tileMap.remove(tileOptionName);
                    processedTiles.put(tileOptionName, tileData);
                } else if (!processedTiles.keySet().contains(tileOptionName)) {
                    tileData = new TileData(tileOptionName);
                    tileData.setColor(ELOColors.TILECOLORS_DARK[3]);
                }
                // add the TileData object to the group
                if (tileData != null) {
                    groupData.addTile(tileData);
                    if (tileOptionName.startsWith("JC-")) specialTilesInModel.put(tileOptionName, tileData);
                }
            }
        }
        // Whatever is left over was neither placed in a group nor skipped as a duplicate, so it
        // goes into the hidden tiles group.
        for (TileData tileData : tileMap.values()) {
            menuData.getHiddenTilesGroup().addTile(tileData);
        }
    }

    /**
     * merges a special tile with its deserialized state from the model,
     * or adds it to the first group if it is not (or no longer) in the model.
     *
     * @param button button which carries the TileData
     */
    public void processSpecialTile(TileButtonInterface button) {
        TileData tileData = button.getTileData();
        boolean validInModel = false;
        // A tile found in the model but marked deleted keeps the model's state on the button, yet
        // it is still added to the first group below.
        if (specialTilesInModel.keySet().contains(tileData.getOptionName())) {
            TileData td = specialTilesInModel.get(tileData.getOptionName());
            if (!td.isDeleted()) validInModel = true;
            TileData deserializedTileData = specialTilesInModel.get(tileData.getOptionName());
            if (deserializedTileData != null)
                button.init(deserializedTileData);
            else
                specialTilesInModel.put(tileData.getOptionName(), tileData);
        }
        //add special tile to first group in model:
        if (!validInModel) {
            // The model must hold at least one group at this point, otherwise get(0) throws.
            menuData.getGroupList().get(0).addTile(tileData);
            specialTilesInModel.put(tileData.getOptionName(), tileData);
        }
    }

    public MenuData getMenuData() {
        return menuData;
    }

    /**
     * root archive, search and tasks views, intray views and teamroom workspace views
     * have initial size "normal", all others "small"
     *
     * @param view view of the tile
     * @return the initial tile size
     */
    public static int computeInitialSize(NavigationView view) {
        if ((view instanceof ArchiveView && view.isRootView()) ||
                (view instanceof SearchView && view.isRootView()) ||
                (view instanceof TasksView && view.isRootView()) ||
                (view instanceof IntrayView) ||
                (view instanceof TeamroomView && view.getViewType().equals(SelectionInfo.ViewType.WorkspaceBase)))

            return TileData.SIZE_NORMAL;
        else
            return TileData.SIZE_SMALL;
    }
}
