package com.sysalor.utils;

public interface Interator {
  /**
   * Returns true if there are more entries to retrieve.
   * 
   * @return true if there are more entries to retrieve.
   */
  public boolean hasNext();

  /**
   * Returns the next value in the list.
   * 
   * @return the next value in the list.
   */
  public int next();

  /**
   * Removes the most recently retrieved entry.
   */
  public void remove();
}
