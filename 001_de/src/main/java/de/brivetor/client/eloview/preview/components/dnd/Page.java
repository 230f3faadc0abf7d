package de.brivetor.client.eloview.preview.components.dnd;

import java.io.Serializable;

/**
 * A page of the preview that is dragged to another place.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = -3383470426962009839L;

	private final int page;

	public Page(int page) {
		this.page = page;
	}

	/** The number of the page (1 based). */
	public int getPage() {
		return page;
	}
}
