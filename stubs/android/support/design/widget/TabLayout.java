/*
 * Stand-in for the design library's TabLayout (served only as an AAR, which Maven can't put on a
 * class path). A row of tabs showing their titles; tapping a tab selects it, and selecting a tab
 * marks it and tells the listener.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public final class Tab {
        private final TextView view;

        private Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setBackgroundColor(Color.rgb(224, 224, 224));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public int getPosition() {
            return tabs.indexOf(this);
        }

        public boolean isSelected() {
            return view.isSelected();
        }

        public void select() {
            if (isSelected()) {
                return;
            }
            for (Tab tab : tabs) {
                tab.view.setSelected(tab == this);
                tab.view.setBackgroundColor(tab == this ? Color.rgb(255, 193, 7) : Color.rgb(224, 224, 224));
            }
            if (listener != null) {
                listener.onTabSelected(this);
            }
        }
    }

    private final List<Tab> tabs = new ArrayList<Tab>();
    private OnTabSelectedListener listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
