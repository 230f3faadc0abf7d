/*
 * Shows a file inside an ActiveX plugin that is picked by the file's extension, and builds a
 * toolbar from the functions that plugin reports. setFile creates the OLE object on the OLE
 * message loop thread and waits for it, then adds the container and rebuilds the toolbar. Toolbar
 * actions and zoom changes queue their calls to the same object on that thread. closeDocument
 * queues the object's release and sets the closing flag, after which a queued setFile task creates
 * nothing.
 */
package de.brivetor.client.eloview.preview;

import com.jniwrapper.Int16;
import com.jniwrapper.win32.automation.OleContainer;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.eloview.preview.actions.ActionHelper;
import de.brivetor.client.eloview.preview.actions.FitSizeAction;
import de.brivetor.client.eloview.preview.actions.FitWidthAction;
import de.brivetor.client.eloview.preview.actions.ResetZoomAction;
import de.brivetor.client.eloview.preview.components.ActionButton;
import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToggleButton;
import de.brivetor.client.eloview.preview.components.OleContainerLW;
import de.brivetor.client.eloview.preview.components.ZoomSpinnerPanel;
import de.brivetor.client.eloview.preview.components.toolbar.ToolbarSeparator;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.eloview.preview.model.Scale;
import de.brivetor.client.guiutil.EloToolBar;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OCXPluginComponent extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = -3039276382330927408L;

	private static final Log log = LogFactory.getLog(OCXPluginComponent.class);
	
	protected final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

	/**
	 * Host for the ActiveX object. It is created once per component, and closeDocument destroys
	 * its object.
	 */
	private OleContainer activeXContainer = new OleContainerLW();

	private Workspace workspace;

	/**
	 * Wrapper around the container's current OLE object. It is null until setFile has run on the
	 * OLE thread.
	 */
	private Plugin oleObj;

	/**
	 * Bit set reported by the plugin: 1 print, 2 rotate, 4 zoom, 8 multipage. For example, 13
	 * (1+4+8) enables print, zoom and paging but not rotation.
	 */
	private long functionFlags;

	/**
	 * Stays 1 unless the plugin reports bit 8. A page panel is only shown when this is above 1.
	 */
	private int numberOfPages = 1;

	private EloToolBar toolbar;

	private IconFactory iconFactory;

	private Scale scale;

	/**
	 * Volatile because it is written from the OLE message loop thread.
	 */
	private volatile boolean closing = false;

	public OCXPluginComponent(Workspace workspace, IconFactory iconFactory) {
		log.debug("created");

		this.workspace = workspace;
		this.iconFactory = iconFactory;

		this.setLayout(new BorderLayout());

		this.toolbar = new EloToolBar();
		this.add(toolbar, BorderLayout.NORTH);
	}

	public void closeDocument() {
		log.debug("called");
		if (activeXContainer != null) {
			try {
				// Release and destroy run on the OLE thread, in the same queue as the calls from
				// setFile and the toolbar.
				OleMessageLoop.invokeLater(new Runnable() {
					@Override
					public void run() {
						log.debug("closing " + OCXPluginComponent.this.hashCode());
						closing = true;
						if (oleObj != null) {
							// Auto-delete is switched off before the explicit release.
							oleObj.setAutoDelete(false);
							oleObj.release();
						}
						activeXContainer.destroyObject();
					}
				});
			} catch (Exception exc) {
				log.warn("Exception while closing the current document: ", exc);
			}
		}
	}

	public void setFile(final File file) throws InvocationTargetException, InterruptedException {
		// get plugin based on file extension
		String ext = FilenameUtils.getExtension(file.getName()).toLowerCase(Locale.ENGLISH);
		final String objId = workspace.getConnectionInfo().getOptions().getString("EloJ.S.PluginPreview." + ext);
		// A missing or empty option leaves the component empty, with no container and no toolbar.
		if (StringUtils.isEmpty(objId)) {
			log.warn("No plugin defined for extension: [" + ext + "]");
			return;
		}

		if (objId != null) {
			// invokeAndWait blocks until the object exists and functionFlags and numberOfPages are
			// set, which updateToolbar below relies on.
			OleMessageLoop.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// Create ActiveX Object using ToolID(ExtensionID)
					log.debug("setFile " + OCXPluginComponent.this.hashCode() + " " + closing);
					// A close queued earlier has already destroyed the container's object, so no
					// new one is created.
					if (closing) {
						return; // don't do anything
					}					
					activeXContainer.createObject(objId);
					
					oleObj = new Plugin(activeXContainer.getOleObject());

					oleObj.setFileName(new BStr(file.getAbsolutePath()));
					functionFlags = oleObj.getAvailableFunctions().getValue();
					boolean canMultipage = (functionFlags & 8) == 8;
					if (canMultipage) {
						numberOfPages = (int) oleObj.getNumberOfPages().getValue();
					}					
				}
			});

			add(activeXContainer, BorderLayout.CENTER);

			updateToolbar();

		}
	}       

	/**
	 * Clears the toolbar, then adds groups in this order: page panel, zoom controls, rotate
	 * buttons, print button. The toolbar is hidden when no group was added.
	 */
	private void updateToolbar() {

        boolean canPrint = (functionFlags & 1) == 1;
        boolean canRotate = (functionFlags & 2) == 2;
        boolean canZoom = (functionFlags & 4) == 4;
        boolean canMultipage = (functionFlags & 8) == 8;

        log.debug("canPrint=" + canPrint + " canRotate=" + canRotate+ " canZoom=" + canZoom + " canMultipage=" + canMultipage);

		toolbar.removeAll();

        if (numberOfPages > 1) {
			addToToolbar(new PageNumberPanel(oleObj, 0, numberOfPages, iconFactory));
		}
		
		
        if (canZoom) {
        	// A new PageFit and Scale are made on each rebuild, and this component listens to
        	// both, so any change is forwarded to the plugin through propertyChange.
        	PageFit fit = new PageFit();
        	fit.addPropertyChangeListener(this);
        	scale = new Scale(fit);
        	scale.reset();
        	scale.addPropertyChangeListener(this);
        	ZoomSpinnerPanel zoomSpinner = new ZoomSpinnerPanel(scale, new AbstractAction() {
        		private static final long serialVersionUID = -970618677399452622L;
        		@Override
						public void actionPerformed(ActionEvent e) {
							scale.zoomOut();
        				}
        			}, new AbstractAction() {
        		private static final long serialVersionUID = 5375069168341612167L;
        		@Override
						public void actionPerformed(ActionEvent e) {
							scale.zoomIn();
						}
					});
        	addToToolbar(zoomSpinner);

        	// The three toggle buttons share the same PageFit. Each one re-evaluates its own
        	// selected state on every PageFit change, so at most the matching mode stays selected.
        	toolbar.add(new ImageToggleButton(new ResetZoomAction(workspace, fit), fit) {
        		private static final long serialVersionUID = 6579219340047777875L;

        		/*
				 * (non-Javadoc)
				 * 
				 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.
				 * PropertyChangeEvent)
				 */
        		@Override
				public void propertyChange(PropertyChangeEvent evt) {
        			setSelected(pageFit.is100Percent());
        		}

        	});
        	toolbar.add(new ImageToggleButton(new FitSizeAction(workspace, fit), fit) {
        		private static final long serialVersionUID = 3652132918808063879L;

        		/*
				 * (non-Javadoc)
				 * 
				 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.
				 * PropertyChangeEvent)
				 */
        		@Override
				public void propertyChange(PropertyChangeEvent evt) {
        			setSelected(pageFit.isFitSize());
        		}

        	});
        	toolbar.add(new ImageToggleButton(new FitWidthAction(workspace, fit), fit) {
        		private static final long serialVersionUID = 1816691595221453204L;

        		/*
				 * (non-Javadoc)
				 * 
				 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.
				 * PropertyChangeEvent)
				 */
        		@Override
				public void propertyChange(PropertyChangeEvent evt) {
        			setSelected(pageFit.isFitWidth());
        		}
        	});
        }
        
        if (canRotate) {
			// Only the first button of each group goes through addToToolbar, so a separator
			// precedes the group; the other buttons in the group are added directly after it.
			ActionButton rotateLeftButton = new ActionButton(
					new RotateAction(270, "RotateLeft", "RotateLeftAction_Tooltip"));
			addToToolbar(rotateLeftButton);
        	ActionButton rotateRightButton = new ActionButton(
        			new RotateAction(90, "RotateRight", "RotateRightAction_Tooltip"));
        	toolbar.add(rotateRightButton);
        	ActionButton rotate180Button = new ActionButton(new RotateAction(180, "Rotate180", "Rotate180Action_Tooltip"));
        	toolbar.add(rotate180Button);
        }

        if (canPrint) {
			JButton printButton = new JButton(new AbstractAction(){
				private static final long serialVersionUID = -3622075692836455802L;
        		@Override
				public void actionPerformed(ActionEvent e) {
					OleMessageLoop.invokeLater(new Runnable() {
						@Override
						public void run() {
							// Printing is queued on the OLE thread like every other call to the
							// plugin object.
							oleObj.setPrintFile(new Int16(0));
						}
					});	
				}
        	});
        	ButtonHelper.formatButton(printButton, iconFactory, "Print", resources);
        	addToToolbar(printButton);
        }
        
        toolbar.setVisible(toolbar.getComponentCount() > 0);
	}
	
	/**
	 * Adds a separator before any component except the first, which keeps groups apart without a
	 * leading separator.
	 */
	private void addToToolbar(Component comp) {
		if(toolbar.getComponentCount() > 0) {
			toolbar.add(new ToolbarSeparator());
		}
		
		toolbar.add(comp);
	}
	
	public void setActiveXContainerVisible(boolean visible) {
		log.debug("visible=" + visible);
		this.activeXContainer.setVisible(visible);
	}
	
	/**
	 * This method is called whenever the scale or the page fit
	 * changes and passes the resulting zoom value to the plugin
	 *
	 * @param evt A PropertyChangeEvent object describing the event source
	 *   and the property that has changed.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// This method is ignored until updateToolbar has created a Scale for a plugin that reports
		// zoom (bit 4).
		boolean canZoom = (functionFlags & 4) == 4;
		
		if (canZoom && scale != null) {
			PageFit pageFit = scale.getPageFitObject();
			// FIT_SIZE sends 0 and FIT_WIDTH sends -2. FREE sends the scale as a percentage, for
			// example 1.25 gives 125. Any other fit mode keeps the default of 100.
			int zoomValue = 100;
			switch (pageFit.getPageFit()) {
				case FIT_SIZE:
					zoomValue = 0;
					break;
				case FIT_WIDTH:
					zoomValue = -2;
					break;
				case FREE:
					zoomValue = Math.round(scale.getScale() * 100);
					break;
			}
			
			final int finalZoomValue = zoomValue;
			OleMessageLoop.invokeLater(new Runnable() {
				@Override
				public void run() {
					oleObj.setZoomValue(new Int16(finalZoomValue));	
				}
			});
		}
	}
	
	/**
	 * Stores a fixed angle and sends it to the plugin on the OLE thread when the action fires. The
	 * toolbar uses 270 for left, 90 for right and 180.
	 */
	private class RotateAction extends AbstractAction {
		private static final long serialVersionUID = -4704485545469037220L;

		private int angle;
		
		public RotateAction(int angle, String iconId, String tooltipId) {
			this.angle = angle;
			ActionHelper.setActionProperties(workspace, this, iconId, tooltipId);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			OleMessageLoop.invokeLater(new Runnable() {
				@Override
				public void run() {
					oleObj.setRotateValue(new Int16(angle));					
				}
			});
		}
	}	
}
