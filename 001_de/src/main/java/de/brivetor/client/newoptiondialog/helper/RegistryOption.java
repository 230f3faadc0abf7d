package de.brivetor.client.newoptiondialog.helper;

/**
 * Interface containing the info necessary to read/write an option value into the 
 * registry. 
 *
 */
public interface RegistryOption {

	/**
	 * Registry key under which the option value is stored.
	 */
	public String getRegistryKey();
	
	/**
	 * Name of the value within the registry key.
	 */
	public String getRegistryValue();
	
}
