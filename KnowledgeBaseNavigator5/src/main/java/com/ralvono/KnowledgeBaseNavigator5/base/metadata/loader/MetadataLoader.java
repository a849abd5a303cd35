package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Base of the pattern loaders, and the rules for reading metadata files and the object references
 * written in them ("Kind:Name", e.g. "Image:logo").
 */
public abstract class MetadataLoader
{
	/**
	 * Version of the metadata package last downloaded.
	 */
	public static long REMOTE_VERSION = 0;

	/**
	 * Reads one pattern instance from its metadata file.
	 */
	public abstract IPatternMetadata load(IContext context, String fileName);

	/**
	 * A metadata file as a node: from the downloaded package first, then from the copy kept by the
	 * context; null when neither has it.
	 */
	public static INodeObject getDefinition(IContext context, String name)
	{
		// Lower-cased before both lookups, so "Dashboard" and "dashboard" find the same file.
		String key = name.toLowerCase();
		INodeObject node = ServiceHelper.getZipMetadata(key);
		// A package entry wins; the context is read only when the package lacks the file, and only
		// if a context is given.
		if (node == null && context != null)
		{
			try
			{
				InputStream stream = context.getMetadataFile(key);
				if (stream != null)
				{
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					// Reads in 4096-byte chunks into memory, so the whole file is held before
					// parsing.
					byte[] buffer = new byte[4096];
					int read;
					while ((read = stream.read(buffer)) > 0)
						data.write(buffer, 0, read);
					stream.close();
					// Decoding waits until every byte is read, so a multibyte UTF-8 character
					// split between chunks still decodes correctly.
					node = Services.Serializer.createNode(new String(data.toByteArray(), "UTF-8"));
				}
			}
			catch (Exception e)
			{
				// Read and parse failures are logged and swallowed; node stays null, so callers
				// see the same result as a missing file.
				Services.Log.Error("Error reading metadata file: " + key);
			}
		}
		return node;
	}

	/**
	 * "Image:logo" gives "logo"; a name without a kind is returned as it is.
	 */
	public static String getObjectName(String reference)
	{
		if (reference == null)
			return null;

		// lastIndexOf keeps only the text after the final colon: "A:B:c" gives "c".
		int colon = reference.lastIndexOf(':');
		return (colon >= 0 ? reference.substring(colon + 1) : reference);
	}

	/**
	 * "Attribute:CustomerName" gives "CustomerName".
	 */
	public static String getAttributeName(String reference)
	{
		return getObjectName(reference);
	}

	/**
	 * The name a pattern instance is registered under: the object reference without its kind and
	 * without what follows its first dot, so "MainDashboard.dashboard" gives "MainDashboard" and
	 * "WorkWithCustomer.Customer.List" gives "WorkWithCustomer".
	 */
	public static String getMetadataObjectName(String reference)
	{
		String name = getObjectName(reference);
		// A null reference stays null; a name without a dot is returned whole.
		int dot = (name != null ? name.indexOf('.') : -1);
		return (dot >= 0 ? name.substring(0, dot) : name);
	}

	/**
	 * Copies every plain value of the node (not its child nodes or collections) into the target.
	 */
	public static void readProperties(INodeObject node, PropertiesObject target)
	{
		if (node == null)
			return;

		Vector names = node.names();
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			// A name is copied only when it is neither a child node nor a collection.
			if (node.getChild(name) == null && node.optCollection(name) == null)
				target.setProperty(name, node.getProperty(name));
		}
	}
}
