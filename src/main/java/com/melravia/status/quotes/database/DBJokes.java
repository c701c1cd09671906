/*
 * Maps each jokes section to its category table, its messages table and the label shown for it.
 * toString returns that label, so listing or printing a constant shows the label instead of the
 * constant name.
 */
package com.melravia.status.quotes.database;

public enum  DBJokes implements DBSection {
    TABLE_ENGLISH_JOKES("Eng_jokes_cates", "englishjokes", "English"),
    TABLE_HINDI_JOKES("Hindi_jokes_cates", "hindiljokes", "Hindi"),
    /**
     * Favourites has no messages table, so getMessagesTableName returns null for it.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");

    private String categoryTableName;

    private String messagesTableName;

    private String labelName;

    DBJokes(String categorytableName, String messagesTableName, String labelName) {
        this.categoryTableName = categorytableName;
        this.messagesTableName = messagesTableName;
        this.labelName = labelName;
    }

    public String getCategoryTableName() {
        return categoryTableName;
    }

    public String getMessagesTableName() {
        return messagesTableName;
    }

    public String getLabelName() {
        return labelName;
    }

    @Override
    public String toString() {
        return labelName;
    }
}
