/*
 * Menu screen with two buttons that open the grid of either the effects images or the face-swap
 * images, showing a banner ad and an interstitial ad. The interstitial is created and requested in
 * onCreate. Each button press starts the chosen grid, closes this screen, shows the interstitial
 * if it has finished loading, then builds and requests a new one.
 */
package com.solveto.faceswap.facechanger;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Myworkcategory extends AppCompatActivity {
    /**
     * effects opens Gridactivityeffects, faceswap opens Grid_Activity.
     */
    Button effects, faceswap;
    ActionBar actionBar;
    /**
     * Replaced by a new instance on every InitAdmobInterstitial call, so isLoaded always refers to
     * the most recent request.
     */
    private PublisherInterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myworkcategory);
        // Has to run after setContentView because loadBanner looks up the banner view in the
        // inflated layout.
        loadBanner();
        InitAdmobInterstitial();


        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#943832"));
        actionBar.setBackgroundDrawable(colorDrawable);
        effects = findViewById(R.id.effet);
        faceswap = findViewById(R.id.faceswp);
        effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(Myworkcategory.this, Gridactivityeffects.class);
                startActivity(detailIntent);
                finish();
                // If the request has not finished yet, no ad is shown for this press; either way a
                // new request starts for the next one.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                InitAdmobInterstitial();
            }
        });

        faceswap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(Myworkcategory.this, Grid_Activity.class);
                startActivity(detailIntent);
                finish();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                InitAdmobInterstitial();
            }
        });

    }

    private void InitAdmobInterstitial() {
        // Each call discards the previous ad object and starts a new request, with the ad unit id
        // read from a string resource.
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interrr));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }


    private void loadBanner() {
        AdView mAdView2 = findViewById(R.id.adv);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);
    }

}
