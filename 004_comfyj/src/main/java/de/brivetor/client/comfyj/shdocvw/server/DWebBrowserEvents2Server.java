/*
 * Provides a COM event sink for web browser events that Java code can subclass. The constructor
 * passes the meta info to the dispatch server and then registers the DWebBrowserEvents2 methods,
 * so dispatch calls for those events reach the handlers below. Each handler's body is empty, so an
 * event delivered to this class changes no state. A subclass keeps the constructor chain and
 * overrides only the handlers it needs.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.shdocvw.DWebBrowserEvents2;

/**
 * Implementation of DWebBrowserEvents2 server: every handler does nothing, so a subclass
 * overrides only the events it needs. Out arguments such as cancel are left as they came.
 */
public class DWebBrowserEvents2Server extends IDispatchServer implements DWebBrowserEvents2 {

  /**
   * Takes the meta info that describes the COM class being served and hands it unchanged to the
   * dispatch server base.
   */
  public DWebBrowserEvents2Server(CoClassMetaInfo metaInfo) {
    // The base class must be set up before registerMethods runs, and Java requires the super call
    // to come first anyway.
    super(metaInfo);
    // Only DWebBrowserEvents2 methods become reachable through dispatch.
    registerMethods(DWebBrowserEvents2.class);
  }

  /**
   * Each handler matches a DWebBrowserEvents2 method by name and parameter types, so an override
   * must keep that exact signature; a changed signature would be an overload that dispatch never
   * reaches.
   */
  public void statusTextChange(BStr text) {
  }
  public void progressChange(Int32 progress, Int32 progressMax) {
  }
  public void commandStateChange(Int32 command, VariantBool enable) {
  }
  public void downloadBegin() {
  }
  public void downloadComplete() {
  }
  public void titleChange(BStr text) {
  }
  public void propertyChange(BStr szProperty) {
  }
  /**
   * The seven arguments arrive in this order, and cancel comes last, as it also does in
   * navigateError.
   */
  public void beforeNavigate2(IDispatch dispatch, Variant url, Variant flags, Variant targetFrameName, Variant postData, Variant headers, VariantBool cancel) {
  }
  public void newWindow2(IDispatch dispatch, VariantBool cancel) {
  }
  public void navigateComplete2(IDispatch dispatch, Variant url) {
  }
  public void documentComplete(IDispatch dispatch, Variant url) {
  }
  public void onQuit() {
  }
  public void onVisible(VariantBool visible) {
  }
  public void onToolBar(VariantBool toolBar) {
  }
  public void onMenuBar(VariantBool menuBar) {
  }
  public void onStatusBar(VariantBool statusBar) {
  }
  public void onFullScreen(VariantBool fullScreen) {
  }
  public void onTheaterMode(VariantBool theaterMode) {
  }
  public void windowSetResizable(VariantBool resizable) {
  }
  public void windowSetLeft(Int32 left) {
  }
  public void windowSetTop(Int32 top) {
  }
  public void windowSetWidth(Int32 width) {
  }
  public void windowSetHeight(Int32 height) {
  }
  /**
   * Taking isChildWindow and cancel as its only two arguments, this handler receives both as
   * VariantBool.
   */
  public void windowClosing(VariantBool isChildWindow, VariantBool cancel) {
  }
  public void clientToHostWindow(Int32 cx, Int32 cy) {
  }
  public void setSecureLockIcon(Int32 secureLockIcon) {
  }
  public void fileDownload(VariantBool activeDocument, VariantBool cancel) {
  }
  public void navigateError(IDispatch dispatch, Variant url, Variant frame, Variant statusCode, VariantBool cancel) {
  }
  public void printTemplateInstantiation(IDispatch dispatch) {
  }
  public void printTemplateTeardown(IDispatch dispatch) {
  }
  public void updatePageStatus(IDispatch dispatch, Variant page, Variant done) {
  }
  public void privacyImpactedStateChange(VariantBool impacted) {
  }
  /**
   * Unlike newWindow2, this variant also receives UInt32 flags and two BStr strings after cancel.
   */
  public void newWindow3(IDispatch dispatch, VariantBool cancel, UInt32 flags, BStr urlContext, BStr url) {
  }
  public void setPhishingFilterStatus(Int32 phishingFilterStatus) {
  }
  public void windowStateChanged(UInt32 windowStateFlags, UInt32 validFlagsMask) {
  }
  public void newProcess(Int32 cookie, IDispatch dispatch, VariantBool cancel) {
  }
  public void thirdPartyUrlBlocked(Variant url, UInt32 cookie) {
  }
  /**
   * Last event of the interface; its five arguments carry no cancel flag, so an override has
   * nothing to hand back.
   */
  public void redirectXDomainBlocked(IDispatch dispatch, Variant startUrl, Variant redirectUrl, Variant frame, Variant statusCode) {
  }
}
