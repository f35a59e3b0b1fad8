/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android;

public enum ApiType {
	KontagentAPI
}
