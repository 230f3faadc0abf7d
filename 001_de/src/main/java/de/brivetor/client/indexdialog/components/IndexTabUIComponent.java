package de.brivetor.client.indexdialog.components;

/**
 * Tab-level switch kept separate from each component's own enabled or editable state.
 */
public interface IndexTabUIComponent {
  /**
   * Die Tab wird disabled, alle UI-Komponenten auf der Tab sollen (aber nicht zwingend) disabled sein.
   * 
   * @param enabled
   */
  void setTabEnabled(boolean enabled);
}
