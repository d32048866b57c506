package androidx.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tg.live.R;
import com.tg.live.databinding.RoomHomeBinding;
import com.tg.live.entity.RoomHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A variable change reaches the views on the main thread once the layout is attached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewDataBindingTest {

    @Test
    public void changeIsBoundOnMainThreadWhenAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.hot_live_item, parent, false);
        RoomHomeBinding binding = new RoomHomeBinding(null, root);
        assertNull(root.getTag());

        binding.setRoomHome(new Gson().fromJson("{\"address\":\"上海\",\"onlineNum\":\"12\"}", RoomHome.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", binding.addressText.getText().toString());

        activity.setContentView(parent);
        parent.addView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海", binding.addressText.getText().toString());
        assertEquals("12", binding.onlineText.getText().toString());
    }
}
