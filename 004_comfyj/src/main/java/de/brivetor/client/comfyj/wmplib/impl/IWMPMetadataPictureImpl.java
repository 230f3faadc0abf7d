/*
 * Reads four text attributes of a COM picture object through the IWMPMetadataPicture interface,
 * each as a late-bound IDispatch property read by name. Every getter passes an empty parameter
 * array and asks for a BStr, which is then cast back, so the class only reads and never writes.
 * The one static field holds the parsed IID that getIID returns, and clone builds a new wrapper
 * from the current one.
 */
package de.brivetor.client.comfyj.wmplib.impl;

/**
 * 
 * Java Implementation of COM Interface IWMPMetadataPicture.
 * 
 */

public class IWMPMetadataPictureImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.wmplib.IWMPMetadataPicture {
	/**
	 * Interface identifier
	 */
	public static final String INTERFACE_IDENTIFIER = "{5C29BBE0-F87D-4C45-AA28-A70F0230FFA9}";

	/**
	 * Parsed from INTERFACE_IDENTIFIER once when the class loads and shared by all instances.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID
	        .create(INTERFACE_IDENTIFIER);

	/**
	 * Leaves the wrapper without a COM object; dispatch calls need an interface pointer supplied
	 * some other way first.
	 */
	public IWMPMetadataPictureImpl() {
		super();
	}

	/**
	 * Takes an existing library implementation; this is the constructor path clone uses.
	 */
	protected IWMPMetadataPictureImpl(com.jniwrapper.win32.com.impl.IUnknownImpl lpUnknown) throws com.jniwrapper.win32.com.ComException {
		super(lpUnknown);
	}

	/**
	 * Wraps an existing COM interface reference so that the picture properties can be read from
	 * it.
	 */
	public IWMPMetadataPictureImpl(com.jniwrapper.win32.com.IUnknown lpUnknown) throws com.jniwrapper.win32.com.ComException {
		super(lpUnknown);
	}

	/**
	 * Creates the COM object from a class identifier and execution context.
	 */
	public IWMPMetadataPictureImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException {
		super(clsid, clsctx);
	}

	public IWMPMetadataPictureImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl outer,
	        com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException {
		// Also passes an outer object, as in standard COM creation with an outer unknown.
		super(clsid, outer, clsctx);
	}

    /* (non-Javadoc)
     * @see de.brivetor.client.comfyj.wmplib.IWMPMetadataPicture#getMimeType()
     */
    public com.jniwrapper.win32.automation.types.BStr getMimeType() throws com.jniwrapper.win32.com.ComException {
        // The empty parameter array marks an argument-less property read. The property name is
        // sent exactly as written.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "mimeType", new com.jniwrapper.Parameter[] {},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @see de.brivetor.client.comfyj.wmplib.IWMPMetadataPicture#getPictureType()
     */
    public com.jniwrapper.win32.automation.types.BStr getPictureType() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "pictureType", new com.jniwrapper.Parameter[] {},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @see de.brivetor.client.comfyj.wmplib.IWMPMetadataPicture#getDescription()
     */
    public com.jniwrapper.win32.automation.types.BStr getDescription() throws com.jniwrapper.win32.com.ComException {
        // The property name starts with an upper-case letter, unlike "mimeType" and "pictureType".
        // The string is sent to the dispatcher unchanged.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Description", new com.jniwrapper.Parameter[] {},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @see de.brivetor.client.comfyj.wmplib.IWMPMetadataPicture#getURL()
     */
    public com.jniwrapper.win32.automation.types.BStr getURL() throws com.jniwrapper.win32.com.ComException {
        // Sends the all-capitals name "URL" as written and returns the value as a BStr.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "URL", new com.jniwrapper.Parameter[] {},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
	 * @see com.jniwrapper.win32.com.impl.IUnknownImpl#getIID()
	 */
	public com.jniwrapper.win32.com.types.IID getIID() {
		// Returns the shared static IID, never a fresh copy.
		return _iid;
	}

	/* (non-Javadoc)
	 * @see com.jniwrapper.win32.impl.ImplementationBase#clone()
	 */
	public Object clone() {
		// Builds a new wrapper around the same COM object from this instance, so both wrappers
		// read the same picture.
		return new IWMPMetadataPictureImpl(this);
	}

}
