/*
 * Exposes an edit control's COM dispatch interface to Java through late-bound Automation calls,
 * with no state of its own beyond the interface identifier. Two kinds of call are used. Plain
 * methods such as getLine or setSelection go through Automation.invokeDispatch under their own
 * names, while the value, border, font, colour and limit pairs read or write named dispatch
 * properties through getDispatchProperty and setDispatchProperty. String arguments that are null
 * are replaced by the inherited PTR_NULL parameter, but Int32 and VariantBool arguments are passed
 * as they arrive. The result class given to each call decides how the returned value is built
 * before it is cast.
 */
package de.brivetor.client.comfyj.wmplib.impl;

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

import de.brivetor.client.comfyj.wmplib.IWMPEditCtrl;

public class IWMPEditCtrlImpl extends IDispatchImpl implements IWMPEditCtrl
{
    public final static String INTERFACE_IDENTIFIER = "{70E1217C-C617-4CFD-BD8A-69CA2043E70B}";
    /**
     * Built once from INTERFACE_IDENTIFIER at class load; every getIID call returns this same
     * object.
     */
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates the wrapper with no COM object supplied; one of the other constructors attaches it
     * to an existing interface pointer or to a newly created object.
     */
    public IWMPEditCtrlImpl()
    {
        super();
    }


    protected IWMPEditCtrlImpl(IUnknownImpl unknown) throws ComException
    {
        super(unknown);
    }


