/*
 * Runs as a background job that refreshes the local SQLite competition data from one remote update
 * record. When offline it only reports failure; otherwise it reads five stored version numbers
 * from shared preferences, loads the record from DynamoDB by hashkey using Cognito credentials,
 * and, if the record's overall version is higher than the stored one, rewrites each section
 * (standings, group, final and play-off matches) whose own version is higher. New version numbers
 * go into one preferences editor that is committed only after every section succeeds. The outcome
 * reaches the caller as a Handler message: what 1 on success, what 2 when offline or on any
 * exception.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.mideto.copalibertadores.R;
import com.mideto.tables.database.dao.Dao;
import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.LinkDao;
import com.mideto.tables.dao.sqlite.SqliteDaoFactory;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Team;
import com.mideto.tables.update.BaseUpdater;
import com.mideto.tables.update.UpdateRecord;

import java.util.List;

public class DatabaseUpdateTask extends BaseUpdater  {

    public DatabaseUpdateTask(Context context, Handler handler, SQLiteDatabase db) {

        super( context,  handler,  db);


    }

    /**
     * Any exception inside, including a parse error or a DaoException rethrown by a section loop,
     * ends the run at the outer catch, which posts what 2 and skips the commit, so none of the new
     * versions are stored.
     */
    @Override
    public void run() {
        competition.setId(competitionId);
        Message msg;
        if (!isOnline()) {
            // obtainMessage(what, obj) boxes 1 as the obj; what 2 marks failure, the same code the
            // catch below sends.
            msg = handler.obtainMessage(2, 1);
            handler.sendMessage(msg);
        } else {

            try {
                String mPREF = context.getResources().getString(R.string.preferences_file);
                SharedPreferences sharedPreferences = context.getSharedPreferences(mPREF, Context.MODE_PRIVATE);
                // The reader and the editor come from two getSharedPreferences calls with the same
                // name and mode, so they act on the same file.
                SharedPreferences.Editor editor = context.getSharedPreferences(mPREF, Context.MODE_PRIVATE).edit();
                String database_key_Updater_version = context.getResources().getString(R.string.database_key_version);
                String database_key_Tables_version = context.getResources().getString(R.string.database_key_table_version);
                String database_key_Matches_version = context.getResources().getString(R.string.database_key_group_stage_version);
                String database_key_Matches_final_version = context.getResources().getString(R.string.database_key_final_stage_version);
                String database_key_Matches_play_off_version = context.getResources().getString(R.string.database_key_playoff_stage_version);

                // A missing key reads as 1, so on a fresh install a section is refreshed only when
                // its remote version is 2 or more.
                int lastDatabaseUpdaterVersion = sharedPreferences.getInt(database_key_Updater_version, 1);
                int lastTablesUpdateVersion = sharedPreferences.getInt(database_key_Tables_version, 1);
                int lastMatchesUpdateVersion = sharedPreferences.getInt(database_key_Matches_version, 1);
                int lastFinalMatchesUpdateVersion = sharedPreferences.getInt(database_key_Matches_final_version, 1);
                int lastPlayOffMatchesUpdateVersion = sharedPreferences.getInt(database_key_Matches_play_off_version, 1);


                // Initialize the Amazon Cognito credentials provider
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                        context,
                        "us-east-2:00000000-0000-0000-0000-000000000000", // Identity Pool ID
                        Regions.US_EAST_2                                   // Region
                );

                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);

                ddbClient.setRegion(Region.getRegion(Regions.US_EAST_2));

                DynamoDBMapper.Builder builder = DynamoDBMapper.builder();
                builder.dynamoDBClient(ddbClient);
                DynamoDBMapper mapper = builder.build();

                UpdateRecord newUpdateRecord;

                // mapper.load makes a blocking network call, so this must run off the main thread;
                // if no item matches hashkey it returns null and the getVersion call below throws,
                // which the outer catch turns into a failure message.
                newUpdateRecord = mapper.load(UpdateRecord.class, hashkey);


                Log.d("updating", "updating database = " + (newUpdateRecord.getVersion() > lastDatabaseUpdaterVersion));
                Log.d("updating", "updating tables = " + (newUpdateRecord.getVersionTables() > lastTablesUpdateVersion));
                Log.d("updating", "updating groups matches = " + (newUpdateRecord.getVersionGroupStageMatches() > lastMatchesUpdateVersion));
                Log.d("updating", "updating final matches = " + (newUpdateRecord.getVersionFinalStageMatches() > lastFinalMatchesUpdateVersion));
                Log.d("updating", "updating play-off matches = " + (newUpdateRecord.getVersionPlayOffStageMatches() > lastPlayOffMatchesUpdateVersion));

                // The section checks sit inside this one: if the overall version is not higher, no
                // section is touched even when a section version is higher, and nothing is written
                // to preferences.
                if (newUpdateRecord.getVersion() > lastDatabaseUpdaterVersion) {

                    List<String> newTables = newUpdateRecord.getTables();
                    List<String> newGroupStageMatches = newUpdateRecord.getGroupStageMatches();
                    List<String> newFinalStageMatches = newUpdateRecord.getFinalStageMatches();
                    List<String> newPlayOffStageMatches = newUpdateRecord.getPlayOffStageMatches();
                    //Update the database
                    SqliteDaoFactory daoFactory = SqliteDaoFactory.getInstance(database);
                    LinkDao linkDao = daoFactory.getLinkDao();

                    Standing newStanding;

                    // Rows are inserted one at a time; a failure part-way leaves the stored tables
                    // version unchanged, so the whole list is processed again on the next run.
                    if (newUpdateRecord.getVersionTables() > lastTablesUpdateVersion) {
                        Dao<Standing, Integer> tableDao = daoFactory.getEventDao();
                        String[] standingInString;
                        for (int i = 0; i < newTables.size(); i++) {

                            // comma separated standing values, optionally followed by the team id ("x" for none)
                            standingInString = (newTables.get(i)).split(",");
                            // Fields 0 to 9 are parsed as integers in a fixed order: id, played,
                            // wins, drawn, lost, goals for, goals against, goal difference,
                            // points, position. For example "5,3,2,1,0,6,2,4,7,1,12" gives id 5, 3
                            // played, 7 points, position 1 and team id 12. Fewer than ten fields
                            // or a non-numeric field throws, ending the whole run as a failure.
                            int id = Integer.parseInt(standingInString[0]);
                            int played = Integer.parseInt(standingInString[1]);
                            int wins = Integer.parseInt(standingInString[2]);
                            int drawn = Integer.parseInt(standingInString[3]);
                            int lost = Integer.parseInt(standingInString[4]);
                            int goalsFor = Integer.parseInt(standingInString[5]);
                            int goalsAgainst = Integer.parseInt(standingInString[6]);
                            int goalDiff = Integer.parseInt(standingInString[7]);
                            int points = Integer.parseInt(standingInString[8]);
                            int position = Integer.parseInt(standingInString[9]);
                            Team team = null;
                            // With exactly ten fields the standing gets a null team; with an
                            // eleventh field of "x" it gets a Team whose id is -1.
                            if (standingInString.length > 10) {
                                team = new Team();
                                team.setId(standingInString[10].equals("x") ? -1 : Integer.parseInt(standingInString[10]));/// standingInString[10] - is the teamID
                            }
                             newStanding = new Standing(null);

                            // The column order here must match how records are written remotely.
                            newStanding.setCompetitionId(competitionId);
                            newStanding.setId(id);
                            newStanding.setPlayed(played);
                            newStanding.setWins(wins);
                            newStanding.setDrawn(drawn);
                            newStanding.setLost(lost);
                            newStanding.setGoalsFor(goalsFor);
                            newStanding.setGoalsAgainst(goalsAgainst);
                            newStanding.setGoalDiff(goalDiff);
                            newStanding.setPoints(points);
                            newStanding.setPosition(position);
                            newStanding.setTeam(team);


                            try {

                                tableDao.insert(newStanding);
                               // The version is committed with the updater's at the end, so a
                               // failed row ends the run and the section runs again next time.
                               editor.putInt(database_key_Tables_version, (newUpdateRecord.getVersionTables()));

                            } catch (DaoException e) {
                                // Rethrown so one bad row stops all remaining rows and every later
                                // section.
                                throw e;
                            }

                        }
                    }

                    Game match;
                    if (newUpdateRecord.getVersionGroupStageMatches() > lastMatchesUpdateVersion) {
                        for (int i = 0; i < newGroupStageMatches.size(); i++) {
                            String matchString = newGroupStageMatches.get(i);
                            // Match strings are split on "-" rather than ","; turning the pieces
                            // into a Game is left to getMatchFromStringArray, so the field layout
                            // lives there.
                            String[] spiltmatchString = matchString.split("-");
                            match = getMatchFromStringArray(spiltmatchString);

                            try {
                                // The helper receives the editor, the preference key and the new
                                // section version, so any version it records lands in the same
                                // editor and is committed or dropped together with the others.
                                updateGroupStageMatches(linkDao, match, editor, database_key_Matches_version, newUpdateRecord.getVersionGroupStageMatches());

                            } catch (DaoException e) {
                                throw e;
                            }
                        }
                    }

                    if (newUpdateRecord.getVersionFinalStageMatches() > lastFinalMatchesUpdateVersion) {
                        for (int i = 0; i < newFinalStageMatches.size(); i++) {
                            String matchString = newFinalStageMatches.get(i);
                            String[] spiltmatchString = matchString.split("-");
                            match = getMatchFromStringArray(spiltmatchString);

                            try {
                                // Final-stage matches use the same split and parse as group
                                // matches but a separate helper and preference key.
                                updateFinalStageMatches(linkDao, match, editor, database_key_Matches_final_version, newUpdateRecord.getVersionFinalStageMatches());

                            } catch (DaoException e) {
                                throw e;
                            }
                        }
                    }

                    if (newUpdateRecord.getVersionPlayOffStageMatches() > lastPlayOffMatchesUpdateVersion) {
                        for (int i = 0; i < newPlayOffStageMatches.size(); i++) {
                            String matchString = newPlayOffStageMatches.get(i);
                            String[] spiltmatchString = matchString.split("-");
                            match = getMatchFromStringArray(spiltmatchString);

                            try {
                                // Play-off matches go through updateMatches with their own key and
                                // version.
                                updateMatches(linkDao, match, editor, database_key_Matches_play_off_version, newUpdateRecord.getVersionPlayOffStageMatches());

                            } catch (DaoException e) {
                                throw e;
                            }
                        }
                    }
                    //Update updater
                    editor.putInt(database_key_Updater_version, (newUpdateRecord.getVersion()));
                    // commit writes synchronously and its boolean result is ignored; this is the
                    // only commit, so all section versions and the overall version are saved in
                    // one write.
                    editor.commit();
                }

                // Reached both after an update and when the remote version was not higher, so what
                // 1 means the check completed, not that data changed.
                msg = handler.obtainMessage(1, 1);
                handler.sendMessage(msg);


            } catch (Exception e) {
                // Every failure cause, from network to parsing to DAO errors, is reported with the
                // same what 2 message as being offline.
                Log.d("aws-error", "aws-free");
                e.printStackTrace();
                msg = handler.obtainMessage(2, 1);
                handler.sendMessage(msg);
            }

        }


    }


}
