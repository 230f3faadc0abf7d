package de.brivetor.client.scripting.internal;

import com.tulskiy.keymaster.common.HotKey;
import com.tulskiy.keymaster.common.HotKeyListener;
import com.tulskiy.keymaster.common.Provider;

import de.brivetor.client.ioutil.GlobalInfo;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.KeyStroke;

/**
 * Single-instance holder for global hot keys and for clipboard and input automation used by
 * scripts.
 */
public enum HotKeys {
  KEYS;

  private Provider provider = Provider.getCurrentProvider(true);
  /**
   * Static, so every stroke registered through this single instance is tracked in one place and
   * reset() can unregister all of them.
   */
  private static LinkedList<KeyStroke> registeredKeys = new LinkedList<>();

  /**
   * Beispiel für ein HotKey in scripting.ebs
   *
   * Beim Drücken der Afterburner Tastenkombination (Exit -> Shift + Escape) auf das Tray-Icon
   * links in der Taskbar, wird eine Meldungsbox mit dem Scriptnamen, dem Parameter im Script Tab
   * und dem HotKey anzeigen.
   *
   * function afterburnerScript(parameter, hotKey) { var msg = parameter + ' + ' + hotKey;
   * eloClient.showMessageBox(msg); }
   *
   * eloClient.registerHotKey('shift pressed ESCAPE', 'afterburnerScript()', 'Hot Key Afterburner
   * Script');
   *
   * # needles: eloClient.registerHotKey # syntax:addHotKey(String keys, String eventName) #
   * description: Registriert einen Hot Key (globale Tastenkombination).
   * function addHotKey(keys, eventName, parameter = "") {
   *
   * }
   *
   * @param keyName Name der Tastenkombination im Format von KeyStroke.getKeyStroke(String),
   *        z.B. 'shift pressed ESCAPE'.
   * @param eventName Event callback Funktion
   * @throws IllegalArgumentException bei Fehler
   */
  public void addHotKey(String keyName, final String eventName)
      throws IllegalArgumentException {

    // The listener passes the HotKey to the named script function in the current workspace, looked
    // up each time it fires.
    HotKeyListener hkl = new HotKeyListener() {
      public void onHotKey(HotKey hotKey) {
        Object[] params = {hotKey};
        GlobalInfo.getCurrentWorkspace().getScripting().callScriptFunction(eventName, params);
      }
    };

    KeyStroke stroke = KeyStroke.getKeyStroke(keyName);
    // KeyStroke.getKeyStroke returns null for text it cannot parse, so nothing is registered for
    // an unknown key name.
    if (stroke == null) {
      throw new IllegalArgumentException(keyName + " not found");
    }
    
    provider.register(stroke, hkl);
    // Recorded only after registration succeeds, so reset() unregisters exactly what was
    // registered.
    registeredKeys.add(stroke);
  }

  public String getClipboardContent() throws UnsupportedFlavorException, IOException {
    Transferable transferData = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
    // The cast assumes the clipboard holds text; other content makes getTransferData throw
    // UnsupportedFlavorException.
    String clipboardContent = (String) transferData.getTransferData(DataFlavor.stringFlavor);
    return clipboardContent;
  }

  /**
   * Clicks and keystrokes go to whatever is currently under the mouse and has focus. The 150 ms
   * pauses separate the clicks so they count as a double click, and Ctrl stays held while C is
   * pressed.
   */
  public void markItem(boolean withDoubleClick, boolean withCtrlC) {
    try {
      Robot robot = new Robot();
      robot.setAutoDelay(100);
      if (withDoubleClick) {
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(150);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(150);
      }

      if (withCtrlC) {
        robot.setAutoDelay(100);
        robot.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
        robot.keyPress(java.awt.event.KeyEvent.VK_C);
        robot.keyRelease(java.awt.event.KeyEvent.VK_C);
        robot.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
        robot.delay(10);
      }
    } catch (AWTException ex) {
      System.out.println(ex);
    }
  }

  public void reset() {
    // Unregisters every stroke before clearing the list, so no global hot key outlives the reset.
    registeredKeys.forEach(stroke -> provider.unregister(stroke));
    registeredKeys.clear();
  }
}
