package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._RemindersImpl;

public class Reminders
	extends CoClass
{

    /**
     * COM class identifier used by create() for the reminders collection.
     */
    public static final CLSID CLASS_ID = CLSID
            .create("{0006F029-0000-0000-C000-000000000046}");

    /**
     * Default constructor.
     */
    public Reminders()
    {
    }

    /**
     * Clone constructor.
     */
    public Reminders(final Reminders toClone)
    {
        // The copy shares the wrapped COM state through the CoClass clone constructor.
        super(toClone);
    }

    /**
     * Create COM Class Reminders.
     */
    public static _Reminders create(final ClsCtx typeOfContext)
            throws ComException
    {
        _RemindersImpl instance = new _RemindersImpl(CLASS_ID, typeOfContext);
        // oleRun puts the new object into its running state before it is returned; a failure
        // throws ComException.
        OleFunctions.oleRun(instance);
        return instance;
    }

    /**
     * Constructs an instance of class <code>_RemindersImpl</code> using
     * <code>IUnknown</code> interface provided into the method. <br>
     * The method calls <code>QueryInterface</code> method on the given
     * <code>IUnknown</code> interface to get the interface with specified IID.
     *
     * @see IUnknown#queryInterface
     */
    public static _Reminders queryInterface(final IUnknown unknown)
            throws ComException
    {
        final _RemindersImpl result = new _RemindersImpl();
        // Throws ComException when the interface is missing, so no unbound result is returned.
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
        return new Reminders(this);
    }

}
