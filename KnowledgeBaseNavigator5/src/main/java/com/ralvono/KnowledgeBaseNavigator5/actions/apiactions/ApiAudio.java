package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.LimitedRateStreamingSource;

import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays, stops and queries audio players. Players are kept per category in static storage, so they
 * are shared across action instances.
 */
public class ApiAudio extends ApiAction {
	private final static String lTag = "[AudioAPI]";
	// MIME type = audio/mpeg
	private final static String AUDIO_MPEG = "audio/mpeg";

	private final static String PLAYBACKGROUND = "playbackground";
	private final static String PLAY = "play";
	private final static String STOP = "stop";
	private final static String ISPLAYING = "isplaying";
	
	//Background
	protected String mUrl;
	protected boolean mDoDone;
	protected String mCategory;
	
	protected static PlayerStatus mDefaultPlayer = null;
	protected static final StringsHashtable mPlayers = new StringsHashtable();

	static class PlayerStatus {
		Player mPlayer;
		LimitedRateStreamingSource mSource;
	}

	public boolean DoApi() {
		mMethod = mMethod.toLowerCase();

		// Background playback reports Done(true) at once and clears mDoDone, so the worker thread
		// never calls Done again.
		if (mMethod.equalsIgnoreCase(PLAYBACKGROUND)) {
			mUrl = getParameterValue(0, "").toString();
			mCategory = getParameterValue(1, "").toString();
			mDoDone = false;
			new AudioThread(this).start();
			Done(true);
			return true;
		}
		

		if (mMethod.startsWith(PLAY)) {
			mUrl = getParameterValue(0, "").toString();
			mCategory = getParameterValue(1, "").toString();
			mDoDone = true;
			new AudioThread(this).start();
			return true;
		}

		if (mMethod.startsWith(STOP)) {
			mCategory = getParameterValue(1, "").toString();
			// A category stops only that player; without one, every player is stopped.
			if (Services.Strings.hasValue(mCategory)) stopCurrentPlayer();
			else stopAllPlayers();
			
			Done(true);
			return true;
		}

		if (mMethod.startsWith(ISPLAYING)) {
			mCategory = getParameterValue(1, "").toString();
			getIsPlaying();
			Done(true);
			return true;
		}

		return true;
	}
	
	private void getIsPlaying() {
		PlayerStatus status = getPlayerStatus(mCategory);
		if (status.mPlayer != null) setResultObjectValue(String.valueOf(status.mPlayer.getState() == Player.STARTED), getParameterValue(0, ISPLAYING).toString(), ISPLAYING);
		else setResultObjectValue(String.valueOf(false), getParameterValue(0, ISPLAYING).toString(), ISPLAYING);
	}
	
	/**
	 * A null category selects the single default player. Any other value, including an empty
	 * string, gets its own entry, which is created on first use.
	 */
	private static PlayerStatus getPlayerStatus(String category) { 
		if (category == null) {
			// Default player.
			if (mDefaultPlayer == null)
				mDefaultPlayer = new PlayerStatus();
			
			return mDefaultPlayer;
		}
		else {
			// Named player.
			PlayerStatus player = (PlayerStatus)mPlayers.get(category);
			if (player == null) {
				player = new PlayerStatus();
				mPlayers.put(category, player);
			}
			
			return player;
		}
	}

	/**
	 * Reproduce un sonido.
	 * 
	 * Se reproduce un sonido local o de la web dada la URL. 
	 * La descarga y reproducción se hacen en el mismo thread (o sea, todo junto).
	 */
	protected void playSound() {
		// Resolves the URL before the hasValue check, so an empty result ends the action with
		// Done(false) when completion is pending.
		if (Services.Resources.isResource(mUrl))
			mUrl = Services.Resources.getImageUri(mUrl);
		else
			mUrl = MyApplication.getApp().UriMaker.MakeImagePath(mUrl);

		if (Services.Strings.hasValue(mUrl)) {
			// Obtener la URL al servicio.
			mUrl = MyApplication.getApp().UriMaker.MakeImagePath(mUrl);
			stopCurrentPlayer();

			if (mUrl.startsWith("http"))
				playURL();
			else
				playFile();
		}
		else if(mDoDone)
			Done(false);
	}

