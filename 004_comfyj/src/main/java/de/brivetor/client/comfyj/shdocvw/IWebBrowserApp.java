package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int;
import com.jniwrapper.Int64;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Application-level browser interface between IWebBrowser and IWebBrowser2.
 */
public interface IWebBrowserApp extends IWebBrowser {

	/**
	 * Interface ID used when querying for this interface.
	 */
	String INTERFACE_IDENTIFIER = "{0002DF05-0000-0000-C000-000000000046}";

	/**
	 * MSDN Info for Method Quit:
	 * <p/>
	 * Closes the application and the associated window.
	 */
	void quit() throws ComException;

	/**
	 * MSDN Info for Method ClientToWindow:
	 * <p/>
	 * Converts a client area to a window area based on the client width and
	 * height. This is useful for determining the window values required to
	 * achieve a specific client area size.
	 */
	void clientToWindow(Int pcx, Int pcy) throws ComException;

	/**
	 * MSDN Info for Method PutProperty:
	 * <p/>
	 * Stores a custom value in the web browser.
	 */
	void putProperty(BStr property, Variant vtValue) throws ComException;

	/**
	 * MSDN Info for Method GetProperty:
	 * <p/>
	 * Returns a custom property value.
	 */
	Variant getProperty(BStr property) throws ComException;

	/**
	 * MSDN Info for Property Name:
	 * <p/>
	 * Returns the name of the application.
	 */
	BStr getName() throws ComException;

	/**
	 * MSDN Info for Property HWND:
	 * <p/>
	 * Returns the window handle of the instance of WebBrowser control.
	 */
	Int64 getHWND() throws ComException;

	/**
	 * MSDN Info for Property FullName:
	 * <p/>
	 * Returns the application's fully qualified path, including the file name.
	 */
	BStr getFullName() throws ComException;

	/**
	 * MSDN Info for Property Path:
	 * <p/>
	 * Returns the path to the application, not including the trailing path
	 * separator or file name.
	 */
	BStr getPath() throws ComException;

	/**
	 * MSDN Info for Property Visible:
	 * <p/>
	 * Returns or sets whether the application's state is visible or hidden.
	 */
	VariantBool getVisible() throws ComException;

	/**
	 * MSDN Info for Property Visible:
	 * <p/>
	 * Returns or sets whether the application's state is visible or hidden.
	 */
	void setVisible(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property StatusBar:
	 * <p/>
	 * Returns or sets whether the application's status bar is visible.
	 */
	VariantBool getStatusBar() throws ComException;

	/**
	 * MSDN Info for Property StatusBar:
	 * <p/>
	 * Returns or sets whether the application's status bar is visible.
	 */
	void setStatusBar(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property StatusText:
	 * <p/>
	 * Returns or sets the text in the status bar.
	 */
	BStr getStatusText() throws ComException;

	/**
	 * MSDN Info for Property StatusText:
	 * <p/>
	 * Returns or sets the text in the status bar.
	 */
	void setStatusText(BStr rhs) throws ComException;

	/**
	 * MSDN Info for Property ToolBar:
	 * <p/>
	 * Returns or sets whether the application's toolbar is visible.
	 */
	Int getToolBar() throws ComException;

	/**
	 * MSDN Info for Property ToolBar:
	 * <p/>
	 * Returns or sets whether the application's toolbar is visible.
	 */
	void setToolBar(Int rhs) throws ComException;

	/**
	 * MSDN Info for Property MenuBar:
	 * <p/>
	 * Returns or sets whether the menu bar of the application is visible.
	 */
	VariantBool getMenuBar() throws ComException;

	/**
	 * MSDN Info for Property MenuBar:
	 * <p/>
	 * Returns or sets whether the menu bar of the application is visible.
	 */
	void setMenuBar(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property FullScreen:
	 * <p/>
	 * Returns or sets whether to display the window in full screen mode.
	 */
	VariantBool getFullScreen() throws ComException;

	/**
	 * MSDN Info for Property FullScreen:
	 * <p/>
	 * Returns or sets whether to display the window in full screen mode.
	 */
	void setFullScreen(VariantBool rhs) throws ComException;

}
