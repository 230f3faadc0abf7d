/*
 * Holds the outcome of a drop: whether a drop took place and the dropped files with their object
 * ids.
 */
package de.brivetor.client.guiutil.dnd;

import java.util.ArrayList;
import java.util.List;

public class ArchiveDnDResult 
{
  
  private boolean dndResult;
  
  private List<ArchivedDnDObject> archivedDnObjects = new ArrayList<ArchivedDnDObject>();
  
  
  public ArchiveDnDResult(boolean dndResult, List<ArchivedDnDObject> archivedDnDObjects)
  {
    this.dndResult = dndResult;
    // Replaces the empty default list, so a null argument comes back as null from
    // getArchivedDnDObjects.
    this.archivedDnObjects = archivedDnDObjects;
  }
  
  /**
   * @return true wenn ein Drop erfolgt ist, sonst false
   */
  public boolean getDnDResult()
  {
    return dndResult;
  }
  
  public List<ArchivedDnDObject> getArchivedDnDObjects()
  {
    return archivedDnObjects;
  }

}
