/*
 * Saves the user of one AppStore and loads it into a second one; both stores are made through the
 * private constructor by reflection, so the shared singleton is left untouched. The second store
 * must see the id, name and head and count as logged in.
 */
package com.gartanor.walks.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gartanor.walks.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    /**
     * setAccessible opens the private constructor, and each call gives a fresh store.
     */
    static AppStore newStore() throws Exception {
        Constructor<AppStore> c = AppStore.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    public void savedUserLoadsBackInANewStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppStore store = newStore();
        store.user.setId("u1");
        store.user.setName("行者");
        store.user.setHead("http://img.example/h.png");
        store.saveUser(context);

        AppStore other = newStore();
        other.loadUser(context);
        assertEquals("u1", other.user.getId());
        assertEquals("行者", other.user.getName());
        assertEquals("http://img.example/h.png", other.user.getHead());
        assertTrue(other.isLoggedIn());
    }
}
