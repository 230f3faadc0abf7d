/*
 * Blocks the calling thread for the given delay in milliseconds through SleepMillis and then
 * returns 1, also after an interrupt.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class Sleep
{
    private static final Int32 OK = new Int32(1);

    private final SleepMillis sleepMillis;

    Sleep(Int32 flags, Int32 delay)
    {
        this.sleepMillis = new SleepMillis(delay);
    }

    Int32 execute()
    {
        sleepMillis.sleep();
        return OK;
    }
}
