/*
 * Static helpers for a device application. Streams handed to closeStream are queued in a shared
 * Vector and closed one at a time by a single low-priority background thread that waits on that
 * Vector. Other methods copy a stream or a collection, derive image file names and cache ids, open
 * the device's messaging, phone and browser applications, and build enum domains from control
 * metadata or from "key:value" lists. The rest parse booleans and join table values.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.rim.blackberry.api.browser.Browser;
import net.rim.blackberry.api.browser.BrowserSession;
import net.rim.blackberry.api.invoke.Invoke;
import net.rim.blackberry.api.invoke.MessageArguments;
import net.rim.blackberry.api.invoke.PhoneArguments;
import net.rim.device.api.io.IOUtilities;

public class Utils {
	/**
	 * Queue shared by closeStream callers and the closer thread, and also the monitor they
	 * synchronize, wait and notify on; entries are read back as InputStream or Reader.
	 */
	static Vector sStreamsCloser = new Vector();
	static StreamsCloserThread closerThread = new StreamsCloserThread();
	/**
	 * Returns at once: a short-lived thread enqueues the object, wakes the closer, and starts the
	 * closer thread if it is not alive. The actual close happens later on the closer thread.
	 */
	public static void closeStream(final Object closeable) {
		new Thread() {
			public void run() {
				synchronized (sStreamsCloser) {
					sStreamsCloser.addElement(closeable);
					sStreamsCloser.notifyAll();
				}

				if (!closerThread.isAlive())
					closerThread.start();
			}
		}.start();

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, and an
	 * exception ends the copy without reaching the caller.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int bufferSize = 1024;
		try {
			byte[] bytes = new byte[bufferSize];
			while (true) {
				int count = is.read(bytes, 0, bufferSize);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

	public static String getImageName(Entity entity, String propertyName,
			short providerType) {
		String imageName = entity.optStringProperty(propertyName);
		return getImageName(imageName, providerType, null);
	}

	/**
	 * Provider type 3 yields null. A name with a dot or a _png, _gif or _jpg marker is returned
	 * unchanged; otherwise "_", the cell's width x height and ".jpg" are added. For example "logo"
	 * with a 40 by 30 cell becomes "logo_40x30.jpg", and with no cell "logo_.jpg".
	 */
	public static String getImageName(String imageName, short providerType,
			CellDefinition tableCell) {
		if (providerType == 3)
			return null;

		StringBuffer sb = new StringBuffer(imageName);

		if (imageName.indexOf('.') == -1 && imageName.indexOf("_png") == -1
				&& imageName.indexOf("_gif") == -1
				&& imageName.indexOf("_jpg") == -1) {
			sb.append("_");
			if (tableCell != null) {

				sb.append(tableCell.AbsoluteWidth);
				sb.append('x');
				sb.append(tableCell.AbsoluteHeight);
			}
			sb.append(".jpg");
		}
		return sb.toString();
	}

	public static final byte[] convertStreamToBytes(InputStream inputStream)
			throws IOException {
		return IOUtilities.streamToBytes(inputStream);
	}

	/**
	 * Opens a new message addressed to sendTo with the other fields empty; if invocation throws,
	 * logs it and returns false.
	 */
	public static final boolean processMail(String sendTo) {
		try {
			Invoke.invokeApplication(Invoke.APP_TYPE_MESSAGES,
					new MessageArguments(MessageArguments.ARG_NEW, sendTo, "",
							""));

		} catch (Exception e) {

			Services.Log.Error("Error ", "Invoking mail process", e);

			Services.Exceptions.printStackTrace(e);

			return false;
		}
		return true;
	}

	/**
	 * On failure shows a dialog with application string 163, logs, and returns false; true means
	 * the phone application was invoked.
	 */
	public static final boolean processCall(String phoneNumber) {
		try {
			phoneNumber = StringUtil.getOnlyNumbers(phoneNumber);
			PhoneArguments args = new PhoneArguments(
					PhoneArguments.ARG_CALL, phoneNumber);
			Invoke.invokeApplication(Invoke.APP_TYPE_PHONE, args);
		} catch (Exception ex) {

			ModalScreenHelper.PushDialogScreenOnUI(MyApplication
					.getString(163));
			Services.Log.Error("Error ", "Invoking call process", ex);
			Services.Exceptions.printStackTrace(ex);
			return false;
		}
		return true;
	}

	/**
	 * Opens nothing and returns false when the URL has no value per Services.Strings.hasValue;
	 * otherwise shows it in the default browser session.
	 */
	public static final boolean launchBrowser(String urlToLaunch) {

		if (!Services.Strings.hasValue(urlToLaunch))
			return false;

		BrowserSession browserSession = Browser.getDefaultSession();
		browserSession.displayPage(urlToLaunch);

		return true;
	}

	public static void copyVector(Vector origin, Vector target) {
		copyVector(origin, target, false);
	}

	/**
	 * With addOnlyOnce, elements already in target by contains are skipped, so a repeat inside
	 * origin is added only once. A null origin leaves target unchanged.
	 */
	public static void copyVector(Vector origin, Vector target,
			boolean addOnlyOnce) {
		if (origin != null) {
			for (int i = 0; i < origin.size(); i++) {
				if (!addOnlyOnce || !target.contains(origin.elementAt(i)))
					target.addElement(origin.elementAt(i));
			}
		}
	}

	/**
	 * Shallow copy: each key is put into target, overwriting any existing value. Does nothing if
	 * either table is null.
	 */
	public static void copyTable(Hashtable origin, Hashtable target) {

		if (origin != null && target != null) {
			for (Enumeration e = origin.keys(); e.hasMoreElements();) {
				Object key = e.nextElement();
				target.put(key, origin.get(key));
			}
		}
	}

	public static DomainDefinition addEnumEmptyValue(DomainDefinition domain,
			ControlInfo controlInfo) {
		if (domain != null && controlInfo != null
				&& controlInfo.optStringProperty("@AddEmptyItem").equalsIgnoreCase("true")) {
			JSONObject simpleJSON = new JSONObject();
			NodeObject nodo = new NodeObject(simpleJSON);
			DomainDefinition domainAux = new DomainDefinition(nodo);
			for (int i = 0; i < domain.getEnumValues().size(); i++)
				domainAux.getEnumValues().addElement(
						domain.getEnumValues().elementAt(i));

			// The literal placeholder GX_EmptyItemText is swapped for application string 133 as
			// the display text.
			String emptyItemText = controlInfo.optStringProperty("@EmptyItemText");
			if (Services.Strings.hasValue(emptyItemText)
					&& emptyItemText.equalsIgnoreCase("GX_EmptyItemText"))
				emptyItemText = MyApplication
						.getString(133);

			boolean emptyNeeded = true;

			// The empty item is skipped if any existing value has no value or its name already
			// equals the empty-item text.
			for (int j = 0; j < domain.getEnumValues().size(); j++) {
				EnumValuesDefinition enumValue = (EnumValuesDefinition) domain
						.getEnumValues().elementAt(j);

				if (!Services.Strings.hasValue(enumValue.getValue())
						|| enumValue.getName().equalsIgnoreCase(emptyItemText)) {
					emptyNeeded = false;
					break;
				}
			}

			if (emptyNeeded) {
				// The added item has value "" and the text in both remaining constructor
				// arguments.
				EnumValuesDefinition emptyEnumValue = new EnumValuesDefinition(
						"", emptyItemText, emptyItemText);
				domainAux.getEnumValues().addElement(emptyEnumValue);
			}
			return domainAux;
		} else
			return domain;
	}

	/**
	 * Parses "key:value,key:value", where "\:" and "\," stand for literal colons and commas.
	 * Escapes are swapped for placeholder tokens before splitting and restored in each piece
	 * afterwards. For example "Yes:1,A\,B:2" yields items with values "1" and "2" and keys "Yes"
	 * and "A,B", each key then passed through translation. Input without a value gives an empty
	 * domain.
	 */
	public static DomainDefinition getControlValues(String controlValues) {
		JSONObject simpleJSON = new JSONObject();
		NodeObject nodo = new NodeObject(simpleJSON);
		DomainDefinition domain = new DomainDefinition(nodo);
		if (!Services.Strings.hasValue(controlValues))
			return domain;

		String valuesAux = Services.Strings.replace(controlValues, "\\:",
				"<gx-colon></gx-colon>");
		valuesAux = Services.Strings.replace(valuesAux, "\\,",
				"<gx-comma></gx-comma/>");

		String[] values = Services.Strings.split(valuesAux, ',', true);

		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				String[] keyAndVal = Services.Strings.split(values[i], ':', true);
				String key = keyAndVal[0];
				String value = "";
				// A piece without exactly one colon keeps value "", so "Other" and "a:b:c" both
				// get an empty value.
				if (keyAndVal.length == 2) {
					value = keyAndVal[1];
					value = Services.Strings.replace(value, "<gx-colon></gx-colon>",
							":");
					value = Services.Strings.replace(value, "<gx-comma></gx-comma/>",
							",");
				}

				key = Services.Strings.replace(key, "<gx-colon></gx-colon>", ":");
				key = Services.Strings.replace(key, "<gx-comma></gx-comma/>", ",");
				key = Services.Resources.getTranslation(key);

				EnumValuesDefinition enumValue = new EnumValuesDefinition(
						value, key, key);
				domain.getEnumValues().addElement(enumValue);
			}
		}
		return domain;
	}

	/**
	 * Ids without a dot get ".tmp" so cache ids carry an extension, for example "img42" becomes
	 * "img42.tmp".
	 */
	public static String getImageCacheId(String imageId) {
		if (imageId.indexOf('.') == -1)
			imageId = imageId + ".tmp";

		return imageId;
	}

	/**
	 * Case-insensitive "true" or "false"; any other text, or none, gives valueDefault.
	 */
	public static boolean parseBoolean(String value, boolean valueDefault) {

		if (Services.Strings.hasValue(value)) {
			if (value.equalsIgnoreCase("false"))
				return false;
			if (value.equalsIgnoreCase("true"))
				return true;

		}
		return valueDefault;
	}
	
	/**
	 * Only a case-insensitive "true" gives true; null and any other text give false.
	 */
	public static boolean parseBoolean(String value) {

		if (value == null || !value.equalsIgnoreCase("true"))
			return false;
		else
			return true;
	}

	/**
	 * Joins the values, not the keys, in the table's enumeration order, each followed by
	 * separator. Only the last character is then removed, so with ";" values a and b give "a;b".
	 */
	public static String JoinTable(Hashtable hashTable, String separator) {
		StringBuffer joined = new StringBuffer();
		if (hashTable != null) {
			for (Enumeration eh = hashTable.keys(); eh.hasMoreElements();) {
				Object key = eh.nextElement();
				joined.append(hashTable.get(key));
				joined.append(separator);
			}
			if (joined.length() > 0)
				joined.deleteCharAt(joined.length() - 1);
		}
		return joined.toString();
	}

	/**
	 * Runs at priority 3 and closes queued objects one at a time in queue order, outside the lock.
	 */
	static class StreamsCloserThread extends Thread {
		StreamsCloserThread() {
			setPriority(3);
		}

		public void run() {
			do {
				try {
					// Waits only when the queue is empty; the check after waking loops back if
					// nothing was queued.
					if (sStreamsCloser.size() == 0) {
						synchronized (sStreamsCloser) {
							sStreamsCloser.wait();
						}
					}
					if (sStreamsCloser.size() == 0) {
						continue;
					}

					InputStream asIs = null;
					Reader asReader = null;
					synchronized (sStreamsCloser) {
						// The cast to InputStream fails for a Reader, and the catch reads the same
						// head element as a Reader.
						try {
							asIs = (InputStream) sStreamsCloser.firstElement();
						} catch(Exception ignore){
							asReader = (Reader) sStreamsCloser.firstElement();
						}
						sStreamsCloser.removeElementAt(0);
					}
					// Close failures are ignored so one stream cannot stop the loop.
					try {
						if (asIs != null)
							asIs.close();
						else
							asReader.close();
					} catch (Exception e) {
					}
				} catch (InterruptedException e) {
					// An interrupt while waiting ends the thread.
					break;
				}
			} while (isAlive());
		}
	};
}
