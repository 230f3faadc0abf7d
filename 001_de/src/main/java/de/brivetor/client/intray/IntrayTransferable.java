package de.brivetor.client.intray;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.FilenameHelper;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Drag payload for selected intray rows: temporary file copies for outside targets and the intray
 * data for intray targets.
 */
public class IntrayTransferable extends EloTransferable{

    private static Log log = LogFactory.getLog(IntrayTransferable.class);

    IntrayList list;

    private Vector<IntrayData> archivedIntrayDatas = new Vector<IntrayData>();

    // original intray files mapped to their temporary copies
    Map<File, File> tempFiles;

    public IntrayTransferable(IntrayList list) {
      DataFlavor[] flavors = {EloDnDConstants.FILE_LIST,
    		  EloDnDConstants.INTRAY_DATA_LIST
      };
      setTransferDataFlavors(flavors);
      this.list = list;
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws
        UnsupportedFlavorException, IOException {

      // ELO_DND is answered even though it is not among the declared flavors.
      if (flavor.equals(EloDnDConstants.ELO_DND)) {
        return this;
      } else if (flavor.equals(EloDnDConstants.FILE_LIST)) {  
    	  // Copies are made once per drag, so repeated requests return the same temp files.
    	  if (tempFiles == null) {
    		  tempFiles = createTempFiles();
    	  } 
    	  return new ArrayList<File>(tempFiles.values());
      } else if (flavor.equals(EloDnDConstants.INTRAY_DATA_LIST)) {
    	  return list.getSelectedData();
      } else {
          log.debug("unsupported");
          throw new UnsupportedFlavorException(flavor);
      }
    }
    
    /**
     * 
     * after dnd operation, we can check if target is local and has moved the file 
     * 
     *
     */
    public List<File> getMovedFiles() {
    	return tempFiles.entrySet().stream().filter(
    			e -> !e.getValue().exists()).map(e -> e.getKey()).toList();
    }
    

    /**
     * 
     * If we want to move the file with DND, we cant simply put the files from the drop list on files
     * so we copy the files into a temp directory and reply with the new File paths on the target.
     * We register ourself with deleteOnExit. 
     * 
     * @return the selected intray files mapped to their temporary copies
     * @throws IOException if the temp directory or a copy cannot be created
     */
    private Map<File, File> createTempFiles() throws IOException {
    	log.debug("called");
    	
    	// The short name applies only to indexed entries: their name plus the original extension,
    	// with illegal characters replaced.
    	boolean useShortName = list.getWorkspace().getConnectionInfo().getOptions().
    	    getBoolean("EloJ.B.UseAwaysShortName");    	
    	
    	File dndDir = Files.createTempDirectory("intrayDnD").toFile();
    	dndDir.deleteOnExit(); // lets hope it gets deleted and these do not pile up
		Vector<IntrayData> selIntrayDatas = list.getSelectedData();
		Map<File, File> selectedFiles = new LinkedHashMap<File, File>();
		for (IntrayData selIntrayData : selIntrayDatas) {
			File currIntrayFile  = selIntrayData.getFile();
			String newFileName  = null;
			if (selIntrayData.hasIndexing() && useShortName) {
				// copy as short name
				String intrayDataName = selIntrayData.getName();
				newFileName = intrayDataName + "." + FileUtil.getExt(currIntrayFile);
				FilenameHelper fnh = new FilenameHelper();
				newFileName = fnh.replaceIllegalChars(newFileName);
			} else {
				// until now it is easy to get a new File object with the original name:
				newFileName = currIntrayFile.getName();
			}
			File newTempFile = new File(dndDir, newFileName);
			// If two selected entries map to the same name, the later copy goes into its own
			// subdirectory so that each entry keeps a distinct copy.
			if (selectedFiles.containsValue(newTempFile)) {
				File subDir = Files.createTempDirectory(dndDir.toPath(), "dup").toFile();
				subDir.deleteOnExit();
				newTempFile = new File(subDir, newFileName);
			}
			FileUtils.copyFile(currIntrayFile, newTempFile, StandardCopyOption.REPLACE_EXISTING);
			// Made writable so a target can move or delete the copy.
			newTempFile.setWritable(true);
			
			newTempFile.deleteOnExit();
			selectedFiles.put(currIntrayFile, newTempFile);
		}

		return selectedFiles;
	}
    
    public Vector<IntrayData> getArchivedIntrayDatas() {
		return archivedIntrayDatas;
	}

	public void addArchivedIntrayData(IntrayData archivedIntrayData) {
		this.archivedIntrayDatas.add(archivedIntrayData);
	}
}
