package com.mitavik.FREngine;

/**
* Contains information about license.  
*/
@SuppressWarnings("all")
public final class ILicense implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.  
    */
    public native IEngine getApplication();

    /**
    * Returns all ESettings::TextTypesEnum that the license allows.  
    */
    public native int getAvailableTextTypes();

    /**
    * Returns all ESettings::BarcodeModulesEnum that the license allows.  
    */
    public native int getAvailableBarcodeModules();

    /**
    * Returns all ESettings::EngineModulesEnum that the license allows.  
    */
    public native int getAvailableEngineModules();

    /**
    * Returns all ERecognizingSettings::ExportFormatsEnum that the license allows.  
    */
    public native int getAvailableExportFormats();

    /**
    * Returns all EVisualComponents that the license allows.  
    */
    public native int getAvailableVisualComponents();

    /**
    * Returns all EPredefinedLanguageSets that the license allows.
    */
    public native int getAvailableLanguageSets();

    /**
    * Returns VolumeRefreshingPeriodEnum for the specific LicenseCounterTypeEnum.  
    */
    public native VolumeRefreshingPeriodEnum getVolumeRefreshingPeriod(LicenseCounterTypeEnum CounterType);

    /**
    * Returns volume of specific LicenseCounterTypeEnum that was provided with current license.  
    */
    public native int getVolume(LicenseCounterTypeEnum CounterType);

    /**
    * Returns remaining amount for specific LicenseCounterTypeEnum.  
    */
    public native int getVolumeRemaining(LicenseCounterTypeEnum CounterType);

    /**
    * Returns information about license the expiration date.  
    */
    public native boolean ExpirationDate(Ref<Integer> Day, Ref<Integer> Month, Ref<Integer> Year);

    public native String getSerialNumber();

    /**
    * Returns the allowed cores count for the license.  
    */
    public native int getAllowedCoresCount();

    /**
    * Returns the minimum cores count per engine instance.  
    */
    public native int getMinimumCoresCountPerInstance();

    /**
    * Returns arbitrary identifier of the license's customer.  
    */
    public native String getCustomerProjectId();

    /**
    * Returns the Volume Refreshing Date for the specific LicenseCounterTypeEnum.
    */
    public native void VolumeRefreshingDate(LicenseCounterTypeEnum CounterType, Ref<Integer> pVolumeRefreshingDay, Ref<Integer> pVolumeRefreshingMonth, Ref<Integer> pVolumeRefreshingYear);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static ILicense QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001058-0000-1056-976e-008048d53ae3}");
    }

    /** Destroys an internal pointer to COM object. */
    public void Release() {
        if (handle != 0 && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }

    /** This method is a synonym for Release() method. */
    public void close() { Release(); }

    /** Detaches internal pointer to COM object to suppress automatic destruction when releasing this instance. */
    public void detach() { isDetached = true; }

    /** Returns hash code for this instance. */
    public int hashCode() { return (int)handle; }

    /** Compares two instances of COM wrapper class. */
    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ILicense other = (ILicense)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private ILicense(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    protected void finalize() throws Throwable
    {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }

    private static native ILicense queryInterface(Object obj, String iid);
    private native void release(long handle);
}
