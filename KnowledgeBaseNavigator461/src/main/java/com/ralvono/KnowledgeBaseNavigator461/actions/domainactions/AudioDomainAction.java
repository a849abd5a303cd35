/*
 * Provides the audio domain action: the base invoker gets the audio icon style, caption, an empty
 * extension filter and a multimedia control. The control's action pushes a popup that starts
 * recording at once on its own thread; closing the popup stops the recording, stores the bytes in
 * mSound and later, on the event thread, hands them to the parent builder as a sound BlobMedia
 * keyed by the control's id. The enclosing action instance is shared with the popup and thread so
 * the recording reaches its mSound and builder.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.BlobMedia;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class AudioDomainAction extends GxDomainBrowserInvoker
{
	/**
	 * Holds the last recording, written by PopUpSoundRecorder.onClose and read from the Runnable
	 * it queues.
	 */
	protected byte[]	mSound;

	protected short getStyleDomImage()
	{
		return GxControlFactory.STYLE_DOM_ACT_AUDIO;
	}

	protected String getActionName()
	{
		return MyApplication.getString(98);
	}

	protected boolean hasMultimediaActions()
	{
		return true;
	}

	protected String getFileExtensions()
	{
		return "";
	}

	protected GxMultimediaControl getMultimediaActions(IGxEdit control)
	{
		return new GxMultimediaControlAudio(control, mParentControlBuilder);
	}

	/**
	 * Records from the device microphone into an in-memory stream; run starts the capture and stop
	 * must be called afterward to commit the data and release the player.
	 */
	static final class VoiceNotesRecorderThread extends Thread
	{
		private Player				_player;
		private RecordControl		_rcontrol;
		private ByteArrayOutputStream	_output;
		private byte[]				_data;
		private final AudioDomainAction	audioAction;

		VoiceNotesRecorderThread(AudioDomainAction audioAction)
		{
			this.audioAction = audioAction;
		}

		private byte[] getVoiceNote()
		{
			return _data;
		}

		public void run()
		{
			try
			{
				// Setup order matters: the player is realized before its RecordControl is fetched,
				// and the record stream is set before recording and playback start.
				_player = Manager.createPlayer("capture://audio");
				_player.realize();

				_rcontrol = (RecordControl)_player.getControl("RecordControl");

				_output = new ByteArrayOutputStream();
				_rcontrol.setRecordStream(_output);

				_rcontrol.startRecord();
				_player.start();
			}
			catch (final Exception e)
			{
				// run executes on this worker thread, so the error dialog is shown on the event
				// thread through invokeAndWait.
				MyApplication.getInstance().invokeAndWait(new Runnable() {
					@Override
					public void run()
					{
						Dialog.inform(e.toString());						
					}
				});
			}
		}

		/**
		 * Commits the recording before copying the stream, so getVoiceNote returns null if stop
		 * was never reached or failed.
		 */
		public void stop()
		{
			try
			{
				_rcontrol.commit();
				_data = _output.toByteArray();
				_output.close();
				_player.close();
			}
			catch (Exception e)
			{
				// The event lock is taken before showing the dialog, since stop may be called from
				// outside the UI dispatcher.
				synchronized (UiApplication.getEventLock())
				{
					Dialog.inform(e.toString());
				}
			}
		}
	}

	/**
	 * Inner class, so it reaches the enclosing action's mParentControlBuilder and passes the
	 * enclosing instance to the popup.
	 */
	class GxMultimediaControlAudio extends GxMultimediaControl
	{
		public GxMultimediaControlAudio(IGxEdit control, GxUserControlBuilder parentContainerBuilder)
		{
			super(control, parentContainerBuilder);
		}

		@Override
		protected void invokeMultimediaAction()
		{
			PopUpSoundRecorder psr = new PopUpSoundRecorder(AudioDomainAction.this, mControl);
			MyApplication.getInstance().pushScreen(psr);
		}

		@Override
		protected void finishMultimediaAction()
		{
		}

		@Override
		protected void addEditableMultimediaField(WebBitmapField field)
		{
			// No builder means the field is simply not registered as editable.
			if (AudioDomainAction.this.mParentControlBuilder != null)
			{
				AudioDomainAction.this.mParentControlBuilder.addEditableField(field);
			}
		}

		@Override
		protected boolean isValidFile(String mediaFileName)
		{
			if (!Services.Strings.hasValue(mediaFileName))
				return false;

			return (mediaFileName.toLowerCase().endsWith(".wav")
					|| mediaFileName.toLowerCase().endsWith(".mp3")
					|| mediaFileName.toLowerCase().endsWith(".m4a")
					|| mediaFileName.toLowerCase().endsWith(".aac")
					|| mediaFileName.toLowerCase().endsWith(".mid")
					|| mediaFileName.toLowerCase().endsWith(".smf")
					|| mediaFileName.toLowerCase().endsWith(".wma")
					|| mediaFileName.toLowerCase().endsWith(".amr")
					|| mediaFileName.toLowerCase().endsWith(".ra"));
		}

		@Override
		protected void processFile(WebBitmapField image, String mediaFileName, Vector bytesPics)
		{
		}
	}

	/**
	 * Static nested class, so it reaches the action only through the audioAction reference given
	 * to the constructor.
	 */
	static class PopUpSoundRecorder extends PopupScreen
	{
		VoiceNotesRecorderThread	recorderThread;
		IGxEdit					ctrl;
		final AudioDomainAction audioAction;

		public PopUpSoundRecorder(AudioDomainAction audioAction, IGxEdit control)
		{
			super(new VerticalFieldManager(299067162755072L), 196608L);
			this.audioAction = audioAction;

			recorderThread = null;
			GxLabelField txt = new GxLabelField("Recording...");
			txt.setColor(Color.RED);
			add(txt);
			ctrl = control;
			// Recording starts as soon as the popup is built, before it is pushed on screen.
			recorderThread = new VoiceNotesRecorderThread(audioAction);
			recorderThread.start();
		}

		@Override
		public boolean onClose()
		{
			// The recording is stopped and its bytes copied before the popup closes, and the
			// builder update is deferred with invokeLater so it runs after this close completes.
			recorderThread.stop();
			audioAction.mSound = recorderThread.getVoiceNote();
			MyApplication.getInstance().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					BlobMedia image = new BlobMedia(ctrl.getGxId(), BlobMedia.FILE_TYPE_SOUND, audioAction.mSound);
					audioAction.mParentControlBuilder.putBlobMedia(image);
					
					audioAction.mParentControlBuilder.removeEditableField(ctrl);
				}
			});
			close();
			return true;
		}
	}
}
