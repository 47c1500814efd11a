/*
 * Adds two file settings to the shared Config: a domain-file switch and a set of strings, each
 * read and written under the object's own monitor and logged after a set. The set stays null until
 * the first setWhiteList call and is then refilled in place on every later call.
 */
package com.garsadex.sdk.sandbox.config;

import com.garsadex.sdk.sandbox.log.SdkLogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * File 的一些控制参数
 */
public class FileConfig extends Config { // NOSONAR

    public static int counter = 0;

    private boolean disableDomainFile = false;
    private Set<String> whiteList = null;

    public FileConfig(boolean enabled) {
        super(enabled);
    }

    public void setDisableDomainFile(boolean disable) {
        synchronized (this) {
            this.disableDomainFile = disable;
        }
        SdkLogUtil.info("FileConfig", "disableDomainFile:" + disable);
    }

    public boolean isDisableDomainFile() {
        synchronized (this) {
            return this.disableDomainFile;
        }
    }

    @Override
    public String toString() {
        return super.toString() + "  {" +
                "disableDomainFile=" + disableDomainFile +
                ", mWhiteList=" + whiteList +
                '}';
    }

    public void setWhiteList(Set<String> whiteList) {
        synchronized (this) {
            if (this.whiteList == null) {
                this.whiteList = new HashSet<>();
            }

            // Clearing before adding replaces the old contents, so passing null or an empty set
            // leaves an empty but non-null set, and getWhiteList then returns an empty copy rather
            // than null.
            this.whiteList.clear();

            if (whiteList != null) {
                this.whiteList.addAll(whiteList);
            }
        }
        SdkLogUtil.info("FileConfig", "whilteList:" + whiteList);
    }

    /**
     * Returns null until setWhiteList has been called once; otherwise a copy, which a later
     * setWhiteList does not change.
     */
    public Set<String> getWhiteList() {
        synchronized (this) {
            return this.whiteList == null ? null : new HashSet<>(this.whiteList);
        }
    }
}
