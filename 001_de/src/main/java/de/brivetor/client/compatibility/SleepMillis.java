/*
 * Sleeps on the calling thread for a millisecond count fixed at construction.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Blocks the calling thread for the given number of milliseconds.
 */
class SleepMillis
{
    private static final Log logger = LogFactory.getLog(SleepMillis.class);

    private final long millis;


    SleepMillis(Int32 millis)
    {
        // A negative value makes Thread.sleep throw IllegalArgumentException, which this class
        // does not catch.
        this.millis = millis.getValue();
    }

    void sleep()
    {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            logger.warn(e);
            // After logging, the interrupt flag is set again so callers further up still see the
            // interruption; the sleep itself ends early.
            Thread.currentThread().interrupt();
        }

    }

}
