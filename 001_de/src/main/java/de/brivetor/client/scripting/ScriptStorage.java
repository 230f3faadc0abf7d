/*
 * Holds the loaded scripts, the script files indexed by folder and name, and the language resource
 * files used for script texts. Language files are registered through addLanguageFile, which keeps
 * only those whose suffix matches a candidate from the default locale. getText then builds, on
 * first use, a parent chain of resource bundles for a folder and resource name, and caches it. The
 * cached locale candidates, bundles and file maps stay until clear() resets them.
 */
package de.brivetor.client.scripting;

import de.brivetor.client.ioutil.UnicodeReader;
import de.brivetor.client.scripting.internal.ScriptingResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptStorage {

  private static Log log = LogFactory.getLog(ScriptStorage.class);

  /**
   * Changed through the synchronized add/remove methods, while getScripts hands out this same list
   * instance, not a copy.
   */
  private ArrayList<ScriptData> scripts = new ArrayList<>();

  /**
   * Keyed by "folder:resourceName"; each inner map goes from an upper-case language code to its
   * file, with "" for the file without a language suffix.
   */
  private ConcurrentHashMap<String, Map<String, File>> languageFiles = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, ResourceBundle> languageBundles = new ConcurrentHashMap<>();

  private static class ScriptFolder extends ConcurrentHashMap<String, File> {
    private static final long serialVersionUID = 1209848848717724014L;
  }

  /**
   * Maps a folder name to its scripts, each keyed by script name.
   */
  private ConcurrentHashMap<String, ScriptFolder> scriptFolders = new ConcurrentHashMap<>();

  private ArrayList<String> languageCandidates;

  /**
   * Relevante Informationen für ein Skript werden hier gespeichert.
   *
   * @param scriptData neues Skript.
   */
  public synchronized void addScript(ScriptData scriptData) {
    log.debug("called");
    if (scriptData == null) {
      log.warn("error reading script file.");
    } else {
      scripts.add(scriptData);
    }
  }

  public synchronized void removeScript(ScriptData scriptData) {
    scripts.remove(scriptData);
  }

  public void addFile(String folder, String scriptName, File scriptFile) {
    log.debug("folder=" + folder + ", scriptName=" + scriptName + ", scriptFile=" + scriptFile);
    if (!scriptFolders.containsKey(folder)) {
      // putIfAbsent keeps an existing folder map if another thread added one after the containsKey
      // check, so get below finds a map either way.
      scriptFolders.putIfAbsent(folder, new ScriptFolder());
    }
    scriptFolders.get(folder).put(scriptName, scriptFile);
  }

  public File getFile(String folder, String scriptName) {
    log.debug("folder=" + folder + ", scriptName=" + scriptName);

    ScriptFolder folderContent = scriptFolders.get(folder);
    if (folderContent != null) {
      return folderContent.get(scriptName);
    }
    return null;
  }

  public ArrayList<ScriptData> getScripts() {
    log.debug("called");
    return scripts;
  }

  public void clear() {
    log.debug("called");
    scripts.clear();
    scriptFolders.clear();
    languageBundles.clear();
    languageFiles.clear();
    languageCandidates = null;
  }

  public String getText(String folder, String ressourceName, String textID) {
    log.debug("ressourceName=" + ressourceName + ", textID=" + textID);
    ResourceBundle bundle = getBundle(folder, ressourceName);
    if (bundle != null) {
      try {
        return bundle.getString(textID);
      } catch (MissingResourceException exc) {
        // Get an entry in a resource file does not work.
        // We return the textId as fall-back
        return textID;
      }
    } else {
      // No resource bundle available for this resource
      // We return the textId as fall-back
      return textID;
    }
  }

  public void addLanguageFile(String folder, String resourceShortname, File ressourceFile) {

    // resourceShortname is expected to start with this five-character prefix; it is cut off
    // without being checked.
    final int resourcePrefixLength = "text_".length();

    ArrayList<String> languageCandidates = getLanguageCandidates();
    for (int i = 0; i < languageCandidates.size(); i++) {
      String lang = languageCandidates.get(i);
      // Candidates run from most to least specific, and the first matching suffix wins. With
      // locale de_DE, "text_messages_de" fails "_de_DE" and "_de-DE", then matches "_de", giving
      // langCode "DE" and resourceName "messages". The empty candidate matches every name.
      if (!StringUtils.endsWithIgnoreCase(resourceShortname, lang.isEmpty() ? lang : "_" + lang)) {
        continue;
      }

      String langCode = lang.toUpperCase(Locale.US);
      String resourceName = resourceShortname.substring(resourcePrefixLength,
          resourceShortname.length() - (langCode.length() > 0 ? langCode.length() + 1 : 0));
      // Reached only through the empty candidate. A name such as "text_messages_fr", where the
      // last underscore is three characters from the end, is taken as a two-letter language that
      // no candidate matched, and it is dropped. "text_messages" passes and is stored under "".
      if (langCode.length() == 0 && resourceShortname.lastIndexOf('_') == resourceShortname.length() - 3) {
        log.debug("folder=" + folder + ", resourceName=" + resourceShortname + ", skip: unneeded language detected");
        break;
      }

      log.debug("folder=" + folder + ", resourceName=" + resourceName + ", langCode=" + langCode);

      Map<String, File> bundle = languageFiles.computeIfAbsent(folder + ":" + resourceName, k -> new HashMap<>());
      bundle.put(langCode.toUpperCase(Locale.US), ressourceFile);
      break;
    }
  }

  private ArrayList<String> getLanguageCandidates() {
    if (languageCandidates == null) {
      // The default locale is read once; later locale changes take effect only after clear()
      // resets the cache.
      Locale locale = Locale.getDefault();
      ArrayList<String> candidates = new ArrayList<>();
      if (!StringUtils.isEmpty(locale.getScript())) {
        // try to use more specific language script
        if (!StringUtils.isEmpty(locale.getCountry())) {
          candidates.add(locale.getLanguage() + "_" + locale.getCountry() + "_" + locale.getScript());
        } else {
          candidates.add(locale.getLanguage() + "_" + locale.getScript());
        }
      }
      if (!StringUtils.isEmpty(locale.getCountry())) {
        candidates.add(locale.getLanguage() + "_" + locale.getCountry());
        // accepted as alternative:
        candidates.add(locale.getLanguage() + "-" + locale.getCountry());
      }
      candidates.add(locale.getLanguage());
      if (!locale.getLanguage().equalsIgnoreCase("en")) {
        candidates.add("en");
      }
      // The empty candidate stands for the file without a language suffix and always comes last.
      candidates.add("");
      languageCandidates = candidates;
    }
    return languageCandidates;
  }

  private ResourceBundle getBundle(String folder, String resourceName) {
    // If the lambda returns null, computeIfAbsent stores nothing, so a missing resource is looked
    // up again on each call.
    return languageBundles.computeIfAbsent(folder + ":" + resourceName, key -> {
      Map<String, File> files = languageFiles.getOrDefault(key, Collections.emptyMap());
      if (files.isEmpty()) {
        return null;
      }
      ScriptingResourceBundle base = null;
      ScriptingResourceBundle last = null;
      ArrayList<String> candidates = getLanguageCandidates();
      // Candidates are upper-cased to match the keys stored by addLanguageFile. With files for
      // "DE" and "", the DE bundle becomes the base and the "" bundle becomes its parent, so keys
      // missing in DE are looked up in "".
      for (int i = 0; i < candidates.size(); i++) {
        String candidate = candidates.get(i).toUpperCase(Locale.US);
        if (files.containsKey(candidate)) {
          log.debug(resourceName + " lang=" + candidate);
          ScriptingResourceBundle bundle = getBundle(files.get(candidate));
          // A file that could not be read returns null and is left out of the chain, without
          // breaking the chain between the bundles on either side of it.
          if (bundle != null) {
            if (base == null) {
              base = bundle;
            }
            if (last != null) {
              last.setParent(bundle);
            }
            last = bundle;
          }
        }
      }
      return base;
    });
  }

  private ScriptingResourceBundle getBundle(File file) {
    try (FileInputStream fileInputStream = new FileInputStream(file);
        UnicodeReader unicodeReader = new UnicodeReader(fileInputStream, null);
        BufferedReader buffReader = new BufferedReader(unicodeReader)) {
      return new ScriptingResourceBundle(buffReader);
    } catch (Exception exc) {
      log.warn("Exception while reading the file content: ", exc);
    }
    return null;
  }

}
