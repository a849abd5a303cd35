/*
 * Holds shared string constants for separators, URL parts, character encodings, boolean and null
 * literals, and file extensions. The private constructor stops the class from being instantiated.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

public class Strings 
{
	public static final String EMPTY = "";
	public static final String SPACE = " ";
	public static final String DOUBLE_SPACE = "  ";
	public static final String DOT = ".";
	public static final String DOT_COMMA = ";";
	public static final String COMMA = ",";
	public static final String ZERO = "0";
	public static final String ONE = "1";
	public static final String QUESTION = "?";
	public static final String AND = "&";
	public static final String EQUAL = "=";
	public static final String SLASH = "/";
	public static final String BACKSLASH = "\\";
	public static final String DASH = "-";
	/**
	 * NEWLINE and PATH_SEPARATOR are neither final nor assigned here, so they stay null until some
	 * other code sets them.
	 */
	public static String NEWLINE;
	public static String PATH_SEPARATOR;
	public static final String HTTP = "http";
	public static final String HTTP_DD = "http://";
	public static final String HTTPS_ = "https:";
	public static final String WWW = "www";
	public static final String ERROR_SEP = "; ";
	public static final char QUOTE_CHAR = '\"';
	
	public static final String ENC_UTF8 = "UTF-8"; 
	public static final String ENC_ISO = "ISO-8859-1"; // same as ISO_8859_1;
	public static final String ENC_UTF16 = "UTF-16BE";
	public static final String ENC_US_ASCII = "US-ASCII";
	
	public static final String METADATA_EXT = ".json";
	
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	public static final String NULL = "null";
	public static final String QUOTE = "'";

	public static final String DOUBLE_QUOTE = "\"";

	/**
	 * Each extension ends with a colon, so a search for an extension plus ':' matches only whole
	 * entries: '.png:' is found but '.pn:' is not.
	 */
	public static final String IMAGE_FILTERS = ".jpg:.jpeg:.bmp:.png:.gif:.tiff:";

	/**
	 * Private, so the class only serves as a holder of constants.
	 */
	private Strings()
	{
	}
}
