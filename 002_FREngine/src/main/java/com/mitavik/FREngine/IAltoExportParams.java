/*
 * Wraps a native export-settings object held through a long handle, and every property accessor,
 * copy, save and load method is a native call on that object. Java code outside the class can't
 * reach the private constructor, so instances come from native calls such as queryInterface behind
 * QueryInterface. The handle is freed by Release, which both close and finalize call. detach sets
 * a flag that turns Release into a no-op and leaves the native object alive.
 */
package com.mitavik.FREngine;

public final class IAltoExportParams implements AutoCloseable
{
    public native IEngine getApplication();
    public native void CopyFrom(IAltoExportParams value);
    public native void SaveToFile(String fileName);
    public native void LoadFromFile(String fileName);
    public native IHandle SaveToMemory();
    public native void LoadFromMemory(byte[] mem);
    public native FontFormattingModeEnum getFontFormattingMode();
    public native void setFontFormattingMode(FontFormattingModeEnum value);
    public native boolean getWriteNondeskewedCoordinates();
    public native void setWriteNondeskewedCoordinates(boolean value);
    public native void SaveToXML(String fileName);
    public native void LoadFromXML(String fileName);
    public native AltoVersionEnum getAltoVersion();
    public native void setAltoVersion(AltoVersionEnum value);

    /**
     * Passes a fixed interface identifier string, together with obj, to the native queryInterface
     * and returns the wrapper it produces.
     */
    public static IAltoExportParams QueryInterface(Object obj) { return queryInterface(obj, "{12001005-0000-1056-976e-008048d53ae3}"); }
    
    /**
     * Returns early when the handle is already 0 or the wrapper is detached, so a second call,
     * such as the one from finalize after close, frees nothing more.
     */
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
        IAltoExportParams that = (IAltoExportParams)other;
        return this.handle == that.handle;
    }

    private IAltoExportParams(long handle)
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

    private static native IAltoExportParams queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
