/*
 * Describes to the COM server layer the native signature of each method of an Exceptions
 * collection interface, so calls arriving through the vtable reach Java methods of the same names
 * on the server object. It has six entries: four common properties, a count and an indexed lookup,
 * and each returns an HResult.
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
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.InterfaceExceptionImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * COM server VTBL for the <code>Exceptions</code> interface.
 */
public class ExceptionsVTBL extends IDispatchVTBL
{

	/**
	 * Creates the VTBL and registers its virtual methods in vtable order.
	 * 
	 * @param coclassMetaInfo
	 *            meta information of the server class.
	 */
	public ExceptionsVTBL( CoClassMetaInfo coclassMetaInfo )
	{
		// The base class sets up the inherited dispatch slots and the entries below follow them,
		// so moving or dropping one shifts every later slot.
		super( coclassMetaInfo );
        // Getters take one Pointer to the result type and pass 0, that Pointer's position; item
        // passes 1 because its index Variant comes first and the result Pointer second.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer( new _ApplicationImpl() )}, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(
				new OlObjectClass() ) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(
				new _NameSpaceImpl() ) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(
				new IDispatchImpl() ) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult() , new Parameter[] { new Pointer(
				new Int32()  ) }, 0),
			new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new Variant(),
				new Pointer( new InterfaceExceptionImpl()) }, 1)

		} );
	}

}
