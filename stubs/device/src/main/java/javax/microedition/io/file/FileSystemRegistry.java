// Stand-in for the handheld's API class javax.microedition.io.file.FileSystemRegistry: the roots are the folders of the sandbox.
package javax.microedition.io.file;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class FileSystemRegistry
{
	private FileSystemRegistry()
	{
	}

	/** Root names such as "store/" and "SDCard/": the folders in the sandbox (system property device.sandbox); "store/" always exists. */
	public static Enumeration listRoots()
	{
		File sandbox = new File(System.getProperty("device.sandbox", new File(System.getProperty("java.io.tmpdir"), "device-sandbox").getPath()));
		new File(sandbox, "store").mkdirs();
		Vector roots = new Vector();
		File[] dirs = sandbox.listFiles();
		for (int i = 0; dirs != null && i < dirs.length; i++)
			if (dirs[i].isDirectory())
				roots.addElement(dirs[i].getName() + "/");
		return roots.elements();
	}
}
