package one.pet.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("one.pet.exchange");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    @Test
    public void startsWithTabBarOverThreePagesTranslateFirst() {
        MainActivity activity = launch().get();
        ViewPager pager = activity.findViewById(R.id.vp_fragment_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof PetTranslateFragment);
        assertEquals("翻译", ((TextView) activity.findViewById(R.id.tv_pet_translate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_gold_center).getVisibility());
    }
}
