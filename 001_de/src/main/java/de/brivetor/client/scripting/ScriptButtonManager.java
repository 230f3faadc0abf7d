/*
 * Keeps the script-defined parts of one workspace's ribbon: buttons, extra bands, extra tabs, icon
 * files and activation rules. Scripts register buttons through addButton, which indexes each
 * button by its id and by a function number; when the caller passes -1, a number is generated from
 * 9000 upward and remembered per button id. Icons are registered under "folder::name" and decoded
 * lazily by getIcon, then cached per name and size. enableScriptButtons runs on selection changes
 * and pushes the enabled state and extra-tab visibility to the ribbon manager and the process
 * menu. The static remap table translates legacy tab and group scripting names into the current
 * ones.
 */
package de.brivetor.client.scripting;

import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonConstants;
import de.brivetor.client.maindialog.ribbon.RibbonManager;
import de.brivetor.client.scripting.components.ribbon.RibbonPosition;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptBand;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptTab;
import de.brivetor.client.scripting.internal.ScriptButtonActivationRule;
import de.brivetor.client.scripting.items.IndexedElement;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptButtonManager {
    private static Log log = LogFactory.getLog(ScriptButtonManager.class);
    /**
     * Separate "time."-prefixed category, used only for the duration logged at the end of
     * enableScriptButtons, so timing output can be switched on without the rest of the debug
     * logging.
     */
    private static Log timelog = LogFactory.getLog("time." + ScriptButtonManager.class.getCanonicalName());

    //icons and icons names
    private Map<String, File> icons = new ConcurrentHashMap<>(); // (folder::name, File)
    /**
     * The key is the exact name passed to getIcon plus the requested size, so getIcon("f::a", 16)
     * is cached under "f::a::16" and a second size of the same file is decoded again.
     */
    private Map<String, BufferedImage> iconCache = new ConcurrentHashMap<>(); // (name::size, BufferedImage)

    //ribbon script buttons
    private Map<String, RibbonScriptButton> ribbonButtons = Collections.synchronizedMap(new LinkedHashMap<>()); // (button id, RibbonScriptButton)

    //all buttons
    private Map<Integer, RibbonScriptButton> fctIdMap = new ConcurrentHashMap<>(); // (fctNr, RibbonScriptButton)
    /**
     * clear() does not empty this map, so a button re-added under the same id after a clear gets
     * back the function number it was generated before.
     */
    private ConcurrentHashMap<String, Integer> reassignFctIds = new ConcurrentHashMap<>(); // (button id, fctNr)
    /**
     * Next candidate for a generated function number; it only grows and is not reset by clear().
     * addButton(int) logs numbers as an offset from this same 9000 base.
     */
    private int lastUsedFct = 9000;

    //extra ribbon bands
    private ConcurrentHashMap<String, HashMap<String, RibbonScriptBand>> ribbonBands = new ConcurrentHashMap<>(); //(tab id, (band id, RibbonScriptBand))

    //extra ribbon tabs
    private Map<String, RibbonScriptTab> ribbonTabs = new ConcurrentHashMap<>(); //(tab id, RibbonScriptTab)

    //plain script buttons in ribbons
    private HashSet<Integer> scriptButtons = new HashSet<>(); //(fctNr)

    //activation rules of script buttons in ribbon
    private Map<Integer, ScriptButtonActivationRule> scriptButtonEnabled = new ConcurrentHashMap<>();
    
    /**
     * Gives access to the scripting ribbon adapter, the ribbon and its manager, the process menu
     * and the last selection; it must be non-null before any of those methods run.
     */
    private Workspace workspace;

    /**
     * Keys and values have one of two shapes: a bare tab scripting name, or "tab,group" joined by
     * str(tab, group); a bare tab key always maps to a bare tab value.
     */
    private static final HashMap<String,String> ribbonRemap;

    static {
        // remap old generic ribbon to new RibbonTabs and groups
        ribbonRemap = new HashMap<String, String>();
        // home
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME), 
            str(RibbonConstants.RibbonTab.NEW));
        // Tab entries and tab,group entries are independent: HOME alone maps to NEW, but HOME with
        // NAVIGATION maps to VIEW with NAVIGATION, so each group needs its own pair entry.
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.NAVIGATION),
            str(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.NAVIGATION));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.NEW),
            str(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.INSERT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.VIEW),
            str(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.VERSIONS));
        // The table is many-to-one; HOME with VIEW and HOME with EDIT both land in DOCUMENT with
        // VERSIONS, so it cannot be inverted to recover the old name.
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.EDIT),
            str(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.VERSIONS));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.INDEXING),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.PROPERTIES));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.SEND),
            str(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.SEND));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.CLIPBOARD),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.STRUCTURE));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.HOME, RibbonConstants.RibbonGroup.DELETE),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.DELETE));
        // document
        ribbonRemap.put(str(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.EXTEND),
            str(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.CONVERT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.PRINT),
            str(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.PRINT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.DOC_URL),
            str(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.EXTERN));
        // archive
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE),
            str(RibbonConstants.RibbonTab.ORGANIZE));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.VIEW),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.PROPERTIES));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.LINK),
            str(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.NAVIGATION));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.INFORMATION),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.PROPERTIES));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.SYNC),
            str(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.EXTERN));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.STRUCTURE),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.STRUCTURE));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.INSERT),
            str(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.INSERT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.EXPORT),
            str(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.EXPORT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.CONTROL),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.PROPERTIES));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.ARCHIVE, RibbonConstants.RibbonGroup.RECYCLEBIN),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.DELETE));
        // view
        ribbonRemap.put(str(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.ARCHIVEVIEW),
            str(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.WORKAREAS));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.COMPARE),
            str(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.VERIFY));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.TABLES),
            str(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.ORDER));
        // workflow
        ribbonRemap.put(str(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.START),
            str(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.START));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.ORGANIZE),
            str(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.EDIT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.SUBSTITUTION),
            str(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.EDIT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.INFORMATION),
            str(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.OVERVIEWS));
        // intray
        ribbonRemap.put(str(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.INSERT),
            str(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.EDIT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.INDEXING),
            str(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.EDIT));
        // search
        ribbonRemap.put(str(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.INDEXING),
            str(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.SEARCHAREA));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.NEW),
            str(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.RESULT));
        ribbonRemap.put(str(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.VIEW),
            str(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.RESULT));

    }

    private static String str(RibbonConstants.RibbonTab t) {
        return t.getScriptingName();
    }
    
    /**
     * The comma here is the separator that remap(tab, band) splits on, so a scripting name
     * containing a comma would yield more than two parts.
     */
    private static String str(RibbonConstants.RibbonTab t, RibbonConstants.RibbonGroup b) {
        return t.getScriptingName() + "," + b.getScriptingName();
    }
    
    /**
     * Returns the input unchanged when it has no entry. The warning is logged on every hit, so a
     * script using old names logs once per lookup, not once per script.
     */
    public static String remap(String tab) {
        if (ribbonRemap.containsKey(tab)) {
            String remapped = ribbonRemap.get(tab);
            log.warn("remap script tab from \"" +tab+ "\" to \"" +remapped+ "\", please update your scripts");
            return remapped;
        }
        return tab;
    }

    /**
     * Unlike remap(String), a miss returns null rather than the input, so callers must check the
     * result; a hit returns the two-element array {tab, group}.
     */
    public static String[] remap(String tab, String band) {
        String key = tab + "," + band;
        if (ribbonRemap.containsKey(key)) {
            String remapped = ribbonRemap.get(key);
            log.warn("remap script band from \"" +key+ "\" to \"" +remapped+ "\", please update your scripts");
            return remapped.split(",");
        }
        return null;
    }
    
    
    public ScriptButtonManager(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Looks only at the plain numbers added through addButton(int), not at the buttons registered
     * through addButton(tabId, bandId, buttonId, fctNr).
     */
    public boolean isButtonListed(int fctNr) {
        return scriptButtons.contains(fctNr);
    }

    /**
     * reassignFctIds and lastUsedFct survive this call, so generated function numbers stay stable
     * across a reload and a new number never reuses an older one.
     */
    public void clear() {
        log.debug("called");
        icons.clear();
        iconCache.clear();
        ribbonButtons.clear();
        ribbonBands.clear();
        ribbonTabs.clear();
        scriptButtons.clear();
        fctIdMap.clear();
    }

    /**
     * The stored key is "folder::name", so getIcon must later be asked for that combined string.
     * ConcurrentHashMap rejects a null value with an exception, so a null iconFile is logged here
     * instead of being stored.
     */
    public void addIcon(String folder, String name, File iconFile) {
        log.debug("name=[" + name + "], iconFile=" + iconFile);
        try {
            icons.put(folder + "::" + name, iconFile);
        } catch (Exception ex) {
            log.error("Exception by adding the icon: ", ex);
        }
    }

    /**
     * Resolution order: cache, then the exact name, then the name without a "_16" suffix. The file
     * is then decoded by type (ico, svg, or any ImageIO format rescaled to size); null is returned
     * when no file is found or decoding fails.
     */
    public BufferedImage getIcon(String name, int size) {
        String cacheKey = name + "::" + size;
        log.debug(cacheKey);
        // Only successful decodes reach the cache, so a missing or unreadable icon is looked up
        // and read again on every call.
        if (iconCache.containsKey(cacheKey))
            return iconCache.get(cacheKey);

        File file = icons.get(name);
        // Fallback for small-icon names: asking for "f::a_16" with no such entry tries "f::a"
        // instead, while the cache key still carries "_16".
        if (name.endsWith("_16") && file == null)
            file = icons.get(StringUtils.removeEnd(name, "_16"));

        if (file == null)
            return null;
        
        FileInputStream fis = null;
        try {
            BufferedImage image;
            // ico and svg readers receive the size and produce that size directly; the generic
            // branch reads the image first and rescales only when its width differs, so the height
            // is not checked.
            if (FileUtil.getExt(file).equalsIgnoreCase("ico")) {
                fis = new FileInputStream(file);
                image = IconFactory.getFromIco(fis, size);
            } else if (SVGImageIO.isSvgFile(file)) {
                image = SVGImageIO.read(file, size);
            } else {
                image = ImageIO.read(file);
                
                // ImageIO.read returns null when no registered reader understands the file; that
                // case returns without caching.
                if (image == null) 
                    return null;
                
                if (image.getWidth() != size)
                    image = IconFactory.getRescaledImage(image, size);
            }
            iconCache.put(cacheKey, image);
            return image;
        } catch (Exception ex) {
            log.error("Exception on reading script icon: ", ex);
            return null;
        } finally {
            // Only the ico branch opens a stream, so fis stays null and nothing is closed for svg
            // or other formats.
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException ex) {
                    log.debug("can't close input stream", ex);
                }
        }
    }

    /**
     * Expects "tab,position,group" entries separated by ';'; the length check wants at least five
     * characters, as in "a,1,b". For "t,2,g1;t,3,g2" two bands are created in tab t at positions 2
     * and 3. A bad entry (missing field or non-integer position) ends the whole loop in the catch,
     * and bands added before it are kept.
     */
    public void addExtraBands(String scriptName, String bandPositions) {
        log.debug("scriptName=" + scriptName + ", bandPositions=" + bandPositions);
        if (bandPositions != null && bandPositions.length() >= 5) {
            try {
                String[] bands = StringUtils.split(bandPositions, ";");
                for (String s : bands) {
                    log.debug("s=[" + s + "]");
                    String[] data = StringUtils.split(s, ",");
                    String tabName = data[0];
                    int position = Integer.parseInt(data[1]);
                    String groupName = data[2];
                    
                    RibbonScriptBand band = new RibbonScriptBand(tabName, position, groupName);
                    // The group name doubles as the title; getExtraBands(tabId, position) drops
                    // bands with an empty title, so this is what makes the band show up.
                    band.setTitle(groupName);
                    addExtraBand(band);
                    log.debug("extraBand [" + groupName + "] at position " + position + " in " + tabName);
                }
            } catch (Exception ex) {
                log.info("Invalid ExtraBands in Script [" + scriptName + "] : [" + bandPositions + "]");
                log.debug("  exception was : ", ex);
            }
        }
    }

    /**
     * Expects "position,tab[,taskGroup]" entries separated by ';', at least three characters such
     * as "1,a"; the task group is optional and stays null when absent. As with bands, a malformed
     * entry aborts the remaining entries but keeps the tabs already added.
     */
    public void addExtraTabs(String scriptName, String tabPositions) {
        log.debug("scriptName=" + scriptName + ", tabPositions=" + tabPositions);
        if (tabPositions != null && tabPositions.length() >= 3) {
            try {
                String[] tabs = StringUtils.split(tabPositions, ";");
                
                for (String s : tabs) {
                    log.debug("s=[" + s + "]");
                    String[] data = StringUtils.split(s, ",");
               
                    int position = Integer.parseInt(data[0]);
                    String tabName = data[1];
                    String taskGroup = null;
                    if (data.length > 2) {
                        taskGroup = data[2];
                    }
                    
                    // Tabs are created through the scripting ribbon adapter rather than stored
                    // here directly; the returned tab only gets its title set.
                    RibbonScriptTab t = workspace.getScripting().getRibbonAdapter().addTab(position, taskGroup, tabName);
                    t.setTitle(tabName);
                    log.debug("extraTab [" + tabName + "] at position " + position);
                }
            } catch (Exception ex) {
                log.info("Invalid ExtraTabs in Script [" + scriptName + "] : [" + tabPositions + "]");
                log.debug("  exception was : ", ex);
            }
        }
    }
    
    /**
     * Collects the buttons with a position in the given tab and band, ordered by that position's
     * ordinal; ties keep registration order because ribbonButtons is a LinkedHashMap and List.sort
     * is stable.
     */
    public List<RibbonScriptButton> getScriptButtons(String tabId, String bandId) {
        log.debug("tabId=" + tabId + ", bandId=" + bandId);

        ArrayList<RibbonScriptButton> fcts = new ArrayList<>();
        Map<RibbonScriptButton, Integer> ordinalMap = new HashMap<>();
        for (RibbonScriptButton ribbonScriptButton : ribbonButtons.values()) {
            for (int i = 0; i < ribbonScriptButton.getPositions().size(); i++) {
                RibbonPosition position = ribbonScriptButton.getPositions().get(i);
                // A button placed twice in the same band is added twice, but ordinalMap keeps only
                // the last ordinal, so both copies sort by that value.
                if (position.getTabId().equals(tabId) && position.getBandId().equals(bandId)) {
                    fcts.add(ribbonScriptButton);
                    ordinalMap.put(ribbonScriptButton, position.getOrdinal());
                }
            }
        }
        fcts.sort((a, b) -> Integer.compare(ordinalMap.get(a), ordinalMap.get(b)));
        return fcts;
    }

    public int getScriptButtonCount() {
        return ribbonButtons.size();
    }

    /**
     * Returns the bands of one tab at one position, in insertion order. Bands with an empty title
     * are left out and warned about on every call; an unknown tab yields an empty list.
     */
    public List<RibbonScriptBand> getExtraBands(String tabId, int position) {
        HashMap<String, RibbonScriptBand> bands = ribbonBands.get(tabId);
        if (bands != null) {
            return bands.values().stream()
                    .filter(b -> b.getPos() == position)
                    .filter(b -> {
                        boolean hasTitle = StringUtils.isNotEmpty(b.getTitle());
                        if (!hasTitle) {
                            log.warn("ignored Group ["+b.getId()+"] in Task ["+tabId+"], title is empty");
                        }
                        return hasTitle;
                    })
                    .toList();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Unlike the filtered overload, this returns every band of every tab, including untitled ones,
     * as an unmodifiable list.
     */
    public List<RibbonScriptBand> getExtraBands() {
        return ribbonBands.values().stream()
                .map(HashMap::values)
                .flatMap(Collection::stream)
                .toList();
    }

    /**
     * With fctNr -1 a number is chosen: first the one already recorded for this button id,
     * otherwise the next free generated number. Any other fctNr is used as given.
     */
    public RibbonScriptButton addButton(String tabId, String bandId, String buttonId, int fctNr) {
        if (fctNr == -1) {
            if (reassignFctIds.containsKey(buttonId)) {
                fctNr = reassignFctIds.get(buttonId);
            }
            else {
                // Locking fctIdMap makes the probe-and-pick of lastUsedFct atomic between callers;
                // lastUsedFct is incremented as it is picked, so a generated number is never handed
                // out twice, even after clear().
                synchronized (fctIdMap) {
                    // Skips numbers already taken, including explicitly numbered buttons: with
                    // 9000 and 9001 in use and lastUsedFct at 9000, the loop stops at 9002, which
                    // is returned, and lastUsedFct becomes 9003.
                    while (fctIdMap.containsKey(lastUsedFct)) {
                        lastUsedFct++;
                    }

                    fctNr = lastUsedFct++;
                }
                reassignFctIds.put(buttonId, fctNr);
            }
        }

        RibbonScriptButton button = new RibbonScriptButton(tabId, bandId, buttonId, fctNr);
        // A second button with the same id replaces the first in ribbonButtons and is only warned
        // about.
        RibbonScriptButton old = ribbonButtons.put(button.getId(), button);
        if (old != null) {
            log.warn("Duplicate usage of ScriptButton Id \"" + button.getId() + "\"");
        }
        // An explicit fctNr equal to an existing one replaces that entry, so lookups by number
        // return the newest button.
        fctIdMap.put(button.getFctNr(), button);
        return button;
    }
    
    /**
     * Only positive numbers are looked up; 0, -1 and other negatives give null without touching
     * the map.
     */
    public String getButtonId(int fctNr) {
        if (fctNr > 0) {
            RibbonScriptButton button = fctIdMap.get(fctNr);
            return button != null ? button.getId() : null;
        }
        return null;
    }

    /**
     * -1 for a null or unknown id matches the sentinel addButton treats as "generate a number".
     */
    public int getFctNr(String buttonId) {
        if (buttonId != null && ribbonButtons.get(buttonId) != null) {
            return ribbonButtons.get(buttonId).getFctNr();
        }
        return -1;
    }

    public RibbonScriptButton getButton(String buttonId) {
        return ribbonButtons.get(buttonId);
    }

    /**
     * Returns an unmodifiable snapshot in registration order; later additions are not reflected.
     */
    public List<RibbonScriptButton> getButtons() {
        return ribbonButtons.values().stream().toList();
    }
    
    public RibbonScriptButton getButton(int fctNr) {
        return fctIdMap.get(fctNr);
    }
    
    public void addExtraBand(RibbonScriptBand band) {
        // Inner maps are LinkedHashMaps, so bands keep insertion order per tab; because they are
        // not thread-safe themselves, writes lock the inner map.
        HashMap<String, RibbonScriptBand> tabBands = ribbonBands.computeIfAbsent(band.getTabId(), k -> new LinkedHashMap<>());
        synchronized (tabBands) {
            // Putting an existing id replaces the band but keeps its original slot in the
            // LinkedHashMap order.
            if (tabBands.containsKey(band.getId())) {
                log.warn("Duplicate usage of ScriptBand Id \"" + band.getId() + "\"");
            }
            tabBands.put(band.getId(), band);
        }
    }

    /**
     * Returns null both for an unknown tab and for an unknown band within a known tab.
     */
    public RibbonScriptBand getExtraBand(String tabId, String bandId) {
        if (! ribbonBands.containsKey(tabId)) {
            return null;
        }
        
        return ribbonBands.get(tabId).get(bandId);
    }

    /**
     * A duplicate tab id replaces the earlier tab and is only warned about.
     */
    public void addExtraTab(RibbonScriptTab tab) {
        RibbonScriptTab old = ribbonTabs.put(tab.getId(), tab);
        if (old != null) {
            log.warn("Duplicate usage of ScriptTab Id \"" + tab.getId() + "\"");
        }
    }

    public RibbonScriptTab getExtraTab(String tabId) {
        return ribbonTabs.get(tabId);
    }
    
    /**
     * Same rule as getExtraBands: only tabs at this position with a non-empty title, warning for
     * each untitled one; the order follows the ConcurrentHashMap and is not defined.
     */
    public List<RibbonScriptTab> getExtraTasks(int position) {
        return ribbonTabs.values().stream()
                .filter(t -> t.getPos() == position)
                .filter(t -> {
                    boolean hasTitle = StringUtils.isNotEmpty(t.getTitle());
                    if (!hasTitle) {
                        log.warn("ignored Task ["+t.getId()+"], title is empty");
                    }
                    return hasTitle;
                })
                .toList();
    }
    
    public List<RibbonScriptTab> getExtraTasks() {
        return ribbonTabs.values().stream().toList();
    }

    /**
     * Value pair of two strings; two instances are equal when both name and position match.
     */
    class RibbonBandData {
        private String position;
        private String name;
    
        public RibbonBandData(String position, String name) {
            this.position = position;
            this.name = name;
        }
    
        public String getPosition() {
            return position;
        }
    
        public String getName() {
            return name;
        }
    
        public boolean equals(Object obj) {
            if (obj instanceof RibbonBandData) {
                RibbonBandData other = (RibbonBandData) obj;
                if (other.getName().equals(name) && other.getPosition().equals(position)) {
                    return true;
                }
            }
            
            return false;
        }
    }
    
    /**
     * Equality uses name and position only, so two entries differing only in task group count as
     * equal.
     */
    public class RibbonTabData {
        private int position;
        private String name;
        private String taskGroup = null;

        public RibbonTabData(int position, String name, String taskGroup) {
            this.position = position;
            this.name = name;
            this.taskGroup = taskGroup;
        }
    
        public int getPosition() {
            return this.position;
        }

        public String getName() {
            return this.name;
        }

        public String getTaskGroup() {
            return this.taskGroup;
        }

        public boolean equals(Object obj) {
            if (obj instanceof RibbonTabData) {
                RibbonTabData other = (RibbonTabData)obj;
            
                if (other.getName().equals(this.name) &&
                    other.getPosition() == this.position) {
                    return true;
                }
            }
            
            return false;
        }
    }

    /**
     * Only records the number for isButtonListed; it creates no RibbonScriptButton and adds
     * nothing to fctIdMap.
     */
    public void addButton(int fctNr) {
        log.debug("add button " + (fctNr - 9000));
        scriptButtons.add(fctNr);
    }
    
    /**
     * A manual rule is applied to the ribbon once, right here, and enableScriptButtons later skips
     * it, so its state changes only when the script sets a new rule.
     */
    public void setActivationRule(ScriptButtonActivationRule rule) {
        scriptButtonEnabled.put(rule.getFctNr(), rule);
        
        if (rule.isManual()) {
            workspace.getRibbon().getManager().setFunctionEnabled(rule.getFctNr(), rule.isEnabled());
        }
    }

    /**
     * Priority: an explicit rule wins; otherwise the registered button decides from the elements
     * of the workspace's last selection; numbers known to neither give false.
     */
    public boolean isEnabled(int fctNr) {
        ScriptButtonActivationRule rule = scriptButtonEnabled.get(fctNr);
        if (rule != null) {
            return rule.isEnabled();
        }

        if (fctIdMap.containsKey(fctNr)) {
            List<IndexedElement> items = ScriptUtils.getSelectedElements(workspace, workspace.getLastSelectionInfo(), workspace);
            return fctIdMap.get(fctNr).isEnabled(items);
        }

        return false;
    }
    
    /**
     * Runs in four steps: apply non-manual rules, compute the selected elements if needed, update
     * the visibility of extra tabs, then enable buttons that have no rule. The ribbon manager and
     * the process menu receive the same value for each function number.
     */
    public void enableScriptButtons(SelectionInfo selectionInfo, SelectionData selectionData, FunctionManager functionManager) {
        long start = System.currentTimeMillis();

        RibbonManager ribbonManager = workspace.getRibbon().getManager();

        for (ScriptButtonActivationRule rule : scriptButtonEnabled.values()) {
            if (rule.isManual()) {
                // enabling/disabling is done by script
                // - once (at the time of definition)
                continue;
            }
            
            // Non-manual rules are evaluated from the selection info and function manager, not
            // from the element list used for plain buttons.
            boolean isEnabled = rule.isEnabled(selectionInfo, functionManager);
            
            ribbonManager.setFunctionEnabled(rule.getFctNr(), isEnabled);
            workspace.getProcessMenu().setFunctionEnabled(rule.getFctNr(), isEnabled);
        }
        
        // Buttons without any rule; only these are decided by their own isEnabled(items) further
        // down.
        HashSet<Integer> notOverridden = new HashSet<Integer>(fctIdMap.keySet());
        notOverridden.removeAll(scriptButtonEnabled.keySet());

        List<IndexedElement> items;
        // Fetching the selected elements is skipped when neither rule-less buttons nor extra tabs
        // need them, and an empty list is used instead.
        if (notOverridden.size() > 0 || ribbonTabs.isEmpty() == false) {
            items = ScriptUtils.getSelectedElements(workspace, selectionInfo, selectionData);
        } else {
            items = Collections.emptyList();
        }

        RibbonPane ribbon = workspace.getRibbon().getRibbon();
        ribbonTabs.values().forEach(extraTab -> {
            boolean visible = extraTab.isVisible(items);
            // An extra tab is matched to a ribbon tab whose name equals the extra tab's id; extra
            // tabs not present on the ribbon are skipped.
            RibbonTab task = ribbon.getTabs().stream().filter(t -> StringUtils.equals(t.getName(), extraTab.getId())).findFirst().orElseGet(() -> null);
            if (task != null) {
                boolean wasVisible = task.isVisible();
                // Visibility is changed only on a real change, and only a tab that has just become
                // visible is made the active tab; hiding a tab leaves the active tab alone.
                if (wasVisible != visible) {
                    task.setVisible(visible);
                    if (task.isVisible()) {
                        ribbon.setActiveTab(task);
                    }
                }
            }
        });

        // Called after all extra-tab visibility changes so the task-group update sees the final
        // state.
        workspace.getRibbon().updateVisibleExtraTaskGroup();

        for (Integer fctNr : notOverridden) {
            RibbonScriptButton button = fctIdMap.get(fctNr);
            if (button != null) {
                boolean isEnabled = button.isEnabled(items);
                ribbonManager.setFunctionEnabled(fctNr, isEnabled);
                workspace.getProcessMenu().setFunctionEnabled(fctNr, isEnabled);
            }
        }
        
        timelog.debug(System.currentTimeMillis() - start + " ms overall");
    }

    public ArrayList<RibbonScriptButton> getTiles() {
        ArrayList<RibbonScriptButton> tiles = new ArrayList<RibbonScriptButton>(); 
        for (RibbonScriptButton button : ribbonButtons.values()) {
            if (button.isTile()) {
                tiles.add(button);
            }
        }
        
        // Tiles are ordered by the ordinal of their first position, so every tile must have at
        // least one position or get(0) throws.
        tiles.sort((a, b) -> Integer.compare(a.getPositions().get(0).getOrdinal(), b.getPositions().get(0).getOrdinal()));
        
        return tiles;
    }
    
    /**
     * Lists the ids of the currently visible ribbon tabs that are registered extra tabs, as
     * "[a,b]", or "[]" when none are visible.
     */
    public String getVisibleTabs() {
        return workspace.getRibbon().getRibbon().getVisibleTabs().stream()
            .filter(ribbonTab -> ribbonTabs.keySet().contains(ribbonTab.getName()))
            .map(ribbonTab -> ribbonTab.getName())
            .collect(Collectors.joining(",", "[", "]"));
    }
}
