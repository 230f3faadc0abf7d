package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._PostItemImpl;

public class PostItem
	extends CoClass
{

    /**
     * COM class identifier used by create() for new post items.
     */
    public static final CLSID CLASS_ID = CLSID
            .create("{0006103A-0000-0000-C000-000000000046}");

    /**
     * Default constructor.
     */
    public PostItem()
    {
    }

    /**
     * Clone constructor.
     */
    public PostItem(final PostItem toClone)
    {
        // The copy shares the wrapped COM state through the CoClass clone constructor.
        super(toClone);
    }

    /**
     * Create COM Class PostItem.
     */
    public static _PostItem create(final ClsCtx typeOfContext)
            throws ComException
    {
        _PostItemImpl instance = new _PostItemImpl(CLASS_ID, typeOfContext);
        // oleRun puts the new object into its running state before it is returned; a failure
        // throws ComException.
        OleFunctions.oleRun(instance);
        return instance;
    }

    /**
     * Constructs an instance of class <code>_PostItemImpl</code> using
     * <code>IUnknown</code> interface provided into the method. <br>
     * The method calls <code>QueryInterface</code> method on the given
     * <code>IUnknown</code> interface to get the interface with specified IID.
     *
     * @see IUnknown#queryInterface
     */
    public static _PostItem queryInterface(final IUnknown unknown)
            throws ComException
    {
        final _PostItemImpl result = new _PostItemImpl();
        // Throws ComException when the interface is missing, so the unbound result is never
        // returned.
        unknown.queryInterface(result.getIID(), result);
        return result;
    }

    /**
     * Returns CLSID of this object.
     */
    public CLSID getCLSID()
    {
        // Always the same constant, so every instance reports one class.
        return CLASS_ID;
    }

	/**
	 * Creates a copy of this object.
	 *
	 * @return new instance of this object.
	 */
    @Override
	public Object clone()
    {
        // Goes through the clone constructor rather than Object.clone.
        return new PostItem(this);
    }

}
