/*
 * Serves the DWebBrowserEvents event interface over COM IDispatch. The constructor passes the
 * class metadata to IDispatchServer and registers the methods DWebBrowserEvents declares. After
 * that, the navigation, download, frame, window and property-change handlers below can be
 * dispatched to. Every handler body is empty, so a subclass has to override the ones it needs.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.shdocvw.DWebBrowserEvents;

/**
 * Implementation of DWebBrowserEvents server.
 */
public class DWebBrowserEventsServer extends IDispatchServer implements DWebBrowserEvents {


  public DWebBrowserEventsServer(CoClassMetaInfo metaInfo) {
    super(metaInfo);
    registerMethods(DWebBrowserEvents.class);
  }
  /**
   * The cancel flag arrives as a VariantBool argument. Because this body is empty, the flag keeps
   * whatever value the caller passed, and the same holds for newWindow, frameBeforeNavigate,
   * frameNewWindow and quit.
   */
  public void beforeNavigate(BStr urlDestination, Int32 documentType, BStr targetFrameName, Variant postData, BStr headers, VariantBool bCancelDefault) {
  }
  public void navigateComplete(BStr urlPost) {
  }
  public void statusTextChange(BStr statusText) {
  }
  public void progressChange(Int32 downloadIndicator, Int32 tansferedByteCount) {
  }
  public void downloadComplete() {
  }
  public void commandStateChange(Int32 command, VariantBool enable) {
  }
  public void downloadBegin() {
  }
  public void newWindow(BStr lpszUrl, Int32 documentType, BStr targetFrameName, Variant postData, BStr headers, VariantBool bCancelDefault) {
  }
  public void titleChange(BStr bstrTitle) {
  }
  public void frameBeforeNavigate(BStr urlDestination, Int32 documentType, BStr targetFrameName, Variant postData, BStr headers, VariantBool bCancelDefault) {
  }
  public void frameNavigateComplete(BStr urlPost) {
  }
  public void frameNewWindow(BStr lpszUrl, Int32 documentType, BStr targetFrameName, Variant postData, BStr headers, VariantBool bCancelDefault) {
  }
  public void quit(VariantBool bCancelDefault) {
  }
  public void windowMove() {
  }
  public void windowResize() {
  }
  public void windowActivate() {
  }
  public void propertyChange(BStr property) {
  }























}
