/*
 * Builds the node and collection wrappers used for serialized data, backed by the project's JSON
 * classes. Text input is parsed as JSON; a parse failure prints the stack trace and yields null
 * instead of throwing. The Object overloads accept ready-made nodes, raw JSON values or text, and
 * try them in a fixed order.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ISerialization;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONArray;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeObject;

public class SerializationServices implements ISerialization {
    @Override
    public INodeObject createNode() {
        return new NodeObject(new JSONObject());
    }

    @Override
    public INodeObject createNode(String data) {
        try {
            return new NodeObject(new JSONObject(data));
        } catch (JSONException e) {
            Services.Exceptions.printStackTrace(e);
            return null;
        }
    }

    @Override
    public INodeObject createNode(Object data) {
        // Checks run in order: an existing node is returned as is, a JSONObject is wrapped, and a
        // String is parsed. Any other type, or null, gives null.
        INodeObject node = (data instanceof INodeObject) ? (INodeObject) data : null;
        if (node == null && data instanceof JSONObject)
            node = new NodeObject((JSONObject) data);

        if (node == null && data instanceof String)
            node = createNode((String) data);

        return node;
    }

    @Override
    public INodeCollection createCollection() {
        return new NodeCollection();
    }

    @Override
    public INodeCollection createCollection(String data) {
        try {
            return new NodeCollection(data);
        } catch (JSONException e) {
            Services.Exceptions.printStackTrace(e);
            return null;
        }
    }

    @Override
    public INodeCollection createCollection(Object data) {
        INodeCollection collection = (data instanceof INodeCollection) ? (INodeCollection) data : null;
        // A single node is promoted to a new one-element collection, so callers that expect a list
        // also accept a lone object.
        if (collection == null) {
            INodeObject singleNode = (data instanceof INodeObject) ? (INodeObject) data : null;
            if (singleNode != null) {
                collection = Services.Serializer.createCollection();
                collection.put(singleNode);
            }
        }

        // Each later check is guarded by collection == null, so the first matching form wins. A
        // String that fails to parse still ends as null.
        if (collection == null && data instanceof JSONArray) {
            collection = new NodeCollection((JSONArray) data);
        }

        if (collection == null && data instanceof String)
            collection = createCollection((String) data);

        return collection;
    }

    @Override
    public String makeFileName(String name) {
        // Example: "Main.Panel" becomes "main_panel"; every dot is replaced, not only the first.
        return name.toLowerCase().replace('.', '_');
    }

    @Override
    public boolean serializeObject(Object object, String name) {
        return false;
    }

    @Override
    public Object deserializeObject(String name) {
        return null;
    }
}
