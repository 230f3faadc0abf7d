/*
 * Keeps an in-memory map from function number to a two-string shortcut (key code, modifiers),
 * built from default accelerator resources and then overridden by entries stored in the options.
 * load() clears the map, fills defaults for every function that
 * FunctionListConfigurationHelper.getFctsVector offers, then reads numbered option keys until one
 * is not valid. store() writes the map back under consecutive indexes followed by an end mark. The
 * workspace sits in a static field that every constructor sets, and it is used to resolve script
 * buttons in both directions. getAdditionalFunctionShortcut turns a stored pair into a KeyStroke,
 * and getUsingFunction scans the map to find the function that owns a given stroke.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.function.Fct;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptButtonManager;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShortcutObserverModel
{
  private final static Log log = LogFactory.getLog(FctShortcutObserverModel.class);

  /**
   * Static, so constructing a second model replaces the workspace seen by every instance.
   */
  private static Workspace workspace = null;

  private ResourceBundle fctAccelerText = ResourceBundle.getBundle("de.brivetor.client.resources.FctAccelerators");

  /**
   * Values are {keyCode, modifiers} as decimal strings, and two empty strings mean no shortcut;
   * sorting by function number makes store() write entries in ascending order.
   */
  private SortedMap<Integer, String[]> fctShortcutMap = new TreeMap<Integer, String[]>();

  /**
   * Filled by readDefaultShortcuts; a function whose accelerator could not be read maps to null.
   */
  private HashMap<Integer, KeyStroke> defaultShortcuts = new HashMap<Integer, KeyStroke>();

  private Options localOptions;

  /**
   * A stored option value has the form "function#keyCode#modifiers", split on '#' into these three
   * positions.
   */
  private final int OPTION_PARTS_COUNT = 3;

  private final int FCT_ID_OPTIONS_POSITION = 0;

  private final int FCT_KEYCODE_OPTIONS_POSITION = 1;

  private final int FCT_MODIFIERS_OPTIONS_POSITION = 2;

  public FctShortcutObserverModel(Options localOptions, Workspace workspace)
  {
    log.debug("called");
    FctShortcutObserverModel.workspace = workspace;
    this.localOptions = localOptions;

    // The map is filled here, so a new model is usable without a separate load call.
    load();
  }

  public void setFctShortcut(int fctId, String[] shortcutData)
  {
    log.debug("called");
    // Null or empty data is ignored, leaving any existing entry for fctId unchanged.
    if ((shortcutData == null) || (shortcutData.length == 0))
      return;
    
    fctShortcutMap.put(fctId, shortcutData);
  }

  /**
   * Scans in ascending function-number order and returns the first function whose stored pair
   * builds an equal KeyStroke, or -1 if none does; keyStroke must not be null because equals is
   * called on it.
   */
  public int getUsingFunction(KeyStroke keyStroke)
  {
    Set<Map.Entry<Integer, String[]>> entries = fctShortcutMap.entrySet();
    for (Map.Entry<Integer, String[]> entry : entries)
    {
      // Functions with an empty pair yield null here, which never equals a real stroke.
      KeyStroke entryKeyStroke = getAdditionalFunctionShortcut(entry.getKey());
      if (keyStroke.equals(entryKeyStroke))
        return entry.getKey();
    }

    return -1;
  }

  /**
   * <code>load</code><br>
   * load fct shortcut combinations<br>
   * first, load default settings<br>
   * then, load via options
   */
  public void load()
  {
    log.debug("called");
    load(localOptions);
  }

  /**
   * loads the default shortcuts, then the shortcuts stored in the given
   * options, which replace the defaults
   */
  public void load(Options source)
  {
    log.debug("called");
    loadDefaultSettings();
    
    // Reads EloJ.S.FctShortcutConfigModel0, 1, 2 … in order and stops at the first value
    // Options.isValid rejects.
    int i = 0;
    while (true)
    {
      String modelString = source.getString("EloJ.S.FctShortcutConfigModel" + i);
      if (!Options.isValid(modelString))
        break;
      
      String[] split = modelString.split("#");
      // The first part is a plain function number or "ScriptButton" plus a button id;
      // getFctNrBtnInt turns it into a number, or -1 when it cannot be resolved.
      String value = split[0];

      int fctId = getFctNrBtnInt(workspace, value);

      // "12#65#2" has three parts and sets function 12 to key code 65 with modifiers 2; "12##"
      // splits to just ["12"] because String.split drops trailing empty strings, so function 12
      // gets an empty shortcut that overrides its default; four or more parts are logged and
      // skipped, leaving the default.
      if (split.length < OPTION_PARTS_COUNT)
        addEmptyShortcut(fctId);
      else if (split.length > OPTION_PARTS_COUNT)
        log.warn("corrupted shortcut configuration: " + modelString);
      else
        addFctShortcut(split, fctId);

      i++;
    }
  }

  /**
   * Only positive function numbers are stored, so the -1 from an unresolved id is dropped here.
   */
  private void addFctShortcut(String[] split, int fctId)
  {
    String keyCode = split[FCT_KEYCODE_OPTIONS_POSITION];
    String keyModifier = split[FCT_MODIFIERS_OPTIONS_POSITION];

    String[] shortcutData = new String[]
    {
      keyCode, keyModifier
    };

    try
    {
      if (fctId > 0)
      {
        log.debug("shortcut for function " + fctId + " : " + keyCode + " " + keyModifier);
        // key is added several times -> delete first
        fctShortcutMap.remove(fctId);

        fctShortcutMap.put(fctId, shortcutData);
      }
    }
    catch (Exception ex)
    {
      log.warn("Could not load functionshortcut observer model: ", ex);
    }
  }

  private void loadDefaultSettings()
  {
    log.debug("called");
    // Clearing first removes functions that getFctsVector no longer offers when the model is
    // reloaded.
    fctShortcutMap.clear();

    readDefaultShortcuts();
    loadDefaultShortcuts();
  }

  /**
   * The empty pair makes getAdditionalFunctionShortcut report no shortcut; numbers of zero or
   * below are ignored.
   */
  public void addEmptyShortcut(int fctId)
  {
    if (fctId > 0)
    {
      String[] shortcutData = new String[]
      {
        "", ""
      };
      fctShortcutMap.put(fctId, shortcutData);
    }
  }

  /**
   * Relies on readDefaultShortcuts having run first; every valid shortcut function gets either its
   * default stroke as decimal strings or an empty pair.
   */
  public void loadDefaultShortcuts()
  {
    log.debug("called");
    Vector<Integer> fctIds = FunctionListConfigurationHelper.getFctsVector(workspace);

    for (int fctId : fctIds)
    {
      if (Fct.isValidShortcutFctNo(fctId))
      {
        String[] shortcutData = new String[]
        {
          "", ""            // empty ref
        };

        try
        {
          KeyStroke keyStroke = defaultShortcuts.get(fctId);

          if (keyStroke != null)
          {
            // For the accelerator string "ctrl S" this stores key code 83 with the stroke's
            // modifier value.
            shortcutData[0] = Integer.toString(keyStroke.getKeyCode());
            shortcutData[1] = Integer.toString(keyStroke.getModifiers());
            fctShortcutMap.put(fctId, shortcutData);
          }
          else
          {
            String[] emptyShortcut = new String[]
            {
              "", ""
            };
            fctShortcutMap.put(fctId, emptyShortcut);
          }

        }
        catch (Exception e)
        {
          // Any failure still leaves an empty pair, so each valid function has an entry.
          handleLoadDefaultShortcutExc(fctId);
        }
      }
    }
  }

  private void handleLoadDefaultShortcutExc(int fctId)
  {
    log.debug("Shortcut not found for function " + fctId);

    String[] emptyShortcut = new String[]
    {
      "", ""
    };
    fctShortcutMap.put(fctId, emptyShortcut);
  }

  /**
   * Looks up "<function name>.accelerator" in the FctAccelerators bundle and parses it with
   * KeyStroke.getKeyStroke(String); a missing key throws MissingResourceException, which is caught
   * and recorded as null, and an unparseable string also gives null.
   */
  public void readDefaultShortcuts()
  {
    log.debug("called");
    defaultShortcuts.clear();

    Vector<Integer> fctIds = FunctionListConfigurationHelper.getFctsVector(workspace);

    for (int i = 0; i < fctIds.size(); i++)
    {
      int fctId = fctIds.get(i);

      if (Fct.isValidShortcutFctNo(fctId))
      {
        try
        {
          String fctName = Fct.string(fctIds.get(i)) + ".accelerator";
          String keyString = fctAccelerText.getString(fctName);
          KeyStroke keyStroke = KeyStroke.getKeyStroke(keyString);

          log.debug("Accelerator key found for function " + fctId + " : " + keyString);

          defaultShortcuts.put(fctId, keyStroke);

        }
        catch (Exception e)
        {
          defaultShortcuts.put(fctId, null);
        }

      }
    }
  }

  /**
   * Unlike readDefaultShortcuts, a missing resource key is not caught here, so
   * MissingResourceException reaches the caller.
   */
  public static KeyStroke createKeyStroke(int functionNo, ResourceBundle fctAcceleratorText)
  {
    log.debug("called");
    String keyCodeString = fctAcceleratorText.getString(Fct.string(functionNo) + ".accelerator");

    /* on OS X CTRL is COMMAND, which is displayed as META */
    if (EloLookAndFeel.isMacOSX())
    {
      if (keyCodeString != null)
      {
        // For example "ctrl S" becomes "meta S" before it is parsed.
        keyCodeString = keyCodeString.replace("ctrl", "meta");
        keyCodeString = keyCodeString.replace("control", "meta");
      }
    }
    return KeyStroke.getKeyStroke(keyCodeString);
  }

  /**
   * <code>store</code><br>
   * stores all the function shortcuts to the options<br>
   * <strong>problem:</strong> values that are not in the fct shortcut map
   * still remain in the local options<br>
   * <strong>solution:</strong> also store an "end mark" to signal, where the
   * valid options end
   */
  public void store()
  {
    log.debug("called");

    // store all as configuration
    Integer[] keys = fctShortcutMap.keySet().toArray(new Integer[0]);
    // Counts only the entries actually written, kept apart from i so skipped functions leave no
    // gap.
    int index = 0;
    for (int i = 0; i < keys.length; i++)
    {
      int fctId = keys[i];
      String keyCode = fctShortcutMap.get(fctId)[0];
      String keyModifier = fctShortcutMap.get(fctId)[1];

      String fct = getFctNrBtnString(workspace, fctId);
      if (fct == null)
      {
        log.debug("drop shortcut " + keyCode + "," + keyModifier);
        // A skipped entry uses no index, so the written indexes stay consecutive.
        continue;
      }
      String pair = fct + "#" + keyCode + "#" + keyModifier;
      localOptions.setString("EloJ.S.FctShortcutConfigModel" + index, pair);
      index++;
      // Written once per stored entry; if no entry is written it is not touched.
      localOptions.setString("QuickstartConfiguration", "");

    }
    // The end mark goes after the last written entry so load() stops there and ignores older
    // entries at higher indexes.
    setTerminationOption(index);
  }

  /**
   * For n map entries this returns "EloJ.S.FctShortcutConfigModel0" to n-1 followed by
   * "QuickstartConfiguration"; for example, 3 entries give four keys.
   */
  public String[] getOptKeys()
  {
    log.debug("called");
    Integer[] keys = fctShortcutMap.keySet().toArray(new Integer[0]);
    String[] optKeys = new String[keys.length+1];
    for (int i = 0; i < keys.length; i++)
    {
      optKeys[i] = "EloJ.S.FctShortcutConfigModel" + i;
    }
    optKeys[keys.length] = "QuickstartConfiguration";

    return optKeys;
  }

  /**
   * sets the termination option for the "holes" in the option values<br>
   * consider moving to a needed prior index to allow several runs in the same
   * dialog session
   * 
   * @param index int<br>
   *          the index of the next item in order of the stored functions<br>
   *          not necessarily the id of the next in order
   */
  private void setTerminationOption(int index)
  {
    log.debug("index=" + index);
    localOptions.setString("EloJ.S.FctShortcutConfigModel" + index, "¶END¶");
  }

  public void clear()
  {
    log.debug("called");
    fctShortcutMap.clear();
  }

  public Set<Integer> getFunctionIds()
  {
    log.debug("called");
    // Returns the map's live key view, so removing a key through it also removes that shortcut.
    return fctShortcutMap.keySet();
  }

  public SortedMap<Integer, String[]> getFctShortcutMap()
  {
    // Returns the map itself, so changes made by callers are what store() later writes.
    return fctShortcutMap;
  }

  /**
   * Unknown functions and empty pairs give null, and a single empty part counts as 0, so
   * {"65","2"} becomes KeyStroke.getKeyStroke(65, 2); text that is not a number throws
   * NumberFormatException.
   */
  public KeyStroke getAdditionalFunctionShortcut(int functionNr)
  {
    String[] shortcutData = fctShortcutMap.get(functionNr);

    if ((shortcutData != null) && (shortcutData.length >= 2))
    {
      if (shortcutData[0].equals("") && shortcutData[1].equals(""))
        return null;

      int keyCode = 0;
      int keyModifiers = 0;
      String keyCodeString = shortcutData[0];
      String keyModifiersString = shortcutData[1];

      if ((keyCodeString != null) && (!keyCodeString.equals("")))
        keyCode = Integer.valueOf(keyCodeString);

      if ((keyModifiersString != null) && (!keyModifiersString.equals("")))
        keyModifiers = Integer.valueOf(keyModifiersString);

      return KeyStroke.getKeyStroke(keyCode, keyModifiers);
    }
    return null;
  }

  /**
   * Inverse of getFctNrBtnInt: numbers 9000–9999 become "ScriptButton" plus the listed button id,
   * valid functions become their decimal number, and anything else gives null, which store()
   * skips.
   */
  public String getFctNrBtnString(Workspace workspace, Integer fctId)
  {
    if ((fctId >= 9000) && (fctId <= 9999))
    {
      ScriptButtonManager scm = workspace.getScripting().getScriptButtonManager();

      if (scm.isButtonListed(fctId))
      {
        if (scm.getButtonId(fctId) != null)
          return "ScriptButton" + scm.getButtonId(fctId);
      }
      log.debug("invalid ScriptButton for shortcut: " + fctId);
      return null;
    }

    // standard case
    if (Fct.isValidShortcutFctNo(fctId))
      return fctId.toString();

    log.debug("invalid function for shortcut: " + fctId);
    return null;
  }

  /**
   * "ScriptButton" plus an id is resolved through ScriptButtonManager.getFctNr, and other strings
   * are parsed as integers; -1 comes back when scripting is unavailable or the text is not a
   * number.
   */
  public static int getFctNrBtnInt(Workspace workspace, String buttonId)
  {
    if (buttonId.startsWith("ScriptButton"))
    {
      if ((workspace == null) || (workspace.getScripting() == null) || (workspace.getScripting().getScriptButtonManager() == null))
        return -1;

      ScriptButtonManager scm = workspace.getScripting().getScriptButtonManager();
      return scm.getFctNr(buttonId.replace("ScriptButton", ""));
    }

    try
    {
      return Integer.valueOf(buttonId);
    }
    catch (NumberFormatException ex)
    {
      log.debug(buttonId, ex);
      return -1;
    }
  }
}
