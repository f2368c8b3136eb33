/*
 * Receives the playback position, in seconds, on each timeupdate the page reports.
 */
package yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners;

public interface VimeoPlayerTimeListener {
	void onCurrentSecond(float second);
}
