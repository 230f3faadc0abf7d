/*
 * Gives a read-only view of one decoded barcode symbol held natively: its character, bounding
 * edges, confidence, and flags for binary data, start/stop symbols and binary zero.
 * IBarcodeText.Item and getElement return these wrappers. Release frees the native object, close
 * and finalize both call it, and detach stops it from freeing anything.
 */
package com.mitavik.FREngine;

public final class IBarcodeSymbol implements AutoCloseable
{
    public native IEngine getApplication();
    public native String getCharacter();
    /**
     * Bounds come as four separate int edges rather than a rectangle object.
     */
    public native int getLeft();
    public native int getTop();
    public native int getRight();
    public native int getBottom();
    public native int getCharConfidence();
    public native boolean getIsBinaryData();
    public native boolean getIsStartStopSymbol();
    public native boolean getIsBinaryZero();

    public static IBarcodeSymbol QueryInterface(Object obj) { return queryInterface(obj, "{1200100c-0000-1056-976e-008048d53ae3}"); }
    
    /**
     * After the first call the handle is 0, so repeated calls, including the one from finalize,
     * return at once.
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
        IBarcodeSymbol that = (IBarcodeSymbol)other;
        return this.handle == that.handle;
    }

    private IBarcodeSymbol(long handle)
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

    private static native IBarcodeSymbol queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
