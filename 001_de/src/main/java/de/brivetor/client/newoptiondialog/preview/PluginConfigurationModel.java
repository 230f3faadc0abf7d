/*
 * Holds file-extension-to-plugin mappings, read from option keys of the form
 * "EloJ.S.PluginPreview.<ext>" into a sorted map, and writes them back to the local options.
 * Panels edit the map through getMap() and then call store(). An empty plugin value marks a
 * removal: store() deletes that key unless load() had seen the extension, in which case it writes
 * an empty string. getOptKeys() lists the same keys that store() would write, plus the bare prefix
 * key.
 */
package de.brivetor.client.newoptiondialog.preview;

import de.brivetor.client.ioutil.OptEntry;
import de.brivetor.client.ioutil.Options;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginConfigurationModel {
	private static final Log log = LogFactory.getLog(PluginConfigurationModel.class);

	/**
	 * TreeMap keeps the extensions sorted, which fixes the order of rows and keys.
	 */
	private Map<String, String> pluginMap = new TreeMap<String, String>();
	/**
	 * Extensions found by load(); load only adds to this set, it never clears it.
	 */
	private Set<String> originalExtensions = new HashSet<String>();
	/**
	 * Target of store(); it can differ from the Options passed to load().
	 */
	private Options localOptions;
	
	public PluginConfigurationModel(final Options localOptions) {
		this.localOptions = localOptions;
	}
	
	/**
	 * The prefix is 20 characters, so prefixLength is 21: "EloJ.S.PluginPreview.pdf" yields "pdf".
	 * The bare prefix key is skipped by the length test. The extension keeps its case here;
	 * store() lowercases it when building the key.
	 */
	public void load(Options options) { 
		pluginMap.clear();
		Map<String, OptEntry> optionsList = options.getOptionList();
		for (Map.Entry<String, OptEntry> opionEntry : optionsList.entrySet()) {
			String optionKey = opionEntry.getKey();
			int prefixLength = "EloJ.S.PluginPreview".length() + 1;
			if (optionKey.startsWith("EloJ.S.PluginPreview") && optionKey.length() > prefixLength) {
				String ext = optionKey.substring(prefixLength);
				if (ext.length() > 0) {
					String plugin = opionEntry.getValue().getStringValue();
					pluginMap.put(ext, plugin);
					originalExtensions.add(ext);
				}
			}
		}
	}

	/**
	 * Returns the live map, not a copy; PluginPairPanel writes into it directly.
	 */
	public Map<String, String> getMap() {
		return pluginMap;
	}

	/**
	 * Example: with {"doc"→"X", "pdf"→""} and "pdf" not loaded, the pdf key is removed and the doc
	 * key is set to "X". With "pdf" loaded, its key is set to "" instead.
	 */
	public void store() {
		log.debug("called");
		for (Map.Entry<String, String> pluginPair : pluginMap.entrySet()) {
			String ext = pluginPair.getKey().toLowerCase(Locale.ENGLISH);
			String optionKey = "EloJ.S.PluginPreview." + ext;
			if (StringUtils.isEmpty(pluginPair.getValue()) && !originalExtensions.contains(ext)) {
				localOptions.removeKey(optionKey);
			} else {
				localOptions.setString(optionKey, pluginPair.getValue());
			}
		}
		// The bare prefix key is written as an empty string on every store, matching the last
		// entry of getOptKeys().
		localOptions.setString("EloJ.S.PluginPreview", "");
	}

	/**
	 * Skips exactly the entries that store() would remove, so the result names the keys store()
	 * writes.
	 */
	public String[] getOptKeys() {
		ArrayList<String> optKeys = new ArrayList<String>();
		for (Map.Entry<String, String> pluginPair : pluginMap.entrySet()) {
			String ext = pluginPair.getKey().toLowerCase(Locale.ENGLISH);
			String optionKey = "EloJ.S.PluginPreview." + ext;
			if (StringUtils.isEmpty(pluginPair.getValue()) && !originalExtensions.contains(ext)) {
				continue;
			}
			optKeys.add(optionKey);
		}
		optKeys.add("EloJ.S.PluginPreview");
		return optKeys.toArray(new String[0]);
	}
}
