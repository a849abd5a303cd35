package com.tortelor.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.genexus.ModelContext;
import com.tortelor.api.ProcessDefinition;
import com.tortelor.api.ProcessInstance;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules over process instances of the workflow stand-in's "Purchase" process and the limits table
 * of the "Rules" data store (see DBAccessTest).
 */
public class RuleEvaluatorTest {
	/**
	 * "&amp;" is "&" once the XML is read, so the SQL names the relevant data Requester between
	 * "&" signs. "%s" takes the prefix expression.
	 */
	static final String RULE = "<Rule><Type>Condition</Type>"
			+ "<Attributes><Attribute><Name>Limit</Name><Type>Long</Type>"
			+ "<SqlStatement>select max_amount from limits where customer=&amp;Requester&amp;</SqlStatement>"
			+ "<DataStoreName>Rules</DataStoreName></Attribute></Attributes>"
			+ "<RelevantDataCollection><RelevantData><Name>Requester</Name><Type>C</Type></RelevantData>"
			+ "<RelevantData><Name>Amount</Name><Type>N</Type></RelevantData>"
			+ "<RelevantData><Name>Approved</Name><Type>B</Type></RelevantData></RelevantDataCollection>"
			+ "<Strings><String>Purchase for </String></Strings>"
			+ "<Expression>%s</Expression></Rule>";
	static final Long RULE_ID = 900L;
	/**
	 * Instance ids, both with Amount 400. ACME's limit is 1000 and Zed's is 50.
	 */
	static long acme, zed;
	static RuleEvaluator evaluator;

	@BeforeClass
	public static void createInstances() throws Exception {
		// Recreating the table here lets this class run without DBAccessTest.
		DBAccessTest.createDataStore();
		evaluator = new RuleEvaluator(ModelContext.getModelContext(), -1);
		acme = newInstance("ACME");
		zed = newInstance("Zed");
	}

	static long newInstance(String requester) {
		ProcessDefinition purchase = new ProcessDefinition(ModelContext.getModelContext(), -1);
		purchase.Load(1);
		ProcessInstance instance = purchase.CreateInstance();
		instance.GetApplicationDataByName("Requester").setCharacterValue(requester);
		// Every worked number in the tests below relies on this Amount of 400.
		instance.GetApplicationDataByName("Amount").setNumericValue(new BigDecimal(400));
		return instance.getId();
	}

	static String rule(String expression) {
		return String.format(RULE, expression);
	}

	@Test
	public void conditionOverRelevantDataAndSqlAttribute() {
		// Amount within the requester's limit, and not yet approved
		String xml = rule("bop:AND bop:&lt;= var:Amount attr:Limit bop:&lt;&gt; var:Approved blit:t");
		// 400 <= 1000, and Approved is never set in newInstance, so both sides of the AND hold for
		// ACME.
		assertTrue(evaluator.evalCondition(1, RULE_ID, acme, xml));
		// Zed's limit of 50 is below 400.
		assertFalse(evaluator.evalCondition(1, RULE_ID, zed, xml));
	}

	@Test
	public void numericalExpression() {
		// 1000 - (-400) = 1400.
		assertEquals(1400L, evaluator.evalNumericalExpression(1, RULE_ID, acme, rule("bop:- attr:Limit uop:- var:Amount")));
	}

	@Test
	public void domainsWithAndWithoutEnumValuesAreAllRead() {
		String domains = "<Domains><Domain><Name>Note</Name><Type>C</Type></Domain>"
				+ "<Domain><Name>Flag</Name><Type>B</Type><EnumValues/></Domain>"
				+ "<Domain><Name>Level</Name><Type>N</Type><EnumValues>"
				+ "<EnumValue><Name>Low</Name><Value>1</Value></EnumValue>"
				+ "<EnumValue><Name>High</Name><Value>5</Value></EnumValue></EnumValues></Domain></Domains>";
		String xml = rule("bop:+ eval:Level.Low eval:Level.High").replace("<Expression>", domains + "<Expression>");
		// Low 1 + High 5 = 6. "Note" has no EnumValues and "Flag" has an empty EnumValues element,
		// and neither may stop the read.
		assertEquals(6L, evaluator.evalNumericalExpression(1, RULE_ID, acme, xml));
	}

	@Test
	public void decimalAttributeIsComparedAndSummed() {
		// "<Type>Long" appears only in the attribute, so Limit now reads the rate column as a
		// Decimal.
		String xml = RULE.replace("max_amount", "rate").replace("<Type>Long", "<Type>Decimal");
		assertTrue(evaluator.evalCondition(1, RULE_ID, acme, String.format(xml, "bop:&lt; attr:Limit var:Amount")));
		// ACME's rate 1.50 + 400 = 401.5, and the numerical result keeps only 401.
		assertEquals(401L, evaluator.evalNumericalExpression(1, RULE_ID, acme, String.format(xml, "bop:+ attr:Limit var:Amount")));
	}

	@Test
	public void afterCompleteRuleSetsTheSubject() {
		// str:0 is the first entry of Strings, "Purchase for ".
		evaluator.evalAfterCompleteRule(1, RULE_ID, zed, rule("bop:+ str:0 var:Requester"));
		ProcessInstance instance = new ProcessInstance(ModelContext.getModelContext(), -1);
		instance.Load(zed);
		assertEquals("Purchase for Zed", instance.getSubject());
	}

	@Test
	public void emptyExpressionGivesFalseAndZero() {
		assertFalse(evaluator.evalCondition(1, RULE_ID, acme, rule(" ")));
		assertEquals(0L, evaluator.evalNumericalExpression(1, RULE_ID, acme, rule("")));
	}

	@Test
	public void dateRelevantDataInSqlIsReadByTheDatabase() {
		Assume.assumeFalse("H2 does not read dates written as 'yyyy/M/d'", System.getProperty("datastore.Rules.url").startsWith("jdbc:h2:"));
		ProcessInstance instance = new ProcessInstance(ModelContext.getModelContext(), -1);
		instance.Load(acme);
		instance.GetApplicationDataByName("DueDate").setDateValue(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime());
		String xml = "<Rule><Attributes><Attribute><Name>Older</Name><Type>Long</Type>"
				+ "<SqlStatement>select count(*) from limits where since &lt; &amp;DueDate&amp;</SqlStatement>"
				+ "<DataStoreName>Rules</DataStoreName></Attribute></Attributes>"
				+ "<RelevantDataCollection><RelevantData><Name>DueDate</Name><Type>D</Type></RelevantData></RelevantDataCollection>"
				+ "<Expression>attr:Older</Expression></Rule>";
		// Only Zed's "since" of 2023-01-31 is before 2024-03-05. ACME's is equal, so the count is
		// 1.
		assertEquals(1L, evaluator.evalNumericalExpression(1, RULE_ID, acme, xml));
	}
}
