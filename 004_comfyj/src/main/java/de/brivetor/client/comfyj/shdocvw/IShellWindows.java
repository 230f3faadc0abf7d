package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Collection of open shell windows, reached through automation.
 */
public interface IShellWindows extends IDispatch {

	/**
	 * Interface ID used when querying for this interface.
	 */
	String INTERFACE_IDENTIFIER = "{85CB6900-4D95-11CF-960C-0080C7F4EE85}";

	/**
	 * MSDN Info for Method Item:
	 * <p/>
	 * If index is VT_I4, returns the application or top level IE window at the
	 * given index. If index is VT_VARIANT/VT_BYREF, allows to navigate thru
	 * items in random order without resetting.
	 */
	IDispatch item(Variant index) throws ComException;

	/**
	 * Wrapper for {@link #item(Variant)}
	 */
	IDispatch item() throws ComException;

	/**
	 * Returns the raw enumerator object. The leading underscore follows the COM enumerator naming
	 * and must stay for the mapping.
	 */
	IUnknown _NewEnum() throws ComException;

	/**
	 * MSDN Info for Method Register:
	 * <p/>
	 * registers an instance of an application or top level IE window to the set
	 * of shell windows.
	 */
	void register(IDispatch dispatch, Int32 hwnd, Int eClass, Int32 ppv)
			throws ComException;

	/**
	 * The location and root are passed as Variants. eClass uses the same Int class value as in
	 * register.
	 */
	void registerPending(Int32 threadId, Variant pvarloc, Variant pvarRoot,
			Int eClass, Int32 ppv) throws ComException;

	/**
	 * MSDN Info for Method Revoke:
	 * <p/>
	 * removes an instance of an application or top level IE window from the set
	 * of shell windows.
	 */
	void revoke(Int32 lCookie) throws ComException;

	/**
	 * MSDN Info for Method OnNavigate:
	 * <p/>
	 * Called when an instance of an application or top level IE window
	 * navigates to somewhere new.
	 */
	void onNavigate(Int32 lCookie, Variant pvarLoc) throws ComException;

	/**
	 * MSDN Info for Method OnActivated:
	 * <p/>
	 * Called when an instance of an application or top level IE window is
	 * activated.
	 */
	void onActivated(Int32 lCookie, VariantBool fActive) throws ComException;

	/**
	 * pLCookie and eSWC are passed as plain integer wrappers. Any output they carry depends on how
	 * the implementation marshals them.
	 */
	IDispatch findWindowSW(Variant pvarLoc, Variant pvarRoot, Int eClass,
			Int32 pLCookie, Int eSWC) throws ComException;

	/**
	 * The lCookie identifies the registered window, as in revoke, onNavigate and onActivated.
	 */
	void onCreated(Int32 lCookie, IUnknown punk) throws ComException;

	/**
	 * The flag is a VariantBool, so COM true/false values are expected, not Java booleans.
	 */
	void processAttachDetach(VariantBool fAttach) throws ComException;

	/**
	 * MSDN Info for Property count:
	 * <p/>
	 * Number of application objects in the shell. Counts top level IE apps but
	 * not IE windows within a child window.
	 */
	Int32 getCount() throws ComException;

}
