/*
 * Swing panel that wraps one of two embedded browsers, chosen by workspace.isNotesClient(): an
 * InternetExplorerComponent on the Notes client, otherwise the preview BrowserComponent built with
 * a message handler. Navigation, content, close, bounds and document calls are forwarded to
 * whichever delegate is active. The messaging methods work only on the non-Notes path: they turn
 * Rhino script objects into Gson JSON and hand event messages to the browser's message engine on
 * the JavaFX application thread.
 */
package de.brivetor.client.scripting.components;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.BrowserComponentMessageHandler;
import de.brivetor.client.eloview.preview.communication.NullCallable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;

import javafx.application.Platform;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.ScriptableObject;
import org.w3c.dom.Document;

public class BrowserComponent extends JPanel
{

  private static final long serialVersionUID = 820093918979157507L;

  private static Log log = LogFactory.getLog(BrowserComponent.class);

  private Workspace workspace;
  /**
   * Set only when not running in the Notes client; the messaging methods depend on it.
   */
  private de.brivetor.client.eloview.preview.BrowserComponent currBrowserComponent;
  /**
   * Set only by createComponents on the Notes client; every use is null-checked.
   */
  private InternetExplorerComponent currIEComponent;
  /**
   * Handed to the message handler when the browser is created; the first constructor uses
   * "GenericBrowser".
   */
  private String browserComponentName;
  private CellConstraints cc = new CellConstraints();

  public BrowserComponent(Workspace workspace)
  {
    this.workspace = workspace;
    this.browserComponentName = "GenericBrowser";
    createComponents();
  }

  public BrowserComponent(Workspace workspace, String browserComponentName)
  {
    this.workspace = workspace;
    this.browserComponentName = browserComponentName;
    createComponents();
  }

  /**
   * Does not call createComponents: the given browser is stored but not added to this panel, and
   * on the Notes client it is ignored, so both delegates stay null.
   */
  public BrowserComponent(Workspace workspace, String browserComponentName, de.brivetor.client.eloview.preview.BrowserComponent browserComp)
  {
    this.workspace = workspace;
    this.browserComponentName = browserComponentName;
    setLayout(new FormLayout("fill:default:grow", "fill:default:grow"));
    if (!workspace.isNotesClient())
      this.currBrowserComponent = browserComp;
  }

  private void createComponents()
  {
    log.debug("called");

    setLayout(new FormLayout("fill:default:grow", "fill:default:grow"));

    if (workspace.isNotesClient())
    {
      currIEComponent = new InternetExplorerComponent(workspace, null, true);
      add(currIEComponent, cc.xy(1, 1));
    } else
    {
      // Passing the component name gives the handler the name this browser was created under.
      BrowserComponentMessageHandler messHandler = new BrowserComponentMessageHandler(workspace, this.browserComponentName);
      // create the Browser Component with the Message Handler
      currBrowserComponent = new de.brivetor.client.eloview.preview.BrowserComponent(workspace, null, true, messHandler);
      add(currBrowserComponent, cc.xy(1, 1));
    }
  }

  public void navigate(String url)
  {
    log.debug("url=" + url);
    if (workspace.isNotesClient())
    {
      if (currIEComponent != null)
        currIEComponent.navigateToUrl(url);
    } else
    {
      if (currBrowserComponent != null)
        currBrowserComponent.navigateToUrl(url);
    }
  }

  /**
   * On the Notes client nothing happens, because the IE delegate offers no way to set content.
   */
  public void setContent(String content)
  {
    if (workspace.isNotesClient())
    {
      if (currIEComponent != null)
      {
        // not supported by the Internet Explorer component
      }
    } else
    {
      if (currBrowserComponent != null)
        currBrowserComponent.setContent(content);
    }
  }

  public void closeDocument()
  {
    log.debug("called");
    if (workspace.isNotesClient())
    {
      if (currIEComponent != null)
        currIEComponent.closeDocument();
    } else
    {
      if (currBrowserComponent != null)
        currBrowserComponent.closeDocument();
    }
  }

