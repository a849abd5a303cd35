/*
 * Handles the "takephoto" API method by starting the device camera and watching the file system
 * journal for the picture it saves. DoApi replaces any earlier listener, registers a new one and
 * invokes the camera. The listener looks only at the newest journal entry; when an added file
 * passes isValidFile, it unregisters itself, closes the camera, brings the app forward and passes
 * the path to processFile, which loads and shrinks the image and ends the action with Done(true).
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.Camera;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import net.rim.device.api.io.file.FileSystemJournal;
import net.rim.device.api.io.file.FileSystemJournalEntry;
import net.rim.device.api.io.file.FileSystemJournalListener;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;

public class ApiCamera extends ApiAction {
	private static final String TAKE_PHOTO = "takephoto";

	// Camera
	protected ImageLoader mImageLoader;
	// Static, because each call makes a new action: the next one removes a listener still waiting.
	protected static FileSystemJournalListener imageListener;
	protected UiApplication app;

	/**
	 * Returns true for takephoto even when invoking the camera fails; the real outcome arrives
	 * later through Done. Any other method returns false.
	 */
	protected boolean DoApi() {
		if (mMethod.equalsIgnoreCase(TAKE_PHOTO)) {
			try {
				app = UiApplication.getUiApplication();
				if (imageListener != null) {
					app.removeFileSystemJournalListener(imageListener);
					imageListener = null;
				}

				imageListener = new FileSystemJournalListener() {
					public void fileJournalChanged() {
						// Only the last journal entry (the newest USN) is checked.
						long USN = FileSystemJournal.getNextUSN() - 1;
						FileSystemJournalEntry entry = FileSystemJournal.getEntry(USN);
						if (entry != null) {
							FileSystemJournalEntry newPhotoEntry = entry;
							// Event 0: file added
							if (newPhotoEntry.getEvent() == FileSystemJournalEntry.FILE_ADDED) {
								selectionDone("file://" + newPhotoEntry.getPath());
							}
						}
					}

					public void selectionDone(String path) {
						try {
							// Files that fail the check are ignored, and the listener stays
							// registered to wait for the next journal event.
							if (isValidFile(path)) {
								app.removeFileSystemJournalListener(imageListener);
								imageListener = null;
								Camera.getInstance().exit();
								app.requestForeground();

								// processFile runs inside this try, so a failed load shows the
								// error dialog and then ends with Done(false).
								processFile(path, mMethod);
							}
						} catch (Exception ex) {
							ModalScreenHelper.PushDialogScreenOnUI("Error Loading " + path, new Runnable() {
								public void run() {
									Done(false);
								}
							});
						}
					}

				};

				// The listener is registered before the camera opens so the event for the saved
				// picture is not missed.
				app.addFileSystemJournalListener(imageListener);
				Camera.getInstance().invoke();
			} catch (Exception ex) {
				Services.Log.Error("Exception: ", "Invoking camera: ", ex);
				// app may still be null if getUiApplication threw, so both are checked.
				if (imageListener != null && app != null) {
					app.removeFileSystemJournalListener(imageListener);
					imageListener = null;
				}
				Done(false);
			}

			return true;
		} else {
			return false;
		}
	}

	/*
	 * Loads the image file, shrinks it to at most 640 pixels wide and assigns its data to the output of the Action
	 */
	protected void processFile(String mfileuri, String mtype) {
		if (mImageLoader == null)
			mImageLoader = MyApplication.getInstance().getDefaultImageLoader();

		EncodedImage ei = mImageLoader.GetFromFile(mfileuri);

		// An image 640 pixels wide or narrower is kept as is; a 1280-wide one goes through
		// resizeFile with width 640.
		if (ei.getWidth() > 640)
			ei = ImageLoader.resizeFile(ei, 640, 0);

		setResultObjectValue(ei.getData(), mtype, mtype);
		Done(true);
	}

	protected boolean isValidFile(String mfileuri) {
		if (!Services.Strings.hasValue(mfileuri))
			return false;

		// Camera pictures are recognized only by their file name.
		return (mfileuri.endsWith(".jpg") && (mfileuri.indexOf("IMG") >= 0));

	}
}
