package com.tg.live.ui.activity;

/**
 * The toolbar activity the screens extend: {@link ToolBarActivity} gives the toolbar,
 * {@code getPageTitle()} and {@code inflateBinding(layout)}.
 */
public abstract class BaseActivity extends ToolBarActivity {

    /** The toolbar title as a field: {@code toolbarTitle.set(text)} shows text in the toolbar. */
    protected final TitleField toolbarTitle = new TitleField();

    protected class TitleField {
        public void set(String title) {
            setTitle(title);
        }
    }
}
