/*
 * Fills four seeded places with teams resolved from group 47. Group 47 is read in pairs, and the
 * second fixture's path, 12 to 15, picks which of four slots that round's team fills. Each filled
 * slot then goes to one phase table and one seed. The standing with that seed, and every fixture
 * with that home or away seed, take the team. All changes are made in memory.
 */
package app.tables.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Table;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

import java.util.List;

public class SlotAssignRule implements Scheduler {
    /**
     * These slots are reused across calls, which is why prepare clears each one before reading
     * group 47.
     */
    private SlotState[] slots = new SlotState[] {
        new SlotState(), new SlotState(),
        new SlotState(), new SlotState()
    };
    
    @Override
    public void prepare(StandingsBase base) {
        MatchManager manager = base.getDatabase();
        List<Team> cards = manager.getConfig().getParticipants();
        List<Fixture> list1 = manager.getMatches();
        List<Table> list2 = manager.getPhases();
        Fixture[] matches = manager.getMatchesByGroup(47L);
        
        for (SlotState slot : slots) {
            slot.state = 0;
            slot.card = null;
        }
        
        Fixture base2 = null;
        for (int i = 0, suit = 0; i < matches.length; i++) {
            if (suit == 0) {
                base2 = matches[i];
                suit = 1;
            } else if (suit == 1) {
                Fixture result = matches[i];
                Fixture [] currentRound = base.filterByRound(base2.getGame(), matches);
                Team team = base.resolveRank(currentRound);
                // Paths 12 to 15 fill slots 0 to 3; with no resolved team, config teams 48 to
                // 51 are used instead.
                if (result.getGame().getPath() == 12) {
                    slots[0].state = 1;
                    // The fallback index must exist in the participants list, so path 15 with no
                    // resolved team needs at least 52 entries.
                    slots[0].card = team != null ? team : cards.get(48);
                }
                if (result.getGame().getPath() == 13) {
                    slots[1].state = 2;
                    slots[1].card = team != null ? team : cards.get(49);
                }
                if (result.getGame().getPath() == 14) {
                    slots[2].state = 3;
                    slots[2].card = team != null ? team : cards.get(50);
                }
                if (result.getGame().getPath() == 15) {
                    slots[3].state = 4;
                    slots[3].card = team != null ? team : cards.get(51);
                }
                suit = 0;
            }
        }
        
        // Slot order differs from table order: slot 2 goes to table 7 with seed 86 and slot 3 goes
        // to table 4 with seed 74, so the phase list needs at least eight tables.
        assignToSlot(list1, list2.get(0).getEntries(), slots[0].card, 58);
        assignToSlot(list1, list2.get(1).getEntries(), slots[1].card, 62);
        assignToSlot(list1, list2.get(4).getEntries(), slots[3].card, 74);
        assignToSlot(list1, list2.get(7).getEntries(), slots[2].card, 86);
    }
    
    private void assignToSlot(List<Fixture> list1, List<Standing> tables, Team card, int seed) {
        // A slot whose path never appeared keeps a null card and changes nothing.
        if (card != null) {
            for (Standing table : tables) {
                if (table.getTeamPartyIdentifier() == seed) {
                    table.setTeam(card);
                    break;
                }
            } 
            for (Fixture match : list1) {
                
                // The home seed is checked first, so a fixture with both seeds equal to seed gets
                // only its home side set.
                if (match.getGame().getHomeSeed() == seed) {
                    match.getGame().setHome(card);
                } else if (match.getGame().getAwaySeed() == seed) {
                    match.getGame().setAway(card);
                }
            }
        }
    }
    
    @Override
    public void prepare(StandingsBase base, Game game) {}
    
    @Override
    public int count() {
        return 47;
    }
    
    @Override
    public void destroy() {}
    
    private static class SlotState {
        /**
         * Values 1 to 4 record paths 12 to 15, and 0 means the slot was not filled during this
         * call.
         */
        public int state;
        public Team card;
    }
}
