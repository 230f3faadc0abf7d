/*
 * Builds the COM method table for a collection of conflicts. It offers a count, keyed lookup
 * through item, and sequential access through first, last, next and previous getters that each
 * return a ConflictImpl.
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
import de.brivetor.client.comfyj.outlook.impl.ConflictImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class ConflictsVTBL extends IDispatchVTBL
{
	/**
	 * The metadata is handed to IDispatchVTBL before any entries are added.
	 */
	public ConflictsVTBL( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		// Entries follow the interface's member order because callers reach them by position.
		// item's Variant key sits at parameter 0, so its out-pointer is parameter 1 and the
		// trailing index is 1; every other entry has only the out-pointer and uses 0. getFirst,
		// getLast, getNext and getPrevious take no input argument, only the out-pointer.
		addMembers( new VirtualMethodCallback[] {
			  new VirtualMethodCallback( this, "getApplication", new HResult(), new Parameter[] { new Pointer( new _ApplicationImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass() ) }, 0 )
			, new VirtualMethodCallback( this, "getSession", new HResult(), new Parameter[] { new Pointer( new _NameSpaceImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getParent", new HResult(), new Parameter[] { new Pointer( new IDispatchImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getCount", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "item", new HResult(), new Parameter[] { new Variant(), new Pointer( new ConflictImpl() ) }, 1 )
			, new VirtualMethodCallback( this, "getFirst", new HResult(), new Parameter[] { new Pointer( new ConflictImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getLast", new HResult(), new Parameter[] { new Pointer( new ConflictImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getNext", new HResult(), new Parameter[] { new Pointer( new ConflictImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getPrevious", new HResult(), new Parameter[] { new Pointer( new ConflictImpl() ) }, 0 )
		});
	}
}
