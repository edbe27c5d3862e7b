/*
 * Drives MainActivity under Robolectric and checks counts, logos and the new badge by switching
 * lists through a RoboMenu and binding adapter rows by hand. Each test starts a fresh activity and
 * changes data through its db field. It then selects a menu item again, because the screen
 * re-queries only on a selection. The expected numbers come from the seeded data: twelve
 * newspapers, two of them with an e-paper address.
 */
package com.dalvaria.newjharkhandnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.dalvaria.newjharkhandnews.adapters.AdapterNews;
import com.dalvaria.newjharkhandnews.adapters.AdapterNewsPaper;
import com.dalvaria.newjharkhandnews.models.News;
import com.dalvaria.newjharkhandnews.models.NewsPaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // setup() runs the lifecycle through resume, so the list and its first adapter exist
        // before a test reads them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView.Adapter list(MainActivity a) {
        // Returns whichever adapter is current, so it must be called again after each menu choice.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** A fresh holder bound by the shown adapter, as RecyclerView binds a row. */
    private RecyclerView.ViewHolder row(MainActivity a, int position) {
        // Creates the holder with view type 0 and the RecyclerView as parent, then binds it
        // outside any layout pass, so no scrolling or drawing is needed.
        RecyclerView.ViewHolder holder = list(a).createViewHolder(a.findViewById(R.id.recyclerView), 0);
        list(a).bindViewHolder(holder, position);
        return holder;
    }

    private AdapterNewsPaper.MyViewHolder paper(MainActivity a, int position) {
        return (AdapterNewsPaper.MyViewHolder) row(a, position);
    }

    private int logo(MainActivity a, int position) {
        // Gives the drawable resource id that Robolectric records when the logo was set from a
        // resource, for example paper1 at position 0.
        return shadowOf(paper(a, position).imgNewsPaper.getDrawable()).getCreatedFromResId();
    }

    private void choose(MainActivity a, int itemId) {
        // Inflates a new RoboMenu each time; both calls must return true, so an item id the
        // activity does not handle fails the test.
        Menu menu = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(menu));
        assertTrue(a.onOptionsItemSelected(menu.findItem(itemId)));
    }

    private void addPaper(MainActivity a, String url, String status, String epaperUrl, String slug, String isNew) {
        // Writes through the writable database; the caller chooses only url, status, e-paper url,
        // slug and new flag, while "Local", "paper1" and the sixth value are the same for every
        // added row.
        a.db.addNewsPaper(a.db.getWritableDatabase(), new NewsPaper("Local", url, status, "paper1", epaperUrl, "N", slug, isNew));
    }

    @Test
    public void startShowsTheSeededNewspapersWithLogosAndNoBadge() {
        MainActivity a = start();
        assertEquals(12, list(a).getItemCount());
        assertEquals(R.drawable.paper1, logo(a, 0));
        // Position 4 shows paper6, so list positions do not follow the paper numbers.
        assertEquals(R.drawable.paper6, logo(a, 4));
        for (int i = 0; i < 12; i++) {
            assertEquals(View.GONE, paper(a, i).imgIsNew.getVisibility());
        }
    }

    @Test
    public void ePapersShowThePapersWithAnEPaperUrlAndNewspapersComeBack() {
        MainActivity a = start();
        choose(a, R.id.menuEPapers);
        // Only papers with an e-paper address are listed; the two URLs are checked through the
        // query itself rather than through the rows.
        assertEquals(2, list(a).getItemCount());
        assertEquals(R.drawable.paper3, logo(a, 0));
        assertEquals(R.drawable.paper11, logo(a, 1));
        assertEquals("https://epaper.bhaskar.com/state/jharkhand/", a.db.getEPapers().get(0).getUrl());
        assertEquals("https://epaper.prabhatkhabar.com/", a.db.getEPapers().get(1).getUrl());

        // Switching back must restore all twelve rows.
        choose(a, R.id.menuNewsPapers);
        assertEquals(12, list(a).getItemCount());
    }

    @Test
    public void favouritesShowMarkedPapersUntilRemoved() {
        MainActivity a = start();
        // Favourites are added by id after start, so they appear only once the menu item
        // re-queries; ids 1 and 3 give two rows.
        a.db.addFavourite(1);
        a.db.addFavourite(3);
        choose(a, R.id.menuFavourites);
        assertEquals(2, list(a).getItemCount());

        // Once id 1 is removed, the one remaining row shows paper3.
        a.db.removeFavourite(1);
        choose(a, R.id.menuFavourites);
        assertEquals(1, list(a).getItemCount());
        assertEquals(R.drawable.paper3, logo(a, 0));
    }

    @Test
    public void savedNewsShowTitleAndUrl() {
        MainActivity a = start();
        // Both items pass id 0 and an empty status; two rows are still expected, in insertion
        // order, with Budget second.
        a.db.addNews(new News(0, "Rain in Ranchi", "https://news.example/rain", ""));
        a.db.addNews(new News(0, "Budget", "https://news.example/budget", ""));
        choose(a, R.id.menuNews);
        assertEquals(2, list(a).getItemCount());
        AdapterNews.MyViewHolder second = (AdapterNews.MyViewHolder) row(a, 1);
        assertEquals("Budget", second.tvTitle.getText().toString());
        assertEquals("https://news.example/budget", second.tvUrl.getText().toString());
    }

    @Test
    public void newFlagShowsTheBadgeOnEveryPaperWithTheSlugUntilCleared() {
        MainActivity a = start();
        // Both added papers share the slug local and take positions 12 and 13, after the twelve
        // seeded rows.
        addPaper(a, "https://local.example/a", "N", "", "local", "N");
        addPaper(a, "https://local.example/b", "N", "", "local", "N");
        // The flag set by slug must show on both added rows, while the seeded row at position 0
        // stays without a badge.
        a.db.setNewFlag("local");
        choose(a, R.id.menuNewsPapers);
        assertEquals(View.VISIBLE, paper(a, 12).imgIsNew.getVisibility());
        assertEquals(View.VISIBLE, paper(a, 13).imgIsNew.getVisibility());
        assertEquals(View.GONE, paper(a, 0).imgIsNew.getVisibility());

        a.db.setRemoveNewFlag("local");
        choose(a, R.id.menuNewsPapers);
        assertEquals(View.GONE, paper(a, 12).imgIsNew.getVisibility());
    }

    @Test
    public void anOlderDatabaseIsRebuiltAndReseeded() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates a version 1 file under the name the app opens, holding one stale row, before the
        // activity starts.
        File file = app.getDatabasePath("jharkhand");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE newspapers(_id INTEGER PRIMARY KEY, name TEXT, url TEXT, status TEXT,"
                + " image TEXT, epaperurl TEXT, epaperstatus TEXT, slug TEXT, is_new TEXT)");
        old.execSQL("INSERT INTO newspapers(name, url) VALUES (?, ?)", new Object[]{"Old", "https://old.example"});
        old.setVersion(1);
        old.close();

        MainActivity a = start();
        // Expects the upgrade to drop the old row and reseed, so the count is twelve, not
        // thirteen, and position 0 shows paper1.
        assertEquals(12, list(a).getItemCount());
        assertEquals(R.drawable.paper1, logo(a, 0));
    }

    @Test
    public void blankUrlLeavesThePaperOutOfNewspapersAndFavouritesButNotEPapers() {
        MainActivity a = start();
        // A whitespace-only url keeps the paper out of newspapers and out of favourites despite
        // status F, but its e-paper address still lists it, giving three e-papers.
        addPaper(a, "  ", "F", "https://epaper.local.example/", "local", "N");
        choose(a, R.id.menuNewsPapers);
        assertEquals(12, list(a).getItemCount());
        choose(a, R.id.menuFavourites);
        assertEquals(0, list(a).getItemCount());
        choose(a, R.id.menuEPapers);
        assertEquals(3, list(a).getItemCount());
    }

    @Test
    public void badgeShowsForYInAnyCaseAndARecycledRowHidesItForNull() {
        MainActivity a = start();
        // A lowercase y must show the badge, and a null flag must hide it.
        addPaper(a, "https://local.example/a", "N", "", "a", "y");
        addPaper(a, "https://local.example/b", "N", "", "b", null);
        choose(a, R.id.menuNewsPapers);
        AdapterNewsPaper.MyViewHolder holder = paper(a, 12);
        assertEquals(View.VISIBLE, holder.imgIsNew.getVisibility());
        // Rebinding the same holder to the null-flag row checks that binding hides a badge the
        // previous row left visible.
        list(a).bindViewHolder(holder, 13);
        assertEquals(View.GONE, holder.imgIsNew.getVisibility());
    }
}
