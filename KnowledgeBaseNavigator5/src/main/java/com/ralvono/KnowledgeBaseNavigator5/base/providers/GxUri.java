package com.ralvono.KnowledgeBaseNavigator5.base.providers;

/**
 * Reference to a piece of server data, as IApplicationServer takes it; no server implementation
 * reads one yet.
 */
public class GxUri
{
}
