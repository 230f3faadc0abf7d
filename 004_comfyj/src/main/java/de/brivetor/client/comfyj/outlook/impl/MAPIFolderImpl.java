/*
 * Wraps a COM dispatch pointer for an Outlook folder and turns each Java call into a late-bound
 * Automation call by member name. Methods go through Automation.invokeDispatch, property getters
 * through Automation.getDispatchProperty and setters through Automation.setDispatchProperty. Each
 * call takes a Parameter array and, when a value comes back, the class used to build the result.
 * Object arguments that may be null are swapped for PTR_NULL before the call, and omitted optional
 * arguments are filled with unspecified Variants. The class declares no instance fields; its only
 * field is the static interface id, parsed once and returned by getIID.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlItemType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlShowItemCount;
import de.brivetor.client.comfyj.outlook.OlStorageIdentifierType;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._CalendarSharing;
import de.brivetor.client.comfyj.outlook._Explorer;
import de.brivetor.client.comfyj.outlook._Folders;
import de.brivetor.client.comfyj.outlook._Items;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._StorageItem;
import de.brivetor.client.comfyj.outlook._Store;
import de.brivetor.client.comfyj.outlook._Table;
import de.brivetor.client.comfyj.outlook._UserDefinedProperties;
import de.brivetor.client.comfyj.outlook._Views;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * The MAPIFolder object represents an Outlook folder.
 */
