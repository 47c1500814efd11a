package com.umeng.socialize.shareboard;

/**
 * Stand-in for Umeng share's share board entry (not served): the listener is also given the platform
 * picked, which is all the app reads.
 */
public class SnsPlatform {
}
