/*
 * Lists the status sections, one per language plus favourites. Each has a category table, a status
 * table and a label. toString returns the label, so the constants display as language names.
 */
package com.melravia.status.quotes.database;

public enum DBStatus implements DBSection {
     TABLE_BANGLA("bangla_cat", "bangla_status", "Bangla"),

    TABLE_HINDI("hindi_cat", "hindi_status", "Hindi"),
    TABLE_TELUGU("telugu_cat",  "telugu_status", "Telugu"),
    TABLE_KANNADA("kannad_cat", "Kannad_status", "Kannada"),
    TABLE_GUJARATI("gujarati_cat", "gujarati_status", "Gujarati"),
    TABLE_MARATHI("marathi_cat", "marathi_status", "Marathi"),

    TABLE_PUNJABI("punjabi_cat", "punjabi_status", "Punjabi"),
    TABLE_TAMIL("tamil_cat", "tamil_status", "Tamil"),
    TABLE_ENGLISH("english_cat", "english_status", "English"),


    /**
     * Only favourites has a null status table. The table names above are passed exactly as
     * written, including their letter case.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");


    private String categoryTableName;

    private String messagesTableName;

    private String labelName;

    DBStatus(String categorytableName, String messagesTableName, String labelName) {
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
