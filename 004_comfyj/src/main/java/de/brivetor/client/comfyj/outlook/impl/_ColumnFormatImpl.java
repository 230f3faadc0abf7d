/*
 * Wraps a COM automation object that describes how one column is shown. Its label, field format,
 * width and alignment can be read and written, while its field type and its Application, Class,
 * Session and Parent links are read-only. Every accessor forwards to the Automation helper by
 * dispatch name. The class declares no instance fields, so nothing is cached in Java and each
 * getter asks the COM object again.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlAlign;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ColumnFormat;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _ColumnFormatImpl extends IDispatchImpl
    implements _ColumnFormat
{
  /**
   * This string and _iid carry the same interface ID. getIID returns _iid while callers may use
   * the string, so keep the two literals identical if either changes.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006309E-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006309E-0000-0000-C000-000000000046}");

  public _ColumnFormatImpl()
  {
  }

  protected _ColumnFormatImpl(IUnknownImpl comImpl) throws ComException
  {
    super(comImpl);
  }

  public _ColumnFormatImpl(IUnknown iUnknown) throws ComException
  {
    super(iUnknown);
  }

  /**
   * Passes the class ID and context on to the superclass, which uses them to bring up a new COM
   * object instead of wrapping an existing one.
   */
  public _ColumnFormatImpl(CLSID classID, ClsCtx clsCtx) throws ComException
  {
    super(classID, clsCtx);
  }

  public _ColumnFormatImpl(CLSID classID, IUnknownImpl comImpl, ClsCtx clsCtx) throws ComException
  {
    super(classID, comImpl, clsCtx);
  }

  public _Application getApplication() throws ComException
  {
    // The Impl class tells the helper which wrapper to build around the returned dispatch pointer;
    // the cast to the interface relies on that wrapper implementing it.
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{  }, _ApplicationImpl.class);
  }

  /**
   * Named getClassProperty because Object.getClass is final and cannot be redeclared with this
   * meaning.
   */
  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{  }, OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{  }, _NameSpaceImpl.class);
  }

  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{  }, IDispatchImpl.class);
  }

  public BStr getLabel() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Label", new Parameter[]{  }, BStr.class);
  }

  public void setLabel(BStr pbstrLabel) throws ComException
  {
    // A null label is sent as PTR_NULL rather than a Java null, so the dispatch call still gets
    // one argument; the other setters here pass their argument through unchanged.
    Automation.setDispatchProperty(this, "Label", new Parameter[]{  pbstrLabel != null ? pbstrLabel : PTR_NULL });
  }

  public Int32 getFieldFormat() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "FieldFormat", new Parameter[]{  }, Int32.class);
  }

  public void setFieldFormat(Int32 pFieldFormat) throws ComException
  {
    Automation.setDispatchProperty(this, "FieldFormat", new Parameter[]{  pFieldFormat });
  }

  public Int32 getWidth() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Width", new Parameter[]{  }, Int32.class);
  }

  public void setWidth(Int32 pWidth) throws ComException
  {
    Automation.setDispatchProperty(this, "Width", new Parameter[]{  pWidth });
  }

  public OlAlign getAlign() throws ComException
  {
    return (OlAlign) Automation.getDispatchProperty(this, "Align", new Parameter[]{  }, OlAlign.class);
  }

  public void setAlign(OlAlign plAlign) throws ComException
  {
    Automation.setDispatchProperty(this, "Align", new Parameter[]{  plAlign });
  }

  public OlUserPropertyType getFieldType() throws ComException
  {
    return (OlUserPropertyType) Automation.getDispatchProperty(this, "FieldType", new Parameter[]{  }, OlUserPropertyType.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * The copy is built from this wrapper itself rather than from a class ID, so cloning does not
   * create a new COM object.
   */
  public Object clone()
  {
    return new _ColumnFormatImpl(this);
  }
}
