/*
 * Makes DexFile.entries list every class compiled under target/classes as sorted, dot-separated
 * names, so code scanning the app's dex for classes finds them in tests. list walks the
 * directories recursively, adding each folder name plus a dot to the prefix.
 */
package com.jalberel.shadows;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/** The app's dex lists the compiled classes, as on a device. */
@Implements(DexFile.class)
public class ShadowDexFile {

	@Implementation
	protected Enumeration<String> entries() {
		Vector<String> names = new Vector<String>();
		list(new File("target/classes"), "", names);
		Collections.sort(names);
		return names.elements();
	}

	private static void list(File dir, String prefix, Vector<String> names) {
		for (File file : dir.listFiles()) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				list(file, name + ".", names);
			} else if (name.endsWith(".class")) {
				// Example: target/classes/a/b/C.class becomes a.b.C.
				names.add(name.substring(0, name.length() - ".class".length()));
			}
		}
	}
}
