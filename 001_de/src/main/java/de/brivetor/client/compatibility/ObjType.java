/*
 * Presents the sord type with all document types folded into 4. get reports 4 for any type
 * SordUtil counts as a document, and set writes 4 as type 254.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;

class ObjType implements Property<Integer> {

	private final ObjTypeEx objTypeEx;

	ObjType(Globals globals) {
		this.objTypeEx = new ObjTypeEx(globals);
	}

	@Override
	public Integer get() {
		int objType = objTypeEx.get();
		return SordUtil.isDocument(objType, GlobalInfo.getCurrentWorkspace().getConnectionInfo()) ? 4
				: objType;
	}

	@Override
	public void set(Integer value) {
		objTypeEx.set(value == 4 ? Integer.valueOf(254) : value);
	}

}
