/*
 * Holds the ordered groups of the tile menu, plus a hidden-tiles group that is kept outside
 * groupList and appended only by getGroupList. Most mutations set modified and call every
 * registered MenuChangeListener synchronously through fireEvent with the changed group or tile.
 * Removing a group moves its tiles into the hidden group. Deleted groups and tiles are recorded by
 * option name for callers to act on.
 */
package de.brivetor.client.navigation.tiles.model;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.buttons.model.NavigationButtonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class MenuData implements TileMenuElement {

	private boolean modified;
	private List<GroupData> groupList;
	private List<String> deletedGroupList;
    private List<String> deletedTileOptionNameList;
	private List<MenuChangeListener> menuChangeListeners;
	private GroupData hiddenTiles;
	private Workspace workspace;
	
	private final transient ResourceBundle translatedNames = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");


	public MenuData(Workspace workspace) {
		this.workspace = workspace;
		groupList = new ArrayList<>();
		deletedGroupList = new ArrayList<>();
        deletedTileOptionNameList = new ArrayList<>();
		menuChangeListeners = new ArrayList<>();
		// The hidden group gets this menu as its menuData, so its addTile fires events here.
		createHiddenTilesGroup();
	}
	private void createHiddenTilesGroup(){
		hiddenTiles = new GroupData();
		hiddenTiles.setHiddenTileGroup(true);
		hiddenTiles.setName(translatedNames.getString("HiddenTilesGroup"));
		hiddenTiles.setMenuData(this);	
	}	
	
	/**
	 * Returns a copy with the hidden group always last; changes to the copy do not affect the
	 * model.
	 */
	public List<GroupData> getGroupList() {
		final ArrayList<GroupData> retVal = new ArrayList<>(groupList);
		retVal.add(hiddenTiles);
		
		return retVal;
	}
	
	/**
	 * Example: [A,B,C] with C inserted before A gives [C,A,B], while inserting it before the
	 * hidden group gives [A,B,C].
	 */
	public void insertBefore(GroupData groupToInsert, GroupData groupSuccessor, boolean sendChangeEvent) {
		// first remove group from model
		groupList.remove(groupToInsert);
		
		// insert to new position
		int index = groupList.size();
		// Placing before the hidden group means appending. A null successor appends as well.
		if (hiddenTiles.equals(groupSuccessor)) {
			index = groupList.size();
		}
		else if (index > 0 && groupSuccessor != null) {
			if (groupList.contains(groupSuccessor)) {
				index = groupList.indexOf(groupSuccessor);
			}	
		}
		
		groupList.add(index, groupToInsert);
		setModified(true);
		
		if(sendChangeEvent) {
			fireEvent(groupToInsert);
		}
	}
	
	/**
	 * A precursor that is not in the list gives indexOf -1, so the new group goes first.
	 */
	public GroupData insertNewGroupAfter(String groupName, GroupData groupPrecursor) {
		
		GroupData newGroup = new GroupData();
		newGroup.setName(groupName);
		newGroup.setMenuData(this);
		newGroup.setModified(true);

		int index = groupList.indexOf(groupPrecursor) + 1;
		groupList.add(index, newGroup);

		fireEvent(newGroup);
		setModified(true);
		
		return newGroup;
	}

	public boolean addGroup(GroupData groupData) {
		boolean retVal = groupList.add(groupData);
		groupData.setMenuData(this);
		setModified(true);
		fireEvent(groupData);
		
		return retVal;
	}
		
	/**
	 * The index must lie between 0 and the current group count.
	 */
	public void addGroup(int i, GroupData groupData) {
		groupList.add(i, groupData);
		groupData.setMenuData(this);
		setModified(true);
		fireEvent(groupData);
	}
	
	/**
	 * Each tile is added to the hidden group, which sets its group and fires an event per tile.
	 * The option name is recorded even when the group was not in the list.
	 */
	public boolean removeGroup(GroupData groupData) {
		boolean retVal = groupList.remove(groupData);
		List<TileData> childrenTiles = groupData.getAllTiles();
		for(TileData tileData : childrenTiles) {
			hiddenTiles.addTile(tileData);
			tileData.setHidden(true);
			tileData.setModified(true);
		}
		// getOptionName creates a random id if the group has none yet.
		deletedGroupList.add(groupData.getOptionName());
		setModified(true);
		fireEvent(groupData);
		return retVal;
	}

	/**
	 * Replaces the hidden group with a fresh empty one; it does not set modified, fire events, or
	 * clear the deleted lists or the listeners.
	 */
	public void removeAll(){
		groupList.clear();
		createHiddenTilesGroup();
	}
	
	/**
	 * hiddenTiles.addTile already sets the group and fires, so two events are sent for this tile.
	 */
	public boolean addHiddenTile(TileData tileData) {
		boolean retVal = hiddenTiles.addTile(tileData);
		tileData.setGroup(hiddenTiles);
		fireEvent(tileData);
		
		return retVal;
	}
	
	/**
	 * Searches groups in order, with the hidden group last, and returns the first match, or null
	 * when none matches.
	 */
	public TileData getTile(String tileOptionName){
		for(GroupData groupData : getGroupList()){
			for(TileData tileData : groupData.getAllTiles()){
				if(tileData.getOptionName().equals(tileOptionName)){
					return tileData;
				}
			}
		}
		return null;
	}
	
	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public void addMenuChangeListener (MenuChangeListener menuChangeListener) {
		menuChangeListeners.add(menuChangeListener);
	}
	
	public void removeMenuChangeListener (MenuChangeListener menuChangeListener) {
		if(menuChangeListeners.contains(menuChangeListener)) {
			menuChangeListeners.remove(menuChangeListener);
		}
	}
	
	public List<MenuChangeListener> getMenuChangeListener () {
		return menuChangeListeners;
	}

	public GroupData getHiddenTilesGroup() {
		return hiddenTiles;
	}

	/**
	 * Listeners run in registration order on the calling thread, each with its own event object.
	 */
	void fireEvent(TileMenuElement tileMenuElement) {
		for(MenuChangeListener listener : getMenuChangeListener()) {
			listener.modelChanged(new MenuChangeListener.MenuChangeEvent(tileMenuElement));
		}
	}
	
	/**
	 * Skips the hidden group, and keeps only tiles that have a button in the workspace's manager
	 * and are flagged as shortcuts.
	 */
	public List<TileData> getShortcutTileList() {
		final List<TileData> shortcutList = new ArrayList<>();
		final NavigationButtonManager nm = workspace.getNavigationButtonManager();
		for(GroupData groupData: groupList) {
			for(TileData tileData: groupData.getTiles(nm)){
				if(tileData.isShortcut()) {
					shortcutList.add(tileData);
				}
			}
		}
		return shortcutList;
	}
	
	List<String> getDeletedGroupList() {
		return deletedGroupList;
	}

    /**
     * Duplicates are not filtered.
     */
    public void addDeletedTile(String tileOptionName){
	    deletedTileOptionNameList.add(tileOptionName);
    }
	
	public List<String> getDeletedTileList(){
        return deletedTileOptionNameList;
    }

}
