package de.brivetor.client.guiutil.listener;

import com.jniwrapper.win32.MessageLoopListener;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.automation.OleMessageLoop;

import de.brivetor.client.ioutil.GlobalInfo;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Maps OLE messages to AWT events. Of the system key messages only ALT key combinations are mapped to AWT.
 */
public class OleToAwtEventMapper implements MessageLoopListener, Runnable {
    private static Log log = LogFactory.getLog(OleToAwtEventMapper.class);

    /**
     * Bit mask of AWT modifier and button flags built from down and up messages; volatile because
     * the clearing thread writes it too.
     */
    private volatile int modifers = 0;

    /**
     * Time of the last key message; the clearing thread compares against it.
     */
    private volatile long lastKey = System.currentTimeMillis();

    private static boolean initialized = false;

    /**
     * registers the OLE to AWT Event Mapper
     */
    public static synchronized void init() {
        // Only one mapper is ever registered, so modifier tracking is not duplicated and only one
        // clearing thread starts.
        if (!initialized) {
            initialized = true;
            OleMessageLoop.addMessageListener(new OleToAwtEventMapper());
        }
    }

    private OleToAwtEventMapper() {
        Thread t = new Thread(this);
        t.setName("Ole To Awt Event");
        t.start();

    }

    public boolean onMessage(Msg msg) {
        boolean blockMessage = false;
        /** Check whether the message is WM_SYSKEYDOWN/WM_SYSKEYUP */
        int msgType = (int) msg.getMessage().getValue();
        // WM_SYSKEYDOWN and WM_SYSKEYUP.
        if (msgType == 0x0104 || msgType == 0x0105) {
            int key = (int) msg.getWParam().getValue();
            // we only handle ALT combinations
            if (key == 18) {// alt combination
                blockMessage = true;
                // Rewrites to WM_KEYDOWN or WM_KEYUP so the switch below handles it like a normal
                // key.
                msgType = msgType == 0x0104 ? 0x000100 : 0x0101;
            }
        }
        switch (msgType) {
        case 0x000100: // WM_KEYDOWN
        case 0x0101: // WM_KEYUP
            int eventType = msgType == 0x0101 ? KeyEvent.KEY_RELEASED : KeyEvent.KEY_PRESSED;

            int key = (int) msg.getWParam().getValue();
            key = translateWinToAwtKey(key);
            synchronized (this) {
                // The event carries the modifiers held before this key, so a SHIFT press does not
                // report itself as held.
                sendKeyEvent(key, eventType, modifers);
                int mask = 0;
                switch (key) {
                case KeyEvent.VK_SHIFT:
                    mask = KeyEvent.SHIFT_DOWN_MASK;
                    break;
                case KeyEvent.VK_CONTROL:
                    mask = KeyEvent.CTRL_DOWN_MASK;
                    break;
                case KeyEvent.VK_ALT:
                    mask = KeyEvent.ALT_DOWN_MASK;
                    break;
                case KeyEvent.VK_ALT_GRAPH:
                    mask = KeyEvent.ALT_GRAPH_DOWN_MASK;
                    break;

                default:
                    break;
                }

                // 0x0100 is the same value as case 0x000100, so key down sets the mask and key up
                // clears it.
                if (msgType == 0x0100) {
                    modifers |= mask;
                }
                else {
                    modifers &= ~mask;
                }
                // Any key activity postpones the clearing done in run.
                lastKey = System.currentTimeMillis();
            }
            break;
        case 0x0201: // WM_LBUTTONDOWN
            modifers |= KeyEvent.BUTTON1_DOWN_MASK;
            break;
        case 0x0202: // WM_LBUTTONUP
            modifers &= ~KeyEvent.BUTTON1_DOWN_MASK;
            break;
        case 0x0204: // WM_RBUTTONDOWN
            // Windows right button is mapped to AWT BUTTON2 and middle to BUTTON3 as written here.
            modifers |= KeyEvent.BUTTON2_DOWN_MASK;
            break;
        case 0x0205: // WM_RBUTTONUP
            modifers &= ~KeyEvent.BUTTON2_DOWN_MASK;
            break;
        case 0x0207: // WM_MBUTTONDOWN
            modifers |= KeyEvent.BUTTON3_DOWN_MASK;
            break;
        case 0x0208: // WM_MBUTTONUP
            modifers &= ~KeyEvent.BUTTON3_DOWN_MASK;
            break;
        default:
            // do nothing
            break;

        }
        return blockMessage;
    }

    /**
     * Logs and posts from the event dispatch thread; failures such as no current workspace are
     * only logged so the message loop keeps running.
     */
    private void sendKeyEvent(final int key, final int eventType, final int modifers) {
        log.debug("eventType=" + eventType + " mod=" + modifers + " key=" + key);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyEvent event = new KeyEvent(GlobalInfo.getCurrentWorkspace().getFrame(), eventType, System.currentTimeMillis(), modifers, key);
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
                } catch (Exception e) {
                    log.warn("error on OLE to AWT KeyEvent handling: key=" + key + " mod=" + modifers, e);
                }
            }
        });

    }

    private static int translateWinToAwtKey(int key) {
        // Windows codes 124 to 134 map in order from VK_F13, e.g. 124 gives VK_F13 and 126 gives
        // VK_F15.
        if (key > 123 && key < 135) { // F13 to F23
            return key - 124 + KeyEvent.VK_F13;
        }
        else {
            switch (key) {
            case 13:
                return KeyEvent.VK_ENTER;
            case 44:
                return KeyEvent.VK_PRINTSCREEN;
            case 45:
                return KeyEvent.VK_INSERT;
            case 46:
                return KeyEvent.VK_DELETE;
            case 47:
                return KeyEvent.VK_HELP;
            case 189:
                return KeyEvent.VK_MINUS;
            case 187:
                return KeyEvent.VK_ADD;
            // Other codes are passed unchanged, relying on Windows and AWT sharing those values
            // for letters, digits and similar keys.
            default:
                return key;
            }
        }
    }

    @Override
    public void run() {
        // Runs for the life of the process, every 100 ms.
        while (true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            // ensure we don't have a modifier which is stuck
            synchronized (this) {
                // If no key message came for over 1500 ms, all held modifiers, mouse buttons
                // included, are dropped so a lost key up cannot leave one stuck. A held key sends
                // its first repeat only after the keyboard delay of Windows (up to 1 s), so a
                // shorter time would drop a modifier that is still held.
                if (modifers != 0 && lastKey < System.currentTimeMillis() - 1500) {
                    modifers = 0;
                }
            }
        }
    }
}
