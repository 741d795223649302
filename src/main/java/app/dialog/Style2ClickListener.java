package app.dialog;

import android.view.View;

/**
 * Style choice click: hands the name of style 2 to the listener.
 */
class Style2ClickListener implements View.OnClickListener {
  final SettingsDialog dialog;

  Style2ClickListener(SettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Only the style's name is passed; the dialog is not dismissed here.
    this.dialog.listener.onResult("style_2");
  }
}
