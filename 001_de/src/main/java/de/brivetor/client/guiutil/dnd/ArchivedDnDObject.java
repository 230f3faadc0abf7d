package de.brivetor.client.guiutil.dnd;

import java.io.File;

/**
 * Klasse, die die Informationen der gedroppten Datei speichert.
 */
public class ArchivedDnDObject 
{
  private File file;
  
  private int objId;
  
  /**
   * Pairs a dropped file with the id of the object created for it.
   */
  public ArchivedDnDObject(File file, int objId)
  {
    this.file = file;
    this.objId = objId;
  }
  
  public File getFile()
  {
    return this.file;
  }
  
  public int getObjId()
  {
    return this.objId;
  }
}
