/*
 * Calls GlobalInfo.arrangeSide() and always returns 1, with no selection check and no exception
 * handling.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.ioutil.GlobalInfo;

class MmArrangeSide implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        GlobalInfo.arrangeSide();
        return 1;
    }

}
