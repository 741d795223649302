/*
 * Fills the settings dialog's layout with labels and hooks up its controls: a close button, an
 * away-goals checkbox, a reset row and three style options. Each listener receives the dialog
 * itself, and the checkbox starts from the inherited enabled value.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mideto.copalibertadores.R;
import com.mideto.tables.dialog.BaseDialog;

public class SettingsDialog extends BaseDialog {

  public SettingsDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_dialog);

    View view = this.findViewById(R.id.setting_dialog);
    // Without the root container nothing is labelled or wired, and the dialog shows the bare
    // layout.
    if (view == null) {
      return;
    }
    View closeButton = view.findViewById(R.id.view_close);
    closeButton.setOnClickListener(new CloseClickListener(this));

    View calculatorView = view.findViewById(R.id.setting_dialog_calculator_items);
    View resetView = view.findViewById(R.id.setting_dialog_restart);
    // The same tv_title id appears in several sections, so each lookup is made inside its own
    // section view to reach the right label.
    TextView calculatorLabel = calculatorView.findViewById(R.id.tv_title);
    View calculatorLine = calculatorView.findViewById(R.id.layout_label_item);
    View calculatorContentView = calculatorView.findViewById(R.id.setting_dialog_away_goals_rule);
    TextView calculatorContentLabel = calculatorContentView.findViewById(R.id.tv_away_goal_count_double);
    CheckBox awayGoalsRuleCheckbox = calculatorContentView.findViewById(R.id.checkBox_awayGoalsRule);
    TextView restartLabel = resetView.findViewById(R.id.tv_title);

    // Removes the background from the calculator section's title row; the style section's title
    // row gets the same treatment below.
    calculatorLine.setBackground(null);
    calculatorLabel.setText(resources.getString(R.string.label_calculator));
    calculatorContentLabel.setText(resources.getString(R.string.text_away_goal_count_double));
    // The state is set before the listener is attached, so this initial value does not trigger the
    // listener.
    awayGoalsRuleCheckbox.setChecked(enabled);
    awayGoalsRuleCheckbox.setOnCheckedChangeListener(new AwayGoalsCheckListener(this));
    restartLabel.setText(resources.getString(R.string.label_reset));
    resetView.setOnClickListener(new ResetClickListener(this));

    View styleView = view.findViewById(R.id.setting_dialog_style_items);
    TextView styleLabel = styleView.findViewById(R.id.tv_title);
    View flag1Content = styleView.findViewById(R.id.setting_dialog_style1);
    View flag2Content = styleView.findViewById(R.id.setting_dialog_style2);
    View flag3Content = styleView.findViewById(R.id.setting_dialog_style3);
    // The style title row is reached as the parent of its title view rather than by id.
    View styleLine = (View) styleLabel.getParent();

    styleLine.setBackground(null);
    styleLabel.setText(resources.getString(R.string.label_style));
    flag1Content.setOnClickListener(new Style1ClickListener(this));
    flag2Content.setOnClickListener(new Style2ClickListener(this));
    flag3Content.setOnClickListener(new Style3ClickListener(this));
  }
}
