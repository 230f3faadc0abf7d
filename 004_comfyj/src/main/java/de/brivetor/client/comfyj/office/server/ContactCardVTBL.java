/*
 * Gives a contact card's COM call table two entries in addition to its superclass's. close takes
 * no arguments, and show takes a style, five Int32 values and a VariantBool by value. Neither
 * declares an out pointer, so both return only their HRESULT.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoContactCardStyle;

public class ContactCardVTBL extends _IMsoDispObjVTBL
{
	public ContactCardVTBL(CoClassMetaInfo coClassMetaInfo)
	{
		super(coClassMetaInfo);

		addMembers(new VirtualMethodCallback[]{
			new VirtualMethodCallback(this, "close", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "show", new HResult(), new Parameter[]{
				new MsoContactCardStyle(),
				new Int32(),
				new Int32(),
				new Int32(),
				new Int32(),
				new Int32(),
				new VariantBool()})
		});
	}

}
