/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android;

public class SdkInfo {
	public static final String PRODUCT_NAME = "PlayHaven";
	public static final String PRODUCT_VERSION = "stand-in";
	public static final String PLATFORM = "android";
}
