/*
 * Shows the apply and wallpaper buttons. Apply goes to the activity's applyTheme. Wallpaper opens
 * the system live-wallpaper picker, preset to this app's wallpaper service, with request code 111.
 * The in-use flag lives in a field, so it can be set before the view exists and is shown once it
 * does.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.theme.R;
import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;
import app.theme.the.yellow.flowers.behindthescenes.taRqHVQnService;

/** The Beautify page. */
public class ThemeFragment extends Fragment {
    private Button applyButton;
    private boolean themeInUse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ljeekETHWActivity activity = (ljeekETHWActivity) getActivity();
        View page = inflater.inflate(R.layout.theme_fragment, container, false);
        applyButton = page.findViewById(R.id.apply);
        applyButton.setOnClickListener(v -> activity.applyTheme());
        // Started from the activity rather than the fragment, so the result reaches the activity's
        // onActivityResult with code 111 unchanged.
        page.findViewById(R.id.wallpaper).setOnClickListener(v -> activity.startActivityForResult(
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(activity, taRqHVQnService.class)), 111));
        // Shows a state that was set before the view existed.
        setThemeInUse(themeInUse);
        return page;
    }

    public void setThemeInUse(boolean inUse) {
        themeInUse = inUse;
        // The button is null until onCreateView, so earlier calls only record the flag.
        if (applyButton != null) {
            applyButton.setText(inUse ? R.string.theme_is_using : R.string.apply);
        }
    }
}
