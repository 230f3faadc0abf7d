package de.brivetor.client.scripting.items;

import de.brivetor.ix.client.Note;

/**
 * Fuegt dem Element verschiedene Arten von Notes hinzu bzw. entfernt sie wieder
 *
 */
public interface NotesInterface {

  /**
   * Each add method returns whether the note was added.
   */
  public boolean addNormalNote(String noteBody);

  public boolean addPersonalNote(String noteBody);

  public boolean addStampNote(String noteBody);

  public boolean removeNote(Note note);
}
