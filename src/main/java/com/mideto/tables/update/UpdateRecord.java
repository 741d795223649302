/*
 * Maps one item of the DynamoDB table database_update to a plain bean that the DynamoDB mapper
 * reads and writes through its getters and setters. The id attribute is the hash key. The version
 * fields and the four string lists carry no annotation, so the mapper uses their property names as
 * attribute names.
 */
package com.mideto.tables.update;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.List;

/**
 * A competition's remote update, one item of the database_update table keyed by the competition
 * id: an overall version, a version per section, and each section's rows as text (table rows
 * comma separated, matches dash separated).
 */
@DynamoDBTable(tableName = "database_update")
public class UpdateRecord {
    /**
     * This is the hash key; BaseUpdater builds it as the competition id in text, so competition 5
     * is keyed "5".
     */
    private String id;
    private int version;
    /**
     * Per-section versions let the tables and each of the three match sections be compared on
     * their own; BaseUpdater's updateMatches stores a section's version under its key in
     * preferences.
     */
    private int versionTables;
    private int versionGroupStageMatches;
    private int versionFinalStageMatches;
    private int versionPlayOffStageMatches;
    /**
     * Each entry is one row as text; a match row splits into the fourteen fields
     * getMatchFromStringArray reads, in match-table order.
     */
    private List<String> tables;
    private List<String> groupStageMatches;
    private List<String> finalStageMatches;
    private List<String> playOffStageMatches;

    /**
     * The annotation sits on the getter, where the mapper looks for it, not on the field.
     */
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersionTables() {
        return versionTables;
    }

    public void setVersionTables(int versionTables) {
        this.versionTables = versionTables;
    }

    public int getVersionGroupStageMatches() {
        return versionGroupStageMatches;
    }

    public void setVersionGroupStageMatches(int versionGroupStageMatches) {
        this.versionGroupStageMatches = versionGroupStageMatches;
    }

    public int getVersionFinalStageMatches() {
        return versionFinalStageMatches;
    }

    public void setVersionFinalStageMatches(int versionFinalStageMatches) {
        this.versionFinalStageMatches = versionFinalStageMatches;
    }

    public int getVersionPlayOffStageMatches() {
        return versionPlayOffStageMatches;
    }

    public void setVersionPlayOffStageMatches(int versionPlayOffStageMatches) {
        this.versionPlayOffStageMatches = versionPlayOffStageMatches;
    }

    public List<String> getTables() {
        return tables;
    }

    public void setTables(List<String> tables) {
        this.tables = tables;
    }

    public List<String> getGroupStageMatches() {
        return groupStageMatches;
    }

    public void setGroupStageMatches(List<String> groupStageMatches) {
        this.groupStageMatches = groupStageMatches;
    }

    public List<String> getFinalStageMatches() {
        return finalStageMatches;
    }

    public void setFinalStageMatches(List<String> finalStageMatches) {
        this.finalStageMatches = finalStageMatches;
    }

    public List<String> getPlayOffStageMatches() {
        return playOffStageMatches;
    }

    public void setPlayOffStageMatches(List<String> playOffStageMatches) {
        this.playOffStageMatches = playOffStageMatches;
    }
}
