/*
 * Receives upload events; each call passes the shared task whose size, status and image id fields
 * were just updated.
 */
package com.vellania.core;

public abstract interface ImageUploadListener
{
    public abstract void onUploadProgress(ImageUploadTask imageuploadtask);

    public abstract void onUploadError(ImageUploadTask imageuploadtask);

    public abstract void onUploadComplete(ImageUploadTask imageuploadtask);
}
