package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._PlaySoundRuleActionImpl;

public class PlaySoundRuleAction
	extends CoClass
{

    /**
     * COM class identifier used by create(); it must stay in step with the
     * _PlaySoundRuleActionImpl interface it is paired with.
     */
    public static final CLSID CLASS_ID = CLSID
            .create("{000610D5-0000-0000-C000-000000000046}");

    /**
     * Default constructor.
     */
    public PlaySoundRuleAction()
    {
    }

    /**
     * Clone constructor.
     */
    public PlaySoundRuleAction(final PlaySoundRuleAction toClone)
    {
        // The copy shares the wrapped COM state through the CoClass clone constructor.
        super(toClone);
    }

    /**
     * Create COM Class PlaySoundRuleAction.
     */
    public static _PlaySoundRuleAction create(final ClsCtx typeOfContext)
            throws ComException
    {
        _PlaySoundRuleActionImpl instance = new _PlaySoundRuleActionImpl(CLASS_ID, typeOfContext);
        // oleRun puts the new object into its running state before it is returned; a failure
        // throws ComException and no instance leaks out.
        OleFunctions.oleRun(instance);
        return instance;
    }

    /**
     * Constructs an instance of class <code>_PlaySoundRuleActionImpl</code> using
     * <code>IUnknown</code> interface provided into the method. <br>
     * The method calls <code>QueryInterface</code> method on the given
     * <code>IUnknown</code> interface to get the interface with specified IID.
     *
     * @see IUnknown#queryInterface
     */
    public static _PlaySoundRuleAction queryInterface(final IUnknown unknown)
            throws ComException
    {
        final _PlaySoundRuleActionImpl result = new _PlaySoundRuleActionImpl();
        // Throws ComException when the object lacks the interface, so callers never get a
        // half-bound result.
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
        return new PlaySoundRuleAction(this);
    }

}
