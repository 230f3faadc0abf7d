package de.brivetor.client.navigation.tiles.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.brivetor.plaf.ELOColors;

import java.awt.Color;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A tile of the navigation menu. Persistent state is serialized as json through Gson; the
 * transient fields only carry runtime state such as group membership and the modified, persisted
 * and dummy flags.
 */
public class TileData implements TileMenuElement, Cloneable {
    public transient static final int SIZE_NORMAL = 0;
    /**
     * Any value other than SIZE_SMALL counts as a normal tile for isSmall().
     */
    public transient static final int SIZE_SMALL = -1;
    private static final transient Log logger = LogFactory.getLog(TileData.class);
    private transient boolean persisted = false;
    private transient boolean modified = false;
    private transient String optionName = "";
    private transient GroupData group;
    private boolean hasColorChart;
    private boolean showCount = true;
    private transient Color javaColor = null;
    private transient boolean dummy = true;
    private transient boolean deleted = false;

    private String iconName = "";
    private String color;
    private int size = SIZE_NORMAL;
    private boolean shortcut = false;

    private boolean showInDnD = true; //show view icons in the Drag & Drop dialog ?

    public void setIndexInStatusBar(int indexInStatusBar) {
        this.indexInStatusBar = indexInStatusBar;
        setModified(true);
    }

    public int getIndexInStatusBar() {
        return indexInStatusBar;
    }

    /**
     * -1 means the tile has no place in the status bar; setShortcut(false) resets it to this
     * value.
     */
    private int indexInStatusBar = -1;

    private boolean hidden = false;

    /**
     * Placeholder for a tile id that is listed in a group but has no stored definition of its own.
     */
    public TileData(String optionName) {
        this.optionName = optionName;
        dummy = true;
    }

    /**
     * Used by Gson, so that field initializers apply to values missing from the json.
     */
    private TileData() {
    }

    public TileData(String optionName, Color color, String iconName, int size) {
        this.optionName = optionName;
        this.javaColor = color;
        this.iconName = iconName;
        this.persisted = false;
        this.size = size;
        this.dummy = false;
    }

    public TileData clone() {
        // The copy is a fresh, non-dummy tile: it is not persisted, not modified, has no group,
        // and its shortcut, showInDnD, showCount and colour chart settings are copied.
        TileData copy = new TileData(optionName, javaColor, iconName, size);
        copy.shortcut = shortcut;
        copy.showInDnD = showInDnD;
        copy.showCount = showCount;
        copy.hasColorChart = hasColorChart;
        copy.indexInStatusBar = indexInStatusBar;
        copy.setHidden(hidden);
        return copy;
    }

    /**
     * converts a json string to a TileData object
     *
     * @param json json string of a tile definition
     * @return the tile, or null if the json is malformed
     */
    static TileData fromJson(String json) {
        logger.debug("json=[" + json + "]");
        Gson gson = new Gson();
        TileData tileData = null;
        try {
            // Gson throws on syntax errors, so a malformed definition leaves tileData null and the
            // caller receives null; an empty or blank json string yields null from Gson, which
            // is returned as is.
            tileData = gson.fromJson(json, TileData.class);
            if (tileData == null) return null;
            tileData.setPersisted(true);
            // The hex string in "color" is the persisted form; javaColor is transient, so it has
            // to be rebuilt here after every load.
            if (tileData.color != null && !tileData.color.isEmpty()) tileData.javaColor = ELOColors.fromHex(tileData.color);
            if (tileData.javaColor == null) tileData.javaColor = ELOColors.DEFAULT_COLOR;
            /* map legacy "ViewIcon..." names to "tile-..." icon names */
            if (tileData.getIconName() != null && tileData.getIconName().startsWith("ViewIcon")) {
                // "ViewIcon" is 8 characters, so "ViewIconArchive" becomes "tile-Archive".
                String iconName = "tile-" + tileData.getIconName().substring(8);
                tileData.setIconName(iconName);
            }
            // Only a successfully parsed definition stops being a dummy; dummies are never written
            // back by the serializer.
            tileData.dummy = false;
        } catch (JsonSyntaxException e) {
            logger.error("malformed tile definition:" + json);
        }
        return tileData;
    }

    /**
     * converts the object 'this' to a json string
     *
     * @return json string
     */
    public String toJson() {
        // Copies the transient javaColor into the serialized hex field just before writing;
        // without it a changed colour would not reach the json. A null colour leaves the previous
        // hex value in place.
        if (javaColor != null) this.color = ELOColors.getHex(javaColor);
        Gson gson = new Gson();
        // All transient fields (option name, group, flags, javaColor) are left out, so the option
        // name lives only in the option key.
        String json = gson.toJson(this);
        logger.debug("json=[" + json + "]");
        return json;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public boolean isPersisted() {
        return persisted;
    }

    private void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Color getColor() {
        return javaColor;
    }

    public void setColor(Color color) {
        this.javaColor = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
        // A tile that is not a shortcut keeps no status bar position.
        if (!shortcut) indexInStatusBar = -1;
    }

    public boolean isShowInDnD() {
        return showInDnD;
    }

    public void setShowInDnD(boolean showInDnD) {
        this.showInDnD = showInDnD;
    }

    public boolean hasColorChart() {
        return hasColorChart;
    }

    public void setColorChart(boolean hasColorChart) {
        this.hasColorChart = hasColorChart;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public String getOptionName() {
        return optionName;
    }

    void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public GroupData getGroup() {
        return group;
    }

    public void setGroup(GroupData group) {
        this.group = group;
    }

    public boolean isSmall() {
        return getSize() == SIZE_SMALL;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isDummy() {
        return dummy;
    }

    public void setDummy(boolean dummy) {
        this.dummy = dummy;
    }

    public boolean isDeleted() {
        return deleted;
    }

    private void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * removes a tile completely from its group and marks it for deletion from the option store
     *
     * @return true if the tile was found (and removed)
     */
    public boolean remove() {
        // The option name is recorded before the tile leaves the group, so the next serialize
        // removes its stored definition. getGroup() must not be null here.
        getGroup().getMenuData().addDeletedTile(getOptionName());
        boolean retVal = getGroup().getAllTiles().remove(this);
        setDeleted(true);
        return retVal;
    }

    /**
     * moves a tile to the hidden tiles group
     *
     * @return true if the tile was found (and removed)
     */
    public boolean moveToHiddenGroup() {
        boolean retVal = getGroup().getAllTiles().remove(this);
        // Removal is done before adding, so the tile ends up in the hidden tiles group even if it
        // was not found in its group (retVal false).
        getGroup().getMenuData().getHiddenTilesGroup().addTile(this);
        setHidden(true);
        setModified(true);
        getGroup().getMenuData().fireEvent(this);
        getGroup().setModified(true);
        return retVal;
    }
}
