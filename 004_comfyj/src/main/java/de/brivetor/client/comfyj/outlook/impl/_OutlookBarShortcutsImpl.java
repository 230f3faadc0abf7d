package de.brivetor.client.comfyj.outlook.impl;

/**
 * Type library class wrapping &lt;strong&gt;Microsoft.Office.Interop._OutlookBarShortcuts&lt;/strong&gt; type library COM component.<br>
 * <br>
 * _OutlookBarShortcuts Interface<br>
 * @see de.brivetor.client.comfyj.outlook._OutlookBarShortcuts
 */
public class _OutlookBarShortcutsImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._OutlookBarShortcuts
{
  /**
   * This string contains the identifier of the interface &lt;i&gt;{00063074-0000-0000-C000-000000000046}&lt;/i&gt;.
   */
  public final static String INTERFACE_IDENTIFIER = "{00063074-0000-0000-C000-000000000046}";

  /**
   * This object stores the IID of the interface &lt;i&gt;{00063074-0000-0000-C000-000000000046}&lt;/i&gt;.
   */
  private final static com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create("{00063074-0000-0000-C000-000000000046}");

  

  /**
   * Constructs an instance of &lt;strong&gt;_OutlookBarShortcutsImpl&lt;/strong&gt; adapter class.
   */
  public _OutlookBarShortcutsImpl()
  {
    super();
  }

  /**
   * Constructs an instance of &lt;strong&gt;_OutlookBarShortcutsImpl&lt;/strong&gt; adapter class.
   *
   * @param parentInterface the instance of &lt;i&gt;IUnknownImpl&lt;/i&gt; used to get auxiliary interfaces
   */
  protected _OutlookBarShortcutsImpl(com.jniwrapper.win32.com.impl.IUnknownImpl parentInterface) throws com.jniwrapper.win32.com.ComException
  {
    super(parentInterface);
  }

  /**
   * Constructs an instance of &lt;strong&gt;_OutlookBarShortcutsImpl&lt;/strong&gt; adapter class.
   *
   * @param comObject the instance of &lt;i&gt;IUnknown&lt;/i&gt; representing the specified interface on COM object
   */
  public _OutlookBarShortcutsImpl(com.jniwrapper.win32.com.IUnknown comObject) throws com.jniwrapper.win32.com.ComException
  {
    super(comObject);
  }

