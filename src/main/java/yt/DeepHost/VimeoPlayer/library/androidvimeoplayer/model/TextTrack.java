package yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.model;

/**
 * A text track as the player reports it; Gson fills it from the page's JSON.
 */
public class TextTrack {
	public String label;
	public String language;
	public String kind;
	public String mode;
}
