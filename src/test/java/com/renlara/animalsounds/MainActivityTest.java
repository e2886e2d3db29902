/*
 * Drives MainActivity under Robolectric as a device would: launch() starts whatever launcher the
 * manifest names, with a player that accepts every sound, then each test works the screen through
 * its views and inspects activity.mySound. openGrid clicks the menu button and runs the main
 * looper so the grid fragment is committed, and tap and tapTimes click grid cells by position. A
 * released player shows up as the shadow's END state, and a grid transaction as one more support
 * back stack entry.
 */
package com.renlara.animalsounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.goka.blurredgridmenu.GridMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected titles in grid order; the tests rely on index 0 being Bee and 27, the last cell,
     * being Zebra.
     */
    private static final String[] ANIMALS = {"Bee", "Dog", "Horse", "Canary", "Donkey", "Cat",
            "Rooster", "Sheep", "Duck", "Turkey", "Cow", "Gorilla", "Eagle", "Elephant", "Bear",
            "Hippo", "Hyena", "Lion", "Monkey", "Owl", "Parrot", "Pig", "Tiger", "Wolf", "Penguin",
            "Snake", "Whale", "Zebra"};

    /**
     * Kept so a test can recreate the activity, after which the activity field must be read from
     * it again.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The host's set-up: Robolectric's player plays any source for a second.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // The second argument is the preparation delay, zero so preparing takes no
                // simulated time.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // Start the launcher activity that the manifest names, as a device would.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // attached and isShown can be true.
        controller = Robolectric.buildActivity(launcher, intent).setup();
        // The cast throws if the manifest launches some other activity, failing every test.
        activity = (MainActivity) controller.get();
    }

    @Test
    public void launcherStartsAndPlaysTheme() {
        assertTrue(activity.getApplication() instanceof AnimalSoundsFree);
        assertTrue(activity.findViewById(R.id.show_menu_button).isShown());
        assertPlaying(R.raw.musictheme);
        System.out.println("MainActivity started under AnimalSoundsFree, playing musictheme");

        // A rotation releases the old screen's theme: only the new screen's plays.
        MediaPlayer theme = activity.mySound;
        // recreate() destroys this instance and builds a new one, as a rotation does.
        activity = (MainActivity) controller.recreate().get();
        // END is the shadow's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(theme).getState());
        assertPlaying(R.raw.musictheme);
    }

    @Test
    public void buttonOpensGridOfAnimalsInOrder() {
        GridView grid = openGrid();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(ANIMALS.length, grid.getCount());
        for (int i = 0; i < ANIMALS.length; i++) {
            assertEquals(ANIMALS[i], itemView(grid, i).getText().toString());
        }
        // Index 1 of getCompoundDrawables is the top drawable, where the grid puts each icon above
        // its title.
        assertEquals(R.mipmap.ic_bee,
                shadowOf(itemView(grid, 0).getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void tapPlaysItsSoundAndReleasesThePlayerBefore() {
        GridView grid = openGrid();
        MediaPlayer theme = activity.mySound;
        // Position 0 is Bee, whose sound is abelha.
        tap(grid, 0);
        assertPlaying(R.raw.abelha);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(theme).getState());

        MediaPlayer bee = activity.mySound;
        tap(grid, 27);
        assertPlaying(R.raw.zebra);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bee).getState());
    }

    /**
     * Each tapTimes call taps positions 0 to 14, and the activity's tap count carries across
     * calls; a shown ad adds no back stack entry while an opened grid adds one.
     */
    @Test
    public void everyFifteenthTapShowsTheAdOrOpensTheGridAgain() {
        GridView grid = openGrid();
        FragmentManager fragments = activity.getSupportFragmentManager();
        tapTimes(grid, 15);
        // Tap 15 showed the ad that opening the grid loaded: no new grid transaction.
        assertEquals(1, fragments.getBackStackEntryCount());
        tapTimes(grid, 15);
        // Tap 30 found no ad loaded: startGame asked for one and opened the grid again.
        assertEquals(2, fragments.getBackStackEntryCount());
        tapTimes(grid, 15);
        // Tap 45 showed the ad asked for at tap 30.
        assertEquals(2, fragments.getBackStackEntryCount());
    }

    @Test
    public void backTwiceLeavesTheGridAndAsksAgainAfterTwoSeconds() {
        openGrid();
        FragmentManager fragments = activity.getSupportFragmentManager();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragments.getBackStackEntryCount());

        // A second press pops the grid without a toast, as the final toast count of 2 confirms.
        activity.onBackPressed();
        assertEquals(0, fragments.getBackStackEntryCount());

        // Advancing the main looper's clock by 2 seconds ends the double-press window, so the
        // third press warns again instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    private GridView openGrid() {
        activity.findViewById(R.id.show_menu_button).performClick();
        // The fragment commit is posted, so the looper must run before the fragment is in
        // main_frame.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(fragment instanceof GridMenuFragment);
        // Child 1 is the grid because the fragment's root holds the background image at index 0.
        return (GridView) ((ViewGroup) fragment.getView()).getChildAt(1);
    }

    private TextView itemView(GridView grid, int position) {
        // A fresh view from the adapter (null convertView) is used instead of the grid's children,
        // so nothing depends on which cells are laid out.
        return (TextView) grid.getAdapter().getView(position, null, grid);
    }

    private void tap(GridView grid, int position) {
        // The id passed is the position, which is what ArrayAdapter reports as an item id.
        grid.performItemClick(itemView(grid, position), position, position);
    }

    private void tapTimes(GridView grid, int times) {
        for (int i = 0; i < times; i++) {
            tap(grid, i);
        }
        // Runs work the taps posted, such as a grid transaction, before the caller counts the back
        // stack.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlaying(int soundId) {
        // Checks both which raw resource the current player came from and that it is actually
        // playing.
        assertEquals(soundId, shadowOf(activity.mySound).getSourceResId());
        assertTrue(activity.mySound.isPlaying());
    }

}
