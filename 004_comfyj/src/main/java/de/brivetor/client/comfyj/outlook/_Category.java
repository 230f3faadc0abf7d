package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.OLE_COLOR;

/**
 * Binding to the Outlook Category dispatch interface. Each accessor is a COM call that throws
 * ComException when the call fails, so callers handle failure per property, not per object.
 */
public interface _Category extends IDispatch {
    /**
     * The interface ID used to query the COM object for this interface. It must match the type
     * library exactly, braces included, or the object cannot be bound as a _Category.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630E3-0000-0000-C000-000000000046}";

    _Application getApplication() throws ComException ;

    /**
     * Named getClassProperty rather than getClass because Java's Object.getClass is final and
     * cannot be overloaded with this return type.
     */
    OlObjectClass getClassProperty() throws ComException ;

    _NameSpace getSession() throws ComException ;

    /**
     * Returned as plain IDispatch because the parent can be of more than one Outlook type. Query
     * it for a specific interface before use.
     */
    IDispatch getParent() throws ComException ;

    /**
     * Text crosses the COM boundary as BStr, not as a Java String.
     */
    BStr getName() throws ComException ;

    void setName(BStr name) throws ComException ;

    /**
     * Returns
     * or sets the color of the Category object as a value from the
     * OlCategoryColor enumeration.
     */
    OlCategoryColor getColor() throws ComException ;

    /**
     * Returns
     * or sets the color of the Category object as a value from the
     * OlCategoryColor enumeration.
     */
    void setColor(OlCategoryColor xlCategoryColor) throws ComException ;

    /**
     * A value
     * from the OlCategoryShortcutKey enumeration value list. This property
     * may be set to none or to a value from F2 - F12. The default value is
     * none.
     */
    OlCategoryShortcutKey getShortcutKey() throws ComException ;

    /**
     * A value
     * from the OlCategoryShortcutKey enumeration value list. This property
     * may be set to none or to a value from F2 - F12. The default value is
     * none.
     */
    void setShortcutKey(OlCategoryShortcutKey olCategoryShortcutKey) throws ComException ;

    /**
     * Read-only here: there is no setter, so the ID can be read but never assigned through this
     * interface.
     */
    BStr getCategoryID() throws ComException ;

    /**
     * The three colour getters return OLE_COLOR values and have no setters. The shown colour is
     * changed only through setColor with an OlCategoryColor value.
     */
    OLE_COLOR getCategoryBorderColor() throws ComException ;

    OLE_COLOR getCategoryGradientTopColor() throws ComException ;

    OLE_COLOR getCategoryGradientBottomColor() throws ComException ;
}
