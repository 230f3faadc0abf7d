/*
 * Forwards event notifications to a COM object through its automation interface, calling each
 * event by name with Automation.invokeDispatch and discarding the result through Void.TYPE. Each
 * method packs its arguments into a Parameter array in a fixed order. A null string or dispatch
 * argument is sent as PTR_NULL. Cancel flags go by reference, so the called side can write a value
 * back into the caller's VariantBool. The class holds no state of its own beyond the shared
 * interface id.
 */
package de.brivetor.client.comfyj.dsoframer.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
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

import de.brivetor.client.comfyj.dsoframer._DFramerCtlEventsElo;
import de.brivetor.client.comfyj.dsoframer.dsoFileCommandType;

public class _DFramerCtlEventsEloImpl extends IDispatchImpl implements _DFramerCtlEventsElo {
  /**
   * Interface identifier for JNIWrapper
   */
  public static final String INTERFACE_IDENTIFIER = "{D5F196AE-BB13-4366-83F8-08867DFD2347}";

  /**
   * Parsed once, when the class loads, from INTERFACE_IDENTIFIER; getIID returns this same object
   * for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _DFramerCtlEventsEloImpl() {
  }

  protected _DFramerCtlEventsEloImpl(IUnknownImpl unknownImpl) throws ComException {
    super(unknownImpl);
  }

  public _DFramerCtlEventsEloImpl(IUnknown unknownObject) throws ComException {
    super(unknownObject);
  }

  public _DFramerCtlEventsEloImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {
    super(clsid, clsCtx);
  }

  public _DFramerCtlEventsEloImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx) throws ComException {
    super(clsid, outer, clsCtx);
  }

  /**
   * The cancel flag is wrapped in a Pointer so it is passed by reference and any value written by
   * the callee lands in the caller's VariantBool. A null flag becomes PTR_NULL. The command value
   * is passed without a null check.
   */
  public void onFileCommand(dsoFileCommandType command, VariantBool cancel) throws ComException {
    Automation.invokeDispatch(this, "OnFileCommand", new Parameter[] {
        command,
        cancel == null ? PTR_NULL : new Pointer(cancel),
    }, Void.TYPE);
  }

  /**
   * A null progId or doc becomes PTR_NULL rather than a null array element. A non-null doc is cast
   * to Parameter, so it must be a Parameter implementation or the cast throws ClassCastException.
   */
  public void onDocumentOpened(BStr progId, IDispatch doc) throws ComException {
    Automation.invokeDispatch(this, "OnDocumentOpened", new Parameter[] {
        progId == null ? PTR_NULL : progId,
        doc == null ? PTR_NULL : (Parameter) doc,
    }, Void.TYPE);
  }

  /**
   * Takes no arguments, so it sends an empty Parameter array.
   */
  public void onDocumentClosed() throws ComException {
    Automation.invokeDispatch(this, "OnDocumentClosed", new Parameter[] {
    }, Void.TYPE);
  }

  public void onActivationChange(VariantBool fActive) throws ComException {
    Automation.invokeDispatch(this, "OnActivationChange", new Parameter[] {
        fActive,
    }, Void.TYPE);
  }

  /**
   * Follows the same pattern as onDocumentOpened for doc and as onFileCommand for the by-reference
   * cancel flag.
   */
  public void beforeDocumentClosed(IDispatch doc, VariantBool cancel) throws ComException {
    Automation.invokeDispatch(this, "BeforeDocumentClosed", new Parameter[] {
        doc == null ? PTR_NULL : (Parameter) doc,
        cancel == null ? PTR_NULL : new Pointer(cancel),
    }, Void.TYPE);
  }

  public void beforeDocumentSaved(IDispatch doc, BStr fullPathName, VariantBool cancel)
      throws ComException {
    Automation.invokeDispatch(this, "BeforeDocumentSaved", new Parameter[] {
        doc == null ? PTR_NULL : (Parameter) doc,
        fullPathName == null ? PTR_NULL : fullPathName,
        cancel == null ? PTR_NULL : new Pointer(cancel),
    }, Void.TYPE);
  }

  public void onPrintPreviewExit() throws ComException {
    Automation.invokeDispatch(this, "OnPrintPreviewExit", new Parameter[] {
    }, Void.TYPE);
  }

  /**
   * All three arguments are optional: each one that is null is sent as PTR_NULL.
   */
  public void onSaveCompleted(IDispatch doc, BStr oldPathName, BStr newPathName) throws ComException {
    Automation.invokeDispatch(this, "OnSaveCompleted", new Parameter[] {
        doc == null ? PTR_NULL : (Parameter) doc,
        oldPathName == null ? PTR_NULL : oldPathName,
        newPathName == null ? PTR_NULL : newPathName,
    }, Void.TYPE);
  }

  public IID getIID() {
    return _iid;
  }

  /**
   * Builds a new instance by passing this object to a one-argument constructor.
   */
  public Object clone() {
    return new _DFramerCtlEventsEloImpl(this);
  }
}
