package com.sysalor.editors;

import java.util.EventObject;

/**
 * A click on one of the arrows of a {@link JSpinnerPanel} (direction 0: up, 1: down).
 */
public class SpinnerEvent extends EventObject {

	private static final long serialVersionUID = -4536993094512553498L;

	private final int direction;

	public SpinnerEvent(Object source, int direction) {
		super(source);
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}
}