  /**
   * Constructs an instance of &lt;strong&gt;_OutlookBarShortcutsImpl&lt;/strong&gt; adapter class.
   *
   * @param classID the class identifier of requested COM object
   * @param clsCtx the context in which the code that manages the newly created object will run
   */
  public _OutlookBarShortcutsImpl(com.jniwrapper.win32.com.types.CLSID classID, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException
  {
    super(classID, clsCtx);
  }

  /**
   * Constructs an instance of &lt;strong&gt;_OutlookBarShortcutsImpl&lt;/strong&gt; adapter class.
   *
   * @param classID the class identifier of requested COM object
   * @param parentInterface the instance of &lt;i&gt;IUnknownImpl&lt;/i&gt; used to get auxiliary interfaces
   * @param clsCtx the context in which the code that manages the newly created object will run
   */
  public _OutlookBarShortcutsImpl(com.jniwrapper.win32.com.types.CLSID classID, com.jniwrapper.win32.com.impl.IUnknownImpl parentInterface, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException
  {
    super(classID, parentInterface, clsCtx);
  }

  
@Override
public de.brivetor.client.comfyj.outlook.OutlookBarShortcut item(com.jniwrapper.win32.automation.types.Variant index)
        throws com.jniwrapper.win32.com.ComException {
    // Item is invoked late-bound by name through IDispatch, so the index variant is passed as-is;
    // a returned interface pointer is wrapped as OutlookBarShortcutImpl before the cast to the
    // interface type.
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Item", new com.jniwrapper.Parameter[]{index}, de.brivetor.client.comfyj.outlook.impl.OutlookBarShortcutImpl.class);
    return (de.brivetor.client.comfyj.outlook.OutlookBarShortcut) _result;
  }
@Override
public de.brivetor.client.comfyj.outlook.OutlookBarShortcut add(com.jniwrapper.win32.automation.types.Variant source, com.jniwrapper.win32.automation.types.BStr title, com.jniwrapper.win32.automation.types.Variant position)
        throws com.jniwrapper.win32.com.ComException {
    // A null title is sent as a null pointer instead of a BStr object, so the COM call still gets
    // three arguments in the declared order: source, title, position.
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Add", new com.jniwrapper.Parameter[]{source, (title == null) ? com.jniwrapper.win32.com.impl.IUnknownImpl.PTR_NULL : title, position}, de.brivetor.client.comfyj.outlook.impl.OutlookBarShortcutImpl.class);
    return (de.brivetor.client.comfyj.outlook.OutlookBarShortcut) _result;
  }
@Override
public de.brivetor.client.comfyj.outlook.OutlookBarShortcut add(com.jniwrapper.win32.automation.types.Variant source, com.jniwrapper.win32.automation.types.BStr title)
        throws com.jniwrapper.win32.com.ComException {
    // This overload leaves position out by passing an unspecified-parameter variant, which keeps
    // the argument count at three so the dispatch call matches the three-argument form.
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Add", new com.jniwrapper.Parameter[]{source, (title == null) ? com.jniwrapper.win32.com.impl.IUnknownImpl.PTR_NULL : title, com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, de.brivetor.client.comfyj.outlook.impl.OutlookBarShortcutImpl.class);
    return (de.brivetor.client.comfyj.outlook.OutlookBarShortcut) _result;
  }
@Override
public void remove(com.jniwrapper.win32.automation.types.Variant index)
        throws com.jniwrapper.win32.com.ComException {
    // Remove has no result, so void.class is passed and nothing is wrapped or returned.
    com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Remove", new com.jniwrapper.Parameter[]{index}, void.class);
  }
@Override
public de.brivetor.client.comfyj.outlook._Application getApplication()
        throws com.jniwrapper.win32.com.ComException {
    // Properties are read by dispatch name with an empty argument array, and the result is wrapped
    // in the given implementation class before the cast.
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Application", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    return (de.brivetor.client.comfyj.outlook._Application) _result;
  }
@Override
public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty()
        throws com.jniwrapper.win32.com.ComException {
    // The Class property comes back already as the enumeration type, so it is read straight as
    // OlObjectClass instead of being wrapped as an interface.
    de.brivetor.client.comfyj.outlook.OlObjectClass _result = (de.brivetor.client.comfyj.outlook.OlObjectClass) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Class", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    return _result;
  }
@Override
public de.brivetor.client.comfyj.outlook._NameSpace getSession()
        throws com.jniwrapper.win32.com.ComException {
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Session", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    return (de.brivetor.client.comfyj.outlook._NameSpace) _result;
  }
@Override
public com.jniwrapper.win32.automation.IDispatch getParent()
        throws com.jniwrapper.win32.com.ComException {
    // Parent is wrapped only as a plain IDispatchImpl, because the concrete type of the parent
    // object is not fixed by this interface.
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Parent", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    return (com.jniwrapper.win32.automation.IDispatch) _result;
  }
@Override
public com.jniwrapper.Int32 getCount()
        throws com.jniwrapper.win32.com.ComException {
    // Count is read as an Int32 wrapper; the caller has to read its value out of it.
    com.jniwrapper.Int32 _result = (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Count", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    return _result;
  }

  /**
   * Returns the IID of the interface &lt;i&gt;{00063074-0000-0000-C000-000000000046}&lt;/i&gt; implemented by this adapter.
   *
   * @return the IID of the interface &lt;i&gt;{00063074-0000-0000-C000-000000000046}&lt;/i&gt;
   * @see com.jniwrapper.win32.com.IUnknown#getIID()
   */
  public com.jniwrapper.win32.com.types.IID getIID()
  {
    // The same static IID instance is returned on every call, built once from
    // INTERFACE_IDENTIFIER's string when the class loads.
    return _iid;
  }

  /**
   * Constructs a clone of &lt;strong&gt;_OutlookBarShortcutsImpl&lt;/strong&gt; adapter class.
   *
   * @return exact copy of this object
   * @see com.jniwrapper.win32.com.ComObject#clone()
   */
  @Override
  public Object clone()
  {
    // The clone is built through the protected parent-interface constructor with this object as
    // the parent, so it wraps the same underlying COM object.
    return new de.brivetor.client.comfyj.outlook.impl._OutlookBarShortcutsImpl(this);
  }
}
