// Stand-in for the handheld's API class net.rim.device.api.system.CodeModuleManager: modules are the loaded classes; a deletion takes effect on restart.
package net.rim.device.api.system;

import java.util.ArrayList;
import java.util.List;

public final class CodeModuleManager
{
	public static final int CMM_OK_MODULE_MARKED_FOR_DELETION = 6;
	public static final int CMM_MODULE_NOT_FOUND = 1;
	private static final List<String> sModules = new ArrayList<String>();
	private static final List<String> sMarked = new ArrayList<String>();

	private CodeModuleManager() { }

	public static synchronized int getModuleHandleForClass(Class cls)
	{
		if (cls == null)
			return 0;
		String name = cls.getName();
		int i = name.lastIndexOf('.');
		String module = i < 0 ? "" : name.substring(0, i);
		if (!sModules.contains(module))
			sModules.add(module);
		return sModules.indexOf(module) + 1;
	}

	public static synchronized int deleteModuleEx(int handle, boolean force)
	{
		if (handle <= 0 || handle > sModules.size())
			return CMM_MODULE_NOT_FOUND;
		String module = sModules.get(handle - 1);
		if (!sMarked.contains(module))
			sMarked.add(module);
		return CMM_OK_MODULE_MARKED_FOR_DELETION;
	}
}
