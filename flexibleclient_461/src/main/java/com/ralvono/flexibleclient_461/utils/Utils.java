/*
 * Static helpers for streams, image names, mail and call URIs, the browser, collection copying,
 * domain definitions and parsing. Two Thread subclasses accompany them. StreamsCloserThread is
 * kept in a static field beside a static Vector. StreamCloseThread holds a single stream object.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.metadata.DomainDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.CellDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.ControlInfo;
import com.ralvono.flexibleclient_461.base.model.Entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Utils {
	/**
	 * Shared static state, used by every caller in the process.
	 */
	private static StreamsCloserThread closerThread;
	private static Vector sStreamsCloser;

	public static native void closeStream(Object stream);

	static class StreamsCloserThread extends Thread {
		StreamsCloserThread() {
			// NORM_PRIORITY is 5, so this thread runs at priority 3, below normal threads.
			setPriority(Thread.NORM_PRIORITY - 2);			
		}

		public native void run();
		
	}

	public static native void CopyStream(InputStream is, OutputStream os);

	public static native String getImageName(Entity entity, String metaImageName, short type);

	public static native String getImageName(String attName, short type, CellDefinition attributeCD);

	public static final native byte[] convertStreamToBytes(InputStream is)
			throws IOException;

	public static final native boolean processMail(String uri);

	public static final native boolean processCall(String uri);

	public static final native boolean launchBrowser(String sURL);

	public static native void copyVector(Vector source, Vector dest);

	/**
	 * Same as the two-argument form plus a clearDest flag.
	 */
	public static native void copyVector(Vector source, Vector dest,
			boolean clearDest);

	public static native void copyTable(Hashtable source, Hashtable dest);

	public static native DomainDefinition addEnumEmptyValue(
			DomainDefinition ddef, ControlInfo enumDef);

	public static native DomainDefinition getControlValues(String controlImplicitType);

	public static native String getImageCacheId(String imageName);
	
	/**
	 * Each parse helper takes a fallback value except the one-argument parseBoolean.
	 */
	public static native boolean parseBoolean(String value, boolean defaultValue);
	public static native boolean parseBoolean(String value);
	
	public static native int parseInt(String s, int defaultValue);
	
	public static native String JoinTable(Hashtable table, String glue);
	
	public static native String getDeviceImagesPath();
	
	/**
	 * Holds exactly one stream, fixed at construction because the field is final.
	 */
	static class StreamCloseThread extends Thread {
		private final Object stream;

		StreamCloseThread(Object stream) {
			this.stream = stream;
		}

		public native void run();
	}
}
