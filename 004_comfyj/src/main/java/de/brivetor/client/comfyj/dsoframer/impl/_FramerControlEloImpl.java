/*
 * Drives a document-framing COM control from Java through its automation interface. Most methods
 * build a Parameter array and call Automation.invokeDispatch, getDispatchProperty or
 * setDispatchProperty with a member name, so each call is resolved by name at run time. The six
 * color properties instead call invokeStandardVirtualMethod with a fixed slot index. Methods with
 * optional arguments come as explicit, array and no-argument overloads, and the latter two fill
 * every missing position with an unspecified Variant. Null strings are sent as PTR_NULL.
 */
package de.brivetor.client.comfyj.dsoframer.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.dsoframer._FramerControlElo;
import de.brivetor.client.comfyj.dsoframer.dsoActivationPolicy;
import de.brivetor.client.comfyj.dsoframer.dsoBorderStyle;
import de.brivetor.client.comfyj.dsoframer.dsoFileCommandType;
import de.brivetor.client.comfyj.dsoframer.dsoFrameHookPolicy;
import de.brivetor.client.comfyj.dsoframer.dsoShowDialogType;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;

public class _FramerControlEloImpl extends IDispatchImpl implements _FramerControlElo {
  /**
   * Interface identifier for JNIWrapper
   */
  public static final String INTERFACE_IDENTIFIER = "{D5F196A9-BB13-4366-83F8-08867DFD2347}";

  /**
   * Parsed once, when the class loads, and shared by every instance through getIID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _FramerControlEloImpl() {
  }

  protected _FramerControlEloImpl(IUnknownImpl unknownImpl) throws ComException {
    super(unknownImpl);
  }

  public _FramerControlEloImpl(IUnknown unknownObject) throws ComException {
    super(unknownObject);
  }

  public _FramerControlEloImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {
    super(clsid, clsCtx);
  }

  public _FramerControlEloImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx) throws ComException {
    super(clsid, outer, clsCtx);
  }

  /**
   * Sends an empty argument list and asks for Void.TYPE, so any return value is discarded.
   */
  public void activate() throws ComException {
    Automation.invokeDispatch(this, "Activate", new Parameter[] {
    }, Void.TYPE);
  }

  /**
   * A null progId is sent as PTR_NULL.
   */
  public void createNew(BStr progId) throws ComException {
    Automation.invokeDispatch(this, "CreateNew", new Parameter[] {
        progId == null ? PTR_NULL : progId,
    }, Void.TYPE);
  }

  /**
   * The five Variants are sent as given, in this order, with no null check. To omit one, pass
   * Variant.createUnspecifiedParameter(), as the other two overloads do.
   */
  public void open(Variant filepath, Variant position, Variant dialogTitle, Variant fileFilter,
      Variant readOnly) throws ComException {
    Automation.invokeDispatch(this, "Open", new Parameter[] {
        filepath,
        position,
        dialogTitle,
        fileFilter,
        readOnly,
    }, Void.TYPE);
  }

