/*
 * Loads images by URL for WebDataCallback targets, with an in-memory cache, a queue of pending
 * photos and a background loader thread. Each instance builds its own ImagesCache, PhotosQueue and
 * PhotosLoader in its field initializers, before the private constructor runs. The constructor
 * then sets the loader thread's priority from a short offset and keeps the Context. Two static
 * instances are held, and callers reach them through getNormalInstance and getHighInstance rather
 * than through the constructor.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.controls.WebDataCallback;
import com.ralvono.flexibleclient_461.services.Context;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.system.EncodedImage;

public class ImageLoader {

    public static native ImageLoader getNormalInstance(Context context);
    public static native ImageLoader getHighInstance(Context context);
    
    private Context mContext;

    private ImagesCache mCache = new ImagesCache();

    PhotosQueue photosQueue = new PhotosQueue();
    /**
     * The loader thread is created here, before the constructor body, so the constructor's
     * setPriority acts on an existing thread, and nothing in the shown constructor starts it.
     */
    PhotosLoader photoLoaderThread = new PhotosLoader(this);
    
    /**
     * These are offsets from Thread.NORM_PRIORITY, which is 5. Passed as the constructor's
     * priority, NORMAL gives 4, HIGH gives 7 and LOW gives 2, all within the 1 to 10 range that
     * Thread.setPriority accepts.
     */
    public static final short NORMAL = -1;
    public static final short HIGH = 2;
    public static final short LOW = -3;

    public String mCustomStubImage;

    public native void clearMemoryCache();
    public native EncodedImage getMemoryCacheImage(String url);
    
    public native EncodedImage GetResourceImage(String url);
    
    public native void DisplayImage(String url, WebDataCallback imageView, String image_identifier,boolean asThumb);
    public native void DisplayImage(String url, WebDataCallback imageView, String image_identifier,boolean asThumb,String customStub);

    public native EncodedImage GetFromCache(String url);
    public native EncodedImage GetFromFile(String url);
    public native EncodedImage GetFromResources(String url);

    
    public native boolean isResource(String url);

    // return a stub image to display while expecting for a call back from the corresponding image view
    public native EncodedImage GetStub();
    public native EncodedImage GetNoImage();
    
    public native void clearPhotoQueue();
    
    /**
     * mCacheSize is 40, and mCacheHistory is a Vector whose initial capacity is 40 * 2 = 80 slots
     * for String keys, next to a Hashtable mapping String to EncodedImage.
     */
    static final class ImagesCache {
        private final int mCacheSize = 40;
        private Hashtable /*<String, EncodedImage>*/ mCache = new Hashtable();
        private Vector /*<String>*/ mCacheHistory = new Vector(mCacheSize * 2);

        public native void clear();          
        public native EncodedImage get(String key);
        public native boolean containsKey(String key);
        public native void put(String key, EncodedImage value);
    }

    private native void queuePhoto(String url, WebDataCallback imageView, String image_identifier);
    public native void resizePhoto(EncodedImage photo, WebDataCallback imageView, String image_identifier);
    
    
    private native EncodedImage getBitmap(PhotoToLoad photoToLoad);
    public static native EncodedImage resizeFile(EncodedImage initialBmp, int bw, int bh);
    public static native EncodedImage resizeFile(EncodedImage initialBmp, int bw, int bh,int scale);
    
    
    public static native int readScale (String path);

    
    public native String getCacheImagePath(String url);
    private native EncodedImage decodeFile(byte[] bytes);
         
    public static native String getBitmapBase64(EncodedImage bmp);             		

    /**
     * The priority argument is added to Thread.NORM_PRIORITY, and a value that pushes the sum
     * outside 1 to 10 makes setPriority throw IllegalArgumentException before mContext is
     * assigned.
     */
    private ImageLoader(Context context, short priority) {
    	photoLoaderThread.setPriority(Thread.NORM_PRIORITY + priority);
    	mContext = context;
    }
    
    private static ImageLoader mNormalInstance;
    private static ImageLoader mHighInstance;


    public native boolean existsFileCacheImage(String url);

    
    /**
     * photosToLoad is an untyped Vector, created once per queue instance.
     */
    static class PhotosQueue {
    	private Vector photosToLoad = new Vector();

    	public native boolean isQueued(String url, WebDataCallback imageView);

    	public native void clean(WebDataCallback photoToLoad);       
    }

    /**
     * The loader thread keeps a final back-reference to the ImageLoader that created it, which
     * ImageLoader passes as this from its field initializer.
     */
    static class PhotosLoader extends Thread
    {
        final ImageLoader imageLoader;

        PhotosLoader(ImageLoader imageLoader  )
         {
        	 this.imageLoader = imageLoader;
          }

        public native void run();

    } 

    /**
     * The constructor sets retry to 0 and mCallBacks to an empty Vector, while mResizeOnly and
     * mToResizeBmp keep their default false and null.
     */
    private static class PhotoToLoad
    {
        public String url;
        public WebDataCallback imageView;
        protected Vector mCallBacks;
        private String mImageIdentifier;
        public short retry;
        public boolean mResizeOnly;
        public EncodedImage mToResizeBmp;

        public PhotoToLoad(String url, WebDataCallback imageView, String image_identifier)
        {
            this.url = url;
            this.imageView = imageView;
            this.mImageIdentifier = image_identifier;
            this.retry = 0;
            this.mCallBacks = new Vector();
        }

        public native boolean next();

        public native String getImageIdentifier();
    }

    static class DummyWebDataCallback implements WebDataCallback
    {
        public native int getExpectedWidth();

        public native int getExpectedHeight();
        
        public native void callback(EncodedImage image);
        public native int getDisplayType();

        public native boolean updateOnFail();

        public native void setDownloading(boolean value);

        public native boolean isDownloading();
    }

    /**
     * Runnable that pairs one EncodedImage with the WebDataCallback it belongs to, both set once
     * in the constructor.
     */
    static final class BitmapDisplayer implements Runnable
    {
        EncodedImage bitmap;
        WebDataCallback imageView;

        public BitmapDisplayer(EncodedImage bitmap, WebDataCallback imageView)
        {
            this.bitmap = bitmap;
            this.imageView = imageView;
        }

        public native void run();
    }
}
