/*
 * Builds the COM method table for an attachment object: after the base IDispatchVTBL setup it
 * appends fifteen getters, two setters and two actions, each reporting status as an HResult. Each
 * getter carries one Pointer out-parameter whose wrapped object sets the returned type, plus a
 * trailing 0 marking that pointer as the result. setDisplayName, setPosition, delete and
 * saveAsFile pass their inputs by value and give no result index, so only the HResult comes back.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlAttachmentBlockLevel;
import de.brivetor.client.comfyj.outlook.OlAttachmentType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Holds no fields of its own; its whole layout is the entry list added in the constructor.
 */
public class AttachmentVTBL extends IDispatchVTBL
{
	public AttachmentVTBL( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		// Entries are positional: each setter sits directly after its getter, and the whole list
		// must keep the interface's member order, since a COM caller reaches methods by slot
		// position, not by name. delete takes an empty parameter array and saveAsFile a single
		// BStr. getMAPIOBJECT returns a plain IUnknownImpl, unlike the other object getters, which
		// use IDispatch-based types.
		addMembers( new VirtualMethodCallback[] {
			  new VirtualMethodCallback( this, "getApplication", new HResult(), new Parameter[] { new Pointer( new _ApplicationImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass() ) }, 0 )
			, new VirtualMethodCallback( this, "getSession", new HResult(), new Parameter[] { new Pointer( new _NameSpaceImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getParent", new HResult(), new Parameter[] { new Pointer( new IDispatchImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getDisplayName", new HResult(), new Parameter[] { new Pointer( new BStr() ) }, 0 )
			, new VirtualMethodCallback( this, "setDisplayName", new HResult(), new Parameter[] {  new BStr() } )
			, new VirtualMethodCallback( this, "getFileName", new HResult(), new Parameter[] { new Pointer( new BStr() ) }, 0 )
			, new VirtualMethodCallback( this, "getIndex", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "getMAPIOBJECT", new HResult(), new Parameter[] { new Pointer( new IUnknownImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getPathName", new HResult(), new Parameter[] { new Pointer( new BStr() ) }, 0 )
			, new VirtualMethodCallback( this, "getPosition", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "setPosition", new HResult(), new Parameter[] {  new Int32() } )
			, new VirtualMethodCallback( this, "getType", new HResult(), new Parameter[] { new Pointer( new OlAttachmentType() ) }, 0 )
			, new VirtualMethodCallback( this, "delete", new HResult(), new Parameter[] {  } )
			, new VirtualMethodCallback( this, "saveAsFile", new HResult(), new Parameter[] {  new BStr() } )
			, new VirtualMethodCallback( this, "getPropertyAccessor", new HResult(), new Parameter[] { new Pointer( new _PropertyAccessorImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getSize", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "getBlockLevel", new HResult(), new Parameter[] { new Pointer( new OlAttachmentBlockLevel() ) }, 0 )
			, new VirtualMethodCallback( this, "getTemporaryFilePath", new HResult(), new Parameter[] { new Pointer( new BStr() ) }, 0 )
		});
	}
}
