package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

public class PropertyAccessor
	extends CoClass
{

    /**
     * COM class identifier used by create() for new property accessors.
     */
    public static final CLSID CLASS_ID = CLSID
            .create("{0006102D-0000-0000-C000-000000000046}");

    /**
     * Default constructor.
     */
    public PropertyAccessor()
    {
    }

    /**
     * Clone constructor.
     */
    public PropertyAccessor(final PropertyAccessor toClone)
    {
        // The copy shares the wrapped COM state through the CoClass clone constructor.
        super(toClone);
    }

    /**
     * Create COM Class PropertyAccessor.
     */
    public static _PropertyAccessor create(final ClsCtx typeOfContext)
            throws ComException
    {
        _PropertyAccessorImpl instance = new _PropertyAccessorImpl(CLASS_ID, typeOfContext);
        // oleRun puts the new object into its running state before it is handed out; a failure
        // throws ComException.
        OleFunctions.oleRun(instance);
        return instance;
    }

    /**
     * Constructs an instance of class <code>_PropertyAccessorImpl</code> using
     * <code>IUnknown</code> interface provided into the method. <br>
     * The method calls <code>QueryInterface</code> method on the given
     * <code>IUnknown</code> interface to get the interface with specified IID.
     *
     * @see IUnknown#queryInterface
     */
    public static _PropertyAccessor queryInterface(final IUnknown unknown)
            throws ComException
    {
        final _PropertyAccessorImpl result = new _PropertyAccessorImpl();
        // Throws ComException when the object does not expose this IID; the unbound result is then
        // dropped.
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
        return new PropertyAccessor(this);
    }

}
