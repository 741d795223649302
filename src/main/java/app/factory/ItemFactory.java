/*
 * Maps a numeric item type to a new Scheduler instance, with one class per type from 1 to 12.
 */
package app.factory;

import app.factory.rules.BracketSlotRule;
import app.factory.rules.PairSlotRule;
import app.factory.rules.PairingRule;
import app.factory.rules.SwapTeamsRule;
import app.tables.rules.DealRule;
import app.tables.rules.FaceSwapRule;
import app.tables.rules.NoopRule;
import app.tables.rules.PairSwapRule;
import app.tables.rules.RotateRule;
import app.tables.rules.SideRule;
import app.tables.rules.SlotAssignRule;
import app.tables.rules.SuitMapRule;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model.BaseEntity;
import com.mideto.tables.schedule.Scheduler;

public class ItemFactory extends BaseEntity {
  /**
   * Returns null for -1 and for any type outside 1 to 12. Types 1 to 4 give the rules whose
   * count() returns rounds 41, 42, 43 and 44, which ItemGroup uses together for size 5; types 5 to
   * 12 make up the size 6 group. Each call builds a fresh object, so groups share no scheduler.
   */
  public Scheduler createItem(MatchManager matchManager, int itemType) {
    Scheduler scheduler = null;
    if (itemType == -1 ) {
      return null;
    } else if (itemType == 1) {
      scheduler = new PairingRule(null);
    } else if (itemType == 2) {
      scheduler = new BracketSlotRule();
    } else if (itemType == 3) {
      scheduler = new PairSlotRule();
    } else if (itemType == 4) {
      scheduler = new SwapTeamsRule();
    } else if (itemType == 5) {
      scheduler = new SideRule();
    } else if (itemType == 6) {
      scheduler = new RotateRule();
    } else if (itemType == 7) {
      scheduler = new SlotAssignRule();
    } else if (itemType == 8) {
      scheduler = new NoopRule();
    } else if (itemType == 9) {
      scheduler = new DealRule(null);
    } else if (itemType == 10) {
      scheduler = new SuitMapRule();
    } else if (itemType == 11) {
      scheduler = new PairSwapRule();
    } else if (itemType == 12) {
      scheduler = new FaceSwapRule();
    }
    return scheduler;
  }
}
