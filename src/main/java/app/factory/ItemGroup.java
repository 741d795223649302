/*
 * Fills an item container with a fixed set of schedulers chosen by size, built through
 * ItemFactory.
 */
package app.factory;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model.ItemContainer;
import com.mideto.tables.schedule.Scheduler;

public class ItemGroup extends ItemContainer {
  public ItemGroup(int size, MatchManager matchManager) {
    super(size);

    ItemFactory moleculeBuilder = new ItemFactory();
    // Size 5 gets the four schedulers of types 1 to 4, and size 6 gets the eight of types 5 to 12,
    // stored in type order. Any other size keeps whatever items the superclass constructor left.
    if (size == 5) {
      this.items = new Scheduler[4];
      this.items[0] = moleculeBuilder.createItem(matchManager, 1);
      this.items[1] = moleculeBuilder.createItem(matchManager, 2);
      this.items[2] = moleculeBuilder.createItem(matchManager, 3);
      this.items[3] = moleculeBuilder.createItem(matchManager, 4);
    } else if (size == 6) {
      this.items = new Scheduler[8];
      this.items[0] = moleculeBuilder.createItem(matchManager, 5);
      this.items[1] = moleculeBuilder.createItem(matchManager, 6);
      this.items[2] = moleculeBuilder.createItem(matchManager, 7);
      this.items[3] = moleculeBuilder.createItem(matchManager, 8);
      this.items[4] = moleculeBuilder.createItem(matchManager, 9);
      this.items[5] = moleculeBuilder.createItem(matchManager, 10);
      this.items[6] = moleculeBuilder.createItem(matchManager, 11);
      this.items[7] = moleculeBuilder.createItem(matchManager, 12);
    }
  }
}
