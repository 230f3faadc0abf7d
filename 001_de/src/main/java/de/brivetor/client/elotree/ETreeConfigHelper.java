/*
 * Saves and restores lists of object ids as option strings through OptionsIO on the workspace
 * connection's options, writing each id followed by a ¶ separator and splitting on it when
 * reading. The two store methods build this string, and the load methods split it, skip empty
 * pieces and return ids or strings. Restoring a selection moves to only the first stored id,
 * either through the ETree's gotoPath with the parent list from SordUtil or through FctGoto for a
 * Path. Two helpers convert id arrays between int and String form, so string lists read here can
 * be turned back into ids.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.function.FctGoto;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIO;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.Path;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ETreeConfigHelper {

	static private final Log log = LogFactory.getLog(
			ETreeConfigHelper.class);

	/**
	 * Joins the tree's selected ids as "id¶" pieces, so the selection {12, 7} is written as
	 * "12¶7¶" under optionId.
	 */
	static public void storeViewData(Workspace workspace, ETree tree, Options options, String optionId) {
		log.debug("called");
		int[] selIds = tree.getSelectedIds();
		StringBuffer optString = new StringBuffer();
		for (int i=0;i<selIds.length;i++) {
			optString.append(Integer.toString(selIds[i]) + "¶");
		}
		log.debug(optionId+" : " + optString.toString());
		OptionsIO oio = new OptionsIO(optionId, workspace.getConnectionInfo().getOptions());
		oio.write(optString.toString());
	}

	/**
	 * Uses the same "id¶" format as storeViewData, but under a fixed clipboard option id that
	 * loadClipboardTableSelection reads back.
	 */
	static public void storeClipboardTableSelection(Workspace workspace, int[] selIds) {
		log.debug("called");
		StringBuffer optString = new StringBuffer();
		for (int i=0;i<selIds.length;i++) {
			optString.append(Integer.toString(selIds[i]) + "¶");
		}
		String optionId = "EloJ.S.CurrentSelectionClipboard";
		OptionsIO oio = new OptionsIO(optionId, workspace.getConnectionInfo().getOptions());
		oio.write(optString.toString());
	}

	static public void loadViewData(Workspace workspace, ETree tree, Options options, String optionId) {
		log.debug("called");
		try {
			OptionsIO oio = new OptionsIO(optionId, workspace.getConnectionInfo().getOptions());
			String str = oio.read();
			log.debug(optionId+" : " + str);
			// String.split drops trailing empty strings, so "12¶7¶" gives ["12", "7"], while an
			// empty stored value gives [""], which the loop below skips.
			String [] objIdsString = str.split("¶");
			Vector<Integer> objIds = new Vector<Integer>();
			for (int i = 0;i<objIdsString.length;i++) {
				String currObjId = objIdsString[i];
				if (!currObjId.equals("")) {
					int objId = Integer.parseInt(currObjId);
					objIds.add(new Integer(objId));
				}
			}		
			// Only the first stored id is restored, and only when the tree already has rows; its
			// parent chain becomes the path passed to gotoPath.
			if ((tree.getRowCount() > 0) && (objIds.size() > 0)) {
				int[] path = SordUtil.getParentList(workspace.getConnectionInfo(), objIds.get(0).intValue(), false);
				boolean found = tree.gotoPath(path);
				log.debug("found:"+found);				
			}
		} catch (Exception exc) {
			log.warn("Exception while restoring the previous selection: ", exc);
		}
	}

	static public int[] loadClipboardTableSelection(Workspace workspace) {
		log.debug("called");
		String optionId = "EloJ.S.CurrentSelectionClipboard";
		OptionsIO oio = new OptionsIO(optionId, workspace.getConnectionInfo().getOptions());
		String str = oio.read();
		// There is no try block here, so a non-numeric piece makes Integer.parseInt throw to the
		// caller.
		String [] objIdsString = str.split("¶");
		Vector<Integer> objIds = new Vector<Integer>();
		for (int i = 0;i<objIdsString.length;i++) {
			String currObjId = objIdsString[i];
			if (!currObjId.equals("")) {
				int objId = Integer.parseInt(currObjId);
				objIds.add(new Integer(objId));
			}
		}
		// An empty or separator-only value yields an empty int array.
		return ArrayUtils.toPrimitive(objIds.toArray(new Integer[] {}));
	}

	/**
	 * Returns the stored pieces unparsed, with empty ones removed, so "12¶7¶" gives {"12", "7"};
	 * convertIdsToInt can turn them into ids.
	 */
	static public String[] loadOldSelectionData(Workspace workspace, String optionId) {
		OptionsIO oio = new OptionsIO(optionId, workspace.getConnectionInfo().getOptions());
		String str = oio.read();
		String [] objIdsStrings = str.split("¶");
		ArrayList<String> removedEmpty = new ArrayList<>();
		for (String objIdString: objIdsStrings){
			if (!objIdString.isEmpty()){
				removedEmpty.add(objIdString);
			}
		}
		return removedEmpty.toArray(new String[] {});

	}
	
	/**
	 * An empty id array does nothing; otherwise FctGoto navigates to the first id only, and
	 * exceptions are logged rather than thrown.
	 */
	static public void selectInTree(Workspace workspace, Path tree, int[] objIds) {
		if (objIds.length > 0) {
			try {
				boolean found = FctGoto.gotoPath(objIds[0], -1, workspace, tree);
				log.debug("found:" + found);				
			} catch (Exception exc) {
				log.warn("Exception while restoring the previous selection: ", exc);
			}
		}
	}

	static public String[] convertIdsToString(int[] ids) {
		String[] conv = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			conv[i] = String.valueOf(ids[i]);
		}
		return conv;
	}
	
	/**
	 * Throws NumberFormatException on the first entry that is not an integer; an empty array gives
	 * an empty result.
	 */
	static public int[] convertIdsToInt(String[] ids) {
		int[] conv = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			conv[i] = Integer.parseInt(ids[i]);
		}
		return conv;
	}
	
}
