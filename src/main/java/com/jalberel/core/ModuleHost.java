/*
 * Lets a module hand a Runnable to its host to run.
 */
package com.jalberel.core;

public interface ModuleHost {

	public void post(Runnable runnable);
}
