/*
 * Builds the native dispatch table for a folder COM interface that is served from Java. The
 * constructor creates one callback for each interface member, in slot order, and hands the whole
 * array to addMembers. Each callback pairs a method name with an HResult return and a prototype
 * array of parameter types. Getters take a single Pointer that wraps the result type, and setters
 * take the value itself. Methods with inputs list those inputs before any out pointer.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlItemType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlShowItemCount;
import de.brivetor.client.comfyj.outlook.OlStorageIdentifierType;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._CalendarSharingImpl;
import de.brivetor.client.comfyj.outlook.impl._ExplorerImpl;
import de.brivetor.client.comfyj.outlook.impl._FoldersImpl;
import de.brivetor.client.comfyj.outlook.impl._ItemsImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;
import de.brivetor.client.comfyj.outlook.impl._StorageItemImpl;
import de.brivetor.client.comfyj.outlook.impl._StoreImpl;
import de.brivetor.client.comfyj.outlook.impl._TableImpl;
import de.brivetor.client.comfyj.outlook.impl._UserDefinedPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewsImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Holds no state of its own; all of the work happens in the constructor, so a table is complete as
 * soon as it has been built.
 */
public class MAPIFolderVTBL extends IDispatchVTBL
{

	/**
	 * classInfo is passed on to the superclass; every parameter prototype below is a freshly built
	 * default instance, so nothing else has to be supplied.
	 */
	public MAPIFolderVTBL(CoClassMetaInfo classInfo)
	{
		super(classInfo);
        // last argument: index of the out parameter that receives the result
        CoInterfaceVTBL.VirtualMethodCallback methodsCallBacks[] = new CoInterfaceVTBL.VirtualMethodCallback[53];
        
        // The array index is the order in which entries reach addMembers, so inserting or removing
        // an entry shifts every later method along by one; the size of 53 matches indexes 0 to 52,
        // all of which are filled below.
        methodsCallBacks[0] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication" ,new HResult(),  new Parameter[]{new Pointer(new _ApplicationImpl())}, 0);
        methodsCallBacks[1] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty",new HResult(),new Parameter[]{new Pointer(new OlObjectClass())},0);
        methodsCallBacks[2] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession",new HResult(),new Parameter[]{new Pointer(new _NameSpaceImpl())},0);
        // The parent comes back as a generic dispatch object, not as a typed folder wrapper.
        methodsCallBacks[3] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl())},0);
        methodsCallBacks[4] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getDefaultItemType",new HResult(),new Parameter[]{new Pointer(new OlItemType())},0);
       
        // String results come back through a Pointer to a BStr; as in every getter with a single
        // parameter, that pointer sits at index 0.
        methodsCallBacks[5] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getDefaultMessageClass",new HResult(),new Parameter[]{new Pointer(new BStr())},0);
        methodsCallBacks[6] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getDescription",new HResult(),new Parameter[]{new Pointer(new BStr())},0);
        // Setters such as this one receive the new value directly rather than through a Pointer,
        // and give no result index because nothing is written back.
        methodsCallBacks[7] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setDescription",new HResult(),new Parameter[]{new BStr()});
        methodsCallBacks[8] = new CoInterfaceVTBL.VirtualMethodCallback(this,"getEntryID",new HResult(), new Parameter[] {new Pointer(new BStr())},0);
        methodsCallBacks[9] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getFolders",new HResult(),new Parameter[]{new Pointer(new _FoldersImpl())},0);
        methodsCallBacks[10] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getItems",new HResult(),new Parameter[]{new Pointer(new _ItemsImpl())},0);

        methodsCallBacks[11] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getName",new HResult(),new Parameter[]{new Pointer(new BStr()) },0);
        methodsCallBacks[12] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setName",new HResult(),new Parameter[]{new BStr()});
        
        methodsCallBacks[13]= new CoInterfaceVTBL.VirtualMethodCallback(this,"getStoreID",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0);
        // The count comes back as a 32-bit integer through the out pointer.
        methodsCallBacks[14] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getUnReadItemCount",new HResult(),new Parameter[]{new Pointer(new Int32())},0);
        // The target folder is the single input at position 0 and the out pointer follows at
        // position 1, hence the result index of 1.
        methodsCallBacks[15] = new CoInterfaceVTBL.VirtualMethodCallback(this, "copyTo",new HResult(),new Parameter[]{new MAPIFolderImpl(),new Pointer(new MAPIFolderImpl())},1);
        // Here and in display there are no parameters and no result index, so the only outcome is
        // the HResult.
        methodsCallBacks[16] = new CoInterfaceVTBL.VirtualMethodCallback(this, "delete",new HResult(),new Parameter[]{});
        methodsCallBacks[17] = new CoInterfaceVTBL.VirtualMethodCallback(this, "display",new HResult(),new Parameter[]{});
        // The Variant argument comes first, which puts the Explorer result at index 1.
        methodsCallBacks[18] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getExplorer",new HResult(),new Parameter[] {new Variant(),new Pointer(new _ExplorerImpl()) },1);
        // Takes the target folder but, unlike copyTo, declares no out pointer and no result index.
        methodsCallBacks[19] = new CoInterfaceVTBL.VirtualMethodCallback(this, "moveTo",new HResult(),new Parameter[]{new MAPIFolderImpl()});
        methodsCallBacks[20] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserPermissions",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl()) },0);
        
        // Boolean properties use VariantBool both for the getter's out pointer and for the
        // setter's value.
        methodsCallBacks[21] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getWebViewOn",new HResult(),new Parameter[]{new Pointer(new VariantBool())},0);
        methodsCallBacks[22] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setWebViewOn",new HResult(),new Parameter[]{new VariantBool()});
        methodsCallBacks[23] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getWebViewURL",new HResult(),new Parameter[]{new Pointer(new BStr())},0);
        methodsCallBacks[24] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setWebViewURL",new HResult(),new Parameter[]{new BStr()});
        methodsCallBacks[25] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getWebViewAllowNavigation",new HResult(),new Parameter[]{new Pointer(new VariantBool())},0);
        methodsCallBacks[26] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setWebViewAllowNavigation",new HResult(),new Parameter[]{new VariantBool()});
        
        // Another entry without parameters whose only output is the HResult.
        methodsCallBacks[27] = new CoInterfaceVTBL.VirtualMethodCallback(this,"addToPFFavorites",new HResult(), new Parameter[]{});
        methodsCallBacks[28] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getAddressBookName",new HResult(),new Parameter[]{new Pointer(new BStr())},0);
        methodsCallBacks[29] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setAddressBookName",new HResult(),new Parameter[]{new BStr()});
        methodsCallBacks[30] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getShowAsOutlookAB",new HResult(),new Parameter[]{new Pointer(new VariantBool())},0);
        methodsCallBacks[31] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setShowAsOutlookAB",new HResult(),new Parameter[]{new VariantBool() });
        
        
        methodsCallBacks[32] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getFolderPath",new HResult(),new Parameter[]{new Pointer(new BStr())},0);
        // Two Variant inputs and no out pointer, so no result index is given.
        methodsCallBacks[33] = new CoInterfaceVTBL.VirtualMethodCallback(this, "addToFavorites",new HResult(),new Parameter[]{new Variant(),new Variant() });
        methodsCallBacks[34] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getInAppFolderSyncObject",new HResult(),new Parameter[]{new Pointer(new VariantBool())},0);
        methodsCallBacks[35] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setInAppFolderSyncObject",new HResult(),new Parameter[]{new VariantBool()});
        methodsCallBacks[36] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getCurrentView",new HResult(),new Parameter[]{new Pointer(new ViewImpl())},0);
        methodsCallBacks[37] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getCustomViewsOnly",new HResult(),new Parameter[]{new Pointer(new VariantBool())},0);
        methodsCallBacks[38] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setCustomViewsOnly",new HResult(),new Parameter[]{new VariantBool()});
        methodsCallBacks[39] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getViews",new HResult(),new Parameter[]{new Pointer(new _ViewsImpl())},0);
        // The result is a plain IUnknown pointer rather than a dispatch wrapper.
        methodsCallBacks[40] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getMAPIOBJECT",new HResult(),new Parameter[]{new Pointer(new IUnknownImpl())},0);
        
        methodsCallBacks[41] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getFullFolderPath",new HResult(),new Parameter[]{new Pointer(new BStr() )},0);
        methodsCallBacks[42] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsSharePointFolder",new HResult(),new Parameter[]{new Pointer(new VariantBool())},0);
        // Enum-typed properties use the same type for the getter's out pointer and the setter's
        // value that follows.
        methodsCallBacks[43] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getShowItemCount",new HResult(),new Parameter[]{new Pointer(new OlShowItemCount())},0);
        methodsCallBacks[44] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setShowItemCount",new HResult(),new Parameter[]{new OlShowItemCount()});
        methodsCallBacks[45] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getStore",new HResult(),new Parameter[]{new Pointer(new _StoreImpl())},0);
        // Two inputs, a BStr and an OlStorageIdentifierType, come before the out pointer, so the
        // result index is 2; the third argument is the one that receives the storage item.
        methodsCallBacks[46] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getStorage",new HResult(),new Parameter[]{new BStr(),new OlStorageIdentifierType(),new Pointer(new _StorageItemImpl())},2);

        // Has the same shape as getStorage: two Variant inputs, then the out pointer at index 2.
        methodsCallBacks[47] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getTable",new HResult(),new Parameter[]{new Variant(),new Variant(),new Pointer(new _TableImpl())},2);
		methodsCallBacks[48] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor",new HResult(),new Parameter[]{new Pointer(new _PropertyAccessorImpl())},0);
		methodsCallBacks[49] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getCalendarExporter",new HResult(),new Parameter[]{new Pointer(new _CalendarSharingImpl())},0);
		methodsCallBacks[50] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserDefinedProperties",new HResult(),new Parameter[]{new Pointer(new _UserDefinedPropertiesImpl())},0);
		methodsCallBacks[51] = new CoInterfaceVTBL.VirtualMethodCallback(this, "getCustomIcon",new HResult(),new Parameter[]{new Pointer(new PictureImpl())},0);
		// The setter takes the PictureImpl itself; this is the last slot, index 52, which an array
		// size of 53 leaves room for.
		methodsCallBacks[52] = new CoInterfaceVTBL.VirtualMethodCallback(this, "setCustomIcon",new HResult(),new Parameter[]{new PictureImpl()});

		// Runs only after every slot has been filled, because it receives the array exactly as it
		// stands and in index order.
		addMembers(methodsCallBacks);
	}

}
