package app.dialog;

import android.view.View;

/**
 * Close button click: dismisses the settings dialog.
 */
class CloseClickListener implements View.OnClickListener {
  final SettingsDialog dialog;

  CloseClickListener(SettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Only dismisses; the listener is not told of the close.
    this.dialog.dismiss();
  }
}
