/*
 * Base fragment that installs its toolbar as the activity's action bar with an up button, inflates
 * the main menu and forwards menu choices to a TableController. This class never assigns rootView
 * or presenter, so rootView must be set before initToolbar and presenter before the menu and
 * destroy callbacks run. On destroy the presenter is released and every reference is dropped.
 */
package com.mideto.tables.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mideto.copalibertadores.R;
import com.mideto.tables.controller.TableController;

public class ToolbarFragment extends Fragment
{
	protected Toolbar toolbar;
	protected View rootView;
	protected TableController presenter;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		presenter.release();
		presenter = null;
		toolbar = null;
		rootView = null;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Clearing first keeps repeated inflation from adding the same items twice.
		menu.clear();
		inflater.inflate(R.menu.main_menu, menu);
		// Hands the freshly inflated menu to the presenter.
		presenter.startBlink(menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			// The toolbar's up arrow behaves like the back button.
			getActivity().onBackPressed();
		}
		else if (item.getItemId() == R.id.menu_mode)
		{
			presenter.switchMode();
		}
		else if (item.getItemId() == R.id.menu_setting)
		{
			presenter.setup();
		}

		// The super result is returned even for handled items, and Fragment's default
		// implementation returns false.
		return super.onOptionsItemSelected(item);
	}

	protected void initToolbar()
	{
		// Make sure is notifying that has menu items.
		setHasOptionsMenu(true);

        /**
         * Main toolbar loading.
         * */
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Without an AppCompatActivity host, the toolbar is looked up but never installed as the
        // action bar.
        if (activity != null)
        {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
	}
}
