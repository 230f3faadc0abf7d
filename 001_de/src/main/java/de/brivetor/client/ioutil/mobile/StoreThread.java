/*
 * Runs as a consumer thread. It takes queued upload requests one at a time and files each one
 * either into the local intray or under the folder selected in the workspace. It then deletes the
 * temporary source file. GUI follow-ups, such as selecting the new intray item or jumping to the
 * archived entry, are posted to the Swing event thread only when the queue is empty after an item,
 * so a burst of uploads causes one refresh. A failed archive upload falls back to the intray.
 */
package de.brivetor.client.ioutil.mobile;

import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.office.connect.data.UploadOptions;

import java.io.File;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles incoming storage requests from the ELO Mobile app.
 */
public class StoreThread extends Thread {

    private final Log log = LogFactory.getLog(StoreThread.class);
    /**
     * Shared with the producer that queues requests. It is also read here to decide whether more
     * items are pending.
     */
    private final BlockingQueue<StoreRequest> dataSource;

    public StoreThread(BlockingQueue<StoreRequest> dataSource) {
        this.dataSource = dataSource;
        setName("Async store");
    }

    /**
     * Interrupting the thread while take waits raises InterruptedException and ends the loop. An
     * interrupt during processing ends the loop at the next check.
     */
    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                StoreRequest request = dataSource.take();
                fileToElo(request);
            }
        } catch (InterruptedException ex) {
            log.info("StoreThread stopped.");
        }
    }

    /**
     * deviceName is null when the GUID is not in DeviceCache, and it is then used as is.
     */
    private void fileToElo(StoreRequest request) {
        Workspace workspace = GlobalInfo.getCurrentWorkspace();
        File file = request.getSource();
		UploadOptions options = request.getOptions();
		String deviceName = DeviceCache.getDeviceName(options.getDeviceGuid());
		log.debug("fileToElo: " + file.getName() + " from device: " + deviceName);
		switch (options.getTarget()) {
			case INBOX: fileToInbox(workspace, file, deviceName); break;
			case CURRENT_FOLDER: fileToArchive(workspace, file, deviceName); break;
			// This exception is not caught in run, so it ends the thread, and the temp file for
			// that request is left behind.
			default: throw new IllegalArgumentException("Unknown archiving mode.");
		}
		// Runs after the file has been copied into the intray directory or uploaded, so the source
		// is no longer needed.
		FileUtil.delete(file, "deleting temp file");
	}

	private void fileToInbox(Workspace workspace, File source, String deviceName) {
		try {
			// getUniqueName keeps an existing intray file from being replaced, despite
			// REPLACE_EXISTING.
			File destinationFile = new File(FileUtil.getUniqueName(workspace.getConnectionInfo().getDirectories().getInTrayDir(), source.getName()));
			log.debug("Copy [" + source + "] to [" + destinationFile +  "]");
			FileUtils.copyFile(source, destinationFile, StandardCopyOption.REPLACE_EXISTING);
			destinationFile.setWritable(true);

			IntrayList list = workspace.getInTrayList();
			// Registering with the intray manager makes the copy appear in the intray list.
			IntrayData item = workspace.getConnectionInfo().getIntrayManager().addFile(destinationFile, list);

			// Selection and refresh run only for the last item of a burst and go through
			// invokeLater to stay on the event thread.
			if (dataSource.isEmpty()) {
				SwingUtilities.invokeLater(() -> {
					try {
						list.selectFile(item.getFile());
						workspace.refreshIntray();
					} catch (Exception exi) {
						log.info("Cannot select new item.", exi);
					}
				});
			}
		} catch (Exception ex) {
			log.warn("Cannot insert mobile file into intray.", ex);
			MessageDialog.showWarning(workspace, "MobileConnectErrorIntrayHdr", "MobileConnectErrorIntrayText");
		}
	}

	private void fileToArchive(Workspace workspace, File source, String deviceName) {
		try {
			EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
			// The target is the first selected entry. If it is a document, its parent folder is
			// used, so the upload lands next to it.
			int parentId = workspace.getFirstSelectedSord().getId();
			EditInfo parentItem = workspace.getConnectionInfo().getIx().checkoutSord(Integer.toString(parentId), editInfoC.getMbSordLean(), LockC.NO);
			if (SordUtil.isDocument(parentItem.getSord())) {
				parentId = parentItem.getSord().getParentId();
			}

			String name = nameWithoutExt(source);
			EditInfo editInfo = IntrayData.createEditInfo(source, parentId, workspace);
			editInfo.getSord().setName(name);
			setFileName(editInfo.getSord(), source);

			// Stored as version "1.0", with the device name in the version comment.
			SordUtil.uploadFromFile(workspace, editInfo, source, "1.0", "ELO Mobile Connect: " + deviceName,
					false, VersionDescription.DocDateUpdateAction.TO_TODAY, null);
			if (dataSource.isEmpty()) {
				SwingUtilities.invokeLater(() -> {
					workspace.getConnectionInfo().getListCache().clearSordListCache();
					FctGoto fct = new FctGoto(workspace);
					fct.gotoId(editInfo.getSord().getId(), false);
				});
			}
		} catch (Exception ex) {
			log.warn("Cannot insert mobile file into archive.", ex);
			MessageDialog.showWarning(workspace, "MobileConnectErrorArchiveHdr", "MobileConnectErrorArchiveText");
			// Passes a null device name. The source file still exists because it is deleted only
			// after this returns.
			fileToInbox(workspace, source, null);
		}
	}

	/**
	 * With no keys, a single key with id 51 holding the file name is created. Otherwise only the
	 * first key with id 51 is updated. If no key has that id, the sord is left unchanged.
	 */
	private void setFileName(Sord destination, File file) {
		ObjKey[] keys =  destination.getObjKeys();
    	if(keys.length == 0) {
    		ObjKey fileKey = new ObjKey(new String[] {file.getName()}, 51, "ELO_FNAME", 0);
    		keys = new ObjKey[] { fileKey };
    		destination.setObjKeys(keys);
    		return;
    	}
    	for(ObjKey key : keys) {
    		if(key.getId() == 51) {
    			key.setData(new String[] {file.getName()});
    			return;
    		}
    	}
    }
    
    /**
     * Strips an extension only when the dot is not at position 0 and lies in the last nine
     * characters, then cuts at the last pilcrow. For example, "scan¶2.pdf" has length 10 and its
     * dot at index 6, which is greater than 0, so it becomes "scan¶2" and then "scan". ".bashrc"
     * is left as it is.
     */
    private String nameWithoutExt(File file) {
    	String name = file.getName();
    	log.debug("Remove extension and counter from name: " + name);
    	int lastDot = name.lastIndexOf('.');
    	if(lastDot > 0 && lastDot > name.length() - 10 && lastDot < name.length()) {
    		name = name.substring(0, lastDot);
    	}
    	int lastPilcrow = name.lastIndexOf('¶');
    	if(lastPilcrow > 0) { // strip the counter suffix
    		name = name.substring(0, lastPilcrow);
    	}
    	log.debug("Name is: " + name);
    	return name;
    }
}
