/*
 * Sets up one screen: a photo area where sticker and text images are placed, a list of the
 * device's music titles, and a list of ads. Songs are read from the media store during onCreate
 * itself. The ad feed is fetched and parsed as JSON on a separate thread and handed back to the UI
 * thread, so the ad list starts empty and fills later. The sticker, text and trackball handlers
 * all feed the same photoSortrView.
 */
package com.valviria.diwalivideo.maker;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valviria.diwalivideo.maker.Adapters.SongsList_Adapter;
import com.valviria.diwalivideo.maker.NewLocalAd.LocalAdsDetailAdapter;
import com.valviria.diwalivideo.maker.NewLocalAd.Localad;
import com.valviria.diwalivideo.maker.Photosorter.PhotoSortrView;
import com.valviria.diwalivideo.maker.Utilities.AudioModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends Activity {

    /**
     * Package-private so tests can reach the view directly; it is set once in onCreate, and every
     * handler below assumes onCreate has run.
     */
    PhotoSortrView photoSortrView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The border container lies over the images, filling the same area.
        FrameLayout photoArea = findViewById(R.id.photo_area);
        RelativeLayout photoBorder = new RelativeLayout(this);
        photoSortrView = new PhotoSortrView(this, null, photoBorder);
        // A FrameLayout draws later children over earlier ones, so adding the view before the
        // border is what puts the border on top.
        photoArea.addView(photoSortrView);
        photoArea.addView(photoBorder);

        ((ListView) findViewById(R.id.songs_list)).setAdapter(new SongsList_Adapter(this, readSongs()));

        // Starts with no items so the list can be shown before the network answers.
        final LocalAdsDetailAdapter adsAdapter = new LocalAdsDetailAdapter(new ArrayList<Localad>(), this);
        RecyclerView adsList = findViewById(R.id.ads_list);
        adsList.setLayoutManager(new LinearLayoutManager(this));
        adsList.setAdapter(adsAdapter);
        final String feedUrl = getString(R.string.local_ads_url);
        // The network read runs off the main thread, where Android refuses network access. Any
        // failure, from no server to bad JSON or a missing key, is only logged and leaves the list
        // empty.
        new Thread(() -> {
            try {
                List<Localad> ads = readAds(feedUrl);
                // Adapter changes must happen on the UI thread.
                runOnUiThread(() -> adsAdapter.addAllItem(ads));
            } catch (Exception e) {
                Log.e("LocalAds", "Can't read the ad feed " + feedUrl, e);
            }
        }).start();
    }

    private ArrayList<AudioModel> readSongs() {
        ArrayList<AudioModel> songs = new ArrayList<>();
        // Only the title column is read, rows whose is_music value is 0 are dropped, and the store
        // sorts by title; a null cursor, as when no provider answers, gives an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE}, MediaStore.Audio.Media.IS_MUSIC + " != ?",
                new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new AudioModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return songs;
    }

    private static List<Localad> readAds(String feedUrl) throws Exception {
        try (InputStream in = new URL(feedUrl).openStream()) {
            // The \A delimiter makes the whole stream one token; an empty body makes next() throw,
            // which the caller logs.
            JSONArray feed = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<Localad> ads = new ArrayList<>();
            for (int i = 0; i < feed.length(); i++) {
                JSONObject ad = feed.getJSONObject(i);
                // getString throws when a key is missing, so one incomplete entry drops the whole
                // feed.
                ads.add(new Localad(ad.getString("ad_name"), ad.getString("ad_image"), ad.getString("ad_url")));
            }
            return ads;
        }
    }

    public void onSticker(View view) {
        photoSortrView.loadImage(this, R.drawable.icon128);
    }

    public void onText(View view) {
        String text = ((EditText) findViewById(R.id.edit_text)).getText().toString();
        if (text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(48);
        // The int casts drop fractions, which the +1 adds back, keeping each side at least 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 1,
                (int) paint.getFontSpacing() + 1, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at -ascent puts the text's ascent at the bitmap's top
        // edge; with an ascent of -45 the baseline sits at y = 45.
        new Canvas(bitmap).drawText(text, 0, -paint.ascent(), paint);
        photoSortrView.loadText(this, new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Only the press is forwarded; every trackball event still goes on to the activity's
        // default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            photoSortrView.trackballClicked();
        }
        return super.onTrackballEvent(event);
    }
}
