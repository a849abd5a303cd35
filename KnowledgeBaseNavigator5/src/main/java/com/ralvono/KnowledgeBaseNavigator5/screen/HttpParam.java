/*
 * Carries the settings of one HTTP request, namely target, method, body, timeout, retries and
 * parsing flags, plus the slot for its response.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;

public class HttpParam {
    public String mURL;
    public String mConnectionString;
    public String mMethod;
    public String mAppType;
    public byte[] mPostData;
    public ServiceResponse mObjectResponse;

    public int mTimeOut;
    public int mRetries;
    public boolean mGetJson;
    public boolean mParseList;

    public String getFullUrl() {
        // Plain string concatenation, so a null part appears as the text "null".
        return mURL + mConnectionString;
    }

    /**
     * Prefix test against the connection string; a null string never matches.
     */
    public boolean isConnection(String connection) { return mConnectionString != null && mConnectionString.startsWith(connection); }
}
