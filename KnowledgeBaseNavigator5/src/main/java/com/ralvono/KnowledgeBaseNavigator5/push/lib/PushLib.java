/*
 * Abstract base that joins both protocol interfaces and gives subclasses a shared log tag.
 */
package com.ralvono.KnowledgeBaseNavigator5.push.lib;

public abstract class PushLib implements IBpasProtocol, IPushMessageListener {
	protected static final String lTag = "[PUSH]";
}
