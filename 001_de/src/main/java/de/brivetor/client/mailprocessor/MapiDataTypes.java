/*
 * Holds the numeric codes of MAPI property types and decodes raw property bytes, read
 * little-endian, into Java ints, longs, booleans and dates.
 */
package de.brivetor.client.mailprocessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class MapiDataTypes {

    public static int PT_UNSPECIFIED = 0x0000;
    public static int PT_NULL = 0x0001;
    public static int PT_SHORT = 0x0002;
    public static int PT_LONG = 0x0003;
    public static int PT_FLOAT = 0x0004;
    public static int PT_DOUBLE = 0x0005;
    public static int PT_CURRENCY = 0x0006;
    public static int PT_APPTIME = 0x0007;
    public static int PT_ERROR = 0x000A;
    public static int PT_BOOLEAN = 0x000B;
    public static int PT_OBJECT = 0x000D;
    public static int PT_LONGLONG = 0x0014;
    public static int PT_STRING8 = 0x001E;
    public static int PT_UNICODE = 0x001F;
    public static int PT_SYSTIME = 0x0040;
    public static int PT_CLSID = 0x0048;
    public static int PT_BINARY = 0x0102;

    /**
     * The bytes are a Windows FILETIME, counting 100-nanosecond steps; subtracting the offset
     * between its epoch and the Java epoch and dividing by 10000 gives milliseconds, so a value
     * equal to epochDiff yields Date(0).
     */
    public static Date parseSystime(byte[] data) {
        final long filetime = parseLongLong(data);
        final long epochDiff = 116444736000000000L;
        final long javatime = (filetime-epochDiff)/10000;

        return new Date(javatime);
    }

    /**
     * Only the first four bytes are read; a shorter array throws BufferUnderflowException.
     */
    public static int parseLong(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static long parseLongLong(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }

    /**
     * Only the first byte counts, and only the value 1 is true.
     */
    public static boolean parseBoolean(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).get() == 1;
    }
}
