/*
 * Audio domain control in which a tap plays the value as a media locator through a new player. If
 * playback cannot start, the raw value is opened in the browser instead. Only one player is kept,
 * and starting another closes the previous one.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class GxDomainAudioBuilder extends GxDomainBaseBuilder
{
	private Player mPlayer;

	protected String getImage()
	{
		return "action_audio.png";
	}
	
	/**
	 * A blank value does nothing and returns false. The player is stored only after start
	 * succeeds. On failure it is closed and the result is whatever the browser launch returns.
	 */
	public boolean processCurrentItem(String currentValue)
	{
		boolean result = false;
		if (currentValue != null && currentValue.trim().length() > 0)
		{
			Player player = null;
			try
			{
				if (mPlayer != null)
				{
					mPlayer.close();
					mPlayer = null;
				}
				player = Manager.createPlayer(currentValue);
				player.realize();
				VolumeControl vc = (VolumeControl) ((Controllable) player).getControl("VolumeControl");
				vc.setLevel(30);
				player.prefetch();
				player.start();
				mPlayer = player;
				result = true;
			}
			catch (Exception e)
			{
				if (player != null)
					player.close();
				Services.Log.Error("DomainAudio", e.getMessage());
				
				result = Utils.launchBrowser(mRawValue);
			}
		}
		
		return result;
		
	}
	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		return buildBaseDetailUserControl();
	}

	@Override
	protected boolean isMultimediaDomainAction()
	{
		return true;
	}

	protected String getFileExtensions()
	{
		return ".wav:.mp3:.m4a:.aac:.mid:.smf:.wma:.amr:.ra";
	}

}
