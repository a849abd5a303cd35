/*
 * Provides the app's string service: UTF-8 stream reading, joining and splitting, plain and
 * case-insensitive replace, %s formatting, trimming, padding and digit filtering, plus date
 * parsing and formatting passed on to DateUtil. Static helpers such as optStringPropertyFormatted
 * and dateFromHttpFormat reach the instance methods through Services.Strings, not through this
 * class directly. getCollectionFromResult turns a JSON result into a node collection the same way
 * ServiceResponseHelper.parseObject does with discardFirst set. AppBaseID is the base that
 * SharedPreferences adds a name's hash to when no store key is given.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.services.base.BaseStringService;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Vector;

import net.rim.device.api.io.IOUtilities;

public final class StringUtil extends BaseStringService
{
	public static final Float mNAN = new Float(Float.NaN);	
	public static final long  AppBaseID = -1536831007096688148L;	
	/**
	 * Decodes the whole stream as UTF-8 and closes it in every case. A null stream or a read
	 * failure gives "", and the failure is logged.
	 */
	public final String convertStreamToString(InputStream readStream)
	{
		String txt = "";
		if (readStream != null)
		{
			try
			{
				txt = new String(IOUtilities.streamToBytes(readStream), "UTF-8");
			} catch (Exception e) {
				Services.Log.info("exception reading stream: ", e.getMessage());
			}
			finally{
				Utils.closeStream(readStream);
			}
		}
		return txt;
	}

	/**
	 * Joins the element strings with delim, so {"a","b"} with "," gives "a,b". A null or empty
	 * vector gives "", and a null element is written as "null".
	 */
	public final String join(Vector v, String delim)
	{		
		if (v != null && v.size() != 0)
		{			
			StringBuffer sb = new StringBuffer(String.valueOf((String)v.elementAt(0)));
			for(int i=1; i<v.size(); ++i)			
			{
				sb.append(delim).append((String) v.elementAt(i));
			}
			return sb.toString();
		}
		else
		{
			return "";
		}
	}
	
	public static final String joinVector(Vector v, String delim) {
		StringUtil su= new StringUtil();
		return su.join(v, delim);
	}
		
	public String[] split(String original, char separator, boolean keepempties) {
		return split(original,separator,null,keepempties);
	}
	
	/**
	 * With a separator string, the next search starts just past the whole matched separator. Example:
	 * split("a;b;", ';', true) gives {"a","b"}, because a trailing separator adds no empty last
	 * piece.
	 */
	public String[] split(String original, char separatorChar, String separatorString, boolean keepempties) {
		Vector nodes = new Vector();
		int index = 0;
		int pos = -1;
		// When separatorString is given, separatorChar is ignored.
		if (separatorString == null)
			pos = original.indexOf(separatorChar);
		else	
			pos = original.indexOf(separatorString);
		
		if(pos != -1)
		{
			while(pos != -1)
			{
				String temp = original.substring(index, pos);
				// With keepempties false, empty pieces are dropped: "a,,b" gives {"a","b"}, while
				// true gives {"a","","b"}.
				if(keepempties || temp.length() > 0)
					nodes.addElement(temp);
				index = pos + (separatorString == null ? 1 : Math.max(1, separatorString.length()));
				if (separatorString == null) {
					pos = original.indexOf(separatorChar,index);
				} else {
					pos = original.indexOf(separatorString,index);
				}
				
				if(pos == -1){
					if(index != original.length()){
						String temp3 = original.substring(index); 
						if(keepempties || temp3.length() > 0)
							nodes.addElement(temp3);
						
					}
				}				
			}
		}
		else if(keepempties || original.length() > 0)
		{
			// With no separator at all, the whole string is the single piece. An empty string
			// gives no piece when keepempties is false.
			nodes.addElement(original);
		}	
		String[] retval = new String[nodes.size()];		
		nodes.copyInto(retval); 
		return retval;
	}
	
	public String[] split(String original, char separator) {
		return split(original,separator,true);
	}	
	public String[] split(String original, String separatorString) {
		return split(original,' ',separatorString,true); 
	}
		
	public Date getDate (String s) 
	{
		return DateUtil.getDate(s);
	}
	
	public String getDateString(Date d,String format)
	{
		return DateUtil.getDateString(d, format);
	}
	
	public Date getDateTime (String s)
	{
		return DateUtil.getDateTime(s);
	}
	public String getDateTimeString(Date d,String format)
	{
		return DateUtil.getDateTimeString(d, format);
	}
	
	public String getTimeString(Date d,String format)
	{
		return DateUtil.getTimeString(d, format);
	}
	public String processHtml(String input)
	{
		return input;
	}

	/**
	 * Any parse failure, including null or "12a", gives 0.
	 */
	public long valueOf(String s)
	{
		try
		{
			return Long.parseLong(s);
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	public String getDateTimeStringForServer(Date d)
	{
		return null;
	}
	public String getDateStringForServer(Date d)
	{
		return null;
	}
	/**
	 * With ignoreCase, matching runs on lowered copies while the text is copied from oldstring, so
	 * the original casing survives outside the matches: replace("AbcABC","abc","x",true) gives
	 * "xx".
	 */
	public String  replace(String original, String from, String to, boolean ignoreCase) {
		int pos = -1;
		String oldstring = original;
		StringBuffer retval = new StringBuffer();
		if (ignoreCase) {
			original = original.toLowerCase();
			from = from.toLowerCase();
		}
		pos = original.indexOf(from);
		int len = from.length();
		while(pos != -1)
		{
			// Both strings are cut at the same offset, so positions found in original stay valid
			// for oldstring.
			retval.append(oldstring.substring(0,pos));
			retval.append(to);
			original=original.substring(pos+len);
			oldstring=oldstring.substring(pos+len);
			pos=original.indexOf(from);			
		}
		retval.append(oldstring);
		return retval.toString();
	}
	
	public String replace (String original, String from, String to) {
		return replace(original,from,to,false);
	}
	
	/**
	 * Falls back to the platform default encoding only when UTF-8 is unsupported.
	 */
	public static final String fromByte(byte[] bytes) {
		try{
			return new String(bytes,"UTF-8");
		}catch(UnsupportedEncodingException ex){ }
		return new String(bytes);
	}
	public static final boolean contains(String completeString, String Value){
		boolean retVal = false;
		if (completeString !=null && Value!=null){
			retVal = completeString.indexOf(Value)>-1;
		}	
		return retVal;
	}	

	//Encodes spaces as %20.
	public final String replaceEmpty(String original) {
		// Empty pieces are kept, so each space in a run becomes its own %20: "a  b" gives
		// "a%20%20b". A trailing space adds no piece and is therefore dropped.
		String[] url = split(original, ' ', true);
		StringBuffer retVal = new StringBuffer();
		String sep = "";		
		for(int i=0; i<url.length; ++i){
			retVal.append(sep);
			retVal.append(url[i]);
			sep = "%20"; 
		}		
		return retVal.toString();
	}
	
	//formats well known data types, obtained from the attributes properties.
	public final String formatAttValue(String attType, String value, String format){		
		// A null value becomes "". A null or unknown type returns the value unchanged, and a parse
		// or format failure keeps the unformatted value.
		String retVal = value==null?"":value; 
		if (attType == null)return retVal;		
		if (attType.equalsIgnoreCase("date")){ 
			try{
				Date dt = DateUtil.parseDate(retVal,(short) 0, true);				
				if (format == null || format.length() == 0) format = "99/99/99";				
				retVal = DateUtil.getDateString(dt,format);
			}catch(Exception ex){					
			}
		}else if( (attType.equalsIgnoreCase("dtime")) || (attType.equalsIgnoreCase("datetime")) ){ 
			try{
				Date dt = DateUtil.parseDate(retVal,(short) -1, true);				
				if (format == null || format.length() == 0) format = "99/99/99 99:99";
				retVal = DateUtil.getDateTimeString(dt,format);
			}catch(Exception ex){					
			}

		}else if (attType.equalsIgnoreCase("time")){ 
			try{
				Date dt = DateUtil.parseDate(retVal,(short) -1, true);
				if (format == null || format.length() == 0) format = "99:99";
				retVal = DateUtil.getTimeString(dt,format);
			}catch(Exception ex){					
			}
		}
		
		return retVal;
	}
	public static String optStringPropertyFormatted(String value, String type, String format){		
		// Unlike formatAttValue, types here are matched case-sensitively. A null type throws
		// inside the try; that failure, like any other, is logged and the input value is returned.
		if (value == null)return "";
		try{			
			if (value == null) return value;			
			if (type.equals("html")){
				value = Services.Strings.processHtml(value);					
			} else if(type.equals("date")){ //DATE
				Date dt = Services.Strings.getDate(value);
				value = Services.Strings.getDateString(dt,format);
			}else if ( (type.equals("dtime"))||(type.equals("datetime")) ){ //DATETIME
				Date dt = Services.Strings.getDateTime(value);
				value = Services.Strings.getDateTimeString(dt,format);						
			}else if(type.equals("time")){ //TIME
				// Time values are parsed with getDateTime, not getDate, and then only the time
				// part is formatted.
				Date dt = Services.Strings.getDateTime(value);
				value = Services.Strings.getTimeString(dt,format);
			}
		}catch(Exception ex){
			Services.Log.Error("PropertiesObject", ex.getMessage(), ex);
		}
		return value;
	}
	public static Date dateFromHttpFormat(String s)
	{
		return Services.Strings.getDate(s);
	}
	public static String GenerateSpaces(int len){		
		StringBuffer ret  = new StringBuffer();
		for (int i=1;i <=len;i++){
			ret.append(" ");
		}
		return ret.toString();
	}
	
	public boolean matches(String cadena, String patron) {
		return false;
	}
	
	/**
	 * Returns the value under the result's first name as a collection, or that child node wrapped
	 * alone when the value is not a collection. Failing that, the whole result is parsed as a
	 * collection. Every failure is caught, so the method returns null instead of throwing when
	 * nothing parses.
	 */
	public static INodeCollection getCollectionFromResult(String result) throws JSONException
	{
		INodeCollection retval = null;
		try
		{
			INodeObject  nodeObject = Services.Serializer.createNode(result);			
			if (nodeObject.names().size() > 0) {
				String firstName = (String) nodeObject.names().elementAt(0);
				try{					
					retval = nodeObject.getCollection(firstName);					
				}catch(Exception ex){						
				}
				if (retval ==null){
					nodeObject = nodeObject.getNode(firstName); 
					if (nodeObject!=null){
						retval = Services.Serializer.createCollection();
						retval.put(nodeObject);
					}
				}
			}
		}catch(Exception ex){
		}
		if (retval == null){
			try
			{
				retval = Services.Serializer.createCollection(result);
			}
			catch (Exception e) {
				retval = null;
			}
		}
		return retval;
	}
	
	public static String getStaticValue(String val)
	{
		// Drops the first character unconditionally and at most one trailing quote of either kind,
		// so "abc" in double quotes gives abc. The string needs at least one character.
		String retVal = val.substring(1);
		if (retVal.endsWith("\"")||retVal.endsWith("\'")) retVal = retVal.substring(0,retVal.length()-1) ;
		return retVal;
	}
	
	public String getResource(int id)
	{
		return MyApplication.getString(id);
	}
	

// ----------------------------------------------------------------------------------
	//String format utils
	//
	public static String format(String origin, String newvalue,int index, int size) {
		// Supplies three arguments, so the second and third %s receive index and size as text.
		return format(origin, new String[]{newvalue, index + "", size +""}); 
	}
	public static String format(String origin, String newvalue) {
		return format(origin, new String[]{newvalue}); 
	}
	public static String format(String origin, Object newvalue) {
		return format(origin, String.valueOf(newvalue)); 
	}
	public static String format(String origin,String newvalue1,String newvalue2)
	{
		return format(origin,new String[]{newvalue1,newvalue2});
	}
	public static String format(String origin,String newvalue1, Object value)
	{
		return format(origin,newvalue1, String.valueOf(value));
	}
	/**
	 * Replaces each %s in order with the next argument, searching only the text that remains each
	 * time: format("%s of %s", {"1","3"}) gives "1 of 3". Once no %s is left, later arguments are
	 * ignored, and %s markers beyond the argument count stay as written. A null origin gives "".
	 */
	public static String format(String origin, String[] arguments){		
		StringBuffer sb = new StringBuffer();
		int index = 0;
		String label ="%s";
		int pos = -1;
		for(int i=0; i< arguments.length;i++)
		{
			if (origin != null){
				pos = origin.indexOf(label,index);
				if (pos==-1){
					sb.append(origin);
					origin =null;
				}else {
					sb.append(origin.substring(0,pos));
					sb.append(arguments[i]);
					index = pos+label.length();
					origin = origin.substring(index);
					index=0;
				}
			}
		}
		if (origin != null){
			sb.append(origin);			
		}
		return sb.toString();		
	}
	
	public static String trimEnd(String value){
		StringBuffer sb = new StringBuffer(value);
		int sbLength = sb.length(); 		
		// Only the ' ' character is trimmed; tabs and other whitespace stay, and the same holds in
		// trimStart.
		while ( (sbLength>0) && (sb.charAt(sbLength-1)==' ')){
			sbLength--;
		}
		return sb.toString().substring(0, sbLength);
	}
	public static String trimStart(String value){
		StringBuffer sb = new StringBuffer(value);
		int i=0;
		while ((i < sb.length() ) && (sb.charAt(i)==' ')){
			i++;
		}
		return sb.toString().substring(i);
	}
	
	public static String padRight(String value, int toSize, String by){
		if (!Services.Strings.hasValue(by))return value;
		StringBuffer sb = new StringBuffer(value);
		// The whole by string is appended each round, so the result can pass toSize:
		// padRight("ab",5,"xy") gives "abxyxy". An empty or missing by returns value as it is.
		while (sb.length()<toSize){
			sb.append(by);
		}
		return sb.toString();
	}
	public static String padLeft(String value, int toSize, String by){
		if (!Services.Strings.hasValue(by))return value;
		StringBuffer sb = new StringBuffer();
		// Prefixes whole copies of by, so padLeft("7",3,"0") gives "007". A value already at
		// toSize gets no padding.
		while (sb.length()+value.length()<toSize){
			sb.append(by);
		}
		sb.append(value);
		return sb.toString();
	}
	/**
	 * Returns the index of the last match at or after pos, or -1 when there is none.
	 */
	public static int lastIndexOf(String cadena, String chars, int pos){
		int ret = cadena.indexOf(chars, pos);
		if (ret >=0){
			int ret2 = cadena.indexOf(chars, ret + 1);
			// indexOf from ret+1 either moves forward or gives -1, which ends the loop. In "a.b.c"
			// searched for "." from 0, the matches go 1 then 3.
			while (ret2 > ret){
				ret = ret2;
				ret2 = cadena.indexOf(chars, ret + 1);
			}
		}
		return ret;
	}	
	
	public static boolean isDigit(char c){
		return (c >= '0') && (c<='9');
	}
	public static String getOnlyNumbers(String value){
		StringBuffer ret = new StringBuffer();
		for (int i =0; i < value.length(); i++){
			char c = value.charAt(i);
			// Only ASCII '0' to '9' pass, so "(555) 12-3" gives "555123".
			if (StringUtil.isDigit(c)){
				ret.append(c);
			}
		}
		return ret.toString();
	}
	public static boolean isEqual(String valueA, String valueB){
		if ((valueA==null)&&(valueB == null))
			return true;
		if ((valueA==null)||(valueB == null))
			return false;
		return valueA.equals(valueB);
	}
	public static boolean isEmpty(String value){
		// A string holding only whitespace counts as empty.
		return (value==null) ||  (value.trim().length()==0);
	}
	public static String fixHttpsUrlPrefix(String value){
		String ret = "";
		if ((value==null) || value.trim().equals(""))return value;		
		if (value.startsWith("http://")){
			if (value.indexOf(":443")!=-1){
				ret = "https://"+value.substring(7);
			}else{
				ret = value;
			}
		}else{
			ret = value;
		}
		return ret;
	}
	
}
