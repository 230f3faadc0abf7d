/*
 * Wraps a larger item-events dispatch interface under its own GUID. Each of ItemEventsImpl's
 * fifteen event members appears here under the same dispatch name with the same argument handling.
 * Further members cover deletion, removal of attachments and the checks made before an attachment
 * is added, previewed, read or written to a temp file, as well as unload, autosave, before-read
 * and after-write. Every call goes through Automation.invokeDispatch by name, with nulls replaced
 * by PTR_NULL and Void.TYPE as the result type. No instance state is declared here, so call order
 * is left to the COM side.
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
import de.brivetor.client.comfyj.outlook.ItemEvents_10;

public class ItemEvents_10Impl extends IDispatchImpl
  implements ItemEvents_10
{
  /**
   * Differs from ItemEventsImpl.INTERFACE_IDENTIFIER. Each wrapper therefore reports its own
   * interface, even though the two share most member names.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006302B-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006302B-0000-0000-C000-000000000046}");

  public ItemEvents_10Impl()
  {
  }

  protected ItemEvents_10Impl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public ItemEvents_10Impl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public ItemEvents_10Impl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  /**
   * Passes the class id, an existing IUnknownImpl and the activation context straight to
   * IDispatchImpl. This class adds no checks of its own.
   */
  public ItemEvents_10Impl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  @Override
  public void open(VariantBool bool)
    throws ComException
  {
    // By-reference flag: a non-null VariantBool is wrapped in a Pointer so the callee can write
    // into it. A null flag is sent as PTR_NULL.
    Automation.invokeDispatch(this, "Open", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void customAction(IDispatch dispatch, IDispatch dispatch1, VariantBool bool)
    throws ComException
  {
    // The two IDispatch arguments and the flag stay in this fixed order. Swapping dispatch and
    // dispatch1 would send each object to the other's position.
    Automation.invokeDispatch(this, "CustomAction", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (dispatch1 == null) ? PTR_NULL : (Parameter) dispatch1, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void customPropertyChange(BStr str)
    throws ComException
  {
    Automation.invokeDispatch(this, "CustomPropertyChange", new Parameter[] { (str == null) ? PTR_NULL : str }, Void.TYPE);
  }

  @Override
  public void forward(IDispatch dispatch, VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "Forward", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void close(VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "Close", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void propertyChange(BStr str)
    throws ComException
  {
    Automation.invokeDispatch(this, "PropertyChange", new Parameter[] { (str == null) ? PTR_NULL : str }, Void.TYPE);
  }

  @Override
  public void read()
    throws ComException
  {
    // An empty Parameter array, rather than null, marks a member that takes no arguments.
    Automation.invokeDispatch(this, "Read", new Parameter[0], Void.TYPE);
  }

  @Override
  public void reply(IDispatch dispatch, VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "Reply", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void replyAll(IDispatch dispatch, VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "ReplyAll", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void send(VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "Send", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void write(VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "Write", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void beforeCheckNames(VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "BeforeCheckNames", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void attachmentAdd(Attachment attachment)
    throws ComException
  {
    // A non-null Attachment is cast to Parameter. An implementation that is not a Parameter throws
    // ClassCastException here.
    Automation.invokeDispatch(this, "AttachmentAdd", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment }, Void.TYPE);
  }

  @Override
  public void attachmentRead(Attachment attachment)
    throws ComException
  {
    Automation.invokeDispatch(this, "AttachmentRead", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment }, Void.TYPE);
  }

  @Override
  public void beforeAttachmentSave(Attachment attachment, VariantBool bool)
    throws ComException
  {
    Automation.invokeDispatch(this, "BeforeAttachmentSave", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void beforeDelete(IDispatch dispatch, VariantBool bool)
  {
    // First of the members found only in this class. It follows the two-argument pattern: a
    // dispatch object by value, then the flag by reference through a Pointer.
    Automation.invokeDispatch(this, "BeforeDelete", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter) dispatch, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void attachmentRemove(Attachment attachment)
  {
    Automation.invokeDispatch(this, "AttachmentRemove", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment }, Void.TYPE);
  }

  @Override
  public void beforeAttachmentAdd(Attachment attachment, VariantBool bool)
  {
    // Same shape as BeforeAttachmentSave: the attachment goes by value and the flag by reference.
    // For example, a null attachment with a non-null flag sends PTR_NULL followed by a Pointer.
    Automation.invokeDispatch(this, "BeforeAttachmentAdd", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void beforeAttachmentPreview(Attachment attachment, VariantBool bool)
  {
    Automation.invokeDispatch(this, "BeforeAttachmentPreview", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void beforeAttachmentRead(Attachment attachment, VariantBool bool)
  {
    Automation.invokeDispatch(this, "BeforeAttachmentRead", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void beforeAttachmentWriteToTempFile(Attachment attachment, VariantBool bool)
  {
    Automation.invokeDispatch(this, "BeforeAttachmentWriteToTempFile", new Parameter[] { (attachment == null) ? PTR_NULL : (Parameter) attachment, (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void unload()
  {
    // Unload, BeforeRead and AfterWrite all pass an empty array, so they carry no flag the callee
    // could set.
    Automation.invokeDispatch(this, "Unload", new Parameter[0], Void.TYPE);
  }

  @Override
  public void beforeAutoSave(VariantBool bool)
  {
    // Takes only the flag, passed by reference in the same way as Open, Close and Send.
    Automation.invokeDispatch(this, "BeforeAutoSave", new Parameter[] { (bool == null) ? PTR_NULL : new Pointer(bool) }, Void.TYPE);
  }

  @Override
  public void beforeRead()
  {
    Automation.invokeDispatch(this, "BeforeRead", new Parameter[0], Void.TYPE);
  }

  @Override
  public void afterWrite()
  {
    Automation.invokeDispatch(this, "AfterWrite", new Parameter[0], Void.TYPE);
  }

  public IID getIID()
  {
    // Returns the IID parsed from this class's GUID, not from ItemEventsImpl's GUID.
    return _iid;
  }

  @Override
  public Object clone()
  {
    // Wraps this instance in a new ItemEvents_10Impl through a wrapping constructor.
    return new ItemEvents_10Impl(this);
  }
}
