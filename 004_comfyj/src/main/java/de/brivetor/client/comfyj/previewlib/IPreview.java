/*
 * Declares the dispatch interface of a preview control. showFile shows a named file with an Int
 * file type, and show displays data passed in a Variant. Printable is exposed as a get/set pair,
 * and getCxImage and getCyImage return Int32 values. Each method throws ComException.
 */
package de.brivetor.client.comfyj.previewlib;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface IPreview extends IDispatch {

	public final static String INTERFACE_IDENTIFIER = "{50F16B25-467E-11D1-8271-00C04FC3183B}";

	public void showFile(BStr fileName, Int fileType) throws ComException;

	public void show(Variant data) throws ComException;

	public Int32 getPrintable() throws ComException;

	public void setPrintable(Int32 printable) throws ComException;

	public Int32 getCxImage() throws ComException;

	public Int32 getCyImage() throws ComException;
}
