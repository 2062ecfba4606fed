package com.cynetor.youyu;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.cynetor.youyu.feature.homepage.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchShowsOnlyTheHomeTabOfFiveKeptScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.rb_home, ((RadioGroup) activity.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
        int tabs = 0;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.fl_container) {
                tabs++;
                assertNotNull(tab.getView());
                assertEquals(tab instanceof HomeFragment, tab.isVisible());
            }
        }
        assertEquals(5, tabs);
    }
}
