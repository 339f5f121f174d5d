package com.allanix.databee.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.allanix.databee.html.RequestType;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends BackendTest {

    @Test
    public void everyScreenInTheManifestOpensWithItsLayout() throws Exception {
        PackageManager packages = app().getPackageManager();
        Intent launch = packages.getLaunchIntentForPackage(app().getPackageName());
        assertEquals(ContentActivity.class.getName(), launch.getComponent().getClassName());

        for (ActivityInfo screen : packages.getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", (screen.name.equals(SimpleListActivity.class.getName()) ? RequestType.BOOKLIST : RequestType.POST).ordinal());
            bundle.putString("iid", "p1");
            bundle.putString("tips", "tip");
            Intent intent = new Intent().setClassName(app(), screen.name).putExtra("bundle", bundle);
            Activity activity = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent).setup().get();
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            waitFor(() -> content.getChildCount() > 0);
        }
    }
}
