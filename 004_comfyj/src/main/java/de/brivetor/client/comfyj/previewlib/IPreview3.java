/*
 * Declares a preview interface that extends IUnknown instead of IPreview, so it inherits none of
 * IPreview's members. It repeats show, zoom, best fit, actual size, slide show and the image
 * getters. Its showFile takes no file-type argument, and it has no printable pair. It adds rotate,
 * setWallpaper and saveAs, the last two taking a file name.
 */
package de.brivetor.client.comfyj.previewlib;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IPreview3 extends IUnknown {

	public final static String INTERFACE_IDENTIFIER = "{497431AD-5481-4DF7-AE5D-130D9CD50DB3}";

	public void showFile(BStr fileName) throws ComException;

	public void show(Variant data) throws ComException;

	public void zoom(Int percent) throws ComException;

	public void bestFit() throws ComException;

	public void actualSize() throws ComException;

	public void slideShow() throws ComException;

	public void rotate(UInt32 direction) throws ComException;

	public void setWallpaper(BStr fileName) throws ComException;

	public void saveAs(BStr fileName) throws ComException;

	public Int32 getCxImage() throws ComException;

	public Int32 getCyImage() throws ComException;
}
