/*
 * Declares the COM dispatch interface for an Outlook navigation module that holds solution
 * folders. addSolution registers a folder under an OlSolutionScope, and the module's place and
 * presence in the navigation pane are read and changed through its position and visibility
 * properties. Name and module type are read-only, and every call may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _SolutionsModule extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{000630FF-0000-0000-C000-000000000046}";

   void addSolution(MAPIFolder mAPIFolder, OlSolutionScope iOlSolutionScope) throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   OlNavigationModuleType getNavigationModuleType() throws ComException;

   BStr getName() throws ComException;

   Int32 getPosition() throws ComException;

   /**
    * Position travels as a COM 32-bit integer wrapped in Int32, not a Java int.
    */
   void setPosition(Int32 iPos) throws ComException;

   /**
    * Visibility is a VariantBool, the COM boolean wrapper, rather than a Java boolean.
    */
   VariantBool getVisible() throws ComException;

   void setVisible(VariantBool visible) throws ComException;
}
