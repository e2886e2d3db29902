/*
 * Plays a theme tune when the screen opens. A button swaps a blurred grid menu of 28 animal tiles
 * into the main frame, and tapping a tile plays that animal's clip. A single MediaPlayer field is
 * shared by all of this: each new clip releases the previous player before the next one is
 * created, and onDestroy releases whatever player remains. An interstitial ad is requested each
 * time the menu is shown and is offered after every fifteenth tile tap; if no ad is ready, the
 * menu is shown again instead. Back must be pressed twice within two seconds to leave.
 */
package com.renlara.animalsounds;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.goka.blurredgridmenu.GridMenu;
import com.goka.blurredgridmenu.GridMenuFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared player. It holds the theme at first and then whichever clip was tapped last, and it
     * is null after stopPlaying, so a new player must be created before start is called.
     */
    MediaPlayer mySound;
    private GridMenuFragment mGridMenuFragment;
    private InterstitialAd mInterstitialAd;

    /**
     * Reused for each menu display; a fresh transaction is begun every time because a committed
     * transaction cannot be committed again.
     */
    FragmentTransaction tx;
    /**
     * Tile taps since the last interstitial attempt. It starts at 0 and cycles from 0 to 14,
     * because it is reset on reaching 15.
     */
    private int iCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //create sound
        mySound = MediaPlayer.create(MainActivity.this, R.raw.musictheme);

        //start sound
        mySound.start();

        //get a grid menu fragment
        mGridMenuFragment = GridMenuFragment.newInstance(R.drawable.backanimals);

        //set the onclick listener to launch the menu
        (findViewById(R.id.show_menu_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button shows the grid menu through the same path that also requests an ad.
                startGame();
            }
        });

        //setup a grid menu
        setupGridMenu();

        //Prepare the interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        // The unit id is set here so it is already in place when startGame calls loadAd.
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        //listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }
        });

        // on menu click play the matching sound, show an interstitial every 15 clicks
        mGridMenuFragment.setOnClickMenuListener(new GridMenuFragment.OnClickMenuListener() {
            @Override
            public void onClickMenu(GridMenu gridMenu, int position) {

                // Position is the tile index in the order built by setupGridMenu, so 0 is Bee and
                // 27 is Zebra.
                playSound(position);
                iCount++;
                // Example: taps one to fourteen only play sounds; the fifteenth also tries the ad
                // and resets the count, so the next attempt comes on the thirtieth tap.
                if (iCount == 15) {
                    showInterstitial();
                    iCount = 0;
                }

            }
        });

    }

    //release the player, so a recreated screen plays only its own theme
    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }

    /**
     * The order of these items fixes the positions that playSound switches on, so adding, removing
     * or reordering a tile means changing the matching case too.
     */
    private void setupGridMenu() {
        //create a list of grid menu item
        List<GridMenu> menus = new ArrayList<>();

        //button add
        menus.add(new GridMenu("Bee", R.mipmap.ic_bee));
        menus.add(new GridMenu("Dog", R.mipmap.ic_dog));
        menus.add(new GridMenu("Horse", R.mipmap.ic_horse));
        menus.add(new GridMenu("Canary", R.mipmap.ic_canary));
        menus.add(new GridMenu("Donkey", R.mipmap.ic_donkey));
        menus.add(new GridMenu("Cat", R.mipmap.ic_cat));
        menus.add(new GridMenu("Rooster", R.mipmap.ic_rooster));
        menus.add(new GridMenu("Sheep", R.mipmap.ic_sheep));
        menus.add(new GridMenu("Duck", R.mipmap.ic_duck));
        menus.add(new GridMenu("Turkey", R.mipmap.ic_turkey));
        menus.add(new GridMenu("Cow", R.mipmap.ic_cow));
        menus.add(new GridMenu("Gorilla", R.mipmap.ic_gorilla));
        menus.add(new GridMenu("Eagle", R.mipmap.ic_eagle));
        menus.add(new GridMenu("Elephant", R.mipmap.ic_elefant));
        menus.add(new GridMenu("Bear", R.mipmap.ic_bear));
        menus.add(new GridMenu("Hippo", R.mipmap.ic_hippo));
        menus.add(new GridMenu("Hyena", R.mipmap.ic_hyena));
        menus.add(new GridMenu("Lion", R.mipmap.ic_lion));
        menus.add(new GridMenu("Monkey", R.mipmap.ic_monkey));
        menus.add(new GridMenu("Owl", R.mipmap.ic_owl));
        menus.add(new GridMenu("Parrot", R.mipmap.ic_parrot));
        menus.add(new GridMenu("Pig", R.mipmap.ic_pig));
        menus.add(new GridMenu("Tiger", R.mipmap.ic_tiger));
        menus.add(new GridMenu("Wolf", R.mipmap.ic_wolf));
        menus.add(new GridMenu("Penguin", R.mipmap.ic_penguin));
        menus.add(new GridMenu("Snake", R.mipmap.ic_snake));
        menus.add(new GridMenu("Whale", R.mipmap.ic_whale));
        menus.add(new GridMenu("Zebra", R.mipmap.ic_zebra));
        mGridMenuFragment.setupMenu(menus);
        
    }

    /**
     * Every case first releases the current player, which also silences the startup theme on the
     * first tap, and then creates a player for the clip at that position.
     */
    private void playSound(int iPos) {

        switch (iPos) {
            case 0:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.abelha);

                break;
            case 1:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.cao);

                break;
            case 2:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.cavalo);

                break;
            case 3:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.canario);

                break;
            case 4:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.burro);

                break;
            case 5:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.gato);

                break;
            case 6:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.galo);

                break;
            case 7:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.ovelha);

                break;
            case 8:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.pato);

                break;
            case 9:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.peru);

                break;
            case 10:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.vaca);

                break;
            case 11:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.gorilla);

                break;
            case 12:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.eagle);

                break;
            case 13:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.elephant);

                break;
            case 14:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.bear);

                break;
            case 15:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.hippo);

                break;
            case 16:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.hyena);

                break;
            case 17:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.lion);

                break;
            case 18:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.monkey);

                break;
            case 19:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.owl);

                break;
            case 20:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.parrot);

                break;
            case 21:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.porco);

                break;
            case 22:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.tiger);

                break;
            case 23:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.wolf);

                break;
            case 24:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.penguin);

                break;
            case 25:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.snake);

                break;
            case 26:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.whale);

                break;
            case 27:
                stopPlaying();
                mySound = MediaPlayer.create(MainActivity.this, R.raw.zebra);

                break;
        }
        // Starts whichever player the matched case just created; the cases cover positions 0 to
        // 27, one for each tile.
        mySound.start();
    }

    /**
     * Stops and releases the player before dropping the reference so that its resources are freed;
     * the null check means a call with no player does nothing, as when onDestroy runs before any
     * tap.
     */
    private void stopPlaying() {
        if (mySound != null) {
            mySound.stop();
            mySound.release();
            mySound = null;
        }
    }

    /**
     * Called on every fifteenth tap. When no ad has finished loading, the menu is displayed again,
     * and that path also starts a new load.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise start the game.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startGame();
        }
    }

    private void startGame() {

        // Requests a new ad only when none is being fetched or waiting to be shown, so repeated
        // menu displays do not stack requests.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        // Replacing the main frame with the grid fragment and pushing the change onto the back
        // stack lets the default Back handling pop the menu off again.
        tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.main_frame, mGridMenuFragment);
        tx.addToBackStack("tx");
        tx.commit();

    }


    /**
     * Set by the first Back press and cleared by mRunnable once the delay ends.
     */
    private boolean doubleBackToExitPressedOnce;
    private Handler mHandler = new Handler();
    /**
     * Posted on the handler created with the activity, so the reset runs on the same thread that
     * reads the flag.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            doubleBackToExitPressedOnce = false;
        }
    };

    @Override
    public void onBackPressed() {
        // Example: Back at 0 s sets the flag and shows the toast; Back again before 2 s passes
        // goes to the default handling, while a press after 2 s starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The delay in milliseconds sets the two-second window for the second press.
        mHandler.postDelayed(mRunnable, 2000);
    }

}
