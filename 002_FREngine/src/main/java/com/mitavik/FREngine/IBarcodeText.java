/*
 * Exposes a native list of barcode symbols: getCount gives its size, Item and getElement return
 * IBarcodeSymbol wrappers by index, and GetEnumerator overrides the IEnumerable base. No method
 * here adds or removes symbols. The handle goes to the base through super and is also kept here
 * for Release, hashCode and equal, and detach overrides the base version to block Release.
 */
package com.mitavik.FREngine;

public final class IBarcodeText extends IEnumerable implements AutoCloseable
{
    @Override
    public native IEnumerator GetEnumerator();
    /**
     * getElement and Item both take an int index, and Java never checks it against getCount.
     */
    public native IBarcodeSymbol getElement(int index);
    public native IEngine getApplication();
    public native int getCount();
    public native IBarcodeSymbol Item(int index);

    public static IBarcodeText QueryInterface(Object obj) { return queryInterface(obj, "{1200100d-0000-1056-976e-008048d53ae3}"); }
    
    /**
     * Overrides the base Release without calling it.
     */
    @Override
    public void Release() {
        if(this.handle == 0L || this.isDetached) return;
        release(this.handle);
        this.handle = 0L;
    }
    
    @Override
    public void close() { Release(); }

    // Keeps Release from freeing the native object
    @Override
    public void detach()
    {
        this.isDetached = true;
    }
    
    @Override
    public int hashCode()
    {
        return (int)this.handle;
    }

    @Override
    public boolean equal(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        if (this.getClass() != other.getClass()) return false;
        IBarcodeText that = (IBarcodeText)other;
        return this.handle == that.handle;
    }

    private IBarcodeText(long handle)
    {
        super(handle);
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

    private static native IBarcodeText queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
