/*
 * Builds a FindInfo that searches for objects resembling the sord in the shared edit info: its
 * name, index keys that carry data, mask id and the three dates. makeFindInfoFromEditInfo first
 * makes sure globals.oleEditInfo is loaded, because findByIndex reads it on every line, and the
 * result carries default find options.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

class FindInfoFactory {
    private final Globals globals;

    FindInfoFactory(Globals globals) {
        this.globals = globals;
    }

    FindInfo makeFindInfoFromEditInfo() throws RemoteException {
        // Must run before findByIndex, which dereferences globals.oleEditInfo.getSord() without
        // null checks.
        new EnsureOleEditInfo(globals).ensureOleEditInfo();
        FindInfo findInfo = new FindInfo();
        findInfo.setFindByIndex(findByIndex());
        findInfo.setFindOptions(findOptions());
        return findInfo;
    }

    private FindOptions findOptions() {
        return new FindOptions();
    }

    private FindByIndex findByIndex() {
        FindByIndex findByIndex = new FindByIndex();
        findByIndex.setName(globals.oleEditInfo.getSord().getName());
        findByIndex.setObjKeys(getActiveObjKeys(globals.oleEditInfo.getSord()));
        findByIndex.setMaskId(Integer.toString(globals.oleEditInfo.getSord().getMask()));
        findByIndex.setIDateIso(IsoDate.makeIsoDateForSearch(globals.oleEditInfo.getSord().getIDateIso()));
        findByIndex.setXDateIso(IsoDate.makeIsoDateForSearch(globals.oleEditInfo.getSord().getXDateIso()));
        findByIndex.setDelDateIso(IsoDate.makeIsoDateForSearch(globals.oleEditInfo.getSord().getDelDateIso()));
        // The sord's own dates are converted to search form first, then the globals' date values
        // are appended to the matching fields.
        globals.oleSIDateIso.appendToIDateIso(findByIndex);
        globals.oleSDateIso.appendToXDateIso(findByIndex);
        globals.oleSVDateIso.appendToDelDateIso(findByIndex);
        return findByIndex;
    }

    /**
     * Two passes: count keys whose data array is non-null and non-empty, then copy those keys in
     * order. Example: data [a], null, [], [b] gives count 2 and the array [key0, key3].
     */
    private ObjKey[] getActiveObjKeys(Sord sord) {
        ObjKey[] keys = sord.getObjKeys();
        int count = 0;
        for (int i = 0; i < keys.length; i++) {
            String[] data = keys[i].getData();
            if ((data != null) && (data.length > 0))
                count++;
        }
        ObjKey[] cleanKeys = new ObjKey[count];
        for (int i = 0, j = 0; i < keys.length; i++) {
            String[] data = keys[i].getData();
            if ((data != null) && (data.length > 0))
                cleanKeys[j++] = keys[i];
        }
        return cleanKeys;
    }

}