  /**
   * Keeps the embedded browser's size and position in step with this panel; on the non-Notes path
   * the browser component is used without a null check, so it must exist before layout runs.
   */
  @Override
  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);

    if (workspace.isNotesClient())
    {
      if (currIEComponent != null)
      {
        currIEComponent.setBounds(x, y, width, height);
        currIEComponent.revalidate();
      }
    } else
    {
      currBrowserComponent.setBoundsOfBrowserComponent(x, y, width, height);
      currBrowserComponent.validateBrowser();
    }
  }

  public Document getDocument()
  {
    log.debug("called");
    // Returns null on the Notes client when no IE delegate exists.
    if (workspace.isNotesClient())
    {
      if (currIEComponent != null)
        return currIEComponent.getDocument();
      else
        return null;
    } else
      return currBrowserComponent.getDocument();
  }

  /**
   * Returns at once; the message is built and sent later on the JavaFX thread, and any reply
   * reaches the script function named by handlerFctName with the arguments (data, message).
   */
  public void callCustomFunction(final String fctName, final ScriptableObject scriptObject, final String handlerFctName)
  {
    log.debug("fctName=" + fctName + ", handlerFctName=" + handlerFctName);
    if (workspace.isNotesClient())
    {
      log.warn("callCustomFunction is not supported on Notes Client");
      return;
    }

    Platform.runLater(new Runnable()
    {

      @Override
      public void run()
      {
        // A Rhino Context is entered on the JavaFX thread for the serialization and always exited
        // in the finally block.
        Context cx = Context.enter();
        try
        {
          // The script object goes through a JSON string into a Gson JsonObject; the cast needs an
          // object, e.g. {a:1} gives {"a":1}, while a script array would fail here.
          String serialized = (String) NativeJSON.stringify(cx, new ImporterTopLevel(cx), scriptObject, null, null);
          JsonObject dataObject = (JsonObject) JsonParser.parseString(serialized);

          EventMessage message = EventMessageFactory.createCustomMessage(fctName, dataObject);
          MessageEngine.MessageResponseHandler handler = null;
          // Without a handler name no response handler is registered and replies are not passed to
          // a script.
          if (handlerFctName != null)
          {
            handler = new MessageEngine.MessageResponseHandler()
            {
              @Override
              public void onResponseMessageReceived(JsonObject data, EventMessage msg)
              {
                // The response callback enters its own Context, separate from the one used to send
                // the request.
                Context cx = Context.enter();
                try
                {
                  // Uses the script loader's class loader so classes visible to scripts resolve,
                  // and 170 is Rhino's JavaScript 1.7 language version.
                  cx.setApplicationClassLoader(workspace.getScripting().getScriptLoader().getClassLoader());
                  cx.setLanguageVersion(170);

                  Gson gson = new GsonBuilder().create();

                  // Data and message are turned back into native JS objects through JSON, so the
                  // script function receives plain script objects.
                  Object d = NativeJSON.parse(cx, new ImporterTopLevel(cx), gson.toJson(data), new NullCallable());
                  Object m = NativeJSON.parse(cx, new ImporterTopLevel(cx), gson.toJson(msg), new NullCallable());

                  Object[] fArgs =
                  { d, m };
                  workspace.getScripting().callScriptFunction(handlerFctName, fArgs);
                } 
                finally
                {
                  Context.exit();
                }
              }
            };
          }
          currBrowserComponent.getMessageEngine().sendMessage(message, handler);
        }
        finally
        {
          Context.exit();
        }
      }
    });
  }

  /**
   * Answers a message that came from the page: the original message is rebuilt as an EventMessage
   * with Gson so the response can be linked to it, and the script data becomes its payload.
   */
  public void sendCustomResponse(final ScriptableObject msg, final ScriptableObject data)
  {
    log.debug("called");
    if (workspace.isNotesClient())
    {
      log.warn("sendCustomResponse is not supported on Notes Client");
      return;
    }
    Platform.runLater(new Runnable()
    {

      @Override
      public void run()
      {
        Context cx = Context.enter();
        try
        {
          String serialized = (String) NativeJSON.stringify(cx, new ImporterTopLevel(cx), data, null, null);

          JsonObject dataObject = (JsonObject) JsonParser.parseString(serialized);

          String serializedMsg = (String) NativeJSON.stringify(cx, new ImporterTopLevel(cx), msg, null, null);

          Gson gson = new GsonBuilder().create();
          EventMessage message = gson.fromJson(serializedMsg, EventMessage.class);

          EventMessage response = EventMessageFactory.createCustomResponse(message, dataObject);
          currBrowserComponent.getMessageEngine().sendMessage(response, null);
        }
        finally
        {
          Context.exit();
        }
      }
    });
  }

  /**
   * Answers a GUID request from the page with the given name and guid; unlike the custom methods,
   * no script conversion is needed here.
   */
  public void sendResponse(final EventMessage request, final String name, final String guid)
  {
    log.debug("called");
    if (workspace.isNotesClient())
    {
      log.warn("sendResponse is not supported on Notes Client");
      return;
    }
    Platform.runLater(new Runnable()
    {

      @Override
      public void run()
      {
        EventMessage response = EventMessageFactory.createGetGuidResponse(request, name, guid);
        currBrowserComponent.getMessageEngine().sendMessage(response, null);
      }
    });

  }

}
