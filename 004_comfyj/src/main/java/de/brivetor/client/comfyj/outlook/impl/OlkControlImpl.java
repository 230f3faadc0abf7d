/*
 * Exposes a control's settings as COM dispatch properties. Each getter reads a named property
 * through Automation.getDispatchProperty with the expected Java type and casts the result to it.
 * Each setter writes through Automation.setDispatchProperty with a one-element argument array. The
 * three string properties send PTR_NULL for a null argument, while the integer, boolean and layout
 * setters pass their argument unchanged. A getter and its setter share one name string, so
 * renaming only one side breaks the pair at run time, not at compile time.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlHorizontalLayout;
import de.brivetor.client.comfyj.outlook.OlVerticalLayout;
import de.brivetor.client.comfyj.outlook.OlkControl;

public class OlkControlImpl extends IDispatchImpl
                          implements OlkControl
{
   /**
    * Text form of the interface id; must stay equal to the literal parsed into _iid.
    */
   public static final String INTERFACE_IDENTIFIER = "{00067366-0000-0000-C000-000000000046}";
   /**
    * Parsed once per class load and shared by all instances through getIID.
    */
   private static final IID _iid = IID.create("{00067366-0000-0000-C000-000000000046}");

   /**
    * Attaches nothing; any setup comes from the superclass default constructor.
    */
   public OlkControlImpl()
   {
   }

   protected OlkControlImpl(IUnknownImpl impl)
       throws ComException
   {
       super(impl);
   }
   
   /**
    * Wraps an existing interface; failures surface as ComException, which is unchecked since clone
    * calls a constructor declaring it without handling it.
    */
   public OlkControlImpl(IUnknown unknown)
        throws ComException
   {
        super(unknown);
   }

   /**
    * Passes a class id and activation context straight to the superclass.
    */
   public OlkControlImpl(CLSID clsid, ClsCtx ctx)
        throws ComException
   {
        super(clsid, ctx);
   }

   public OlkControlImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
       throws ComException
   {
       super(clsid, impl, ctx);
   }

    public BStr getItemProperty()
          throws ComException
    {
        // The class argument tells the library which Java type to build from the returned value;
        // it must name the same type as the cast, and the empty array means the property takes no
        // index.
        return (BStr) Automation.getDispatchProperty(
                    this,
                      "ItemProperty"
                    , new Parameter[ ]
                    { 
                    }
                    , BStr.class
        );

    }

 

    public void setItemProperty(BStr str)
          throws ComException
    {
        // A null string is sent as PTR_NULL rather than as a BStr, so null needs no special case
        // at the call site.
        Automation.setDispatchProperty(
                      this
                    , "ItemProperty"
                    , new Parameter[]
                    { 
                        str ==null
                        ? PTR_NULL
                        : str
                    }
        );

    }

    public BStr getControlProperty()
          throws ComException
    {
        return (BStr) Automation.getDispatchProperty(
                    this,
                      "ControlProperty"
                    , new Parameter[ ]
                    { 
                    }
                    , BStr.class
        );

    }

 

    public void setControlProperty(BStr str)
          throws ComException
    {
        Automation.setDispatchProperty(
                      this
                    , "ControlProperty"
                    , new Parameter[]
                    { 
                        str ==null
                        ? PTR_NULL
                        : str
                    }
        );

    }

    public BStr getPossibleValues()
          throws ComException
    {
        // Read with the same pattern as ItemProperty; only the name string differs, and it must
        // match the dispatch member exactly.
        return (BStr) Automation.getDispatchProperty(
                    this,
                      "PossibleValues"
                    , new Parameter[ ]
                    { 
                    }
                    , BStr.class
        );

    }

 

    public void setPossibleValues(BStr str)
          throws ComException
    {
        Automation.setDispatchProperty(
                      this
                    , "PossibleValues"
                    , new Parameter[]
                    { 
                        str ==null
                        ? PTR_NULL
                        : str
                    }
        );

    }

    /**
     * Returned as an Int32 wrapper rather than a Java int, so callers unwrap the value themselves.
     */
    public Int32 getFormat()
          throws ComException
    {
        return (Int32) Automation.getDispatchProperty(
                    this,
                      "Format"
                    , new Parameter[ ]
                    { 
                    }
                    , Int32.class
        );

    }

 

    public void setFormat(Int32 i)
          throws ComException
    {
        // Unlike the string setters, no PTR_NULL substitution happens here; the argument goes
        // through as given.
        Automation.setDispatchProperty(
                      this
                    , "Format"
                    , new Parameter[]
                    { 
                        i
                    }
        );

    }

    public VariantBool getEnableAutoLayout()
          throws ComException
    {
        // VariantBool holds the COM boolean, where true is stored as -1 and false as 0, not as a
        // Java boolean.
        return (VariantBool) Automation.getDispatchProperty(
                    this,
                      "EnableAutoLayout"
                    , new Parameter[ ]
                    { 
                    }
                    , VariantBool.class
        );

    }

 

    public void setEnableAutoLayout(VariantBool bool)
          throws ComException
    {
        // Passed through unchanged, with no null handling, like the other non-string setters.
        Automation.setDispatchProperty(
                      this
                    , "EnableAutoLayout"
                    , new Parameter[]
                    { 
                        bool
                    }
        );

    }

    public Int32 getMinimumWidth()
          throws ComException
    {
        // Read under the name MinimumWidth; the matching setter below must keep the same string.
        return (Int32) Automation.getDispatchProperty(
                    this,
                      "MinimumWidth"
                    , new Parameter[ ]
                    { 
                    }
                    , Int32.class
        );

    }

 

    public void setMinimumWidth(Int32 i)
          throws ComException
    {
        Automation.setDispatchProperty(
                      this
                    , "MinimumWidth"
                    , new Parameter[]
                    { 
                        i
                    }
        );

    }

    public Int32 getMinimumHeight()
          throws ComException
    {
        // Read under the name MinimumHeight; pairs with setMinimumHeight by that shared string.
        return (Int32) Automation.getDispatchProperty(
                    this,
                      "MinimumHeight"
                    , new Parameter[ ]
                    { 
                    }
                    , Int32.class
        );

    }

 

    public void setMinimumHeight(Int32 i)
          throws ComException
    {
        Automation.setDispatchProperty(
                      this
                    , "MinimumHeight"
                    , new Parameter[]
                    { 
                        i
                    }
        );

    }

    public OlHorizontalLayout getHorizontalLayout()
          throws ComException
    {
        // The library is asked for an OlHorizontalLayout object, and the cast assumes it returns
        // exactly that type.
        return (OlHorizontalLayout) Automation.getDispatchProperty(
                    this,
                      "HorizontalLayout"
                    , new Parameter[ ]
                    { 
                    }
                    , OlHorizontalLayout.class
        );

    }

 

    public void setHorizontalLayout(OlHorizontalLayout layout)
          throws ComException
    {
        // Layout value goes through as given; no conversion or null check is done here.
        Automation.setDispatchProperty(
                      this
                    , "HorizontalLayout"
                    , new Parameter[]
                    { 
                        layout
                    }
        );

    }

    public OlVerticalLayout getVerticalLayout()
          throws ComException
    {
        // Same pattern as getHorizontalLayout, but with OlVerticalLayout as both the requested
        // type and the cast.
        return (OlVerticalLayout) Automation.getDispatchProperty(
                    this,
                      "VerticalLayout"
                    , new Parameter[ ]
                    { 
                    }
                    , OlVerticalLayout.class
        );

    }

 

    public void setVerticalLayout(OlVerticalLayout layout)
          throws ComException
    {
        Automation.setDispatchProperty(
                      this
                    , "VerticalLayout"
                    , new Parameter[]
                    { 
                        layout
                    }
        );

    }

    public IID getIID()
    {
        // Returns the shared static id parsed at class load.
        return _iid;
    }

    // Overriding Object.clone() method ...
    public Object clone()
    {
        // Copies by passing this wrapper to a single-argument constructor instead of copying
        // fields; the id is static, so the copy reports the same interface.
        return new OlkControlImpl(this);
    }

}
