package de.brivetor.client.dialogs.selectactionscriptsdialog;

/**
 * Contains the definition of an action script
 *
 *
 */
public class ActionScriptDefinition
{

	/**
	 * Identifier of the action script
	 */
	private String scriptName;
	
	/**
	 * The target which will be used for the execution
	 */
	private String scriptTarget;
	
	/**
	 * Constructor of the ActionScriptDefinition class
	 * 
	 * @param scriptName	- identifier of the action script
	 * @param scriptTarget	- the target which will be used for the execution
	 */
	public ActionScriptDefinition(String scriptName, String scriptTarget)
	{
		// Both values are stored as given; the panel later joins them into a status path and takes
		// the name as the token written into the text field.
		this.scriptName = scriptName;
		this.scriptTarget = scriptTarget;
	}
	
	/**
	 * Gets the identifier of the action script
	 * 
	 * @return the identifier of the action script
	 */
	public String getScriptName()
	{
		return this.scriptName;
	}
	
	/**
	 * Gets the target which will be used for the execution
	 * of the action script
	 * 
	 * @return the target of the action script
	 */
	public String getScriptTarget()
	{
		// Used only to build the status path shown for the selected list entry.
		return this.scriptTarget;
	}
	
}
