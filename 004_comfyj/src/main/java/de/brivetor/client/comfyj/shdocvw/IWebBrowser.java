package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Base browser automation interface. IWebBrowserApp and IWebBrowser2 extend it, so every method
 * here is available on them too.
 */
public interface IWebBrowser extends IDispatch {

	/**
	 * Interface ID used when querying for this interface.
	 */
	String INTERFACE_IDENTIFIER = "{EAB22AC1-30C1-11CF-A7EB-0000C05BAE0B}";

	/**
	 * MSDN Info for Method GoBack:
	 * <p/>
	 * Moves back one item in the history list.
	 */
	void goBack() throws ComException;

	/**
	 * MSDN Info for Method GoForward:
	 * <p/>
	 * Moves forward one item in the history list.
	 */
	void goForward() throws ComException;

	/**
	 * MSDN Info for Method GoHome:
	 * <p/>
	 * Navigates to the current home or start page.
	 */
	void goHome() throws ComException;

	/**
	 * MSDN Info for Method GoSearch:
	 * <p/>
	 * navigates to the current default search page.
	 */
	void goSearch() throws ComException;

	/**
	 * All arguments after the URL are optional Variants. The overloads below take them as an array
	 * or leave them out.
	 */
	void navigate(BStr url, Variant flags, Variant targetFrameName,
			Variant postData, Variant headers) throws ComException;

	/**
	 * Wrapper for {@link #navigate(BStr, Variant, Variant, Variant, Variant)}.
	 */
	void navigate(BStr url, Variant[] parameters) throws ComException;

	/**
	 * Wrapper for {@link #navigate(BStr, Variant, Variant, Variant, Variant)}.
	 */
	void navigate(BStr url) throws ComException;

	/**
	 * MSDN Info for Method Refresh:
	 * <p/>
	 * Refreshes the current page.
	 */
	void refresh() throws ComException;

	/**
	 * MSDN Info for Method Refresh2:
	 * <p/>
	 * Refreshes the current page.
	 */
	void refresh2(Variant level) throws ComException;

	/**
	 * Wrapper for {@link #refresh2(Variant)}.
	 */
	void refresh2() throws ComException;

	/**
	 * MSDN Info for Method Stop:
	 * <p/>
	 * Stops opening a file.
	 */
	void stop() throws ComException;

	/**
	 * MSDN Info for Property Application:
	 * <p/>
	 * Returns the application automation object if accessible; otherwise,
	 * returns NULL.
	 */
	IDispatch getApplication() throws ComException;

	/**
	 * MSDN Info for Property Parent:
	 * <p/>
	 * Returns the automation object for the parent of the object.
	 */
	IDispatch getParent() throws ComException;

	/**
	 * MSDN Info for Property Container:
	 * <p/>
	 * Returns the container for the document.
	 */
	IDispatch getContainer() throws ComException;

	/**
	 * MSDN Info for Property Document:
	 * <p/>
	 * Returns the active Document object.
	 */
	IDispatch getDocument() throws ComException;

	/**
	 * MSDN Info for Property TopLevelContainer:
	 * <p/>
	 * Returns true if the container of this document is the top-level form.
	 */
	VariantBool getTopLevelContainer() throws ComException;

	/**
	 * MSDN Info for Property Type:
	 * <p/>
	 * Returns the type of document contained in Internet Explorer.
	 */
	BStr getType() throws ComException;

	/**
	 * MSDN Info for Property Left:
	 * <p/>
	 * Returns the left edge of the main window in pixels.
	 */
	Int32 getLeft() throws ComException;

	/**
	 * MSDN Info for Property Left:
	 * <p/>
	 * Sets the left edge of the main window in pixels.
	 */
	void setLeft(Int32 rhs) throws ComException;

	/**
	 * MSDN Info for Property Top:
	 * <p/>
	 * Returns the top edge of the main window in pixels.
	 */
	Int32 getTop() throws ComException;

	/**
	 * MSDN Info for Property Top:
	 * <p/>
	 * Sets the top edge of the main window in pixels.
	 */
	void setTop(Int32 rhs) throws ComException;

	/**
	 * MSDN Info for Property Width:
	 * <p/>
	 * Returns the width of the main window in pixels.
	 */
	Int32 getWidth() throws ComException;

	/**
	 * MSDN Info for Property Width:
	 * <p/>
	 * Sets the width of the main window in pixels.
	 */
	void setWidth(Int32 rhs) throws ComException;

	/**
	 * MSDN Info for Property Height:
	 * <p/>
	 * Returns the height of the main window in pixels.
	 */
	Int32 getHeight() throws ComException;

	/**
	 * MSDN Info for Property Height:
	 * <p/>
	 * Sets the height of the main window in pixels.
	 */
	void setHeight(Int32 rhs) throws ComException;

	/**
	 * MSDN Info for Property LocationName:
	 * <p/>
	 * Returns the name of the resource, as it is known to the resource. The
	 * name of a file resource is its file name; the name of an HTML resource is
	 * its title.
	 */
	BStr getLocationName() throws ComException;

	/**
	 * MSDN Info for Property LocationURL:
	 * <p/>
	 * Returns the URL of the resource that is currently displayed.
	 */
	BStr getLocationURL() throws ComException;

	/**
	 * MSDN Info for Property Busy:
	 * <p/>
	 * Returns whether a navigation operation is still pending.
	 */
	VariantBool getBusy() throws ComException;

}
