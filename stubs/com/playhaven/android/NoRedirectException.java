/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android;

import java.io.IOException;

/** An answer that redirects nowhere. */
public class NoRedirectException extends IOException {
}
