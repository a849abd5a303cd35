/*
 * String names for the two relation kinds, many-to-one and one-to-many.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums;

public final class RelationKind {
	public static final String ManyToOne = "ManyToOne";
	public static final String OneToMany = "OneToMany";
}
