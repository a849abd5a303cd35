/*
 * Video domain builder: shows the video icon and the shared domain text field or label. Activating
 * a value asks the platform's content handler registry to open it.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;

public class GxDomainVideoBuilder extends GxDomainBaseBuilder {

	@Override
	protected String getImage() {
		return "action_video.png";
	}

	@Override
	public boolean processCurrentItem(String fileName) {
		if (fileName == null || fileName.trim().length() == 0)
			return false;
		try {
			Invocation invocation = null;
			// The invocation names the device's media content handler by id; if building or
			// invoking it throws, the raw value is opened in the browser instead.
			invocation = new Invocation(fileName, null, "net.rim.bb.mediacontenthandler");

			Registry registry = Registry
					.getRegistry("javax.microedition.midlet.MIDlet");
			registry.invoke(invocation);
			return true;
		} catch (Exception ex) {
			Services.Log.Error("DomainVideo", ex.getMessage());
			return Utils.launchBrowser(mRawValue);
		}

	}

	@Override
	protected boolean isMultimediaDomainAction() {
		return true;
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		return buildBaseDetailUserControl();
	}

	@Override
	protected String getFileExtensions() {
		return ".3gp:.avi:.asf:.mp4:.mov:.wmv";
	}
}
