/*
 * Pairs a root panel index with a preview slot. Equality compares both fields, but the hash uses
 * only rootPanel, so positions in the same panel share a hash value.
 */
package de.brivetor.client.eloview.panelmanager;

public class ContentPosition {
  public int rootPanel;
  public PreviewProfile.PreviewSlot slot;

  public ContentPosition(int rootPanel, PreviewProfile.PreviewSlot slot) {
    this.rootPanel = rootPanel;
    this.slot = slot;
  }

  @Override
  public String toString() {
    return rootPanel + "," + slot;
  }

  @Override
  public int hashCode() {
    return rootPanel;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ContentPosition) {
      return rootPanel == ((ContentPosition) obj).rootPanel
        && slot == ((ContentPosition) obj).slot;
    }
    return false;
  }
}
