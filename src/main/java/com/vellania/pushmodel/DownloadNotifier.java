/*
 * Fans transfer events out across the process. One lazily made shared instance keeps a list of
 * ProgressListener objects and calls each of them, in the order they were added, for completion,
 * progress or failure.
 */
package com.vellania.pushmodel;

import java.util.ArrayList;

public class DownloadNotifier {

	ArrayList listeners = new ArrayList();

	static DownloadNotifier instance = null;

	public static DownloadNotifier getInstance() {
		if (null == instance) {
			instance = new DownloadNotifier();
		}
		return instance;
	}

	public void notifyFailed(long itaskId) {
		for (int i = 0; i < listeners.size(); i++) {
			((ProgressListener) listeners.get(i)).onTransferFailed(itaskId);
		}
	}

	public void notifyProgress(long itaskId, float ratio) {
		for (int i = 0; i < listeners.size(); i++) {
			((ProgressListener) listeners.get(i)).onTransferProgress(itaskId, ratio);
		}
	}

	public void addListener(ProgressListener listener) {
		// Duplicates, judged by equals, are ignored, so a listener added twice is still called
		// once per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void clearListeners() {
		listeners.clear();
	}

	public void notifyComplete(long itaskId) {
		for (int i = 0; i < listeners.size(); i++) {
			((ProgressListener) listeners.get(i)).onTransferComplete(itaskId);
		}
	}
}
