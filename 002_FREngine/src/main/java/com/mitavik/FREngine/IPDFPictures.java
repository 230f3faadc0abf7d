package com.mitavik.FREngine;

public final class IPDFPictures
    extends IEnumerable
    implements AutoCloseable
{
    @Override
    public native IEnumerator GetEnumerator();

    public native IPDFPicture getElement(
        int position
    );

    public native IEngine getApplication();

    public native int getCount();

    public native IPDFPicture Item(
        int index
    );

    public native void DeleteAt(
        int index
    );

    public native void DeleteAll();

    public native IPDFPicture AddNew();

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPDFPictures QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{120010d7-0000-1056-976e-008048d53ae3}" );
    }


    /**
     * Releases the lifetime control of the object.
     * Nulls the handle.
     */
    @Override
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
    @Override
    public void detach()
    {
        isDetached = true;
    }


    @Override
    public int hashCode()
    {
        return (int)handle;
    }


    @Override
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

        IPDFPictures another = (IPDFPictures)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPDFPictures( long nativeObject )
    {
        super( nativeObject );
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
    private static native IPDFPictures queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
