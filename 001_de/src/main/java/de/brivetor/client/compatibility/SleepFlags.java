package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Sleep flags; they are ignored.
 */
class SleepFlags
{
    /**
     * Flags are accepted for signature compatibility and not stored.
     */
    SleepFlags(Int32 flags)
    {

    }
}
