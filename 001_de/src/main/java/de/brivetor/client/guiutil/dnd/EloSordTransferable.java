package de.brivetor.client.guiutil.dnd;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transferable Objekt. Enthaelt Referenzen auf die angeklickten Elemente.
 * 
 */

public class EloSordTransferable extends EloTransferable
{
  private static Log log = LogFactory.getLog(EloSordTransferable.class);

  private boolean removeOnDrop = false;

  private Workspace workspace;

  private Vector<EloBaseInfo> data = new Vector<EloBaseInfo>();

  private ArrayList<File> desktopFiles = null;

  private HashSet<Integer> skippedCrypedDocs = new HashSet<Integer>();
  
  /**
   * Option value of EloJ.I.SendEcdElementsConfig that puts all dropped elements into one ECD file.
   */
  public static final int ONE_ECD = 2;
  
  // merkt sich, ob die Strg-Taste beim Anklicken des Objektes gedrueckt ist
  private boolean controlPresed = false;

  /**
   * Constructor. Session und Workspace muss gesetzt sein !
   */
  public EloSordTransferable(Workspace workspace)
  {
    this.workspace = workspace;
    setTransferDataFlavors(new DataFlavor[] { EloDnDConstants.SORD_TRANSFER });
  }

  /**
   * Sondervariante fuer mehrere Elemente
   * 
   * @param source
   *          die Quelle dieses Transferables
   * @param ids
   *          Elemente, die uebertragen werden sollen
   */
  public EloSordTransferable(Workspace workspace, EloDnDConstants.SourceTargetType source, SelectedId[] ids)
  {
    this(workspace);
    setSource(source);

    int objIds[] = new int[ids.length];
    HashMap<Integer, Integer> parentIds = new HashMap<Integer, Integer>();
    for (int i = 0; i < ids.length; i++)
    {
      objIds[i] = ids[i].getId();
      parentIds.put(ids[i].getId(), ids[i].getParentId());
    }

    try
    {
      Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords(objIds);
      for (Sord sord : sords)
      {
        if (sord != null)
        {
          // The parent id comes from the map by object id, so sords missing from the cache are
          // skipped and duplicate ids keep the last parent.
          EloBaseInfo baseInfo = new EloBaseInfo(workspace, sord.getId(), parentIds.get(sord.getId()), sord.getType(), sord.getName(), sord, null);
          addBaseInfo(baseInfo);
        }
      }
    }
    catch (Exception ex)
    {
      // On a read failure the transferable stays usable with only the sords added so far.
      log.warn("Could not read sords : ", ex);
    }
  }

  /**
   * Variante fuer mehrere Elemente mit control-Flag
   */
  public EloSordTransferable(Workspace workspace, EloDnDConstants.SourceTargetType source, SelectedId[] ids, boolean controlPressed)
  {
    this(workspace, source, ids);
    this.controlPresed = controlPressed;
  }

  /**
   * Creates the initial transferable with one base element. This can be added later.
   */
  public EloSordTransferable(Workspace workspace, EloBaseInfo baseInfo)
  {
    this(workspace);
    if (baseInfo != null)
    {
      addBaseInfo(baseInfo);
    }
  }

  /**
   * Creates a transferable from a base element.
   */
  public EloSordTransferable(Workspace workspace, EloBaseInfo baseInfo, DataFlavor[] dataFlavors, boolean controlPressed)
  {
    // Does not chain to this(workspace), so the given flavors are kept as they are and the flavor
    // update in addBaseInfo is not applied.
    this.workspace = workspace;
    this.controlPresed = controlPressed;
    if (baseInfo != null)
    {
      this.data.addElement(baseInfo);
    }
    setTransferDataFlavors(dataFlavors);
  }

  /**
   * Creates the initial transferable with no base element. This can be added later.
   */
  public EloSordTransferable(Workspace workspace, EloDnDConstants.SourceTargetType source)
  {
    this(workspace);
    setSource(source);
  }

