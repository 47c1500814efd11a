package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client options (not served): the scan span, whether GPS is
 * used (not in Battery_Saving mode) and whether the address is wanted steer LocationClient; the host
 * gives its fixes at once and in its own coordinates, so the cache, process, notify, timeout and
 * coordinate type settings change nothing here.
 */
public class LocationClientOption {
    public enum LocationMode {
        Battery_Saving
    }

    int scanSpan;
    boolean isNeedAddress;
    private boolean openGps;
    private LocationMode locationMode;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    boolean usesGps() {
        return openGps && locationMode != LocationMode.Battery_Saving;
    }

    /**
     * Ignored: the Baidu SDK converts results to the requested coordinate type, while this passes
     * the platform's coordinates on unchanged.
     */
    public void setCoorType(String coorType) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setTimeOut(int timeOut) {
    }
}
