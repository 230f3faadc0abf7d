/*
 * A single enum constant holds public, mutable client-wide counters of milliseconds, call counts
 * and byte totals; the statistics panel reads them on every tick and its clear button sets them
 * back to zero.
 */
package de.brivetor.client.dialogs.statinfo;

/**
 * Sammeltopf für clientseitige Statistikinformationen. Die Variablen
 * sind weitgehend selbsterklärend.
 *
 */
public enum StatInfoBucket {
	INFO;

	public int collectMillis = 0;
	public int collectCount = 0;
	public int sqlMillis = 0;
	public int sqlCount = 0;
	public int iSearchMillis = 0;
	public int iSearchCount = 0;
	public int downloadMillis = 0;
	public long downloadBytes = 0;
	public int uploadMillis = 0;
	public long uploadBytes = 0;
	
}
