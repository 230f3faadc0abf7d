/*
 * When the shift key is released, sends one follow-up OCR data message to the attached message
 * engine, then detaches the engine, so each attachment yields at most one message.
 */
package de.brivetor.client.eloview.preview.communication;

import de.brivetor.client.guiutil.ShiftStateManager;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;

class FormShiftState extends ShiftStateManager {

    MessageEngine engine = null;

    public void setAppendEngine(MessageEngine messageEngine) {
        engine = messageEngine;
    }

    @Override
    public void onShiftReleased() {
        if (engine != null) {
            EventMessage sendNext = EventMessageFactory.createSetOcrData("", true, true);
            engine.sendMessage(sendNext, null);
            engine = null;
        }
    }

}
