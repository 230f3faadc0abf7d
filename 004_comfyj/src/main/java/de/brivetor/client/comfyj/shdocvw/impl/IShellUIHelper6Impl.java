/*
 * Extends IShellUIHelper5Impl with slots 74 through 87, each method building a Parameter array in
 * argument order and handing it to invokeStandardVirtualMethod. BStr arguments become PTR_NULL
 * when null, while Variant and VariantBool arguments pass as given. Slots 75, 76, 83 and 85 each
 * have three overloads: one taking every argument, one taking the trailing two as a Parameter
 * array, and one marking both unspecified. All three overloads send the same argument count to the
 * native side.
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

import de.brivetor.client.comfyj.shdocvw.IShellUIHelper6;

/**
 * Interface implementation
 * <p><p>
 *         <b>UUID</b>: 987A573E-46EE-4E89-96AB-DDF7F8FDC98C
 */
public class IShellUIHelper6Impl extends IShellUIHelper5Impl implements IShellUIHelper6
{
	public static final String INTERFACE_IDENTIFIER = "{987A573E-46EE-4E89-96AB-DDF7F8FDC98C}";
	/**
	 * Shadows the parent's _iid so getIID here reports this interface's identifier.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);


	public IShellUIHelper6Impl()
	{
	}

	protected IShellUIHelper6Impl(IUnknownImpl unknownImpl) throws ComException
	{
		super(unknownImpl);
	}

	public IShellUIHelper6Impl(IUnknown iUnknown) throws ComException
	{
		super(iUnknown);
	}

	public IShellUIHelper6Impl(CLSID classId, ClsCtx clsCtx) throws ComException
	{
		super(classId, clsCtx);
	}

	public IShellUIHelper6Impl(CLSID classId, IUnknownImpl controllingUnknown, ClsCtx clsCtx) throws ComException
	{
		super(classId, controllingUnknown, clsCtx);
	}

	public void msStopPeriodicTileUpdate() throws ComException
	{
		invokeStandardVirtualMethod(74, (byte)2, new Parameter[0]);
	}

	/**
	 * All three Variants go in by value; the shorter overloads exist to leave the duration or
	 * interval unspecified.
	 */
	public void msStartPeriodicTileUpdate(Variant startTimeInMinutes, Variant minutesDuration, Variant minutesBetweenUpdates) throws ComException
	{
		invokeStandardVirtualMethod(75, (byte)2, new Parameter[] { startTimeInMinutes, minutesDuration, minutesBetweenUpdates });
	}

	public void msStartPeriodicTileUpdate(Variant startTimeInMinutes, Parameter[] parametersOptional) throws ComException
	{
		// Only the first two entries of parametersOptional are read; a null, empty or one-element
		// array leaves the missing positions unspecified, and further entries are ignored. For
		// example, an array holding just d yields the arguments startTimeInMinutes, d,
		// unspecified.
		invokeStandardVirtualMethod(75, (byte)2, new Parameter[] {
			startTimeInMinutes,
			(parametersOptional != null) && (parametersOptional.length > 0) ? parametersOptional[0] : Variant.createUnspecifiedParameter(),
			(parametersOptional != null) && (parametersOptional.length > 1) ? parametersOptional[1] : Variant.createUnspecifiedParameter() });
	}

	public void msStartPeriodicTileUpdate(Variant startTimeInMinutes) throws ComException
	{
		// Sends the same arguments as the array overload called with null.
		invokeStandardVirtualMethod(75, (byte)2, new Parameter[] { startTimeInMinutes, Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter() });
	}

	public void msStartPeriodicTileUpdateBatch(Variant startTimeInMinutes, Variant minutesDuration, Variant minutesBetweenUpdates) throws ComException
	{
		invokeStandardVirtualMethod(76, (byte)2, new Parameter[] { startTimeInMinutes, minutesDuration, minutesBetweenUpdates });
	}

	public void msStartPeriodicTileUpdateBatch(Variant startTimeInMinutes, Parameter[] parametersOptional) throws ComException
	{
		// Same optional-array handling as msStartPeriodicTileUpdate, but sent to slot 76.
		invokeStandardVirtualMethod(76, (byte)2, new Parameter[] {
			startTimeInMinutes,
			(parametersOptional != null) && (parametersOptional.length > 0) ? parametersOptional[0] : Variant.createUnspecifiedParameter(),
			(parametersOptional != null) && (parametersOptional.length > 1) ? parametersOptional[1] : Variant.createUnspecifiedParameter() });
	}

	public void msStartPeriodicTileUpdateBatch(Variant startTimeInMinutes) throws ComException
	{
		invokeStandardVirtualMethod(76, (byte)2, new Parameter[] { startTimeInMinutes, Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter() });
	}

	public void msClearTile() throws ComException
	{
		invokeStandardVirtualMethod(77, (byte)2, new Parameter[0]);
	}

	public void msEnableTileNotificationQueue(VariantBool bEnable) throws ComException
	{
		invokeStandardVirtualMethod(78, (byte)2, new Parameter[] { bEnable });
	}

