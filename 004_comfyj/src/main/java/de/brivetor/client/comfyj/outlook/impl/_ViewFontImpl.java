/*
 * Wraps a view's font settings as _ViewFont. Each COM property is paired with a getter and a
 * setter that reach it by name through Automation's late-bound getDispatchProperty and
 * setDispatchProperty. Every get reads the value from COM and every set is its own COM call, so
 * changing several attributes takes several round trips and nothing is buffered. Boolean styles
 * use VariantBool, the face name a BStr, the size an Int32, and colours the OlColor and
 * OlCategoryColor wrappers.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlCategoryColor;
import de.brivetor.client.comfyj.outlook.OlColor;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._ViewFont;

public class _ViewFontImpl extends IDispatchImpl implements _ViewFont
{
  /**
   * 0006309D-0000-0000-C000-000000000046
   */
  public static final String INTERFACE_IDENTIFIER = "{0006309D-0000-0000-C000-000000000046}";
  /**
   * Created once per class load and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _ViewFontImpl() {
	}

  protected _ViewFontImpl(IUnknownImpl dummy) throws ComException
  {
    super(dummy);
  }


	/**
	 * Wraps an interface pointer the caller already holds instead of creating a new COM object.
	 */
	public _ViewFontImpl( IUnknown unknown ) throws ComException{
		super( unknown );
	}

  /**
   * Creates an instance of the COM object by its CLSID.
   * @param clsid CLSID of desired COM-object
   * @exception ComException if specified COM object can't be created
   * @see #_ViewFontImpl(com.jniwrapper.win32.com.types.CLSID, com.jniwrapper.win32.com.impl.IUnknownImpl, com.jniwrapper.win32.com.types.ClsCtx)
   */
  public _ViewFontImpl(CLSID clsid, ClsCtx classContext)throws ComException
  {
    super(clsid, classContext);
  }

  public _ViewFontImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(clsid, controllingUnknown, classContext);
  }

  public _Application getApplication()throws ComException
  {
    return (_Application) Automation.getDispatchProperty(
      this,
      "Application",
      new Parameter[]{ },
      _ApplicationImpl.class
    );
  }

  public OlObjectClass getClassProperty()throws ComException
  {
    // Object.getClass is final in Java, so the COM property Class is read under this name instead.
    return (OlObjectClass) Automation.getDispatchProperty(
      this,
      "Class",
      new Parameter[]{ },
      OlObjectClass.class
    );
  }

  public _NameSpace getSession()throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(
      this,
      "Session",
      new Parameter[]{ },
      _NameSpaceImpl.class
    );
  }

  public IDispatch getParent()throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(
      this,
      "Parent",
      new Parameter[]{ },
      IDispatchImpl.class
    );
  }

  public VariantBool getBold()throws ComException
  {
    // VariantBool is the COM boolean type, so convert it before using it as a Java boolean.
    return (VariantBool) Automation.getDispatchProperty(
      this,
      "Bold",
      new Parameter[]{ },
      VariantBool.class
    );
  }

  public void setBold(VariantBool varb)throws ComException
  {
    // The new value is the sole parameter of the property put; a null VariantBool is passed
    // through as is, with no PTR_NULL substitution.
    Automation.setDispatchProperty(
      this, 
      "Bold", 
      new Parameter[]{ varb }
    );
  }

  public VariantBool getItalic()throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(
      this,
      "Italic",
      new Parameter[]{ },
      VariantBool.class
    );
  }

  public void setItalic(VariantBool varb)throws ComException
  {
    // Same single-parameter put as setBold, aimed at Italic.
    Automation.setDispatchProperty(
      this, 
      "Italic", 
      new Parameter[]{ varb }
    );
  }

  public BStr getName()throws ComException
  {
    return (BStr) Automation.getDispatchProperty(
      this,
      "Name",
      new Parameter[]{ },
      BStr.class
    );
  }

  public void setName(BStr varb)throws ComException
  {
    // This is the only setter here that swaps a null argument for PTR_NULL; the VariantBool, Int32
    // and colour setters forward null unchanged.
    Automation.setDispatchProperty(
      this, 
      "Name", 
      new Parameter[]{ varb == null ? PTR_NULL : varb }
    );
  }

  public Int32 getSize()throws ComException
  {
    return (Int32) Automation.getDispatchProperty(
      this,
      "Size",
      new Parameter[]{ },
      Int32.class
    );
  }

  public void setSize(Int32 size)throws ComException
  {
    // Size is written as given; this method applies no range check.
    Automation.setDispatchProperty(
      this, 
      "Size", 
      new Parameter[]{ size }
    );
  }

  public VariantBool getStrikethrough()throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(
      this,
      "Strikethrough",
      new Parameter[]{ },
      VariantBool.class
    );
  }

  public void setStrikethrough(VariantBool varb)throws ComException
  {
    // Same single-parameter put as setBold, aimed at Strikethrough.
    Automation.setDispatchProperty(
      this, 
      "Strikethrough", 
      new Parameter[]{ varb }
    );
  }

  public VariantBool getUnderline()throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(
      this,
      "Underline",
      new Parameter[]{ },
      VariantBool.class
    );
  }

  public void setUnderline(VariantBool varb)throws ComException
  {
    // Same single-parameter put as setBold, aimed at Underline.
    Automation.setDispatchProperty(
      this, 
      "Underline", 
      new Parameter[]{ varb }
    );
  }

  public OlColor getColor()throws ComException
  {
    // Color and ExtendedColor are read and written as separate COM properties, with different
    // wrapper types, OlColor and OlCategoryColor.
    return (OlColor) Automation.getDispatchProperty(
      this,
      "Color",
      new Parameter[]{ },
      OlColor.class
    );
  }

  public void setColor(OlColor color)throws ComException
  {
    Automation.setDispatchProperty(
      this, 
      "Color", 
      new Parameter[]{ color }
    );
  }

  public OlCategoryColor getExtendedColor()throws ComException
  {
    return (OlCategoryColor) Automation.getDispatchProperty(
      this,
      "ExtendedColor",
      new Parameter[]{ },
      OlCategoryColor.class
    );
  }

  public void setExtendedColor(OlCategoryColor categoryColor)throws ComException
  {
    // The category colour wrapper is passed as the only parameter, without a null check.
    Automation.setDispatchProperty(
      this, 
      "ExtendedColor", 
      new Parameter[]{ categoryColor }
    );
  }

	public IID getIID() {
		return _iid;
	}

    /**
     * Creates new <code>_ViewFontImpl</code> object. 
     */
    @Override
    public Object clone() {
        // Builds the copy from this wrapper rather than from a CLSID, through one of this class's
        // own constructors.
        return new _ViewFontImpl(this);
    }


}
