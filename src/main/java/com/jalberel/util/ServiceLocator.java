/*
 * Keeps one instance of each registered module and fans the activity's lifecycle calls out to
 * them. register(Context) scans the app's dex for classes under the module package prefix and
 * loads them, and register(Class) builds an instance with the public no-argument constructor and
 * stores it both by class name and in the list. get looks a module up by class, and setHost and
 * the on* methods walk the list in registration order. All state is static and shared by every
 * caller.
 */
package com.jalberel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalberel.core.Module;
import com.jalberel.core.ModuleHost;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServiceLocator { //TODO: Rename this class - ModuleManager
	
	public static List<Module> modules;
	
	private static HashMap<String, Module> modulesByClassName;
	
	static {
		ServiceLocator.modules = new ArrayList<Module>();
		ServiceLocator.modulesByClassName = new HashMap<String, Module>();
	}
	
	/**
	 * Returns null when the class was never registered or its construction failed.
	 */
	public static Module get(Class<?> moduleClass) {
		return ServiceLocator.modulesByClassName.get(moduleClass.getName());
	}
	
	/**
	 * A constructor failure is only printed and nothing is stored. Registering the same class
	 * twice replaces the map entry but adds a second list entry, so that class then gets each
	 * lifecycle call twice.
	 */
	public static void register(Class<?> moduleClass) {
		try {
			Module instance = (Module)moduleClass.getConstructor().newInstance();
			ServiceLocator.modulesByClassName.put(moduleClass.getName(), instance);
			ServiceLocator.modules.add(instance);
			Log.d("ModuleManager", "Module loaded: " + moduleClass.getName());
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	// Loads every class of the module package so that their static initializers can register themselves
	public static void register(Context androidContext) {
		try {
			DexFile dex = new DexFile(androidContext.getPackageCodePath());
			Enumeration<String> classes = dex.entries();
			while (classes.hasMoreElements()) {
				String name = classes.nextElement();
				if (name.startsWith(Module.MODULE_PACKAGE_PREFIX)) {
					try {
						Log.d("ModuleManager", "Retrieving class: " + name);
						Class.forName(name);
					} catch (ClassNotFoundException e) {
						// A class that fails to load is logged and the scan moves on to the next
						// entry.
						e.printStackTrace();
					}
				}
			}
			dex.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
	}
	
	public static void setHost(ModuleHost host) {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.setHost(host);
		}
	}
	
	/**
	 * Calls each module in registration order; an exception from one module ends the loop, so the
	 * modules after it are not called.
	 */
	public static void onResume() {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.onResume();
		}
	}
	
	public static void onPause() {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.onPause();
		}
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static void onActivityCreated(Activity activity) {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.onActivityCreated(activity);
		}
	}

	public static void onStart() {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.onStart();
		}
	}
	
	public static void onStop() {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.onStop();
		}
	}
	
	public static void onDestroy() {
		for (Iterator<Module> it = ServiceLocator.modules.iterator(); it.hasNext(); ) {
			Module module = it.next();
			module.onDestroy();
		}
	}
	
}
