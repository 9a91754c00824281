/*
 * Mutable state of one upload, filled in by ImageUploader as chunks are sent.
 */
package com.vellania.core;

public class ImageUploadTask
{
    public String filePath;
    public long totalSize;
    public long uploadedSize;
    public int status;
    public String imageId;
}
