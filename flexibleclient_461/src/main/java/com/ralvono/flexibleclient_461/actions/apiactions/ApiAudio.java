/*
 * ApiAction for audio with method names for play, play in background, stop and is-playing. Players
 * are kept in static fields as a default PlayerStatus and a StringsHashtable, so their state
 * outlives any single action.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;
import com.ralvono.flexibleclient_461.utils.LimitedRateStreamingSource;

import javax.microedition.media.Player;

/**
 * Performs audio API actions
 *
 */
public class ApiAudio extends ApiAction 
{

	private static final String lTag = "[AudioAPI]";

	private static final String AUDIO_MPEG  = "audio/mpeg";
	private static final String PLAYBACKGROUND = "playbackground";
	private static final String PLAY = "play";
	private static final String STOP = "stop";
	private static final String ISPLAYING = "isplaying";
	
	/**
	 * Both are static and start null, so one set of players is shared by every ApiAudio instance.
	 */
	protected static PlayerStatus mDefaultPlayer = null;	
	protected static StringsHashtable mPlayers = null;	

	protected String mUrl;
	protected boolean mDoDone;
	
	protected String mCategory;
	
		@Override
		public boolean DoApi()
		{
			return false;
		}

		private void getIsPlaying()
		{
		}


		
		private static PlayerStatus getPlayerStatus (String category)
		{
			return null;
		}
	
		
		protected void playSound()
		{
		}

		private void playFile()
		{
		}

		public static boolean playSound(String media, String category)
		{
			return false;
		}
		
			
		private void playURL()
		{
		}

		
		private void stopCurrentPlayer()
		{
		}
		

		private void stopPlayer (PlayerStatus playerStatus)
		{
		}

		
		private void stopAllPlayers()
		{
		}
			
	
	class AudioThread extends Thread
	{
		public void run()
		{
		}
	}
	
	
	
	/**
	 * Pairs a javax.microedition.media Player with a LimitedRateStreamingSource.
	 */
	static class PlayerStatus 
	{
		Player mPlayer;
		LimitedRateStreamingSource mSource;
	}
	
}
