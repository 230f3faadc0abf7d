/*
 * Abstract base for JS message handlers. It holds the message engine and browser component passed
 * in through the setters. Subclasses supply the component id.
 */
package de.brivetor.client.eloview.preview.communication;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.MessageHandlerInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for handling JS messages
 */
public abstract class MessageHandlerImpl implements MessageHandlerInterface {
  private static final Log  log = LogFactory.getLog(MessageHandlerImpl.class);

  /**
   * Stays null until setMessageEngine is called, so subclasses must not send messages before that.
   */
  protected MessageEngine   messageEngine;
  protected BrowserComponent browserComponent;

  public void setMessageEngine(MessageEngine messageEngine) {
    log.debug("called");
    this.messageEngine = messageEngine;
  }

  public void setBrowserComponent(BrowserComponent browserComponent) {
    this.browserComponent = browserComponent;
  }

  /**
   * @return Id of the component
   */
  public abstract String getComponentId();

}
