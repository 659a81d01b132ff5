/*
 * Single callback reporting a completed download by its int position.
 */
package com.dranovik.app.Interfaces;

public interface download_interface {
	void DownloadComplete(int position);
}
