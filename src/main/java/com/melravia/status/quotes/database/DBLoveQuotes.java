/*
 * Pairs each love-quotes section with the table listing its categories, the table holding its
 * messages and a display label. toString returns the label in place of the constant name.
 */
package com.melravia.status.quotes.database;

public enum DBLoveQuotes implements DBSection {
    TABLE_LOVE_MESSAGE("love_category", "love_messages", "Message"),
    TABLE_LOVE_STATUS("occasions_category", "occasions_statuses", "Status"),
    /**
     * The favourites entry carries a null messages table, so getMessagesTableName gives null here.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");


    private String categoryTableName;

    private String messagesTableName;

    private String labelName;

    DBLoveQuotes(String categorytableName, String messagesTableName, String labelName) {
        this.categoryTableName = categorytableName;
        this.messagesTableName = messagesTableName;
        this.labelName = labelName;
    }

    public String getCategoryTableName() {
        return categoryTableName;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getMessagesTableName() {
        return messagesTableName;
    }

    @Override
    public String toString() {
        return labelName;
    }
}
