/*
 * Adds nothing to StringsHashtable; keys are lower-cased the same way.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import net.rim.device.api.util.Persistable;

public class ExtendedHashtable extends StringsHashtable implements Persistable
{
}
