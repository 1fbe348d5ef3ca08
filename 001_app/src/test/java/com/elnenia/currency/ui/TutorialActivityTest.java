/*
 * Opens the tutorial from the drawer under two locales and checks which artwork the pager shows
 * and how its buttons close it. artwork instantiates the current page's fragment through the
 * adapter and reads the resource of its first child ImageView. The first showing clears the
 * "first_tutorial" flag on skip and starts the main screen. The later showing finishes without
 * starting anything.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.elnenia.currency.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.flags2.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /**
     * Captured before the test switches to Locale.CHINA, so teardown can restore it.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /** The artwork of the page the pager shows. */
    private static int artwork(TutorialActivity tutorial) {
        // instantiateItem at the current position returns that page's fragment. The first child of
        // its view must be an ImageView.
        Fragment page = (Fragment) tutorial.onboarderAdapter.instantiateItem(tutorial.vpOnboarderPager, tutorial.vpOnboarderPager.getCurrentItem());
        return shadowOf(((ImageView) ((ViewGroup) page.getView()).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourPagesByRegionAndTheFirstShowingOpensTheMainScreen() {
        MainActivity main = UserFlow.launch().get();
        TutorialActivity tutorial = UserFlow.fromDrawer(main, R.id.nav_help, TutorialActivity.class).get();
        assertEquals(4, tutorial.onboarderAdapter.getCount());
        assertEquals(R.drawable.onboarding_1, artwork(tutorial));
        tutorial.btnSkip.performClick();
        assertTrue(tutorial.isFinishing());
        // Skip clears first_tutorial and starts MainActivity. UserFlow.next consumes that intent
        // and checks its class.
        assertFalse(AppUtils.getPrefFlag(tutorial, "first_tutorial"));
        UserFlow.next(tutorial, MainActivity.class);

        // Under the China locale the pages come in a different order: page 0 shows onboarding_2
        // and page 3 shows onboarding_0.
        Locale.setDefault(Locale.CHINA);
        tutorial = UserFlow.fromDrawer(main, R.id.nav_help, TutorialActivity.class).get();
        assertEquals(R.drawable.onboarding_2, artwork(tutorial));
        tutorial.vpOnboarderPager.setCurrentItem(3);
        assertEquals(R.drawable.onboarding_0, artwork(tutorial));
        tutorial.btnFinish.performClick();
        assertTrue(tutorial.isFinishing());
        // The flag is already cleared, so finishing starts no activity.
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }
}
