/*
 * Holds a sorted map from file extension to document mask and persists it in local options as
 * numbered keys, each with an "extension#maskId" value, followed by an end marker at the next
 * index. Loading reads numbered keys until Options.isValid rejects one, resolves each ID against
 * the document masks gathered by loadAllDocMasks, and then adds defaults for extensions not yet
 * mapped. Storing writes the mapped entries in sorted order, writes the end marker and removes
 * higher numbered keys left from a longer list.
 */
package de.brivetor.client.newoptiondialog.mask;

import de.brivetor.client.constants.DefaultMaskMappings;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.newoptiondialog.helper.OptionDialogModelsHelper;
import de.brivetor.ix.client.MaskName;

import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The {@link MaskMappingModel} contains file extension to document mask
 * mappings which indicate which masks shall be used for which file extension.
 */
public class MaskMappingModel {

  private static final Log log = LogFactory.getLog(MaskMappingModel.class);
  /**
   * The TreeMap keeps extensions sorted, so stored index numbers follow alphabetical order.
   */
  private SortedMap<String, MaskName> maskMap = new TreeMap<String, MaskName>();
  private Options localOptions;
  private ConnectionInfo connectionInfo;
  private Vector<MaskName> allDocMasks = new Vector<MaskName>();

  public MaskMappingModel(Options localOptions, ConnectionInfo connectionInfo) {
    Validate.notNull(localOptions, "localOptions must not be null");

    this.localOptions = localOptions;
    this.connectionInfo = connectionInfo;
    load();
    dump();
  }

  public void setMaskForFileExtension(String fileExtension, MaskName maskName) {
    // Only a zero-length argument is ignored; whitespace-only text passes this check and is stored
    // under the empty key.
    if (fileExtension.length() == 0) {
      return;
    }

    // Keys are trimmed and lower-cased, so " PDF" is stored as "pdf".
    maskMap.put(fileExtension.trim().toLowerCase(Locale.ENGLISH), maskName);
  }

  public MaskName getMaskForFileExtension(String fileExtension) {
    // The argument is not normalized, so callers must pass the trimmed lower-case form to find an
    // entry.
    return maskMap.get(fileExtension);
  }

  public Set<String> getFileExtensions() {
    return maskMap.keySet();
  }

  /*
   * Loading all document masks
   */
  public void loadAllDocMasks() {
    MaskName[] maskNames = connectionInfo.getListCache().getMaskNames();
    MaskName currMaskName;

    for (int i = 0; i < maskNames.length; i++) {
      currMaskName = maskNames[i];
      if (currMaskName.isDocumentMask()) {
        allDocMasks.add(currMaskName);
      }
    }

  }

  /*
   * Getting all document masks
   */
  public Vector<MaskName> getAllMasks() {
    return allDocMasks;
  }

  public void clear() {
    log.debug("called");

    maskMap.clear();
  }

  public void store() {
    String[] keys = maskMap.keySet().toArray(new String[0]);

    // Counts written entries; with keys doc, pdf, txt and a null mask for pdf, doc goes to index
    // 0, txt to index 1 and the end marker to index 2.
    int j = 0;

    for (int i = 0; i < keys.length; i++) {
      String fileExtension = keys[i];
      MaskName maskName = maskMap.get(fileExtension);
      // Entries with a null mask are skipped and not counted, so the end marker follows the last
      // written entry.
      if (maskName != null) {

        fileExtension = OptionDialogModelsHelper.removeDotsAtStart(fileExtension);
        String pair = fileExtension + "#" + maskName.getId();
        localOptions.setString("EloJ.S.MaskMappingModel" + j, pair);
        localOptions.setString("EloJ.S.MaskMappingModel", "");
        j++;
      }
    }

    if (j == 0) {
      localOptions.setString("EloJ.S.MaskMappingModel", "");
    }

    setTerminationOption(j);
    dump();
  }

  public String[] getOptKeys() {
    String[] keys = maskMap.keySet().toArray(new String[0]);
    // Gives one numbered key per mapping plus the base key; mappings with a null mask, which store
    // skips, are counted too.
    String[] optKeys = new String[keys.length + 1];

    for (int i = 0; i < keys.length; i++)
      optKeys[i] = "EloJ.S.MaskMappingModel" + i;

    optKeys[keys.length] = "EloJ.S.MaskMappingModel";

    return optKeys;
  }

