package com.allanix.databee;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allanix.databee.ui.BackendTest;
import com.allanix.databee.ui.ContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the app's launcher activity under Robolectric, against the backend
 * stand-in. Not a test: it prints what the first screen shows and asserts nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends BackendTest {

    @Test
    public void start() throws Exception {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        ListView news = (ListView) activity.findViewById(R.id.news_list);
        waitFor(() -> news.getAdapter().getCount() > 0);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(" [").append(tabs.getTabAt(i).getText()).append(']');
        }
        System.out.println(titles);
        System.out.println("News:");
        for (int i = 0; i < news.getAdapter().getCount(); i++) {
            View row = news.getAdapter().getView(i, null, news);
            System.out.println("  " + text(row, R.id.textView_title) + " | " + text(row, R.id.textView_brief)
                    + " | " + text(row, R.id.src_text));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }
}
