/*
 * Embeds an ActiveX media player control in a Swing panel and drives it through its automation
 * interface to play a local file or a URL. The constructor creates an OLE container and, on the
 * OLE message loop thread, creates the control and stores its IWMPPlayer4 interface in
 * playerAutomation, which every later call uses. setFile and navigateToUrl run the same sequence:
 * activate in place, configure the UI and auto-start, append a new media item to the current
 * playlist, make it current and play it, releasing each interface they obtain. Playback waits
 * until the container is showing, and closeDocument stops playback and destroys the control
 * asynchronously.
 */
package de.brivetor.client.eloview.preview;

import com.jniwrapper.win32.automation.OleContainer;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.wmplib.IWMPControls;
import de.brivetor.client.comfyj.wmplib.IWMPMedia;
import de.brivetor.client.comfyj.wmplib.IWMPPlayer4;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;
import de.brivetor.client.comfyj.wmplib.IWMPSettings;
import de.brivetor.client.comfyj.wmplib.WindowsMediaPlayer;
import de.brivetor.client.eloview.preview.components.OleContainerLW;
import de.brivetor.client.guiutil.listener.OleToAwtEventMapper;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MediaPlayerComponent extends JPanel {
	
	private static final long serialVersionUID = 9074276255953567630L;
	private static Log log = LogFactory.getLog(MediaPlayerComponent.class);
	
	/**
	 * OLE container that hosts the control. It is added to this panel and used to create, activate
	 * and destroy the control.
	 */
	private OleContainer player;
	/**
	 * Stays null if control creation in initialize throws, because that exception is only logged.
	 */
	private IWMPPlayer4 playerAutomation;

	static {
		// Runs once when the class loads, before any container is created.
		OleToAwtEventMapper.init();
	}
	
	/**
	 * Creates the media player component
	 */
	public MediaPlayerComponent(Workspace workspace) throws Exception {
		 player = new OleContainerLW();
		 initialize();
	}
	
	/**
	 * Initialize the media player
	 */
	private void initialize() throws Exception {
		log.debug("called");
		setLayout(new BorderLayout());
		add(player, BorderLayout.CENTER);
		try {
			// Creation and the interface query run on the OLE message loop thread, and the
			// constructor blocks until they finish.
			OleMessageLoop.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					player.createObject("WMPlayer.OCX");
					playerAutomation = WindowsMediaPlayer.queryInterface(player.getOleObject());
				}

			});
		} catch (Exception exc) {
			log.warn("Exception while initializing media player: ", exc);
		}
	}
	
    
	public void setFile(final File file) {
		log.debug("file="+file);
		try {
			// While the container is not on screen, the call is posted again to the Swing event
			// queue and retried, so playback starts only once the container is showing.
			if (!player.isShowing()) {
				log.debug("player not visible, delaying");
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setFile(file);
					}
				});
			} else {
				OleMessageLoop.invokeAndWait(new Runnable() {
					@Override
					public void run()
					{
						// OLE verb -5: in-place activate
						player.doVerb(-5);
						// Turns on the control and its context menu, uses windowed rather than
						// windowless video, and shows the full UI.
						playerAutomation.setEnabled(VariantBool.TRUE);
						playerAutomation.setEnableContextMenu(VariantBool.TRUE);
						playerAutomation.setWindowlessVideo(VariantBool.FALSE);
						playerAutomation.setUiMode(new BStr("full"));
						// Each interface taken from playerAutomation is released right after use;
						// media is released last, after it has been made current and played.
						IWMPSettings settings = playerAutomation.getSettings();
						settings.setAutoStart(VariantBool.TRUE);
						settings.release();
						IWMPMedia media = playerAutomation.newMedia(new BStr(file.getAbsolutePath()));
						IWMPPlaylist playlistControl = playerAutomation.getCurrentPlaylist();
						// The item is appended to the current playlist and then made the current
						// item, so it plays even if the playlist already holds entries.
						playlistControl.appendItem(media);
						playlistControl.release();
						IWMPControls controls = playerAutomation.getControls();
						controls.setCurrentItem(media);
						controls.play();
						controls.release();	
						media.release();
					}
				});
			}
		} catch (Exception exc) {
			// Errors are logged with the file path and not rethrown, so the caller cannot tell
			// whether playback started.
			log.warn("Exception while playing the file [" + file.getPath() + "]: ", exc);
		}
	}

	/**
	 * Opens a document which is found at the given URL. This document will be
	 * displayed in the preview.
	 */
	public void navigateToUrl(final String url)
	{
		log.debug("url="+url);
		try {
			// Same deferral and playback sequence as setFile, except that the media item is built
			// from the URL string.
			if (!player.isShowing()) {
				log.debug("player not visible, delaying");
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						navigateToUrl(url);
					}
				});
			} else {
				OleMessageLoop.invokeAndWait(new Runnable() {
					@Override
					public void run()
					{
						// OLE verb -5: in-place activate
						player.doVerb(-5);
						playerAutomation.setEnabled(VariantBool.TRUE);
						playerAutomation.setEnableContextMenu(VariantBool.TRUE);
						playerAutomation.setWindowlessVideo(VariantBool.FALSE);
						playerAutomation.setUiMode(new BStr("full"));
						IWMPSettings settings = playerAutomation.getSettings();
						settings.setAutoStart(VariantBool.TRUE);
						settings.release();
						IWMPMedia media = playerAutomation.newMedia(new BStr(url));
						IWMPPlaylist playlistControl = playerAutomation.getCurrentPlaylist();
						playlistControl.appendItem(media);
						playlistControl.release();
						IWMPControls controls = playerAutomation.getControls();
						controls.setCurrentItem(media);
						controls.play();
						controls.release();	
						media.release();
					}
				});
			}
		} catch (Exception exc) {
			log.warn("Exception while playing the current file: ", exc);
		}
	}
	
	public void closeDocument() {
		log.debug("called");
		if (player != null) {
			try {
				// invokeLater means this method returns before playback stops; the try covers only
				// the scheduling.
				OleMessageLoop.invokeLater(new Runnable() {
					@Override
					public void run() {
						IWMPControls controls = playerAutomation.getControls();
						controls.stop();
						controls.release();
						// The automation interface is released before the container destroys the
						// control.
						playerAutomation.release();
						player.destroyObject();				
					}	
				});
			} catch (Exception exc) {
				log.warn("Exception while closing the current document: ", exc);
			}
		}
	}
	
	/**
	 * Changes only the container's visibility, not this panel's.
	 */
	public void setActiveXContainerVisible(boolean visible) {
		log.debug("visible="+visible);
		player.setVisible(visible);
	}

}
