/*
 * Wraps a COM media object behind the IWMPMedia interface and turns each Java call into a
 * late-bound IDispatch call by member name through the library's Automation helper. Methods that
 * take arguments mostly go through invokeDispatch, while plain attributes are read or written with
 * getDispatchProperty and setDispatchProperty. Each result is built by the library as the class
 * passed in as the last argument, then cast back to that same type. Nullable string and object
 * arguments are replaced by PTR_NULL before the call, so a parameter array never holds a Java
 * null. The class adds no instance fields; its one static field is the IID handed out by getIID.
 */
package de.brivetor.client.comfyj.wmplib.impl;

/**
 * 
 * Java Implementation of COM Interface IWMPMedia.
 * 
 */

public class IWMPMediaImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.wmplib.IWMPMedia {
	/**
	 * Interface identifier
	 */
	public static final String INTERFACE_IDENTIFIER = "{94D55E95-3FAC-11D3-B155-00C04F79FAA6}";

	/**
	 * Built once when the class loads by parsing INTERFACE_IDENTIFIER, then shared by every
	 * instance through getIID, so no IID object is created per call.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID
	        .create(INTERFACE_IDENTIFIER);

	/**
	 * Creates a wrapper with no COM object attached yet; it is usable only after the superclass
	 * has been given an interface pointer by other means.
	 */
	public IWMPMediaImpl() {
		super();
	}

	/**
	 * Wraps an object that is already a library implementation; clone relies on a constructor
	 * taking this wrapper itself.
	 */
	protected IWMPMediaImpl(com.jniwrapper.win32.com.impl.IUnknownImpl lpUnknown) throws com.jniwrapper.win32.com.ComException {
		super(lpUnknown);
	}

	/**
	 * Wraps any existing COM interface reference so that this type's dispatch calls can be made on
	 * it.
	 */
	public IWMPMediaImpl(com.jniwrapper.win32.com.IUnknown lpUnknown) throws com.jniwrapper.win32.com.ComException {
		super(lpUnknown);
	}

	/**
	 * Creates a new COM object from its class identifier in the given execution context, following
	 * the CLSID plus context shape of standard COM object creation.
	 */
	public IWMPMediaImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException {
		super(clsid, clsctx);
	}

