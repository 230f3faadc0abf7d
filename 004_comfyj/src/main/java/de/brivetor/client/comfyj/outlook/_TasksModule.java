/*
 * Declares the Java contract for a navigation module object behind IDispatch. It exposes its
 * module type, name, position, visibility and navigation groups, and links upward to the
 * application, session and parent. Every call may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for TasksModule class item
 */
public interface _TasksModule extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{000630EC-0000-0000-C000-000000000046}";

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public OlNavigationModuleType getNavigationModuleType() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getName() throws ComException;

    /**
     * Position is an Int32 with a matching setter, and visibility is a COM boolean that can
     * likewise be written. Name and module type have getters only.
     */
    public Int32 getPosition() throws ComException;

    public void setPosition(Int32 LPPOSITION) throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getVisible() throws ComException;

    public void setVisible(com.jniwrapper.win32.automation.types.VariantBool LPVISIBLE) throws ComException;

    public _NavigationGroups getNavigationGroups() throws ComException;
}
