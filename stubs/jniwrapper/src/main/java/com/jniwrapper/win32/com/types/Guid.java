// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

import java.util.Arrays;

import com.jniwrapper.Parameter;

/**
 * A 128-bit GUID in its four parts, parsed from and printed as "{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}".
 */
abstract class Guid implements Parameter {
    private long data1;
    private int data2;
    private int data3;
    private byte[] data4 = new byte[8];

    Guid(String text) {
        String s = text.trim();
        if (s.startsWith("{") && s.endsWith("}")) {
            s = s.substring(1, s.length() - 1);
        }
        String[] parts = s.split("-");
        if (parts.length != 5 || parts[0].length() != 8 || parts[1].length() != 4 || parts[2].length() != 4
                || parts[3].length() != 4 || parts[4].length() != 12) {
            throw new IllegalArgumentException("Not a GUID: " + text);
        }
        data1 = Long.parseLong(parts[0], 16);
        data2 = Integer.parseInt(parts[1], 16);
        data3 = Integer.parseInt(parts[2], 16);
        String rest = parts[3] + parts[4];
        for (int i = 0; i < 8; i++) {
            data4[i] = (byte) Integer.parseInt(rest.substring(2 * i, 2 * i + 2), 16);
        }
    }

    public long getData1() {
        return data1;
    }

    public void setData1(long data1) {
        this.data1 = data1 & 0xFFFFFFFFL;
    }

    public int getData2() {
        return data2;
    }

    public void setData2(int data2) {
        this.data2 = data2 & 0xFFFF;
    }

    public int getData3() {
        return data3;
    }

    public void setData3(int data3) {
        this.data3 = data3 & 0xFFFF;
    }

    public byte[] getData4() {
        return data4.clone();
    }

    public void setData4(byte[] data4) {
        if (data4.length != 8) {
            throw new IllegalArgumentException("Data4 has 8 bytes, not " + data4.length);
        }
        this.data4 = data4.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        Guid other = (Guid) obj;
        return data1 == other.data1 && data2 == other.data2 && data3 == other.data3 && Arrays.equals(data4, other.data4);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(data1) ^ (data2 << 16) ^ data3 ^ Arrays.hashCode(data4);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append(String.format("%08X-%04X-%04X-", data1, data2, data3));
        for (int i = 0; i < 8; i++) {
            if (i == 2) {
                sb.append('-');
            }
            sb.append(String.format("%02X", data4[i] & 0xFF));
        }
        return sb.append('}').toString();
    }
}
