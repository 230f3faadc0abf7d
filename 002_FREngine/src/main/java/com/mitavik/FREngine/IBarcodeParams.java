/*
 * Holds barcode recognition settings in a native object reached through a long handle: type,
 * orientation and supplement type as raw ints, checksum and Code 39 flags, a code page, a
 * binary-data flag, a minimum ratio to text height and two mode switches. The settings can be
 * copied from another instance and saved to or loaded from a file, an XML-free memory block or
 * memory, with SaveToMemory returning an IHandle and LoadFromMemory taking a byte array. Release
 * frees the native object once, close and finalize both call it, and detach keeps it alive.
 */
package com.mitavik.FREngine;

public final class IBarcodeParams implements AutoCloseable
{
    public native IEngine getApplication();
    /**
     * Type and orientation are plain ints, so the Java side checks neither of them against an
     * enum.
     */
    public native int getType();
    public native void setType(int value);
    public native int getOrientation();
    public native void setOrientation(int value);
    public native void CopyFrom(IBarcodeParams value);
    public native void SaveToFile(String fileName);
    public native void LoadFromFile(String fileName);
    public native IHandle SaveToMemory();
    public native void LoadFromMemory(byte[] mem);
    public native boolean getHasChecksum();
    public native void setHasChecksum(boolean value);
    public native boolean getIsCode39WithoutAsterisk();
    public native void setIsCode39WithoutAsterisk(boolean value);
    public native CodePageEnum getCodePage();
    public native void setCodePage(CodePageEnum value);
    public native int getSupplementType();
    public native void setSupplementType(int value);
    public native boolean getContainsBinaryData();
    public native void setContainsBinaryData(boolean value);
    /**
     * The double reaches native code with no range check in Java.
     */
    public native double getMinRatioToTextHeight();
    public native void setMinRatioToTextHeight(double value);
    public native boolean getEnableAdvancedExtractionMode();
    public native void setEnableAdvancedExtractionMode(boolean value);
    public native boolean getEnableBarcodesCheck();
    public native void setEnableBarcodesCheck(boolean value);

    public static IBarcodeParams QueryInterface(Object obj) { return queryInterface(obj, "{1200100b-0000-1056-976e-008048d53ae3}"); }
    
    public void Release() {
        if(this.handle == 0L || this.isDetached) return;
        release(this.handle);
        this.handle = 0L;
    }
    
    @Override
    public void close() { Release(); }

    // Keeps Release from freeing the native object
    public void detach()
    {
        this.isDetached = true;
    }
    
    @Override
    public int hashCode()
    {
        return (int)this.handle;
    }

    public boolean equal(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        if (this.getClass() != other.getClass()) return false;
        IBarcodeParams that = (IBarcodeParams)other;
        return this.handle == that.handle;
    }

    /**
     * Java code outside this class can't call this private constructor, so instances come from
     * native calls.
     */
    private IBarcodeParams(long handle)
    {
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable
    {
        try
        {
            Release();
        }
        finally
        {
            super.finalize();
        }
    }

    private static native IBarcodeParams queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
