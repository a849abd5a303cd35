/*
 * Evaluates a rule stored as XML against one process instance. Each public eval method parses the
 * XML into a RuleSource, loads the instance and its data, and then walks the rule's token
 * expression recursively. parseRuleXml fills in the attributes, relevant data, string table,
 * domains and expression. loadDataValues then copies application data values into the relevant
 * data and runs each attribute's SQL, with &name& parameters replaced by those values. Tokens are
 * read operator first through a shared ExpressionData position, so each recursive call consumes
 * exactly the tokens of its own subexpression.
 */
package com.tortelor.rules;

import com.genexus.ModelContext;
import com.genexus.xml.XMLReader;
import com.tortelor.api.ApplicationData;
import com.tortelor.api.ProcessInstance;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleEvaluator {
	/**
	 * Passed unchanged to ProcessInstance and DBAccess, so loading data and running attribute SQL
	 * use the same context and handle.
	 */
	private ModelContext context;
	private int remoteHandle;
	/**
	 * Matches a parameter written as a word between ampersands, such as &Amount& in "select x from
	 * t where y = &Amount&". Because \w+ allows only letters, digits and underscores, &Total Due&
	 * does not match and stays in the SQL as written.
	 */
	private final static Pattern regexSqlParam = Pattern.compile("(?:&\\w+&)"); 
	
	public RuleEvaluator(ModelContext context, int remoteHandle) {
		this.context = context;
		this.remoteHandle = remoteHandle;
	}
	
	/**
	 * A null or blank expression gives false. Otherwise the expression must produce a Boolean: a
	 * Long or String fails the cast, and a null result throws NullPointerException when it is
	 * unboxed for the return.
	 */
	public boolean evalCondition(Integer ruleVersionId, Long ruleId, Long prsInstanceId, String xml) {
		RuleSource rule = parseRuleXml(prsInstanceId, xml);
		if (rule.getExpression() != null && rule.getExpression().trim().equals("") == false) {
			return (Boolean)evalMathExpression(rule, new ExpressionData(rule.getExpression())); 
		}
		return false;
	}

	/**
	 * A null or blank expression gives 0. Otherwise the result must be a Long, so a comparison, or
	 * a variable holding text, makes the cast fail.
	 */
	public long evalNumericalExpression(Integer ruleVersionId, Long ruleId, Long prsInstanceId, String xml) {
		RuleSource rule = parseRuleXml(prsInstanceId, xml);
		if (rule.getExpression() != null && rule.getExpression().trim().equals("") == false) {
			return (Long)evalMathExpression(rule, new ExpressionData(rule.getExpression())); 
		}
		return 0;		
	}
	
	/**
	 * Sets the evaluated text as the process instance subject. The XML is still parsed, the
	 * instance loaded and attribute SQL run even when the expression turns out to be blank, and in
	 * that case the subject is left untouched.
	 */
	public void evalAfterCompleteRule(Integer ruleVersionId, Long ruleId, Long prsInstanceId, String xml) {
		RuleSource rule = parseRuleXml(prsInstanceId, xml);
		if (rule.getExpression() != null && rule.getExpression().trim().equals("") == false) {
			String evalSubject = evalStringExpression(rule, new ExpressionData(rule.getExpression()));
			// set process instance subject
			rule.getProcessInstance().setSubject(evalSubject);
		}
	}
	
	/**
	 * Reads the XML in one forward pass. Inside each collection the child values are taken by
	 * position, not by element name, so the child order in the XML must match the read sequence
	 * below. prsInstanceId arrives as a Long and is unboxed here, so a null id throws
	 * NullPointerException.
	 */
	private RuleSource parseRuleXml(long prsInstanceId, String ruleXml) {
		RuleSource rule = new RuleSource();
		// parse rule's source
		XMLReader xmlReader = new XMLReader();
		xmlReader.openFromString(ruleXml);
		while(!xmlReader.getEof()) {
			// 1 = element node
			if (xmlReader.read() == 1) {
				String elemStr = xmlReader.getName();
				if (elemStr.equals("Type")) {
					rule.setType(xmlReader.getValue());
				} else if (elemStr.equals("Attributes") && xmlReader.getIsSimple() == 0) {
					xmlReader.read();
					// Each Attribute yields four values in this order: name, type, SQL statement
					// and data store name. The two trailing reads step over the Attribute end tag
					// onto the next sibling, and the loop stops once that sibling is not an
					// Attribute.
					while(xmlReader.getName().equals("Attribute")) {
						Attribute attr = new Attribute();
						xmlReader.read();
						attr.setName(xmlReader.getValue());
						xmlReader.read();
						attr.setType(xmlReader.getValue());
						xmlReader.read();
						attr.setSqlStatement(xmlReader.getValue());
						xmlReader.read();
						attr.setDataStoreName(xmlReader.getValue());
						xmlReader.read();
						xmlReader.read();
						rule.addAttribute(attr);
					}					
				} else if (elemStr.equals("RelevantDataCollection") && xmlReader.getIsSimple() == 0) {
					xmlReader.read();
					// Each RelevantData yields a name and then a type. The two trailing reads
					// reach the next sibling in the same way as for attributes.
					while(xmlReader.getName().equals("RelevantData")) {
						RelevantData relevantData = new RelevantData();
						xmlReader.read();
						relevantData.setName(xmlReader.getValue());
						xmlReader.read();
						relevantData.setType(xmlReader.getValue());
						xmlReader.read();
						xmlReader.read();
						rule.addRelevantData(relevantData);
					}
				} else if (elemStr.equals("Strings") && xmlReader.getIsSimple() == 0) {
					xmlReader.read();
					// Strings are kept in document order because str:N tokens index this list from
					// zero, so the first String element is str:0.
					while(xmlReader.getName().equals("String")) {
						rule.addString(xmlReader.getValue());
						xmlReader.read();
					}
				} else if (elemStr.equals("Domains") && xmlReader.getIsSimple() == 0) {
					xmlReader.read();
					while(xmlReader.getName().equals("Domain")) {
						Domain domain = new Domain();
						xmlReader.read();
						domain.setName(xmlReader.getValue());
						xmlReader.read();
						domain.setType(xmlReader.getValue());
						xmlReader.read();
						// EnumValues is optional; the extra read below steps past it only when it
						// is present, either self-closing or by its end tag.
						if (xmlReader.getName().equals("EnumValues") && xmlReader.getIsSimple() == 0) {
							xmlReader.read();
							// Each EnumValue supplies two values, read in order and stored as a
							// pair on the domain. The two trailing reads move to the next
							// EnumValue or to the EnumValues end tag.
							while(xmlReader.getName().equals("EnumValue")) {
								xmlReader.read();
								String inputValue = xmlReader.getValue();
								xmlReader.read();
								domain.addEnumeratedValue(inputValue, xmlReader.getValue());
								xmlReader.read();
								xmlReader.read();
							}
						}
						if (xmlReader.getName().equals("EnumValues")) {
							xmlReader.read();
						}
						// Whichever branch ran, the reader now sits on the Domain end tag, and
						// this read moves to the next Domain or to the Domains end tag that ends
						// the loop.
						xmlReader.read();
						rule.addDomain(domain);
					} 
				} else if (elemStr.equals("Expression")) {
					rule.setExpression(xmlReader.getValue());
				}
			}
		}
		// read process instance and data values
		ProcessInstance processInstance = new ProcessInstance(context, remoteHandle);
		processInstance.Load(prsInstanceId);
		rule.setProcessInstance(processInstance);
		// Must run after parsing, because the relevant data and attributes it fills come from the
		// XML. It must also run before any evaluation, which reads their values.
		loadDataValues(processInstance, rule);

		return rule;
	}
	
	private void loadDataValues(ProcessInstance processInstance, RuleSource ruleSource) {
		// read values of application data into Relevant Data objects
		for (Iterator<RelevantData> itr = ruleSource.getRelevantDataIterator(); itr.hasNext();) {
			RelevantData relevantData = itr.next();
			ApplicationData appData = processInstance.GetApplicationDataByName(relevantData.getName());
			Object dataValue = null;
			// Any type without a case leaves the value null.
			switch (relevantData.getType()) {
			case Character:
				dataValue = appData.getCharacterValue();
				break;
			case Numeric:
				dataValue = appData.getNumericValue();
				break;
			case Boolean:
				dataValue = appData.getBooleanValue();
				break;
			case Date:
				dataValue = appData.getDateValue();
				break;
			case DateTime:
				dataValue = appData.getDateTimeValue();
				break;
			default:
				break;
			}
			relevantData.setValue(dataValue);
		}
		// evaluate SQL queries and add value to each database attribute
		for (Iterator<Attribute> itr = ruleSource.getAttributesIterator(); itr.hasNext();) {
			Attribute attribute = itr.next();

			// Relevant data values are loaded in the loop above first, because each &name& in the
			// SQL is replaced from them.
			StringBuffer sb = new StringBuffer();
			Matcher regexMatcher = regexSqlParam.matcher(attribute.getSqlStatement());
			while (regexMatcher.find()) {
				// quoteReplacement keeps a $ or \ inside a value from being read as a group
				// reference by appendReplacement.
				regexMatcher.appendReplacement(sb, Matcher.quoteReplacement(getSqlParameterReplacement(ruleSource, regexMatcher)));
			}
			regexMatcher.appendTail(sb);
			
			// The returned object becomes the attribute value that attr tokens read during
			// evaluation.
			Object value = DBAccess.executeSql(context, remoteHandle, attribute.getDataStoreName(), sb.toString(), attribute.getType());
			attribute.setValue(value);
		}
	}
	
	/**
	 * Turns one &name& match into SQL literal text. The name lookup ignores case, and an unknown
	 * name or an unhandled type yields 0.
	 */
	private static String getSqlParameterReplacement(RuleSource ruleSource, Matcher matcher) {
		// get the name of the relevant data
		String relevantDataName = matcher.group(0);
		// Strips the enclosing ampersands, so &Amount& becomes Amount.
		relevantDataName = relevantDataName.substring(1, relevantDataName.length()-1);
		RelevantData relevantData = ruleSource.getRelevantDataByName(relevantDataName);
		
		// replacement string
		String replacement;
		if (relevantData != null) {
			replacement = "0";
			switch (relevantData.getType()) {
			case Character: // for Strings
				// Wraps the value in single quotes and doubles any embedded quote, so it's becomes
				// 'it''s'.
				replacement = "'" + relevantData.getValue().toString().replace("'", "''") + "'";
				break;
			case Numeric: // for Numbers
				replacement = relevantData.getValue().toString();
				break;
			case Boolean: // for Booleans
				replacement = relevantData.getValue().toString();
				break;
			case Date: // for Dates
				Date date = (java.util.Date)relevantData.getValue();
				Calendar dateTime = Calendar.getInstance();
				dateTime.setTime(date);
				// Calendar months start at 0, hence the +1. The parts are not zero padded, so the
				// third month and ninth day appear as 3 and 9, not 03 and 09.
				replacement = "'" + dateTime.get(Calendar.YEAR) + "/" + (dateTime.get(Calendar.MONTH) + 1) + "/" + dateTime.get(Calendar.DAY_OF_MONTH) + "'";
				break;
			case DateTime: // for Datetimes
				// Produces the same date-only text as the Date case, so the time of day is not
				// included.
				date = (java.util.Date)relevantData.getValue();
				dateTime = Calendar.getInstance();
				dateTime.setTime(date);
				replacement = "'" + dateTime.get(Calendar.YEAR) + "/" + (dateTime.get(Calendar.MONTH) + 1) + "/" + dateTime.get(Calendar.DAY_OF_MONTH) + "'";
				break;
			default:
				break;
			}
			return replacement;
		} else {		
			return "0"; // no parameter found
		}
	}
	
	/**
	 * The six comparison operators that evalMathExpression handles for Long, String and Boolean
	 * operands.
	 */
	private static boolean isCompareOperator(String operator) {
		return operator.equals("<") || 
			   operator.equals("<=") || 
			   operator.equals(">") || 
			   operator.equals(">=") || 
			   operator.equals("<>") || 
			   operator.equals("="); 
	}
	
	private static boolean isArithmeticOperator(String operator) {
		return operator.equals("+") || 
			   operator.equals("-") || 
			   operator.equals("*") || 
			   operator.equals("/"); 
	}
	
	/**
	 * Accepts not, and, or in any letter case.
	 */
	private static boolean isBooleanOperator(String operator) {
		operator = operator.toLowerCase();
		return operator.equalsIgnoreCase("not") || 
			   operator.equalsIgnoreCase("and") || 
			   operator.equalsIgnoreCase("or");
	}
	
	/**
	 * Builds text from the expression tokens. bop:+ concatenates the two following subexpressions,
	 * var and attr format dates with the default-locale DateFormat, str:N returns entry N of the
	 * string table, and eval looks up a domain value. Any other token type, or a name that is not
	 * found, returns null, and Java concatenation turns that into the text "null".
	 */
	private static String evalStringExpression(RuleSource ruleSource, ExpressionData expressionData) {
		// Splitting on ':' gives the token type and its argument, so var:Customer gives var and
		// Customer. The position advances before any recursion, so each operand reads the next
		// token.
		String[] exprToken = expressionData.getCurrentPart().split(":");
		String itemType = exprToken[0];
		expressionData.incCurrentPosition();
		if (itemType.equals("bop") && exprToken[1].equals("+")) {
			// 1. evaluate left value of the concatenation operator
			String str1 = evalStringExpression(ruleSource, expressionData);
			// 2. evaluate right value of the concatenation operator
			String str2 = evalStringExpression(ruleSource, expressionData);
			return str1 + str2;
		} else if (itemType.equals("var")) {
			RelevantData value = ruleSource.getRelevantDataByName(exprToken[1]);
			if (value != null) {
				switch (value.getType()) {
				case Date:
					return DateFormat.getDateInstance().format((Date)value.getValue()); 
				case DateTime: 
					return DateFormat.getDateInstance().format((Date)value.getValue()) + " " + 
						   DateFormat.getTimeInstance().format((Date)value.getValue());
				}
				// Non-date values go through toString and are trimmed, so padded character data
				// loses its surrounding spaces.
				return value.getValue().toString().trim();
			}
		} else if (itemType.equals("attr")) {
			Attribute attribute = ruleSource.getAttributeByName(exprToken[1]);
			if (attribute != null) {
				switch(attribute.getType()) {
				case Date:
					return DateFormat.getDateInstance().format((Date)attribute.getValue()); 
				case DateTime: 
					return DateFormat.getDateInstance().format((Date)attribute.getValue()) + " " + 
						   DateFormat.getTimeInstance().format((Date)attribute.getValue());
				}
				return attribute.getValue().toString().trim();
			}
		} else if (itemType.equals("str")) {
			return ruleSource.getStringByPosition(Integer.parseInt(exprToken[1]));
		} else if (itemType.equals("eval")) {
			return ruleSource.getDomainEnumerateValue(exprToken[1]).toString();
		}
		return null;	
	}
	
	/**
	 * Evaluates a postfix Math expression.
	 *  
	 * @param expressionData. The expression contains its code and the index to the value to be evaluated.
	 * @return Object cointaining the value returned by the evaluation.
	 */
	private static Object evalMathExpression(RuleSource ruleSource, ExpressionData expressionData) {
		// Tokens are consumed operator first: a bop token is followed by its left operand's tokens
		// and then its right's. For example, bop:-, nbr:10, nbr:3 gives 10 - 3 = 7.
		String[] exprToken = expressionData.getCurrentPart().split(":");
		String itemType = exprToken[0];
		expressionData.incCurrentPosition();
		if (itemType.equals("bop")) {
			// get operator
			String opt = exprToken[1];
			// get operands
			Object leftValue = evalMathExpression(ruleSource, expressionData);
			Object rightValue = evalMathExpression(ruleSource, expressionData);
			// if both are Long, and the operator is arithmetic execute a Long operation
			if (isArithmeticOperator(opt) && leftValue instanceof Long && rightValue instanceof Long) {
				long number1 = (Long)leftValue;
				long number2 = (Long)rightValue;
				if (opt.equals("+")) {
					return number1 + number2; 
				} else if (opt.equals("-")) {
					return number1 - number2;
				} else if (opt.equals("*")) {
					return number1 * number2;
				} else {
					return number1 / number2;
				}
			} else if (isCompareOperator(opt)) {
				// The operand types must match. A Long against a String matches none of these
				// branches, and the method returns null.
				if (leftValue instanceof Long && rightValue instanceof Long) {
					// comparison between long numbers
					long number1 = (Long)leftValue;
					long number2 = (Long)rightValue;
					if (opt.equals("<")) {
						return number1 < number2;
					} else if (opt.equals("<=")) {
						return number1 <= number2;
					} else if (opt.equals(">")) {
						return number1 > number2;
					} else if (opt.equals(">=")) {
						return number1 >= number2;
					} else if (opt.equals("<>")) {
						return number1 != number2;
					} else {
						return number1 == number2;
					}													
				} else if (leftValue instanceof String && rightValue instanceof String) {
					// comparison between strings
					String str1 = ((String)leftValue);
					String str2 = ((String)rightValue);
					if (opt.equals("<")) {
						// Strings are trimmed and compared with compareTo, which orders by UTF-16
						// code unit. So "b" > "B", and "10" < "9".
						return str1.trim().compareTo(str2.trim()) < 0;
					} else if (opt.equals("<=")) {
						return str1.trim().compareTo(str2.trim()) <= 0;
					} else if (opt.equals(">")) {
						return str1.trim().compareTo(str2.trim()) > 0;
					} else if (opt.equals(">=")) {
						return str1.trim().compareTo(str2.trim()) >= 0;
					} else if (opt.equals("<>")) {
						return str1.trim().compareTo(str2.trim()) != 0;
					} else if (opt.equals("=")) {
						return str1.trim().compareTo(str2.trim()) == 0;
					}													
				} else if (leftValue instanceof Boolean && rightValue instanceof Boolean) {
					// comparison between booleans
					Boolean boolean1 = ((Boolean)leftValue);
					Boolean boolean2 = ((Boolean)rightValue);
					if (opt.equals("<")) {
						// Boolean.compareTo orders false before true, so true > false holds.
						return boolean1.compareTo(boolean2) < 0;
					} else if (opt.equals("<=")) {
						return boolean1.compareTo(boolean2) <= 0;
					} else if (opt.equals(">")) {
						return boolean1.compareTo(boolean2) > 0;
					} else if (opt.equals(">=")) {
						return boolean1.compareTo(boolean2) >= 0;
					} else if (opt.equals("<>")) {
						return boolean1.compareTo(boolean2) != 0;
					} else {
						return boolean1.compareTo(boolean2) == 0;
					}													
				}
			} else if (isBooleanOperator(opt) && leftValue instanceof Boolean && rightValue instanceof Boolean) {
				// else in case that the operator is AND or OR
				if (opt.equalsIgnoreCase("and")) {
					return ((Boolean)leftValue).booleanValue() && ((Boolean)rightValue).booleanValue();
				} else {
					return ((Boolean)leftValue).booleanValue() || ((Boolean)rightValue).booleanValue();
				}
			}
		} else if (itemType.equals("uop")) {
			// uop reads a single operand: - negates a Long and not inverts a Boolean. Any other
			// pairing of operator and operand returns null.
			Object value = evalMathExpression(ruleSource, expressionData);
			if (exprToken[1].equals("-") && value instanceof Long) {
				return -((Long)value).longValue();
			} else if (exprToken[1].equals("not") && value instanceof Boolean) {
				return !((Boolean)value).booleanValue();
			}
		} else if (itemType.equals("var")) {
			RelevantData value = ruleSource.getRelevantDataByName(exprToken[1]);
			if (value != null) {
				Object objValue = value.getValue();
				// BigDecimal values are truncated to long, so 12.75 becomes 12 and compares equal
				// to nbr:12. Dates become epoch milliseconds, so they compare and subtract as
				// Long.
				if (objValue instanceof BigDecimal) {
					// in case the value is a decimal number
					return ((BigDecimal)objValue).longValue(); 
				} else if (objValue instanceof Date) {
					// in case the value is a date convert it to long
					return ((Date)objValue).getTime();
				} else {
					// Strings, Booleans and Longs pass through unchanged, and a null value gives
					// null.
					return objValue; 
				}
			}
		} else if (itemType.equals("attr")) {
			Attribute value = ruleSource.getAttributeByName(exprToken[1]);
			if (value != null) {
				Object objValue = value.getValue();
				// Attribute values from SQL get the same conversions as relevant data, with a Long
				// passed through explicitly.
				if (objValue instanceof Long) {
					return (Long)objValue;
				} else if (objValue instanceof BigDecimal) {
					return ((BigDecimal)objValue).longValue();
				} else if (objValue instanceof Date) {
					return ((Date)objValue).getTime();
				} else {
					return objValue; 
				}				
			}
		} else if (itemType.equals("nbr")) {
			// nbr literals are whole numbers only: parseLong rejects a decimal point, as in
			// nbr:1.5, with NumberFormatException.
			return Long.parseLong(exprToken[1]);
		} else if (itemType.equals("blit")) {
			// blit is true only for exactly t. Any other text, such as T or true, gives false.
			return exprToken[1].equals("t");
		} else if (itemType.equals("str")) {
			// str tokens yield a String, so a comparison against one needs the other operand to be
			// a String too.
			return ruleSource.getStringByPosition(Integer.parseInt(exprToken[1]));
		} else if (itemType.equals("eval")) {
			// Returns the domain value object as stored, so its type decides which comparison
			// branch applies.
			return ruleSource.getDomainEnumerateValue(exprToken[1]);
		}
		return null;
	}
	
	/**
	 * Prints the current date and time in the same default-locale formats that
	 * evalStringExpression uses.
	 */
	public static void main(String[] args) {
		Date date = new java.util.Date();
		DateFormat fmtDate = DateFormat.getDateInstance();
		DateFormat fmtTime = DateFormat.getTimeInstance();
		System.out.println("DATE: " + fmtDate.format(date));
		System.out.println("TIME: " + fmtTime.format(date));
	}
	
	private static String getReplacement(Matcher matcher) {
		String paramReplaced = matcher.group(0);
		System.out.println("FOUND: " + paramReplaced);
		paramReplaced = paramReplaced.substring(1,paramReplaced.length()-1);
		return paramReplaced + "_REPL";
	}

}