  public void deleteDocMask(String fileExtension) {
    log.debug("fileExtension=" + fileExtension);

    // Removes the exact key given, with no trimming or lower-casing.
    maskMap.remove(fileExtension);
  }

  /**
   * Loads the mappings of file extensions to document masks from the local
   * configuration file.
   */
  public void load() {
    log.debug("called");

    // Document masks are fetched before parsing so the stored IDs can be resolved.
    loadAllDocMasks();
    load(localOptions);
  }

  public void load(Options source) {
    log.debug("called");

    String modelString;
    String fileExtension;
    String maskIdString;
    int maskId;
    boolean maskExistsNot;

    maskMap.clear();

    // The loop has no upper bound; it ends only at the first value Options.isValid rejects, and
    // then merges the defaults.
    for (int i = 0;; ++i) {
      modelString = source.getString("EloJ.S.MaskMappingModel" + i);
      if (!Options.isValid(modelString)) {
        loadDefaultMaskMap();
        break;
      }

      String[] split = modelString.split("#");
      // A value that does not split into exactly two parts, such as "pdf#12#3", is logged and
      // skipped.
      if (split.length == 2) {
        // The extension is used exactly as stored, without trimming or lower-casing.
        fileExtension = split[0];
        maskIdString = split[1];

        try {
          maskId = Integer.parseInt(maskIdString);
        } catch (Exception e) {
          log.debug("Wrong maskId " + e.toString());
          continue;
        }

        maskExistsNot = true;

        for (int j = 0; j < allDocMasks.size(); j++) {
          if (allDocMasks.get(j).getId() == maskId) {
            maskMap.put(fileExtension, allDocMasks.get(j));
            maskExistsNot = false;
            break;
          }

        }

        // An ID with no matching document mask keeps the extension with a null mask, which store
        // later leaves out.
        if (maskExistsNot)
          maskMap.put(fileExtension, null);

      } else {
        log.error("corrupted documentmask configuration : " + modelString);
      }
    }

  }

  public void loadDefaultMaskMap() {
    SortedMap<String, String> defaultMaskMap = DefaultMaskMappings.getMaskMap();
    String[] keys = defaultMaskMap.keySet().toArray(new String[0]);
    MaskName maskName;

    for (int i = 0; i < keys.length; i++) {
      try {
        // The default mask is looked up by the name from the default map, and by the default ID
        // map only if that lookup throws.
        maskName = connectionInfo.getListCache().getMaskName(defaultMaskMap.get(keys[i]));

      } catch (Exception ex) {

        // Additionally try to get the mask via mask id
        log.warn("Exception while reading the maskId for ", ex);
        maskName = connectionInfo.getListCache().getMaskName(DefaultMaskMappings.getMaskIdMap().get(keys[i]));

      }

      // Defaults only fill extensions that are missing, so loaded mappings take precedence.
      if (!maskMap.containsKey(keys[i])) {
        maskMap.put(keys[i], maskName);
      }
    }
  }

  public SortedMap<String, MaskName> getMaskMap() {
    return maskMap;
  }

  private void setTerminationOption(int index) {
    localOptions.setString("EloJ.S.MaskMappingModel" + index, "¶END¶");
    clearMaskMapping(index);
  }

  private void clearMaskMapping(int index) {
    // Removes keys above the end marker until the first missing index; after shrinking from five
    // entries to two, the marker goes to 2 and keys 3, 4 and 5 are removed.
    for (int i = index + 1; localOptions.getOptionList().containsKey("EloJ.S.MaskMappingModel" + i); i++) {
      localOptions.removeKey("EloJ.S.MaskMappingModel" + i);
    }
  }

  private void dump() {
    for (String key : maskMap.keySet()) {
      log.debug("key: " + key + " value: " + maskMap.get(key));
    }
  }

  public void restoreDefaultMaskMappings() {
    log.debug("called");

    // All user mappings are dropped; the result reaches the options only when store is called.
    maskMap.clear();
    loadDefaultMaskMap();
  }
}
