/*
 * Shows the tables screen: on view creation it sets up the shared database manager, opens the
 * database and hands it, with the activity, container and arguments, to a controller whose content
 * view becomes this fragment's root.
 */
package app.tables.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.database.ScriptDatabaseHelper;
import app.main.LibertadoresController;
import com.mideto.tables.database.DatabaseManager;
import com.mideto.tables.ui.ToolbarFragment;

public class TablesFragment extends ToolbarFragment {
    private final int defaultRow=1;
    private final int defaultColumn=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Initialization is repeated on every onCreateView, with the database named "database" at
        // version 2.
        DatabaseManager.initialize(new ScriptDatabaseHelper(getActivity(), "database", 2));
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        presenter = new LibertadoresController(getActivity(), container, getArguments(), db);

        rootView = presenter.getContentView();
        initToolbar();

        return rootView;
    }
}
