/*
 * Events that a FileDownloader reports for one task: completion with its local path, failure, and
 * progress as a percentage.
 */
package com.vellania.pushmodel;

public interface DownloadCallback {
  public void onDownloadComplete(long taskId, int transferType, String localPath);

  public void onDownloadFailed(long taskId);

  public void onDownloadProgress(long taskId, float progress);
}
