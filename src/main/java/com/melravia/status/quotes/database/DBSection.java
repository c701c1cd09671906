/*
 * What the entries of DBStatus, DBJokes, DBLoveQuotes and DBShayari share: a category table, a
 * messages table (null for favourites) and a label.
 */
package com.melravia.status.quotes.database;

public interface DBSection {

    String getCategoryTableName();

    String getMessagesTableName();

    String getLabelName();
}
