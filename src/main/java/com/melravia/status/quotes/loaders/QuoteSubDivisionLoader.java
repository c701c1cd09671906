/*
 * Loads the tabs of one drawer section (MainActivity's NAV_STATUS, NAV_JOKES, NAV_LOVE_QUOTES or
 * NAV_SHAYARI_QUOTES, numbered as the databases are): one subdivision for each entry of the
 * section's enum but favourites, with the categories of its category table.
 */
package com.melravia.status.quotes.loaders;

import android.content.Context;

import com.melravia.status.quotes.database.DBSection;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.QuotesSubDivision;

import java.util.ArrayList;
import java.util.List;

public class QuoteSubDivisionLoader extends OneShotLoader<List<QuotesSubDivision>> {

    private final int sectionId;

    public QuoteSubDivisionLoader(Context context, int sectionId) {
        super(context);
        this.sectionId = sectionId;
    }

    @Override
    public List<QuotesSubDivision> loadInBackground() {
        DatabaseAdapter databaseAdapter = DatabaseAdapter.getInstance(getContext());
        List<QuotesSubDivision> subDivisions = new ArrayList<>();
        for (DBSection section : databaseAdapter.getSections(sectionId)) {
            // Only the favourites entry has no messages table.
            if (section.getMessagesTableName() != null) {
                subDivisions.add(new QuotesSubDivision(section.getLabelName(), databaseAdapter.getCategories(sectionId, section)));
            }
        }
        return subDivisions;
    }
}
