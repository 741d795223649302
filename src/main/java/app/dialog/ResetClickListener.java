package app.dialog;

import android.view.View;

/**
 * Reset click: asks the listener to put every forecast back to unplayed.
 */
class ResetClickListener implements View.OnClickListener {
  final SettingsDialog dialog;

  ResetClickListener(SettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Reset goes to the listener's onDismissed; the dialog itself stays open.
    this.dialog.listener.onDismissed();
  }
}
