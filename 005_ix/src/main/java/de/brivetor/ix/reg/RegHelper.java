package de.brivetor.ix.reg;

import de.brivetor.ix.ocr.utils.WindowsRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class to read values from the registry.
 *
 */
public class RegHelper {
	private final static Logger log = LoggerFactory.getLogger(RegHelper.class);

	private RegHelper() {
	}

	/**
	 * Read an integer registry value from the OCR registry section.
	 * 
	 * @param subKey
	 *            The subKey to be read, e.g. 'versionMajor'. The value has to be
	 *            an integer.
	 * @return The integer value or 0, if the value cannot be read.
	 */
	public static int readRegInt(String subKey) {
		
		if (log.isDebugEnabled()) {
			log.debug("readRegValue( {}", subKey);
		}

		Object obj = readRegValue(subKey);

		int ret = 0;

		if (obj != null) {
			ret = obj instanceof Integer ? (int) obj : Integer.valueOf(obj.toString());
		}

		if (log.isDebugEnabled()) {
			log.debug(")readRegValue={}", ret);
		}

		return (ret);
	}

	/**
	 * Read a string registry value from the OCR registry section.
	 * 
	 * @param subKey
	 *            The string value to be read, e.g. 'title'. The value has to be
	 *            a string.
	 * @return The string value or null if an errors occurs.
	 */
	public static String readRegString(String subKey) {

		if (log.isDebugEnabled()) {
			log.debug("readRegValue( {}", subKey);
		}

		Object obj = readRegValue(subKey);
		String ret = null;

		if (obj != null) {
			ret = obj instanceof String ? (String) obj : obj.toString();
		}

		if (log.isDebugEnabled()) {
			log.debug(")readRegValue={}", ret);
		}

		return (ret);
	}

	/**
	 * Read a registry entry from the OCR registry section.
	 * 
	 * @param subKey
	 *            The value to be read, e.g. 'title'.
	 * @return The value or null if an errors occurs.
	 */
	public static Object readRegValue(String subKey) {

		if (log.isDebugEnabled()) {
			log.debug("readRegValue( {}", subKey);
		}

		String location = "HKEY_LOCAL_MACHINE\\Software\\Elo Digital\\OCR\\" + subKey;
		Object obj = WindowsRegistry.readRegistry(location);

		if (obj == null) {
			int separatorIndex = location.lastIndexOf('\\');

			String valueName = separatorIndex >= 0 ? location.substring(separatorIndex + 1) : "";
			String parentLocation = (separatorIndex >= 0) ? location.substring(0, separatorIndex) : location;

			if (!valueName.isEmpty()) {
				obj = WindowsRegistry.readRegistry(parentLocation, valueName);
			}
		}

		if (log.isDebugEnabled()) {
			log.debug(")readRegValue={}", obj);
		}

		return (obj);
	}

}
