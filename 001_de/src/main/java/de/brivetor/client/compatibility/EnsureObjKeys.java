/*
 * Expands a Sord's object keys into a 60-slot array indexed by key id, and only when it has fewer
 * than 60. Existing keys go to the slot matching their id. Empty slots get new keys with that id
 * and no data. Any key still lacking a name gets one derived from its id, or an empty name.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

class EnsureObjKeys  {
	private final Sord sord;

	EnsureObjKeys(Sord sord) {
		this.sord = sord;
	}

	void ensureObjKeys() {
        ObjKey[] objKeys = sord.getObjKeys();
        
		int linesCount = (objKeys != null) ? objKeys.length : 0;
		if (linesCount < MAX_DOC_KEY) {
			ObjKey[] newObjKeys = new ObjKey[MAX_DOC_KEY];
			rearrange(objKeys, newObjKeys, linesCount);
			fillArray(newObjKeys);
			initNames(newObjKeys);
			sord.setObjKeys(newObjKeys);
		}
	}

	private void initNames(ObjKey[] newObjKeys) {
		for (int i=0; i < newObjKeys.length; i++) {
			ObjKey objKey = newObjKeys[i];
			if (StringUtils.isEmpty(objKey.getName())) {
				String name = SordUtil.hiddenKeyIdToName(objKey.getId());
				if (name == null)
					name = ""; //$NON-NLS-1$
				objKey.setName(name);
			}
		}
	}

	private void rearrange(ObjKey[] objKeys, ObjKey[] newObjKeys, int linesCount) {
		for (int i=0; i < linesCount; i++) {
			ObjKey temp = objKeys[i];
			// Each existing key's id must lie in 0..59 or the store throws; two keys with the same
			// id leave only the later one.
			newObjKeys[temp.getId()] = temp;
		}
	}

	private void fillArray(ObjKey[] newObjKeys) {
		for (int i=0; i < newObjKeys.length; i++) {
			if (newObjKeys[i] == null)
				newObjKeys[i] = createObjKey(i);
		}
	}

	private ObjKey createObjKey(int i) {
		ObjKey newObjKey = new ObjKey();
		newObjKey.setId(i);
		newObjKey.setData(new String[0]);
		return newObjKey;
	}
	
	private static final int MAX_DOC_KEY = 60;
}
