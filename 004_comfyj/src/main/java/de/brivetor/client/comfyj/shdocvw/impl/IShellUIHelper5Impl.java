/*
 * Extends IShellUIHelper4Impl with slots 67 through 73, each method forwarding straight to
 * invokeStandardVirtualMethod with its arguments in declared order. msProvisionNetworks follows
 * the parent's out-argument pattern: an empty Variant is created, passed by Pointer after the
 * input string, and returned once the native call has written to it.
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

import de.brivetor.client.comfyj.shdocvw.IShellUIHelper5;

/**
 * Interface implementation
 * <p><p>
 *         <b>UUID</b>: A2A08B09-103D-4D3F-B91C-EA455CA82EFA
 */
public class IShellUIHelper5Impl extends IShellUIHelper4Impl implements IShellUIHelper5
{
	public static final String INTERFACE_IDENTIFIER = "{A2A08B09-103D-4D3F-B91C-EA455CA82EFA}";
	/**
	 * Shadows the parent's _iid, so getIID in this class returns this interface's identifier.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public IShellUIHelper5Impl()
	{
	}

	protected IShellUIHelper5Impl(IUnknownImpl unknownImpl) throws ComException
	{
		super(unknownImpl);
	}

	public IShellUIHelper5Impl(IUnknown iUnknown) throws ComException
	{
		super(iUnknown);
	}

	public IShellUIHelper5Impl(CLSID classId, ClsCtx clsCtx) throws ComException
	{
		super(classId, clsCtx);
	}

	public IShellUIHelper5Impl(CLSID classId, IUnknownImpl controllingUnknown, ClsCtx clsCtx) throws ComException
	{
		super(classId, controllingUnknown, clsCtx);
	}

	public Variant msProvisionNetworks(BStr provisioningDoc) throws ComException
	{
		Variant result = new Variant();
		invokeStandardVirtualMethod(67, (byte)2, new Parameter[] { provisioningDoc == null ? PTR_NULL : provisioningDoc, result == null ? PTR_NULL : new Pointer(result) });
		return result;
	}

	public void msReportSafeUrl() throws ComException
	{
		// Slots 68 to 72 take no arguments, so an empty Parameter array is passed.
		invokeStandardVirtualMethod(68, (byte)2, new Parameter[0]);
	}

	public void msSiteModeRefreshBadge() throws ComException
	{
		invokeStandardVirtualMethod(69, (byte)2, new Parameter[0]);
	}

	public void msSiteModeClearBadge() throws ComException
	{
		invokeStandardVirtualMethod(70, (byte)2, new Parameter[0]);
	}

	public void msDiagnoseConnectionUILess() throws ComException
	{
		invokeStandardVirtualMethod(71, (byte)2, new Parameter[0]);
	}

	public void msLaunchNetworkClientHelp() throws ComException
	{
		invokeStandardVirtualMethod(72, (byte)2, new Parameter[0]);
	}

	public void msChangeDefaultBrowser(VariantBool checkFirst) throws ComException
	{
		// checkFirst is passed by value, without the PTR_NULL substitution used for strings.
		invokeStandardVirtualMethod(73, (byte)2, new Parameter[] { checkFirst });
	}

	public IID getIID()
	{
		return _iid;
	}

	/**
	 * Returns a new IShellUIHelper5Impl built from this object, so the result reports this level's
	 * getIID.
	 */
	public Object clone()
	{
		return new IShellUIHelper5Impl(this);
	}

}
