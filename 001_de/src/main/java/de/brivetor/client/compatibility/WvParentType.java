/*
 * Maps the object type of the reminder. get reports any type that SordUtil.isDocument accepts as
 * 4, while set stores 254 for 4 and passes other values through unchanged.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;

class WvParentType implements Property<Integer> {

    private static final int DOCUMENT_TYPE = 4;
    private final Globals globals;

    WvParentType(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        int objType = globals.oleReminder.getObjType();
        return SordUtil.isDocument(objType, GlobalInfo.getCurrentWorkspace().getConnectionInfo()) ? DOCUMENT_TYPE : objType;
    }

    @Override
    public void set(Integer value) {
        // For example, set(4) stores 254, and set(2) stores 2.
        globals.oleReminder.setObjType(value.intValue() == DOCUMENT_TYPE ? 254 : value.intValue());
    }
}
