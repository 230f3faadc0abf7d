/*
 * Wraps a native region made of rectangles, built up with AddRect and AddRegion and reduced with
 * CutRect or MakeEmpty. Rectangle i is read through four separate indexed getters for left, top,
 * right and bottom, with getCount giving how many rectangles there are. Containment, intersection
 * and equality of regions are all answered in native code. A region can be copied, or saved and
 * loaded through a file or memory, and its handle is released once through Release, close or
 * finalize unless detached.
 */
package com.mitavik.FREngine;

public final class IRegion implements AutoCloseable
{

    public native IEngine getApplication();

    public native void AddRect(int left, int top, int right, int bottom);

    public native void MakeEmpty();

    public native int getCount();

    /**
     * The four coordinate getters share one index, so reading rectangle i takes four native calls
     * with the same argument.
     */
    public native int getLeft(int index);

    public native int getTop(int index);

    public native int getRight(int index);

    public native int getBottom(int index);

    public native void CopyFrom(IRegion source);

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] bytes);

    public native boolean getIsEmpty();

    /**
     * IsEqual compares region contents natively. equal, further down, compares only the wrapper
     * handles, so two separate regions with the same rectangles are IsEqual but not equal.
     */
    public native boolean IsEqual(IRegion anotherRegion);

    public native boolean IsRegionInRegion(IRegion anotherRegion);

    public native boolean IsRectInRegion(int left, int top, int right, int bottom);

    public native boolean IsPointInRegion(int x, int y);

    public native boolean HasIntersectionWithRegion(IRegion anotherRegion);

    public native boolean HasIntersectionWithRect(int left, int top, int right, int bottom);

    /**
     * The bounding rectangle is returned as a separate IFRRectangle wrapper, not as four ints.
     */
    public native IFRRectangle getBoundingRectangle();

    public native void AddRegion(IRegion Region);

    /**
     * Removes the given rectangle's area from the region in native code. AddRect is the matching
     * way to add area.
     */
    public native void CutRect(int left, int top, int right, int bottom);


    public static IRegion QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001083-0000-1056-976e-008048d53ae3}");
    }


    private native static IRegion queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            // Zeroing the handle makes repeated Release, close or finalize calls safe no-ops.
            handle = 0;
        }
    }

    @Override
    public void close()
    {
        Release();
    }

    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IRegion other = (IRegion) obj;
        // Only the handles are compared; region contents are not checked here.
        return this.handle == other.handle;
    }

    private IRegion(long handle)
    {
        this.handle = handle;
        this.isDetached = false;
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


}
