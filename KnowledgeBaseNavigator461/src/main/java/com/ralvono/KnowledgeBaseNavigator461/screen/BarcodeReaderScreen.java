/*
 * Captures a photo with the device camera and decodes a barcode from it. launch registers a
 * file-system journal listener and opens the camera. When the journal reports a new JPEG whose
 * path contains IMG, imageSaved closes the camera, shows a decoding popup and queues
 * FileConnectionThread on the event thread. That runnable scales the image, decodes it, records
 * the text in decode history, and reports it through OnComplete or, with no callback, opens it in
 * the browser. Failures inside the runnable remove the popup and report false, usually with an
 * alert.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.BinaryBitmap;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.DecodeHintType;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.MultiFormatReader;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.Reader;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.ReaderException;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.Result;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.client.rim.LCDUIBitmapLuminanceSource;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.client.rim.persistence.AppSettings;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.client.rim.persistence.history.DecodeHistory;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.client.rim.persistence.history.DecodeHistoryItem;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.client.rim.util.ReasonableTimer;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.client.rim.util.URLDecoder;
import com.ralvono.KnowledgeBaseNavigator461.google.zxing.common.GlobalHistogramBinarizer;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.AppPermissionsManager;
import com.ralvono.KnowledgeBaseNavigator461.utils.Camera;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

import net.rim.blackberry.api.browser.Browser;
import net.rim.blackberry.api.browser.BrowserSession;
import net.rim.device.api.io.file.FileSystemJournal;
import net.rim.device.api.io.file.FileSystemJournalEntry;
import net.rim.device.api.io.file.FileSystemJournalListener;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.DialogFieldManager;
import net.rim.device.api.ui.container.PopupScreen;

public class BarcodeReaderScreen {
	/**
	 * Progress popup shown while decoding; removeProgressBar pops it.
	 */
	private PopupScreen popup;
	/**
	 * One reader reused for each decode, with hints asking it to try harder.
	 */
	private final Reader reader;
	private final Hashtable readerHints;

	private final OnComplete mToReturn;
	private final UiApplication app;
	private final FileSystemJournalListener imageListener;

	private String mFinalUrl;

	/**
	 * result is the decoded text on success; on failure it is whatever mFinalUrl last held, which
	 * is null if nothing has been decoded yet.
	 */
	public interface OnComplete {
		void onComplete(String result, boolean success);
	}
	/**
	 * Static, so permissions are requested and history loaded at most once per process once an
	 * attempt succeeds; a failed attempt leaves it false and the next instance tries again.
	 */
	private static boolean mAskPermissions = false;

	/**
	 * Creates a new barcode reader. After the decoding finishes,
	 * onComplete will be triggered.
	 * 
	 * @param onComplete
	 *            Receives the decoded text and whether decoding succeeded.
	 */
	public BarcodeReaderScreen(
			OnComplete onComplete) {
		if (!mAskPermissions) {
			// Queued on the application's event thread rather than run inside the constructor.
			MyApplication.getInstance().invokeLater(new Runnable() {

				@Override
				public void run() {
					try {
						AppPermissionsManager.setPermissions();
						DecodeHistory.getInstance();
						mAskPermissions = true;
					} catch (Exception ex) {

					}
				}
			});
		}
		mToReturn = onComplete;
		app = UiApplication.getUiApplication();
		// Each time the journal changes, only the newest entry is inspected, so earlier entries
		// from the same burst are not looked at.
		imageListener = new FileSystemJournalListener() {
			public void fileJournalChanged() {
				// last sequence number
				long next = FileSystemJournal.getNextUSN() - 1;
				Services.Log.Error("err: ", "lookUSN: " + next);
				FileSystemJournalEntry entry = FileSystemJournal.getEntry(next);

				if (entry != null) {
					// Only entries with event code 0 are passed on as a saved file.
					if (entry.getEvent() == 0) {
						Services.Log.Error("err: ", "Got file: "
								+ entry.getPath() + " @: " + new Date());
						imageSaved(entry.getPath());
					}
				}
			}
		};

		reader = new MultiFormatReader();
		readerHints = new Hashtable(1);
		readerHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
	}

	/**
	 * The callback is optional; with none, the result is dropped here.
	 */
	private void setResult(boolean success) {
		if (mToReturn != null)
			mToReturn.onComplete(mFinalUrl, success);
	}

	/**
	 * The listener is registered before the camera opens so the save is not missed; if opening the
	 * camera throws, the listener is removed and failure is reported.
	 */
	public void launch() {
		try {
			app.addFileSystemJournalListener(imageListener);
			Camera.getInstance().invoke();
		} catch (Exception ex) {
			Services.Log.Error("Exception: ", "Invoking camera.: ", ex);
			app.removeFileSystemJournalListener(imageListener);
			setResult(false);
		}
	}

	/**
	 * Camera calls this when image has been saved.
	 * 
	 * @param file
	 */
	void imageSaved(String file) {
		// Paths that do not end in .jpg or lack IMG are only logged, and the listener stays
		// registered for the next journal change.
		Services.Log.info("Barcode Reader: ", "Image saved: " + file);
		// show progress screen.
		if (file.endsWith(".jpg") && file.indexOf("IMG") >= 0) {
			Services.Log.info("Barcode Reader: ", "imageSaved - Got file: "
					+ file);

			// The camera is closed and the app brought to the foreground before the popup is
			// pushed.
			Camera.getInstance().exit();
			Services.Log.info("Barcode Reader: ", "camera exit finished");

			// code to display popup screen, instead of continuing.
			app.requestForeground();
			DialogFieldManager popupFields = new DialogFieldManager(); // just a
																		// field
																		// manager
			popup = new PopupScreen(popupFields);
			popupFields.addCustomField(new LabelField("Decoding image..."));
			app.pushScreen(popup);
			Services.Log.info("Barcode Reader: ", "started progress screen.");

			FileConnectionThread fileThread = new FileConnectionThread(file);
			Services.Log.info("Barcode Reader: ",
					"Starting file connection thread.");
			// invokeLater runs the decode on the event thread after this handler returns, so the
			// popup is on screen first; no new thread is started.
			app.invokeLater(fileThread);
			Services.Log.info("Barcode Reader: ",
					"Finished file connection thread.");

			// Removed after one accepted image, so later camera saves do not start another decode.
			app.removeFileSystemJournalListener(imageListener);
		} else {
			Services.Log.Error("Error: ", "Failed to locate camera image.");
		}
	}

	/**
	 * Loads the captured image and decodes the barcode in it.
	 */
	private final class FileConnectionThread implements Runnable {

		private final String imagePath;

		/**
		 * Creates a new FileConnectionThread.
		 * 
		 * @param imagePath
		 *            The path to the image as returned from the Camera.
		 */
		private FileConnectionThread(String imagePath) {
			this.imagePath = imagePath;
		}

		/**
		 * Loads the image, decodes it and reports the result or opens it in the browser.
		 */
		public void run() {
			FileConnection f = null;
			InputStream file = null;
			Image imag = null;
			Bitmap qrbtmp = null;

			try {
				// Look to scale image
				EncodedImage scaled = ImageLoader.resizeFile(MyApplication
						.getInstance().getDefaultImageLoader()
						.GetFromFile("file://" + imagePath), 640, 0,
						4);
				
				// The file is scaled to a width of 640 first; the LCDUI image only serves as a
				// check that the data decodes, while the bitmap feeds the luminance source.
				byte[] imageBuf = scaled.getData();
				imag = Image.createImage(imageBuf, 0, imageBuf.length);
				qrbtmp = scaled.getBitmap();
			} catch (Exception exi) {
				Services.Log.Error("IOException: ", "Problem creating image: ",
						exi);
				removeProgressBar();
				showMessage("An error occured processing the image.");
				setResult(false);
				return;
			} finally {
				// we have to make sure the underlying file was closed.
				try {
					if (file != null)
						file.close();

					// if we had another connection opened.
					if (f != null && f.exists()) {
						if (f.isOpen()) {
							f.delete();
							f.close();
						}
						Services.Log.info("Barcode Reader: ",
								"Deleted image file.");
					}
				} catch (IOException ex) {
					Services.Log.Error("IOException", "Error while closing file: ", ex);
				}
			}
			
			// imag is null only if creation returned null without throwing; that case reports
			// failure without a message.
			if (imag != null) {
				Services.Log.info("Barcode Reader: ", "Got image...");

				// A luminance source over the bitmap, binarized with a global histogram, gives the
				// black-and-white BinaryBitmap the reader decodes.
				LCDUIBitmapLuminanceSource source = new LCDUIBitmapLuminanceSource(qrbtmp);
				BinaryBitmap bmp = new BinaryBitmap(new GlobalHistogramBinarizer(
						source));
				Result result = null;
				ReasonableTimer gxTimer = null;

				try {
					// The timer brackets the decode so a slow run can prompt the resolution advice
					// afterwards.
					gxTimer = new ReasonableTimer();
					Services.Log.info("Barcode Reader: ", "Attempting to decode image...");
					result = reader.decode(bmp, readerHints);
					gxTimer.finished();
				} catch (ReaderException rx) {
					Services.Log.Error("ReaderException", "Could not decode image: ", rx);

					gxTimer.finished();

					removeProgressBar();

					// When setting_cam_res_msg is true the resolution advice is suppressed and
					// only the not-found message is shown.
					boolean showRes = !AppSettings.getInstance().getBooleanItem(
							"setting_cam_res_msg").booleanValue();
					String msg = showRes ? "A QR Code was not found in the image. We detected that the decoding process took quite a while. " +
							"It will be much faster if you decrease your camera's resolution (640x480)."
						: "A QR Code was not found in the image.";
					showMessage(msg);
					setResult(false);
					return;
				}

				if (result != null) {
					// success!
					mFinalUrl = result.getText();
					Services.Log.info("Barcode Reader: ", "result: " + mFinalUrl);

					// is it URI encoded?
					if (isURI(mFinalUrl)) {
						mFinalUrl = URLDecoder.decode(mFinalUrl);
					}

					removeProgressBar();
					// A slow but successful decode shows the advice unless the setting suppresses
					// it, then carries on normally.
					if (!gxTimer.wasResonableTime()) {
						if (!AppSettings.getInstance().getBooleanItem(
								"setting_cam_res_msg").booleanValue())
							showMessage("We detected that the decoding process took quite a while. "
									+ "It will be much faster if you decrease your camera's resolution (640x480).");
					}

					// save in decode history.
					try {
						// do our best to save in decode history.
						DecodeHistory.getInstance().addHistoryItem(
								new DecodeHistoryItem(mFinalUrl));

						// Persisted right after adding; any failure in either step is swallowed so
						// the result is still delivered.
						DecodeHistory.getInstance().persist();
					} catch (Exception ex) {
					}

					// launch the browser when there is no callback.
					if (mToReturn == null) {
						// With no callback the decoded text goes to the default browser session
						// instead.
						invokeBrowser(mFinalUrl);
					} else {
						setResult(true);
					}
				} else {
					removeProgressBar();
					showMessage("A QR Code was not found in the image.");
					setResult(false);
				}
			} else {
				removeProgressBar();
				setResult(false);
			}

		}

		private boolean isURI(String result) {
			return result.startsWith("http://") || result.startsWith("https://");
		}

		private void invokeBrowser(String url) {
			BrowserSession session = Browser.getDefaultSession();
			session.displayPage(url);
		}

		private void removeProgressBar() {
			// Screen changes are made while holding the application event lock.
			synchronized (app.getAppEventLock()) {
				if (popup != null) {
					app.popScreen(popup);
				}
			}
		}

		private void showMessage(final String msg) {
			synchronized (app.getAppEventLock()) {
				// Dialog.alert is modal, so setResult runs only after the user dismisses the
				// message.
				Dialog.alert(msg);
			}
		}
	}
}
