/*
 * Contract for types that render themselves as JSON text via toJSONString.
 */
package com.ralvono.KnowledgeBaseNavigator5.json;

public interface JSONString {
   String toJSONString();
}
