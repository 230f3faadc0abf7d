/*
 * Wraps a names-selection dialog object through COM automation, so Java code can configure it,
 * show it and read back the chosen recipients. The setters send the caption, the Bcc, Cc and To
 * labels, the selector count, the initial address list and several flags to the object. display
 * then shows the dialog and returns a VariantBool. getRecipients reads the recipients back as a
 * RecipientsImpl. Every call goes straight to the object as a dispatch property or method named by
 * string, and this class stores none of those values itself.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

import de.brivetor.client.comfyj.outlook.AddressList;
import de.brivetor.client.comfyj.outlook.OlDefaultSelectNamesDisplayMode;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRecipientSelectors;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SelectNamesDialog;

public class _SelectNamesDialogImpl extends IDispatchImpl implements _SelectNamesDialog {
	/**
	 * _iid and INTERFACE_IDENTIFIER hold the same identifier text, and only _iid is returned by
	 * getIID.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create("{000630C8-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{000630C8-0000-0000-C000-000000000046}";

	public _SelectNamesDialogImpl() {
		super();
	}
	
	protected _SelectNamesDialogImpl(com.jniwrapper.win32.com.impl.IUnknownImpl delegate) throws com.jniwrapper.win32.com.ComException {
		super(delegate);
	}

	public _SelectNamesDialogImpl(IUnknown delegate) throws ComException {
		super(delegate);
	}

	public _SelectNamesDialogImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
		super(clsid, clsctx);
	}

	public _SelectNamesDialogImpl(CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl outer, ClsCtx clsctx) throws ComException {
		super(clsid, outer, clsctx);
	}

	/**
	 * Invoked as a method with an empty argument array, and the result is returned as a
	 * VariantBool.
	 */
	public com.jniwrapper.win32.automation.types.VariantBool display() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.invokeDispatch(this, "Display", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * Despite its setter-like name, this is a method call made through invokeDispatch, not a
	 * property write, and there is no matching getter.
	 */
	public void setDefaultDisplayMode(OlDefaultSelectNamesDisplayMode defaultDisplayMode) throws ComException {
		Automation.invokeDispatch(this, "SetDefaultDisplayMode", new Parameter[]{ 
			defaultDisplayMode
		}, void.class);
	}

	public _Application getApplication() throws ComException {
		return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[]{ 
		}, _ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty() throws ComException {
		return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[]{ 
		}, OlObjectClass.class);
	}

	public _NameSpace getSession() throws ComException {
		return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[]{ 
		}, _NameSpaceImpl.class);
	}

	/**
	 * Parent is returned as a plain IDispatchImpl, with no typed wrapper around it.
	 */
	public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException {
		return (com.jniwrapper.win32.automation.IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	public com.jniwrapper.win32.automation.types.BStr getCaption() throws ComException {
		return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "Caption", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * A null caption is replaced with PTR_NULL so the Parameter array never holds a Java null.
	 */
	public void setCaption(com.jniwrapper.win32.automation.types.BStr caption) throws ComException {
		Automation.setDispatchProperty(this, "Caption", new Parameter[]{ 
			caption == null ? PTR_NULL : caption
		});
	}

	public Recipients getRecipients() throws ComException {
		return (Recipients)Automation.getDispatchProperty(this, "Recipients", new Parameter[]{ 
		}, RecipientsImpl.class);
	}

	/**
	 * A non-null recs is cast to Parameter, so a Recipients implementation that is not also a
	 * Parameter fails here with a ClassCastException before any dispatch call is made.
	 */
	public void setRecipients(Recipients recs) throws ComException {
		Automation.setDispatchProperty(this, "Recipients", new Parameter[]{ 
			recs == null ? PTR_NULL : (Parameter)recs
		});
	}

	public com.jniwrapper.win32.automation.types.BStr getBccLabel() throws ComException {
		return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "BccLabel", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * The BccLabel, CcLabel and ToLabel setters all follow the caption's rule of turning null into
	 * PTR_NULL.
	 */
	public void setBccLabel(com.jniwrapper.win32.automation.types.BStr bccLabel) throws ComException {
		Automation.setDispatchProperty(this, "BccLabel", new Parameter[]{ 
			bccLabel == null ? PTR_NULL : bccLabel
		});
	}

	public com.jniwrapper.win32.automation.types.BStr getCcLabel() throws ComException {
		return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "CcLabel", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	public void setCcLabel(com.jniwrapper.win32.automation.types.BStr ccLabel) throws ComException {
		Automation.setDispatchProperty(this, "CcLabel", new Parameter[]{ 
			ccLabel == null ? PTR_NULL : ccLabel
		});
	}

	public com.jniwrapper.win32.automation.types.BStr getToLabel() throws ComException {
		return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "ToLabel", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	public void setToLabel(com.jniwrapper.win32.automation.types.BStr toLabel) throws ComException {
		Automation.setDispatchProperty(this, "ToLabel", new Parameter[]{ 
			toLabel == null ? PTR_NULL : toLabel
		});
	}

	public com.jniwrapper.win32.automation.types.VariantBool getAllowMultipleSelection() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "AllowMultipleSelection", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * The flag setters pass their VariantBool as given, with no null substitution.
	 */
	public void setAllowMultipleSelection(com.jniwrapper.win32.automation.types.VariantBool allowMultipleSelection) throws ComException {
		Automation.setDispatchProperty(this, "AllowMultipleSelection", new Parameter[]{ 
			allowMultipleSelection
		});
	}

	public com.jniwrapper.win32.automation.types.VariantBool getForceResolution() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "ForceResolution", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	public void setForceResolution(com.jniwrapper.win32.automation.types.VariantBool forceResolution) throws ComException {
		Automation.setDispatchProperty(this, "ForceResolution", new Parameter[]{ 
			forceResolution
		});
	}

	public com.jniwrapper.win32.automation.types.VariantBool getShowOnlyInitialAddressList() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "ShowOnlyInitialAddressList", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	public void setShowOnlyInitialAddressList(com.jniwrapper.win32.automation.types.VariantBool showOnlyInitialAddressList) throws ComException {
		Automation.setDispatchProperty(this, "ShowOnlyInitialAddressList", new Parameter[]{ 
			showOnlyInitialAddressList
		});
	}

	/**
	 * The selector count is read and written with the same OlRecipientSelectors type, so a value
	 * read here can be written back unchanged.
	 */
	public OlRecipientSelectors getNumberOfRecipientSelectors() throws ComException {
		return (OlRecipientSelectors)Automation.getDispatchProperty(this, "NumberOfRecipientSelectors", new Parameter[]{ 
		}, OlRecipientSelectors.class);
	}

	public void setNumberOfRecipientSelectors(OlRecipientSelectors numberOfRecipientSelectors) throws ComException {
		Automation.setDispatchProperty(this, "NumberOfRecipientSelectors", new Parameter[]{ 
			numberOfRecipientSelectors
		});
	}

	/**
	 * The initial address list comes back wrapped as AddressListImpl.
	 */
	public AddressList getInitialAddressList() throws ComException {
		return (AddressList)Automation.getDispatchProperty(this, "InitialAddressList", new Parameter[]{ 
		}, AddressListImpl.class);
	}

	/**
	 * Same rule as setRecipients: null becomes PTR_NULL, and any other value must also be a
	 * Parameter or the cast throws a ClassCastException.
	 */
	public void setInitialAddressList(AddressList addrList) throws ComException {
		Automation.setDispatchProperty(this, "InitialAddressList", new Parameter[]{ 
			addrList == null ? PTR_NULL : (Parameter)addrList
		});
	}

	public com.jniwrapper.win32.com.types.IID getIID() {
		return _iid;
	}

	/**
	 * Makes a new wrapper by passing this to the protected delegate constructor.
	 */
	public Object clone() {
		return new _SelectNamesDialogImpl(this);
	}
}
