/*
 * Interprets the integer flag for GetObjFromDocEx. Values 3 and 5 select attachments, 2 and 4
 * select documents, and 6 selects documents and attachments. Values 4 and 5 also accept versions
 * other than the work version. Any other value matches none of the predicates, so GetObjFromDocEx
 * treats it like the document search.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class GetObjFromDocExFlags {
    private static final int CURRENT_DOCUMENT_WORK_VERSION = 2;
    private static final int CURRENT_ATTACHMENT = 3;
    private static final int ALL_DOCUMENT_VERSIONS = 4;
    private static final int ALL_ATTACHMENT_VERSIONS = 5;
    private static final int ALL_DOCUMENTS_AND_ATTACHMENTS = 6;

    private final int flags;


    GetObjFromDocExFlags(Int32 flags) {
        this.flags = (int) flags.getValue();
    }


    /**
     * This private constructor lets the static factory build the default flag 2 without needing an
     * Int32.
     */
    private GetObjFromDocExFlags(int flags) {
        this.flags = flags;
    }


    static GetObjFromDocExFlags currentDocumentWorkVersion() {
        return new GetObjFromDocExFlags(CURRENT_DOCUMENT_WORK_VERSION);
    }


    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean isAllAttachments() {
        return flags == CURRENT_ATTACHMENT || flags == ALL_ATTACHMENT_VERSIONS;
    }


    boolean isAllAttachmentVersions() {
        return flags == ALL_ATTACHMENT_VERSIONS;
    }


    boolean isDocumentsAndAttachments() {
        return flags == ALL_DOCUMENTS_AND_ATTACHMENTS;
    }


    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean isAllDocuments() {
        return flags == CURRENT_DOCUMENT_WORK_VERSION || flags == ALL_DOCUMENT_VERSIONS;
    }


    boolean isAllDocumentVersions() {
        return flags == ALL_DOCUMENT_VERSIONS;
    }
}
