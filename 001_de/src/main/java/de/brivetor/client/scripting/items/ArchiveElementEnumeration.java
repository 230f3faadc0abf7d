package de.brivetor.client.scripting.items;

import byps.RemoteException;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.ix.client.Sord;

import java.util.Enumeration;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Enumeration of archive elements (documents, folders, other archive objects)
 * </p>
 */
public class ArchiveElementEnumeration
  implements Enumeration<ArchiveElement>
{
	private static final Log log = LogFactory.getLog(ArchiveElementEnumeration.class);
	
  private Workspace workspace;
  private int[] ids;
  int pos;
  private Sord[] sords;

  /**
   * Constructs an archive element enumeration.
   * 
   * @param workspace
   *          The workspace for the enumeration.
   * @param ids
   *          objIds of archive elements.
   */
  public ArchiveElementEnumeration(Workspace workspace, int[] ids) {
    // Starts before the first element; nextElement advances before reading.
    pos = -1;
    this.workspace = workspace;
    
    try {
      HashMap<Integer, Sord> sordMap = workspace.getConnectionInfo().getListCache().
          getSordMap(ids, false, true);
      Sord[] sords = new Sord[ids.length];
      for (int i=0;i<ids.length;i++) {
        sords[i] = sordMap.get(ids[i]);
      }
      this.sords = sords;
      
    } catch (RemoteException e) {
      log.warn("failed to load archive elements", e);
      // This assigns the local array, not the field; the field stays null because it was never
      // set, and the fallback below then looks ids up one by one.
      sords = null;
    }
    
    this.ids = ids;
  }

  /**
   * True if there is another element.
   * 
   * @return True if there is another element.
   */
  @Override
  public boolean hasMoreElements() {
    // Driven by ids alone, so an id missing from the sord map is still returned.
    return pos + 1 < ids.length;
  }

  /**
   * Returns the next archive element which may actually be a document or a
   * folder.
   * 
   * @return The next archive element.
   */
  @Override
  public ArchiveElement nextElement() {
    if (hasMoreElements()) {
      ++pos;
      // Falls back to id lookup when the batch load failed or did not return this id.
      if (sords == null || sords[pos] == null)
        return ScriptUtils.getElement(workspace, ids[pos]);
      return ScriptUtils.getElement(workspace, sords[pos]);
    } else
      return null;
  }
}
