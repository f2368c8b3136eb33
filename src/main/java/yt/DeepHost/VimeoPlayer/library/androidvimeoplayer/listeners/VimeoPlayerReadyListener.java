/*
 * Told when the page reports duration, video width and text tracks, or that setup failed.
 */
package yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners;

import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.model.TextTrack;

public interface VimeoPlayerReadyListener {
	void onReady(String duration, float videoWidth, TextTrack[] textTracks);

	void onInitFailed();
}
