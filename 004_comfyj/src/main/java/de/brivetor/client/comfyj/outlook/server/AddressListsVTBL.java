/*
 * Builds the COM method table for a collection of address lists: the four shared object
 * properties, a count getter, and item, which takes a Variant key and returns one AddressListImpl
 * through a pointer.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.AddressListImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class AddressListsVTBL extends IDispatchVTBL
{
	public AddressListsVTBL( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		// Order sets table positions and must match the interface. For item the trailing index is
		// 1 because parameter 0 is the Variant key and parameter 1 is the out-pointer; the getters
		// have only the pointer and use 0.
		addMembers( new VirtualMethodCallback[] {
			  new VirtualMethodCallback( this, "getApplication", new HResult(), new Parameter[] { new Pointer( new _ApplicationImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass() ) }, 0 )
			, new VirtualMethodCallback( this, "getSession", new HResult(), new Parameter[] { new Pointer( new _NameSpaceImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getParent", new HResult(), new Parameter[] { new Pointer( new IDispatchImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getCount", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "item", new HResult(), new Parameter[] { new Variant(), new Pointer( new AddressListImpl() ) }, 1 )
		});
	}
}
