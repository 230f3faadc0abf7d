/*
 * Reads and writes the yes/no condition of the first node of the current workflow diagram, with no
 * checks for a missing diagram or an empty node list.
 */
package de.brivetor.client.compatibility;

/**
 * Represents oleUserInterface.WFStatus.
 */
class WFStatus implements Property<String> {
    private final Globals globals;

    WFStatus(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleWFDiagram.getNodes()[0].getYesNoCondition();
    }

    @Override
    public void set(String value) {
        globals.oleWFDiagram.getNodes()[0].setYesNoCondition(value);
    }
}
