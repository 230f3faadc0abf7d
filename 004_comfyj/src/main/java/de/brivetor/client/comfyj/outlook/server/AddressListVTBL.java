/*
 * Builds the COM virtual method table for an address list object: the constructor passes the class
 * metadata to IDispatchVTBL and then appends fourteen getter slots. Each slot pairs a method name
 * with an HResult status return and a single Pointer out-parameter. The object wrapped in that
 * Pointer sets the type a COM caller gets back, such as BStr for getName and OlAddressListType for
 * getAddressListType.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlAddressListType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.AddressEntriesImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

public class AddressListVTBL extends IDispatchVTBL
{
	/**
	 * coClassMetaInfo describes the served class and goes straight to the base table.
	 */
	public AddressListVTBL( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		// Entry order fixes each method's position in the table, so it has to follow the
		// interface's member order; a COM caller reaches methods by slot position, and moving an
		// entry would send calls to the wrong method. The trailing 0 marks parameter 0, the only
		// one, as the out-value.
		addMembers( new VirtualMethodCallback[] {
			  new VirtualMethodCallback( this, "getApplication", new HResult(), new Parameter[] { new Pointer( new _ApplicationImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass() ) }, 0 )
			, new VirtualMethodCallback( this, "getSession", new HResult(), new Parameter[] { new Pointer( new _NameSpaceImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getParent", new HResult(), new Parameter[] { new Pointer( new IDispatchImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getAddressEntries", new HResult(), new Parameter[] { new Pointer( new AddressEntriesImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getID", new HResult(), new Parameter[] { new Pointer( new BStr() ) }, 0 )
			, new VirtualMethodCallback( this, "getIndex", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "getIsReadOnly", new HResult(), new Parameter[] { new Pointer( new VariantBool() ) }, 0 )
			, new VirtualMethodCallback( this, "getName", new HResult(), new Parameter[] { new Pointer( new BStr() ) }, 0 )
			, new VirtualMethodCallback( this, "getContactsFolder", new HResult(), new Parameter[] { new Pointer( new MAPIFolderImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getAddressListType", new HResult(), new Parameter[] { new Pointer( new OlAddressListType() ) }, 0 )
			, new VirtualMethodCallback( this, "getResolutionOrder", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "getIsInitialAddressList", new HResult(), new Parameter[] { new Pointer( new VariantBool() ) }, 0 )
			, new VirtualMethodCallback( this, "getPropertyAccessor", new HResult(), new Parameter[] { new Pointer( new _PropertyAccessorImpl() ) }, 0 )
		});
	}
}
