package de.brivetor.client.comfyj.outlook.impl;

/**
 * Type library class wrapping &lt;strong&gt;Microsoft.Office.Interop._PlaySoundRuleAction&lt;/strong&gt; type library COM component.<br>
 * @see de.brivetor.client.comfyj.outlook._PlaySoundRuleAction
 */
public class _PlaySoundRuleActionImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._PlaySoundRuleAction
{
  /**
   * This string contains the identifier of the interface &lt;i&gt;{000630D5-0000-0000-C000-000000000046}&lt;/i&gt;.
   */
  public final static String INTERFACE_IDENTIFIER = "{000630D5-0000-0000-C000-000000000046}";

  /**
   * This object stores the IID of the interface &lt;i&gt;{000630D5-0000-0000-C000-000000000046}&lt;/i&gt;.
   */
  private final static com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create("{000630D5-0000-0000-C000-000000000046}");

  

  /**
   * Constructs an instance of &lt;strong&gt;_PlaySoundRuleActionImpl&lt;/strong&gt; adapter class.
   */
  public _PlaySoundRuleActionImpl()
  {
    super();
  }

  /**
   * Constructs an instance of &lt;strong&gt;_PlaySoundRuleActionImpl&lt;/strong&gt; adapter class.
   *
   * @param parentInterface the instance of &lt;i&gt;IUnknownImpl&lt;/i&gt; used to get auxiliary interfaces
   */
  protected _PlaySoundRuleActionImpl(com.jniwrapper.win32.com.impl.IUnknownImpl parentInterface) throws com.jniwrapper.win32.com.ComException
  {
    super(parentInterface);
  }

  /**
   * Constructs an instance of &lt;strong&gt;_PlaySoundRuleActionImpl&lt;/strong&gt; adapter class.
   *
   * @param comObject the instance of &lt;i&gt;IUnknown&lt;/i&gt; representing the specified interface on COM object
   */
  public _PlaySoundRuleActionImpl(com.jniwrapper.win32.com.IUnknown comObject) throws com.jniwrapper.win32.com.ComException
  {
    super(comObject);
  }

  /**
   * Constructs an instance of &lt;strong&gt;_PlaySoundRuleActionImpl&lt;/strong&gt; adapter class.
   *
   * @param classID the class identifier of requested COM object
   * @param clsCtx the context in which the code that manages the newly created object will run
   */
  public _PlaySoundRuleActionImpl(com.jniwrapper.win32.com.types.CLSID classID, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException
  {
    super(classID, clsCtx);
  }

  /**
   * Constructs an instance of &lt;strong&gt;_PlaySoundRuleActionImpl&lt;/strong&gt; adapter class.
   *
   * @param classID the class identifier of requested COM object
   * @param parentInterface the instance of &lt;i&gt;IUnknownImpl&lt;/i&gt; used to get auxiliary interfaces
   * @param clsCtx the context in which the code that manages the newly created object will run
   */
  public _PlaySoundRuleActionImpl(com.jniwrapper.win32.com.types.CLSID classID, com.jniwrapper.win32.com.impl.IUnknownImpl parentInterface, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException
  {
    super(classID, parentInterface, clsCtx);
  }

  

@Override
public de.brivetor.client.comfyj.outlook._Application getApplication()
        throws com.jniwrapper.win32.com.ComException {
    // Application is read by dispatch name with no arguments and wrapped as _ApplicationImpl
    // before the cast to the interface type.
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Application", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    return (de.brivetor.client.comfyj.outlook._Application) _result;
  }
@Override
public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty()
        throws com.jniwrapper.win32.com.ComException {
    // Class returns an enumeration value rather than an interface pointer, so it is read directly
    // as OlObjectClass with no wrapping.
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
    // Parent is wrapped only as a generic IDispatchImpl, since this interface does not fix the
    // concrete type of the parent object.
    com.jniwrapper.win32.com.IUnknown _result = (com.jniwrapper.win32.com.IUnknown) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Parent", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    return (com.jniwrapper.win32.automation.IDispatch) _result;
  }
@Override
public com.jniwrapper.win32.automation.types.VariantBool getEnabled()
        throws com.jniwrapper.win32.com.ComException {
    // Enabled is read as a VariantBool, the automation boolean type, not a Java boolean; the
    // caller converts it if a primitive is needed.
    com.jniwrapper.win32.automation.types.VariantBool _result = (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Enabled", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    return _result;
  }
@Override
public void setEnabled(com.jniwrapper.win32.automation.types.VariantBool enabled)
        throws com.jniwrapper.win32.com.ComException {
    // The setter passes the VariantBool argument unchanged; no null substitution is done here,
    // unlike the string setter below.
    com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Enabled", new com.jniwrapper.Parameter[]{enabled});
  }
@Override
public de.brivetor.client.comfyj.outlook.OlRuleActionType getActionType()
        throws com.jniwrapper.win32.com.ComException {
    // ActionType is returned directly as the OlRuleActionType enumeration, with no interface
    // wrapping.
    de.brivetor.client.comfyj.outlook.OlRuleActionType _result = (de.brivetor.client.comfyj.outlook.OlRuleActionType) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "ActionType", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlRuleActionType.class);
    return _result;
  }
@Override
public com.jniwrapper.win32.automation.types.BStr getFilePath()
        throws com.jniwrapper.win32.com.ComException {
    // FilePath comes back as a BStr wrapper; the Java string has to be taken from it by the
    // caller.
    com.jniwrapper.win32.automation.types.BStr _result = (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "FilePath", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    return _result;
  }
@Override
public void setFilePath(com.jniwrapper.win32.automation.types.BStr filePath)
        throws com.jniwrapper.win32.com.ComException {
    // A null filePath is sent as a null pointer, so a null argument reaches COM as a null string
    // pointer instead of failing while the argument is marshalled.
    com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "FilePath", new com.jniwrapper.Parameter[]{(filePath == null) ? com.jniwrapper.win32.com.impl.IUnknownImpl.PTR_NULL : filePath});
  }

  /**
   * Returns the IID of the interface &lt;i&gt;{000630D5-0000-0000-C000-000000000046}&lt;/i&gt; implemented by this adapter.
   *
   * @return the IID of the interface &lt;i&gt;{000630D5-0000-0000-C000-000000000046}&lt;/i&gt;
   * @see com.jniwrapper.win32.com.IUnknown#getIID()
   */
  public com.jniwrapper.win32.com.types.IID getIID()
  {
    // The same static IID instance is returned on every call; it is created once when the class
    // loads.
    return _iid;
  }

  /**
   * Constructs a clone of &lt;strong&gt;_PlaySoundRuleActionImpl&lt;/strong&gt; adapter class.
   *
   * @return exact copy of this object
   * @see com.jniwrapper.win32.com.ComObject#clone()
   */
  @Override
  public Object clone()
  {
    // The clone comes from the protected parent-interface constructor with this object as the
    // parent, so it wraps the same underlying COM object instead of creating a new one.
    return new de.brivetor.client.comfyj.outlook.impl._PlaySoundRuleActionImpl(this);
  }
}
