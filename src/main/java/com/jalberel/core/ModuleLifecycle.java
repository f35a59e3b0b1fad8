/*
 * Callbacks that ServiceLocator forwards to every registered module, following the hosting
 * activity's lifecycle and its activity results.
 */
package com.jalberel.core;

import android.app.Activity;
import android.content.Intent;

public interface ModuleLifecycle {
	
	public void onActivityCreated(Activity activity);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onStart();
	
	public void onResume();
	
	public void onPause();
	
	public void onStop();
	
	public void onDestroy();
	
}
