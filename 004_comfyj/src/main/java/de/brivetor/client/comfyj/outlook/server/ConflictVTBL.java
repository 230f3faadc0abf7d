/*
 * Builds the COM method table for a conflict object: seven getters, each returning an HResult and
 * writing its value through a single Pointer out-parameter marked by the trailing 0.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class ConflictVTBL extends IDispatchVTBL
{
	/**
	 * coClassMetaInfo goes straight to the base table.
	 */
	public ConflictVTBL( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		// Entry order is the table layout and must match the interface. getItem hands back a
		// generic IDispatchImpl, and getType reuses OlObjectClass as its value type.
		addMembers( new VirtualMethodCallback[] {
			  new VirtualMethodCallback( this, "getApplication", new HResult(), new Parameter[] { new Pointer( new _ApplicationImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass() ) }, 0 )
			, new VirtualMethodCallback( this, "getSession", new HResult(), new Parameter[] { new Pointer( new _NameSpaceImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getParent", new HResult(), new Parameter[] { new Pointer( new IDispatchImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getItem", new HResult(), new Parameter[] { new Pointer( new IDispatchImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getName", new HResult(), new Parameter[] { new Pointer( new BStr() ) }, 0 )
			, new VirtualMethodCallback( this, "getType", new HResult(), new Parameter[] { new Pointer( new OlObjectClass() ) }, 0 )
		});
	}
}
