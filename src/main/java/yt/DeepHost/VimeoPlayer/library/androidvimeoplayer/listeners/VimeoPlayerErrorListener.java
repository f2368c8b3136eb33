/*
 * Receives each player error as the failing method, error name and message.
 */
package yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners;

public interface VimeoPlayerErrorListener {
	void onError(String method, String error, String message);
}
