package com.mitavik.FREngine;

public final class IPageMargins
    implements AutoCloseable
{
    public native IEngine getApplication();

    public native int getLeft();

    public native void setLeft(int value);

    public native int getRight();

    public native void setRight(int value);

    public native int getTop();

    public native void setTop(int value);

    public native int getBottom();

    public native void setBottom(int value);

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPageMargins QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{120010d4-0000-1056-976e-008048d53ae3}" );
    }


    /**
     * Releases the lifetime control of the object.
     * Nulls the handle.
     */
    public void Release()
    {

        if( handle != 0 &&  !isDetached ) {
            release( handle );
            handle = 0;
        }
    }


    /**
     * Implements the AutoCloseable interface
     */
    @Override
    public void close()
    {
        Release();
    }


    /**
     * Works with the handle as with a pointer,
     * doing nothing on release.
     */
    public void detach()
    {
        isDetached = true;
    }


    @Override
    public int hashCode()
    {
        return (int)handle;
    }


    public boolean equal(Object o)
    {
        if( o == this ) {
            return true;
        }
        if( o == null ) {
            return false;
        }
        if( getClass() != o.getClass() ) {
            return false;
        }

        IPageMargins another = (IPageMargins)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPageMargins( long nativeObject )
    {
        this.handle = nativeObject;
        this.isDetached = false;
    }


    /**
     * This function does finalization for the instance
     */
    @Override
    protected void finalize() throws Throwable
    {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }


    /**
     * Stores the handle of a wrapped object.
     */
    private long handle;

    /**
     * Set by {@code detach()}; the handle of such instances is never released.
     */
    private boolean isDetached;

    /**
     * Returns an instance of a specified type for a given object.
     */
    private static native IPageMargins queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
