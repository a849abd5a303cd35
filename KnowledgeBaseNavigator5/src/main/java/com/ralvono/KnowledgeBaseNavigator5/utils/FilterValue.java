/*
 * Builds one URL query parameter for a filter, "&Searchtext=value" for a free-text search or "&C"
 * plus the lowercased name for a field filter, with the value URI-encoded.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class FilterValue
{
    public String Name;
    public String Value;
    public boolean IsSearch;

    public FilterValue(String name, String value)
    {
        Name = name;
        Value = value;
    }

    public FilterValue(String value)
    {
        Name = "Searchtext";
        Value = value;
        IsSearch = true;
    }

    public String toString()
    {
    	StringBuffer res = new StringBuffer();
        // A null or empty value contributes nothing, so the filter drops out of the query.
        if (Services.Strings.hasValue(Value))
        {
        	res.append('&');
            if (IsSearch)
            	res.append(Name);
            else
            {
            	res.append('C');
            	res.append(Name.toLowerCase());
            }
            res.append('=');
            res.append(Services.HttpService.UriEncode(Value));
        }
        return res.toString();
    }
}
