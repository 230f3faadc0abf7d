/*
 * Declares a COM interface that extends IUnknown rather than IDispatch, with image commands for
 * zooming, best fit, actual size, rotation and page stepping. getMode and getPageFlags return void
 * and take a UInt32 argument, and the remaining methods take no value back.
 */
package de.brivetor.client.comfyj.previewlib;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IImgCmdTarget extends IUnknown {

	public final static String INTERFACE_IDENTIFIER = "{FF36E952-72E9-4EA0-92FB-B63FE5037D78}";

	public void getMode(UInt32 modePointer) throws ComException;

	public void getPageFlags(UInt32 flagsPointer) throws ComException;

	public void zoomIn() throws ComException;

	public void zoomOut() throws ComException;

	public void actualSize() throws ComException;

	public void bestFit() throws ComException;

	public void rotate(UInt32 direction) throws ComException;

	public void nextPage() throws ComException;

	public void previousPage() throws ComException;
}
