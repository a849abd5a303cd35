// Stand-in for the handheld's API class net.rim.device.api.browser.field2.BrowserFieldListener: callbacks on the life of a page (no DOM here, so the document is null).
package net.rim.device.api.browser.field2;

import net.rim.device.api.browser.field.ContentReadEvent;
import net.rim.device.api.script.ScriptEngine;

import org.w3c.dom.Document;

public abstract class BrowserFieldListener
{
	public void documentCreated(BrowserField field, ScriptEngine engine, Document document) throws Exception { }

	public void documentLoaded(BrowserField field, Document document) throws Exception { }

	public void documentError(BrowserField field, Document document) throws Exception { }

	public void documentAborted(BrowserField field, Document document) throws Exception { }

	public void documentUnloading(BrowserField field, Document document) throws Exception { }

	public void downloadProgress(BrowserField field, ContentReadEvent event) throws Exception { }
}
