/*
 * Wraps a COM object behind the IWMPNetwork interface and forwards each call as a late-bound
 * IDispatch call by member name. The proxy members come in get and set pairs, each taking a
 * protocol string first. These are made with invokeDispatch, and a null protocol is sent as
 * PTR_NULL so the parameter array holds no Java null. The counters and rates are argument-less
 * property reads through getDispatchProperty, all returning Int32 apart from the BStr
 * sourceProtocol. The two writable properties, bufferingTime and maxBandwidth, are written with
 * setDispatchProperty. The class adds no instance fields; its one static field is the IID returned
 * by getIID.
 */
package de.brivetor.client.comfyj.wmplib.impl;

/**
 * 
 * Java Implementation of COM Interface IWMPNetwork.
 * 
 */

public class IWMPNetworkImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.wmplib.IWMPNetwork {
	/**
	 * Interface identifier
	 */
	public static final String INTERFACE_IDENTIFIER = "{EC21B779-EDEF-462D-BBA4-AD9DDE2B29A7}";

	/**
	 * Created from INTERFACE_IDENTIFIER once when the class loads and shared by every instance
	 * through getIID.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID
	        .create(INTERFACE_IDENTIFIER);

	/**
	 * Creates an empty wrapper with no COM object attached; it cannot dispatch until an interface
	 * pointer is supplied.
	 */
	public IWMPNetworkImpl() {
		super();
	}

	/**
	 * Takes an existing library implementation; clone builds its copy through a constructor given
	 * this wrapper.
	 */
	protected IWMPNetworkImpl(com.jniwrapper.win32.com.impl.IUnknownImpl lpUnknown) throws com.jniwrapper.win32.com.ComException {
		super(lpUnknown);
	}

	/**
	 * Wraps an existing COM interface reference so that the network members can be called on it.
	 */
	public IWMPNetworkImpl(com.jniwrapper.win32.com.IUnknown lpUnknown) throws com.jniwrapper.win32.com.ComException {
		super(lpUnknown);
	}

	/**
	 * Creates the COM object from a class identifier in the given execution context.
	 */
	public IWMPNetworkImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException {
		super(clsid, clsctx);
	}

