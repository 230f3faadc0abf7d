/*
 * Declares five string-returning getters and one void method, eloScriptButton999Start, for
 * implementers to supply.
 */
package de.brivetor.client.scripting.constants;

public interface RibbonHookup {

	public String getExtraBands();

	public String getExtraTabs();

	public String getScriptButtonPositions();

	public String getScriptButton999Name();

	public String getScriptButton999Tooltip();

	public void eloScriptButton999Start();


}
