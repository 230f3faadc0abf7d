package de.brivetor.client.sync;

/**
 * Thread shared data for progress bars and abort buttons. It doesn't have
 * functions, because of the number of fields we only expose them. This helps
 * avoid big switch statements.
 */
public class SyncInfo {

    /**
     * Current State of the export / import process
     */
    public volatile SyncState state;
    /**
     * Number of files to process
     */
    public volatile int numberOfArchiveEntries;
    /**
     * Number of files exported to the file system
     */
    public volatile int numberOfExports;
    /**
     * Number of files imported to ELO
     */
    public volatile int numberOfImports;
    /**
     * Number of files deleted from ELO
     */
    public volatile int numberOfDeletions;
    /**
     * Number of folders and files ignored, plus files in conflict
     */
    public volatile int numberOfIgnored;
    /**
     * Number of files that were both modified
     */
    public volatile int numberOfConflicts;
    /**
     * User wants to abort entire job
     */
    public volatile boolean stop;
    /**
     * Error occurred, job has been aborted
     */
    public volatile boolean error;

}
