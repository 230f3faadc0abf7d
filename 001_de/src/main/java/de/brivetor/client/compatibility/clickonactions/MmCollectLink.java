/*
 * Same as MmAddLink: runs FctEditLinks via FunctionWrapper and returns the wrapper's status code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctEditLinks;

class MmCollectLink implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctEditLinks(globals.workspace)).execute(globals);
    }
    
}
