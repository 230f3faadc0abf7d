/*
 * Declares the four callbacks a listener receives. Each one is paired with the dispatch identifier
 * under which it is invoked through IDispatch.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

public interface SyncObjectEvents extends IDispatch {
  
  public final static String INTERFACE_IDENTIFIER = "{00063085-0000-0000-C000-000000000046}";
  
  public final static int DISPID_syncStart = 61441;
  
  public final static int DISPID_progress = 61442;
  
  public final static int DISPID_onError = 61443;
  
  public final static int DISPID_syncEnd = 61444;
  
  void syncStart();
  
  /**
   * The counts arrive as Int32 wrappers rather than Java ints, alongside an OlSyncState value and
   * a BStr text, so their values must be read out before any arithmetic.
   */
  void progress(OlSyncState state, BStr description, Int32 doneCount, Int32 totalCount);
  
  void onError(Int32 errorCode, BStr description);
  
  void syncEnd();
}
