/*
 * Watches every key release in the application for bursts of characters that arrive faster than a
 * person can type, and passes each such burst to the active workspace's scripting as a recognized
 * barcode. start installs one shared BarcodeDetector as a global AWT key listener (replacing any
 * earlier one) and stop removes it. The detector collects fast characters and finds the owning
 * workspace from the key event's window. A Swing timer then waits for input to go quiet before
 * dispatching the collected text.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceFrameInterface;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BarcodeScanDevice {
  private static Log log = LogFactory.getLog(BarcodeScanDevice.class);

  /**
   * The single listener shared by start and stop; null while detection is off.
   */
  private static BarcodeDetector detector = null;

  public static void start() {
    // Restarting first removes the old listener, so key events are never handled by two detectors.
    if ( detector != null )
      stop();

    detector = new BarcodeDetector();
    Toolkit.getDefaultToolkit().addAWTEventListener( detector, AWTEvent.KEY_EVENT_MASK );
  }

  public static void stop() {
    if ( detector != null ) {
      Toolkit.getDefaultToolkit().removeAWTEventListener( detector );
      detector = null;		
    }
  }

  // ---------- helper class for extracting keyboard events ----------

  private static class BarcodeDetector implements AWTEventListener {
    /**
     * Timestamp of the previous key release; -1 until the first release is seen.
     */
    private long last = -1;
    /**
     * Largest gap in milliseconds between releases that still counts as scanner input; it is also
     * the timer's delay.
     */
    private int MAX_DELAY = 5;
    /**
     * Character of the previous release, prepended when a burst starts because it arrived before
     * the burst was recognized.
     */
    private char first;
    private StringBuilder barcodeAssembler = new StringBuilder();
    private Timer timer;
    private ActionListener timerEvent = ae -> {
      // may it a barcode? then raise an event or call script function
      if(System.currentTimeMillis() - MAX_DELAY * 2 > last) { 
        if (barcodeAssembler.length() > 2) {
          String barcode = barcodeAssembler.toString();
          log.debug("detected " + barcode);
          Workspace workspace = this.workspaceRef != null ? this.workspaceRef.get() : null; // Workspace is invisible, so dispatch via workspace instance
          if (workspace != null)
						workspace.getScripting()
								.callScriptFunction(ParameterScriptEvent.eloBarcodeRecognized, new Object[] {barcode });
          barcodeAssembler = new StringBuilder();		 
      }
        timer.stop();
      }
    };
    private WeakReference<Workspace> workspaceRef;

    public BarcodeDetector() {
    }

    public void eventDispatched(AWTEvent event) {
      KeyEvent keyEvent = (KeyEvent) event;	
      int type = keyEvent.getID();
      if (type == KeyEvent.KEY_RELEASED) {
        long time = keyEvent.getWhen(); // may it a barcode?
        // With releases at 100, 102 and 104 ms, 102 < 105 starts a burst holding the first two
        // characters and 104 < 107 adds the third.
        if (time < last + MAX_DELAY) { // yes, character is within timeframe of barcode scanner
          if (barcodeAssembler.length() == 0) {
            if (event.getSource() instanceof Component) {
              // build weak ref for safely calling function call later on
              Window window = SwingUtilities.getWindowAncestor((Component)event.getSource());
              if (window instanceof ELODialog) {
                workspaceRef = new WeakReference<>(((ELODialog) window).getWorkspace());
              } else if (window instanceof WorkspaceFrameInterface) {
                workspaceRef = new WeakReference<>(((WorkspaceFrameInterface) window).getWorkspace());
              } else {
                log.warn("can't map KeyEvent from " + (window != null ? window.getClass().getName() : event.getSource().getClass().getName()) + " to workspace object");
              }
            }
            // since timing is working already start timer as preparation
            barcodeAssembler.append(first);
            // The timer repeats every MAX_DELAY ms until the quiet check above stops it.
            timer = new Timer(MAX_DELAY, timerEvent);
            timer.start();
          }
          barcodeAssembler.append(keyEvent.getKeyChar());
        } else if (barcodeAssembler.length() > 0) { // too slow for a scanner, discard collected characters
          barcodeAssembler = new StringBuilder();
        }
        last = time;
        first = keyEvent.getKeyChar();
      }
    }
  }

}
