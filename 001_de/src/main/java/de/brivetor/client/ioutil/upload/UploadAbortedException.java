/*
 * Checked exception that FileUpload throws when the user cancels a modal upload.
 */
package de.brivetor.client.ioutil.upload;

public class UploadAbortedException extends Exception {

	private static final long serialVersionUID = -561747130740698309L;

}
