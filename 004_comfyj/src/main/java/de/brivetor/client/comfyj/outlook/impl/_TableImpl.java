/*
 * Wraps a COM dispatch interface for a row-oriented table so Java code can search, filter, sort
 * and step through its rows. Each member forwards to the JNIWrapper Automation helper by member
 * name. Methods go through invokeDispatch and properties through getDispatchProperty, and the
 * result is built as the wrapper class named last. The table's cursor and active search filter
 * live in the COM object, not in this class. Because of that, the order of calls such as FindRow
 * before FindNextRow, or MoveToStart before GetNextRow, decides what later calls return. String
 * arguments that are null are replaced by the PTR_NULL constant visible from the supertypes before
 * dispatch.
 */
package de.brivetor.client.comfyj.outlook.impl;

public class _TableImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._Table {
    public final static String INTERFACE_IDENTIFIER = "{000630D2-0000-0000-C000-000000000046}";
    /**
     * Created once from INTERFACE_IDENTIFIER when the class loads. Every instance returns this
     * same IID from getIID.
     */
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);

    /**
     * No interface pointer or class id is given here, so binding is left entirely to the
     * superclass.
     */
    public _TableImpl() {
    }

    /**
     * Protected copy route taken by clone, forwarding the source implementation to the superclass.
     */
    protected _TableImpl(com.jniwrapper.win32.com.impl.IUnknownImpl iunknownToCopy) throws com.jniwrapper.win32.com.ComException {
        super(iunknownToCopy);
    }

    /**
     * Attaches to an IUnknown obtained elsewhere, such as the table returned by another object's
     * dispatch call.
     */
    public _TableImpl(com.jniwrapper.win32.com.IUnknown iunknownToCopy) throws com.jniwrapper.win32.com.ComException {
        super(iunknownToCopy);
    }

    /**
     * Creates a new COM object of the given class id in the given context through the superclass.
     */
    public _TableImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException {
        super(clsid, clsCtx);
    }

    /**
     * Also forwards an existing IUnknownImpl alongside the class id and context.
     */
    public _TableImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl iunknown, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException {
        super(clsid, iunknown, clsCtx);
    }

    /** Returns the first row that matches the filter BStr */
    @Override
    public de.brivetor.client.comfyj.outlook._Row findRow(com.jniwrapper.win32.automation.types.BStr Filter) throws com.jniwrapper.win32.com.ComException {
        // A null Filter is swapped for PTR_NULL, so the argument array always has exactly one
        // element: findRow(null) sends [PTR_NULL]. The row found is wrapped as _RowImpl.
        return (de.brivetor.client.comfyj.outlook._Row) com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch) this, "FindRow", new com.jniwrapper.Parameter[]{((Filter==null)?PTR_NULL : Filter)}, de.brivetor.client.comfyj.outlook.impl._RowImpl.class);
    }

    /** Returns the next row matching a filter BStr set up in a preceding call to FindRow. */
    @Override
    public de.brivetor.client.comfyj.outlook._Row findNextRow() throws com.jniwrapper.win32.com.ComException {
        // Sends no arguments because the filter from the earlier FindRow is held by the COM table.
        // Calling it without a preceding findRow leaves the result up to the COM object.
        return (de.brivetor.client.comfyj.outlook._Row) com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch) this, "FindNextRow", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._RowImpl.class);
    }

    /** Returns a number rows from a _Table and put them in a Variant array of Variant arrays, each representing a row. */
    @Override
    public com.jniwrapper.win32.automation.types.Variant getArray(com.jniwrapper.Int32 NumRows) throws com.jniwrapper.win32.com.ComException {
        // NumRows is passed as an Int32 holder, not a Java int. The whole block comes back as a
        // single Variant that the caller must unpack into rows.
        return (com.jniwrapper.win32.automation.types.Variant) com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch) this, "GetArray", new com.jniwrapper.Parameter[]{NumRows}, com.jniwrapper.win32.automation.types.Variant.class);
    }

    /** Returns the row following the last returned by a call to _Table.GetNextRow. */
    @Override
    public de.brivetor.client.comfyj.outlook._Row getNextRow() throws com.jniwrapper.win32.com.ComException {
        // Advances the cursor kept by the COM table. Calls on the same table see one shared
        // position, and moveToStart resets it.
        return (de.brivetor.client.comfyj.outlook._Row) com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch) this, "GetNextRow", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._RowImpl.class);
    }

    /** Returns the total number of rows. */
    @Override
    public com.jniwrapper.Int32 getRowCount() throws com.jniwrapper.win32.com.ComException {
        // Invoked as a method rather than read as a property, which is why invokeDispatch is used
        // here instead of getDispatchProperty.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch) this, "GetRowCount", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /** Moves to the first row in a _Table. */
    @Override
    public void moveToStart() throws com.jniwrapper.win32.com.ComException {
        // Resets the shared cursor so that a following getNextRow starts from the first row again.
        com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch)this, "MoveToStart", new com.jniwrapper.Parameter[]{}, void.class);
    }

    /** Reduces the number of rows in a _Table */
    @Override
    public de.brivetor.client.comfyj.outlook._Table restrict(com.jniwrapper.win32.automation.types.BStr Filter) throws com.jniwrapper.win32.com.ComException {
        // Restrict returns another table, wrapped as a new _TableImpl, instead of changing this
        // one. A null Filter becomes PTR_NULL as in findRow.
        return (de.brivetor.client.comfyj.outlook._Table) com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch) this, "Restrict", new com.jniwrapper.Parameter[]{((Filter==null)?PTR_NULL : Filter)}, de.brivetor.client.comfyj.outlook.impl._TableImpl.class);
    }

    /** Sorts a table based on the specified column. */
    @Override
    public void sort(com.jniwrapper.win32.automation.types.BStr ColumnName, com.jniwrapper.win32.automation.types.Variant DescendingOrder) throws com.jniwrapper.win32.com.ComException {
        // Both arguments are sent in order. Only ColumnName is null-checked and swapped for
        // PTR_NULL, while DescendingOrder goes through as given.
        com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch)this, "Sort", new com.jniwrapper.Parameter[]{((ColumnName==null)?PTR_NULL : ColumnName), DescendingOrder}, void.class);
    }

    /** wrapper for the Sort method call with just column name. */
    @Override
    public void sort(com.jniwrapper.win32.automation.types.BStr ColumnName) throws com.jniwrapper.win32.com.ComException {
        // Fills the second slot with an unspecified-parameter Variant, so the COM side still
        // receives two arguments and applies its own default order. For example, sort(name) sends
        // [name, unspecified] and sort(null) sends [PTR_NULL, unspecified].
        com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch)this, "Sort", new com.jniwrapper.Parameter[]{((ColumnName==null)?PTR_NULL : ColumnName), com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, void.class);
    }

    /** Get method for property: Application */
    @Override
    public de.brivetor.client.comfyj.outlook._Application getApplication() throws com.jniwrapper.win32.com.ComException {
        return (de.brivetor.client.comfyj.outlook._Application) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Application", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /** Get method for property: Class */
    @Override
    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws com.jniwrapper.win32.com.ComException {
        return (de.brivetor.client.comfyj.outlook.OlObjectClass) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Class", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    }

    /** Get method for property: Session */
    @Override
    public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws com.jniwrapper.win32.com.ComException {
        return (de.brivetor.client.comfyj.outlook._NameSpace) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Session", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /** Get method for property: Parent */
    @Override
    public com.jniwrapper.win32.automation.IDispatch getParent() throws com.jniwrapper.win32.com.ComException {
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Parent", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /** Get method for property: Columns */
    @Override
    public de.brivetor.client.comfyj.outlook._Columns getColumns() throws com.jniwrapper.win32.com.ComException {
        // The column set comes back wrapped as _ColumnsImpl, built by the helper from the returned
        // dispatch pointer.
        return (de.brivetor.client.comfyj.outlook._Columns) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Columns", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._ColumnsImpl.class);
    }

    /** Get method for property: EndOfTable */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getEndOfTable() throws com.jniwrapper.win32.com.ComException {
        // Returned as a VariantBool rather than a Java boolean, so callers stepping rows with
        // getNextRow must read its value before each loop test.
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "EndOfTable", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /** Gets the IID for which this class is generated */
    public com.jniwrapper.win32.com.types.IID getIID() {
        return _iid;
    }

    /** Creates a clone of this object */
    @Override
    public Object clone() {
        // Builds the copy from this wrapper through the protected constructor, not from a class
        // id.
        return new _TableImpl(this);
    }

}
