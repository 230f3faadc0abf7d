/*
 * Keeps the mapping from file extension to preview class, with a per-extension after-button flag
 * and streaming flag, and persists it in the local Options. Entries go under numbered keys
 * "EloJ.S.PreviewMappingModel0", "EloJ.S.PreviewMappingModel1" and so on. Each entry holds the
 * extension, class name, after-button flag and streaming flag joined by colons. After the last
 * entry a termination value is written and higher keys are removed. load reads the numbered keys
 * upward until a value is invalid, and falls back to DefaultPreviews when nothing loads; lookups
 * for unmapped extensions return a plugin or default class.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.constants.DefaultPreviews;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.newoptiondialog.helper.OptionDialogModelsHelper;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Model that maps between file extensions and preview classes
 */
public class PreviewMappingModel {

  private Log log = LogFactory.getLog(PreviewMappingModel.class);

  /**
   * Only this map is synchronized. load and restoreDefaultPreviews may replace this field with the
   * map from DefaultPreviews.
   */
  private Map<String, Class<?>> previewMap = Collections.synchronizedMap(new TreeMap<String, Class<?>>());
  private SortedMap<String, Boolean> previewButtonMap = new TreeMap<String, Boolean>();
  private SortedMap<String, Boolean> streamingMap = new TreeMap<String, Boolean>();
  private final String SEPARATOR = ":";

  private Options localOptions;

  // @formatter:off
  private static final Class<?>[] previewClasses = { ImagePreview.class,
      TextPreview.class, PdfImagePreview.class, Mail_EML_Preview.class,
      Mail_MSG_Preview.class, BrowserPreview.class, OpenOfficePreview.class,
      MediaPlayerPreview.class, EloOfficePreview.class,
      EloZipPreview.class, EloDxlPreview.class, MacOsPreview.class, OCXPluginPreview.class,
      SwitchToPreviewDocumentPreview.class, JavaFXMediaPlayerPreview.class,
      CodePreview.class };
  
  // @formatter:on

  private static final Class<?>[] winOnly = new Class<?>[] { MediaPlayerPreview.class,
      EloOfficePreview.class };
  /**
   * Empty, so the 64-bit Windows loop in isAvailable rejects no class.
   */
  private static final Class<?>[] win32Only = new Class<?>[] {};
  private static final Class<?>[] macOnly = new Class<?>[] { MacOsPreview.class };

