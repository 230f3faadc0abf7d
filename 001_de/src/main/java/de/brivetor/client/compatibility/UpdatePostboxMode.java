/*
 * Decodes an Int32 mode word: the low four bits choose one of five actions, and bit 0x10 flags
 * message processing on its own. For example, 0x13 has low nibble 3, so isSelectLineClickIcon and
 * isProcessMessages are both true. Low nibbles 5 to 15 match no action.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class UpdatePostboxMode {
    private static final int PROCESS_MESSAGES_BITMASK = 0x10;
    private static final int LOW_NIBBLE = 0x0f;
    private static final int UPDATE = 0;
    private static final int SELECT_CURRENT_CLICK_ICON = 1;
    private static final int SELECT_CURRENT_CLICK_TEXTLINE = 2;
    private static final int SELECT_LINE_CLICK_ICON = 3;
    private static final int SELECT_LINE_CLICK_TEXT = 4;
    private final int mode;

    UpdatePostboxMode(Int32 iMode) {
        this.mode = (int) iMode.getValue();
    }

    boolean isUpdate() {
        return lowNibbleEquals(UPDATE);
    }

    boolean isSelectCurrentClickIcon() {
        return lowNibbleEquals(SELECT_CURRENT_CLICK_ICON);
    }

    boolean isSelectCurrentClickTextline() {
        return lowNibbleEquals(SELECT_CURRENT_CLICK_TEXTLINE);
    }

    boolean isSelectLineClickIcon() {
        return lowNibbleEquals(SELECT_LINE_CLICK_ICON);
    }

    boolean isSelectLineClickText() {
        return lowNibbleEquals(SELECT_LINE_CLICK_TEXT);
    }

    private boolean lowNibbleEquals(final int value) {
        // Masking with 0x0f ignores the 0x10 flag and any higher bits, so 0x10 alone still counts
        // as UPDATE.
        return (mode & LOW_NIBBLE) == value;
    }

    boolean isProcessMessages() {
        return (mode & PROCESS_MESSAGES_BITMASK) != 0;
    }
}