	public IWMPNetworkImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl outer,
	        com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException {
		// Same as the two-argument form, plus an outer object in the outer-unknown position of
		// standard COM creation.
		super(clsid, outer, clsctx);
	}

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getProxySettings(com.jniwrapper.win32.automation.types.BStr)
     */
    public com.jniwrapper.Int32 getProxySettings(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws com.jniwrapper.win32.com.ComException {
        // The protocol string picks which protocol's setting is read; null is replaced by
        // PTR_NULL. The result comes back as an Int32 from a method call, not a property read.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getProxySettings",
                new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL}, com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#setProxySettings(com.jniwrapper.win32.automation.types.BStr, com.jniwrapper.Int32)
     */
    public void setProxySettings(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.Int32 lProxySetting) throws com.jniwrapper.win32.com.ComException {
        // The protocol gets null substitution but the Int32 setting is passed as given. The
        // dispatcher receives the arguments in this order, protocol then value, and the order must
        // match the COM method's signature.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "setProxySettings", new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL,
                lProxySetting}, void.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getProxyName(com.jniwrapper.win32.automation.types.BStr)
     */
    public com.jniwrapper.win32.automation.types.BStr getProxyName(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws com.jniwrapper.win32.com.ComException {
        // Reads the proxy name for one protocol with the same null rule, returning a BStr.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getProxyName",
                new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#setProxyName(com.jniwrapper.win32.automation.types.BStr, com.jniwrapper.win32.automation.types.BStr)
     */
    public void setProxyName(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.win32.automation.types.BStr bstrProxyName) throws com.jniwrapper.win32.com.ComException {
        // Both strings are checked for null on their own, so either one can be sent as PTR_NULL
        // while the other keeps its value.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "setProxyName", new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL,
                bstrProxyName != null ? bstrProxyName : PTR_NULL}, void.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getProxyPort(com.jniwrapper.win32.automation.types.BStr)
     */
    public com.jniwrapper.Int32 getProxyPort(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws com.jniwrapper.win32.com.ComException {
        // The port comes back as an Int32 keyed by protocol. Its setter sends the port as the
        // second argument.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getProxyPort",
                new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL}, com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#setProxyPort(com.jniwrapper.win32.automation.types.BStr, com.jniwrapper.Int32)
     */
    public void setProxyPort(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.Int32 lProxyPort) throws com.jniwrapper.win32.com.ComException {
        // Protocol first, then the Int32 port, which is passed without a null check.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "setProxyPort", new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL,
                lProxyPort}, void.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getProxyExceptionList(com.jniwrapper.win32.automation.types.BStr)
     */
    public com.jniwrapper.win32.automation.types.BStr getProxyExceptionList(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws com.jniwrapper.win32.com.ComException {
        // Returns the exception list for the given protocol as one BStr value.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getProxyExceptionList",
                new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#setProxyExceptionList(com.jniwrapper.win32.automation.types.BStr, com.jniwrapper.win32.automation.types.BStr)
     */
    public void setProxyExceptionList(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.win32.automation.types.BStr pbstrExceptionList) throws com.jniwrapper.win32.com.ComException {
        // The protocol and the list get independent null-to-PTR_NULL checks before the two-element
        // array is built.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "setProxyExceptionList", new com.jniwrapper.Parameter[]{
                bstrProtocol != null ? bstrProtocol : PTR_NULL, pbstrExceptionList != null ? pbstrExceptionList : PTR_NULL}, void.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getProxyBypassForLocal(com.jniwrapper.win32.automation.types.BStr)
     */
    public com.jniwrapper.win32.automation.types.VariantBool getProxyBypassForLocal(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws com.jniwrapper.win32.com.ComException {
        // Returns a VariantBool rather than a Java boolean, so callers have to convert it.
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getProxyBypassForLocal",
                new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#setProxyBypassForLocal(com.jniwrapper.win32.automation.types.BStr, com.jniwrapper.win32.automation.types.VariantBool)
     */
    public void setProxyBypassForLocal(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.win32.automation.types.VariantBool fBypassForLocal) throws com.jniwrapper.win32.com.ComException {
        // The VariantBool flag is passed as given while the protocol gets null substitution. The
        // call expects no result, so void.class is passed.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "setProxyBypassForLocal", new com.jniwrapper.Parameter[]{bstrProtocol != null ? bstrProtocol : PTR_NULL,
                fBypassForLocal}, void.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getBandWidth()
     */
    public com.jniwrapper.Int32 getBandWidth() throws com.jniwrapper.win32.com.ComException {
        // From here on each counter is a plain property read with an empty parameter array, and
        // each read is its own COM call.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "bandWidth", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getRecoveredPackets()
     */
    public com.jniwrapper.Int32 getRecoveredPackets() throws com.jniwrapper.win32.com.ComException {
        // Read separately from receivedPackets and lostPackets, so values taken across several
        // calls may come from different moments.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "recoveredPackets", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getSourceProtocol()
     */
    public com.jniwrapper.win32.automation.types.BStr getSourceProtocol() throws com.jniwrapper.win32.com.ComException {
        // The only argument-less read here that returns a BStr instead of an Int32.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "sourceProtocol", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getReceivedPackets()
     */
    public com.jniwrapper.Int32 getReceivedPackets() throws com.jniwrapper.win32.com.ComException {
        // A separate dispatch from getLostPackets, so a ratio computed from the two mixes readings
        // taken at different times.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "receivedPackets", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getLostPackets()
     */
    public com.jniwrapper.Int32 getLostPackets() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "lostPackets", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getReceptionQuality()
     */
    public com.jniwrapper.Int32 getReceptionQuality() throws com.jniwrapper.win32.com.ComException {
        // Read-only Int32 property; the class has no setter for it.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "receptionQuality", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getBufferingCount()
     */
    public com.jniwrapper.Int32 getBufferingCount() throws com.jniwrapper.win32.com.ComException {
        // Each of the three buffering getters makes its own dispatch call under its own property
        // name.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "bufferingCount", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getBufferingProgress()
     */
    public com.jniwrapper.Int32 getBufferingProgress() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "bufferingProgress", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getBufferingTime()
     */
    public com.jniwrapper.Int32 getBufferingTime() throws com.jniwrapper.win32.com.ComException {
        // Reads the "bufferingTime" property, the same one setBufferingTime writes.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "bufferingTime", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#setBufferingTime(com.jniwrapper.Int32)
     */
    public void setBufferingTime(com.jniwrapper.Int32 pBufferingTime) throws com.jniwrapper.win32.com.ComException {
        // Writes the value given, with no null substitution and no range check on the Java side;
        // any rejection comes back through the declared ComException.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "bufferingTime", new com.jniwrapper.Parameter[]{pBufferingTime});
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getFrameRate()
     */
    public com.jniwrapper.Int32 getFrameRate() throws com.jniwrapper.win32.com.ComException {
        // Both this and getEncodedFrameRate return Int32 but read different property names.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "frameRate", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getMaxBitRate()
     */
    public com.jniwrapper.Int32 getMaxBitRate() throws com.jniwrapper.win32.com.ComException {
        // Both this and getBitRate are read-only here; only maxBandwidth among the rate values has
        // a setter.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "maxBitRate", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getBitRate()
     */
    public com.jniwrapper.Int32 getBitRate() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "bitRate", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getMaxBandwidth()
     */
    public com.jniwrapper.Int32 getMaxBandwidth() throws com.jniwrapper.win32.com.ComException {
        // Reads the same "maxBandwidth" property that setMaxBandwidth writes.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation
                .getDispatchProperty(this, "maxBandwidth", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#setMaxBandwidth(com.jniwrapper.Int32)
     */
    public void setMaxBandwidth(com.jniwrapper.Int32 pMaxBandwidth) throws com.jniwrapper.win32.com.ComException {
        // Passes the Int32 straight into the one-element array, with no null check, as
        // setBufferingTime does.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "maxBandwidth", new com.jniwrapper.Parameter[]{pMaxBandwidth});
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getDownloadProgress()
     */
    public com.jniwrapper.Int32 getDownloadProgress() throws com.jniwrapper.win32.com.ComException {
        // An argument-less Int32 read like the other counters.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "downloadProgress", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getEncodedFrameRate()
     */
    public com.jniwrapper.Int32 getEncodedFrameRate() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "encodedFrameRate", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPNetwork#getFramesSkipped()
     */
    public com.jniwrapper.Int32 getFramesSkipped() throws com.jniwrapper.win32.com.ComException {
        // The last counter read. Like the others it passes an empty array rather than null.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "framesSkipped", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
	 * @see com.jniwrapper.win32.com.impl.IUnknownImpl#getIID()
	 */
	public com.jniwrapper.win32.com.types.IID getIID() {
		// Returns the shared static IID and never builds a new one.
		return _iid;
	}

	/* (non-Javadoc)
	 * @see com.jniwrapper.win32.impl.ImplementationBase#clone()
	 */
	public Object clone() {
		// Creates a second wrapper from this one instead of copying fields, so both refer to the
		// same COM network object.
		return new IWMPNetworkImpl(this);
	}

}
