/*
 * Builds the COM method table for an attachment collection: the shared object properties, a count,
 * item lookup by Variant key, add and remove.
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
import de.brivetor.client.comfyj.outlook.impl.AttachmentImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class AttachmentsVTBL extends IDispatchVTBL
{
	/**
	 * coClassMetaInfo is forwarded unchanged to the base table.
	 */
	public AttachmentsVTBL( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		// Order fixes table positions and must follow the interface. The trailing index gives the
		// position of the out-pointer: item has one Variant before it, so 1, and add has four
		// Variants, so 4, with the new AttachmentImpl returned there. remove takes an Int32 and
		// has no out-value, hence no index.
		addMembers( new VirtualMethodCallback[] {
			  new VirtualMethodCallback( this, "getApplication", new HResult(), new Parameter[] { new Pointer( new _ApplicationImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass() ) }, 0 )
			, new VirtualMethodCallback( this, "getSession", new HResult(), new Parameter[] { new Pointer( new _NameSpaceImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getParent", new HResult(), new Parameter[] { new Pointer( new IDispatchImpl() ) }, 0 )
			, new VirtualMethodCallback( this, "getCount", new HResult(), new Parameter[] { new Pointer( new Int32() ) }, 0 )
			, new VirtualMethodCallback( this, "item", new HResult(), new Parameter[] { new Variant(), new Pointer( new AttachmentImpl() ) }, 1 )
			, new VirtualMethodCallback( this, "add", new HResult(), new Parameter[] { new Variant(), new Variant(), new Variant(), new Variant(), new Pointer( new AttachmentImpl() ) }, 4 )
			, new VirtualMethodCallback( this, "remove", new HResult(), new Parameter[] {  new Int32() } )
		});
	}
}
