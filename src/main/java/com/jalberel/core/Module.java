/*
 * Base for pluggable modules: holds the Android context and host they are given and leaves the
 * lifecycle callbacks to subclasses.
 */
package com.jalberel.core;

import android.content.Context;

public abstract class Module implements ModuleLifecycle {
	/**
	 * ServiceLocator loads only classes whose names start with this prefix.
	 */
	public static String MODULE_PACKAGE_PREFIX = "com.jalberel.module";
	
	protected Context context = null;
	protected ModuleHost host = null;
	
	public Context getContext() {
		return this.context;
	}
	
	public ModuleHost getHost() {
		return this.host;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setHost(ModuleHost host) {
		this.host = host;
	}
	
}
