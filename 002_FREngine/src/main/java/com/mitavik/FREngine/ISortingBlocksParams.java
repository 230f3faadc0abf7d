package com.mitavik.FREngine;

/**
 * Parameters of block sorting.
 */
public final class ISortingBlocksParams implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static ISortingBlocksParams QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{120010c8-0000-1056-976e-008048d53ae3}");
    }

    public void Release()
    {
        if (handle != 0 && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }
    
    @Override
    public void close() {
        Release();
    }

    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int) handle;
    }

    public boolean equal(Object rhs)
    {
        if (rhs == this)
        {
            return true;
        }
        if (rhs == null)
        {
            return false;
        }
        if (getClass() != rhs.getClass())
        {
            return false;
        }

        ISortingBlocksParams other = (ISortingBlocksParams) rhs;
        return handle == other.handle;
    }

    private ISortingBlocksParams(long t)
    {
        handle = t;
        isDetached = false;
    }

    @Override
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

    /**
     * Gets or set the distance between blocks.
     */
    public native int getGap();
    public native void setGap(int value);

    /**
     * Gets or sets distance units between blocks.
     */
    public native GapMeasurementUnitEnum getGapMeasurementUnit();
    public native void setGapMeasurementUnit(GapMeasurementUnitEnum value);

    /**
     * Copies all the properties from the source object.
     */
    public native void CopyFrom(ISortingBlocksParams sourceObject);

    /**
     * Saves parameters of sorting of blocks in a file.
     */
    public native void SaveToFile(String fileName);

    /**
     * Loads parameters of sorting of blocks from a file.
     */
    public native void LoadFromFile(String fileName);

    /**
     * Saves parameters of sorting of blocks in memory.
     */
    public native IHandle SaveToMemory();

    /**
     * Loads parameters of sorting of blocks from memory.
     */
    public native void LoadFromMemory(byte[] hMemory);

    private native static ISortingBlocksParams queryInterface(Object rhs, String iid);

    private native void release(long t);
}