public class MAPIFolderImpl extends IDispatchImpl implements
		MAPIFolder
{
	/**
	 * Interface id string, parsed once into _iid below; getIID hands out that parsed value, so the
	 * string itself is never re-read per instance.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063006-0000-0000-C000-000000000046}";
	/**
	 * UUID
	 */
	private static final IID _iid = IID
			.create(INTERFACE_IDENTIFIER);

	/**
	 * Constructors only forward to IDispatchImpl: the pointer forms take an existing COM object,
	 * the CLSID forms hand a class id and context to the superclass.
	 */
	public MAPIFolderImpl()
	{
		super();
	}
	protected MAPIFolderImpl(IUnknownImpl pointer) throws ComException
	{
		super(pointer);
	}
	public MAPIFolderImpl(IUnknown pointer) throws ComException
	{
		super(pointer);
	}
	public MAPIFolderImpl(CLSID clsid, ClsCtx classContext)
			throws ComException
	{
		super(clsid, classContext);
	}
	public MAPIFolderImpl(CLSID clsid, IUnknownImpl iidPointer,
			ClsCtx classContext) throws ComException
	{
		super(clsid, iidPointer, classContext);
	}
	/**
	 * Returns the copy as a new MAPIFolderImpl wrapper. A non-null destination must also implement
	 * Parameter, or the cast throws ClassCastException before any COM call is made; a null
	 * destination is sent as PTR_NULL instead of a Java null in the array.
	 */
	@Override
	public MAPIFolder copyTo(MAPIFolder destFldr) throws ComException
	{
		return (MAPIFolder) Automation.invokeDispatch(this, "CopyTo",
				new Parameter[] { (destFldr == null) ? PTR_NULL
						: (Parameter) destFldr }, MAPIFolderImpl.class);
	}
	/**
	 * The member takes no arguments, so an empty Parameter array is passed, and void.class tells
	 * invokeDispatch that no result needs wrapping.
	 */
	@Override
	public void delete() throws ComException
	{
		Automation.invokeDispatch(this, "Delete", new Parameter[] {},
				void.class);
	}
	@Override
	public void display() throws ComException
	{
		Automation.invokeDispatch(this, "Display", new Parameter[] {},
				void.class);
	}
	/**
	 * Passes displayMode through unchanged as the single argument; the no-argument overload below
	 * sends an unspecified Variant in the same slot instead.
	 */
	@Override
	public _Explorer getExplorer(Variant displayMode) throws ComException
	{
		return (_Explorer) Automation.invokeDispatch(this, "GetExplorer",
				new Parameter[] { displayMode }, _ExplorerImpl.class);
	}
	@Override
	public _Explorer getExplorer() throws ComException
	{
		return (_Explorer) Automation.invokeDispatch(this, "GetExplorer",
				new Parameter[] { Variant.createUnspecifiedParameter() },
				_ExplorerImpl.class);
	}
	/**
	 * Follows the same null-to-PTR_NULL and Parameter-cast rule as copyTo, but asks for
	 * void.class, so nothing is returned to the caller.
	 */
	@Override
	public void moveTo(MAPIFolder destFldr) throws ComException
	{
		Automation.invokeDispatch(this, "MoveTo", new Parameter[] { (destFldr == null) ? PTR_NULL
				: (Parameter) destFldr }, void.class);
	}
	@Override
	public void addToPFFavorites() throws ComException
	{
		Automation.invokeDispatch(this, "AddToPFFavorites", new Parameter[] {},
				void.class);
	}

	/**
	 * Both positional slots are always sent; to leave one out, pass an unspecified Variant there,
	 * as the two overloads below do.
	 */
	@Override
	public void addToFavorites(Variant nameOfFavCat, Variant pos)
			throws ComException
	{
		Automation.invokeDispatch(this, "AddToFavorites", new Parameter[] {
				nameOfFavCat, pos }, void.class);
	}

	/**
	 * Maps a short or null array onto the two positional slots: index 0 fills the first, index 1
	 * the second, and any slot without an entry gets an unspecified Variant. For example, a
	 * one-element array sends optArgs[0] followed by an unspecified value, and entries past index
	 * 1 are ignored.
	 */
	@Override
	public void addToFavorites(Variant[] optArgs) throws ComException
	{
		Automation.invokeDispatch(
				this,
				"AddToFavorites",
				new Parameter[] {
						(optArgs != null && optArgs.length > 0) ? optArgs[0]
								: Variant.createUnspecifiedParameter(),
						(optArgs != null && optArgs.length > 1) ? optArgs[1]
								: Variant.createUnspecifiedParameter() },
				void.class);
	}
	/**
	 * Behaves like the array overload called with null: both optional slots are sent as
	 * unspecified Variants.
	 */
	@Override
	public void addToFavorites() throws ComException
	{
		Automation.invokeDispatch(
				this,
				"AddToFavorites",
				new Parameter[] { Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter() }, void.class);
	}
	/**
	 * A null entryID becomes PTR_NULL while type is passed as given; the result is wrapped as a
	 * _StorageItemImpl.
	 */
	@Override
	public _StorageItem getStorage(BStr entryID, OlStorageIdentifierType type)
			throws ComException
	{
		return (_StorageItem) Automation.invokeDispatch(this, "GetStorage",
				new Parameter[] { entryID == null ? PTR_NULL : entryID, type },
				_StorageItemImpl.class);
	}

	/**
	 * filter and columns fill the two positional slots unchanged, and the returned table is
	 * wrapped in _TableImpl.
	 */
	@Override
	public _Table getTable(Variant filter, Variant columns) throws ComException
	{
		return (_Table) Automation.invokeDispatch(this, "GetTable",
				new Parameter[] { filter, columns }, _TableImpl.class);
	}

	/**
	 * Uses the same slot rule as addToFavorites(Variant[]): an empty or null array sends two
	 * unspecified Variants, and a one-element array {f} sends f as the filter with columns left
	 * unspecified.
	 */
	@Override
	public _Table getTable(Variant[] optArgs) throws ComException
	{
		return (_Table) Automation.invokeDispatch(
				this,
				"GetTable",
				new Parameter[] {
						(optArgs != null && optArgs.length > 0) ? optArgs[0]
								: Variant.createUnspecifiedParameter(),
						(optArgs != null && optArgs.length > 1) ? optArgs[1]
								: Variant.createUnspecifiedParameter() },
				_TableImpl.class);
	}
	@Override
	public _Table getTable() throws ComException
	{
		return (_Table) Automation.invokeDispatch(
				this,
				"GetTable",
				new Parameter[] { Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter() },
				_TableImpl.class);
	}
	@Override
	public _CalendarSharing getCalendarExporter() throws ComException
	{
		return (_CalendarSharing) Automation.invokeDispatch(this,
				"GetCalendarExporter", new Parameter[] {},
				_CalendarSharingImpl.class);
	}
	/**
	 * The icon comes back wrapped in the stdole PictureImpl class.
	 */
	@Override
	public Picture getCustomIcon() throws ComException
	{
		return (Picture) Automation.invokeDispatch(this, "GetCustomIcon",
				new Parameter[] {}, PictureImpl.class);
	}
	/**
	 * Invoked as a method rather than a property set. A non-null picture must implement Parameter
	 * or the cast fails; null is sent as PTR_NULL.
	 */
	@Override
	public void setCustomIcon(Picture picture) throws ComException
	{
		Automation.invokeDispatch(this, "SetCustomIcon", new Parameter[] { picture == null ? PTR_NULL
				: (Parameter) picture }, void.class);
	}
	/**
	 * Interface-typed getters pass the matching Impl class, so the returned pointer is wrapped in
	 * a class that implements the declared interface, which the cast relies on.
	 */
	@Override
	public _Application getApplication() throws ComException
	{
		return (_Application) Automation.getDispatchProperty(this,
				"Application", new Parameter[] {}, _ApplicationImpl.class);
	}
	/**
	 * Enum-like types such as OlObjectClass are requested as their own class rather than an Impl.
	 * The Java name avoids Object.getClass(), which is final and cannot be overridden.
	 */
	@Override
	public OlObjectClass getClassProperty() throws ComException
	{
		return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
				new Parameter[] {}, OlObjectClass.class);
	}
	@Override
	public _NameSpace getSession() throws ComException
	{
		return (_NameSpace) Automation.getDispatchProperty(this, "Session",
				new Parameter[] {}, _NameSpaceImpl.class);
	}
	/**
	 * The parent comes back only as a generic IDispatchImpl, because no folder-specific wrapper
	 * class is requested here.
	 */
	@Override
	public IDispatch getParent() throws ComException
	{
		return (IDispatch) Automation.getDispatchProperty(this, "Parent",
				new Parameter[] {}, IDispatchImpl.class);
	}
	@Override
	public OlItemType getDefaultItemType() throws ComException
	{
		return (OlItemType) Automation.getDispatchProperty(this,
				"DefaultItemType", new Parameter[] {}, OlItemType.class);
	}
	@Override
	public BStr getDefaultMessageClass() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this,
				"DefaultMessageClass", new Parameter[] {}, BStr.class);
	}
	@Override
	public BStr getDescription() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Description",
				new Parameter[] {}, BStr.class);
	}
	/**
	 * Setters send the new value as the single parameter, and string setters replace a null value
	 * with PTR_NULL.
	 */
	@Override
	public void setDescription(BStr description) throws ComException
	{
		Automation.setDispatchProperty(this, "Description",
				new Parameter[] { description == null ? PTR_NULL : description });
	}
	@Override
	public BStr getEntryID() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "EntryID",
				new Parameter[] {}, BStr.class);
	}
	@Override
	public _Folders getFolders() throws ComException
	{
		return (_Folders) Automation.getDispatchProperty(this, "Folders",
				new Parameter[] {}, _FoldersImpl.class);
	}
	@Override
	public _Items getItems() throws ComException
	{
		return (_Items) Automation.getDispatchProperty(this, "Items",
				new Parameter[] {}, _ItemsImpl.class);
	}
	@Override
	public BStr getName() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Name",
				new Parameter[] {}, BStr.class);
	}
	@Override
	public void setName(BStr name) throws ComException
	{
		Automation.setDispatchProperty(this, "Name", new Parameter[] { name == null ? PTR_NULL
				: name });
	}
	@Override
	public BStr getStoreID() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "StoreID",
				new Parameter[] {}, BStr.class);
	}
	/**
	 * The count is returned as a JNIWrapper Int32 rather than a Java int, so callers read the
	 * number from that wrapper.
	 */
	@Override
	public Int32 getUnReadItemCount() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "UnReadItemCount",
				new Parameter[] {}, Int32.class);
	}
	@Override
	public IDispatch getUserPermissions() throws ComException
	{
		return (IDispatch) Automation.getDispatchProperty(this,
				"UserPermissions", new Parameter[] {}, IDispatchImpl.class);
	}
	@Override
	public VariantBool getWebViewOn() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "WebViewOn",
				new Parameter[] {}, VariantBool.class);
	}
	/**
	 * VariantBool setters pass the value straight through, with no PTR_NULL substitution.
	 */
	@Override
	public void setWebViewOn(VariantBool viewOn) throws ComException
	{
		Automation.setDispatchProperty(this, "WebViewOn", new Parameter[] { viewOn });
	}
	@Override
	public BStr getWebViewURL() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "WebViewURL",
				new Parameter[] {}, BStr.class);
	}
	@Override
	public void setWebViewURL(BStr url) throws ComException
	{
		Automation.setDispatchProperty(this, "WebViewURL", new Parameter[] { url == null ? PTR_NULL
				: url });
	}
	@Override
	public VariantBool getWebViewAllowNavigation() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this,
				"WebViewAllowNavigation", new Parameter[] {},
				VariantBool.class);
	}
	@Override
	public void setWebViewAllowNavigation(VariantBool allowNavigation)
			throws ComException
	{
		Automation.setDispatchProperty(this, "WebViewAllowNavigation",
				new Parameter[] { allowNavigation });
	}
	@Override
	public BStr getAddressBookName() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "AddressBookName",
				new Parameter[] {}, BStr.class);
	}
	@Override
	public void setAddressBookName(BStr addrBookName) throws ComException
	{
		Automation.setDispatchProperty(this, "AddressBookName",
				new Parameter[] { addrBookName == null ? PTR_NULL
						: addrBookName });
	}
	@Override
	public VariantBool getShowAsOutlookAB() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this,
				"ShowAsOutlookAB", new Parameter[] {}, VariantBool.class);
	}
	@Override
	public void setShowAsOutlookAB(VariantBool AsOutlookAB) throws ComException
	{
		Automation.setDispatchProperty(this, "ShowAsOutlookAB",
				new Parameter[] { AsOutlookAB });
	}
	@Override
	public BStr getFolderPath() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "FolderPath",
				new Parameter[] {}, BStr.class);
	}
	@Override
	public VariantBool getInAppFolderSyncObject() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this,
				"InAppFolderSyncObject", new Parameter[] {}, VariantBool.class);
	}
	@Override
	public void setInAppFolderSyncObject(VariantBool priv) throws ComException
	{
		Automation.setDispatchProperty(this, "InAppFolderSyncObject",
				new Parameter[] { priv });
	}
	@Override
	public View getCurrentView() throws ComException
	{
		return (View) Automation.getDispatchProperty(this, "CurrentView",
				new Parameter[] {}, ViewImpl.class);
	}
	@Override
	public VariantBool getCustomViewsOnly() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this,
				"CustomViewsOnly", new Parameter[] {}, VariantBool.class);
	}
	@Override
	public void setCustomViewsOnly(VariantBool custom) throws ComException
	{
		Automation.setDispatchProperty(this, "CustomViewsOnly",
				new Parameter[] { custom });
	}
	@Override
	public _Views getViews() throws ComException
	{
		return (_Views) Automation.getDispatchProperty(this, "Views",
				new Parameter[] {}, _ViewsImpl.class);
	}
	/**
	 * Returned as a bare IUnknownImpl; it is the only getter in this class that yields an IUnknown
	 * rather than a dispatch or typed wrapper.
	 */
	@Override
	public IUnknown getMAPIOBJECT() throws ComException
	{
		return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT",
				new Parameter[] {}, IUnknownImpl.class);
	}
	@Override
	public BStr getFullFolderPath() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "FullFolderPath",
				new Parameter[] {}, BStr.class);
	}
	@Override
	public VariantBool getIsSharePointFolder() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this,
				"IsSharePointFolder", new Parameter[] {}, VariantBool.class);
	}
	@Override
	public OlShowItemCount getShowItemCount() throws ComException
	{
		return (OlShowItemCount) Automation.getDispatchProperty(this,
				"ShowItemCount", new Parameter[] {}, OlShowItemCount.class);
	}
	@Override
	public void setShowItemCount(OlShowItemCount showCount) throws ComException
	{
		Automation.setDispatchProperty(this, "ShowItemCount",
				new Parameter[] { showCount });
	}
	@Override
	public _Store getStore() throws ComException
	{
		return (_Store) Automation.getDispatchProperty(this, "Store",
				new Parameter[] {}, _StoreImpl.class);
	}
	@Override
	public _PropertyAccessor getPropertyAccessor() throws ComException
	{
		return (_PropertyAccessor) Automation.getDispatchProperty(this,
				"PropertyAccessor", new Parameter[] {},
				_PropertyAccessorImpl.class);
	}
	@Override
	public _UserDefinedProperties getUserDefinedProperties()
			throws ComException
	{
		return (_UserDefinedProperties) Automation.getDispatchProperty(this,
				"UserDefinedProperties", new Parameter[] {},
				_UserDefinedPropertiesImpl.class);
	}
	/**
	 * Every instance returns the same shared _iid object.
	 */
	public IID getIID()
	{
		return _iid;
	}
	/**
	 * Builds a second wrapper around this object through a pointer constructor; no Outlook folder
	 * is copied.
	 */
	@Override
	public Object clone()
	{
		return new MAPIFolderImpl(this);
	}
}
