/*
 * Loads images for views: calls on the caller's thread look in a 40-entry memory cache and then
 * the bundled image resources, and anything not found is queued for a background PhotosLoader
 * thread. That thread checks the memory cache, then the context's file cache, then HTTP; it stores
 * downloads in the file cache, resizes them to the view's expected size and posts the result to
 * the UI thread through BitmapDisplayer. The photosQueue Vector is shared by callers and the
 * thread, serving as both the lock and the wait/notify monitor. Requests for a URL that is already
 * queued are merged into one entry, whose extra views are served one by one from the memory cache.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.io.Base64OutputStream;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;

public class ImageLoader {

	/**
	 * In-memory images keyed by image path; shared by the caller-side lookups and the loader
	 * thread, which fills it after each load or resize.
	 */
	private ImagesCache mCache = new ImagesCache();
	private Context mContext;
	/**
	 * Pending work; its inner Vector is locked by every reader and writer and is what the loader
	 * thread waits on.
	 */
	PhotosQueue photosQueue = new PhotosQueue();
	/**
	 * Created unstarted; startLoaderThread swaps in and starts a fresh thread whenever this one is
	 * not alive.
	 */
	PhotosLoader photoLoaderThread = new PhotosLoader(this);

	private static ImageLoader mNormalInstance;
	private static ImageLoader mHighInstance;

	/**
	 * Lazily creates the shared instance, rebinds it to the given context and empties its queue,
	 * so requests left by the previous caller are dropped.
	 */
	public static ImageLoader getNormalInstance(Context ctx) {
		if (mNormalInstance == null)
			mNormalInstance = new ImageLoader(ctx, NORMAL);
		mNormalInstance.mContext = ctx;
		mNormalInstance.clearPhotoQueue();
		return mNormalInstance;
	}

	public static ImageLoader getHighInstance(Context ctx) {
		if (mHighInstance == null)
			mHighInstance = new ImageLoader(ctx, NORMAL);
		mHighInstance.mContext = ctx;
		mHighInstance.clearPhotoQueue();
		return mHighInstance;
	}

	private ImageLoader(Context ctx, short loaderPriority) {
		// The offset is added to the normal priority; NORMAL (-1) gives NORM_PRIORITY - 1, which
		// is 4 with the standard value of 5.
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY + loaderPriority);
		mContext = ctx;
	}

	public static final short NORMAL = -1;
	public static final short HIGH = 2;
	public static final short LOW = -3;

	public void clearMemoryCache() {
		mCache.clear();
	}

	public EncodedImage getMemoryCacheImage(String key) {
		if (mCache.containsKey(key))
			return mCache.get(key);

		return null;
	}

	/**
	 * Looks in the memory cache, then the resources (caching a hit under imagePath). If both miss,
	 * it queues a download of the resource URI through a callback that ignores the result, so the
	 * image arrives in the caches for a later call, and returns the stub meanwhile.
	 */
	public EncodedImage GetResourceImage(String imagePath) {
		EncodedImage retBitmap = getMemoryCacheImage(imagePath);

		if (retBitmap == null) {
			retBitmap = GetFromResources(imagePath);

			if (retBitmap != null)
				mCache.put(imagePath, retBitmap);
		}

		if (retBitmap == null) {
			String uri = Services.Resources.getImageUri(imagePath);
			queuePhoto(uri, new DummyWebDataCallback(), imagePath);
			// Returning null when stub.png itself is missing stops GetStub and this method from
			// calling each other without end.
			if (!imagePath.equalsIgnoreCase("stub.png"))
				retBitmap = GetStub();
		}

		return retBitmap;
	}

	public void DisplayImage(String imageUrl, WebDataCallback imageView, String imagePath, boolean showStub) {
		DisplayImage(imageUrl, imageView, imagePath, showStub, null);
	}

	/**
	 * Delivers synchronously when the image is in memory or in the resources (resource lookup uses
	 * the lower-cased path but caches under the original). Otherwise it queues the URL and, if
	 * asked, shows a stub now; the loader thread delivers the real image later.
	 */
	public void DisplayImage(String imageUrl, WebDataCallback imageView, String imagePath, boolean showStub,
			String stubName) {
		EncodedImage retBitmap = null;
		if (mCache.containsKey(imagePath)) {
			retBitmap = mCache.get(imagePath);
		} else {

			retBitmap = GetFromResources(imagePath.toLowerCase());

			if (retBitmap == null) {

				// Si es resource no lo agrego al Queue
				if (imageUrl != null)
					queuePhoto(imageUrl, imageView, imagePath);

				// Without a stub the view gets no callback here; only the loader thread's
				// BitmapDisplayer will reach it.
				if (!showStub)
					return;

				if (Services.Strings.hasValue(stubName)) {
					retBitmap = GetResourceImage(stubName);
				} else
					retBitmap = GetStub();
			} else {
				mCache.put(imagePath, retBitmap);
			}
		}

		if (retBitmap != null) {
			int height = imageView.getExpectedHeight();
			int Width = imageView.getExpectedWidth();

			// A zero in both expected dimensions means the image is shown at its own size; either
			// one non-zero triggers a resize with the view's display type.
			if (height != 0 || Width != 0) {
				retBitmap = resizeFile(retBitmap, Width, height, imageView.getDisplayType());
			}

			imageView.callback(retBitmap);
		}
	}

	/**
	 * Reads the context's cache file named by imagePath and decodes it; returns null, with a log
	 * entry, when the file is absent, unreadable or not a valid image.
	 */
	public EncodedImage GetFromCache(String imagePath) {
		EncodedImage bm = null;

		InputStream stream = null;
		try {
			stream = mContext.openCacheFileInput(imagePath);
			if (stream != null) {
				bm = decodeFile(Utils.convertStreamToBytes(stream));
			}
		} catch (IOException e) {
			Services.Log.Error("Error Loading From Cache: ", imagePath, e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}

		if (bm == null) {
			Services.Log.info("Image not found in Cache: ", imagePath);
		}
		return bm;
	}

	public EncodedImage GetFromFile(String filePath) {
		EncodedImage bm = null;
		InputStream stream = null;
		try {
			stream = FileHelper.openFileInput(filePath);
			bm = decodeFile(Utils.convertStreamToBytes(stream));
		} catch (IOException e) {
			Services.Log.Error("Error Loading From Cache: ", filePath, e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}

		return bm;
	}

	/**
	 * Maps the path to its resource name and opens it under "raw/images"; a null or empty path, a
	 * missing resource or a read error all yield null.
	 */
	public EncodedImage GetFromResources(String imagePath) {
		EncodedImage bm = null;

		if (Services.Strings.hasValue(imagePath)) {
			String resourceImagePath = Services.Resources.getImageResource(imagePath);
			InputStream stream = mContext.getResourceStream(resourceImagePath, "raw/images");

				try {
					if (stream != null) {
						bm = decodeFile(Utils.convertStreamToBytes(stream));
					}
				}catch (IOException e) {
				}
			finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {

					}
				}
			}
		}

		return bm;
	}

	/* Verifica la existencia de la imagen como resource */
	public boolean isResource(String imagePath) {
		if (mCache.containsKey(imagePath)) {
			return true;
		} else {
			String resourceImagePath = Services.Resources.getImageResource(imagePath);
			InputStream stream = mContext.getResourceStream(resourceImagePath, "raw/images");

			return stream != null;
		}
	}

	/**
	 * Null means the theme has not been consulted yet; the empty string means it was and no custom
	 * placeholder applies.
	 */
	public String mCustomStubImage;

	/**
	 * On the first call it reads the placeholder from the application's theme class when the
	 * loading indicator is enabled. Later calls take the custom image only from the memory cache,
	 * and any miss falls back to stub.png.
	 */
	public EncodedImage GetStub() {
		EncodedImage stub = null;
		if (mCustomStubImage == null) {
			ThemeApplicationClassDefinition appClass = PlatformHelper.getApplicationClass();
			mCustomStubImage = "";
			if (appClass != null && appClass.useImageLoadingIndicator()) {
				mCustomStubImage = MetadataLoader.getObjectName(appClass.getPlaceholderImage());
				stub = GetResourceImage(mCustomStubImage);
			}
		} else if (mCustomStubImage != "")
			stub = getMemoryCacheImage(mCustomStubImage);

		if (stub == null)
			stub = GetResourceImage("stub.png");

		return stub;
	}

	public EncodedImage GetNoImage() {
		EncodedImage retBitmap = null;
		String noimageName = "no_image_icon.png";

		if (mCache.containsKey(noimageName))
			retBitmap = mCache.get(noimageName);

		if (retBitmap == null) {
			retBitmap = GetFromResources(noimageName);

			if (retBitmap != null)
				mCache.put(noimageName, retBitmap);
		}

		return retBitmap;
	}

	/**
	 * Only pending entries are removed; an entry the thread has already taken out keeps running.
	 */
	public void clearPhotoQueue() {
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.removeAllElements();
		}
	}

	/**
	 * A view that is already downloading is ignored. If its URL is already queued, isQueued
	 * attaches the view to that entry as an extra callback instead of adding a second entry.
	 */
	private void queuePhoto(String url, WebDataCallback imageView, String imagePath) {
		if (!imageView.isDownloading()){
			imageView.setDownloading(true);
			PhotoToLoad p = new PhotoToLoad(url, imageView, imagePath);

			synchronized (photosQueue.photosToLoad) {
				if (!photosQueue.isQueued(url, imageView)) {
					photosQueue.photosToLoad.addElement(p);
					photosQueue.photosToLoad.notifyAll();
				}
			}

			// start thread if it's not started yet
			startLoaderThread();

		}
	}

	/**
	 * Queues a resize-only entry with no URL, first removing every pending entry whose main view
	 * is this one so that only the latest request for the view remains.
	 */
	public void resizePhoto(EncodedImage toResizeBmp, WebDataCallback imageView, String imagePath) {
		if (toResizeBmp != null) {
			PhotoToLoad p = new PhotoToLoad(null, imageView, imagePath);
			p.mResizeOnly = true;
			p.mToResizeBmp = toResizeBmp;
			synchronized (photosQueue.photosToLoad) {
				// No se si es necesario pero limpio la cola primero
				photosQueue.clean(imageView);
				photosQueue.photosToLoad.addElement(p);
				photosQueue.photosToLoad.notifyAll();
			}

			// start thread if it's not started yet
			startLoaderThread();
		}
	}

	/**
	 * A finished thread cannot be started again, so a new one takes its place.
	 */
	private void startLoaderThread() {
		// isAlive is also false for a thread that was never started, so the first request replaces
		// the initial thread too; the priority is carried over.
		if (photoLoaderThread.isAlive() == false) {
			PhotosLoader thread = new PhotosLoader(this);
			thread.setPriority(photoLoaderThread.getPriority());
			photoLoaderThread = thread;
			thread.start();
		}
	}

	/**
	 * Runs on the loader thread. The order is memory cache, file cache and then HTTP. Downloaded
	 * bytes are written to the file cache before decoding, so a later call with the same
	 * identifier is served from disk. Any exception or a failed response yields null.
	 */
	private EncodedImage getBitmap(PhotoToLoad photoToLoad) {

		String url = photoToLoad.url;
		String imagePath = photoToLoad.getImageIdentifier();
		int height = photoToLoad.imageView.getExpectedHeight();
		int width = photoToLoad.imageView.getExpectedWidth();
		EncodedImage bm = null;

		bm = mCache.get(imagePath);

		if (bm == null) {

			bm = GetFromCache(imagePath);

		}

		if (bm != null && (height != 0 || width != 0)) {
			bm = resizeFile(bm, width, height, photoToLoad.imageView.getDisplayType());
		}

		if (bm != null)
			return bm;

		if (url != null && url.length() > 0) {
			try {
				ServiceHelper httpService = (ServiceHelper) Services.HttpService;
				ServiceResponse res = new ServiceResponse();
				byte[] buffer = httpService.GetHttpResponse(url, null, null, null, res, false, false, 0);

				if (buffer == null || !res.getResponseOk()) {
					Services.Log.Error("Error Loading From Http: ", imagePath);
					return null;
				}

				try {
					mContext.writeCacheFile(imagePath, buffer);
				} catch (IOException e) {
					Services.Log.info("Error Caching Image File: ", imagePath);
				}

				bm = decodeFile(buffer);

				if (height != 0 || width != 0) {
					bm = resizeFile(bm, width, height, photoToLoad.imageView.getDisplayType());
				}

			} catch (Exception ex) {
				Services.Log.Error("Error Decoding From Http: ", imagePath, ex);
				return null;
			}
		}

		return bm;
	}

	/**
	 * Mode 6 is the value readScale returns for "scaleToFill".
	 */
	public static EncodedImage resizeFile(EncodedImage bm, int width, int height) {
		return resizeFile(bm, width, height, 6);
	}

	public static EncodedImage resizeFile(EncodedImage bm, int width, int height, int scaleMode) {
		return ThemeUtils.resizeImage(bm, width, height, scaleMode);
	}

	/**
	 * Case-insensitive name match; null, empty or unknown names get 4, the same as
	 * "scaleToFitKeepingAspect".
	 */
	public static int readScale(String scaleValue) {
		if (Services.Strings.hasValue(scaleValue)) {
			if (scaleValue.equalsIgnoreCase("originalSize")) {
				return 0;
			} else if (scaleValue.equalsIgnoreCase("scaleToFill")) {
				return 6;
			} else if (scaleValue.equalsIgnoreCase("scaleToFitKeepingAspect")) {
				return 4;
			} else if (scaleValue.equalsIgnoreCase("scaleAspectFillKeepingAspect")) {
				return 5;
			}
		}
		return 4;
	}

	public String getCacheImagePath(String imagePath) {
		// The cache directory and the image id are concatenated directly, with no separator
		// inserted.
		return mContext.getCacheDir() + (Utils.getImageCacheId(imagePath));
	}

	/**
	 * Null data throws inside the try, so it is logged and returns null like any undecodable
	 * buffer.
	 */
	private EncodedImage decodeFile(byte[] data) {
		EncodedImage ei = null;
		try {
			ei = EncodedImage.createEncodedImage(data, 0, data.length);

		} catch (Exception ex) {
			Services.Log.Error("Error in Decode Image", "", ex);
		}
		return ei;

	}

	static class PhotosQueue {
		private Vector photosToLoad = new Vector();

		/**
		 * Must be called with the Vector locked. On a match it also registers the view as an extra
		 * callback of the first entry with that URL, so a true result means the request has been
		 * absorbed.
		 */
		public boolean isQueued(String url, WebDataCallback imageView) {
			for (int j = 0; j < photosToLoad.size(); j++) {
				PhotoToLoad queued = (PhotoToLoad) photosToLoad.elementAt(j);

				// resize-only entries have no url
				if (queued.url != null && queued.url.equals(url)) {
					queued.mCallBacks.addElement(imageView);
					return true;
				}
			}
			return false;
		}

		public void clean(WebDataCallback imageView) {
			int index = 0;
			// The index moves only when nothing is removed, because removal shifts later elements
			// down. For [A,A,B] and view A, two removals at 0 leave [B], which is then skipped.
			while (index < photosToLoad.size()) {
				if (((PhotoToLoad) photosToLoad.elementAt(index)).imageView.equals(imageView))
					photosToLoad.removeElementAt(index);
				else
					index++;
			}
		}
	}

	static class PhotosLoader extends Thread {

		private final ImageLoader imageLoader;

		PhotosLoader(ImageLoader imgLoader) {
			this.imageLoader = imgLoader;
		}

		/**
		 * Blocks while the queue is empty and takes entries from the head. Results are posted to
		 * the UI thread with invokeLater; the loop ends only on interruption.
		 */
		public void run() {

			try {
				while (true) {
					// thread waits until there are images in the
					// queue to be retrieved
					synchronized (imageLoader.photosQueue.photosToLoad) {
						if (imageLoader.photosQueue.photosToLoad.size() == 0)
							imageLoader.photosQueue.photosToLoad.wait();

					}
					if (imageLoader.photosQueue.photosToLoad.size() != 0) {
						PhotoToLoad photoToLoad;
						synchronized (imageLoader.photosQueue.photosToLoad) {
							// The queue may have been cleared since the size was read.
							if (imageLoader.photosQueue.photosToLoad.size() == 0)
								continue;
							photoToLoad = (PhotoToLoad) imageLoader.photosQueue.photosToLoad.firstElement();
							imageLoader.photosQueue.photosToLoad.removeElementAt(0);
						}

						if (photoToLoad.mResizeOnly) {

							WebDataCallback imageViewToResize = photoToLoad.imageView;

							EncodedImage scaledImage = ImageLoader.resizeFile(photoToLoad.mToResizeBmp,
									imageViewToResize.getExpectedWidth(), imageViewToResize.getExpectedHeight(),
									imageViewToResize.getDisplayType());
							// The scaled copy replaces the cache entry for this identifier, so
							// later lookups get the resized image.
							imageLoader.mCache.put(photoToLoad.getImageIdentifier(), scaledImage);

							BitmapDisplayer bd = new BitmapDisplayer(scaledImage, imageViewToResize);
							((Application) UiApplication.getUiApplication()).invokeLater(bd);
						} else {

							EncodedImage bmp = imageLoader.getBitmap(photoToLoad);

							// retry starts at 0 and nothing shown here raises it, so a failed load
							// goes straight to the displayer with a null image, as do the views
							// that asked for the same URL.
							if (bmp == null) {
								if (photoToLoad.retry > 0) {
									photoToLoad.retry--;
									synchronized (imageLoader.photosQueue.photosToLoad) {
										imageLoader.photosQueue.photosToLoad.addElement(photoToLoad);
										imageLoader.photosQueue.photosToLoad.notifyAll();
									}
								} else {
									BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView);
									((Application) UiApplication.getUiApplication()).invokeLater(bd);
									while (photoToLoad.next())
										((Application) UiApplication.getUiApplication()).invokeLater(
												new BitmapDisplayer(null, photoToLoad.imageView));
								}
							} else {
								// After the main view is served, next() makes the first extra view
								// the target and the entry goes back to the tail. For views A, B
								// and C on one URL, the first pass downloads and shows A, the
								// second finds the image in memory and shows B, and the third
								// shows C and drops the entry, each resized to its own view.
								imageLoader.mCache.put(photoToLoad.getImageIdentifier(), bmp);
								BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView);
								((Application) UiApplication.getUiApplication()).invokeLater(bd);
								if (photoToLoad.next())
									synchronized (imageLoader.photosQueue.photosToLoad) {
										imageLoader.photosQueue.photosToLoad.addElement(photoToLoad);
										imageLoader.photosQueue.photosToLoad.notifyAll();
									}
							}
						}
					}

				}
			} catch (InterruptedException e) {
				// allow thread to exit
			}
		}
	}

	/**
	 * One queued request; imageView is the current target and mCallBacks holds further views
	 * waiting on the same URL.
	 */
	private static class PhotoToLoad {
		public String url;
		public WebDataCallback imageView;
		public short retry;
		private String mImageIdentifier;
		protected Vector mCallBacks;
		public boolean mResizeOnly;
		public EncodedImage mToResizeBmp;

		public PhotoToLoad(String url, WebDataCallback imageView, String imagePath) {
			this.url = url;
			this.imageView = imageView;
			this.mImageIdentifier = imagePath;
			this.retry = 0;
			mCallBacks = new Vector();
		}

		/**
		 * Moves the oldest waiting view into imageView, so the entry can be processed again for
		 * that view.
		 */
		public boolean next() {
			if (mCallBacks.size() > 0) {
				imageView = (WebDataCallback) mCallBacks.firstElement();
				mCallBacks.removeElementAt(0);
				return true;
			} else
				return false;
		}

		public String getImageIdentifier() {
			return mImageIdentifier;
		}
	}

	/**
	 * Eviction follows insertion order. Every put appends to the history and clear empties both,
	 * so the history never holds fewer keys than the table.
	 */
	final static class ImagesCache {
		private Hashtable mCache;
		private final int mCacheSize;
		private Vector mCacheHistory;

		ImagesCache() {
			mCacheSize = 40;// El maximo que ira en la hashtable
			mCache = new Hashtable();
			mCacheHistory = new Vector(mCacheSize * 2); // esto si es el 2 el doble
		}

		public void clear() {
			mCache.clear();
			mCacheHistory.removeAllElements();
		}

		public EncodedImage get(String key) {
			return (EncodedImage) mCache.get(key);
		}

		public boolean containsKey(String key) {
			return mCache.containsKey(key);
		}

		/**
		 * When the table holds 40 entries, the six oldest history keys are removed first; a 41st
		 * put leaves 35 entries. A key put twice appears twice in the history, and evicting its
		 * older occurrence removes the current entry.
		 */
		public void put(String key, EncodedImage value) {

			// Si tiene mas elementos que los maximos le vamos removiendo
			if (mCache.size() >= mCacheSize) {
				for (int i = 0; i < 6; i++) {
					mCache.remove(mCacheHistory.elementAt(0));
					mCacheHistory.removeElementAt(0);
				}
			}

			// Luego se lo agregamos
			mCache.put(key, value);
			mCacheHistory.addElement(key);
		}
	}

	/**
	 * True only when FileHelper opens a non-null stream for the path; exceptions are logged and
	 * give false.
	 */
	public boolean existsFileCacheImage(String imagePath) {

		boolean existsFileCacheImage = false;
		InputStream stream = null;
		try {
			stream = FileHelper.openFileInput(imagePath);
			if (stream != null) {
				existsFileCacheImage = true;
			}
		} catch (Exception e) {
			Services.Log.Error("Error Loading From Cache: ", imagePath, e);
		} finally {
			if (stream != null){
				try {
					stream.close();
				} catch (IOException e) {

				}
			}
				
		}

		return existsFileCacheImage;
	}

	// Displays bitmap in the UI thread
	static final class BitmapDisplayer implements Runnable {
		EncodedImage bitmap;
		WebDataCallback imageView;

		public BitmapDisplayer(EncodedImage bitmap, WebDataCallback imageView) {
			this.bitmap = bitmap;
			this.imageView = imageView;
		}

		/**
		 * The downloading flag is always cleared so the view can queue again; a null image is
		 * passed on only when the view asks for failure updates.
		 */
		public void run() {

			imageView.setDownloading(false);
			if (bitmap != null)
				imageView.callback(bitmap);
			else if (imageView.updateOnFail())
				imageView.callback(bitmap);

		}
	}

	/**
	 * Zero sizes mean no resize in getBitmap, and a false isDownloading means queuePhoto never
	 * skips it, so its only effect is to fill the caches.
	 */
	static class DummyWebDataCallback implements WebDataCallback {
		public void callback(EncodedImage b) {
		}

		public int getExpectedWidth() {
			return 0;
		}

		public int getExpectedHeight() {
			return 0;
		}

		public int getDisplayType() {
			return 0;
		}

		public void setDownloading(boolean downloading) {}

		public boolean isDownloading() {return false;}
		
		public boolean updateOnFail() {return false;}

	}
	
	/**
	 * The result comes from the static encodeAsString over the image's raw bytes; any exception
	 * leaves the empty string.
	 */
	public static String getBitmapBase64(EncodedImage Image) {
		byte[] x = Image.getData();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Base64OutputStream b64os = new Base64OutputStream(os);
		String result = "";
		try {
			result = Base64OutputStream.encodeAsString(x, 0, x.length, false, false);
			b64os.flush();
			b64os.close();
			os.flush();
			os.close();
		} catch (Exception ex) {
		}

		return result;
	}
}
