/*
 * Toggle action for image inversion: each click flips the Inversion object taken from the
 * preview's image state, so two clicks return it to its starting state.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.model.Inversion;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Invertierungs-Knopf im Preview-Fenster */
public class InvertImageAction extends AbstractAction {
	private static final long serialVersionUID = -2385334502279599977L;

	/**
	 * This is kept from construction, so the action does not follow a later change of image state.
	 */
	private Inversion inversion;

	public InvertImageAction(AbstractImagePreview imagePreview) {
		inversion = imagePreview.getImageState().getInversion();

		ActionHelper.setActionProperties(
				this,
				"Invert",
				"InvertImageAction_Tooltip",
				imagePreview);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		inversion.toggleInversion();
	}
}