	public IWMPMediaImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl outer,
	        com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException {
		// Same as the two-argument creation path, but also passes an outer object, matching the
		// outer-unknown argument of standard COM creation.
		super(clsid, outer, clsctx);
	}

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getMarkerTime(com.jniwrapper.Int32)
     */
    public com.jniwrapper.DoubleFloat getMarkerTime(com.jniwrapper.Int32 plMarker) throws com.jniwrapper.win32.com.ComException {
        // Calls the method by name with the marker number as its single argument and asks the
        // library to return a DoubleFloat, which the cast then restores. The Int32 is passed
        // unchanged with no null substitution, unlike the string arguments elsewhere, so any range
        // check happens on the COM side and shows up as the declared ComException.
        return (com.jniwrapper.DoubleFloat) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getMarkerTime", new com.jniwrapper.Parameter[]{plMarker},
                com.jniwrapper.DoubleFloat.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getMarkerName(com.jniwrapper.Int32)
     */
    public com.jniwrapper.win32.automation.types.BStr getMarkerName(com.jniwrapper.Int32 plMarker) throws com.jniwrapper.win32.com.ComException {
        // Same dispatch pattern as getMarkerTime, using the same marker argument, but with BStr as
        // the requested return class.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getMarkerName", new com.jniwrapper.Parameter[]{plMarker},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getAttributeName(com.jniwrapper.Int32)
     */
    public com.jniwrapper.win32.automation.types.BStr getAttributeName(com.jniwrapper.Int32 lIndex) throws com.jniwrapper.win32.com.ComException {
        // The index goes through unchecked. A value the COM object rejects comes back through the
        // declared ComException, not as a null result.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getAttributeName", new com.jniwrapper.Parameter[]{lIndex},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getItemInfo(com.jniwrapper.win32.automation.types.BStr)
     */
    public com.jniwrapper.win32.automation.types.BStr getItemInfo(com.jniwrapper.win32.automation.types.BStr bstrItemName) throws com.jniwrapper.win32.com.ComException {
        // The null check matters because the argument array is passed straight to the dispatcher.
        // With a null item name, PTR_NULL goes in its place and the call still runs.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getItemInfo", new com.jniwrapper.Parameter[]{
                bstrItemName != null ? bstrItemName : PTR_NULL}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#setItemInfo(com.jniwrapper.win32.automation.types.BStr, com.jniwrapper.win32.automation.types.BStr)
     */
    public void setItemInfo(com.jniwrapper.win32.automation.types.BStr bstrItemName, com.jniwrapper.win32.automation.types.BStr bstrVal) throws com.jniwrapper.win32.com.ComException {
        // Each argument is checked for null separately, so a null value with a non-null name still
        // sends the name. Passing void.class tells the dispatcher that no result is expected.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "setItemInfo", new com.jniwrapper.Parameter[]{bstrItemName != null ? bstrItemName : PTR_NULL,
                bstrVal != null ? bstrVal : PTR_NULL}, void.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getItemInfoByAtom(com.jniwrapper.Int32)
     */
    public com.jniwrapper.win32.automation.types.BStr getItemInfoByAtom(com.jniwrapper.Int32 lAtom) throws com.jniwrapper.win32.com.ComException {
        // Like getItemInfo, but keyed by an Int32 instead of a string, so no null substitution is
        // done.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "getItemInfoByAtom", new com.jniwrapper.Parameter[]{lAtom},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#isMemberOf(de.brivetor.client.comfyj.wmplib.IWMPPlaylist)
     */
    public com.jniwrapper.win32.automation.types.VariantBool isMemberOf(de.brivetor.client.comfyj.wmplib.IWMPPlaylist pdispPlaylist) throws com.jniwrapper.win32.com.ComException {
        // The cast to Parameter makes the conditional expression fit the array's element type. At
        // run time the playlist object must really be a Parameter, or a ClassCastException is
        // thrown before any COM call is made.
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "isMemberOf", new com.jniwrapper.Parameter[]{
                pdispPlaylist != null ? (com.jniwrapper.Parameter) pdispPlaylist : PTR_NULL}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#isReadOnlyItem(com.jniwrapper.win32.automation.types.BStr)
     */
    public com.jniwrapper.win32.automation.types.VariantBool isReadOnlyItem(com.jniwrapper.win32.automation.types.BStr bstrItemName) throws com.jniwrapper.win32.com.ComException {
        // Uses the same null-to-PTR_NULL rule as getItemInfo and returns a VariantBool rather than
        // a Java boolean, so callers have to convert the result themselves.
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "isReadOnlyItem", new com.jniwrapper.Parameter[]{
                bstrItemName != null ? bstrItemName : PTR_NULL}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getIsIdentical(de.brivetor.client.comfyj.wmplib.IWMPMedia)
     */
    public com.jniwrapper.win32.automation.types.VariantBool getIsIdentical(de.brivetor.client.comfyj.wmplib.IWMPMedia pIWMPMedia) throws com.jniwrapper.win32.com.ComException {
        // Unlike the other getters, this reads a property that takes an argument: the other media
        // object goes in the parameter array of getDispatchProperty. Null becomes PTR_NULL, and a
        // non-null argument has to be a Parameter at run time because of the cast.
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "isIdentical", new com.jniwrapper.Parameter[]{
                pIWMPMedia != null ? (com.jniwrapper.Parameter) pIWMPMedia : PTR_NULL}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getSourceURL()
     */
    public com.jniwrapper.win32.automation.types.BStr getSourceURL() throws com.jniwrapper.win32.com.ComException {
        // Plain property reads pass an empty parameter array, not null, so the dispatcher always
        // gets an array.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "sourceURL", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getName()
     */
    public com.jniwrapper.win32.automation.types.BStr getName() throws com.jniwrapper.win32.com.ComException {
        // Reads the same "name" property that setName writes, so a successful set followed by a
        // get goes through one COM property.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "name", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#setName(com.jniwrapper.win32.automation.types.BStr)
     */
    public void setName(com.jniwrapper.win32.automation.types.BStr pbstrName) throws com.jniwrapper.win32.com.ComException {
        // Writes go through setDispatchProperty, which takes no return class. A null name is sent
        // as PTR_NULL.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "name", new com.jniwrapper.Parameter[]{pbstrName != null ? pbstrName : PTR_NULL});
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getImageSourceWidth()
     */
    public com.jniwrapper.Int32 getImageSourceWidth() throws com.jniwrapper.win32.com.ComException {
        // This getter and getImageSourceHeight read separate properties in two dispatch calls, so
        // a width and height pair is not taken atomically.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "imageSourceWidth", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getImageSourceHeight()
     */
    public com.jniwrapper.Int32 getImageSourceHeight() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "imageSourceHeight", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getMarkerCount()
     */
    public com.jniwrapper.Int32 getMarkerCount() throws com.jniwrapper.win32.com.ComException {
        // Gives the marker count as an Int32. getMarkerTime and getMarkerName take a marker number
        // as their Int32 argument.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "markerCount", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getDuration()
     */
    public com.jniwrapper.DoubleFloat getDuration() throws com.jniwrapper.win32.com.ComException {
        // Returns a DoubleFloat, while getDurationString reads a separate text property, so the
        // two values come from two independent COM calls.
        return (com.jniwrapper.DoubleFloat) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "duration", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.DoubleFloat.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getDurationString()
     */
    public com.jniwrapper.win32.automation.types.BStr getDurationString() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "durationString", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.win32.automation.types.BStr.class);
    }

    /* (non-Javadoc)
     * @seede.elo.client.comfyj.wmplib.IWMPMedia#getAttributeCount()
     */
    public com.jniwrapper.Int32 getAttributeCount() throws com.jniwrapper.win32.com.ComException {
        // Gives the attribute count as an Int32. getAttributeName takes an Int32 index that it
        // passes through unchecked.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "attributeCount", new com.jniwrapper.Parameter[]{},
                com.jniwrapper.Int32.class);
    }

    /* (non-Javadoc)
	 * @see com.jniwrapper.win32.com.impl.IUnknownImpl#getIID()
	 */
	public com.jniwrapper.win32.com.types.IID getIID() {
		// Returns the shared static IID and never builds a new one, so repeated calls give the
		// same object.
		return _iid;
	}

	/* (non-Javadoc)
	 * @see com.jniwrapper.win32.impl.ImplementationBase#clone()
	 */
	public Object clone() {
		// Makes a new wrapper by passing this instance to a constructor rather than copying
		// fields. Both objects then refer to the same underlying COM object, not to a new media
		// item.
		return new IWMPMediaImpl(this);
	}

}
