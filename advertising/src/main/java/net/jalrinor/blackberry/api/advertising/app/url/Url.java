package net.jalrinor.blackberry.api.advertising.app.url;

import java.util.Hashtable;

import net.jalrinor.blackberry.api.advertising.app.util.StringUtil;

/**
        Parses a possibly malformed url string into it's logical components.
**/
public final class Url
{
    private static char[] delimiters;

    private String scheme = null;
    private String specificPart = null;
    private String host = null;
    private Hashtable queryParams = null;
    private String source = null;

    /**
        Build and parse a url.
    **/
    public Url(String url){
        // check url string
        if(url != null && url.length() > 0){
            // Keeps the whole input, anchor included, while the local url is cut down step by
            // step.
            source = new String(url);
            // analyse
            int index = 0;
            // cut off anchor
            if((index = url.indexOf('#')) >= 0){
                url.substring(index + 1);
                // Everything from the first '#' on is dropped before the scheme is searched, so a
                // '#' inside a query also ends it.
                url = url.substring(0, index);
            }
            // get scheme name
            if((index = url.indexOf(':')) >= 0){
                // Lowercasing lets 'HTTP' compare equal to 'http'. Input without any colon gets no
                // scheme and is analysed whole.
                scheme = url.substring(0, index).toLowerCase();
                // cut off from url
                if(url.length() > index + 1){
                    url = url.substring(index + 1);
                }else{
                    // Input ending right at the colon keeps its scheme but leaves specificPart,
                    // host and queryParams null.
                    url = null;
                }
            }
            // analyse the rest
            if(url != null){
                // In the example this is '//h:80/p?x=1&y'.
                specificPart = url;
                // check for network locator
                if(url.startsWith("//")){
                    String locString = url.substring(2);
                    String queryString = null;
                    // check for query info
                    if((index = locString.indexOf('?')) >= 0){
                        // The query is cut off before the path, so it is whatever follows the
                        // first '?', even when that comes before a '/'.
                        queryString = locString.substring(index + 1);
                        locString = locString.substring(0, index);
                        String[] queries = StringUtil.split(queryString, "&");
                        if(queries.length > 0){
                            // queryParams stays null when there is no '?' or the split yields no
                            // pieces.
                            queryParams = new Hashtable(queries.length);
                        }
                        for(int i=0;i<queries.length;i++){
                            String[] fragment = StringUtil.split(queries[i], "=");
                            // Only pieces splitting into exactly two parts with a non-empty name
                            // are kept, so 'y' in the example is dropped.
                            if(fragment.length == 2 && fragment[0].length() > 0){
                                queryParams.put(fragment[0], fragment[1]);
                            }
                        }
                    }
                    host = locString;
                    // check for path
                    String pathString = null;
                    // check scheme to avoid malformed path strings
                    if("http".equals(scheme) || "https".equals(scheme) || "ftp".equals(scheme)){
                        // search delimiter
                    }
                    // Host ends at the first '/'; in the example 'h:80/p' becomes 'h:80'.
                    if((index = locString.indexOf('/')) >= 0){
                        pathString = locString.substring(index);
                        host = locString.substring(0, index);
                        // check path
                        if(locString.length() > index){
                            pathString = locString.substring(index);
                        }
                    }
                    // check for port
                    if((index = host.indexOf(':')) >= 0){
                        // resolve port
                        if(host.length() > index + 1){
                            try{
                                int port = Integer.parseInt(host.substring(index + 1));
                            }catch(NumberFormatException e){
                                // non-numeric port is ignored
                            }
                        }
                        // The ':port' suffix is removed from host whether or not it parses as a
                        // number.
                        host = host.substring(0, index);
                    }
                }
            }
        }
    }
    public static native String a(String s);
    public static native String b(String s);
    public final native String a();
    public final native String b();
    public final native String toString();
}
