/*
 * Keeps one shared factory object that stores a single SFSecuritySDK reference, set by
 * updateSecuritySDK and read by getSecuritySDK.
 */
package com.garsadex.sdk;

import com.garsadex.sdk.utils.SFLogN;

/**
 * Singleton holder for the current SFSecuritySDK instance.
 */
public class SFSecuritySDKFactory {
	
	private static final String TAG = "SFSecuritySDKFactory";
	
	/**
	 * The JVM loads this nested class, and builds INSTANCE, on the first getInstance call.
	 */
	private static final class SingletonHolder {
		private static final SFSecuritySDKFactory INSTANCE = new SFSecuritySDKFactory();
	}
	
	public static SFSecuritySDKFactory getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * Null until updateSecuritySDK first runs; each later call replaces it.
	 */
	private SFSecuritySDK mSecuritySDK;
	
	public SFSecuritySDK getSecuritySDK() {
		return mSecuritySDK;
	}
	
	public void updateSecuritySDK(SFSecuritySDK securitySDK) {
		mSecuritySDK = securitySDK;
		SFLogN.info(TAG, "update SecuritySDK");
	}
	
	private SFSecuritySDKFactory() {
		
	}
	
}
