package app.dialog;

import android.view.View;

/**
 * Style choice click: hands the name of style 3 to the listener.
 */
class Style3ClickListener implements View.OnClickListener {
  final SettingsDialog dialog;

  Style3ClickListener(SettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Only the style's name is passed; the dialog is not dismissed here.
    this.dialog.listener.onResult("style_3");
  }
}
