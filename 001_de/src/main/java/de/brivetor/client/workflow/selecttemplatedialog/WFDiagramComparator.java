/*
 * Orders workflow diagrams by name with the default locale's Collator, so names sort by language
 * rules rather than by raw character codes.
 */
package de.brivetor.client.workflow.selecttemplatedialog;

import de.brivetor.ix.client.WFDiagram;

import java.text.Collator;
import java.util.Comparator;

/**
 * Macht eine sprachabhaengige Sortierung der WFDiagram Objects
 */
public class WFDiagramComparator implements Comparator<WFDiagram> {

    @Override
    public int compare(WFDiagram firstDiagram, WFDiagram secondDiagram) {
        return Collator.getInstance().compare(firstDiagram.getName(), secondDiagram.getName());
    }
}