	private void playFile() {
		boolean resp = playSound(mUrl, mCategory);
		if(mDoDone)
		{
			mDoDone = false;
			Done(resp);
		}
	}

	/**
	 * This call blocks through realize, prefetch and start, and leaves the player playing; the stop
	 * action or the next play of its category closes it. It returns true only when a player was
	 * created from a stream that was found.
	 */
	public static boolean playSound(String url, String category) {
		boolean done = false;
		InputStream inputStream = null;

		try {
			inputStream = MyApplication.getAppContext().getResourceStream(url);

			if (inputStream != null) {
				PlayerStatus status = getPlayerStatus(category);

				// Call Manager.createPlayer() to obtain a Player.
				Services.Log.debug(lTag, "Creating player");
				status.mPlayer = Manager.createPlayer(inputStream, AUDIO_MPEG);
				if (status.mPlayer != null) {
					// Process the default or updated attributes of the
					// player.
					status.mPlayer.realize();
					Services.Log.debug(lTag, "realized");
					// Call player.prefetch() so the player can acquire limited
					// exclusive resources for playing
					status.mPlayer.prefetch();
					Services.Log.debug(lTag, "prefetched");
					status.mPlayer.start();
					Services.Log.debug(lTag, "started");

					done = true;
				}
			}
			else {
				Services.Log.debug(lTag, "Resource Not found");
			}
		}
		catch (Exception ex) {
			Services.Log.debug(lTag, ex);
		}
		finally {
			try {
				if (inputStream != null) inputStream.close();
			} catch (Exception e) { }
		}
		return done;
	}

	/**
	 * Descarga y reproduce un sonido.
	 * 
	 * La descarga y reproducción se hacen en el mismo thread (o sea, todo junto).
	 */
	private void playURL() {
		try {

			PlayerStatus status = getPlayerStatus(mCategory);

			status.mSource = new LimitedRateStreamingSource(mUrl);
			status.mSource.setContentType(AUDIO_MPEG);
			// Buffering thresholds for the streaming source, in bytes: 200 KB before playback
			// starts, reads of 32 KB, a pause at 64 KB and a resume at 128 KB.
			status.mSource.setStartBuffer(200 * 1000);
			status.mSource.setReadLimit(32 * 1000);
			status.mSource.setResumeBytes(128 * 1000);
			status.mSource.setPauseBytes(64 * 1000);
			status.mPlayer = Manager.createPlayer(status.mSource);
			if (status.mPlayer != null) {
				status.mPlayer.start();

				// mDoDone is cleared after Done(true), so the check below does not also report
				// failure.
				if(mDoDone)
				{
					mDoDone = false;
					Done(true);
				}
			}
		}	
		catch (Exception e) {
			Services.Log.debug(lTag, e);

			stopCurrentPlayer();
		}
		if(mDoDone)
			Done(false);			
	}


	private void stopCurrentPlayer() {
		stopPlayer(getPlayerStatus(mCategory));
	}

	private void stopPlayer(PlayerStatus player) {
		if (player != null) {
			if (player.mPlayer != null) {
				try {
					// The reference is cleared only if close succeeds; on an exception it is kept
					// and the error is only logged.
					player.mPlayer.close();
					player.mPlayer = null;
				}
				catch (Exception ex) {
					Services.Log.debug(lTag, ex);
				}
			}
			
			if (player.mSource != null) {
				try {
					player.mSource.stop();
					player.mSource.disconnect();
					player.mSource = null;
				}
				catch (Exception ex) {
					Services.Log.debug(lTag, ex);
				}
			}
		}
	}

	private void stopAllPlayers() {
		stopPlayer(mDefaultPlayer);

		Enumeration e = mPlayers.keys();
		while(e.hasMoreElements()) {
			String key = e.nextElement().toString();
			stopPlayer((PlayerStatus) mPlayers.get(key));
		}
	}
	
	
	
	static class AudioThread extends Thread {
		private final ApiAudio owner;

		AudioThread(ApiAudio owner) {
			this.owner = owner;
		}
		
		public void run() {
			owner.playSound();
		}
	}
}
