/*
 * Lets the user capture a photo with the camera and attaches the resulting JPEG to an image field.
 * processAction registers a file-system journal listener and then starts the camera. When a new
 * file that isValidFile accepts appears, the listener removes itself, closes the camera, brings
 * the app back to the front and calls processFile. processFile loads the image, caps its width,
 * shows it in the field and appends a BlobMedia to the caller's vector. The permission flag and
 * the listener are static, so they are shared by every instance; the hooks that start the camera,
 * close it and check the file are protected so subclasses can replace them.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.AppPermissionsManager;
import com.ralvono.KnowledgeBaseNavigator461.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator461.utils.Camera;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import java.util.Date;
import java.util.Vector;

import net.rim.device.api.io.file.FileSystemJournal;
import net.rim.device.api.io.file.FileSystemJournalEntry;
import net.rim.device.api.io.file.FileSystemJournalListener;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;

public class GxMultimediaControl
{
	/**
	 * Set only after setPermissions returns without throwing, so a failed request leaves it false
	 * and the next action asks again.
	 */
	protected static boolean mAskPermissions = false;
	protected IGxEdit mControl;
	protected ImageLoader mImageLoader;
	
	protected UiApplication app;
	// Static, because each action makes a new control: the next one removes a listener still waiting.
	protected static FileSystemJournalListener imageListener;
	protected GxUserControlBuilder mFieldParentBuilder;

	/**
	 * This constructor supplies the ImageLoader that processFile reads through; the other
	 * constructor leaves mImageLoader unset.
	 */
	public GxMultimediaControl(ImageLoader imgLoader, GxUserControlBuilder fieldParentBuilder) {
		mImageLoader = imgLoader;
		mFieldParentBuilder = fieldParentBuilder;
	}

	public GxMultimediaControl(IGxEdit control, GxUserControlBuilder fieldParentBuilder) {
		mControl = control;
		mFieldParentBuilder = fieldParentBuilder;
	}

	/**
	 * Returns true on every normal return, even when starting the camera failed; the image itself
	 * arrives later through the listener.
	 */
	public boolean processAction(final WebBitmapField field, final Vector imagesAttributes) {
		// Asking for the permissions
		if (!mAskPermissions) {
			// invokeAndWait blocks the caller until the permission request has run on the event
			// thread.
			MyApplication.getInstance().invokeAndWait(new Runnable() {
						public void run() {
							try {
								AppPermissionsManager.setPermissions();
								mAskPermissions = true;
							} catch (Exception ex) {
								// Cannot get permissions
							}
						}

					});
		}
		try {
			app = UiApplication.getUiApplication();
			// Drops a listener left by an earlier action that never got a valid file, so only one
			// listener is registered at a time.
			if (imageListener != null) {
				app.removeFileSystemJournalListener(imageListener);
				imageListener = null;
			}
			imageListener = new FileSystemJournalListener() {
				public void fileJournalChanged() {
					// Only the newest journal entry is inspected on each callback: if the next USN
					// is 42, entry 41 is read.
					long lookUSN = FileSystemJournal.getNextUSN() - 1;
					Services.Log.info("Camera: ", new StringBuffer().append("lookUSN: ").append(lookUSN).toString());
					FileSystemJournalEntry entry = FileSystemJournal.getEntry(lookUSN);
					// event 0: a file was added
					if (entry != null && entry.getEvent() == 0) {
						Services.Log.info("Camera: ", new StringBuffer().append("Got file: ").append(entry.getPath()).append(" @: ").append(new Date()).toString());
						selectionDone("file://" + entry.getPath());
					}
				}

				// A rejected path leaves the listener registered and waiting; a valid one
				// unregisters it before the camera is closed, so later journal events are not
				// handled again.
				public void selectionDone(final String imagePath) {
					try {
						if (isValidFile(imagePath)) {
							app.removeFileSystemJournalListener(imageListener);
							imageListener = null;
							finishMultimediaAction();
							Services.Log.info("Camera: ", "exit finished");
							app.requestForeground();
							processFile(field, imagePath, imagesAttributes);
						}
					} catch (Exception e) {
						// Any failure while loading the image ends in a dialog that names the
						// path.
						ModalScreenHelper.PushDialogScreenOnUI(new StringBuffer().append("Error Loading ").append(imagePath).toString());
					}
				}
			};
			// Registered before the camera starts so the file it writes is seen.
			app.addFileSystemJournalListener(imageListener);
			invokeMultimediaAction();
		} catch (Exception ex) {
			Services.Log.Error("Exception: ", "Invoking camera.: ", ex);
			// Checking app covers a failure in getUiApplication itself, before anything was
			// registered.
			if (imageListener != null && app != null) {
				app.removeFileSystemJournalListener(imageListener);
				imageListener = null;
			}
		}
		return true;
	}

	protected void invokeMultimediaAction() {
		Camera.getInstance().invoke();
	}

	protected void finishMultimediaAction() {
		Camera.getInstance().exit();
	}

	protected void processFile(final WebBitmapField field, final String imagePath, final Vector imagesAttributes) {
		// Runs on the event thread and blocks until done, because it changes the field.
		app.invokeAndWait(new Runnable()
				{
					public void run() {
						EncodedImage image = mImageLoader.GetFromFile(imagePath);
						// A 1280-pixel-wide image is passed to resizeFile with a target width of
						// 640; one 640 wide or narrower is kept as is.
						if (image.getWidth() > 640) { // safety check: resize images that are too wide
							image = ImageLoader.resizeFile(image, 640, 0);
						}
						// With no field, the image is loaded but neither shown nor recorded.
						if (field != null) {
							field.setEncodedImage(image);

							// The BlobMedia is tagged with the field's id so the image can be
							// matched to its attribute.
							BlobMedia attValue = new BlobMedia(field.getGxId(), BlobMedia.FILE_TYPE_IMAGE, image);
							imagesAttributes.addElement(attValue);

							addEditableMultimediaField(field);
						}
					}
				});
	}

	protected boolean isValidFile(String imagePath) {
		if (!Services.Strings.hasValue(imagePath)) {
			return false;
		}
		return imagePath.endsWith(".jpg") && imagePath.indexOf("IMG") >= 0; // Only support JPG
	}

	protected void addEditableMultimediaField(WebBitmapField field) {
		// Called once the field holds the new image; the builder's removeEditableField is given
		// the field.
		mFieldParentBuilder.removeEditableField(field);
	}
	
	public boolean openFilePicker(IGxEdit control, final Vector imagesAttributes) {
		// Leaves the file picker entirely to the parent builder.
		return mFieldParentBuilder.openFilePicker(control, imagesAttributes);
	}
}
