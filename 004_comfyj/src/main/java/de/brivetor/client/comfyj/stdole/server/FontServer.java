/*
 * Java-side COM server for the Font interface. It is built from a CoClassMetaInfo and registers
 * Font's methods for dispatch, then answers calls with the bodies below. Every getter throws a
 * ComException carrying the same error code. Every setter has an empty body, so a written value is
 * not kept and cannot be read back.
 */
package de.brivetor.client.comfyj.stdole.server;

import com.jniwrapper.Int16;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;
import com.jniwrapper.win32.com.types.CY;

import de.brivetor.client.comfyj.stdole.Font;

public class FontServer extends IDispatchServer implements Font
{
	public FontServer(CoClassMetaInfo coClassMetaInfo)
	{
		super(coClassMetaInfo);
		// Runs after the base class is built and registers the methods declared by Font, so
		// dispatched calls reach the overrides below.
		registerMethods(Font.class);
	}

	// Font members (getters fail with E_NOTIMPL) --------------------------------------------------
	public BStr getName()
	{
		// The exception is the whole answer to the COM caller; no name value is ever produced.
		throw new ComException(-2147467263);
	}

	public void setName(BStr name)
	{
	}

	public CY getSize()
	{
		throw new ComException(-2147467263);
	}

	public void setSize(CY size)
	{
	}

	public VariantBool getBold()
	{
		throw new ComException(-2147467263);
	}

	public void setBold(VariantBool bold)
	{
	}

	public VariantBool getItalic()
	{
		throw new ComException(-2147467263);
	}

	public void setItalic(VariantBool italic)
	{
	}

	public VariantBool getUnderline()
	{
		throw new ComException(-2147467263);
	}

	public void setUnderline(VariantBool underline)
	{
	}

	public VariantBool getStrikethrough()
	{
		throw new ComException(-2147467263);
	}

	public void setStrikethrough(VariantBool strikethrough)
	{
	}

	public Int16 getWeight()
	{
		throw new ComException(-2147467263);
	}

	public void setWeight(Int16 weight)
	{
	}

	public Int16 getCharset()
	{
		throw new ComException(-2147467263);
	}

	public void setCharset(Int16 charset)
	{
	}

}