  /**
   * Returns ConnectionInfo. Just a helper.
   */
  public ConnectionInfo getConnect()
  {
    return workspace.getConnectionInfo();
  }

  /**
   * Returns Source Workspace
   */
  public Workspace getSourceWorkspace()
  {
    return workspace;
  }

  /**
   * Setter
   */
  public void setRemoveOnDrop(boolean removeOnDrop)
  {
    this.removeOnDrop = removeOnDrop;
  }

  /**
   * Getter
   */
  public boolean isRemoveOnDrop()
  {
    return removeOnDrop;
  }

  /**
   * Adds an additional baseinfo element.
   */
  public void addBaseInfo(EloBaseInfo baseInfo)
  {
    log.debug("called");

    data.addElement(baseInfo);

    boolean ecdDragAndDrop = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.EcdDragAndDrop");
    // Any document, or any element when ECD drag and drop is on, makes the transfer offer files to
    // the desktop; the flavors are then set again for every element added.
    if (SordUtil.isDocument(baseInfo.getSord()) || ecdDragAndDrop)
    {
      log.debug("FILE_LIST and LINUX_DESKTOP enabled");

      if (EloLookAndFeel.isLinux())
      {
        setTransferDataFlavors(new DataFlavor[] { EloDnDConstants.SORD_TRANSFER, EloDnDConstants.FILE_LIST, EloDnDConstants.LINUX_DESKTOP });
      }
      else
      {
        setTransferDataFlavors(new DataFlavor[] { EloDnDConstants.SORD_TRANSFER, EloDnDConstants.FILE_LIST });
      }
    }
  }

  /**
   * getTransferData fuer die unterstuetzten Flavors
   */
  @Override
  public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException, IOException
  {
    log.debug("getTransferData: " + dataFlavor.toString());

    if (dataFlavor.equals(EloDnDConstants.SORD_TRANSFER))
    {
      log.debug("Flavortype: SORD_TRANSFER");
      // The receiver gets this object and reads the elements through getData().
      return this;
    }
    else if (dataFlavor.equals(EloDnDConstants.FILE_LIST))
    {
      log.debug("Flavortype: FILE_LIST");
      // May be null when no file could be made or decryption was cancelled.
      return getDesktopFileList();
    }
    else if (EloLookAndFeel.isLinux() && dataFlavor.equals(EloDnDConstants.LINUX_DESKTOP))
    {
      log.debug("Flavortype: LINUX_DESKTOP");
      ArrayList<File> files = getDesktopFileList();
      return DnDHelper.convertFileListToURIList(files);
    }
    else if (dataFlavor.equals(EloDnDConstants.STRING))
    {
      log.debug("Flavortype: STRING");
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < data.size(); i++)
      {
        if (i > 0)
          buf.append("\n");        
        buf.append(data.elementAt(i).toString());
      }
      
      return buf.toString();
    }

