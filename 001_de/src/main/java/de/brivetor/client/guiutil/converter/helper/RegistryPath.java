package de.brivetor.client.guiutil.converter.helper;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One key of the Windows registry, to read and write its string values by name ("" is the key's
 * default value).
 */
public class RegistryPath {

	private static final Log log = LogFactory.getLog(RegistryPath.class);

	private final Key baseKey;
	private final String path;

	public RegistryPath(Key baseKey, String path) {
		this.baseKey = baseKey;
		this.path = path;
	}

	/**
	 * The value, "" if the key or value is missing or cannot be read. With expandVariables the
	 * variables such as %TEMP% in it are resolved.
	 */
	public String readValue(String valueName, boolean expandVariables) {
		String value = ResolvePathHelper.getRegistryValue(baseKey, path, valueName);
		return expandVariables ? ResolvePathHelper.resolveVarsString(value) : value;
	}

	/** Writes the value, creating the key if needed; failures are logged. */
	public void writeValue(String valueName, String value) {
		try {
			Regor regor = new Regor();
			Key key = regor.openKey(baseKey, path);
			if (key == null) {
				regor.createKey(baseKey, path);
				key = regor.openKey(baseKey, path);
			}
			try {
				regor.saveValue(key, valueName, value);
			} finally {
				regor.closeKey(key);
			}
		} catch (RegistryErrorException | RuntimeException e) {
			log.warn("Cannot write registry value " + path + "\\" + valueName, e);
		}
	}
}
