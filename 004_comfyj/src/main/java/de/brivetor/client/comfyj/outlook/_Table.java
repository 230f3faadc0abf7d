/*
 * Declares the COM dispatch interface for a forward-only row cursor over Outlook items. Callers
 * read rows with getNextRow until getEndOfTable returns true, and rewind with moveToStart. findRow
 * and findNextRow step through the rows that match a filter. restrict yields a narrower _Table,
 * and sort orders rows by a property.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _Table extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{000630D2-0000-0000-C000-000000000046}";

   _Row findRow(BStr filter) throws ComException;

   _Row findNextRow() throws ComException;

   Variant getArray(Int32 rowCount) throws ComException;

   _Row getNextRow() throws ComException;

   Int32 getRowCount() throws ComException;

   void moveToStart() throws ComException;

   _Table restrict(BStr filter) throws ComException;

   /**
    * The order Variant is optional, and the one-argument overload leaves it out.
    */
   void sort(BStr property, Variant order) throws ComException;

   void sort(BStr property) throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   _Columns getColumns() throws ComException;

   VariantBool getEndOfTable() throws ComException;
}
