/*
 * A persistable StringsHashtable, so String keys are lower-cased, that starts with capacity 51
 * unless another size is given.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import net.rim.device.api.util.Persistable;

public class ExtendedHashtable extends StringsHashtable implements Persistable
{
	public ExtendedHashtable()
	{
		super(51);
	}
	
	public ExtendedHashtable(int defaultSize)
	{
		super(defaultSize);
	}
}
