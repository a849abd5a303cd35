/*
 * Holds one parsed rule: its type and expression, the attributes whose values come from SQL, the
 * relevant data read from the process instance, a positional string table, named domains and the
 * loaded process instance. RuleEvaluator fills it while parsing the rule XML and reads it back
 * through the lookup methods during evaluation. Attribute and relevant data lookups ignore case,
 * while domain lookup is case-sensitive.
 */
package com.tortelor.rules;

import com.tortelor.api.ProcessInstance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RuleSource {
	private ProcessInstance prcInstance;
	private RuleType type;
	private List<Attribute> ruleAttrs;
	private List<RelevantData> relevantDataCollection;
	private List<String> strings;
	private List<Domain> domains;
	private String expression;
	
	/**
	 * Starts as a Condition rule with empty lists; a parsed Type element then replaces the type.
	 */
	public RuleSource() { this(RuleType.Condition); } 
	public RuleSource(RuleType type) {
		this.type = type; 
		this.ruleAttrs = new ArrayList<Attribute>();
		this.relevantDataCollection = new ArrayList<RelevantData>();
		this.strings = new ArrayList<String>();
		this.domains = new ArrayList<Domain>();
	}
	
	public RuleType getType() { return type; } 
	public void setType(RuleType type) { this.type = type; } 
	/**
	 * Matches the XML type names exactly and case-sensitively. MathExpr gives MathExpression, and
	 * any other text, including condition in lower case, gives Unknown.
	 */
	public void setType(String type) {
		if (type.equals("Condition")) {
			setType(RuleType.Condition);
		} else if (type.equals("MathExpr")) {
			setType(RuleType.MathExpression);
		} else if (type.equals("String")) {
			setType(RuleType.String);
		} else {
			setType(RuleType.Unknown);
		}
	}
	
	public int getAttributesCount() { 
		return this.ruleAttrs.size(); 
	}
	
	public void addAttribute(Attribute ruleAttr) {
		this.ruleAttrs.add(ruleAttr);
	}

	public Iterator<Attribute> getAttributesIterator() {
		return this.ruleAttrs.iterator();
	}
	
	/**
	 * Returns the first attribute whose name matches, ignoring case, or null if none does. When
	 * names are duplicated, the earlier one wins.
	 */
	public Attribute getAttributeByName(String name) {
		for (Iterator<Attribute> itr = this.ruleAttrs.iterator(); itr.hasNext();) {
			Attribute item = itr.next();
			if (item.getName().equalsIgnoreCase(name)) {
				return item;
			}
		}
		return null;
	}
	
	public int getRelevantDataCollectionCount() { return relevantDataCollection.size(); }
	public void addRelevantData(RelevantData relevantData) {
		this.relevantDataCollection.add(relevantData);
	}
	public Iterator<RelevantData> getRelevantDataIterator() {
		return relevantDataCollection.iterator();
	}
	public RelevantData getRelevantDataByName(String name) {
		for (Iterator<RelevantData> itr = this.relevantDataCollection.iterator(); itr.hasNext();) {
			RelevantData item = itr.next();
			if (item.getName().equalsIgnoreCase(name)) {
				return item;
			}
		}
		return null;
	}
	
	public int getStringsCount() { return strings.size(); }
	public void addString(String str) { strings.add(str); }
	public Iterator<String> getStringsIterator() { return strings.iterator(); }
	/**
	 * Zero-based index into the strings in parse order. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public String getStringByPosition(int position) {
		return strings.get(position);
	}
	
	public int getDomainsCount() { return domains.size(); }
	public void addDomain(Domain domain) { domains.add(domain); }		
	public Domain getDomainByName(String name) {
		for (Iterator<Domain> itr = domains.iterator(); itr.hasNext();) {
			Domain item = itr.next();
			// An exact, case-sensitive match, unlike the attribute and relevant data lookups.
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}
	/**
	 * Takes text of the form Domain.Value and needs exactly one dot, so Color.Red splits into
	 * Color and Red. Red or A.B.C returns null, and so does an unknown domain name.
	 */
	public Object getDomainEnumerateValue(String enumValue) {
		String[] enumToken = enumValue.split("\\.");
		if (enumToken.length == 2) {
			Domain domain = this.getDomainByName(enumToken[0]);
			if (domain != null) {
				return domain.getEnumeratedValue(enumToken[1]);
			}
		}
		return null;
	}
	
	public String getExpression() { return expression; }
	public void setExpression(String expression) { this.expression = expression; }
	
	public ProcessInstance getProcessInstance() { return this.prcInstance; }
	public void setProcessInstance(ProcessInstance prcInstance) { this.prcInstance = prcInstance; }

}
