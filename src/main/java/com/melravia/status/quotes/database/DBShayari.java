/*
 * Describes the shayari section and the favourites entry by category table, messages table and
 * label. toString yields the label.
 */
package com.melravia.status.quotes.database;

public enum  DBShayari implements DBSection {
    TABLE_SHAYARI("shayari_cat", "shayari", "Shayari"),

    /**
     * Here the messages table is null, so only the category table and the label are usable.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");
    private String categoryTableName;

    private String messagesTableName;

    private String labelName;

    DBShayari(String categorytableName, String messagesTableName, String labelName) {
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
