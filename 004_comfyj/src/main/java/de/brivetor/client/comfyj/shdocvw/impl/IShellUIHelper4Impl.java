/*
 * Wraps a COM interface for Java callers by extending IShellUIHelper3Impl and adding one method
 * per interface member, each forwarding to the inherited invokeStandardVirtualMethod with a fixed
 * slot number from 49 to 66. Methods that produce a value create an empty VariantBool or Variant,
 * pass a Pointer to it as the last argument so the native call can write into it, and then return
 * that same object. Every BStr argument is replaced by PTR_NULL when null before the call.
 * Overloads that share a slot differ only in whether the trailing Variant is supplied or marked
 * unspecified.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.IShellUIHelper4;

/**
 * Interface implementation
 * <p><p>
 *         <b>UUID</b>: B36E6A53-8073-499E-824C-D776330A333E
 */
public class IShellUIHelper4Impl extends IShellUIHelper3Impl implements IShellUIHelper4
{
	public static final String INTERFACE_IDENTIFIER = "{B36E6A53-8073-499E-824C-D776330A333E}";
	/**
	 * Built once per class from INTERFACE_IDENTIFIER and returned by getIID; subclasses declare
	 * their own private field of the same name, so each level reports its own identifier.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public IShellUIHelper4Impl()
	{
	}

	protected IShellUIHelper4Impl(IUnknownImpl unknownImpl) throws ComException
	{
		super(unknownImpl);
	}

	public IShellUIHelper4Impl(IUnknown iUnknown) throws ComException
	{
		super(iUnknown);
	}

	public IShellUIHelper4Impl(CLSID classId, ClsCtx clsCtx) throws ComException
	{
		super(classId, clsCtx);
	}

	public IShellUIHelper4Impl(CLSID classId, IUnknownImpl controllingUnknown, ClsCtx clsCtx) throws ComException
	{
		super(classId, controllingUnknown, clsCtx);
	}

	/**
	 * Slot 49 takes a single out-argument, so the returned VariantBool holds whatever the native
	 * side wrote into isSite.
	 */
	public VariantBool msIsSiteMode() throws ComException
	{
		VariantBool isSite = new VariantBool();
		invokeStandardVirtualMethod(49, (byte)2, new Parameter[] { isSite == null ? PTR_NULL : new Pointer(isSite) });
		return isSite;
	}

	public void msSiteModeShowThumbBar() throws ComException
	{
		invokeStandardVirtualMethod(50, (byte)2, new Parameter[0]);
	}

	public Variant msSiteModeAddThumbBarButton(BStr iconUrl, BStr tooltip) throws ComException
	{
		Variant button = new Variant();
		// Arguments go as icon, tooltip, then the out-pointer; a null icon or tooltip reaches the
		// native side as PTR_NULL, and the Variant filled here is returned to the caller.
		invokeStandardVirtualMethod(51, (byte)2, new Parameter[] { iconUrl == null ? PTR_NULL : iconUrl, tooltip == null ? PTR_NULL : tooltip, button == null ? PTR_NULL : new Pointer(button) });
		return button;
	}

	public void msSiteModeUpdateThumbBarButton(Variant button, VariantBool enabled, VariantBool visible) throws ComException
	{
		// The three arguments are passed as given, with no PTR_NULL substitution, unlike the BStr
		// arguments elsewhere in this class.
		invokeStandardVirtualMethod(52, (byte)2, new Parameter[] { button, enabled, visible });
	}

	public void msSiteModeSetIconOverlay(BStr iconUrl, Variant tooltip) throws ComException
	{
		// The tooltip Variant is wrapped in Pointer.Const, so slot 53 receives its address rather
		// than its value; a null tooltip becomes PTR_NULL.
		invokeStandardVirtualMethod(53, (byte)2, new Parameter[] { iconUrl == null ? PTR_NULL : iconUrl, tooltip == null ? PTR_NULL : new Pointer.Const(tooltip)});
	}

	public void msSiteModeSetIconOverlay(BStr iconUrl) throws ComException
	{
		// Same slot and argument count as the two-argument overload, but the second argument is
		// marked unspecified instead of pointing at a Variant.
		invokeStandardVirtualMethod(53, (byte)2, new Parameter[] { iconUrl == null ? PTR_NULL : iconUrl, Variant.createUnspecifiedParameter()});
	}

	public void msSiteModeClearIconOverlay() throws ComException
	{
		invokeStandardVirtualMethod(54, (byte)2, new Parameter[0]);
	}

