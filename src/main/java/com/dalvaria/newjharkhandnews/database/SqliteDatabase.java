/*
 * Keeps the app's local SQLite store of newspaper sites and saved news links, and seeds the
 * newspaper list when the database is first created. onCreate builds both tables and inserts the
 * seed rows through addNewsPaper, using the database it is handed. onUpgrade drops both tables and
 * reruns onCreate. The read methods run raw selects and map columns by position, so they depend on
 * the column order fixed in onCreate. Favourite state lives in the status column as F, and the new
 * badge lives in is_new as Y or N; both are changed by in-place updates.
 */
package com.dalvaria.newjharkhandnews.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalvaria.newjharkhandnews.models.News;
import com.dalvaria.newjharkhandnews.models.NewsPaper;

import java.util.ArrayList;
import java.util.List;

public class SqliteDatabase extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on existing installs, which wipes
     * favourites and saved news because both tables are dropped and reseeded.
     */
    private static final int DATABASE_VERSION = 2;
    //tables
    private static final String TABLE_NEWSPAPERS = "newspapers";
    private static final String TABLE_NEWS = "news";

    //database name
    private static final String DATABASE_NAME = "jharkhand";

    //columns for newspapers
    private static final String COLUMN_ID = "_id";
    /**
     * These columns are created in this order, which gives the positions the getters read: _id 0,
     * name 1, url 2, status 3, image 4, epaperurl 5, epaperstatus 6, slug 7, is_new 8.
     */
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_IMAGE = "image";
    private static final String COLUMN_EPAPER_URL = "epaperurl";
    private static final String COLUMN_EPAPER_STATUS = "epaperstatus";
    private static final String COLUMN_SLUG = "slug";
    private static final String COLUMN_ISNEW = "is_new";

    //columns for news
    private static final String NEWS_COLUMN_ID = "_id";
    private static final String NEWS_COLUMN_TITLE = "title";
    private static final String NEWS_COLUMN_URL = "url";
    private static final String NEWS_COLUMN_STATUS = "status";

    public SqliteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tab between CREATE and TABLE is ordinary SQL whitespace. _id is INTEGER PRIMARY KEY,
        // so SQLite assigns it when an insert leaves it out, as addNewsPaper does; the first row
        // in a new table gets 1.
        String CREATE_NEWSPAPERS_TABLE = "CREATE\tTABLE " + TABLE_NEWSPAPERS + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_NAME + " TEXT," + COLUMN_URL
                + " TEXT," + COLUMN_STATUS + " TEXT," + COLUMN_IMAGE + " TEXT," + COLUMN_EPAPER_URL + " TEXT,"
                + COLUMN_EPAPER_STATUS + " TEXT," + COLUMN_SLUG + " TEXT," + COLUMN_ISNEW + " TEXT" + ")";
        db.execSQL(CREATE_NEWSPAPERS_TABLE);

        String CREATE_NEWS_TABLE = "CREATE\tTABLE " + TABLE_NEWS + "(" +
                NEWS_COLUMN_ID + " INTEGER PRIMARY KEY," + NEWS_COLUMN_TITLE + " TEXT" +
                "," + NEWS_COLUMN_URL + " TEXT" + "," + NEWS_COLUMN_STATUS + " TEXT" + ")";
        db.execSQL(CREATE_NEWS_TABLE);

        // Twelve seed rows are added through the db parameter rather than getWritableDatabase,
        // since opening the helper again from inside onCreate is refused as a recursive open. They
        // run inside the transaction the framework opens around onCreate, so an exception rolls
        // them back together with the tables.
        addNewsPaper(db, new NewsPaper("AazTak", "https://www.aajtak.in/india/jharkhand",
                "N", "paper1", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("Amar Ujala", "http://www.amarujala.com/jharkhand",
                "N", "paper2", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("Dainik Bhaskar", "https://www.bhaskar.com/jharkhand/",
                "N", "paper3", "https://epaper.bhaskar.com/state/jharkhand/", "N",
                "", ""));
        addNewsPaper(db, new NewsPaper("DNA", "http://www.dnaindia.com/topic/jharkhand",
                "N", "paper4", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("jharkhandstatenews", "http://www.jharkhandstatenews.com/",
                "N", "paper6", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("Hindustan", "http://www.livehindustan.com/jharkhand/",
                "N", "paper7", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("Navbharattimes", "https://navbharattimes.indiatimes.com/state/jharkhand/articlelist/21236677.cms",
                "N", "paper8", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("News 18", "https://hindi.news18.com/jharkhand/",
                "N", "paper9", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("Patrika", "https://www.patrika.com/jharkhand-news/",
                "N", "paper10", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("prabhat khabara", "http://www.prabhatkhabar.com/news/jharkhand/",
                "N", "paper11", "https://epaper.prabhatkhabar.com/", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("Samaya live", "http://www.samaylive.com/regional-news-in-hindi/jharkhand-news-in-hindi/articles.html",
                "N", "paper12", "", "N"
                , "", ""));
        addNewsPaper(db, new NewsPaper("Zee News", "https://zeenews.india.com/hindi/india/bihar-jharkhand",
                "N", "paper13", "", "N"
                , "", ""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        Log.d("onUpgrade", "On Upgrade Called. New version : " + newVersion);
        // IF EXISTS stops the drop from failing when a table is missing. Dropping both tables
        // first is required because the CREATE TABLE statements in onCreate have no IF NOT EXISTS
        // and would fail on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWSPAPERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        // create new tables
        onCreate(db);
    }

    /**
     * Returns every newspaper row, in table order, whose url is not blank; a row with url "  " is
     * left out, and an empty table gives an empty list.
     */
    public List<NewsPaper> getNewsPapers() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<NewsPaper> newsPapers = new ArrayList<>();

        // build the query
        String query = "select * from " + TABLE_NEWSPAPERS;

        // run it on the readable DB
        Cursor c = db.rawQuery(query, null);

        // go over each row, build the newspaper and add it to list
        if (c.moveToFirst()) {
            do {
                // _id is read as text and parsed back to int. Column 6 is not read, so its value
                // is not passed to the NewsPaper built here.
                int id = Integer.parseInt(c.getString(0));
                String name = c.getString(1);
                String url = c.getString(2);
                String status = c.getString(3);
                String image = c.getString(4);
                String epaperurl = c.getString(5);
                String slug = c.getString(7);
                String is_new = c.getString(8);
                Log.d("getData", id + ", " + name + ", " + url + ", " + status + ", " + image
                        + ", " + epaperurl + ", slug : " + slug + ", isNew : " + is_new);

                if (url.trim().length() > 0) {
                    newsPapers.add(new NewsPaper(id, name, url, status, image, epaperurl, slug, is_new));
                }
            } while (c.moveToNext());
        }
        // Closing the cursor releases its rows, while the database itself stays open in the helper
        // for later calls.
        c.close();
        return newsPapers;
    }

    /**
     * Uses the same mapping as getNewsPapers, but the query limits it to rows whose status is
     * exactly F, as set by addFavourite. The empty string written by removeFavourite drops a row
     * from this list.
     */
    public List<NewsPaper> getNewsPapersFavourites() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<NewsPaper> newsPapers = new ArrayList<>();

        // build the query
        String query = "select * from " + TABLE_NEWSPAPERS + " WHERE " + COLUMN_STATUS + " = 'F'";

        // run it on the readable DB
        Cursor c = db.rawQuery(query, null);

        // go over each row, build the newspaper and add it to list
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(0));
                String name = c.getString(1);
                String url = c.getString(2);
                String status = c.getString(3);
                String image = c.getString(4);
                String epaperurl = c.getString(5);
                String slug = c.getString(7);
                String is_new = c.getString(8);

                if (url.trim().length() > 0) {
                    newsPapers.add(new NewsPaper(id, name, url, status, image, epaperurl, slug, is_new));
                }
            } while (c.moveToNext());
        }
        c.close();
        return newsPapers;
    }

    /**
     * Lists only the rows with a non-blank epaperurl, and puts the e-paper address in the url slot
     * as well, so getUrl on each result returns the e-paper address rather than the site address.
     */
    public List<NewsPaper> getEPapers() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<NewsPaper> newsPapers = new ArrayList<>();

        // build the query
        String query = "select * from " + TABLE_NEWSPAPERS;

        // run it on the readable DB
        Cursor c = db.rawQuery(query, null);

        // go over each row, build the e-paper entry and add it to list
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(0));
                String name = c.getString(1);
                String url = c.getString(2);
                String status = c.getString(3);
                String image = c.getString(4);
                String epaperurl = c.getString(5);
                String slug = c.getString(7);
                String is_new = c.getString(8);

                // e-papers open their e-paper url instead of the site url
                if (epaperurl.trim().length() > 0) {
                    newsPapers.add(new NewsPaper(id, name, epaperurl, status, image, epaperurl
                            , slug, is_new));
                }
            } while (c.moveToNext());
        }
        c.close();
        return newsPapers;
    }

    /**
     * Takes the database as a parameter so onCreate can seed through the handle that is being
     * created. _id is not put, which leaves SQLite to assign it.
     */
    public void addNewsPaper(SQLiteDatabase db, NewsPaper newsPaper) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, newsPaper.getName());
        values.put(COLUMN_URL, newsPaper.getUrl());
        values.put(COLUMN_STATUS, newsPaper.getStatus());
        values.put(COLUMN_IMAGE, newsPaper.getImage());
        values.put(COLUMN_EPAPER_URL, newsPaper.getEpaperurl());
        values.put(COLUMN_EPAPER_STATUS, newsPaper.getEpaperstatus());
        values.put(COLUMN_SLUG, newsPaper.getSlug());
        values.put(COLUMN_ISNEW, newsPaper.getIs_new());

        // insert
        db.insert(TABLE_NEWSPAPERS, null, values);
    }

    /**
     * Maps every news row, by position, into a News object in table order. Unlike the newspaper
     * getters there is no url filter, so rows with a blank url are returned too.
     */
    public List<News> getNews() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<News> news = new ArrayList<>();

        // build the query
        String query = "select * from " + TABLE_NEWS;

        // run it on the readable DB
        Cursor c = db.rawQuery(query, null);

        // go over each row, build the news item and add it to list
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(0));
                String title = c.getString(1);
                String url = c.getString(2);
                String status = c.getString(3);
                news.add(new News(id, title, url, status));
            } while (c.moveToNext());
        }

        c.close();
        return news;
    }

    /**
     * Appends one news row without checking for an existing title or url, so adding the same item
     * twice gives two rows with different ids.
     */
    public void addNews(News news) {
        ContentValues values = new ContentValues();
        values.put(NEWS_COLUMN_TITLE, news.getTitle());
        values.put(NEWS_COLUMN_URL, news.getUrl());
        values.put(NEWS_COLUMN_STATUS, news.getStatus());

        // getting a writable database
        SQLiteDatabase db = this.getWritableDatabase();

        //insert
        db.insert(TABLE_NEWS, null, values);
    }

    /**
     * Marks the newspaper with this _id as a favourite by setting its status to F; an id with no
     * matching row updates nothing.
     */
    public void addFavourite(int id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, "F");

        // getting a writable database
        SQLiteDatabase db = this.getWritableDatabase();

        //update
        db.update(TABLE_NEWSPAPERS, values, COLUMN_ID + "\t= ?", new String[]{
                String.valueOf(id)
        });
    }

    /**
     * Clears the favourite by setting status to an empty string, not null, so the row no longer
     * matches status = 'F'.
     */
    public void removeFavourite(int id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, "");

        // getting a writable database
        SQLiteDatabase db = this.getWritableDatabase();

        //update
        db.update(TABLE_NEWSPAPERS, values, COLUMN_ID + "\t= ?", new String[]{
                String.valueOf(id)
        });
    }

    /**
     * Sets is_new to Y on every row whose slug equals the given value, which makes
     * AdapterNewsPaper show the badge. Slug has no unique constraint, so several rows may change
     * at once.
     */
    public void setNewFlag(String slug) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ISNEW, "Y");

        // getting a writable database
        SQLiteDatabase db = this.getWritableDatabase();

        //update
        db.update(TABLE_NEWSPAPERS, values, COLUMN_SLUG + "\t= ?", new String[]{
                slug
        });

    }

    /**
     * Counterpart of setNewFlag that writes N so the badge is hidden; a slug with no match changes
     * nothing.
     */
    public void setRemoveNewFlag(String slug) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ISNEW, "N");

        // getting a writable database
        SQLiteDatabase db = this.getWritableDatabase();

        //update
        db.update(TABLE_NEWSPAPERS, values, COLUMN_SLUG + "\t= ?", new String[]{
                slug
        });

    }
}
