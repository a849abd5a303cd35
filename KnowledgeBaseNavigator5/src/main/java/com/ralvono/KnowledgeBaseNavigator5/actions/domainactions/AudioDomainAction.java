/*
 * Audio domain action: a browser-style invoker with the audio icon style and a multimedia control.
 * Invoking the multimedia action pushes a popup that starts recording from the microphone on a
 * background thread as soon as the popup is created. Closing the popup stops the recording, stores
 * the bytes in mSound and then, on the event thread, passes them to the parent builder as sound
 * BlobMedia and removes the control from the editable fields. isValidFile accepts only the listed
 * audio extensions.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.media.control.RecordControl;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class AudioDomainAction extends GxDomainBrowserInvoker {

	/**
	 * Bytes of the last recording; written by PopUpSoundRecorder.onClose and read by its deferred
	 * runnable.
	 */
	protected byte[] mSound;

	@Override
	protected short getStyleDomImage() {
		return GxControlFactory.STYLE_DOM_ACT_AUDIO;
	}

	@Override
	protected boolean hasMultimediaActions() {
		return true;
	}

	@Override
	protected GxMultimediaControl getMultimediaActions(IGxEdit field) {
		// mParentControlBuilder is the builder that ActionsHelper sets before building icons.
		return new GxMultimediaControlAudio(field, mParentControlBuilder);
	}

	class GxMultimediaControlAudio extends GxMultimediaControl {

		public GxMultimediaControlAudio(IGxEdit field, GxUserControlBuilder builder) {
			super(field, builder);
		}

		@Override
		protected void invokeMultimediaAction() {
			// Passes the owning action so that the recording is stored on it.
			PopUpSoundRecorder recorder = new PopUpSoundRecorder(AudioDomainAction.this, mControl);
			MyApplication.getInstance().pushScreen(recorder);
		}

		@Override
		protected void finishMultimediaAction() {
		}

		@Override
		protected boolean isValidFile(String fileName) {
			// A null or empty name is rejected. Matching ignores case, so "Song.MP3" is accepted.
			if (!Services.Strings.hasValue(fileName) )
				return false;
			return (fileName.toLowerCase().endsWith(".wav") || fileName.toLowerCase().endsWith(".mp3")
					|| fileName.toLowerCase().endsWith(".m4a")
					|| fileName.toLowerCase().endsWith(".aac") || fileName.toLowerCase().endsWith(".mid")
					|| fileName.toLowerCase().endsWith(".smf") || fileName.toLowerCase().endsWith(".wma")
					|| fileName.toLowerCase().endsWith(".amr") || fileName.toLowerCase().endsWith(".ra") );
		}

		@Override
		protected void addEditableMultimediaField(WebBitmapField wbField) {
			// Without a parent builder, the field is not registered.
			if (AudioDomainAction.this.mParentControlBuilder != null)
				AudioDomainAction.this.mParentControlBuilder.addEditableField(wbField);
		}

		@Override
		protected void processFile(WebBitmapField bmField, String filePath, Vector files) {
		}
	}

	final static class VoiceNotesRecorderThread extends Thread {
		private byte[] _data;
		private ByteArrayOutputStream _output;
		private RecordControl _rcontrol;
		private javax.microedition.media.Player _player;

		/**
		 * Stays null until stopRecording() has committed the recording.
		 */
		private byte[] getVoiceNote() {
			return _data;
		}

		public void run() {
			try {
				// Standard microphone locator. The player must be realized before its
				// RecordControl can be obtained, and the stream must be set before startRecord.
				_player = javax.microedition.media.Manager.createPlayer("capture://audio");
				_player.realize();
				// Get the RecordControl, set the record stream
				_rcontrol = (RecordControl) _player.getControl("RecordControl");
				_output = new ByteArrayOutputStream();
				_rcontrol.setRecordStream(_output);
				_rcontrol.startRecord();
				_player.start();
			} catch (final Exception e) {
				// The error dialog runs on the event thread, and the recorder thread waits for it.
				MyApplication.getInstance().invokeAndWait(new Runnable() {
					public void run() {
						Dialog.inform((e).toString());
					}
				});

			}
		}

		public void stopRecording() {
			try {
				// Commit finishes the recording before the bytes are copied out. If run failed
				// before creating the control, this throws, the dialog is shown and _data stays
				// null.
				_rcontrol.commit();
				_data = _output.toByteArray();
				_output.close();
				_player.close();
			} catch (Exception e) {
				// The dialog is shown while holding the UI event lock.
				synchronized (Application.getEventLock()) {
					Dialog.inform(e.toString());
				}
			}

		}
	}

	static class PopUpSoundRecorder extends PopupScreen {

		final AudioDomainAction action;

		public PopUpSoundRecorder(AudioDomainAction action, IGxEdit ctrl) {
			super(new VerticalFieldManager(299067162755072L), 196608L);

			this.action = action;
			this.recorderThread = null;
			GxLabelField lblTitle = new GxLabelField("Recording...");
			lblTitle.setColor(Color.RED);
			this.add(lblTitle);

			this.ctrl = ctrl;
			// Recording starts when the popup is built, before it is pushed on screen.
			this.recorderThread = new VoiceNotesRecorderThread();
			recorderThread.start();
		}

		IGxEdit ctrl;
		VoiceNotesRecorderThread recorderThread;

		public boolean onClose() {
			// Recording must stop before the bytes are read; the result is null if stopping
			// failed.
			recorderThread.stopRecording();
			action.mSound = recorderThread.getVoiceNote();
			// The blob handoff is deferred to the event thread, so it runs after the popup has
			// closed.
			MyApplication.getInstance().invokeLater(new Runnable() {
				public void run() {
					BlobMedia blobMedia = new BlobMedia(ctrl.getGxId(), BlobMedia.FILE_TYPE_SOUND, action.mSound);
					action.mParentControlBuilder.putBlobMedia(blobMedia);
					action.mParentControlBuilder.removeEditableField(ctrl);
				}
			});
			close();
			return true;
		}
	}
}
