/*
 * Numeric action codes that ActionCode compares against when classifying lock requests.
 */
package de.brivetor.client.compatibility;

interface ActionCodes {
	int UNLOCK_WITH_TIMESTAMP = 0;
	int LOCK_WITH_TIMESTAMP = 1;
	int READ_LOCK = 3;
	int UNLOCK_WITHOUT_TIMESTAMP = 8;
	int LOCK_WITHOUT_TIMESTAMP = 9;
}
