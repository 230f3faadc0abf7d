/*
 * Read-only property giving the comment of the first node of the current workflow diagram.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;

/**
 * Represents oleUserInterface.WFComment.
 */
class WFComment implements Property<String> {
    private static final String ERROR = "";
    private final Globals globals;

    WFComment(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        // Returns the comment of the first WFNode.
        WFDiagram oleWFDiagram = globals.oleWFDiagram;
        // A missing diagram, a null or empty node array or a null first node all give the empty
        // string instead of an exception.
        if (oleWFDiagram == null) {
            return ERROR;
        }
        WFNode[] nodes = oleWFDiagram.getNodes();
        if (nodes == null || nodes.length == 0) {
            return ERROR;
        }
        WFNode wfNode = nodes[0];
        if (wfNode == null) {
            return ERROR;
        }
        return wfNode.getComment();
    }

    @Override
    public void set(String value) {
        // Scripts cannot set this value; any write throws.
        throw new UnsupportedOperationException();
    }
}
