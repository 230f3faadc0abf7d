/*
 * Declares only the constants TRUE and FALSE, with no fields or methods.
 */
package de.brivetor.client.dialogs.versionsdialog.enums;

public enum WorkVersion {
	TRUE, FALSE
}
