package com.jalberel.video;

import android.content.res.AssetFileDescriptor;

import java.io.FileDescriptor;

/**
 * Defines the way to read a data source
 */
class DataSourceDescriptor {
    public FileDescriptor fileDescriptor; // raw descriptor, or in-apk descriptor
    public long startOffset; // used for in-apk assets, -1 if raw file
    public long length; // see startOffset

    /**
     * Asset descriptors point into a shared file, so offset and length delimit the asset.
     */
    public DataSourceDescriptor(AssetFileDescriptor assetDescriptor) {
        fileDescriptor = assetDescriptor.getFileDescriptor();
        startOffset = assetDescriptor.getStartOffset();
        length = assetDescriptor.getLength();
    }

    public DataSourceDescriptor(FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
        // -1 marks "whole file"; the decoder uses a range only when both values are positive.
        startOffset = -1;
        length = -1;
    }
}
