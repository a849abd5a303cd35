/*
 * Supplies EncodedImages to UI callbacks by trying the in-memory ImagesCache, then bundled
 * resources under "raw/images", then the context's cache file, then an HTTP download, showing a
 * stub placeholder while a load is pending. DisplayImage answers at once on a cache or resource
 * hit. Otherwise queuePhoto adds a PhotoToLoad to the shared PhotosQueue vector, which a
 * PhotosLoader thread drains through getBitmap. The thread caches each result and posts a
 * BitmapDisplayer to the UI thread with invokeLater. Requests for a url that is already queued are
 * merged into that entry's mCallBacks and served one after another. The queue's vector is also the
 * lock and monitor shared by the caller threads and the loader thread.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;

public class ImageLoader
{
	/**
	 * Bounded memory cache keyed by image identifier, written both by UI-side calls and by the
	 * loader thread.
	 */
	private ImagesCache mCache = new ImagesCache(); // Java Cache
	private Context mContext;

	/**
	 * Pending requests; its vector is the monitor the loader thread waits on.
	 */
	PhotosQueue photosQueue = new PhotosQueue();
	/**
	 * Built here but only started by startLoaderThread, which may replace it with a fresh thread.
	 */
	PhotosLoader photoLoaderThread = new PhotosLoader(this);

	private static ImageLoader mNormalInstance;
	private static ImageLoader mHighInstance;
	/**
	 * Offsets added to Thread.NORM_PRIORITY in the constructor: NORMAL gives 5 - 1 = 4, HIGH gives
	 * 7 and LOW gives 2.
	 */
	public static final short NORMAL = -1;
	public static final short HIGH = 2;
	public final static short LOW = -3;

	private int mPriority;
	/**
	 * null means the placeholder name is not resolved yet, and "" means no theme placeholder;
	 * GetStub sets it.
	 */
	public String mCustomStubImage;

	/**
	 * Creates the instance lazily and rebinds the context on every call. Any requests still queued
	 * are dropped, so their callbacks get no result from them.
	 */
	public static ImageLoader getNormalInstance(Context context)
	{
		if (mNormalInstance == null) mNormalInstance = new ImageLoader(context, NORMAL);
		mNormalInstance.mContext = context;

		mNormalInstance.clearPhotoQueue();

		return mNormalInstance;
	}

	/**
	 * A second, independent instance with its own cache, queue and loader thread; each call
	 * rebinds the context and clears the queue in the same way.
	 */
	public static ImageLoader getHighInstance(Context context)
	{
		if (mHighInstance == null) mHighInstance = new ImageLoader(context, NORMAL);
		mHighInstance.mContext = context;

		mHighInstance.clearPhotoQueue();

		return mHighInstance;
	}

	/**
	 * The computed priority is kept so that restorePriority can return to it after lowerPriority.
	 */
	private ImageLoader(Context context, short i)
	{
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY + i);
		mContext = context;
		mPriority = Thread.NORM_PRIORITY + i;
	}

	/**
	 * startLoaderThread copies the current thread's priority to any replacement, so a lowered
	 * priority carries over until restorePriority.
	 */
	public void lowerPriority()
	{
		photoLoaderThread.setPriority(Thread.MIN_PRIORITY);
	}

	public void restorePriority()
	{
		photoLoaderThread.setPriority(mPriority);
	}

	public void clearMemoryCache()
	{
		mCache.clear();
	}

	public void updateCache(String imageIdentifier, EncodedImage image)
	{
		mCache.put(imageIdentifier, image);
	}

	public EncodedImage getMemoryCacheImage(String imageIdentifier)
	{
		return (mCache.containsKey(imageIdentifier)) ? mCache.get(imageIdentifier) : null;
	}

	/**
	 * Looks in memory, then in bundled resources, caching a resource hit. On a miss it queues a
	 * download of the resource uri and returns the stub meanwhile.
	 */
	public EncodedImage GetResourceImage(String imageName)
	{
		EncodedImage img = getMemoryCacheImage(imageName);

		if (img == null)
		{
			img = GetFromResources(imageName);

			if (img != null)
				mCache.put(imageName, img);
		}

		// GetStub itself ends in GetResourceImage("stub.png"), so the name check stops a missing
		// stub.png from recursing without end.
		if (img == null)
		{
			queuePhoto(Services.Resources.getImageUri(imageName), new DummyWebDataCallback(), imageName);

			// Tengo un loop ver imagen stub.png
			if (!imageName.equalsIgnoreCase("stub.png"))
				img = GetStub();
		}

		return img;
	}

	/**
	 * Used for downloads that no view waits for. Zero sizes mean no resize, and since it never
	 * reports downloading, queuePhoto always accepts it. Its callback ignores the image, so the
	 * result only lands in the memory and file caches, where later lookups by identifier find it.
	 */
	class DummyWebDataCallback implements WebDataCallback
	{

		@Override
		public void callback(EncodedImage img)
		{
		}

		@Override
		public int getExpectedWidth()
		{
			return 0;
		}

		@Override
		public int getExpectedHeight()
		{
			return 0;
		}

		@Override
		public int getDisplayType()
		{
			return 0;
		}

		@Override
		public void setDownloading(boolean downloading)
		{
		}

		@Override
		public boolean isDownloading()
		{
			return false;
		}

		@Override
		public boolean updateOnFail()
		{
			return false;
		}
	}

	public void DisplayImage(String url, WebDataCallback imageView, String imageIdentifier, boolean showDefault)
	{
		DisplayImage(url, imageView, imageIdentifier, showDefault, null);
	}

	/**
	 * Resources are searched with the lowercased identifier, but the hit is cached under the
	 * identifier as given. With showDefault false and nothing found, it returns without a
	 * callback; the queued download delivers later through BitmapDisplayer.
	 */
	public void DisplayImage(String url, WebDataCallback imageView, String imageIdentifier, boolean showDefault, String defaultImage)
	{
		EncodedImage bitmap = null;

		if (mCache.containsKey(imageIdentifier))
		{
			bitmap = mCache.get(imageIdentifier);
		}
		else
		{
			bitmap = GetFromResources(imageIdentifier.toLowerCase());

			if (bitmap == null)
			{
				if (url != null)
					queuePhoto(url, imageView, imageIdentifier);

				// The placeholder is delivered now, and the real image replaces it when the loader
				// finishes.
				if (showDefault)
				{
					if (Services.Strings.hasValue(defaultImage))
						bitmap = GetResourceImage(defaultImage);
					else
						bitmap = GetStub();
				}
				else
					return;
			}
			else
				mCache.put(imageIdentifier, bitmap);
		}

		// Still null only when even the default or stub image could not be found, in which case no
		// callback is made.
		if (bitmap != null)
		{
			int height = imageView.getExpectedHeight();
			int width = imageView.getExpectedWidth();

			// Zero for both sizes means no resize is wanted; resizeFile also leaves the image as
			// it is when the display type is 0.
			if (height != 0 || width != 0)
			{
				bitmap = resizeFile(bitmap, width, height,
						imageView.getDisplayType());
			}

			imageView.callback(bitmap);
		}
	}

	/**
	 * Reads the file the context stores under this identifier. A missing file or an IOException
	 * gives null, and the miss is logged.
	 */
	public EncodedImage GetFromCache(String imageIdentifier)
	{
		InputStream localImage = null;
		EncodedImage img = null;

		try
		{
			localImage = mContext.openCacheFileInput(imageIdentifier);
			if (localImage != null)
				img = decodeFile(Utils.convertStreamToBytes(localImage));

		}
		catch (IOException ci)
		{
			Services.Log.Error("Error Loading From Cache: ", imageIdentifier, ci);
		}
		finally
		{
			if (localImage != null)
			{
				try
				{
					localImage.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		
		if (img == null)
		{
			Services.Log.info("Image not found in Cache: ", imageIdentifier);
		}
		
		return img;
	}

	/**
	 * Reads through FileHelper instead of the context's cache; an IOException is logged and gives
	 * null.
	 */
	public EncodedImage GetFromFile(String imageIdentifier)
	{
		InputStream localImage = null;
		EncodedImage img = null;

		try
		{
			localImage = FileHelper.openFileInput(imageIdentifier);
			img = decodeFile(Utils.convertStreamToBytes(localImage));
		}
		catch (IOException ci)
		{
			Services.Log.Error("Error Loading From Cache: ", imageIdentifier, ci);
		}
		finally
		{
			if (localImage != null)
				try { localImage.close(); } catch (IOException ci) {}
		}

		return img;
	}

	/**
	 * Maps the name through getImageResource and opens it from "raw/images". A null or empty name
	 * gives null without any lookup, and read errors are swallowed and also give null.
	 */
	public EncodedImage GetFromResources(String imageIdentifier)
	{
		EncodedImage img = null;
		InputStream localImage = null;

		if (Services.Strings.hasValue(imageIdentifier))
		{
			imageIdentifier = Services.Resources.getImageResource(imageIdentifier);
			localImage = mContext.getResourceStream(imageIdentifier, "raw/images");

			try
			{
				if (localImage != null)
					img = decodeFile(Utils.convertStreamToBytes(localImage));
			}
			catch (IOException ci)
			{
			}
			finally
			{
				if (localImage != null)
					try { localImage.close(); } catch (IOException ci) {}
			}
		}

		return img;
	}

	/**
	 * Any identifier already in the memory cache counts, including images that came from a
	 * download.
	 */
	public boolean isResource(String imageIdentifier)
	{
		if (mCache.containsKey(imageIdentifier))
		{
			return true;
		}
		
		imageIdentifier = Services.Resources.getImageResource(imageIdentifier);
		InputStream localImage = mContext.getResourceStream(imageIdentifier, "raw/images");
		return (localImage != null);
	}
	
	/**
	 * On the first call it resolves the theme's placeholder name once. Later calls only look for
	 * that name in memory, and every miss falls back to stub.png.
	 */
	public EncodedImage GetStub()
	{
		EncodedImage img = null;

		if (mCustomStubImage == null)
		{
			ThemeApplicationClassDefinition appClass = PlatformHelper.getApplicationClass();

			// Set before the lookup so that a missing app class or a disabled indicator is
			// remembered. If GetResourceImage misses and calls back into GetStub, the else branch
			// runs instead of resolving the name again.
			mCustomStubImage = "";
			if (appClass != null && appClass.useImageLoadingIndicator())
			{
				mCustomStubImage = MetadataLoader.getObjectName(appClass.getPlaceholderImage());
				img = GetResourceImage(mCustomStubImage);
			}
		}
		else
		{
			if (mCustomStubImage != "")
				img = this.getMemoryCacheImage(mCustomStubImage);
		}

		if (img == null)
			img = GetResourceImage("stub.png");

		return img;
	}

	/**
	 * Memory first, then resources, with no download attempt; it may return null.
	 */
	public EncodedImage GetNoImage()
	{
		EncodedImage img = null;

		String imageIdentifier = "no_image_icon.png";
		if (mCache.containsKey(imageIdentifier)) img = mCache.get(imageIdentifier);

		if (img == null)
		{
			img = GetFromResources(imageIdentifier);
			if (img != null)
				mCache.put(imageIdentifier, img);
		}

		return img;
	}

	public void clearPhotoQueue()
	{
		synchronized (photosQueue.photosToLoad)
		{
			photosQueue.photosToLoad.removeAllElements();
		}
	}

	/**
	 * A callback already marked as downloading is ignored, so one view queues at most one request
	 * at a time. If another entry already has the same url, isQueued attaches this callback to
	 * that entry and no new entry is added.
	 */
	private void queuePhoto(String url, WebDataCallback imageView,
			String imageIdentifier)
	{
		if (!imageView.isDownloading())
		{
			imageView.setDownloading(true);
			PhotoToLoad p = new PhotoToLoad(url, imageView, imageIdentifier);
			synchronized (photosQueue.photosToLoad)
			{
				if (!photosQueue.isQueued(url, imageView))
				{
					// If still not loaded
					photosQueue.photosToLoad.addElement(p);
					photosQueue.photosToLoad.notifyAll();
				}
			}
			// The loader thread is started lazily on the first queued request. A finished thread
			// is replaced by a new one, because a Thread cannot be started twice.
			startLoaderThread();
		}
	}
	
	/**
	 * Queues a resize-only entry whose result is cached under the identifier and delivered through
	 * BitmapDisplayer. clean removes every earlier entry for the same callback, download requests
	 * included.
	 */
	public void resizePhoto(EncodedImage bitmap, WebDataCallback imageView, String imageIdentifier)
	{
		if (bitmap != null)
		{
			PhotoToLoad p = new PhotoToLoad(null, imageView, imageIdentifier);
			p.mToResizeBmp = bitmap;
			p.mResizeOnly = true;

			synchronized (photosQueue.photosToLoad)
			{
				photosQueue.clean(imageView); // Cancel Previous resize.
				photosQueue.photosToLoad.addElement(p);
				photosQueue.photosToLoad.notifyAll();
			}
			startLoaderThread();
		}
	}

	/**
	 * isAlive is false both before the first start and after the thread has ended, for example
	 * after stopThread.
	 */
	private void startLoaderThread()
	{
		if (!photoLoaderThread.isAlive())
		{
			PhotosLoader thread = new PhotosLoader(this);
			thread.setPriority(photoLoaderThread.getPriority());
			photoLoaderThread = thread;
			thread.start();
		}
	}

	/**
	 * A static nested thread that reaches the queue, the cache and getBitmap through owner. It
	 * runs until it is interrupted while waiting.
	 */
	static class PhotosLoader extends Thread
	{

		private final ImageLoader owner;

		PhotosLoader(ImageLoader loader)
		{
			owner = loader;
		}

		public void run()
		{
			try
			{
				while (true)
				{
					// thread waits until there are images in the
					// queue to be retrieved
					synchronized (owner.photosQueue.photosToLoad)
					{
						// Waits only when the queue is empty; the size is checked again under the
						// lock before the head is taken, because the check above is made outside
						// it.
						if (owner.photosQueue.photosToLoad.size() == 0)
							owner.photosQueue.photosToLoad.wait();
					}
					if (owner.photosQueue.photosToLoad.size() != 0)
					{
						PhotoToLoad photoToLoad;
						synchronized (owner.photosQueue.photosToLoad)
						{
							if (owner.photosQueue.photosToLoad.size() == 0)
								continue;
							// Entries are served first in, first out.
							photoToLoad = (PhotoToLoad) owner.photosQueue.photosToLoad
									.firstElement();
							owner.photosQueue.photosToLoad.removeElementAt(0);
						}

						// The entry already carries the bitmap, so only scaling to the callback's
						// expected size and display type is needed.
						if (photoToLoad.mResizeOnly)
						{
							WebDataCallback imageView = photoToLoad.imageView;

							EncodedImage bmp = ImageLoader.resizeFile(photoToLoad.mToResizeBmp, imageView.getExpectedWidth(), imageView.getExpectedHeight(), imageView.getDisplayType());

							owner.mCache.put(photoToLoad.getImageIdentifier(), bmp);

							UiApplication.getUiApplication().invokeLater(owner.new BitmapDisplayer(bmp, imageView));

						}
						else
						{
							EncodedImage bmp = owner.getBitmap(photoToLoad);

							if (bmp == null)
							{
								// retry is 0 for every PhotoToLoad created here, so a failed load
								// goes straight to the displayer with a null bitmap and is not
								// requeued; so do the callbacks that asked for the same url.
								if (photoToLoad.retry > 0)
								{
									photoToLoad.retry--;
									synchronized (owner.photosQueue.photosToLoad)
									{
										// If still not loaded
										owner.photosQueue.photosToLoad.addElement(photoToLoad);
										owner.photosQueue.photosToLoad.notifyAll();
									}
								}
								else
								{
									UiApplication.getUiApplication().invokeLater(owner.new BitmapDisplayer(bmp, photoToLoad.imageView));
									while (photoToLoad.next())
										UiApplication.getUiApplication().invokeLater(owner.new BitmapDisplayer(null, photoToLoad.imageView));
								}
							}
							else
							{
								// After the current callback is served, next() switches imageView
								// to a merged callback and the entry is requeued. On that pass
								// getBitmap finds the image in mCache and resizes it for the new
								// callback's size.
								owner.mCache.put(photoToLoad.getImageIdentifier(), bmp);
								UiApplication.getUiApplication().invokeLater(owner.new BitmapDisplayer(bmp, photoToLoad.imageView));

								if(photoToLoad.next())
								{
									synchronized (owner.photosQueue.photosToLoad)
									{
										// Requeue for the next waiting callback
										owner.photosQueue.photosToLoad.addElement(photoToLoad);
										owner.photosQueue.photosToLoad.notifyAll();
									}
								}
								
							}
						}
					}
					
					if (!isAlive())
						break;

				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Callers must hold the lock on photosToLoad while they use these methods.
	 */
	class PhotosQueue
	{
		private Vector photosToLoad = new Vector();

		/**
		 * Side effect: the first entry with a matching url takes the callback into its mCallBacks,
		 * so the caller must not queue its own entry.
		 */
		public boolean isQueued(String url, WebDataCallback imageView)
		{
			for (int j = 0; j < photosToLoad.size(); j++)
			{
				PhotoToLoad photo_ = (PhotoToLoad) photosToLoad.elementAt(j);
				// Resize-only entries have no url
				if (photo_.url != null && photo_.url.equals(url))
				{
					photo_.mCallBacks.addElement(imageView);

					return true;
				}
			}

			return false;
		}

		/**
		 * The index moves on only when nothing was removed, because removeElementAt shifts the
		 * later elements down.
		 */
		public void clean(WebDataCallback imageView)
		{
			for (int j = 0; j < photosToLoad.size();)
			{
				WebDataCallback imageView_ = ((PhotoToLoad) photosToLoad.elementAt(j)).imageView;

				if (imageView_.equals(imageView))
					photosToLoad.removeElementAt(j);
				else
					j++;
			}
		}
	}

	/**
	 * Tries the memory cache, then the cache file, then HTTP, and scales any hit to the callback's
	 * expected size. Downloaded bytes are written to the cache file unscaled, before decoding. An
	 * HTTP failure or an exception gives null.
	 */
	private EncodedImage getBitmap(PhotoToLoad photoToLoad)
	{
		String url = photoToLoad.url;
		String imageIdentifier = photoToLoad.getImageIdentifier();

		int height = photoToLoad.imageView.getExpectedHeight();
		int width = photoToLoad.imageView.getExpectedWidth();

		EncodedImage bitmap = null;
		EncodedImage result = null;

		bitmap = mCache.get(imageIdentifier);

		// Check from the cache
		if (bitmap == null)
		{
			bitmap = GetFromCache(imageIdentifier);
		}

		if (bitmap != null)
		{
			if (height != 0 || width != 0)
			{
				result = resizeFile(bitmap, width, height, photoToLoad.imageView.getDisplayType());
			}
			else
			{
				result = bitmap;
			}
		}

		if (result != null)
		{
			return result;
		}

		// Still not having result for image, download it
		if (url != null && url.length() > 0)
		{
			try
			{
				ServiceHelper httpService = (ServiceHelper) Services.HttpService;
				ServiceResponse response = new ServiceResponse();

				byte[] aux = httpService.GetHttpResponse(url, null, null, null, response, false, false, 0);

				if (aux == null || !response.getResponseOk())
				{
					Services.Log.Error("Error Loading From Http: ", imageIdentifier);
					return null;
				}

				// Output the file with cache id
				try
				{
					// A write failure is only logged, and the bytes are still decoded and
					// returned.
					mContext.writeCacheFile(imageIdentifier, aux);
				}
				catch (IOException ce)
				{
					Services.Log.info("Error Caching Image File: ", imageIdentifier);
				}

				bitmap = decodeFile(aux);

				if (height != 0 || width != 0)
				{
					bitmap = resizeFile(bitmap, width, height, photoToLoad.imageView.getDisplayType());
				}

				return bitmap;

			}
			catch (Exception e)
			{
				Services.Log.Error("Error Decoding From Http: ", imageIdentifier, e);
				return null;
			}
		}

		return null;
	}

	/**
	 * Display type 6 is what readScale gives for "scaleToFill".
	 */
	public static EncodedImage resizeFile(EncodedImage bitmap,
			int expected_width, int expected_height)
	{
		return resizeFile(bitmap, expected_width, expected_height, 6);

	}

	/**
	 * Factors are original size divided by expected size and go to scaleImage32 as Fixed32 values.
	 * Type 0 keeps the original size; type 1 only shrinks, on both axes; type 2 only shrinks the
	 * height; types 4 and 5 use one shared factor; other types scale each axis on its own.
	 * Example: a 200x300 image with type 6, width 100 and height 0 gives a width factor of 2.0,
	 * which is copied to the height.
	 */
	public static EncodedImage resizeFile(EncodedImage bitmap,
			int expected_width, int expected_height, int displayType)
	{
		try
		{
			if (displayType == 0)
			{
				expected_width = 0;
				expected_height = 0;
			}

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float newSize = 1;
			float newSizeH = 1;

			boolean testWidth = false;
			boolean testHeight = false;

			if (expected_width != 0)
			{
				if (displayType == 1)
				{
					if (width > expected_width)
					{
						testWidth = true;
					}
				}
				else
					testWidth = true;
			}

			if (expected_height != 0)
			{
				if (displayType == 1 || displayType == 2)
				{
					if (height > expected_height)
					{
						testHeight = true;
					}
				}
				else
					testHeight = true;
			}

			if (testWidth)
			{
				newSize = (float) width / expected_width;
			}

			if (testHeight)
			{
				newSizeH = (float) height / expected_height;
			}

			int newFixedW = Fixed32.parseFixed32(newSize + "");
			int newFixedH = Fixed32.parseFixed32(newSizeH + "");

			// Also covers the case where both targets are zero, so the copying of factors below
			// never starts from two missing axes.
			if (newSize == 1 && newSizeH == 1)
			{
				return bitmap;
			}

			// A zero target takes the other axis's factor, which keeps the aspect ratio.
			if (expected_width == 0)
				newFixedW = newFixedH;

			if (expected_height == 0)
				newFixedH = newFixedW;

			// Uses the larger factor on both axes: factors 2.0 and 1.5 both become 2.0, so the
			// whole image fits.
			if (displayType == 4)
			{
				if (newFixedW < newFixedH)
					newFixedW = newFixedH;
				else
					newFixedH = newFixedW;
			}

			// Uses the smaller factor: factors 2.0 and 1.5 both become 1.5, so the image fills the
			// area.
			if (displayType == 5)
			{
				if (newFixedW < newFixedH)
					newFixedH = newFixedW;
				else
					newFixedW = newFixedH;
			}

			return bitmap.scaleImage32(newFixedW, newFixedH);
		}
		catch (Exception e)
		{
			Services.Log.Error("Error in Resize Image", "", e);
		}

		return null;
	}

	/**
	 * Matching ignores case, and any unknown name gets 4, the same as "scaleToFitKeepingAspect".
	 */
	public static int readScale(String displayType)
	{
		if (displayType.equalsIgnoreCase("originalSize"))
			return 0;
		else if (displayType.equalsIgnoreCase("scaleToFill"))
			return 6;
		else if (displayType.equalsIgnoreCase("scaleToFitKeepingAspect"))
			return 4;
		else if (displayType.equalsIgnoreCase("scaleAspectFillKeepingAspect"))
			return 5;

		return 4;
	}

	/**
	 * A single queued request; imageView is the callback now being served, and mCallBacks holds
	 * those merged in by isQueued.
	 */
	private class PhotoToLoad
	{
		public String url;
		public WebDataCallback imageView;
		public short retry;

		public EncodedImage mToResizeBmp;
		public boolean mResizeOnly;

		protected Vector mCallBacks;
		private String mImageIdentifier;

		public PhotoToLoad(String url, WebDataCallback imageView, String imageIdentifier)
		{
			this.url = url;
			this.imageView = imageView;
			mImageIdentifier = imageIdentifier;
			retry = 0;
			
			mCallBacks = new Vector();
		}
		
		/**
		 * Moves the first waiting callback into imageView, returning false once none remain.
		 */
		public boolean next()
		{
			if(mCallBacks.size() > 0)
			{
				imageView = (WebDataCallback) mCallBacks.firstElement();
				mCallBacks.removeElementAt(0);
				return true;
			}
			
			return false;
		}

		public String getImageIdentifier()
		{
			return mImageIdentifier;
		}
	}

	/**
	 * Runs on the UI thread. The downloading flag is cleared first so that the view can queue
	 * again, and a null bitmap reaches the view only when updateOnFail allows it.
	 */
	final class BitmapDisplayer implements Runnable
	{
		EncodedImage bitmap;
		WebDataCallback imageView;

		public BitmapDisplayer(EncodedImage bitmap, WebDataCallback imageView)
		{
			this.bitmap = bitmap;
			this.imageView = imageView;
		}

		public void run()
		{
			imageView.setDownloading(false);
			if (bitmap != null)
				imageView.callback(bitmap);
			else
			{
				if (imageView.updateOnFail())
					imageView.callback(bitmap);
			}
		}
	}

	// decodes image
	private EncodedImage decodeFile(byte[] file)
	{
		// A decoding failure is logged and turned into null, so callers only test for null.
		try
		{
			EncodedImage bmp = EncodedImage.createEncodedImage(file, 0,
					file.length);

			return bmp;
		}
		catch (Exception e)
		{
			Services.Log.Error("Error in Decode Image", "", e);
			return null;
		}
	}

	// need to close thread
	public void stopThread()
	{
		// The loader leaves run only through InterruptedException, thrown by its queue wait; a
		// later queuePhoto starts a new thread.
		photoLoaderThread.interrupt();
	}

	/**
	 * Any exception gives false, as does a null stream.
	 */
	public boolean existsFileCacheImage(String imageFileName)
	{
		InputStream localImage = null;
		boolean returnValue = false;
		try
		{
			localImage = FileHelper.openFileInput(imageFileName);
			returnValue= (localImage!=null);
		}
		catch (Exception ci)
		{
			Services.Log.Error("Error Loading From Cache: ", imageFileName, ci);
		}
		finally
		{
			if (localImage != null)
				try { localImage.close(); } catch (IOException ci) {}
		}
		
		return returnValue;
	}
	
	/**
	 * A Hashtable plus a history of insertion order. When 40 entries are reached, the oldest
	 * entries are evicted before the next insert.
	 */
	final class ImagesCache
	{
		private Hashtable mCache;
		private final int mCacheSize = 40;
		private Vector mCacheHistory;

		ImagesCache()
		{
			mCache = new Hashtable();
			mCacheHistory = new Vector(mCacheSize * 2);
		}

		public void clear()
		{
			mCache.clear();
			mCacheHistory.removeAllElements();
		}

		public EncodedImage get(String imageIdentifier)
		{
			return (EncodedImage) mCache.get(imageIdentifier);
		}

		public boolean containsKey(String imageIdentifier)
		{
			return mCache.containsKey(imageIdentifier);
		}

		public void put(String imageIdentifier, EncodedImage bitmap)
		{
			if (mCache.size() >= mCacheSize)
			{
				// floor(40 * 0.15) = 6 entries removed, oldest first.
				int steps = (int) Math.floor((double) mCacheSize * 0.15); // Delete
																			// 15%
																			// each
																			// time.
				for (int i = 0; i < steps; i++)
				{
					mCache.remove(mCacheHistory.elementAt(0));
					mCacheHistory.removeElementAt(0);
				}
			}

			mCache.put(imageIdentifier, bitmap);
			mCacheHistory.addElement(imageIdentifier);
		}
	}

	/**
	 * The cache directory string joined directly to the id that Utils derives from the identifier.
	 */
	public String getCacheImagePath(String imageIdentifier)
	{
        return mContext.getCacheDir() + Utils.getImageCacheId(imageIdentifier);
	}
}
