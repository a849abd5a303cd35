package com.tortelor.rules;

/**
 * A rule expression as a walk over its tokens. Tokens are "type:value" items in prefix order,
 * separated by white space; string literals sit in the rule's Strings list, so no token holds a
 * blank.
 */
public class ExpressionData {
	private String[] parts;
	private int currentPosition;

	public ExpressionData(String expression) {
		// A blank expression splits into one empty token, and a null expression throws
		// NullPointerException.
		this.parts = expression.trim().split("\\s+");
		this.currentPosition = 0;
	}

	public String getCurrentPart() {
		// Reading past the last token throws ArrayIndexOutOfBoundsException.
		return parts[currentPosition];
	}

	public void incCurrentPosition() {
		currentPosition++;
	}
}
