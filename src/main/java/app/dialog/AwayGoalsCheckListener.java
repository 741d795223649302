package app.dialog;

import android.widget.CompoundButton;

/**
 * Away-goals box toggled: keeps the dialog's state and hands the new rule to the listener.
 */
class AwayGoalsCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsDialog dialog;

  AwayGoalsCheckListener(SettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The dialog's state changes first, then the listener is told the same checked value.
    this.dialog.setEnabled(isChecked);
    this.dialog.listener.onToggle(isChecked);
  }
}
