/*
 * Static helpers for copying streams, closing them later, building image names and cache ids,
 * opening mail, phone and browser, copying vectors and tables, building enum domains from control
 * properties, and parsing booleans and ints with fallbacks. Closing runs in two stages.
 * closeStream starts a short-lived StreamCloseRequest that appends the stream to the shared
 * sStreamsCloser vector and notifies it. A single low-priority StreamsCloserThread waits on that
 * vector, takes entries in first-in first-out order and closes each one after releasing the lock.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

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
	 * Queue of InputStream or Reader objects waiting to be closed. Its own monitor guards it, and
	 * the closer thread also waits on that monitor.
	 */
	static Vector sStreamsCloser = new Vector();
	
	/**
	 * One closer thread serves the whole class. It is created here but started only by a
	 * StreamCloseRequest that finds it not alive.
	 */
	static StreamsCloserThread closerThread = new StreamsCloserThread(); 

	public static void closeStream(Object pStream){
		// Returns at once and the close happens later on the closer thread, so the caller must not
		// use the stream after this call.
		new StreamCloseRequest(pStream).start();
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy with no signal
	 * to the caller, and neither stream is closed here.
	 */
	public static void CopyStream(InputStream in, OutputStream out) {
		try {

			byte[] buff = new byte[1024];
			while (true) {
				int i = in.read(buff, 0, buff.length);
				if (i == -1)
					break;
				out.write(buff, 0, i);
			}
		} catch (Exception e) { }
	}

	public static String getImageName(Entity data, String propName, short baseType) {
		// Builds the name without a cell, so a bare name gets no size suffix.
		return getImageName(data.optStringProperty(propName), baseType, null);
	}

	public static String getImageName(String image, short baseType, CellDefinition cell) {
		// A baseType of 3 gives no image name at all.
		if (baseType == 3){
			return null;
		}

		StringBuffer imageName = new StringBuffer(image);
		// The image must not be null because the buffer is built from it. A name with no dot and
		// none of the _png, _gif or _jpg markers counts as bare: with a 40x30 cell, logo becomes
		// logo_40x30.jpg, and without a cell it becomes logo_.jpg.
		if (image.indexOf('.') == -1 
				&& image.indexOf("_png") == -1
				&& image.indexOf("_gif") == -1
				&& image.indexOf("_jpg") == -1){//si solo es el nombre del archivo
			imageName.append("_");
			if (cell != null){
				imageName.append(cell.AbsoluteWidth);
				imageName.append('x');
				imageName.append(cell.AbsoluteHeight);
			}
			imageName.append(".jpg");
		}
		return imageName.toString();
	}

	public static final byte[] convertStreamToBytes(InputStream input) throws IOException{
		return IOUtilities.streamToBytes(input);
	}

	public static final boolean processMail(String url){
		try{
			// Opens a new message addressed to url with an empty subject and body. Failures are
			// logged and reported as false.
			MessageArguments mailArgs = new MessageArguments("new", url, "", "");
			Invoke.invokeApplication(2, mailArgs);
			return true;
		}
		catch(Exception e){
			Services.Log.Error("Error ", "Invoking mail process", e);
			Services.Exceptions.printStackTrace(e);
		}
		return false;
	}

	public static final boolean processCall(String url){
		try{
			url = StringUtil.getOnlyNumbers(url);
			PhoneArguments arg = new PhoneArguments("call", url);
			Invoke.invokeApplication(4, arg);
			return true;
		}
		catch(Exception e){
			// Unlike processMail, a failure here also shows an error dialog before it is logged.
			String msg = MyApplication.getString(AppStringsResource.GXM_ERROR_PLACECALL);
			ModalScreenHelper.PushDialogScreenOnUI(msg);
			Services.Log.Error("Error ", "Invoking call process", e);
			Services.Exceptions.printStackTrace(e);
			return false;
		}
	}

	public static final boolean launchBrowser(String url){
		// Resource names resolve to their image URI, and anything else goes through the
		// application's UriMaker. If the result has no value, the browser is not opened and false
		// is returned.
		if (!Services.Resources.isResource(url)){
			url = MyApplication.getApp().UriMaker.MakeImagePath(url);
		}
		else{
			url = Services.Resources.getImageUri(url);
		}

		if (!Services.Strings.hasValue(url))
			return false;

		BrowserSession browserSession = Browser.getDefaultSession();
		browserSession.displayPage(url);

		return true;
	}

	/**
	 * Copia todos los elementos de pOrigen a pDestino. No chequea si ya hay elementos repetidos
	 */
	public static void copyVector(Vector pOrigen, Vector pDestino){
		copyVector(pOrigen, pDestino, false);
	}

	/**
	 * Copia todos los elementos de pOrigen a pDestino. Si pChequearRepetidos, omite los que ya estan en pDestino
	 */
	public static void copyVector(Vector pOrigen, Vector pDestino, boolean pChequearRepetidos){
		if (pOrigen != null){
			for (int i = 0; i <pOrigen.size(); i++){
				// pDestino must not be null when pOrigen has elements. With checking on, each
				// element costs a linear contains scan, and a value repeated inside pOrigen is
				// dropped after its first copy because that copy is already in pDestino.
				if (!pChequearRepetidos || !pDestino.contains(pOrigen.elementAt(i)))
					pDestino.addElement(pOrigen.elementAt(i));
			}
		}
	}

	/**
	 * Copia todos los elementos de pFuente a pDestino. No chequea si ya hay elementos cargados (con igual clave)
	 */
	public static void copyTable(Hashtable pFuente, Hashtable pDestino){
		if ((pFuente != null) && (pDestino != null)){
			Enumeration origenKeys = pFuente.keys();
			while (origenKeys.hasMoreElements()){
				Object key = origenKeys.nextElement();
				// Keys already in pDestino are overwritten with the source's values.
				pDestino.put(key, pFuente.get(key));
			}
		}
	}

	public static DomainDefinition addEnumEmptyValue(DomainDefinition domainDefinition, ControlInfo controlInfo) {
		// A new domain is built only when the control sets @AddEmptyItem. Otherwise the input
		// domain is returned as it is, including null.
		if (domainDefinition != null && controlInfo != null && controlInfo.optBooleanProperty("@AddEmptyItem")) {
			JSONObject defObjNode = new JSONObject();
			NodeObject defNode = new NodeObject(defObjNode);
			DomainDefinition nuevoDominio = new DomainDefinition(defNode);
			int i;
			for(i = 0; i < domainDefinition.getEnumValues().size(); i++){
				// The references are copied into a fresh domain so that adding the empty item
				// leaves the original domain's list untouched.
				nuevoDominio.getEnumValues().addElement(domainDefinition.getEnumValues().elementAt(i));
			}

			String emptyTextId = controlInfo.optStringProperty("@EmptyItemText");
			String emptyText = Services.Resources.getTranslation(emptyTextId);

			boolean puedeAgregarVacio = true;
			for(i = 0; i < domainDefinition.getEnumValues().size(); i++){
				EnumValuesDefinition e = domainDefinition.getEnumValues().elementAt(i);
				// Adding stops if any existing value is empty, or if any name already equals the
				// translated empty text ignoring case. For example, two items Y/N with empty text
				// (none) get a third item built from an empty string and (none).
				if (!Services.Strings.hasValue(e.getValue()) || e.getName().equalsIgnoreCase(emptyText)){ //verificamos que no haya un item empty
					puedeAgregarVacio = false;
					break;
				}
			}

			if (puedeAgregarVacio){
				// Appended after all copied values, so it appears last.
				EnumValuesDefinition itemVacio = new EnumValuesDefinition("", emptyText, emptyText);
				nuevoDominio.getEnumValues().addElement(itemVacio);
			}

			return nuevoDominio;
		}

		return domainDefinition;
	}

	public static DomainDefinition getControlValues(String controlValuesAttribute){
		//parsear manualmente una sentencia de la forma: val_name:val_dsc,val_name:val_dsc,val_name,..
		JSONObject defObjNode = new JSONObject();
		NodeObject defNode = new NodeObject(defObjNode);
		DomainDefinition dominio = new DomainDefinition(defNode);

		if (!Services.Strings.hasValue(controlValuesAttribute))
			return dominio;

		// Escaped separators \: and \, are replaced with placeholder tags first so the splits
		// below ignore them. Each piece gets the real characters back afterwards.
		String tempval = "<gx-colon></gx-colon>";
		String params = Services.Strings.replace(controlValuesAttribute, "\\:", tempval);

		tempval = "<gx-comma></gx-comma/>";
		params = Services.Strings.replace(params, "\\,", tempval);

		String[] pipeItems = Services.Strings.split(params,',',true);

		if (pipeItems != null){
			for (int k = 0; k < pipeItems.length; k++) {
				// A description is taken only when the item splits into exactly two parts. So
				// a:b:c keeps a and an empty description, and a lone item such as yes also gets an
				// empty description.
				String[] dobleDotItems = Services.Strings.split(pipeItems[k],':',true);
				String val = dobleDotItems[0];
				String desc = "";
				if (dobleDotItems.length == 2){
					desc = dobleDotItems[1];
					desc = Services.Strings.replace(desc, "<gx-colon></gx-colon>", ":");
					desc = Services.Strings.replace(desc, "<gx-comma></gx-comma/>", ",");
				}

				val = Services.Strings.replace(val, "<gx-colon></gx-colon>", ":");
				val = Services.Strings.replace(val, "<gx-comma></gx-comma/>", ",");

				// Only the part before the colon is translated. It fills the last two constructor
				// arguments, and the untranslated part after the colon goes first.
				val = Services.Resources.getTranslation(val);
				EnumValuesDefinition itemLegacyValues = new EnumValuesDefinition(desc, val, val);
				dominio.getEnumValues().addElement(itemLegacyValues);
			}
		}

		return dominio;
	}

	public static String getImageCacheId(String url){
		// Any dot anywhere counts, so abc123 becomes abc123.tmp while img.png stays unchanged.
		if (url.indexOf('.') == -1)
			url += ".tmp";
		return url;
	}

	public static boolean parseBoolean(String value, boolean pDefault){
		// Only true or false, in any case, are recognised. Text with no value, or other text such
		// as yes, returns pDefault.
		if (Services.Strings.hasValue(value)){
			if (value.equalsIgnoreCase("false"))
				return false;
			if (value.equalsIgnoreCase("true"))
				return true;
		}

		return pDefault;
	}

	public static boolean parseBoolean(String value){
		// The stricter form: anything other than true in any case, including null, gives false.
		if (value != null)
			return value.equalsIgnoreCase("true");
		else
			return false;
	}

	public static int parseInt(String pValue, int pDefault){
		try{
			// Null, empty, non-numeric and out-of-range text all fall back to pDefault through the
			// caught exception.
			return Integer.parseInt(pValue);
		}
		catch(Exception e){
			return pDefault;
		}
	}

	public static String JoinTable(Hashtable pList, String pSeparator){
		StringBuffer result = new StringBuffer();
		if (pList != null){
			Enumeration keys = pList.keys();
			// Joins values only, in the Hashtable's enumeration order, which need not match
			// insertion order.
			while (keys.hasMoreElements()) {
				final Object key = keys.nextElement();
				result.append(pList.get(key));
				result.append(pSeparator);
			}
			
			// Deletes one trailing character, which is the whole trailing separator when
			// pSeparator has length one. For example, two values joined with ; give x;y.
			if (result.length() > 0)
				result.deleteCharAt(result.length() - 1);
		}
		return result.toString();
	}

	/** <summary>
	 * Obtiene el directorio donde se almacenan imagenes en el dispositivo
	 * </summary>
	 */
	public static String getDeviceImagesPath(){
		String rutaFinal = System.getProperty("fileconn.dir.photos"); //$NON-NLS-1$
		// Falls back to the memory-card photos directory when the first property has no value.
		if (!Services.Strings.hasValue(rutaFinal)){
			rutaFinal = System.getProperty("fileconn.dir.memorycard.photos"); //$NON-NLS-1$
		}
		return rutaFinal;
	}

	static class StreamsCloserThread extends Thread{
		StreamsCloserThread()
		{
			// Two steps above minimum priority, so closing stays in the background.
			this.setPriority(Thread.MIN_PRIORITY + 2); 
		}

		public void run(){
			try {
				while (true){
					// Waits on the queue monitor until a request calls notifyAll. The size is
					// checked again after waking, since the queue may still be empty.
					if (sStreamsCloser.size() == 0) {
						synchronized (sStreamsCloser) {
							sStreamsCloser.wait();
						}
					}

					if (sStreamsCloser.size() != 0) {
						InputStream in = null;
						Reader reader = null;
						synchronized (sStreamsCloser) {
							// The head is cast to InputStream, then to Reader if that cast fails,
							// so only those two types may be queued.
							try {
								in = (InputStream)sStreamsCloser.firstElement();
							}
							catch(Exception e){
								reader = (Reader)sStreamsCloser.firstElement();
							}
							// The head is removed inside the lock, but it is closed after the lock
							// is released so a slow close does not hold up new requests.
							sStreamsCloser.removeElementAt(0);
						}

						// Errors while closing are ignored and the loop carries on with the next
						// entry.
						try {
							if (in != null)
								in.close();
							else
								reader.close();
						} catch (Exception e) {}
					}
				} 

			}catch (InterruptedException e) {
			}
		}//.run()	
	}
}
