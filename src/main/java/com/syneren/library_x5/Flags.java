/*
 * Holds one shared integer flag constant with only the lowest bit set.
 */
package com.syneren.library_x5;

public class Flags {
    public static final int DEFAULT_FLAG = 0x00000001;
}
