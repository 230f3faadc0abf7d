/*
 * Wraps a COM dispatch interface for item events so that each Java call becomes a late-bound
 * IDispatch invocation of a member named by string. Every event method builds a Parameter array,
 * puts PTR_NULL in place of any null argument, and passes the array to Automation.invokeDispatch
 * with Void.TYPE, so no result comes back. The constructors only forward to IDispatchImpl, and the
 * class keeps no state of its own apart from its static identifiers.
 */
package de.brivetor.client.comfyj.outlook.impl;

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

import de.brivetor.client.comfyj.outlook.Attachment;
import de.brivetor.client.comfyj.outlook.ItemEvents;

public class ItemEventsImpl extends IDispatchImpl
  implements ItemEvents
{
  /**
   * Same GUID literal that is parsed into _iid on the next line, so the two must be changed
   * together.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006303A-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006303A-0000-0000-C000-000000000046}");

  public ItemEventsImpl()
  {
  }

  protected ItemEventsImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public ItemEventsImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  /**
   * Hands the class id and activation context to IDispatchImpl; any object creation happens there,
   * not in this class.
   */
  public ItemEventsImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public ItemEventsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  @Override
  public void open(VariantBool bool)
  {
    // The flag is wrapped in a Pointer so it goes by reference and the callee can write a value
    // back into the caller's VariantBool. A null flag becomes PTR_NULL rather than a Pointer to
    // nothing.
    Automation.invokeDispatch(this, "Open", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void customAction(IDispatch dispatch, IDispatch dispatch1, VariantBool bool)
  {
    // Both IDispatch arguments are cast to Parameter and passed as they are. The array order must
    // match the member's argument order, because the call does not name its arguments.
    Automation.invokeDispatch(this, "CustomAction", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (dispatch1 == null) ? PTR_NULL : (Parameter) dispatch1, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void customPropertyChange(BStr str)
  {
    Automation.invokeDispatch(this, "CustomPropertyChange", new Parameter[] { (str == null) ? PTR_NULL : str }, Void.TYPE);
  }

  @Override
  public void forward(IDispatch dispatch, VariantBool bool)
  {
    Automation.invokeDispatch(this, "Forward", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void close(VariantBool bool)
  {
    Automation.invokeDispatch(this, "Close", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void propertyChange(BStr str)
  {
    Automation.invokeDispatch(this, "PropertyChange", new Parameter[] { (str == null) ? PTR_NULL : str }, Void.TYPE);
  }

  @Override
  public void read()
  {
    // Read takes no arguments, so an empty array is passed rather than null.
    Automation.invokeDispatch(this, "Read", new Parameter[0], Void.TYPE);
  }

  @Override
  public void reply(IDispatch dispatch, VariantBool bool)
  {
    Automation.invokeDispatch(this, "Reply", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void replyAll(IDispatch dispatch, VariantBool bool)
  {
    Automation.invokeDispatch(this, "ReplyAll", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void send(VariantBool bool)
  {
    Automation.invokeDispatch(this, "Send", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void write(VariantBool bool)
  {
    Automation.invokeDispatch(this, "Write", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void beforeCheckNames(VariantBool bool)
  {
    Automation.invokeDispatch(this, "BeforeCheckNames", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void attachmentAdd(Attachment attachment)
  {
    // The cast means a non-null Attachment that is not also a Parameter fails with
    // ClassCastException before any call is made.
    Automation.invokeDispatch(this, "AttachmentAdd", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment }, Void.TYPE);
  }

  @Override
  public void attachmentRead(Attachment attachment)
  {
    Automation.invokeDispatch(this, "AttachmentRead", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment }, Void.TYPE);
  }

  @Override
  public void beforeAttachmentSave(Attachment attachment, VariantBool bool)
  {
    Automation.invokeDispatch(this, "BeforeAttachmentSave", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  public IID getIID()
  {
    // Parsed once when the class loads, from the same text as INTERFACE_IDENTIFIER.
    return _iid;
  }

  @Override
  public Object clone()
  {
    // The copy is made by passing this wrapper to a wrapping constructor, not by going through a
    // CLSID.
    return new ItemEventsImpl(this);
  }
}
