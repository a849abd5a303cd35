package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.images.ImageCatalog;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;

public class ImagesMetadataLoader
{
	 /**
	  * Builds an ImageCatalog from a serialized node: its "Images" are files on the server and its
	  * "DefaultImages" resources shipped with the client, each "Name" and "Location". A null node
	  * gives an empty catalog.
	  */
	 public static ImageCatalog loadFrom(IContext context, INodeObject node)
	 {
		 ImageCatalog catalog = new ImageCatalog();
		 INodeCollection images = (node != null ? node.optCollection("Images") : null);
		 for (int i = 0; images != null && i < images.length(); i++)
			 loadResourceFile(catalog, images.getNode(i), false);
		 INodeCollection defaults = (node != null ? node.optCollection("DefaultImages") : null);
		 for (int i = 0; defaults != null && i < defaults.length(); i++)
			 loadResourceFile(catalog, defaults.getNode(i), true);
		 return catalog;
	 }

	 /**
	  * defaultImage selects whether the entry is loaded as the default image, a resource of the
	  * client.
	  */
	 private static void loadResourceFile(ImageCatalog catalog, INodeObject forObject, boolean defaultImage)
	 {
		 catalog.put(forObject.getString("Name"), forObject.getString("Location"), defaultImage);
	 }
}
