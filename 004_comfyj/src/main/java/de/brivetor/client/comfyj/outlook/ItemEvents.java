/*
 * Callback contract for per-item events, which an event source invokes through IDispatch. Calls
 * are routed by the DISPID constants, not by declaration order. Handlers for cancellable events
 * receive a VariantBool cancel argument, and attachment events receive the Attachment involved.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface ItemEvents extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{0006303A-0000-0000-C000-000000000046}";
  
  /**
   * The core events are numbered from 61441, while reply, replyAll and forward sit in a separate
   * range that starts at 62566.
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
   * None of these handlers declares ComException, so an implementation cannot throw it out of a
   * callback.
   */
  public void open(VariantBool cancel);

  public void customAction(IDispatch action, IDispatch response, VariantBool cancel);

  /**
   * Receives only the name of the changed property, not its value.
   */
  public void customPropertyChange(BStr name);

  public void forward(IDispatch forward, VariantBool cancel);

  public void close(VariantBool cancel);

  public void propertyChange(BStr name);

  public void read();

  public void reply(IDispatch response, VariantBool cancel);

  public void replyAll(IDispatch response, VariantBool cancel);

  public void send(VariantBool cancel);

  public void write(VariantBool cancel);

  public void beforeCheckNames(VariantBool cancel);

  public void attachmentAdd(Attachment attachment);

  public void attachmentRead(Attachment attachment);

  public void beforeAttachmentSave(Attachment attachment, VariantBool cancel);
}
