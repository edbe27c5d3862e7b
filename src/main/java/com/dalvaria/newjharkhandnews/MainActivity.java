/*
 * Builds the database helper once in onCreate and keeps it in the db field, which the menu handler
 * queries again on every selection. onCreate must run before any menu choice because it sets both
 * fields. Each choice swaps in a new adapter over a fresh query result instead of updating the
 * list already shown.
 */
package com.dalvaria.newjharkhandnews;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.dalvaria.newjharkhandnews.adapters.AdapterNews;
import com.dalvaria.newjharkhandnews.adapters.AdapterNewsPaper;
import com.dalvaria.newjharkhandnews.database.SqliteDatabase;

/**
 * Shows the newspapers; the options menu switches the one list to e-papers, favourites or saved
 * news, each read afresh from the database.
 */
public class MainActivity extends Activity {

    /**
     * Package-visible; the test reaches it directly to add rows and query lists through the same
     * helper the screen uses.
     */
    SqliteDatabase db;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new SqliteDatabase(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The newspaper list is shown first; AdapterNewsPaper also serves the e-paper and
        // favourite lists below, while saved news uses AdapterNews.
        recyclerView.setAdapter(new AdapterNewsPaper(db.getNewsPapers(), this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuNewsPapers:
                recyclerView.setAdapter(new AdapterNewsPaper(db.getNewsPapers(), this));
                return true;
            case R.id.menuEPapers:
                recyclerView.setAdapter(new AdapterNewsPaper(db.getEPapers(), this));
                return true;
            case R.id.menuFavourites:
                recyclerView.setAdapter(new AdapterNewsPaper(db.getNewsPapersFavourites(), this));
                return true;
            case R.id.menuNews:
                recyclerView.setAdapter(new AdapterNews(db.getNews(), this));
                return true;
        }
        // Item ids this switch does not handle go to the framework default.
        return super.onOptionsItemSelected(item);
    }
}
