/*
 * Toggles thumbnails and sets the thumbnail zoom for the view the selection refers to: the
 * document panel's folder preview for a preview selection, otherwise the active navigation view.
 * The toggle and the ribbon zoom slider both change a cloned DisplaySetting and write it back
 * through setDisplaySetting. isEnabled syncs the slider with the stored zoom and enables it only
 * for list or tile layouts with thumbnails shown. isSelected caches the current thumbnail flag,
 * which execute then inverts.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ribbon.components.action.RibbonSlider;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowThumbnails extends AbstractFunction implements ToggleFunctionInterface,
        RibbonComponentInterface {
	private static final Log log = LogFactory.getLog(FctShowThumbnails.class);

	/**
	 * Ribbon control returned by getRibbonComponent; its value expressed as a percent of its
	 * maximum becomes the thumbnail zoom.
	 */
	private RibbonSlider zoomSlider = new RibbonSlider();
	/**
	 * Set only by isSelected, and execute toggles relative to it, so the cached value is current
	 * only if isSelected ran after the last change.
	 */
	private boolean selected;

	public FctShowThumbnails(Workspace workspace) {
		super(workspace);

		final BoundedRangeModel model = zoomSlider.getWrappedComponent()
				.getModel();
		// Range 10 to 100 starting at 30; because the maximum is 100, the slider value equals the
		// zoom percent.
		model.setMinimum(10);
		model.setMaximum(100);
		model.setValue(30);
		zoomSlider.getWrappedComponent().setOrientation(JSlider.HORIZONTAL);
		final Workspace finalWorkspace = workspace;
		zoomSlider.getWrappedComponent().addChangeListener(
		        new ChangeListener() {
			        @Override
			        public void stateChanged(ChangeEvent ev) {
				        // Events on a disabled slider are ignored, so setValue calls that
				        // isEnabled makes while the slider is disabled write nothing.
				        if (!zoomSlider.isEnabled()) {
					        return;
				        }

				        // Example: value 45 with maximum 100 gives scale 0.45 and percentScale 45.
				        float scale = (1f * zoomSlider.getWrappedComponent().getValue())
				                / zoomSlider.getWrappedComponent().getMaximum();
				        int percentScale = Math.round(scale * 100);
				        log.debug("set thumbnails to scale " + percentScale + "%");

				        if (workspace.getLastSelectionInfo().isPreviewSelection()) {
					        DisplaySetting displaySetting = workspace.getView()
					                .getDocumentPanel().getFolderPreview()
					                .getDisplaySetting().clone();
					        // Only a changed zoom is written back; when isEnabled sets an enabled
					        // slider to the stored zoom, the resulting event carries an equal
					        // value and nothing is stored.
					        if (displaySetting.getThumbnailZoom() != percentScale) {
						        displaySetting.setThumbnailZoom(percentScale);
						        workspace.getView()
						                .getDocumentPanel().getFolderPreview()
						                .setDisplaySetting(displaySetting);
					        }
				        } else {
					        NavigationView navView = finalWorkspace.getNavigationBar()
					                .getActive();
					        DisplaySetting displaySetting = navView.getDisplaySetting()
					                .clone();
					        if (displaySetting.getThumbnailZoom() != percentScale) {
						        displaySetting.setThumbnailZoom(percentScale);
						        navView.setDisplaySetting(displaySetting);
					        }
				        }
			        }
		        });
	}

	@Override
	public void execute() throws Exception {
		log.debug("selected: " + selected);
		DisplaySetting displaySetting;
		// Makes the same preview-or-navigation choice as isEnabled and isSelected, so all three
		// act on the same DisplaySetting.
		if (workspace.getLastSelectionInfo().isPreviewSelection()) {
			displaySetting = workspace.getView().getDocumentPanel().getFolderPreview()
			        .getDisplaySetting().clone();
			// toggle selected,
			displaySetting.setShowThumbnails(!selected);
			workspace.getView().getDocumentPanel().getFolderPreview()
			        .setDisplaySetting(displaySetting);
		} else {
			NavigationView navView = workspace.getNavigationBar().getActive();
			displaySetting = navView.getDisplaySetting().clone();
			// toggle selected,
			displaySetting.setShowThumbnails(!selected);
			navView.setDisplaySetting(displaySetting);
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		DisplaySetting displaySetting;
		if (selection.isPreviewSelection()) {
			displaySetting = workspace.getView().getDocumentPanel().getFolderPreview()
			        .getDisplaySetting();
		} else {
			NavigationView navView = workspace.getNavigationBar().getActive();
			// Without an active navigation view the slider is disabled and the function reports
			// itself disabled.
			if (navView == null) {
				zoomSlider.getWrappedComponent().setEnabled(false);
				return false;
			}
			displaySetting = navView.getDisplaySetting();
		}

		// Thumbnails can be toggled only in LIST or TILES layouts, and the slider also needs
		// thumbnails to be shown. Example: TILES with thumbnails hidden gives true here but a
		// disabled slider.
		boolean enabled = displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.LIST
				|| displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.TILES;
		int percentScale = displaySetting.getThumbnailZoom();
		// The value is set before the enabled state, so the slider shows the view's stored zoom.
		zoomSlider.getWrappedComponent().setValue(percentScale);
		boolean zoomSliderEnabled = enabled && displaySetting.isShowThumbnails();
		zoomSlider.getWrappedComponent().setEnabled(zoomSliderEnabled);
		return enabled;
	}

	@Override
	public boolean isSelected() {
		DisplaySetting displaySetting;
		if (workspace.getLastSelectionInfo().isPreviewSelection()) {
			displaySetting = workspace.getView().getDocumentPanel().getFolderPreview()
			        .getDisplaySetting();
		} else {
			NavigationView navView = workspace.getNavigationBar().getActive();
			if (navView == null) {
				// With no active navigation view, false is returned and the cached selected flag
				// keeps its previous value.
				return false;
			}
			displaySetting = navView.getDisplaySetting();
		}
		selected = displaySetting.isShowThumbnails();
		return selected;
	}

	@Override
	public boolean isOnlyRibbon() {
		// Offered only as a ribbon component.
		return true;
	}

	@Override
	public RibbonSwingWrapper<?> getRibbonComponent() {
		return zoomSlider;
	}

}
