/*
 * Times operations with ids from a shared static counter, storing each start time in milliseconds
 * in a shared map until a matching end or endDebug call logs the elapsed time and drops the entry.
 * Callers must keep the id that a start method returns and pass it to an end method, because an id
 * that is unknown or already ended is silently ignored. For example, a start at 1000 ms and an end
 * at 1250 ms log "ended in 250 ms".
 */
package de.brivetor.web.connect.utils;

import java.util.HashMap;

import org.slf4j.Logger;

public class LogUtils {

    /**
     * Shared by all three start methods and only ever incremented, so the first id handed out is
     * 1.
     */
    private static int counter = 0;
    /**
     * An entry stays here until end or endDebug is called with its id.
     */
    private static final HashMap<Integer, Long> idMillisMap = new HashMap<Integer, Long>();

    public static int start(Logger log, String logMessage) {
        LogUtils.counter++;
        LogUtils.idMillisMap.put(LogUtils.counter, Long.valueOf(System.currentTimeMillis()));
        log.info(logMessage + " started(");
        return LogUtils.counter;
    }

    /**
     * Records a start time without logging, so it still needs an end call to remove its map entry.
     */
    public static int start() {
        LogUtils.counter++;
        LogUtils.idMillisMap.put(LogUtils.counter, Long.valueOf(System.currentTimeMillis()));
        return LogUtils.counter;
    }

    public static int startDebug(Logger log, String logMessage) {
        LogUtils.counter++;
        LogUtils.idMillisMap.put(LogUtils.counter, Long.valueOf(System.currentTimeMillis()));
        log.debug(logMessage + " started(");
        return LogUtils.counter;
    }

    public static void end(Logger log, int key, String logMessage) {
        // Because the entry is removed after logging, a second end call for the same id logs
        // nothing.
        if (LogUtils.idMillisMap.containsKey(key)) {
            long end = System.currentTimeMillis();
            long start = LogUtils.idMillisMap.get(key).longValue();
            long duration = end - start;
            log.info(String.format(") %s ended in %s ms", logMessage, duration));
            LogUtils.idMillisMap.remove(key);
        }
    }

    public static void endDebug(Logger log, int key, String logMessage) {
        if (LogUtils.idMillisMap.containsKey(key)) {
            long end = System.currentTimeMillis();
            long start = LogUtils.idMillisMap.get(key).longValue();
            long duration = end - start;
            log.debug(String.format(") %s ended in %s ms", logMessage, duration));
            LogUtils.idMillisMap.remove(key);
        }
    }
}
