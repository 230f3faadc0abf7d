package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdFlags;
import com.jniwrapper.win32.ole.types.OleCmdID;

/**
 * Full browser interface returned by the create and queryInterface methods of the coclasses below.
 * It extends IWebBrowserApp, so it carries the whole chain down to IWebBrowser.
 */
public interface IWebBrowser2 extends IWebBrowserApp {

	/**
	 * Interface ID of IWebBrowser2. It is used when querying a coclass instance for its default
	 * interface.
	 */
	String INTERFACE_IDENTIFIER = "{D30C1661-CDAF-11D0-8A3E-00C04FC9E26E}";

	/**
	 * MSDN Info for Method Navigate2:
	 * <p/>
	 * Navigates to a URL or file.
	 */
	void navigate2(Variant url, Variant flags, Variant targetFrameName,
			Variant postData, Variant headers) throws ComException;

	/**
	 * Wrapper for {@link #navigate2(Variant, Variant, Variant,
	 * com.jniwrapper.win32.automation.types.Variant, Variant)}.
	 */
	void navigate2(Variant url, Variant[] parameters) throws ComException;

	/**
	 * Wrapper for {@link #navigate2(Variant, Variant, Variant,
	 * com.jniwrapper.win32.automation.types.Variant, Variant)}.
	 */
	void navigate2(Variant url) throws ComException;

	/**
	 * MSDN Info for Method QueryStatusWB:
	 * <p/>
	 * Determines whether a command from the Shortcut Menu, such as Copy or
	 * Paste, should be enabled, disabled, or hidden.
	 */
	OleCmdFlags queryStatusWB(OleCmdID cmdID) throws ComException;

	/**
	 * MSDN Info for Method ExecWB:
	 * <p/>
	 * Executes a command from the Shortcut Menu, such as Save As or Print.
	 */
	void execWB(OleCmdID cmdID, OleCmdExecOpt cmdexecopt, Variant pvaIn,
			Variant pvaOut) throws ComException;

	/**
	 * Wrapper for {@link #execWB(OleCmdID, OleCmdExecOpt, Variant, Variant)}.
	 */
	void execWB(OleCmdID cmdID, OleCmdExecOpt cmdexecopt, Variant[] parameters)
			throws ComException;

	/**
	 * Wrapper for {@link #execWB(OleCmdID, OleCmdExecOpt, Variant, Variant)}.
	 */
	void execWB(OleCmdID cmdID, OleCmdExecOpt cmdexecopt) throws ComException;

	/**
	 * MSDN Info for Method ShowBrowserBar:
	 * <p/>
	 * Shows or hides a browser explorer bar or toolbar.
	 */
	void showBrowserBar(Variant pvaClsid, Variant pvarShow, Variant pvarSize)
			throws ComException;

	/**
	 * Wrapper for {@link #showBrowserBar(Variant, Variant, Variant)}.
	 */
	void showBrowserBar(Variant pvaClsid, Variant[] parameters)
			throws ComException;

	/**
	 * Wrapper for {@link #showBrowserBar(Variant, Variant, Variant)}.
	 */
	void showBrowserBar(Variant pvaClsid) throws ComException;

	/**
	 * MSDN Info for Property ReadyState:
	 * <p/>
	 * Returns a value from the READYSTATE enumeration, which describes the
	 * control's download status.
	 */
	tagREADYSTATE getReadyState() throws ComException;

	/**
	 * MSDN Info for Property Offline:
	 * <p/>
	 * Returns and sets whether the document is read from the cache
	 * (VARIANT_TRUE) or from the network (VARIANT_FALSE).
	 */
	VariantBool getOffline() throws ComException;

	/**
	 * MSDN Info for Property Offline:
	 * <p/>
	 * Returns and sets whether the document is read from the cache
	 * (VARIANT_TRUE) or from the network (VARIANT_FALSE).
	 */
	void setOffline(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property Silent:
	 * <p/>
	 * Returns and sets whether the containing document is prevented from
	 * displaying user interface elements (VARIANT_TRUE) or allowed to display
	 * user interface elements (VARIANT_FALSE).
	 */
	VariantBool getSilent() throws ComException;

	/**
	 * MSDN Info for Property Silent:
	 * <p/>
	 * Returns and sets whether the containing document is prevented from
	 * displaying user interface elements (VARIANT_TRUE) or allowed to display
	 * user interface elements (VARIANT_FALSE).
	 */
	void setSilent(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property RegisterAsBrowser:
	 * <p/>
	 * Returns or sets whether the WebBrowser control is registered as the
	 * browser for the app.
	 */
	VariantBool getRegisterAsBrowser() throws ComException;

	/**
	 * MSDN Info for Property RegisterAsBrowser:
	 * <p/>
	 * Returns or sets whether the WebBrowser control is registered as the
	 * browser for the app.
	 */
	void setRegisterAsBrowser(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property RegisterAsDropTarget:
	 * <p/>
	 * Returns or sets whether the WebBrowser control is registered as the drop
	 * target for the app.
	 */
	VariantBool getRegisterAsDropTarget() throws ComException;

	/**
	 * MSDN Info for Property RegisterAsDropTarget:
	 * <p/>
	 * Returns or sets whether the WebBrowser control is registered as the drop
	 * target for the app.
	 */
	void setRegisterAsDropTarget(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property TheaterMode:
	 * <p/>
	 * Returns whether the WebBrowser control is in theater mode.
	 */
	VariantBool getTheaterMode() throws ComException;

	/**
	 * MSDN Info for Property TheaterMode:
	 * <p/>
	 * Sets whether the WebBrowser control is in theater mode.
	 */
	void setTheaterMode(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property AddressBar:
	 * <p/>
	 * Returns or sets whether the default address bar is shown when the
	 * top-level window of the WebBrowser control is shown.
	 */
	VariantBool getAddressBar() throws ComException;

	/**
	 * MSDN Info for Property AddressBar:
	 * <p/>
	 * Returns or sets whether the default address bar is shown when the
	 * top-level window of the WebBrowser control is shown.
	 */
	void setAddressBar(VariantBool rhs) throws ComException;

	/**
	 * MSDN Info for Property Resizable:
	 * <p/>
	 * Returns or sets whether the WebBrowser control appears as a resizable
	 * window. This property is only available in modal dialog windows.
	 */
	VariantBool getResizable() throws ComException;

	/**
	 * MSDN Info for Property Resizable:
	 * <p/>
	 * Returns or sets whether the WebBrowser control appears as a resizable
	 * window. This property is only available in modal dialog windows.
	 */
	void setResizable(VariantBool rhs) throws ComException;

}
