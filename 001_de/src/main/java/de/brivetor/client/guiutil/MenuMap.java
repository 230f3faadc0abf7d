package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements functionality for {@link FunctionsChunks} in the Client<br>
 * Specifically for reading/Writing of Old style function numbers
 * 
 */
public class MenuMap {

	private static final Log log = LogFactory.getLog(MenuMap.class);

	private FunctionsChunks functionsChunks;

	private Workspace workspace;
	
	private static final String OldScriptButtonPrefix = "FN-";
	
	public MenuMap(Workspace workspace, Options localOptions) {
		Validate.notNull(localOptions, "The Options must not be null", new Object[0]);
		// The longest value one stored chunk may hold is taken from the SORD name length of the
		// connection.
		int maxFieldLength = workspace.getConnectionInfo().getConst().getSORD().getLnName();
		functionsChunks = new FunctionsChunks(localOptions,  maxFieldLength);
		this.workspace = workspace;
	}
	
	/**
	 * Read old style function numbers. Entries with the prefix FN- are
	 * converted to the script button prefix SB, script buttons are resolved
	 * to their function numbers.
	 * 
	 * @param menuName
	 * @return Array with function numbers
	 */
	public Object[] getFunctionsForMenu(String menuName) {
		Object[] fcts = functionsChunks.getFunctionsForMenu(menuName);
		// The returned array is changed in place, so the caller sees converted entries and no copy
		// is made.
		for(int i = 0; i < fcts.length; i++) {
			// Entries stored with "FN-" are first rewritten to "SB", so the next check resolves
			// them too; replace() swaps every occurrence, not only the prefix.
			if(fcts[i] instanceof String && ((String) fcts[i]).startsWith(OldScriptButtonPrefix)) {
				fcts[i] = ((String) fcts[i]).replace(OldScriptButtonPrefix, "SB");
			}
			if(fcts[i] instanceof String && ((String) fcts[i]).startsWith("SB")) {
				RibbonScriptButton scriptBtn = workspace.getScripting().getScriptButtonManager().getButton(((String) fcts[i]).substring("SB".length()));
				// A script button that can't be found stays a string such as "SBxyz" in the
				// result.
				if(scriptBtn != null) {
					fcts[i] = scriptBtn.getFctNr();
				}
			}
		}
		
		return fcts;
	}

	/**
	 * Store function numbers; script buttons are stored as SB plus their id
	 * 
	 * @param menuName
	 * @param functions
	 */
	public void setFunctionsForMenu(String menuName, Object[] functions) {
		log.debug("menuName=[" + menuName + "]");
		for(int i = 0; i < functions.length; i++) {
			// Only integers of 9000 and above are looked up as script buttons; smaller numbers are
			// stored unchanged.
			if(functions[i] instanceof Integer && (int) functions[i] >= 9000) {
				RibbonScriptButton scriptBtn = workspace.getScripting().getScriptButtonManager().getButton((int)functions[i]);
				if(scriptBtn != null) {
					// Writes into the caller's array before it is stored.
					functions[i] = "SB" + scriptBtn.getId();
				}
			}
		}
		functionsChunks.setFunctionsForMenu(menuName, functions);
	}

	/**
	 * After close() the other methods throw NullPointerException.
	 */
	public void close() {
		workspace = null;
		functionsChunks = null;
	}
}
