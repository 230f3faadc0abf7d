/*
 * Serves the DPreviewEvents event interface through IDispatch: the constructor registers that
 * interface's methods for dispatch, and because every handler body is empty, incoming events have
 * no effect unless a subclass overrides them.
 */
package de.brivetor.client.comfyj.previewlib.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.previewlib.DPreviewEvents;

public class DPreviewEventsServer extends IDispatchServer implements DPreviewEvents {
  public DPreviewEventsServer(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);
    registerMethods(DPreviewEvents.class);
  }

  public void onClose() {
  }

  public void onPreviewReady() {
  }

  public void onError() {
  }

  public void onBestFitPress() {
  }

  public void onActualSizePress() {
  }
}
