CREATE TABLE configuration (_id INTEGER PRIMARY KEY, mode INTEGER, competition INTEGER);
CREATE TABLE team (_id INTEGER PRIMARY KEY, name TEXT, resName TEXT, icon TEXT, resIcon TEXT, federation INTEGER);
CREATE TABLE team_competition (team INTEGER, competition INTEGER);
CREATE TABLE party (_id INTEGER PRIMARY KEY, name TEXT, resName TEXT);
CREATE TABLE party_competition (party INTEGER, competition INTEGER);
CREATE TABLE party_team (_id INTEGER PRIMARY KEY, party INTEGER, team INTEGER, competition INTEGER);
CREATE TABLE stage (_id INTEGER PRIMARY KEY, name TEXT, resName TEXT);
CREATE TABLE stage_competition (stage INTEGER, competition INTEGER);
CREATE TABLE city (_id INTEGER PRIMARY KEY, name TEXT, resName TEXT);
CREATE TABLE city_competition (city INTEGER, competition INTEGER);
CREATE TABLE stadium (_id INTEGER PRIMARY KEY, name TEXT, resName TEXT);
CREATE TABLE stadium_competition (stadium INTEGER, competition INTEGER);
CREATE TABLE match (_id INTEGER PRIMARY KEY, home INTEGER, away INTEGER, g_home INTEGER DEFAULT -1, g_away INTEGER DEFAULT -1,
 p_home INTEGER DEFAULT -1, p_away INTEGER DEFAULT -1, time INTEGER, competition INTEGER, stage INTEGER, party INTEGER,
 city INTEGER, stadium INTEGER, pairing INTEGER, penalties INTEGER DEFAULT 0, number INTEGER DEFAULT 0, path INTEGER DEFAULT 0,
 home_party_identifier INTEGER DEFAULT 0, away_party_identifier INTEGER DEFAULT 0,
 home_stage_identifier INTEGER DEFAULT 0, away_stage_identifier INTEGER DEFAULT 0);
CREATE TABLE forecast (_id INTEGER PRIMARY KEY, match INTEGER, home INTEGER, away INTEGER, g_home INTEGER, g_away INTEGER,
 p_home INTEGER, p_away INTEGER, time INTEGER, competition INTEGER, stage INTEGER, party INTEGER, city INTEGER,
 stadium INTEGER, pairing INTEGER, home_winner_pairing INTEGER, away_winner_pairing INTEGER);
CREATE TABLE table_row (_id INTEGER PRIMARY KEY, team INTEGER, party INTEGER, competition INTEGER, mp INTEGER DEFAULT 0,
 w INTEGER DEFAULT 0, d INTEGER DEFAULT 0, l INTEGER DEFAULT 0, gf INTEGER DEFAULT 0, ga INTEGER DEFAULT 0,
 gd INTEGER DEFAULT 0, pts INTEGER DEFAULT 0, pos INTEGER, team_party_identifier INTEGER);
CREATE TABLE page (_id INTEGER PRIMARY KEY, competition INTEGER, type INTEGER, stage INTEGER, party INTEGER,
 draw_active INTEGER DEFAULT 0, pos INTEGER);
CREATE TABLE ad_page (_id INTEGER PRIMARY KEY, page INTEGER, ad_position INTEGER, ad_type INTEGER, ad_unit_id TEXT,
 competition INTEGER);
