/*
 * Accepts any name ending in .dmp, case-sensitively, ignoring the directory argument.
 */
package com.jalberel.module.hockeyapp;

import java.io.File;
import java.io.FilenameFilter;

final class DumpFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".dmp");
    }
}
