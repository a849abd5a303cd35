/*
 * Subclass of ApiGeolocation that adds no members and inherits all of its behaviour.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

public class ApiGeolocation50 extends ApiGeolocation
{
}
