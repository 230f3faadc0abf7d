/*
 * Makes the given object the one to view in the workspace and then runs the create-PDF function on
 * the workspace, returning 1 on success and -1 if either step throws.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.function.FctCreatePdfDocument;
import de.brivetor.client.function.FunctionInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FreezeDoc {
    private static final Log logger = LogFactory.getLog(FreezeDoc.class);
    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-1);
    private final FreezeDocId freezeDocId;
    private final FunctionInterface createPdfDocument;

    FreezeDoc(Int32 iObjId, Globals globals) {
        freezeDocId = new FreezeDocId(iObjId, globals);
        createPdfDocument = new FctCreatePdfDocument(globals.workspace);
    }

    Int32 execute() {
        try {
            // The view target is set first, so the PDF function runs only after that object has
            // been selected.
            freezeDocId.selectDocument();
            createPdfDocument.execute();
            return OK;
        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }

}
