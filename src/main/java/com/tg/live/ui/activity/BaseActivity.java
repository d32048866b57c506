package com.tg.live.ui.activity;

/**
 * The toolbar activity the screens extend: {@link ToolBarActivity} gives the toolbar,
 * {@code getPageTitle()} and {@code inflateBinding(layout)}.
 */
public abstract class BaseActivity extends ToolBarActivity {
}
