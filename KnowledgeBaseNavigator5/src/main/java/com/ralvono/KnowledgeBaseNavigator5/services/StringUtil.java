/*
 * Provides string helpers on top of BaseStringService: stream decoding, splitting, joining,
 * replacing, padding, trimming, "%s" formatting, digit filtering and URL prefix checks. Its date
 * methods forward to DateUtil. The static helpers need no instance, while split, join and replace
 * do; joinVector creates an instance for a single call. getCollectionFromResult turns a server
 * reply into a collection by the same unwrapping rule that ServiceResponseHelper.parseObject uses
 * when isVoid is true.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.services.base.BaseStringService;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Vector;

import net.rim.device.api.io.IOUtilities;

public final class StringUtil extends BaseStringService {

	public final static Float mNAN = new Float(Float.NaN);
	/**
	 * Base of derived persistent store keys: SharedPreferences adds a preference name's hash to it
	 * when no key is given.
	 */
	public final static long AppBaseID = -1536831007096688148L;

	/**
	 * Reads the whole stream, decodes it as UTF-8 and closes it in all cases. A null stream, or a
	 * read or decoding error, yields an empty string.
	 */
	public final String convertStreamToString(InputStream stream) 	{
		String sline = "";
		if(stream!=null) {
			try	{
				byte[] buffer = IOUtilities.streamToBytes(stream);				
				String sResult = new String(buffer, "UTF-8");
				return sResult;
			}
			catch (Exception ex) {
				Services.Log.info("exception reading stream: ", ex.getMessage());
			}
			finally
			{
				Utils.closeStream(stream);
			}
		}
		return sline;
	}

	
 	
    /** Joins the string elements of the passed-in Vector using the given delimiter.
     *
     * @param v This vector
     * 
     * @return the joined string, or an empty string if the vector is null or empty
     */
    public final String join(Vector v, String delim) {
    	if (v == null || v.size() == 0)
    		return "";

        // Start with the first element
        String result = new StringBuffer(String.valueOf((String)v.elementAt(0))).toString();

        for (int k = 1; k < v.size(); k++) {
                // Each step copies the joined text so far into a new buffer; ["a","b","c"] with
                // "," gives "a,b,c".
                result = new StringBuffer(result).append(delim).append((String)v.elementAt(k)).toString();
        }
                
        return result;
    }

    /** Joins the string elements of the passed-in Vector using the given delimiter.
     *
     * @param v This vector
     * 
     * @return the joined string, or an empty string if the vector is null or empty
     */
    public static final String joinVector(Vector v, String delim) {
    	StringUtil strUtils = new StringUtil();
    	return strUtils.join(v, delim);
    }


	public String[] split( String str, char delim, boolean returnempty){
		return split(str, delim, null, returnempty);
	}
	
	/**
	 * Cuts str at each delim, or at each delimString when one is given, in which case delim is not
	 * used. returnempty decides whether empty tokens are kept.
	 */
	public String[] split(String str, char delim, String delimString, boolean returnempty){
		Vector result = new Vector();
		int initCh = 0;
		
		int ch = -1;
		int delimSize = 1;
		if (delimString == null)
			ch = str.indexOf(delim);
		else {
			ch = str.indexOf(delimString);		            				// if strings lenght > 1.
			delimSize = delimString.length();		}		
		if (ch != -1) {
			while (ch != -1) {
				String token = str.substring(initCh, ch);
				if (returnempty || token.length() > 0) {
					result.addElement(token);
				}
				
				initCh = ch + delimSize;
				if (delimString == null)
					ch = str.indexOf(delim, initCh);
				else
					ch = str.indexOf(delimString, initCh);		            						
			}
			// A last token is added only if text follows the last delimiter. So "a,,b," with
			// returnempty gives a, an empty token and b, and without returnempty it gives just a
			// and b.
			if (initCh != str.length()) {
				String aux = str.substring(initCh);
				if (returnempty || aux.length() > 0) {
					result.addElement(aux);
				}
			}
		} else {
			// With no delimiter found, the whole string is the single token, except that an empty
			// string without returnempty gives an empty array.
			if (returnempty || str.length() > 0) {
				result.addElement(str);
			}
		}
		String[] toret = new String[result.size()];
		result.copyInto(toret);
		return toret;
	}

	public String[] split( String str, char delim){
		return split(str, delim, true);
	}
	public String[] split( String str, String search){
		// The char argument goes unused, because a non-null search string selects string matching.
		return split(str, (char)32, search, true);
	}
	
	public Date getDate(String sValue) {
		return DateUtil.getDate(sValue);
    }
	
    public String getDateString(Date date, String picture) {
    	return DateUtil.getDateString(date, picture);
    }
	
    public Date getDateTime(String sDateTime) {
    	return DateUtil.getDateTime(sDateTime);
    }
    
    public String getDateTimeString(Date date, String picture) {
    	return DateUtil.getDateTimeString(date, picture);
    }

    public String getTimeString(Date date, String picture) {
    	return DateUtil.getTimeString(date, picture);
    }

	public String processHtml(String str) {
		return str;
	}

	/**
	 * Any text that Long.parseLong rejects gives 0.
	 */
	public long valueOf(String str) {
		try	{
			return Long.parseLong(str);
		}
		catch (Exception ex) {
			return 0;
		}
		
	}

	public String getDateTimeStringForServer(Date date) {
		return null;
	}
	public String getDateStringForServer(Date date) {
		return null;
	}


    
    
	//replace string
	public String replace(String stringIn, String rem, String repl, boolean ignorecase)	{
		
		// Matches are found in the lowered copy aCurrent while text is copied from aOriginal. Both
		// are cut by the same amount each round, so replace("AbcABC","abc","x",true) gives "xx".
		String aOriginal = stringIn;
		String aCurrent = stringIn;
		StringBuffer rep = new StringBuffer();
		if (ignorecase) {
			//temporal strings to performe case-insensitive replacement
			aCurrent = aCurrent.toLowerCase();
			rem = rem.toLowerCase();
		}

        int pos;
        int tamRem = rem.length();
        
        pos = aCurrent.indexOf(rem);
        while (pos != -1) {
			rep.append(aOriginal.substring(0,pos));
            rep.append(repl);
			aCurrent = aCurrent.substring(pos + tamRem);
			aOriginal = aOriginal.substring(pos + tamRem);
            pos = aCurrent.indexOf(rem);
        }
        rep.append(aOriginal);		
		
		return rep.toString();
	}

	public String replace(String org, String rem, String repl)	{
		return replace(org, rem, repl, false);
	}

	/**
	 * Decodes as UTF-8, and uses the platform default encoding if UTF-8 is not supported.
	 */
	public static final String fromByte(byte[] b) {
		try {
			return new String(b, "UTF-8");
		}catch (UnsupportedEncodingException e) {			
			return new String(b);		//fallback
		}	
		
	}

	
	public static final boolean contains(String aString, String value){
		if(aString==null || value==null) return false;
		return aString.indexOf(value) > -1;
	}

	/**
	 * split keeps empty tokens here, so a run of spaces becomes repeated %20: "a  b" gives
	 * "a%20%20b". A trailing space adds no token, so "a " gives "a".
	 */
	public final String replaceEmpty(String str) {
		// Replaces each space with "%20".
		
		String[] strArray = split(str, (char)32, true);
		StringBuffer toret = new StringBuffer();
		String key = "";
		for (int i = 0; i < strArray.length; i++) {
			toret.append(key);
			toret.append(strArray[i]);
			key = "%20";
		} 
		
		return toret.toString();
	}
	
	/**
	 * readHeaders passes the Last-Modified header value here.
	 */
	public static Date dateFromHttpFormat(String sage) {
		return DateUtil.getHttpDateTime(sage);
	}
	
	
	/**
	 * A count of zero or less gives an empty string.
	 */
	public static String GenerateSpaces(int numero)
    {    
    	
		  StringBuffer buff= new StringBuffer();
          for (int i =1; i <= numero; i++)
              buff.append(" ");
          return buff.toString();
          
    }
	
	public boolean matches(String aString, String expression)
	{
		return false;
	}


	/**
	 * Uses the first named member of the parsed object: an array member becomes the collection,
	 * and an object member is wrapped as a one-element collection. Otherwise the whole text is
	 * parsed as a collection. All parse errors are swallowed, so null is returned when nothing
	 * parses.
	 */
	public static INodeCollection getCollectionFromResult(String result) throws JSONException   {
		INodeCollection coll = null;
		try {
			
			INodeObject collData = Services.Serializer.createNode(result);
			
			if (collData.names().size()>0) {
				String pertag = (String)collData.names().elementAt(0);
				try	{
					coll = collData.getCollection(pertag);	
				} catch (Exception ex) {}
				if (coll==null)	{
					collData = collData.getNode(pertag);
					if (collData!=null) {
						coll = Services.Serializer.createCollection();
						coll.put(collData); 	
					}
				}
			}
		} catch (Exception ex) {}
		
		if (coll==null)	{
			try	{
				coll = Services.Serializer.createCollection(result);
			} catch (Exception ex) {}
		}
		return coll;
	}
	
	/**
	 * Drops the first character whatever it is, and one trailing quote of either kind, so
	 * "\"abc\"" gives abc. An empty value makes substring throw.
	 */
	public static String getStaticValue(String value){
		String valTmp = value.substring(1);
		
		
		if(valTmp.endsWith("\"") || valTmp.endsWith("'")){
			valTmp = valTmp.substring(0,valTmp.length()-1);
		}
		return valTmp;
		
	}

	public String getResource(int resID)	{
		return MyApplication.getString(resID);
	}

	/**
	 * Replaces each "%s" in turn with the next argument: "%s of %s" with {"1","3"} gives "1 of 3".
	 * Extra arguments are ignored once no marker remains, and markers beyond the last argument
	 * stay as text, so "%s %s" with {"a"} gives "a %s".
	 */
	public static String format (String from, String[] args) {
		StringBuffer toret = new StringBuffer();
		for (int i=0; i<args.length; i++){

			if (from == null)				
				break;

			int start = from.indexOf("%s");
			// With no marker left, the rest is appended and from is set to null, which stops the
			// loop and skips the final append.
			if (start == -1)			
			{
				toret.append(from);
				from = null;
			} 
			else 
			{
				toret.append(from.substring(0, start));
				toret.append(args[i]);
				from = from.substring(start+2);
			}
		}
		if (from != null)
			toret.append(from);
		return toret.toString();
	}

	
	public static String format (String from, String arg0, Object arg1	) {
		String[] args = new String[2];
		args[0] = arg0;
		args[1] = String.valueOf(arg1); 
		return format(from, args);
	}
	
	
	public static String format (String from, String arg0, String arg1	) {
		String[] args = new String[2];
		args[0] = arg0;
		args[1] = arg1;		
		return format(from, args);
	}

	public static String format (String from, String arg0, Object arg1, Object arg2	) {
		String[] args = new String[3];
		args[0] = arg0;
		// Unlike the overloads using String.valueOf, these arguments go through toString, so they
		// must not be null.
		args[1] = arg1.toString();
		args[2] = arg2.toString();
		return format(from, args);
	}	 
	    
	public static String format (String from, Object arg0	) {
		String[] args = new String[1];
		args[0] = String.valueOf(arg0);
		return format(from, args);
	}
	
	public static String format (String from, String arg0) {
		String[] args = new String[1];
		args[0] = arg0;
		return format(from, args);
	}

	/**
	 * fillNumber and digits become decimal text for the second and third markers.
	 */
	public static String format(String format, String arg0, int fillNumber, int digits) {
		String[] args = new String[3];
		args[0] = arg0;
		args[1] = "" + fillNumber;
		args[2] = "" + digits;
		return format(format, args);
	}
	
	/**
	 * Only the space character is removed, not tabs or other whitespace.
	 */
	public static String trimEnd(String value) {
        StringBuffer szTmp1 = new StringBuffer(value);

        int i = szTmp1.length();
        while ((i > 0) && (szTmp1.charAt(i - 1) == ' '))
            i--;
        value = szTmp1.toString().substring(0, i);
        return value;
    }

	/**
	 * Only leading space characters are skipped; an all-space value gives an empty string.
	 */
	public static String trimStart(String value) {
        StringBuffer szTmp1 = new StringBuffer(value);

        int i;
        for (i = 0; i < szTmp1.length(); i++)
            if (szTmp1.charAt(i) != ' ')
                break;
        value = szTmp1.toString().substring(i);
        return value;
    }
	
	/**
	 * A missing or empty fillChar leaves value as it is. A fill of several characters can go past
	 * len: padRight("ab",5,"xy") gives "abxyxy".
	 */
	public static String padRight(String value, int len, String fillChar) {
		if (!Services.Strings.hasValue(fillChar))
			return value;

		StringBuffer szBuffer = new StringBuffer(value);
		while (szBuffer.length() < len) {
			szBuffer.append(fillChar);
		}
		return szBuffer.toString();
	}

	/**
	 * The fill is built first and value is appended after it, so padLeft("7",3,"0") gives "007".
	 */
	public static String padLeft(String value, int len, String fillChar) {
		if (!Services.Strings.hasValue(fillChar))
			return value;

		StringBuffer szBuffer = new StringBuffer();
		while (szBuffer.length() + value.length() < len)
			szBuffer.append(fillChar);
		szBuffer.append(value);
		return szBuffer.toString();
	}

	
	/**
	 * Finds the last occurrence at or after i by stepping from one match to the next, and returns
	 * -1 if there is none. For "a.b.c" with "." and 0, the matches are 1 and then 3, so it returns
	 * 3.
	 */
	public static int lastIndexOf( String value, String toFind, int i  )
	{
		int result = value.indexOf(toFind, i);
		if (result < 0) 
			return result;
		int offs = value.indexOf(toFind, result + 1);
		while(offs > result)
		{
			result = offs;
			offs = value.indexOf(toFind, result + 1);
		}
		return result;
	}
	
	public static boolean isDigit(char value)
	{
		if (value >= '0' && value <= '9') 
			return true;
		else 
			return false;
	}
	
	/**
	 * Keeps only ASCII digits 0 to 9, so "a-1b2" gives "12".
	 */
	public static String getOnlyNumbers(String value)
	{
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char characterAt = value.charAt(i);
			if (isDigit(characterAt))
				sBuffer.append(characterAt);
		}
		return sBuffer.toString();
	}

	public static boolean isEqual(String s1, String s2) {
		if (s1 == null && s2 == null)
			return true;
		else if (s1 == null || s2 == null)
			return false;
		else
			return s1.equals(s2);
	}

	public boolean areEqualsNoCase(String s1, String s2) {
		return (s1 == null ? s2 == null : s1.equalsIgnoreCase(s2));
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static String fixHttpsUrlPrefix(String url) {
		if (url != null && !url.trim().equals("")) {
		
			if (url.startsWith("http://")) {
				int index = url.indexOf(":443");

				if (index != -1) // cambio de http://  a  https://
					url = "https://" + url.substring("http://".length());
			}

		}
		return url;
	}
	
	/**
	 * Only lowercase schemes match, and a null str throws.
	 */
	public static boolean isURI(String str){
		return str.startsWith("http://") || str.startsWith("https://");
	}
}