  /**
   * Missing positions are filled with unspecified Variants. For example, open(path, new Variant[]
   * {p, t}) sends path, p, t and then two unspecified values. A null or empty array gives four
   * unspecified values, and elements past index 3 are ignored.
   */
  public void open(Variant filepath, Variant[] extraArgs) throws ComException {
    Automation.invokeDispatch(this, "Open", new Parameter[] {
        filepath,
        extraArgs != null && extraArgs.length > 0 ? extraArgs[0] : Variant.createUnspecifiedParameter(),
        extraArgs != null && extraArgs.length > 1 ? extraArgs[1] : Variant.createUnspecifiedParameter(),
        extraArgs != null && extraArgs.length > 2 ? extraArgs[2] : Variant.createUnspecifiedParameter(),
        extraArgs != null && extraArgs.length > 3 ? extraArgs[3] : Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  /**
   * Sends the same call as open(filepath, null): the path followed by four unspecified Variants.
   */
  public void open(Variant filepath) throws ComException {
    Automation.invokeDispatch(this, "Open", new Parameter[] {
        filepath,
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  /**
   * The four flags are positional, so their order must match the control's Save signature.
   */
  public void save(Variant pSaveAs, Variant pSaveCopyAs, Variant pPrompt, Variant pOverwriteProtect)
      throws ComException {
    Automation.invokeDispatch(this, "Save", new Parameter[] {
        pSaveAs,
        pSaveCopyAs,
        pPrompt,
        pOverwriteProtect,
    }, Void.TYPE);
  }

  /**
   * Each index maps to one positional flag. For example, save(new Variant[] {a}) sends a as
   * pSaveAs and leaves the other three unspecified. Elements beyond the fourth are dropped.
   */
  public void save(Variant[] params) throws ComException {
    Automation.invokeDispatch(this, "Save", new Parameter[] {
        params != null && params.length > 0 ? params[0] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 1 ? params[1] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 2 ? params[2] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 3 ? params[3] : Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  /**
   * Behaves like save(null): all four positions are unspecified.
   */
  public void save() throws ComException {
    Automation.invokeDispatch(this, "Save", new Parameter[] {
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  public void _PrintOutOld(Variant pPrompt) throws ComException {
    Automation.invokeDispatch(this, "_PrintOutOld", new Parameter[] {
        pPrompt,
    }, Void.TYPE);
  }

  /**
   * Sends a single unspecified Variant in place of pPrompt.
   */
  public void _PrintOutOld() throws ComException {
    Automation.invokeDispatch(this, "_PrintOutOld", new Parameter[] {
        Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  /**
   * The four values are passed unchanged in left, top, width, height order.
   */
  public void setPosition(Variant left, Variant top, Variant width, Variant height) throws ComException {
    Automation.invokeDispatch(this, "SetPosition", new Parameter[] {
        left,
        top,
        width,
        height,
    }, Void.TYPE);
  }

  public void close() throws ComException {
    Automation.invokeDispatch(this, "Close", new Parameter[] {
    }, Void.TYPE);
  }

  public void showDialog(dsoShowDialogType which) throws ComException {
    Automation.invokeDispatch(this, "ShowDialog", new Parameter[] {
        which,
    }, Void.TYPE);
  }

  /**
   * pIn is wrapped in Pointer.Const and pOut in Pointer, so both go by reference and the callee
   * can write a result into the caller's pOut Variant. Either one, if null, becomes PTR_NULL.
   * nCmdID is passed without a check.
   */
  public void execOleCommand(Int32 nCmdID, Variant nCmdExecOpt, Variant pIn, Variant pOut)
      throws ComException {
    Automation.invokeDispatch(this, "ExecOleCommand", new Parameter[] {
        nCmdID,
        nCmdExecOpt,
        pIn == null ? PTR_NULL : new Pointer.Const(pIn),
        pOut == null ? PTR_NULL : new Pointer(pOut),
    }, Void.TYPE);
  }

  /**
   * Fills the three positions after nCmdID from params, using unspecified Variants for missing
   * ones. Array elements are placed in the argument list directly, not wrapped in pointers.
   */
  public void execOleCommand(Int32 nCmdID, Variant[] params) throws ComException {
    Automation.invokeDispatch(this, "ExecOleCommand", new Parameter[] {
        nCmdID,
        params != null && params.length > 0 ? params[0] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 1 ? params[1] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 2 ? params[2] : Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  /**
   * Behaves like execOleCommand(nCmdID, null): three unspecified Variants follow the command id.
   */
  public void execOleCommand(Int32 nCmdID) throws ComException {
    Automation.invokeDispatch(this, "ExecOleCommand", new Parameter[] {
        nCmdID,
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  public void printOut(Variant pPrompt, Variant pFrom, Variant pTo, Variant pCopies, Variant pPrintTofile,
      Variant pPrinterName) throws ComException {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[] {
        pPrompt,
        pFrom,
        pTo,
        pCopies,
        pPrintTofile,
        pPrinterName,
    }, Void.TYPE);
  }

  /**
   * For example, printOut(new Variant[] {prompt, from, to}) sends those three and then unspecified
   * values for copies, print-to-file and printer name. A null array gives six unspecified values.
   */
  public void printOut(Variant[] params) throws ComException {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[] {
        params != null && params.length > 0 ? params[0] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 1 ? params[1] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 2 ? params[2] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 3 ? params[3] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 4 ? params[4] : Variant.createUnspecifiedParameter(),
        params != null && params.length > 5 ? params[5] : Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  /**
   * Behaves like printOut(null): all six positions are unspecified.
   */
  public void printOut() throws ComException {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[] {
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
        Variant.createUnspecifiedParameter(),
    }, Void.TYPE);
  }

  public void printPreview() throws ComException {
    Automation.invokeDispatch(this, "PrintPreview", new Parameter[] {
    }, Void.TYPE);
  }

  public void printPreviewExit() throws ComException {
    Automation.invokeDispatch(this, "PrintPreviewExit", new Parameter[] {
    }, Void.TYPE);
  }

  /**
   * Apart from property getters, this is the only call here that returns a value. It requests
   * Variant.class and casts the returned Object.
   */
  public Variant getDataObjectContent(Variant tymed) throws ComException {
    return (Variant) Automation.invokeDispatch(this, "GetDataObjectContent", new Parameter[] {
        tymed,
    }, Variant.class);
  }

  public void setDataObjectContent(Variant tymed, Variant iDataObject) throws ComException {
    Automation.invokeDispatch(this, "SetDataObjectContent", new Parameter[] {
        tymed,
        iDataObject,
    }, Void.TYPE);
  }

  /**
   * Read as a property with no arguments. The result is requested as IDispatchImpl and returned
   * through the IDispatch interface.
   */
  public IDispatch getActiveDocument() throws ComException {
    return (IDispatch) Automation.getDispatchProperty(this, "ActiveDocument", new Parameter[] {
    }, IDispatchImpl.class);
  }

  /**
   * A null caption is sent as PTR_NULL. The write goes through setDispatchProperty, while
   * getCaption reads the same name back.
   */
  public void setCaption(BStr newCaption) throws ComException {
    Automation.setDispatchProperty(this, "Caption", new Parameter[] {
        newCaption == null ? PTR_NULL : newCaption,
    });
  }

  public BStr getCaption() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "Caption", new Parameter[] {
    }, BStr.class);
  }

  public void setTitlebar(VariantBool fTitlebar) throws ComException {
    Automation.setDispatchProperty(this, "Titlebar", new Parameter[] {
        fTitlebar,
    });
  }

  public VariantBool getTitlebar() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "Titlebar", new Parameter[] {
    }, VariantBool.class);
  }

  public void setToolbars(VariantBool fToolbars) throws ComException {
    Automation.setDispatchProperty(this, "Toolbars", new Parameter[] {
        fToolbars,
    });
  }

  public VariantBool getToolbars() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "Toolbars", new Parameter[] {
    }, VariantBool.class);
  }

  public void setModalState(VariantBool f) throws ComException {
    Automation.setDispatchProperty(this, "ModalState", new Parameter[] {
        f,
    });
  }

  public VariantBool getModalState() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "ModalState", new Parameter[] {
    }, VariantBool.class);
  }

  /**
   * An indexed property: which selects the entry and fEnable is the value written.
   * getEnableFileCommand passes only which to read that same entry.
   */
  public void setEnableFileCommand(dsoFileCommandType which, VariantBool fEnable) throws ComException {
    Automation.setDispatchProperty(this, "EnableFileCommand", new Parameter[] {
        which,
        fEnable,
    });
  }

  public VariantBool getEnableFileCommand(dsoFileCommandType which) throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "EnableFileCommand", new Parameter[] {
        which,
    }, VariantBool.class);
  }

  public void setBorderStyle(dsoBorderStyle nBorderStyle) throws ComException {
    Automation.setDispatchProperty(this, "BorderStyle", new Parameter[] {
        nBorderStyle,
    });
  }

  public dsoBorderStyle getBorderStyle() throws ComException {
    return (dsoBorderStyle) Automation.getDispatchProperty(this, "BorderStyle", new Parameter[] {
    }, dsoBorderStyle.class);
  }

  /**
   * Calls the interface slot directly by index rather than by name. Each color property uses two
   * consecutive indices, the setter's even one followed by the getter's odd one, from 28/29 for
   * the border to 36/37 for title bar text. Changing one index without its partner would split the
   * pair.
   */
  public void setBorderColor(OLE_COLOR clr) throws ComException {
    invokeStandardVirtualMethod(28, (byte) 2, new Parameter[] {
        clr,
    });
  }

  public OLE_COLOR getBorderColor() throws ComException {
    // A new OLE_COLOR is created on every call and is passed to the invoked method to receive the value.
    OLE_COLOR color = new OLE_COLOR();
    // The Pointer lets the call write the color into color in place, and the method returns that
    // same object.
    invokeStandardVirtualMethod(29, (byte) 2, new Parameter[] {
        new Pointer(color),
    });
    return color;
  }

  public void setBackColor(OLE_COLOR clr) throws ComException {
    // Same direct slot call as setBorderColor, one pair further on.
    invokeStandardVirtualMethod(30, (byte) 2, new Parameter[] {
        clr,
    });
  }

  public OLE_COLOR getBackColor() throws ComException {
    // Follows the getBorderColor pattern: a fresh OLE_COLOR is filled through a Pointer and then
    // returned.
    OLE_COLOR color = new OLE_COLOR();
    invokeStandardVirtualMethod(31, (byte) 2, new Parameter[] {
        new Pointer(color),
    });
    return color;
  }

  public void setForeColor(OLE_COLOR clr) throws ComException {
    invokeStandardVirtualMethod(32, (byte) 2, new Parameter[] {
        clr,
    });
  }

  public OLE_COLOR getForeColor() throws ComException {
    // Same fill-through-pointer pattern, with the getter at slot 33 paired with setForeColor at
    // 32.
    OLE_COLOR color = new OLE_COLOR();
    invokeStandardVirtualMethod(33, (byte) 2, new Parameter[] {
        new Pointer(color),
    });
    return color;
  }

  public void setTitlebarColor(OLE_COLOR clr) throws ComException {
    invokeStandardVirtualMethod(34, (byte) 2, new Parameter[] {
        clr,
    });
  }

  public OLE_COLOR getTitlebarColor() throws ComException {
    // Same fill-through-pointer pattern, with the getter at slot 35 paired with setTitlebarColor
    // at 34.
    OLE_COLOR color = new OLE_COLOR();
    invokeStandardVirtualMethod(35, (byte) 2, new Parameter[] {
        new Pointer(color),
    });
    return color;
  }

  public void setTitlebarTextColor(OLE_COLOR clr) throws ComException {
    invokeStandardVirtualMethod(36, (byte) 2, new Parameter[] {
        clr,
    });
  }

  public OLE_COLOR getTitlebarTextColor() throws ComException {
    // Last of the color pairs; it reads through slot 37, one past setTitlebarTextColor.
    OLE_COLOR color = new OLE_COLOR();
    invokeStandardVirtualMethod(37, (byte) 2, new Parameter[] {
        new Pointer(color),
    });
    return color;
  }

  public void setMenubar(VariantBool fMenubar) throws ComException {
    Automation.setDispatchProperty(this, "Menubar", new Parameter[] {
        fMenubar,
    });
  }

  public VariantBool getMenubar() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "Menubar", new Parameter[] {
    }, VariantBool.class);
  }

  /**
   * A null host name is sent as PTR_NULL, like the caption.
   */
  public void setHostName(BStr hostName) throws ComException {
    Automation.setDispatchProperty(this, "HostName", new Parameter[] {
        hostName == null ? PTR_NULL : hostName,
    });
  }

  public BStr getHostName() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "HostName", new Parameter[] {
    }, BStr.class);
  }

  /**
   * Has only a getter in this class, as do IsReadOnly, IsDirty and DocumentName.
   */
  public BStr getDocumentFullName() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "DocumentFullName", new Parameter[] {
    }, BStr.class);
  }

  public VariantBool getIsReadOnly() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "IsReadOnly", new Parameter[] {
    }, VariantBool.class);
  }

  public VariantBool getIsDirty() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "IsDirty", new Parameter[] {
    }, VariantBool.class);
  }

  /**
   * The flag is passed as given; getLockServer reads the same property name back.
   */
  public void setLockServer(VariantBool fVal) throws ComException {
    Automation.setDispatchProperty(this, "LockServer", new Parameter[] {
        fVal,
    });
  }

  public VariantBool getLockServer() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "LockServer", new Parameter[] {
    }, VariantBool.class);
  }

  /**
   * The enum value is passed directly as the property argument.
   */
  public void setActivationPolicy(dsoActivationPolicy newVal) throws ComException {
    Automation.setDispatchProperty(this, "ActivationPolicy", new Parameter[] {
        newVal,
    });
  }

  public dsoActivationPolicy getActivationPolicy() throws ComException {
    return (dsoActivationPolicy) Automation.getDispatchProperty(this, "ActivationPolicy", new Parameter[] {
    }, dsoActivationPolicy.class);
  }

  public void setFrameHookPolicy(dsoFrameHookPolicy newVal) throws ComException {
    Automation.setDispatchProperty(this, "FrameHookPolicy", new Parameter[] {
        newVal,
    });
  }

  public dsoFrameHookPolicy getFrameHookPolicy() throws ComException {
    return (dsoFrameHookPolicy) Automation.getDispatchProperty(this, "FrameHookPolicy", new Parameter[] {
    }, dsoFrameHookPolicy.class);
  }

  public void setMenuAccelerators(VariantBool newVal) throws ComException {
    Automation.setDispatchProperty(this, "MenuAccelerators", new Parameter[] {
        newVal,
    });
  }

  public VariantBool getMenuAccelerators() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "MenuAccelerators", new Parameter[] {
    }, VariantBool.class);
  }

  /**
   * Written and read under the same name, with no caching on the Java side.
   */
  public void setEventsEnabled(VariantBool newVal) throws ComException {
    Automation.setDispatchProperty(this, "EventsEnabled", new Parameter[] {
        newVal,
    });
  }

  public VariantBool getEventsEnabled() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "EventsEnabled", new Parameter[] {
    }, VariantBool.class);
  }

  public BStr getDocumentName() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "DocumentName", new Parameter[] {
    }, BStr.class);
  }

  public IID getIID() {
    return _iid;
  }

  /**
   * Builds a new instance by passing this object to a one-argument constructor, the same way the
   * events class does.
   */
  public Object clone() {
    return new _FramerControlEloImpl(this);
  }
}
