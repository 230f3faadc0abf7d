package de.brivetor.client.guiutil.virtualtree;

import java.util.Vector;

/**
 * A view of the virtual keyword tree: its name, the mask whose index rows build the levels, those
 * index rows (ids of the mask lines, top level first) and whether entries with an empty value get
 * their own node.
 */
public class TreeViewObject {

	private String viewName;
	private String maskId;
	private boolean fillEmptyValues;
	private Vector<String> indexRows;

	public TreeViewObject(String viewName, String maskId, boolean fillEmptyValues, Vector<String> indexRows) {
		this.viewName = viewName;
		this.maskId = maskId;
		this.fillEmptyValues = fillEmptyValues;
		this.indexRows = indexRows != null ? indexRows : new Vector<>();
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getMaskId() {
		return maskId;
	}

	public void setMaskId(String maskId) {
		this.maskId = maskId;
	}

	public boolean getFillEmptyValues() {
		return fillEmptyValues;
	}

	public void setFillEmptyValues(boolean fillEmptyValues) {
		this.fillEmptyValues = fillEmptyValues;
	}

	public Vector<String> getIndexRows() {
		return indexRows;
	}

	public void setIndexRows(Vector<String> indexRows) {
		this.indexRows = indexRows;
	}

	/** Lists show the view's name. */
	@Override
	public String toString() {
		return viewName;
	}
}