	public Variant msPinnedSiteState() throws ComException
	{
		Variant result = new Variant();
		// result is the only argument and is written by the native call before being returned.
		invokeStandardVirtualMethod(79, (byte)2, new Parameter[] { result == null ? PTR_NULL : new Pointer(result)});
		return result;
	}

	/**
	 * Slots 80 to 82 repeat the slot-78 call shape, one method each, passing bEnable unchanged.
	 */
	public void msEnableTileNotificationQueueForSquare150x150(VariantBool bEnable) throws ComException
	{
		invokeStandardVirtualMethod(80, (byte)2, new Parameter[] { bEnable });
	}

	public void msEnableTileNotificationQueueForWide310x150(VariantBool bEnable) throws ComException
	{
		invokeStandardVirtualMethod(81, (byte)2, new Parameter[] { bEnable });
	}

	public void msEnableTileNotificationQueueForSquare310x310(VariantBool bEnable) throws ComException
	{
		invokeStandardVirtualMethod(82, (byte)2, new Parameter[] { bEnable });
	}

	public void msScheduledTileNotification(BStr tileUrl, BStr pubDate, BStr expirationDate, Variant tileNotificationId, Variant suppressWindowPopup) throws ComException
	{
		// The three strings come first, then two Variants passed as given; the overloads below
		// keep this five-argument layout.
		invokeStandardVirtualMethod(83, (byte)2, new Parameter[] { tileUrl == null ? PTR_NULL : tileUrl, pubDate == null ? PTR_NULL : pubDate, expirationDate == null ? PTR_NULL : expirationDate, tileNotificationId, suppressWindowPopup });
	}

	public void msScheduledTileNotification(BStr tileUrl, BStr pubDate, BStr expirationDate, Parameter[] parametersOptional) throws ComException
	{
		// The strings get the same PTR_NULL substitution as the full overload, and the last two
		// positions follow the first-two-entries rule, so a two-element array matches the
		// five-argument call.
		invokeStandardVirtualMethod(83, (byte)2, new Parameter[] {
			tileUrl == null ? PTR_NULL : tileUrl,
			pubDate == null ? PTR_NULL : pubDate,
			expirationDate == null ? PTR_NULL : expirationDate,
			(parametersOptional != null) && (parametersOptional.length > 0) ? parametersOptional[0] : Variant.createUnspecifiedParameter(),
			(parametersOptional != null) && (parametersOptional.length > 1) ? parametersOptional[1] : Variant.createUnspecifiedParameter() });
	}

	public void msScheduledTileNotification(BStr tileUrl, BStr pubDate, BStr expirationDate) throws ComException
	{
		invokeStandardVirtualMethod(83, (byte)2, new Parameter[] { tileUrl == null ? PTR_NULL : tileUrl, pubDate == null ? PTR_NULL : pubDate, expirationDate == null ? PTR_NULL : expirationDate, Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter()});
	}

	public void msRemoveScheduledTileNotification(BStr tileUrl) throws ComException
	{
		invokeStandardVirtualMethod(84, (byte)2, new Parameter[] { tileUrl == null ? PTR_NULL : tileUrl });
	}

	public void msStartPeriodicBadgeUpdate(BStr uri, Variant startTimeInMinutes, Variant optionalHoursDuration) throws ComException
	{
		// Both Variants are sent as given after the uri, which becomes PTR_NULL when null.
		invokeStandardVirtualMethod(85, (byte)2, new Parameter[] { uri == null ? PTR_NULL : uri, startTimeInMinutes, optionalHoursDuration });
	}

	public void msStartPeriodicBadgeUpdate(BStr uri, Parameter[] parametersOptional) throws ComException
	{
		// With an empty or null parametersOptional both trailing arguments are unspecified, giving
		// the same call as msStartPeriodicBadgeUpdate(uri).
		invokeStandardVirtualMethod(85, (byte)2, new Parameter[] {
			uri == null ? PTR_NULL : uri,
			(parametersOptional != null) && (parametersOptional.length > 0) ? parametersOptional[0] : Variant.createUnspecifiedParameter(),
			(parametersOptional != null) && (parametersOptional.length > 1) ? parametersOptional[1] : Variant.createUnspecifiedParameter()
		});
	}

	public void msStartPeriodicBadgeUpdate(BStr uri) throws ComException
	{
		invokeStandardVirtualMethod(85, (byte)2, new Parameter[] { uri == null ? PTR_NULL : uri, Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter()});
	}

	public void msStopPeriodicBadgeUpdate() throws ComException
	{
		invokeStandardVirtualMethod(86, (byte)2, new Parameter[0]);
	}

	public void msLaunchInternetOptions() throws ComException
	{
		invokeStandardVirtualMethod(87, (byte)2, new Parameter[0]);
	}


	/**
	 * Returns this class's identifier, overriding both ancestor levels.
	 */
	public IID getIID()
	{
		return _iid;
	}

	/**
	 * Returns a new IShellUIHelper6Impl built from this object, keeping this level's type.
	 */
	public Object clone()
	{
		return new IShellUIHelper6Impl(this);
	}
}