	public void msAddSiteMode() throws ComException
	{
		invokeStandardVirtualMethod(55, (byte)2, new Parameter[0]);
	}

	public void msSiteModeCreateJumpList(BStr headerTitle) throws ComException
	{
		invokeStandardVirtualMethod(56, (byte)2, new Parameter[] { headerTitle == null ? PTR_NULL : headerTitle });
	}

	public void msSiteModeAddJumpListItem(BStr itemTitle, BStr itemURL, BStr itemIcon, Variant url) throws ComException
	{
		// As with msSiteModeSetIconOverlay, the optional url Variant goes by Pointer.Const and the
		// three strings fall back to PTR_NULL when null.
		invokeStandardVirtualMethod(57, (byte)2, new Parameter[] { itemTitle == null ? PTR_NULL : itemTitle, itemURL == null ? PTR_NULL : itemURL, itemIcon == null ? PTR_NULL : itemIcon, url == null ? PTR_NULL : new Pointer.Const(url) });
	}

	public void msSiteModeAddJumpListItem(BStr itemTitle, BStr itemURL, BStr itemIcon) throws ComException
	{
		invokeStandardVirtualMethod(57, (byte)2, new Parameter[] { itemTitle == null ? PTR_NULL : itemTitle, itemURL == null ? PTR_NULL : itemURL, itemIcon == null ? PTR_NULL : itemIcon, Variant.createUnspecifiedParameter() });
	}

	public void msSiteModeClearJumpList() throws ComException
	{
		invokeStandardVirtualMethod(58, (byte)2, new Parameter[0]);
	}

	public void msSiteModeShowJumpList() throws ComException
	{
		invokeStandardVirtualMethod(59, (byte)2, new Parameter[0]);
	}

	public Variant msSiteModeAddButtonStyle(Variant button, BStr iconUrl, BStr pressedIconUrl) throws ComException
	{
		Variant buttonStyle = new Variant();
		// The button Variant goes in by value ahead of the two icon strings, and the fourth
		// argument points at buttonStyle so slot 60 can fill it.
		invokeStandardVirtualMethod(60, (byte)2, new Parameter[] {
					button,
					iconUrl == null ? PTR_NULL : iconUrl,
					pressedIconUrl == null ? PTR_NULL : pressedIconUrl,
					buttonStyle == null ? PTR_NULL : new Pointer(buttonStyle)
				});
		return buttonStyle;
	}

	public void msSiteModeShowButtonStyle(Variant button, Variant buttonStyle) throws ComException
	{
		invokeStandardVirtualMethod(61, (byte)2, new Parameter[] { button, buttonStyle });
	}

	public void msSiteModeActivate() throws ComException
	{
		invokeStandardVirtualMethod(62, (byte)2, new Parameter[0]);
	}

	public Variant msIsSiteModeFirstRun(VariantBool isSiteModeFirstRun) throws ComException
	{
		Variant result = new Variant();
		// isSiteModeFirstRun is an input passed directly, and result is the out-argument that is
		// returned.
		invokeStandardVirtualMethod(63, (byte)2, new Parameter[] { isSiteModeFirstRun, result == null ? PTR_NULL : new Pointer(result) });
		return result;
	}

	public void msAddTrackingProtectionList(BStr url, BStr value) throws ComException
	{
		invokeStandardVirtualMethod(64, (byte)2, new Parameter[] { url == null ? PTR_NULL : url, value == null ? PTR_NULL : value });
	}

	public VariantBool msTrackingProtectionEnabled() throws ComException
	{
		VariantBool result = new VariantBool();
		invokeStandardVirtualMethod(65, (byte)2, new Parameter[] { result == null ? PTR_NULL : new Pointer(result) });
		return result;
	}

	public VariantBool msActiveXFilteringEnabled() throws ComException
	{
		VariantBool result = new VariantBool();
		invokeStandardVirtualMethod(66, (byte)2, new Parameter[] { result == null ? PTR_NULL : new Pointer(result)});
		return result;
	}

	/**
	 * Overrides the parent's getIID so an instance of this class reports this class's
	 * INTERFACE_IDENTIFIER rather than the parent's.
	 */
	public IID getIID()
	{
		return _iid;
	}

	/**
	 * Builds a new instance of this class with this object as the constructor argument, so the
	 * result keeps this class's type and getIID.
	 */
	public Object clone()
	{
		return new IShellUIHelper4Impl(this);
	}

}
