/*
 * Builds a random pairing from the phase tables and writes it into the fixtures of group 49. One
 * draw holds each table's first entry team and a second draw holds each table's second entry team,
 * both in table order. Each first-draw participant is tied to a randomly picked second-draw
 * participant. Each tie fills two consecutive fixtures with home and away reversed. If the group
 * was already filled, games in stages 50 to 52 are then cleared.
 */
package app.tables.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Draw;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Participant;
import com.mideto.tables.model2.Table;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Tie;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.BaseScheduler;

import java.util.ArrayList;
import java.util.List;

public class DealRule extends BaseScheduler {
    /**
     * Used as the group that gets filled and as the value count returns; ruleId + 1 is the lowest
     * stage cleared on a redraw.
     */
    private int ruleId = 49;

    public DealRule(MatchManager manager) {
        super(manager);
    }

    @Override
    public void prepare(StandingsBase base) {
        MatchManager manager = base.getDatabase();
        Fixture[] matches = manager.getMatchesByGroup(ruleId);
        List<Fixture> list1 = manager.getMatches();
        draws = new Draw[2];
        // This is read before any fixture is written, so a home team already on the first fixture
        // marks this call as a redraw.
        boolean isReset = matches[0].getGame().getHome() != null;
        List<Table> list = manager.getPhases();
        Draw newDraw = new Draw();
        // Slot i of both draws comes from table i, so every table needs at least two entries.
        Participant[] aMembers = new Participant[list.size()];
        for (int i = 0; i < aMembers.length; i++) {
            Participant p2 = new Participant();
            p2.setTeam(list.get(i).getEntries().get(0).getTeam());
            p2.setTable(list.get(i));
            aMembers[i] = p2;
        }
        newDraw.setSlots(aMembers);
        Draw newDraw2 = new Draw();
        aMembers = new Participant[list.size()];
        for (int i = 0; i < aMembers.length; i++) {
            Participant p2 = new Participant();
            p2.setTeam(list.get(i).getEntries().get(1).getTeam());
            p2.setTable(list.get(i));
            aMembers[i] = p2;
        }
        newDraw2.setSlots(aMembers);
        draws[0] = newDraw;
        draws[1] = newDraw2;
        ties = new Tie[newDraw.getSlots().length];
        List<Team> newSlots = new ArrayList<>(newDraw2.getSlots().length);
        for (Tie tie : ties) {
        }
        // random permutation pairing each first-draw slot with a second-draw slot
        int[] newSequence = new int[newDraw2.getSlots().length];
        for (int i = 0; i < newSequence.length; i++) {
            newSequence[i] = i;
        }
        // Filled with -1 so that no entry names a real slot index until it is picked.
        int[] selected = new int[newDraw2.getSlots().length];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = -1;
        }
        int[] clean;
        for (int i = 0; i < newSequence.length; i++) {
            clean = without(newSequence, selected);
            int sid = random.nextInt(clean.length);
            selected[i] = clean[sid];
        }
        for (int i = 0; i < ties.length; i++) {
            Tie tie = new Tie();
            Participant p1 = newDraw.getSlots()[i];
            // selected[i] is the second-draw slot chosen for first-draw slot i; returning on a
            // null slot skips every fixture write and save below.
            Participant p2 = newDraw2.getSlots()[selected[i]];
            if (p2 == null) {
                return;
            }
            newSlots.add(p2.getTeam());
            tie.setFirst(p1);
            tie.setSecond(p2);
            ties[i] = tie;
        }
        // Group 49 must hold at least twice as many fixtures as ties. With 4 tables, tie 0 fills
        // fixtures 0 and 1 and tie 3 fills fixtures 6 and 7. The first fixture of each pair hosts
        // the second-draw team.
        for (int i = 0, j = 0; i < ties.length; i++) {
            Tie tie = ties[i];
            matches[j].getGame().setHome(tie.getSecond().getTeam());
            matches[j].getGame().setAway(tie.getFirst().getTeam());
            j++;
            matches[j].getGame().setHome(tie.getFirst().getTeam());
            matches[j].getGame().setAway(tie.getSecond().getTeam());
            j++;
        }
        for (Fixture match : matches) {
            manager.saveMatch(match);
        }
        if (isReset) {
            for (int i = 0; i < list1.size(); i++) {
                Fixture match = list1.get(i);
                Game game = match.getGame();
                long stageV = game.getStage().getId();
                // With ruleId 49 this matches stages 50 to 52; those games lose both teams and get
                // numbers and seats of -1.
                if (stageV >= ruleId + 1 && stageV <= 52) {
                    game.setHome(null);
                    game.setAway(null);
                    game.setHomeNumber(-1);
                    game.setAwayNumber(-1);
                    game.setHomeSeat(-1);
                    game.setAwaySeat(-1);
                    manager.saveMatch(match);
                }
            }
        }
    }

    @Override
    public void prepare(StandingsBase standings, Game game) {}
    
    @Override
    public int count() {
        return ruleId;
    }
}
