/*
 * Acts as a COM dispatch server for the _DFramerCtlEventsElo event interface, so the control's
 * events can be delivered into Java. The constructor hands the class metadata to IDispatchServer
 * and then registers this interface's methods for dispatch. Every handler body is empty, so each
 * event is accepted and ignored unless a subclass overrides it.
 */
package de.brivetor.client.comfyj.dsoframer.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.dsoframer._DFramerCtlEventsElo;
import de.brivetor.client.comfyj.dsoframer.dsoFileCommandType;

public class _DFramerCtlEventsEloServer
  extends IDispatchServer
  implements _DFramerCtlEventsElo
{

  public _DFramerCtlEventsEloServer(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // Registration comes after super so the base server exists; it lets incoming dispatch calls
    // reach the handlers below by the interface's method names.
    registerMethods(_DFramerCtlEventsElo.class);
  }

  @Override
  public  void onFileCommand(dsoFileCommandType commandType,VariantBool cancel)
         throws ComException
  {
  }

  @Override
  public  void onDocumentOpened(BStr document,IDispatch wordApplication)
         throws ComException
  {
  }

  @Override
  public  void onDocumentClosed()
         throws ComException
  {
  }

  @Override
  public  void onActivationChange(VariantBool active)
         throws ComException
  {
  }

  @Override
  public  void beforeDocumentClosed(IDispatch document,VariantBool cancel)
         throws ComException
  {
  }

  @Override
  public  void beforeDocumentSaved(IDispatch document,BStr cancel,VariantBool saveAsUI)
         throws ComException
  {
  }

  @Override
  public  void onPrintPreviewExit()
         throws ComException
  {
  }

  @Override
  public  void onSaveCompleted(IDispatch document,BStr xmlDocument,BStr fileName)
         throws ComException
  {
  }

}
