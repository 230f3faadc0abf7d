package de.brivetor.client.dialogs.standardregister;

/**
 * Plain holder for the choices made in the query dialog.
 */
public class DefaultIndexParams {
	/** The name for the new default register */
	public String name;
	/** Whether to copy documents within the new default register */
	public boolean withDocuments;
	/** Whether to copy a structure sample within the new default register */
	public boolean withStructure;
	/** Defines if the register is created as a global default register */
	public boolean isGlobal;
}
