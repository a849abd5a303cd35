package com.ralvono.flexibleclient_461.base.metadata.loader;

import com.ralvono.flexibleclient_461.base.metadata.images.ImageCatalog;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.IContext;

public class ImagesMetadataLoader
{
	 /**
	  * Builds an ImageCatalog from a serialized node. The work is done natively.
	  */
	 public static native ImageCatalog loadFrom(IContext context, INodeObject node);

	 /**
	  * defaultImage selects whether the entry is loaded as the default image.
	  */
	 private static native void loadResourceFile(ImageCatalog catalog, INodeObject forObject, boolean defaultImage);
}
