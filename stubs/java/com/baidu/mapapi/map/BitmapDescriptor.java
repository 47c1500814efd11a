package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image (not served): the code passes none.
 */
public class BitmapDescriptor {
}
