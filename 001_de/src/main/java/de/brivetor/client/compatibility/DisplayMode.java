package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.awt.Frame;

/**
 * Aktualisiert den Zustand eins <i>Frames</i>.
 *
 */
class DisplayMode {

    /** Konstanten für die Anzeigemodi. */
    private static final String MINIMIZE = "MINIMIZE";
    /**
     * The comparison with these names is case sensitive, and an unknown mode leaves the frame
     * untouched.
     */
    private static final String NORMAL = "NORMAL";
    private static final String MAXIMIZE = "MAXIMIZE";
    private static final String TOGGLE = "TOGGLE";
    /** Anzeigemodus, der gesetzt werden soll. */
    private final String displayMode;

    /**
     * Initialisierung.
     *
     * @param displayMode Anzeigemodus, der gesetzt werden soll.
     */
    DisplayMode(final BStr displayMode) {
        this.displayMode = displayMode.getValue();
    }

    /**
     * Initialisierung.
     */
    DisplayMode() {
        // With this constructor updateFrameState throws a NullPointerException; only
        // getWindowState may be used.
        this.displayMode = null;
    }

    /**
     * Aktualisiert den Anzeigemodus.
     *
     * @param frame <i>Frame</i>, dessen Zustand aktualisiert werden soll.
     */
    void updateFrameState(final Frame frame) {

        if (displayMode.equals(MINIMIZE)) {
            frame.setState(Frame.ICONIFIED);
        }
        else if (displayMode.equals(NORMAL)) {
            // ICONIFIED = 01b
            // MAXIMIZE_BOTH = 110b
            int actState = frame.getExtendedState();
            // Any iconified or maximized bit resets the frame fully to NORMAL.
            if ((actState & Frame.ICONIFIED) != 0 || (actState & Frame.MAXIMIZED_BOTH) != 0) {
                frame.setExtendedState(Frame.NORMAL);
            }
        }
        else if (displayMode.equals(MAXIMIZE)) {
            // The frame is restored from iconified first, so maximizing also makes a minimized
            // window visible.
            frame.setState(Frame.NORMAL);
            frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
        }
        else if (displayMode.equals(TOGGLE)) {
            // Only iconified counts as minimized here; a maximized window is iconified and loses
            // its maximized state.
            int actState = frame.getExtendedState();
            if ((actState & Frame.ICONIFIED) != 0) {
                frame.setExtendedState(Frame.NORMAL);
            }
            else {
                frame.setExtendedState(Frame.ICONIFIED);
            }
        }
    }

    /**
     * @param frame Zu bearbeitender <i>Frame</i>.
     * @return Zustand des angegebenen <i>Frames</i>.
     */
    int getWindowState(final Frame frame) {
        // Returned codes: 2 = iconified (checked first), 3 = maximized, 1 = normal.
        int state = frame.getExtendedState();
        if ((state & Frame.ICONIFIED) != 0) {
            return 2;
        }
        else if ((state & Frame.MAXIMIZED_BOTH) != 0) {
            return 3;
        }
        return 1;
    }
}
