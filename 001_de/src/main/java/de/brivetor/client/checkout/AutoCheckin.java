/*
 * Keeps a singleton list of documents to check in automatically once unlocked, scanned every 2000
 * ms by a repeating Swing timer started in the constructor. Each tick drops entries whose file is
 * gone or whose workspace is invalid, counts down pending delays, and checks unlocked files in
 * through FctCheckin before removing them.
 */
package de.brivetor.client.checkout;

import de.brivetor.client.function.FctCheckin;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AutoCheckin {

    private final static Log log = LogFactory.getLog(AutoCheckin.class);
	/**
	 * Created eagerly, so the timer starts as soon as the class is initialised.
	 */
	private static AutoCheckin instance = new AutoCheckin();

	private List<WatchInfo> watchFiles = new ArrayList<WatchInfo>();
	
	private Timer timer = new Timer(2000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				
				// Removals are collected and applied after the loop, because removing from
				// watchFiles while iterating it would throw ConcurrentModificationException.
				List<WatchInfo> deleteWatches = new ArrayList<WatchInfo>(); 
				
				for (WatchInfo watch : watchFiles) {
					
					if (!(watch.file.exists()) || !(GlobalInfo.isValidWorkspace(watch.workspace))) {
						deleteWatches.add(watch);
						continue;
					} 
					
					// With the delay of 2 set by add, the first two ticks only count down, so the
					// earliest check-in attempt comes on the third tick, about 6 s after adding.
					if (watch.delay > 0) {
						watch.delay = watch.delay - 1;
						continue;
					}
					
					if (!(FileUtil.isFileLocked(watch.file))) {
						FctCheckin fct = new FctCheckin(watch.workspace);
						// A failed check-in leaves the entry in the list, so the next tick retries
						// it.
						try {
                        	log.info("Autocheckin of file: " + watch.file.getName());
						    fct.checkinFile(watch.objId);
						    deleteWatches.add(watch);
						} catch (Exception ex) {
                        	log.warn("Autocheckin failed: " + ex);
						}
					}
				}
				if (!deleteWatches.isEmpty()) 
					watchFiles.removeAll(deleteWatches);
			} catch (Exception ex) {
				log.warn("Autocheckin error: " + ex);
			}
		}	
	});
	
	private AutoCheckin() {
		timer.setRepeats(true);
		timer.start();
	}
	
	public static AutoCheckin getInstance() {
		return instance;
	}
	
	public void add(Workspace workspace, int objId, File watchDocument) {
		watchFiles.add(new WatchInfo(workspace, objId, watchDocument, 2));
	}
	
	class WatchInfo {
		public int objId;
		public File file;
		public int delay;
		public Workspace workspace;
		
		public WatchInfo(Workspace workspace, int objId, File file, int delay) {
			this.file		= file;
			this.objId 		= objId;
			this.delay		= delay;
			this.workspace	= workspace;
		}
	}
}
