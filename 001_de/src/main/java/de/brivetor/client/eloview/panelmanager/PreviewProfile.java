/*
 * Holds one preview-panel layout: which content kinds sit in which slot of which root panel, where
 * the dividers sit as percentages, and which tab is selected in each slot holding several
 * contents. Built-in layouts are created from fixed guids by the createDefault factories, and
 * custom ones are created empty or copied. getOptionString turns a profile into one text record,
 * and loadProfile reads that record back from Options, keyed by the profile guid. Content
 * placement goes through addSlotContent, dividers through setDividerPos and tabs through
 * setSelectedTab, so every path applies the same rules. A changed flag records tab changes only.
 */
package de.brivetor.client.eloview.panelmanager;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.Options;
import de.brivetor.utils.GUID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PreviewProfile {
  private final static Log log = LogFactory.getLog(PreviewProfile.class);

  private final ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");

  // prototype profile used for rendering
  public static PreviewProfile renderPrototype = new PreviewProfile();

  static {
    renderPrototype.setName("Prototype for Rendering");
  }

  public enum PreviewContent {
    /* do not store Empty content in profiles */
    Empty,

    /* deprecated: replaced by Formular when a profile is loaded */
    @Deprecated
    IndexPreview,

    DocumentPreview, Feed, Formular, Fulltext, WebApplication
  };

  public enum PreviewSlot {
    LeftColumn, UpperRow, MidLeftColumn, MidRightColumn, RightColumn
  };

  public enum PreviewDividers {
    LeftColumn, TopBottom, MiddleColumns, RightColumn
  };

  private String name = "";
  private boolean isTempProfile = false;
  private boolean isDeleted = false;
  private boolean isChanged = false;
  /**
   * Each content kind has at most one position, because it is the map key. Insertion order also
   * sets tab order inside a slot, which isVisible and the saved tab indexes depend on.
   */
  private LinkedHashMap<PreviewContent, ContentPosition> contentPositions = new LinkedHashMap<PreviewContent, ContentPosition>();
  /**
   * Keyed by root panel index; each inner map holds divider percentages that setDividerPos keeps
   * within 1..99.
   */
  private HashMap<Integer, PreviewProfile.PanelSplitters> dividerLocations = new HashMap<Integer, PreviewProfile.PanelSplitters>();
  /**
   * Selected tab index per slot position; a missing entry means tab 0.
   */
  private HashMap<ContentPosition, Integer> selectedTab = new HashMap<ContentPosition, Integer>();

  /**
   * Fixed ids of the built-in layouts, used by createDefault to build a layout and by getName to
   * pick a localized name when no name is stored.
   */
  public final static String GUID_CLASSIC = "(E10E1000-E100-E100-E100-E10E10E10E00)";
  public final static String GUID_COLLABORATION = "(E10E1000-E100-E100-E100-E10E10E10E01)";
  public final static String GUID_COMPLETE = "(E10E1000-E100-E100-E100-E10E10E10E02)";
  public final static String GUID_FORMULAR = "(E10E1000-E100-E100-E100-E10E10E10E03)";
  public final static String GUID_COMPLETEFEEDEXTRA = "(E10E1000-E100-E100-E100-E10E10E10E04)";
  public final static String GUID_CLIENTINFO_CONTENT = "(E10E1000-E100-E100-E100-E10E10E10E10)";
  public final static String GUID_CLIENTINFO_CONTENT_FEED = "(E10E1000-E100-E100-E100-E10E10E10E11)";
  public final static String GUID_CLIENTINFO_CONTENT_FORM = "(E10E1000-E100-E100-E100-E10E10E10E12)";
  public final static String GUID_CLIENTINFO_CONTENT_FORM_FEED = "(E10E1000-E100-E100-E100-E10E10E10E13)";
  public final static String GUID_CLIENTINFO_FORM = "(E10E1000-E100-E100-E100-E10E10E10E14)";
  public final static String GUID_CLIENTINFO_FORM_FEED = "(E10E1000-E100-E100-E100-E10E10E10E15)";

  /**
   * Custom profiles get a fresh id; the factories and loadProfile overwrite it.
   */
  private String guid = GUID.create();

  public PreviewProfile() {
  }

  /**
   * Contents are re-added in enum declaration order, not in the source's order, so tab order
   * within a slot follows the enum. Dividers and tabs go through the setters, which skip values
   * equal to their defaults. The changed flag is reset last because setSelectedTab sets it, and
   * name and guid are copied so the copy keeps the same identity.
   */
  public PreviewProfile(PreviewProfile profile) {
    for (PreviewContent type : PreviewProfile.PreviewContent.values()) {
      ContentPosition contentPos = profile.getContentLocation(type);
      if (contentPos != null) {
        addSlotContent(contentPos.rootPanel, contentPos.slot, type);
      }
    }
    for (Entry<Integer, PanelSplitters> rootMap : profile.dividerLocations
        .entrySet()) {
      for (Entry<PreviewDividers, Integer> divider : rootMap.getValue()
          .entrySet()) {
        setDividerPos(rootMap.getKey(), divider.getKey(), divider.getValue());
      }
    }
    for (Entry<ContentPosition, Integer> tabSelection : profile.selectedTab
        .entrySet()) {
      setSelectedTab(tabSelection.getKey().rootPanel,
          tabSelection.getKey().slot, tabSelection.getValue());
    }

    this.name = profile.name;
    this.guid = profile.guid;
    resetChangedFlag();
  }

  /**
   * With fillDefault the base layout is DocumentPreview in the middle-right column, Feed in the
   * right column, and the right divider at 75 percent. The other factories start from this layout.
   */
  private PreviewProfile(boolean fillDefault) {
    if (fillDefault) {
      addSlotContent(0, PreviewSlot.MidRightColumn,
          PreviewContent.DocumentPreview);
      addSlotContent(0, PreviewSlot.RightColumn, PreviewContent.Feed);
      setDividerPos(0, PreviewDividers.RightColumn, 75);
    }
  }

  public static PreviewProfile createDefaultCollaboration() {
    PreviewProfile profile = new PreviewProfile(true);
    profile.guid = GUID_COLLABORATION;
    return profile;
  }

  public static PreviewProfile createDefaultClassic() {
    PreviewProfile profile = new PreviewProfile(false);

    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.Formular);
    profile.addSlotContent(0, PreviewSlot.MidRightColumn,
        PreviewContent.DocumentPreview);
    // TopBottom
    profile.setDividerPos(0, PreviewDividers.TopBottom, 25);
    profile.guid = GUID_CLASSIC;
    return profile;
  }

  /**
   * The base constructor already put DocumentPreview in MidRightColumn, so re-adding it moves it
   * behind Formular. The tab order there becomes Formular then DocumentPreview, and Feed stays on
   * the right.
   */
  public static PreviewProfile createDefaultFormular() {
    PreviewProfile profile = new PreviewProfile(true);
    profile.addSlotContent(0, PreviewSlot.MidRightColumn,
        PreviewContent.Formular);
    profile.addSlotContent(0, PreviewSlot.MidRightColumn,
        PreviewContent.DocumentPreview);
    profile.guid = GUID_FORMULAR;
    return profile;
  }

  /**
   * All five contents become tabs of UpperRow, in the order they are added. Re-adding
   * DocumentPreview and Feed moves them out of the slots the base constructor gave them.
   */
  public static PreviewProfile createDefaultComplete() {
    PreviewProfile profile = new PreviewProfile(true);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.DocumentPreview);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.Formular);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.Fulltext);
    profile.addSlotContent(0, PreviewSlot.UpperRow, PreviewContent.Feed);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.WebApplication);

    profile.guid = GUID_COMPLETE;
    return profile;
  }

  /**
   * Like the complete layout, except Feed is placed last on its own in RightColumn, still with the
   * base right-divider position.
   */
  public static PreviewProfile createDefaultCompleteFeedExtra() {
    PreviewProfile profile = new PreviewProfile(true);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.DocumentPreview);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.Formular);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.Fulltext);
    profile.addSlotContent(0, PreviewSlot.UpperRow,
        PreviewContent.WebApplication);
    profile.addSlotContent(0, PreviewSlot.RightColumn, PreviewContent.Feed);

    profile.guid = GUID_COMPLETEFEEDEXTRA;
    return profile;
  }

  /**
   * Maps a built-in guid to a fresh layout and returns null for any other guid. The first five
   * cases delegate to their own factories and discard the profile made here. The client-info cases
   * build on it with fall-through, so a FEED variant first adds Feed on the right at 75 percent
   * and then runs its base case.
   */
  public static PreviewProfile createDefault(String guid) {
    PreviewProfile profile = new PreviewProfile(false);

    profile.guid = guid;
    switch (guid) {
    case GUID_CLASSIC:
      return createDefaultClassic();

    case GUID_COLLABORATION:
      return createDefaultCollaboration();

    case GUID_COMPLETE:
      return createDefaultComplete();

    case GUID_COMPLETEFEEDEXTRA:
      return createDefaultCompleteFeedExtra();

    case GUID_FORMULAR:
      return createDefaultFormular();

    // Form variants return inside the switch and skip the common tail below. Their middle-right
    // column holds only Formular and WebApplication.
    case GUID_CLIENTINFO_FORM_FEED:
      profile.addSlotContent(0, PreviewSlot.RightColumn, PreviewContent.Feed);
      profile.setDividerPos(0, PreviewDividers.RightColumn, 75);
      //$FALL-THROUGH$
    case GUID_CLIENTINFO_FORM:
      profile.addSlotContent(0, PreviewSlot.MidRightColumn,
          PreviewContent.Formular);
      profile.addSlotContent(0, PreviewSlot.MidRightColumn,
          PreviewContent.WebApplication);
      return profile;

    // Example: CONTENT_FORM_FEED gets Feed on the right, Formular in UpperRow at a 25 percent top
    // divider, and then the tail adds DocumentPreview and WebApplication to MidRightColumn.
    case GUID_CLIENTINFO_CONTENT_FORM_FEED:
      profile.addSlotContent(0, PreviewSlot.RightColumn, PreviewContent.Feed);
      profile.setDividerPos(0, PreviewDividers.RightColumn, 75);
      //$FALL-THROUGH$
    case GUID_CLIENTINFO_CONTENT_FORM:
      profile.addSlotContent(0, PreviewSlot.UpperRow,
          PreviewContent.Formular);
      profile.setDividerPos(0, PreviewDividers.TopBottom, 25);
      break;

    case GUID_CLIENTINFO_CONTENT_FEED:
      profile.addSlotContent(0, PreviewSlot.RightColumn, PreviewContent.Feed);
      profile.setDividerPos(0, PreviewDividers.RightColumn, 75);
      break;

    case GUID_CLIENTINFO_CONTENT:
      break;

    // Unknown guid: callers receive null rather than an empty profile.
    default:
      return null;
    }

    // all content profiles show the document preview and the web application
    profile.addSlotContent(0, PreviewSlot.MidRightColumn,
        PreviewContent.DocumentPreview);
    profile.addSlotContent(0, PreviewSlot.MidRightColumn,
        PreviewContent.WebApplication);
    return profile;
  }

  public boolean isTemporary() {
    return isTempProfile;
  }

  public void setTemporary(boolean temporary) {
    isTempProfile = temporary;
  }

  public boolean isDeleted() {
    return isDeleted;
  }

  public void setDeleted(boolean deleted) {
    isDeleted = deleted;
  }

  /**
   * Content shares a slot with others only as tabs, so it counts as visible only when its index in
   * the slot list equals the selected tab. Example: with [Formular, DocumentPreview] and tab 1
   * selected, only DocumentPreview is visible. A lone content is visible whenever it is placed.
   */
  public boolean isVisible(PreviewContent content) {
    boolean isUsed = contentPositions.containsKey(content);
    if (isUsed) {
      ContentPosition pos = contentPositions.get(content);
      ArrayList<PreviewContent> slotContent = getSlotContent(pos.rootPanel,
          pos.slot);
      if (slotContent.size() > 1) {
        int tabIdx = slotContent.indexOf(content);
        int selectedTab = getSelectedTab(pos.rootPanel, pos.slot);
        return tabIdx == selectedTab;
      }
    }
    return isUsed;
  }

  public boolean isActive(PreviewContent content) {
    return contentPositions.containsKey(content);
  }

  public boolean isSlotUsed(int root, PreviewProfile.PreviewSlot slot) {
    for (ContentPosition contentPosition : contentPositions.values()) {
      if (contentPosition.rootPanel == root && contentPosition.slot == slot) {
        return true;
      }
    }
    return false;
  }

  /**
   * Scans every position, so the result follows the map's insertion order; this list order is the
   * tab index order used by the selected tab.
   */
  public ArrayList<PreviewContent> getSlotContent(int root,
      PreviewProfile.PreviewSlot slot) {
    ArrayList<PreviewContent> content = new ArrayList<PreviewContent>();
    for (Entry<PreviewContent, ContentPosition> contentPosition : contentPositions
        .entrySet()) {
      if (contentPosition.getValue().rootPanel == root
          && contentPosition.getValue().slot == slot) {
        content.add(contentPosition.getKey());
      }
    }
    return content;
  }

  /**
   * Slot-to-contents grouping returned by getPanelContent; inner, non-static class.
   */
  class PanelContent extends HashMap<PreviewSlot, ArrayList<PreviewContent>> {
    private static final long serialVersionUID = 835468003279999795L;
  }

  /**
   * Groups one root panel's contents by slot in a single pass; slots with no content have no key.
   */
  public PanelContent getPanelContent(int root) {
    PanelContent content = new PanelContent();
    for (Entry<PreviewContent, ContentPosition> contentPosition : contentPositions
        .entrySet()) {
      if (contentPosition.getValue().rootPanel == root) {
        PreviewSlot slot = contentPosition.getValue().slot;
        if (!content.containsKey(slot)) {
          content.put(slot, new ArrayList<PreviewContent>());
        }
        content.get(slot).add(contentPosition.getKey());
      }
    }
    return content;
  }

  public ContentPosition getContentLocation(
      PreviewProfile.PreviewContent type) {
    return contentPositions.get(type);
  }

  /**
   * Empty or null clears every content in the given slot. Any other content is removed wherever it
   * sits, and root and slot are then ignored.
   */
  public void removeSlotContent(int root, PreviewSlot slot,
      PreviewContent content) {
    if (content == PreviewContent.Empty || content == null) {
      Iterator<Entry<PreviewContent, ContentPosition>> iterator = contentPositions
          .entrySet().iterator();
      while (iterator.hasNext()) {
        Entry<PreviewContent, ContentPosition> contentPosition = iterator.next();
        if (contentPosition.getValue().rootPanel == root
            && contentPosition.getValue().slot == slot) {
          iterator.remove();
        }
      }
    } else {
      contentPositions.remove(content);
    }
  }

  /**
   * Removing before putting moves an existing content to the end of the insertion order and to the
   * new position, so the same content is never in two places. Empty and null are never stored.
   */
  public void addSlotContent(int root, PreviewSlot slot, PreviewContent content) {
    if (content == PreviewContent.Empty || content == null) {
      return;
    }

    contentPositions.remove(content);
    contentPositions.put(content, new ContentPosition(root, slot));
  }

  /**
   * Stored values outside 1..99 are ignored and the default of 50 is returned in their place.
   */
  public int getDividerPos(int root, PreviewDividers divider) {
    PanelSplitters splitters = dividerLocations.get(root);
    if (splitters != null && splitters.containsKey(divider)) {
      int splitterPos = splitters.get(divider);
      if (splitterPos > 0 && splitterPos < 100) {
        return splitters.get(divider);
      }
    }
    return 50;
  }

  /**
   * A pos of -1 removes the stored value so the default of 50 applies again. Other values are
   * stored only within 1..99 and only when they differ from the current effective value. Example:
   * with nothing stored, setting 50 stores nothing and returns false, and 0 or 100 are refused.
   * The return value reports whether anything was stored.
   */
  public boolean setDividerPos(int root, PreviewDividers divider, int pos) {
    if (!dividerLocations.containsKey(root)) {
      dividerLocations.put(root, new PanelSplitters());
    }

    if (pos == -1) {
      dividerLocations.get(root).remove(divider);
      return false;
    }
    if (pos >= 1 && pos <= 99 && getDividerPos(root, divider) != pos) {
      dividerLocations.get(root).put(divider, pos);
      return true;
    }
    return false;
  }

  /**
   * The lookup builds a new ContentPosition key, so it matches a stored entry only through
   * ContentPosition's equality.
   */
  public int getSelectedTab(int root, PreviewSlot slot) {
    Integer index = selectedTab.get(new ContentPosition(root,
        slot));
    if (index != null) {
      return index;
    }
    return 0;
  }

  /**
   * Returns false without marking a change when the index equals the effective one, which includes
   * 0 for an unset slot. The index is not checked against the number of tabs in the slot.
   */
  public boolean setSelectedTab(int root, PreviewSlot slot, int index) {
    if (getSelectedTab(root, slot) == index) {
      return false;
    }

    selectedTab.put(new ContentPosition(root, slot), index);
    isChanged |= true;

    return true;
  }

  public boolean isTabChanged() {
    return isChanged;
  }

  public void resetChangedFlag() {
    isChanged = false;
  }

  /**
   * Counts placed contents, not distinct slots: two tabs in one slot count as two.
   */
  public int usedSlots() {
    return contentPositions.size();
  }

  /**
   * A stored name always wins. Only an empty name on a built-in guid falls back to a localized
   * text. Any guid with the prefix but no matching case returns the stored name unchanged.
   */
  public String getName() {
    if (StringUtils.isEmpty(name) && guid != null && guid.startsWith("(E10")) {
      String textKey = null;
      switch (guid) {
      case GUID_CLASSIC:
        textKey = "DefaultProfileClassic";
        break;
      case GUID_COLLABORATION:
        textKey = "DefaultProfileCollaboration";
        break;
      case GUID_COMPLETE:
        textKey = "DefaultProfileComplete";
        break;
      case GUID_COMPLETEFEEDEXTRA:
        textKey = "DefaultProfileCompleteFeedExtra";
        break;
      case GUID_FORMULAR:
        textKey = "DefaultProfileFormular";
        break;
      case GUID_CLIENTINFO_CONTENT:
        textKey = "DefaultWebAppProfileContent";
        break;
      case GUID_CLIENTINFO_CONTENT_FORM:
        textKey = "DefaultWebAppProfileContentForm";
        break;
      case GUID_CLIENTINFO_FORM:
        textKey = "DefaultWebAppProfileForm";
        break;
      case GUID_CLIENTINFO_CONTENT_FEED:
        textKey = "DefaultWebAppProfileContentFeed";
        break;
      case GUID_CLIENTINFO_CONTENT_FORM_FEED:
        textKey = "DefaultWebAppProfileContentFormFeed";
        break;
      case GUID_CLIENTINFO_FORM_FEED:
        textKey = "DefaultWebAppProfileFormFeed";
        break;
      }
      if (textKey != null) {
        return commonText.getString(textKey);
      }
    }

    return name;
  }

  /**
   * The comparison uses getName, so when no name is stored, setting the localized default text
   * leaves the stored name empty.
   */
  public void setName(String name) {
    if (getName() == null || !getName().equals(name)) {
      this.name = name;
    }
  }

  /**
   * Live key view of the position map in insertion order, not a copy.
   */
  public Set<PreviewContent> getContentOrder() {
    return contentPositions.keySet();
  }

  public String toString() {
    return getName();
  }

  /**
   * Record layout: version¶name¶Type=position;...¶root,Divider=pos;...¶position=tab;...¶guid. A
   * deleted profile writes an empty string, which loadProfile reports as deleted. loadProfile
   * splits each position back as root,slot, so ContentPosition's text form must have that shape.
   */
  public String getOptionString() {
    if (isDeleted) {
      return "";
    }
    int version = 2;
    StringBuffer confString = new StringBuffer();
    confString.append(version).append("¶");
    confString.append(name).append("¶");
    for (Entry<PreviewContent, ContentPosition> mapping : contentPositions
        .entrySet()) {
      confString.append(mapping.getKey()).append("=")
          .append(mapping.getValue()).append(";");
    }
    confString.append("¶");
    for (Entry<Integer, PanelSplitters> mapping : dividerLocations.entrySet()) {
      int root = mapping.getKey();
      for (Entry<PreviewDividers, Integer> splitter : mapping.getValue()
          .entrySet()) {
        confString.append(root).append(",").append(splitter.getKey())
            .append("=").append(splitter.getValue()).append(";");
      }
    }
    confString.append("¶");
    for (Entry<ContentPosition, Integer> tabEntry : selectedTab.entrySet()) {
      ContentPosition pos = tabEntry.getKey();
      // Tab choices for slots with fewer than two contents carry no information and are left out.
      if (getSlotContent(pos.rootPanel, pos.slot).size() < 2) {
        continue;
      }

      confString.append(pos).append("=").append(tabEntry.getValue())
          .append(";");
    }
    confString.append("¶");
    confString.append(guid);

    return confString.toString();
  }

  public String getGuid() {
    return guid;
  }

  /**
   * Returns null when the option is absent, when it is empty (deleted), or when parsing throws. A
   * bad content type name only skips that entry, but a bad position, divider or tab entry rejects
   * the whole profile through the outer catch.
   */
  public static PreviewProfile loadProfile(String profileGuid, Options options) {
    String confString = options.getString("EloJ.S.EViewProfiles."
        + profileGuid);
    if (confString == null) {
      log.debug("can't find profile with guid \"" + profileGuid + "\"");
      return null;
    }
    if (confString.length() == 0) {
      log.debug("profile with guid \"" + profileGuid + "\" is deleted");
      return null;
    }

    try {
      PreviewProfile profile = new PreviewProfile(false);

      // A record without a second section makes sections[1] throw; the outer catch turns that into
      // null.
      String[] sections = confString.split("¶");
      if (sections[1].length() > 0) {
        profile.name = sections[1];
      }

      if (sections.length > 2 && sections[2].length() > 0) {

        PreviewContent type;
        int root;
        PreviewSlot slot;
        String positionString[];

        String[] contents = sections[2].split(";");
        for (String content : contents) {
          String[] entry = content.split("=");
          try {
            type = PreviewContent.valueOf(entry[0]);
            if (PreviewContent.IndexPreview.equals(type)) {
              log.debug("replacing IndexPreview with Formular");
              type = PreviewContent.Formular;
            }
          } catch (Exception e) {
            log.debug("invalid type: " + entry[0]);
            continue;
          }
          // Positions are root,slot; a non-numeric root or unknown slot name throws and is caught
          // below.
          positionString = entry[1].split(",");
          root = Integer.parseInt(positionString[0]);
          slot = PreviewSlot.valueOf(positionString[1]);
          profile.addSlotContent(root, slot, type);
        }
      }
      if (sections.length > 3 && sections[3].length() > 0) {

        int root;
        PreviewDividers divider;
        String[] positionString;

        String[] dividers = sections[3].split(";");
        for (String dividerEntry : dividers) {
          String[] entry = dividerEntry.split("=");
          positionString = entry[0].split(",");
          root = Integer.parseInt(positionString[0]);
          divider = PreviewDividers.valueOf(positionString[1]);
          int dividerPos = Integer.parseInt(entry[1]);
          // Loaded divider values pass through setDividerPos, so values outside 1..99 or equal to
          // 50 are not stored.
          profile.setDividerPos(root, divider, dividerPos);
        }
      }
      if (sections.length > 4 && sections[4].length() > 0) {
        int root;
        PreviewSlot slot;
        String[] positionString;

        String[] tabs = sections[4].split(";");
        for (String tabEntry : tabs) {
          String[] parts = tabEntry.split("=");
          positionString = parts[0].split(",");
          root = Integer.parseInt(positionString[0]);
          slot = PreviewSlot.valueOf(positionString[1]);
          int selectedIndex = Integer.parseInt(parts[1]);
          profile.setSelectedTab(root, slot, selectedIndex);
        }
        // Loading tabs went through setSelectedTab and set the changed flag, which is cleared
        // because a freshly loaded profile has no user change.
        profile.resetChangedFlag();
      }

      // Records with only five sections carry no guid field, so the name is used as the guid. An
      // empty sixth section keeps the freshly created guid.
      if (sections.length > 5) {
        if (sections[5].length() > 0) {
          profile.guid = sections[5];
        }
      } else {
        profile.guid = profile.name;
      }

      // check version to add new content in profiles
      if (sections[0].length() > 0) {
        int version = Integer.parseInt(sections[0]);
        if (version < 2
            && profile.guid.equals(GUID_COMPLETE)
            && !profile.isActive(PreviewContent.WebApplication)) {
          profile.addSlotContent(0, PreviewSlot.UpperRow,
              PreviewContent.WebApplication);
        }
      }

      return profile;
    } catch (Exception exc) {
      log.warn("Error parsing profile: [" + confString + "]", exc);
      return null;
    }
  }

  /**
   * Divider-to-percentage map for one root panel, keyed by its index in dividerLocations.
   */
  class PanelSplitters extends HashMap<PreviewDividers, Integer> {
    private static final long serialVersionUID = 8476096370908298585L;
  }

}
