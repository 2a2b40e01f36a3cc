/*
 * Creates list pages of installed apps that answer one of two intent actions. The action is chosen
 * by a type code kept in the fragment's arguments. Once the host activity exists, the page queries
 * the package manager and shows each match by its label. A tap starts that exact activity with the
 * same action.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Makes the Themes (101) and Icons (102) pages. */
public class FragmentFactory {
    public static final String THEMES_ACTION = "app.cobo.launcher.THEME";
    public static final String ICONS_ACTION = "app.cobo.launcher.ICON_PACK";

    public static Fragment create(int type) {
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the type survives the system recreating
        // the fragment.
        args.putInt("type", type);
        Fragment fragment = new PackageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class PackageListFragment extends ListFragment {
        private List<ResolveInfo> apps;

        private String action() {
            // Only 102 picks the icon action; 101 and any other code fall back to the theme
            // action.
            return getArguments().getInt("type") == 102 ? ICONS_ACTION : THEMES_ACTION;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            PackageManager pm = getActivity().getPackageManager();
            // With flags 0, matches need not declare the default category.
            apps = pm.queryIntentActivities(new Intent(action()), 0);
            List<CharSequence> labels = new ArrayList<>();
            // Labels are added in the same order as apps, so one list position indexes both.
            for (ResolveInfo app : apps) {
                labels.add(app.loadLabel(pm));
            }
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            ActivityInfo app = apps.get(position).activityInfo;
            // setClassName pins the chosen package and class, so the action no longer chooses
            // among matches.
            startActivity(new Intent(action()).setClassName(app.packageName, app.name));
        }
    }
}
