/*
 * Declares the dispatch interface for a search object, identified by INTERFACE_IDENTIFIER. It
 * covers the actions stop and save, the results and table accessors, and read-only properties such
 * as filter, scope and tag. Every method declares ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface Search extends IDispatch {
   String INTERFACE_IDENTIFIER = "{0006300B-0000-0000-C000-000000000046}";

   void stop() throws ComException;

   /**
    * Takes the name as a BStr and returns the resulting MAPIFolder.
    */
   MAPIFolder save(BStr name) throws ComException;

   _Table getTable() throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   BStr getFilter() throws ComException;

   VariantBool getIsSynchronous() throws ComException;

   /**
    * Results and table are separate accessors here: _Results through getResults and _Table through
    * getTable.
    */
   _Results getResults() throws ComException;

   VariantBool getSearchSubFolders() throws ComException;

   BStr getTag() throws ComException;

   BStr getScope() throws ComException;
}
