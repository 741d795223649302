/*
 * On a click, recomputes the current stage through the controller's presenter, collapses the draw
 * menu and refreshes the page so the new results show.
 */
package app.main;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

class FabClickListener implements View.OnClickListener {
  final LibertadoresController controller;
  
  FabClickListener(LibertadoresController controller) {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v) {
    this.controller.presenter.recalculate();
    ((FloatingActionsMenu)this.controller.drawMenu).collapse();
    this.controller.refresh();
  }
}
