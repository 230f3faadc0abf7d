/*
 * Three boolean state queries that a link-style button implementation answers.
 */
package de.brivetor.plaf.components;

public interface LinkButtonInterface {

	public boolean isDeleted();
	public boolean isBlue();
	public boolean isPaintLine();
}
