/*
 * Shows a modal popup of image thumbnails from a directory. createInstance stores the path and
 * listener and queues loadImages on the UI thread; show pushes the popup modally. The listener
 * gets the thumbnail field's events, and on close a cancellation.
 */
package com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.component;

import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class PhotoPicker extends PopupScreen {
	private ThumbnailField.Listener listener;
	private String                  path;

	protected PhotoPicker() {
		super(new VerticalFieldManager(3459063580983296000L));
	}

	public static PhotoPicker createInstance(String path, ThumbnailField.Listener listener) {
		final PhotoPicker picker = new PhotoPicker();
		picker.path = path;
		picker.listener = listener;
		UiApplication.getUiApplication().invokeLater(new Runnable() {			
			public void run() {
				picker.loadImages();				
			}
		});
		return picker;
	}

	public void show() {
		UiApplication.getUiApplication().pushModalScreen(this);
	}

	/**
	 * Closes the popup after any action, whether or not the superclass handled it.
	 */
	protected boolean invokeAction(int action) {
		boolean handled = super.invokeAction(action);

		close();

		return handled;
	}

	public boolean onClose() {
		listener.selectionCanceled();
		close();
		return true; //Esto hace que se cierre!
	}

	/**
	 * Adds the thumbnail field under the event lock; any failure is swallowed, leaving the popup
	 * empty.
	 */
	protected void loadImages() {
		try {
			ThumbnailField field = ThumbnailField.createFromDirectory(0, 4, 4, getContentWidth(), true, path, true);
			field.setListener(listener);
			synchronized (UiApplication.getEventLock()) {
				add(field);
			}
		}
		catch (Exception ignored) {}
	}
}
