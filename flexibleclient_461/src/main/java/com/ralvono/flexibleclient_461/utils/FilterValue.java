/*
 * Holds one filter as a name and value pair, or a search term stored under the fixed name
 * Searchtext.
 */
package com.ralvono.flexibleclient_461.utils;

public class FilterValue {

    public String Name, Value;
    /**
     * IsSearch ends up true only through the one-argument constructor, and the two-argument one
     * leaves it false.
     */
    public boolean IsSearch = false;

    public FilterValue(String searchStringValue) {
        this.Name = "Searchtext";
        this.Value = searchStringValue;
        this.IsSearch = true;
    }

    public FilterValue(String name, String value) {
        this.Name = name;
        this.Value = value;
    }
    
    public native String toString();
}
