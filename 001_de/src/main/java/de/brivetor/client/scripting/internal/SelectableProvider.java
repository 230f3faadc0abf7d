package de.brivetor.client.scripting.internal;

import de.brivetor.client.navigation.Selectable;

/**
 * Schnittstelle für Objekte, die ein Selectable liefern.
 */
public interface SelectableProvider {
  /**
   * Returns the Selectable that this object exposes to scripting.
   */
  Selectable getSelectable();
}