  /**
   * OpenOfficePreview, or any supertype of it, depends solely on OpenOfficePreview.isAvailable().
   * Otherwise a Mac-only class is rejected off macOS and a Windows-only class off Windows.
   * isAssignableFrom makes subclasses of listed classes count too; for example, EloOfficePreview
   * on Linux gives false.
   */
  public static boolean isAvailable(Class<?> previewClass) {

    if (previewClass.isAssignableFrom(OpenOfficePreview.class)) {
      return OpenOfficePreview.isAvailable();
    }

    if (!EloLookAndFeel.isMacOSX()) {
      for (Class<?> clazz : macOnly) {
        if (clazz.isAssignableFrom(previewClass)) {
          return false;
        }
      }
    }

    if (!EloLookAndFeel.isWindows()) {
      for (Class<?> clazz : winOnly) {
        if (clazz.isAssignableFrom(previewClass)) {
          return false;
        }
      }

    } else {
      // check OS architecture
      if (EloLookAndFeel.is64bit()) {
        for (Class<?> clazz : win32Only) {
          if (clazz.isAssignableFrom(previewClass)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  private Class<?> DEFAULT_PREVIEW_CLASS;
  private Class<?> PLUGIN_PREVIEW_CLASS;

  public PreviewMappingModel(Options localOptions) {
    Validate.notNull(localOptions, "localOptions must not be null");

    DEFAULT_PREVIEW_CLASS = BrowserPreview.class;
    PLUGIN_PREVIEW_CLASS = OCXPluginPreview.class;

    this.localOptions = localOptions;
    load();
    dump();

    DEFAULT_PREVIEW_CLASS = BrowserPreview.class;
  }

  /**
   * An empty extension is ignored. The key is trimmed and lowercased, so " PDF " becomes "pdf",
   * and all three maps get an entry; nothing is persisted until store runs.
   */
  public void setClassForFileExtension(String fileExtension, Class<?> previewClass,
      boolean afterButton, boolean streaming) {
    log.debug("fileExtension=" + fileExtension + ", afterButton=" + afterButton);

    if (fileExtension.length() == 0) {
      return;
    }

    final String ext = fileExtension.trim().toLowerCase(Locale.ENGLISH);
    previewMap.put(ext, previewClass);
    previewButtonMap.put(ext, afterButton);
    streamingMap.put(ext, streaming);

  }

  /**
   * Uses the key as given, without lowercasing; an extension with no entry counts as
   * streaming-enabled.
   */
  public boolean isStreamingEnabled(String fileExtension) {
    Boolean value = streamingMap.get(fileExtension);
    if (value == null) {
      return true;
    }

    return value;
  }

  /**
   * Example: "DOCX" is looked up as "docx". If it is unmapped, an existing local option
   * "EloJ.S.PluginPreview.docx" selects the plugin class; otherwise the default class is returned.
   */
  public Class<?> getClassForFileExtension(String fileExtension) {
    String fileExtensionLowercase = fileExtension.toLowerCase(Locale.ENGLISH);

    Class<?> previewClass = previewMap.get(fileExtensionLowercase);
    if (previewClass == null) {
      if (localOptions
          .hasEntry("EloJ.S.PluginPreview." + fileExtensionLowercase)) {
        return PLUGIN_PREVIEW_CLASS;
      } else {
        return DEFAULT_PREVIEW_CLASS;
      }
    }

    return previewClass;
  }

  public Class<?> getDefaultClass() {
    return DEFAULT_PREVIEW_CLASS;
  }

  /**
   * Exact key as given; a missing entry means true.
   */
  public boolean isAfterButtonForFileExtension(String fileExtension) {
    Boolean value = previewButtonMap.get(fileExtension);
    if (value == null) {
      return true;
    }

    return value;
  }

  public boolean isAfterButtonForLocalFallback() {
    return localOptions.getBoolean("EloJ.B.OfficeOnlinePreviewFallbackButton");
  }

  public Set<String> getFileExtensions() {
    return previewMap.keySet();
  }

  /**
   * ArrayUtils.add returns a new array, so the static list is not changed.
   */
  public Class<?>[] getPreviewClasses() {
    if (OfficeOnlinePreview.isAvailable(GlobalInfo.getCurrentWorkspace().getConnectionInfo())) {
      return ArrayUtils.add(previewClasses, OfficeOnlinePreview.class);
    }
    return previewClasses;
  }

  /**
   * Example: three extensions give "EloJ.S.PreviewMappingModel0" to "EloJ.S.PreviewMappingModel3"
   * plus the base key, five keys in all. The last numbered key is the termination slot.
   */
  public String[] getOptKeys() {
    final String[] keys = previewMap.keySet().toArray(new String[0]);
    final String[] optKeys = new String[keys.length + 2];

    for (int i = 0; i < keys.length + 1; i++) {
      optKeys[i] = "EloJ.S.PreviewMappingModel" + i;
    }

    optKeys[keys.length + 1] = "EloJ.S.PreviewMappingModel";
    return optKeys;

  }

  public void clear() {
    log.debug("called");

    // Only previewMap is emptied; button and streaming flags stay.
    previewMap.clear();
  }

  public void deleteOnePreview(String fileExtension) {
    log.debug("fileExtension=" + fileExtension);

    previewMap.remove(fileExtension);
  }

  /**
   * stores values properly for all fileExtensions
   */
  public void store() {
    log.debug("called");

    // Index i follows the key set's iteration order, so an entry's stored index can change when
    // extensions are added or removed. Example: "pdf" with PdfImagePreview, button true and
    // streaming false becomes "pdf:de.brivetor.client.eloview.preview.PdfImagePreview:true:false".
    // A missing button entry is written as "null", which load reads as false.
    final String[] keys = previewMap.keySet().toArray(new String[0]);

    for (int i = 0; i < keys.length; i++) {
      String fileExtension = keys[i];
      String classString = previewMap.get(fileExtension).getCanonicalName();
      Boolean afterButton = previewButtonMap.get(fileExtension);
      Boolean stream = isStreamingEnabled(fileExtension);

      // remove dots from key before saving

      String fileExtWithoutDots = OptionDialogModelsHelper.removeDotsAtStart(fileExtension);

      String pair = (fileExtWithoutDots + SEPARATOR + classString + SEPARATOR + afterButton
          + SEPARATOR + stream);

      localOptions.setString("EloJ.S.PreviewMappingModel" + i, pair);
    }

    // Writes the termination value right after the last entry and deletes stale higher keys from a
    // longer list.
    setTerminationOption(keys.length);

    localOptions.setString("EloJ.S.PreviewMappingModel", "");
    dump();
  }

  /**
   * stores only values of the changed fileExtension
   */
  public void store(String fileExtension, Class<?> newPreviewClass, boolean newAfterButton,
      boolean streaming) {

    log.debug("called");

    final String[] keys = previewMap.keySet().toArray(new String[0]);

    // store everything if an index has no matching stored entry yet
    for (int j = 0; j < keys.length; j++) {
      // If any index is missing or holds another extension, everything is written once first so the
      // per-entry update below has a full list.
      if (!localOptions.hasEntry("EloJ.S.PreviewMappingModel" + j)
          || !localOptions.getString("EloJ.S.PreviewMappingModel" + j)
              .startsWith(OptionDialogModelsHelper.removeDotsAtStart(keys[j]) + SEPARATOR)) {
        store();
        break;
      }
    }

    // Only the options entry at the matching index (exact key match) is rewritten; the in-memory
    // maps are not updated here. previewButtonMap must contain the extension, since its value is
    // unboxed.
    for (int i = 0; i < keys.length; i++) {

      if (fileExtension.equals(keys[i])) {
        if (!(previewMap.getClass().equals(newPreviewClass))
            || !((previewButtonMap.get(keys[i]).booleanValue()) == (newAfterButton))) {

          // remove dots from key before saving
          String fileExtWithoutDots = OptionDialogModelsHelper.removeDotsAtStart(fileExtension);

          String pair = (fileExtWithoutDots + SEPARATOR + newPreviewClass.getCanonicalName()
              + SEPARATOR + newAfterButton + SEPARATOR + streaming);
          localOptions.setString("EloJ.S.PreviewMappingModel" + i, pair);
        }
      }

    }

    setTerminationOption(keys.length);

    localOptions.setString("EloJ.S.PreviewMappingModel", "");
    dump();
  }

  public void load() {
    log.debug("called");

    load(this.localOptions);
  }

  public void load(Options source) {
    log.debug("called");

    // streamingMap is not cleared here, so flags from earlier loads remain for extensions not
    // reloaded.
    previewMap.clear();
    previewButtonMap.clear();

    String modelString;
    for (int i = 0; true; i++) {
      modelString = source.getString("EloJ.S.PreviewMappingModel" + i);
      if (Options.isValid(modelString)) {
        final String[] split = modelString.split(SEPARATOR);

        // Two to four colon-separated parts are accepted; missing flags default to false, unlike
        // the getters, which default to true.
        if (split.length < 2 || split.length > 4) {
          log.error("corrupted preview configuration : " + modelString);
        } else {
          String fileExtension = split[0];
          String prevClass = split[1];

          // map old preview class names to their replacements
          switch (prevClass) {
            case "de.brivetor.client.eloview.preview.InternetExplorerPreview":
              prevClass = BrowserPreview.class.getCanonicalName();
              break;

            case "de.brivetor.client.eloview.preview.PdfPreview":
              prevClass = PdfImagePreview.class.getCanonicalName();
              break;
            case "de.brivetor.client.eloview.preview.DsoFramerPreview":
              prevClass = EloOfficePreview.class.getCanonicalName();
              break;
            case "de.brivetor.client.eloview.preview.WindowsImageViewerPreview":
            case "de.brivetor.client.eloview.preview.NativeImagePreview":
              prevClass = ImagePreview.class.getCanonicalName();
              break;
            default:
              break;
          }

          boolean afterButton = false;
          boolean streaming = false;
          if (split.length > 2) {
            afterButton = Boolean.parseBoolean(split[2]);
          }

          if (split.length > 3) {
            streaming = Boolean.parseBoolean(split[3]);
          }

          Class<?> previewClass;
          try {
            // An unknown class name is logged and that entry skipped, but reading continues with
            // the next index.
            previewClass = DocumentPreview.class.getClassLoader().loadClass(prevClass);
            previewMap.put(fileExtension, previewClass);
            previewButtonMap.put(fileExtension, afterButton);
            streamingMap.put(fileExtension, streaming);
          } catch (ClassNotFoundException e) {
            log.error("Could not load Preview: ", e);
          }
        }
      } else {
        break;
      }

    }
    if (previewMap.size() == 0) {
      // nothing loaded: fall back to the default previews
      previewMap = DefaultPreviews.getPreviewMap();
      previewButtonMap = DefaultPreviews.getPreviewButtonMap();
    }

  }

  /**
   * Removes consecutive keys from index + 1 and stops at the first missing one, so keys after a
   * gap remain.
   */
  private void clearPreviewMapOption(int index) {
    int i = index + 1;

    while (localOptions.getOptionList().containsKey("EloJ.S.PreviewMappingModel" + i)) {
      localOptions.removeKey("EloJ.S.PreviewMappingModel" + i);
      i++;
    }
  }

  private void setTerminationOption(int index) {
    localOptions.setString("EloJ.S.PreviewMappingModel" + index, "\u00b6END\u00b6");
    clearPreviewMapOption(index);
  }

  private void dump() {
    if (log.isDebugEnabled()) {

      for (String key : previewMap.keySet()) {
        log.debug("key: " + key + " value: " + String.valueOf(previewMap.get(key)));
      }
    }

  }

  /**
   * Empties streamingMap, so every extension then reports streaming enabled. Nothing is written to
   * the options until store is called.
   */
  public void restoreDefaultPreviews() {
    log.debug("called");

    previewMap = DefaultPreviews.getPreviewMap();
    previewButtonMap = DefaultPreviews.getPreviewButtonMap();
    streamingMap.clear();
  }

}
