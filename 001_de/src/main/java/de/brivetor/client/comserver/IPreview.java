package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * Interface of preview properties.
 * 
 *
 */
public interface IPreview extends IDispatch {

	/**
	 * COM identity of the preview interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{822cf020-d2e0-44ea-be11-b92c00803cac}";

	/**
     * Shows preview of the document with the given object id.
     * 
     * @param id
     */
	void showId(Int32 id);

	/**
     * Displays the file in the local file system with the given path in the preview area.
     * 
     * @param path
     */
	void displayLocalFile(BStr path);

	/**
     * Deactivates the preview control.
     */
	void deactivate();

	/**
     * Reactivates the preview control.
     */
	void reactivate();

	/**
     * Clears the preview area.
     */
	void clear();
}