    public IWMPEditCtrlImpl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }


    /**
     * Asks COM to create an object of the given class in the given execution context, so this can
     * throw ComException if creation fails.
     */
    public IWMPEditCtrlImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        super(clsid, clsctx);
    }


    /**
     * Same as the constructor above, but passes an outer unknown so the new object is created as
     * part of an aggregate.
     */
    public IWMPEditCtrlImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
    {
        super(clsid, outer, clsctx);
    }


    public BStr getLine(Int32 nLine)
        throws ComException
    {
        // This is a method call named getLine, not the read side of a property called line.
        // Renaming the string to match the property style used below would make the lookup fail.
        return (BStr) Automation.invokeDispatch(this, "getLine",
                                                 new Parameter[] { nLine },
                                                 BStr.class);
    }


    public Int32 getSelectionStart()
        throws ComException
    {
        return (Int32) Automation.invokeDispatch(this, "getSelectionStart",
                                                  new Parameter[0],
                                                  Int32.class);
    }


    public Int32 getSelectionEnd()
        throws ComException
    {
        return (Int32) Automation.invokeDispatch(this, "getSelectionEnd",
                                                  new Parameter[0],
                                                  Int32.class);
    }


    public void setSelection(Int32 start, Int32 end)
        throws ComException
    {
        // Both Int32 positions are sent in the order start then end, and void.class tells the call
        // not to convert any result.
        Automation.invokeDispatch(this, "setSelection",
                                   new Parameter[] { start, end },
                                   void.class);
    }


    public void replaceSelection(BStr newVal)
        throws ComException
    {
        // A null BStr is replaced by PTR_NULL so that the Parameter array never holds a Java null.
        Automation.invokeDispatch(this, "replaceSelection",
                                   new Parameter[] { newVal != null ? newVal : PTR_NULL },
                                   void.class);
    }


    public Int32 getLineIndex(Int32 nLine)
        throws ComException
    {
        return (Int32) Automation.invokeDispatch(this, "getLineIndex",
                                                  new Parameter[] { nLine },
                                                  Int32.class);
    }


    public Int32 getLineFromChar(Int32 nCharIndex)
        throws ComException
    {
        return (Int32) Automation.invokeDispatch(this, "getLineFromChar",
                                                  new Parameter[] { nCharIndex },
                                                  Int32.class);
    }


    public BStr getValue()
        throws ComException
    {
        // The value property is read with an empty argument list and converted into a BStr, which
        // is then cast back to BStr.
        return (BStr) Automation.getDispatchProperty(this, "value",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public void setValue( BStr value)
        throws ComException
    {
        // Setters send the new value as the single element of the array and return nothing; the
        // same null-to-PTR_NULL rule as replaceSelection applies.
        Automation.setDispatchProperty(this, "value",
                                        new Parameter[] { value != null ? value : PTR_NULL });
    }


    public VariantBool getBorder()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "border",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public void setBorder( VariantBool fBorder)
        throws ComException
    {
        // VariantBool arguments get no null check and are placed in the array exactly as given.
        Automation.setDispatchProperty(this, "border",
                                        new Parameter[] { fBorder });
    }


    public BStr getJustification()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "justification",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public void setJustification( BStr bstr)
        throws ComException
    {
        Automation.setDispatchProperty(this, "justification",
                                        new Parameter[] { bstr != null ? bstr : PTR_NULL });
    }


    public BStr getEditStyle()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "editStyle",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public void setEditStyle( BStr bstr)
        throws ComException
    {
        Automation.setDispatchProperty(this, "editStyle",
                                        new Parameter[] { bstr != null ? bstr : PTR_NULL });
    }


    public VariantBool getWordWrap()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "wordWrap",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public void setWordWrap( VariantBool fWordWrap)
        throws ComException
    {
        Automation.setDispatchProperty(this, "wordWrap",
                                        new Parameter[] { fWordWrap });
    }


    public VariantBool getReadOnly()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "readOnly",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public void setReadOnly( VariantBool fReadOnly)
        throws ComException
    {
        Automation.setDispatchProperty(this, "readOnly",
                                        new Parameter[] { fReadOnly });
    }


    public BStr getForegroundColor()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "foregroundColor",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public void setForegroundColor( BStr bstr)
        throws ComException
    {
        Automation.setDispatchProperty(this, "foregroundColor",
                                        new Parameter[] { bstr != null ? bstr : PTR_NULL });
    }


    public BStr getBackgroundColor()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "backgroundColor",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public void setBackgroundColor( BStr bstr)
        throws ComException
    {
        Automation.setDispatchProperty(this, "backgroundColor",
                                        new Parameter[] { bstr != null ? bstr : PTR_NULL });
    }


    public Int32 getFontSize()
        throws ComException
    {
        // Integer properties are requested as Int32, so the caller receives the wrapper type and
        // must read its value from it.
        return (Int32) Automation.getDispatchProperty(this, "fontSize",
                                                       new Parameter[0],
                                                       Int32.class);
    }


    public void setFontSize( Int32 nFontSize)
        throws ComException
    {
        Automation.setDispatchProperty(this, "fontSize",
                                        new Parameter[] { nFontSize });
    }


    public BStr getFontStyle()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "fontStyle",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public void setFontStyle( BStr bstr)
        throws ComException
    {
        Automation.setDispatchProperty(this, "fontStyle",
                                        new Parameter[] { bstr != null ? bstr : PTR_NULL });
    }


    public BStr getFontFace()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "fontFace",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public void setFontFace( BStr bstr)
        throws ComException
    {
        Automation.setDispatchProperty(this, "fontFace",
                                        new Parameter[] { bstr != null ? bstr : PTR_NULL });
    }


    public Int32 getTextLimit()
        throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "textLimit",
                                                       new Parameter[0],
                                                       Int32.class);
    }


    public void setTextLimit( Int32 pVal)
        throws ComException
    {
        // The limit is forwarded without any range check; any rejection comes back from the COM
        // side as a ComException.
        Automation.setDispatchProperty(this, "textLimit",
                                        new Parameter[] { pVal });
    }


    public Int32 getLineCount()
        throws ComException
    {
        // lineCount has a getter only in this class, so the line count can be read but not set
        // through this wrapper.
        return (Int32) Automation.getDispatchProperty(this, "lineCount",
                                                       new Parameter[0],
                                                       Int32.class);
    }


    public IID getIID()
    {
        return _iid;
    }


    public Object clone()
    {
        // Builds a second wrapper from this instance through one of the constructors above instead
        // of copying fields.
        return new IWMPEditCtrlImpl(this);
    }


}