    return super.getTransferData(dataFlavor);
  }

  /**
   * Returns the file for ecd of folder.
   */
  private File getEcdFileForFolder(EditInfo editInfo)
  {
    log.debug("called");
    File ecdFile = null;
    try
    {
      ecdFile = EcdUtil.getEcdFile(workspace, editInfo);                        
    }
    catch (Exception exc)
    {
      // A failure returns null, and that null is then added to the file list.
      log.warn("Exception while");
    }     
    return ecdFile;
  }

  public Vector<EloBaseInfo> getData()
  {
    return data;
  }

  /**
   * removes the desktop-temp files delayed.
   */
  public void removeDesktopTempFiles()
  {
    log.debug("remove desktopTempFiles");

    Thread deleteThread = new Thread()
    {
      @Override
      public void run()
      {
        if (EloLookAndFeel.isMacOSX() || EloLookAndFeel.isLinux())
        {
          try
          {
            // On macOS and Linux the desktop may read the files after the drop ends, so deletion
            // waits ten minutes.
            sleep(10 * 60 * 1000);
          }
          catch (InterruptedException ex)
          {
            log.debug("interrupted");
          }
        }
        deleteDesktopTempFiles();
      }
    };
    deleteThread.setName("Delete Temp Files");
    deleteThread.start();
  }

  /**
   * removes the desktop-temp files.
   */
  private void deleteDesktopTempFiles()
  {
  	log.debug("called");
  	
    if (desktopFiles != null && desktopFiles.size() > 0)
    {
      for (int i=0;i<desktopFiles.size();i++)
      {
        File file = desktopFiles.get(i);
        if (file.exists())
        {
          log.debug("deleteOnExit desktop file : " + file);
          // Files are only marked for deletion when the JVM exits, not deleted now.
          file.deleteOnExit();
        }
      }
      desktopFiles.clear();
    }
  }

  /**
   * Returns the File-List for DataFlavor.fileListFlavor. The first time the list is created and stored in desktopFiles. The next time the list will be
   * returned directly
   */
  private ArrayList<File> getDesktopFileList()
  {
    log.debug("called");

    // The list is built once, because the drop target may ask for the flavor several times and
    // each build would copy the files again.
    if (desktopFiles != null)
    {
      log.debug("  already created : " + desktopFiles.size());
      return desktopFiles;
    }

    boolean ecdDragAndDrop = getConnect().getOptions().getBoolean("EloJ.B.EcdDragAndDrop");

    // True only when the option value equals ONE_ECD (2).
    boolean sendEcdElementsInOneFile = getConnect().getOptions().getInteger("EloJ.I.SendEcdElementsConfig") == 2;

    ArrayList<File> list = new ArrayList<File>();    
    
    // beim Drag and Drop werden folgende Faelle benoetigt:
    // 1. Es wird nur eine Datei (document) gedroppt -> Dokument oder ecd Datei wird abgelegt
    // 2. Es werden mehrere Dateien und Ordner gedroppt:
    // 2.1 Ordner und Dateien sind passwortgeschuetzt und ECD-Dragdrop ist nicht aktiviert->
    // 2.1.1 Ordner -> ecd Datei fuer Ordner
    // 2.1.2 Datei -> neue ecd Datei fuer die Elemente
    // 2.2 ECD-Dragdrop ist aktiviert->
    // 2.2.1 Ordner -> ecd Datei fuer Ordner
    // 2.2.2 Datei -> wird entsprechend den Optionen gedroppt( entweder ecd Datei fuer ein Element oder fuer alle Elemente)
    //    
    if(!(ecdDragAndDrop || controlPresed) ||!sendEcdElementsInOneFile || data.size()<=1)
    {
      // es werden alle Dokumente (files) benutzt         
      for (int i = 0; i < data.size(); i++)
      {
        File documentSourceFile = null;
        File ecdFile = null;
        File destinationFile = null;
        
        EloBaseInfo ebi = data.elementAt(i);
        int id = ebi.getId();
        EditInfo editInfo = getConnect().getListCache().getEditInfo(id, false);                      
        boolean isDocument = SordUtil.isDocument(editInfo.getSord());
        
        // Without ECD mode folders are skipped, and documents still encrypted are counted so the
        // user can be told after the drop.
        if (!ecdDragAndDrop && !controlPresed&& !isDocument)
          log.debug("skipping structure, objId=" + editInfo.getSord().getId());
        else if (!ecdDragAndDrop && !controlPresed && SordUtil.isDecryptionPasswordNeeded(workspace, editInfo.getSord()))
        {
          int objId = editInfo.getSord().getId();
          log.debug("skipping still encrypted, objId=" + objId);
          skippedCrypedDocs.add(objId);
        }
        else if(isDocument)
        {
          try
          {
            // document is encrypted
            if((ecdDragAndDrop || controlPresed) && SordUtil.isDecryptionPasswordNeeded(workspace, editInfo.getSord()))  
            {
               ecdFile = EcdUtil.getEcdFile(workspace,editInfo);
               list.add(ecdFile);
               // An encrypted document is sent only as its ECD file; no plain copy is made.
               continue;
            }
            
            if (!ecdDragAndDrop && !controlPresed)
            {
              if (ebi.getCheckoutFile() != null)
                documentSourceFile = ebi.getCheckoutFile();
              else
                documentSourceFile = SordUtil.getDocumentFile(workspace, editInfo, null);
            }  
            else
            {
              ecdFile = EcdUtil.getEcdFile(workspace,editInfo);  
            }
          }
          catch (DecryptCanceledException exc)
          {
            // User hat die Entschlueselung abgebrochen
            // Operation abbrechen
            log.info(exc);          
            // Cancelling decryption stops the whole export; desktopFiles stays null, so the next
            // request tries again.
            return null;
          }
          catch(Exception e)
          {
            log.debug(e);
            return null;
          }           
          
          String displayName = SordUtil.getFileNameWithOption(workspace, editInfo);
          if (ecdDragAndDrop)
            displayName = FileUtil.changeExt(displayName, "ecd");
          
          // A copy made by an earlier drag of the same element is used again.
          destinationFile = data.elementAt(i).getDesktopTmpFile();                                                        
          if(destinationFile == null && documentSourceFile != null)
          {
            // copy file
            destinationFile = FileUtil.getUniqueFile(new File(getConnect().getDirectories().getTempDir(), "dnd" + System.currentTimeMillis()),
                    displayName);
            FileUtil.copyFile(documentSourceFile.toString(), destinationFile.toString());
            log.debug("created desktop file : " + destinationFile);
            data.elementAt(i).setDesktopTmpFile(destinationFile);
          }
          
          if(destinationFile != null)
            list.add(destinationFile);          
          if(ecdFile != null)
            list.add(ecdFile);          
        }
        else 
        {
          // send ecd folder
          list.add(getEcdFileForFolder(editInfo));                         
        }
      }            
      desktopFiles = list;
      // An empty list is cached, but null is returned to the caller.
      if (list.size() > 0)        
        return list;
      else
        return null;
    }
    else
    {
      // eine Ecd Datei fuer allem gedroppten Objekten erstellen
      createOneEcdFileForElements(list);
      return list;      
    }
  }

  /**
   * Liefert die zu allen gedroppten Objekten wie ein Objekt behandelte ECD-Datei
   * @param list - Filelist wo die ECD-Datei abgespeichert wird
   */
  private void createOneEcdFileForElements(ArrayList<File> list)
  {
    log.debug("called");                                                
    try
    {
      int[] objIds = new int[data.size()];
      for (int i = 0; i < data.size(); i++)
      {
        EloBaseInfo eloBaseInfo = data.elementAt(i);              
        objIds[i] = eloBaseInfo.getId();
      }
      File ecdFile = EcdUtil.getEcdFileForElements(workspace,objIds);
      list.add(ecdFile);                               
    }   
    catch (Exception exc)
    {
      log.warn("Exception while creating the ecd file with the selected object ids: ", exc);
    }     

    // Cached even when ECD creation failed, so the next request returns the same empty list
    // without trying again.
    desktopFiles = list;
  }

  /**
   * Wird aufgerufen, wenn der DnD Vorgang abgeschlossen ist. Als Parameter wird die durchgefuehrte Aktion uebergeben.
   */
  @Override
  public void dndDone(int action)
  {
    log.debug("action=" + action);
    
    super.dndDone(action);
    
    // Cleanup runs whether or not the drop succeeded.
    removeDesktopTempFiles();
    
    if(action != DnDConstants.ACTION_NONE)
    {
      int cnt = skippedCrypedDocs.size();
      
      // Plural or singular feedback message depending on the count; nothing is shown when no drop
      // happened.
      if(cnt > 1)
        workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "FeedbackCryptedDocsSkipped", cnt);
      else if(cnt > 0)
        workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "FeedbackCryptedDocSkipped");
    }
    // Cleared so that a later drag using this transferable counts again from zero.
    skippedCrypedDocs.clear();
  }
}
