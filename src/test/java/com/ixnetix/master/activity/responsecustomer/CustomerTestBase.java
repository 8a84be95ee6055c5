package com.ixnetix.master.activity.responsecustomer;

import android.app.Activity;
import android.content.Intent;

import com.ixnetix.master.AppTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens and destroys them after the test, so their EventBus subscribers (the bus outlives a test)
 * do not answer the next test's events against a stopped server.
 */
public abstract class CustomerTestBase extends AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    @After
    public void destroyScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }
}
