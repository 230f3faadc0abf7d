/*
 * Routes each OCR word into whatever currently has focus in the target window. An editable Swing
 * text field gets the word through TextComponentTarget, and an embedded browser form gets it
 * through MessageHelper. Otherwise, if a connection option allows it, the word goes to every
 * visible browser in the workspace. appendWord and setWord follow the same path and differ only in
 * the append flag passed on. Construction registers a ShiftKeyFocusTransferer with the global
 * KeyboardFocusManager and as a mouse listener on the source component.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.communication.MessageHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.dialog.AppDialog;
import de.brivetor.client.webview.WebView;
import de.brivetor.client.webview.WebViewPanel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.Arrays;

import javafx.embed.swing.JFXPanel;

import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WindowTarget implements OcrWordTarget {
  private static final Log log = LogFactory.getLog(WindowTarget.class);
  /**
   * Window whose most recent focus owner decides where words go.
   */
  private final Window target;
  private final Workspace workspace;

  public WindowTarget(Workspace workspace, Component source, Window target) {
    this.workspace = workspace;
    this.target = target;
    installShiftKeyFocusTransferer(source, target);
  }

  private void installShiftKeyFocusTransferer(Component source, Window t) {
    log.debug("called");
    KeyboardFocusManager current =
        KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // One object serves as both the key event dispatcher and the mouse listener on the source.
    ShiftKeyFocusTransferer listener =
        ShiftKeyFocusTransferer.getWindowListener(t);
    // Added to the current KeyboardFocusManager, so it sees key events for the whole application,
    // not just the target window.
    current.addKeyEventDispatcher(listener);
    source.addMouseListener(listener);
  }

  @Override
  public void appendWord(String s) {
    log.debug("called");
    // A hidden window counts as having no focus owner. The word then goes to the browsers when the
    // option is on, and is dropped otherwise.
    Component focusOwner = target.isVisible() ? target.getMostRecentFocusOwner() : null;
    if (isEditableTextComponent(focusOwner)) {
      new TextComponentTarget(workspace, (JTextComponent) focusOwner)
          .appendWord(s);
    } else if (focusOwner instanceof JFXPanel fxPanel && fxPanel.getParent() instanceof BrowserComponent bc) {
      MessageHelper.insertOcrWordInFormular(bc.getMessageEngine(), s, true);
    } else {
      if (canInsertOcrWordInFormular()) {
        sendToBrowsers(s, true);
      } else if (focusOwner != null) {
        // With the option off and no usable target, keyboard focus moves on to the next component
        // and the word is dropped.
        focusOwner.transferFocus();
      }
    }
  }

  /**
   * Sends the same word and flag to the active WebView's browser, the formular panel and the web
   * app panel when visible, and every visible InternalAppDialog owned by the workspace frame.
   * Several browsers can receive the same word.
   */
  private void sendToBrowsers(String word, boolean append) {
    // Assumes the display component of a WebView is a WebViewPanel.
    BrowserComponent viewBrowserComponent =
        workspace.getNavigationBar().getActive() instanceof WebView ?
            ((WebViewPanel) ((WebView) workspace.getNavigationBar().getActive()).getDisplayComponent())
                .getBrowserComponent()
        : null;
    if (viewBrowserComponent != null) {
      MessageHelper.insertOcrWordInFormular(viewBrowserComponent.getMessageEngine(), word, append);
    }

    BrowserComponent formularBrowserComponent =
        workspace.getView().getPanelManager().isComponentVisible(workspace.getView().getFormularPanel())
        ? workspace.getView().getFormularPanel().getBrowserComponent()
        : null;

    if (formularBrowserComponent != null) {
      MessageHelper.insertOcrWordInFormular(formularBrowserComponent.getMessageEngine(), word, append);
    }

    BrowserComponent webAppBrowserComponent = workspace.getView().getPanelManager().isComponentVisible(workspace.getView().getWebAppPanel()) ?
        workspace.getView().getWebAppPanel().getBrowserComponent()
        : null;

    if (webAppBrowserComponent != null) {
      MessageHelper.insertOcrWordInFormular(webAppBrowserComponent.getMessageEngine(), word, append);
    }

    /*
     * send word also to open app dialogs
     */
    Arrays.stream(workspace.getFrame().getOwnedWindows())
    		.filter(w -> w instanceof AppDialog.InternalAppDialog && w.isVisible()) // get all visible app dialogs
    		.map(w -> (BrowserComponent) ((AppDialog.InternalAppDialog) w).getWorkPanel()) // get browser component
    		// send insertOCR message to each app dialog browser:
    		.forEach(browser -> MessageHelper.insertOcrWordInFormular(browser.getMessageEngine(), word, append));
  }

  @Override
  public void setWord(String s) {
	log.debug("called");
    // Same routing as appendWord, but passes false so targets replace their content instead of
    // appending.
    Component focusOwner = target.isVisible() ? target.getMostRecentFocusOwner() : null;
    if (isEditableTextComponent(focusOwner)) {
      new TextComponentTarget(workspace, (JTextComponent) focusOwner)
          .setWord(s);
    } else if (focusOwner instanceof JFXPanel fxPanel && fxPanel.getParent() instanceof BrowserComponent bc) {
      MessageHelper.insertOcrWordInFormular(bc.getMessageEngine(), s, false);
    } else {
      if (canInsertOcrWordInFormular()) {
        sendToBrowsers(s, false);
      } else if (focusOwner != null) {
        focusOwner.transferFocus();
      }
    }
  }

  private boolean canInsertOcrWordInFormular() {
    // Read on every call, so a changed option applies to the next word.
    boolean wordCanBeSentToFormular = workspace.getConnectionInfo().getOptions().
        getBoolean("EloJ.B.InsertOcrWordInFormular");
    return wordCanBeSentToFormular;
  }

  @Override
  public void clear() {
	log.debug("called");
	// Clearing only affects an editable text focus owner. Browser targets are left untouched.
	Component focusOwner = target.getMostRecentFocusOwner();
    if (isEditableTextComponent(focusOwner)) {
      new TextComponentTarget(workspace, (JTextComponent) focusOwner)
          .clear();
    } 
  }

  private boolean isEditableTextComponent(Component c) {
	log.debug("called");
	// A null component fails the instanceof test, so callers may pass a null focus owner.
	return c instanceof JTextComponent
        && c.isEnabled()
        && ((JTextComponent) c).isEditable();
  }
}
