/*
 * Inflates each layout in the generated mapper's table and checks its binding.
 */
package com.tg.live.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tg.live.LayoutDataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Every layout the mapper knows inflates through DataBindingUtil into its Binding, with every
 * view field of the Binding bound and the binding tags consumed.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyMappedLayoutBindsAllItsViews() throws Exception {
        // The Material theme is needed so Material widgets in the layouts can inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        Field table = LayoutDataBinderMapper.class.getDeclaredField("layoutIds");
        table.setAccessible(true);
        // A private static table of the generated mapper whose keys are the layout resource ids.
        SparseIntArray layoutIds = (SparseIntArray) table.get(null);
        // Pins the number of mapped layouts, so adding or removing a data-binding layout means
        // changing this count.
        assertEquals(83, layoutIds.size());
        for (int i = 0; i < layoutIds.size(); i++) {
            int layoutId = layoutIds.keyAt(i);
            String name = context.getResources().getResourceEntryName(layoutId);
            // Inflated with a parent for layout params but not attached, so each layout is checked
            // on its own.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(context), false);
            assertNotNull(name, binding);
            // A root tag left behind would mean the binding did not take its root's binding tag.
            assertNull(name + ": root tag left", binding.getRoot().getTag());
            // Walks from the generated class up to ViewDataBinding, so fields of both the concrete
            // class and its abstract base are checked.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Only instance fields that hold a view, an included binding or a
                    // ViewStubProxy are checked; static and other fields are skipped.
                    if (Modifier.isStatic(f.getModifiers()) || !isViewSlot(f.getType())) continue;
                    f.setAccessible(true);
                    Object value = f.get(binding);
                    assertNotNull(name + ": " + c.getSimpleName() + "." + f.getName(), value);
                    // The root was already checked above; other views may keep tags the app sets,
                    // so only tags starting with binding_ fail.
                    if (value instanceof View && value != binding.getRoot()) {
                        Object tag = ((View) value).getTag();
                        assertNull(name + ": tag left on " + f.getName(), tag instanceof String && ((String) tag).startsWith("binding_") ? tag : null);
                    }
                }
            }
            // Runs the pending bindings with no variables set, so a binding expression that fails
            // on empty data fails the test.
            binding.executePendingBindings();
        }
    }

    /**
     * Included layouts appear as nested bindings and view stubs as ViewStubProxy, so both count as
     * view fields.
     */
    private static boolean isViewSlot(Class<?> type) {
        return View.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type)
                || ViewStubProxy.class.isAssignableFrom(type);
    }
}
