/*
 * Every scheduler step does nothing, and count reports 48.
 */
package app.tables.rules;

import com.mideto.tables.model2.Game;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

public class NoopRule implements Scheduler {
    @Override
    public void prepare(StandingsBase base, Game game) {}
    
    @Override
    public void prepare(StandingsBase base) {}
    
    @Override
    public int count() {
        return 48;
    }
    
    @Override
    public void destroy() {}
}
