package de.brivetor.client.function.undo;

/**
 * Interface for all undoActions.<br>
 * Each undo instance saves enough information to undo its associated action.
 * Implementing classes should also provide a string representation and a title (without any parameters).
 */
public interface UndoAction {
  /**
   * Executes the undo action.
   * Shows proper dialog if the undo action not possible.
   * @return "true" if the action was successful, otherwise false
   * @throws Exception if an error occurred
   */
  public boolean execute() throws Exception;

  /**
   * Returns the title of the undo action, without any parameters.
   * @return the title of the undo action, or an empty string, if the title could not be generated
   */
  public String getTitle();

  /**
   * Returns a list of the elements descriptions which were changed by this undo action.
   * @return the list of element descriptions
   */
  public String[] getText();
}
