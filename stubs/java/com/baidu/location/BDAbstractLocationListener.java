package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (not served): LocationClient hands each result to
 * onReceiveLocation.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
