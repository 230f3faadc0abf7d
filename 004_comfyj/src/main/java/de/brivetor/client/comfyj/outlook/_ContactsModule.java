package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Binding to the contacts navigation module. Position and visibility are writable. The name and
 * module type are read-only.
 */
public interface _ContactsModule extends IDispatch {
    /**
     * The COM interface ID for ContactsModule. It must match the type library. It is public static
     * final implicitly, since it is an interface field.
     */
    String INTERFACE_IDENTIFIER = "{000630EB-0000-0000-C000-000000000046}";

    _Application getApplication() throws ComException;

    /**
     * Renamed to avoid clashing with the final Object.getClass.
     */
    OlObjectClass getClassProperty() throws ComException;

    _NameSpace getSession() throws ComException;

    /**
     * The parent is typed as IDispatch and must be queried before use as a specific interface.
     */
    IDispatch getParent() throws ComException;

    /**
     * Returns
     * the type of a NavigationModule represented by a NavigationModule object.
     */
    OlNavigationModuleType getNavigationModuleType() throws ComException;

    /**
     * Returns
     * the display name of the NavigationModule object.
     */
    BStr getName() throws ComException;

    /**
     * Returns
     * or sets a module's or group's position in the Navigation Pane.
     */
    Int32 getPosition() throws ComException;

    /**
     * Returns
     * or sets a module's or group's position in the Navigation Pane.
     */
    void setPosition(Int32 lPosition) throws ComException;

    /**
     * Returns
     * or sets whether a module or group is visible in the Navigation Pane.
     */
    VariantBool getVisible() throws ComException;

    /**
     * Returns
     * or sets whether a module or group is visible in the Navigation Pane.
     */
    void setVisible(VariantBool bVisible) throws ComException;

    /**
     * Returns
     * the custom NavigationGroups collection (this member applies only to
     * the ContactsModule, MailModule, or NotesModule objects).
     */
    _NavigationGroups getNavigationGroups() throws ComException;
}
