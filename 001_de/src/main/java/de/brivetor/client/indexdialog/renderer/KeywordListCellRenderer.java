/*
 * Renders Keyword entries as display text plus an optional coloured icon, sized by Mode (16 px
 * icon on a 24 px background in Dropdown, 12 on 16 in Header). Icons come from the connection's
 * list cache and are kept per renderer instance in iconCache, keyed by icon and colour id.
 */
package de.brivetor.client.indexdialog.renderer;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.imagecache.ColoredKeywordIcon;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Keyword;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.function.Function;

import javax.swing.JList;

public final class KeywordListCellRenderer extends ComboBoxCellRenderer<Keyword> {

	private static final long serialVersionUID = 7205449673099829935L;

	private Workspace workspace;
	private Mode mode;
	private HashMap<String, ColoredKeywordIcon> iconCache;

	public enum Mode {
		Dropdown, Header;

		private int getIconSize() {
			return switch (this) {
				case Dropdown -> 16;
				case Header -> 12;
			};
		}

		private int getBackgroundSize() {
			return switch (this) {
				case Dropdown -> 24;
				case Header -> 16;
			};
		}
	}

	public KeywordListCellRenderer(Workspace workspace, Mode mode) {
		iconCache = new HashMap<String, ColoredKeywordIcon>();
		this.workspace = workspace;
		this.mode = mode;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Keyword> list, Keyword value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The base class applies selection colours first; update then replaces text and icon, and
		// the same component is returned for every cell.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		update(value, list::repaint);
		return this;
	}

	private void update(Keyword value, Runnable loadingCallback) {
		if (value != null) {
			setText(value.getDisplayValue());
			// Keywords with icon id 0 or less show text only.
			if (value.getIconId() > 0) {
				setIcon(getIcon(value.getIconId(), value.getColorId(), loadingCallback));
			} else {
				setIcon(null);
			}
		} else {
			setText(null);
			setIcon(null);
		}
	}

	/**
	 * For a single keyword outside a list: repaints itself instead of a list and always uses
	 * unselected label colours with no border.
	 */
	public void setDirect(Keyword value) {
		update(value, this::repaint);
		ELOColors.setCellRendererColors(this, false, false, false, ELOColors.label);
		this.setBorder(null);
	}

	private ColoredKeywordIcon getIcon(int iconId, int colorId, Runnable loadingCallback) {
		String key = iconId + "_" + colorId;

		Function<String, ColoredKeywordIcon> createIcon = s -> {
			Color color = workspace.getConnectionInfo().getListCache().getColorFromId(colorId);
			File iconFile = workspace.getConnectionInfo().getListCache().getIconFromId(iconId, loadingCallback);

			if (iconFile == null) {
				return null;
			}

			ELOImageIcon baseIcon = new ELOImageIcon(iconFile, mode.getIconSize());
			return new ColoredKeywordIcon(baseIcon, color, mode.getBackgroundSize());
		};

		// computeIfAbsent stores nothing when createIcon returns null, so a keyword whose icon
		// file is not yet available is looked up again on the next render, passing the callback
		// each time.
		return iconCache.computeIfAbsent(key, createIcon);
	}
}
