/*
 * Audio domain builder: list and detail views show the audio icon or the shared domain text field.
 * Activating the value plays it with a media player, or opens it in the browser if playback fails.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class GxDomainAudioBuilder extends GxDomainBaseBuilder {
	private Player mPlayer;

	@Override
	protected String getImage() {
		return "action_audio.png";
		
	}

	@Override
	public boolean processCurrentItem(String fileName) {
		if (fileName == null || fileName.trim().length() == 0)
			return false;
		Player player = null;
		try {
			// Only one player is kept, so the previous one is closed before a new file starts.
			if (mPlayer != null) {
				mPlayer.close();
				mPlayer = null;
			}
			player = Manager.createPlayer(fileName);
			// The player must be realized before getControl can return its volume control, and
			// prefetched before start.
			player.realize();
			// obtain the volume control and set volume
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			vc.setLevel(30);
			player.prefetch();
			player.start();
			mPlayer = player;
			return true;
		} catch (Exception ex) {
			// The fallback opens mRawValue, not the fileName argument.
			if (player != null)
				player.close();
			Services.Log.Error("DomainAudio", ex.getMessage());
			return Utils.launchBrowser(mRawValue);
		}

	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		return buildBaseDetailUserControl();
	}

	@Override
	protected String getFileExtensions() {
		return ".wav:.mp3:.m4a:.aac:.mid:.smf:.wma:.amr:.ra";
	}

	@Override
	protected boolean isMultimediaDomainAction() {
		return true;
	}

}
