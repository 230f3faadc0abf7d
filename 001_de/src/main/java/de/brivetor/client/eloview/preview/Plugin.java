/*
 * Wraps a COM automation object through IDispatch: every accessor reads or writes one named
 * dispatch property by calling Automation with a parameter array. The constructors either wrap an
 * existing interface pointer or create the object by CLSID in a given class context, all by
 * delegating to IDispatchImpl. All page, zoom, rotation and flag values travel as 16-bit Int16,
 * and each call can throw ComException.
 */
package de.brivetor.client.eloview.preview;

import com.jniwrapper.Int16;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

/**
 * Java implementation of the registered plugin.
 */
class Plugin extends IDispatchImpl {

	/**
	 * Single-bit masks, so several fit into one value: 0x0001 | 0x0008 gives 0x0009, which holds
	 * both print and multipage; test one with a bitwise AND.
	 */
	public final static int FUNCTION_FLAG_PRINT = 0x0001;
	public final static int FUNCTION_FLAG_ROTATE = 0x0002;
	public final static int FUNCTION_FLAG_ZOOM = 0x0004;
	public final static int FUNCTION_FLAG_MULTIPAGE = 0x0008;

	public Plugin() {
		super();
	}

	protected Plugin(IUnknownImpl that) throws ComException {
		super(that);
	}

	public Plugin(IUnknown that) throws ComException {
		super(that);
	}

	public Plugin(CLSID clsid, ClsCtx dwClsContext) throws ComException {
		super(clsid, dwClsContext);
	}

	public Plugin(CLSID clsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext)
			throws ComException {
		super(clsid, pUnkOuter, dwClsContext);
	}

	public Int16 getAvailableFunctions() throws ComException {
		Parameter[] parameters = {};
		// Property reads take no index arguments, so the parameter array stays empty.
		return (Int16) Automation.getDispatchProperty(this,
				"AvailableFunctions", parameters, Int16.class);
	}

	public Int16 getNumberOfPages() throws ComException {
		Parameter[] parameters = {};
		return (Int16) Automation.getDispatchProperty(this, "NumberOfPages",
				parameters, Int16.class);
	}

	public Int16 getCurrentPage() throws ComException {
		Parameter[] parameters = {};
		return (Int16) Automation.getDispatchProperty(this, "CurrentPage",
				parameters, Int16.class);
	}

	public void setGotoPage(Int16 page) throws ComException {
		// Property writes pass the new value as the single element of the parameter array.
		Parameter[] parameters = { page
		};
		Automation.setDispatchProperty(this, "GotoPage", parameters);
	}

	public void setPrintFile(Int16 value) throws ComException {
		Parameter[] parameters = { value
		};
		Automation.setDispatchProperty(this, "PrintFile", parameters);
	}

	public void setFileName(BStr fileName) throws ComException {
		Parameter[] parameters = { fileName };
		Automation.setDispatchProperty(this, "FileName", parameters);
	}

	public void setZoomValue(Int16 value) throws ComException {
		Parameter[] parameters = { value };
		Automation.setDispatchProperty(this, "ZoomValue", parameters);
	}

	public void setRotateValue(Int16 value) throws ComException {
		Parameter[] parameters = { value };
		Automation.setDispatchProperty(this, "RotateValue", parameters);
	}
}
