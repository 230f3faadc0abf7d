/*
 * Tallies how often each color occurs in a map handed directly to callers; cnt is a separate value
 * that putColor never changes.
 */
package de.brivetor.client.navigation.tiles.model;

import java.awt.Color;
import java.util.HashMap;

public class ColorChart {
	
	private HashMap<Color, Integer> colors = new HashMap<Color, Integer>();
	private int cnt;
	
	public void putColor(Color color) {
		Integer val = colors.get(color);
		if(val == null) {
			colors.put(color, 1);
		}
		else {
			colors.put(color, val + 1);
		}
	}
	
	/**
	 * Replaces any existing count instead of adding to it.
	 */
	public void putColor(Color color, int cnt) {
		colors.put(color, cnt);
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public HashMap<Color, Integer> getColors() {
		return colors;
	}

}
