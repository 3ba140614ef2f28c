/*
 * Reuses the whole river-picking screen and replaces only the query, a name search through
 * `getOldRiverResult`, so the district and coordinate extras play no part.
 */
package com.cylario.qdxhy.works.activity;

import com.cylario.qdxhy.works.presenter.RiverSelectPresent;

import nucleus.factory.RequiresPresenter;

/**
 * River choice for users outside the city/district/town levels: all the user's rivers by name,
 * without a point.
 */
@RequiresPresenter(RiverSelectPresent.class)
public class RiverSelect_old_ListActivity extends RiverSelectListActivity {

    @Override
    protected void requestRivers(String rvnm) {
        // Like the base screen, only the first 100 matches are requested.
        getPresenter().getOldRiverResult("1", "100", rvnm, "oldriver");
    }
}
