/*
 * Return codes for the document update function: 1 means success, and each failure has its own
 * negative code from -1 to -6.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

interface UpdateDocumentReturnValues {

	Int32 NO_ACTIVE_WORKSPACE = new Int32(-1);
	
	Int32 DOCUMENT_WRITE_ACCESS_DENIED = new Int32(-2);
	
	Int32 DOC_ID_DOES_NOT_REFERENCE_DOCUMENT = new Int32(-3);
	
	Int32 DB_READ_ERROR = new Int32(-4);
	
	Int32 ERROR_WRITING_IMAGE_FILE = new Int32(-5);
	
	Int32 DB_WRITE_ERROR = new Int32(-6);
	
	Int32 OK = new Int32(1);

}
