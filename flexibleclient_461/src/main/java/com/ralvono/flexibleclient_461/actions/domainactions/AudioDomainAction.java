/*
 * Domain action for audio values, built on the browser invoker. It supplies its own multimedia
 * control subclass, a voice-note recorder thread and a popup recording screen. mSound holds sound
 * bytes as a byte array and stays null until something assigns it. The popup starts its recorder
 * thread from its constructor, so recording begins when the popup is created, before the popup is
 * shown.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxLabelField;
import com.ralvono.flexibleclient_461.controls.GxMultimediaControl;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.WebBitmapField;
import com.ralvono.flexibleclient_461.controls.builders.GxUserControlBuilder;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class AudioDomainAction extends GxDomainBrowserInvoker
{
	protected native boolean hasMultimediaActions();
	protected native GxMultimediaControl getMultimediaActions(IGxEdit control);
	protected native short getStyleDomImage();

	/**
	 * A non-static inner class, so every instance carries a reference to its enclosing
	 * AudioDomainAction and can only be created through one.
	 */
	class GxMultimediaControlAudio extends GxMultimediaControl
	{
		public GxMultimediaControlAudio(IGxEdit editControl, GxUserControlBuilder ctrlBuilder) {
			super(editControl, ctrlBuilder);
		}

		protected native void invokeMultimediaAction();
		protected native void finishMultimediaAction();
		protected native void addEditableMultimediaField(WebBitmapField control);
		protected native boolean isValidFile(String basePath);
		protected native void processFile(WebBitmapField control, String basePath, Vector filesToDelete);
	}

	protected byte[] mSound;

	/**
	 * Keeps the player, record control, output stream and data buffer as private per-thread state.
	 */
	static final class VoiceNotesRecorderThread extends Thread 
	{
		private native byte[] getVoiceNote();

		public native void run();

		public native void stop();

		private Player _player;

		private RecordControl _rcontrol;

		private ByteArrayOutputStream _output;

		private byte[] _data;
	}
	/**
	 * Static nested class with no enclosing instance, so the owning action is passed to the
	 * constructor and kept in audioAction.
	 */
	static class PopUpSoundRecorder extends PopupScreen
	{
		public PopUpSoundRecorder(AudioDomainAction audioDomainAction, IGxEdit ctrl) {
			super(new VerticalFieldManager(299067162755072L), 196608L);
			audioAction = audioDomainAction;
			recorderThread = null;
			GxLabelField label = new GxLabelField("Recording...");
			label.setColor(Color.RED);
			add(label);
			this.ctrl = ctrl;
			// recording starts as soon as the popup is created
			recorderThread = new VoiceNotesRecorderThread();
			// start returns at once, so the constructor finishes while the thread keeps running.
			recorderThread.start();
		}

		public native boolean onClose();

		VoiceNotesRecorderThread recorderThread;
		IGxEdit ctrl;
		final AudioDomainAction audioAction;
	}
}
