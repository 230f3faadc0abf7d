/*
 * Extended callback contract for item events. It repeats ItemEvents' fifteen events with the same
 * DISPID values and adds ten more, which cover deletion, unload, autosave, the read and write
 * stages, and attachment add, preview, read, remove and temp-file writes. A dispatcher matches
 * incoming DISPIDs against these constants to pick the method.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface ItemEvents_10 extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{0006302B-0000-0000-C000-000000000046}";
  
  /**
   * The values from here through DISPID_forward are identical to those in ItemEvents, so one
   * numeric dispatch table can serve either interface for these events.
   */
  public final static int DISPID_read = 61441;
  
  public final static int DISPID_write = 61442;
  
  public final static int DISPID_open = 61443;
  
  public final static int DISPID_close = 61444;
  
  public final static int DISPID_send = 61445;
  
  public final static int DISPID_customAction = 61446;
  
  public final static int DISPID_customPropertyChange = 61448;
  
  public final static int DISPID_propertyChange = 61449;
  
  public final static int DISPID_beforeCheckNames = 61450;
  
  public final static int DISPID_attachmentAdd = 61451;
  
  public final static int DISPID_attachmentRead = 61452;
  
  public final static int DISPID_beforeAttachmentSave = 61453;
  
  public final static int DISPID_reply = 62566;
  
  public final static int DISPID_replyAll = 62567;
  
  public final static int DISPID_forward = 62568;
  
  /**
   * The added events use ids from 64117 upward, clear of the older range of 61441 to 62568.
   */
  public final static int DISPID_beforeDelete = 64117;
  
  public final static int DISPID_beforeAttachmentRead = 64427;
  
  public final static int DISPID_unload = 64429;
  
  public final static int DISPID_attachmentRemove = 64430;
  
  public final static int DISPID_beforeAttachmentPreview = 64431;
  
  public final static int DISPID_beforeAttachmentAdd = 64432;
  
  public final static int DISPID_beforeAttachmentWriteToTempFile = 64434;
  
  public final static int DISPID_beforeAutoSave = 64514;
  
  public final static int DISPID_beforeRead = 64652;
  
  public final static int DISPID_afterWrite = 64653;
    
  /**
   * The fifteen handlers carried over from ItemEvents, from open through beforeAttachmentSave,
   * declare ComException. The ten added ones below do not, so their implementations cannot throw
   * that checked exception.
   */
  public void open(VariantBool cancel) throws ComException;

  public void customAction(IDispatch action, IDispatch response, VariantBool cancel) throws ComException;

  public void customPropertyChange(BStr name) throws ComException;

  public void forward(IDispatch forward, VariantBool cancel) throws ComException;

  public void close(VariantBool cancel) throws ComException;

  public void propertyChange(BStr name) throws ComException;

  public void read() throws ComException;

  public void reply(IDispatch response, VariantBool cancel) throws ComException;

  public void replyAll(IDispatch response, VariantBool cancel) throws ComException;

  public void send(VariantBool cancel) throws ComException;

  public void write(VariantBool cancel) throws ComException;

  public void beforeCheckNames(VariantBool cancel) throws ComException;

  public void attachmentAdd(Attachment attachment) throws ComException;

  public void attachmentRead(Attachment attachment) throws ComException;

  public void beforeAttachmentSave(Attachment attachment, VariantBool cancel) throws ComException;

  /**
   * Receives the item about to be deleted as a plain IDispatch, along with the cancel flag.
   */
  public void beforeDelete(IDispatch item, VariantBool cancel);

  public void attachmentRemove(Attachment attachment);

  public void beforeAttachmentAdd(Attachment attachment, VariantBool cancel);

  public void beforeAttachmentPreview(Attachment attachment, VariantBool cancel);

  public void beforeAttachmentRead(Attachment attachment, VariantBool cancel);

  public void beforeAttachmentWriteToTempFile(Attachment attachment, VariantBool cancel);

  /**
   * unload, beforeRead and afterWrite take no arguments, so a handler that needs the item has to
   * hold its own reference to it.
   */
  public void unload();

  public void beforeAutoSave(VariantBool cancel);

  public void beforeRead();

  public void afterWrite();
}
