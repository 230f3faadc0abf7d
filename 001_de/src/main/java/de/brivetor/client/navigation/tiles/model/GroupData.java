/*
 * A named group of tiles in the tile menu that is stored as JSON through Gson. Gson writes only
 * the non-transient fields: name, the tile id array, nameKey and both expand flags. toJson
 * refreshes that id array from tilesList first. Mutators mark the group modified and, when it is
 * linked to a MenuData, fire change events through it. Default groups take their display name from
 * the MainMenu resource bundle through nameKey.
 */
package de.brivetor.client.navigation.tiles.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.brivetor.client.navigation.buttons.model.NavigationButtonManager;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupData implements TileMenuElement {
	
	public static transient String TRANSLATION_KEY_DEFAULT = "TILES.GROUPS.DEFAULT.";
	public static transient String TRANSLATION_KEY_ARCHIVE = TRANSLATION_KEY_DEFAULT + "ARCHIVE";
	public static transient String TRANSLATION_KEY_OTHER = TRANSLATION_KEY_DEFAULT + "OTHER";
	public static transient String TRANSLATION_KEY_TASKS = TRANSLATION_KEY_DEFAULT + "TASK";
	public static transient String GROUP_PREFIX = "Grp-";	
    private final transient ResourceBundle translatedNames = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
	
	private static final transient Log logger = LogFactory.getLog(GroupData.class);

	private transient boolean persisted;
	private transient boolean modified;
	private transient String	optionName;
	private transient MenuData menuData;
	private transient boolean hiddenTileGroup;
	
	private String name;
	private String[] tiles;
	private transient List<TileData> tilesList;
	private String nameKey;
	private transient String translatedName;
	private boolean isExpanded = true;
	
	/**
	 * Starts true and follows isExpanded whenever setExpanded is called.
	 */
	private boolean expandState;
	
	public GroupData() {
		persisted = false;
		expandState = true;
		modified = false;
		hiddenTileGroup = false;
		menuData = null;
		tilesList = new ArrayList<TileData>();
	}

	/**
	 * Malformed JSON is logged and yields null. A parsed group is marked persisted, but tilesList
	 * stays empty; only the tile ids are read, available through getTileIds.
	 */
	static GroupData fromJson (String json) {
		logger.debug("json=[" + json + "]");
		Gson gson = new Gson();
		GroupData groupData = null;
		try {
			groupData = gson.fromJson(json, GroupData.class);
			groupData.setPersisted(true);
		}
		catch (JsonSyntaxException e) {
			logger.error("malformed group definition:" + json);
		}
		
		return groupData;
	}
	
	public String toJson() {
		// Rebuilds the id array in current tile order, so the JSON matches tilesList.
		tiles = new String [tilesList.size()];
		for (int i = 0; i < tilesList.size(); i++) {
			tiles[i] = tilesList.get(i).getOptionName();
		}
		Gson gson = new Gson();
		String json = gson.toJson(this);
		logger.debug("json=[" + json + "]");
		return json;
	}
	
	/**
	 * The tile must already belong to a group, which may be this one. It is placed before the
	 * successor, or appended when the list is empty or the successor is null or not in this group.
	 * Example: [A,B,C], moving C before A gives [A,B] and then [C,A,B].
	 */
	public void insertBefore(TileData tileToInsert, TileData tileSuccessor, boolean sendChangeEvent) {
		GroupData oldGroup = tileToInsert.getGroup();
		GroupData newGroup = this;
		
		oldGroup.getAllTiles().remove(tileToInsert);
		oldGroup.setModified(true);
		
		// The index is taken after removal, so a move within the same group uses the shifted
		// positions.
		int index = tilesList.size();
		if (index > 0 && tileSuccessor!= null) {
			if (tilesList.contains(tileSuccessor)) {
				index = tilesList.indexOf(tileSuccessor);
			}	
		}
		
		tileToInsert.setGroup(newGroup);
		tilesList.add(index, tileToInsert);
		
		// Only tiles that were loaded as persisted are flagged modified here.
		if(tileToInsert.isPersisted()) {
			tileToInsert.setModified(true);
		}
		
		newGroup.setModified(true);
		
		if(sendChangeEvent) {
			menuData.fireEvent(tileToInsert);
		}
	}

	public boolean isPersisted() {
		return persisted;
	}
	
	private void setPersisted (boolean persisted) {
		this.persisted = persisted;
	}

	public boolean isModified() {
		return modified;
	}
	
	public void setModified (boolean modified) {
		this.modified = modified;
	}

	public String getName() {
		return name;
	}
	
	public boolean getExpandState() {
		return expandState;
	}

	/**
	 * Only a change to an existing name marks the group modified; the first assignment from null
	 * does not.
	 */
	public void setName(String name) {
		if( this.name != null && !this.name.equals(name)) {
			setModified(true);
		}
		this.name = name;
	}

	/**
	 * Returns a new list, in the same order, holding only tiles whose option name has a button in
	 * the given manager.
	 */
	public List<TileData> getTiles(NavigationButtonManager nm) {
		final List<TileData> filteredTilesList = new ArrayList<>();
		for(final TileData tile : tilesList){
			final String buttonId = tile.getOptionName();
			final TileButtonInterface button = nm.getNavigationButton(buttonId);
			if(button != null){
				filteredTilesList.add(tile);
			}
		}
		return filteredTilesList;
	}
	
	/**
	 * Returns the live list, so changes to it act on the group directly; insertBefore relies on
	 * this.
	 */
	public List<TileData> getAllTiles() {
        return tilesList;
    }
	

	public boolean addTile(TileData tileData) {
		boolean retVal = tilesList.add(tileData);
		tileData.setGroup(this);
		if (menuData != null) {
			menuData.fireEvent(tileData);
		}
		setModified(true);
		
		return retVal;
	}
	
	/**
	 * An index at or past the end appends. Example: with 3 tiles, index 7 adds the tile at
	 * position 3.
	 */
	public void setTile(TileData tileData, int index) {
		if (index < tilesList.size()) {
			tilesList.set(index, tileData);
		}
		else {
			if (index > tilesList.size()) {
				index = tilesList.size();
			}
			tilesList.add(index, tileData);
		}
		tileData.setGroup(this);
		if (menuData != null) {
			menuData.fireEvent(tileData);
		}
		setModified(true);
	}

	void setTiles(List<TileData> tilesList) {
		this.tilesList = tilesList;
	}
	
	/**
	 * Drops duplicate ids, keeps the first occurrence of each in order, and stores the result
	 * back. The array is null until toJson runs or JSON is loaded.
	 */
	public String[] getTileIds() {
		if (tiles != null) {
			tiles = Arrays.stream(tiles).distinct().toArray(String[]::new);
		}
		return tiles;
	}

	/**
	 * On first use, assigns the prefix plus a random id. The value is transient, so it lasts only
	 * for this object.
	 */
	String getOptionName() {
		if (optionName == null || optionName.isEmpty()) {
			setOptionName(GROUP_PREFIX + createNewId());
		}
		return optionName;
	}

	void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	
	public MenuData getMenuData() {
		return menuData;
	}
	
	void setMenuData (MenuData menuData) {
		this.menuData = menuData;
	}
	
	public boolean isHiddenTilesGroup() {
		return hiddenTileGroup;	
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded (boolean isExpanded) {
		this.isExpanded = isExpanded;
		expandState = isExpanded;
	}
	
	public boolean isDefaultGroup() {
		return nameKey != null && nameKey.startsWith(TRANSLATION_KEY_DEFAULT);
	}

	public void setHiddenTileGroup(boolean hiddenTilesGroup) {
		this.hiddenTileGroup = hiddenTilesGroup;
	}

	/**
	 * Each half lies in 0x1000..0xFFFF, so it always has four hex digits, and the result is eight
	 * uppercase hex characters.
	 */
	private static String createNewId() {
		int min = 0x1000;
		int max = 0xFFFF;
		String hex1 = Integer.toHexString(min + (int) (Math.random() * (max - min + 1))).toUpperCase(Locale.ENGLISH);
		String hex2 = Integer.toHexString(min + (int) (Math.random() * (max - min + 1))).toUpperCase(Locale.ENGLISH);
		return hex1.concat(hex2);
	}

	/**
	 * Non-default groups return name. Default groups look up nameKey once and cache the result,
	 * falling back to name when the key is missing. The cached value is kept even if name changes
	 * later.
	 */
	public String getTranslatedName() {
		if(!isDefaultGroup())
			return name;
		
		if(nameKey != null && !nameKey.isEmpty() && (translatedName == null || translatedName.isEmpty())) {
			try{
				translatedName = translatedNames.getString(nameKey);
			}
			catch (MissingResourceException e){
				translatedName = getName();
				logger.debug("translated name for key: " + translatedName + " not found");
			}
		}
		if(translatedName == null || translatedName.isEmpty()) {
			translatedName = getName();
		}
		return translatedName;
	}

	public String getNameKey() {
		return nameKey;
	}

	public void setNameKey(String nameKey) {
		this.nameKey = nameKey;
	}
	
	@Override
	public String toString() {
		// The tile array reflects the last toJson or the loaded JSON, not necessarily tilesList.
		return name + " " + nameKey  + ":" + Arrays.toString(tiles);
	}
}
