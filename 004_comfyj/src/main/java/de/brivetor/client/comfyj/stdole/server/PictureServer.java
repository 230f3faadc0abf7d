/*
 * Java-side COM server for the Picture interface, set up the same way as the font server. The
 * constructor registers Picture's methods. Each property getter throws a ComException with one
 * fixed error code. The setters and render have empty bodies, so calls to them return normally and
 * change nothing, and no value written here can be read back.
 */
package de.brivetor.client.comfyj.stdole.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.stdole.OLE_HANDLE;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_HIMETRIC;
import de.brivetor.client.comfyj.stdole.OLE_XSIZE_HIMETRIC;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_HIMETRIC;
import de.brivetor.client.comfyj.stdole.OLE_YSIZE_HIMETRIC;
import de.brivetor.client.comfyj.stdole.Picture;

public class PictureServer extends IDispatchServer implements Picture
{
	public PictureServer(CoClassMetaInfo coClassMetaInfo)
	{
		super(coClassMetaInfo);
		// Registers the methods declared by Picture after the base class is built from the meta
		// info, so dispatched calls land on these bodies.
		registerMethods(Picture.class);
	}

	// Picture members (getters fail with E_NOTIMPL) --------------------------------------------
	public void render(Int hdc, Int32 x, Int32 y, Int32 cx, Int32 cy, OLE_XPOS_HIMETRIC xSrc, OLE_YPOS_HIMETRIC ySrc, OLE_XSIZE_HIMETRIC cxSrc, OLE_YSIZE_HIMETRIC cySrc, Pointer.Void bounds)
	{
	}

	public OLE_HANDLE getHandle()
	{
		// The exception is thrown to the COM caller instead of returning a handle; getHPal,
		// getType, getWidth and getHeight do the same.
		throw new ComException(-2147467263);
	}

	public void setHandle(OLE_HANDLE hpic)
	{
	}

	public OLE_HANDLE getHPal()
	{
		throw new ComException(-2147467263);
	}

	public void setHPal(OLE_HANDLE hpal)
	{
	}

	public Int16 getType()
	{
		throw new ComException(-2147467263);
	}

	public void setType(Int16 type)
	{
	}

	public OLE_XSIZE_HIMETRIC getWidth()
	{
		throw new ComException(-2147467263);
	}

	public void setWidth(OLE_XSIZE_HIMETRIC width)
	{
	}

	public OLE_YSIZE_HIMETRIC getHeight()
	{
		throw new ComException(-2147467263);
	}

	public void setHeight(OLE_YSIZE_HIMETRIC height)
	{
	}

}
