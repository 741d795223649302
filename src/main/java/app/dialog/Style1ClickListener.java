package app.dialog;

import android.view.View;

/**
 * Style choice click: hands the name of style 1 to the listener.
 */
class Style1ClickListener implements View.OnClickListener {
  final SettingsDialog dialog;

  Style1ClickListener(SettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Only the style's name is passed; the dialog is not dismissed here.
    this.dialog.listener.onResult("style_1");
  }
}
