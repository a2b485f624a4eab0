-- Logbook.tpl (the empty logbook copied to Logbook.sql on first run) is made from this file: cd src/main/assets && rm -f Logbook.tpl && python3 -c "import sqlite3;c=sqlite3.connect('Logbook.tpl');c.executescript(open('Logbook.sql').read());c.close()"
-- Tables and columns are the ones the program's SQL and cursor reads use. IDs are given by the program (Max(ID)+1).
-- Every synced row carries UUID and Updated; deleted rows leave their UUID in DeletedRecords.

-- One row per dive. The main tank of a dive (tank 0) is stored here too.
CREATE TABLE Logbook (
  ID INTEGER PRIMARY KEY,
  Number INTEGER,
  Divedate TEXT,
  Entrytime TEXT,
  Surfint TEXT,
  Country TEXT,
  CountryID INTEGER,
  City TEXT,
  CityID INTEGER,
  Place TEXT,
  PlaceID INTEGER,
  Divetime REAL,
  Depth REAL,
  Buddy TEXT,
  BuddyIDs TEXT,
  Signature TEXT,
  Comments TEXT,
  Water INTEGER,
  Entry INTEGER,
  Divetype TEXT,
  Tanktype INTEGER,
  Tanksize REAL,
  PresS REAL,
  PresE REAL,
  Gas TEXT,
  Weather TEXT,
  UWCurrent TEXT,
  Surface TEXT,
  Visibility INTEGER,
  Airtemp REAL,
  Watertemp REAL,
  Weight REAL,
  Deco INTEGER,
  Decostops TEXT,
  Rep INTEGER,
  Altitude TEXT,
  Divesuit TEXT,
  Computer TEXT,
  UsedEquip TEXT,
  PresW REAL,
  DepthAvg REAL,
  UUID TEXT,
  Updated TEXT,
  RepNumber INTEGER,
  VisHor TEXT,
  VisVer TEXT,
  CNS TEXT,
  PGStart TEXT,
  PGEnd TEXT,
  Divemaster TEXT,
  Boat TEXT,
  Rating INTEGER,
  O2 REAL,
  He REAL,
  DblTank INTEGER,
  SupplyType INTEGER,
  MinPPO2 REAL,
  MaxPPO2 REAL,
  ShopID INTEGER,
  TripID INTEGER,
  DesaturationTime INTEGER,
  NoFlyTime INTEGER,
  ScrubberTime INTEGER,
  ProfileInt INTEGER,
  Profile TEXT,
  Profile2 TEXT,
  Profile3 TEXT,
  Profile4 TEXT,
  Profile5 TEXT
);

-- Further tanks of a dive (TankID 1-9, ordered by SortOrd).
CREATE TABLE Tank (
  ID INTEGER PRIMARY KEY,
  LogID INTEGER,
  TankID INTEGER,
  SortOrd INTEGER,
  Tanktype INTEGER,
  Tanksize REAL,
  PresS REAL,
  PresE REAL,
  PresW REAL,
  O2 REAL,
  He REAL,
  DblTank INTEGER,
  SupplyType INTEGER,
  MinPPO2 REAL,
  MaxPPO2 REAL,
  UUID TEXT,
  Updated TEXT,
  ScrubberTime INTEGER
);

CREATE TABLE Bookmarks (
  ID INTEGER PRIMARY KEY,
  LogID INTEGER,
  Divetime INTEGER,
  Bookmark TEXT,
  Comments TEXT,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Fish (
  ID INTEGER PRIMARY KEY,
  CommonName TEXT,
  ScientificName TEXT,
  CommonCat TEXT,
  Kingdom TEXT,
  Phylum TEXT,
  Class TEXT,
  Ord TEXT,
  Family TEXT,
  Genus TEXT,
  Legal TEXT,
  Photo BLOB,
  PhotoPath TEXT,
  URL TEXT,
  UUID TEXT,
  Updated TEXT
);

-- Which fish (marine life) was seen on which dive.
CREATE TABLE FishRel (
  ID INTEGER PRIMARY KEY,
  LogID INTEGER,
  FishID INTEGER,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Signature (
  ID INTEGER PRIMARY KEY,
  LogID INTEGER,
  Signature TEXT,
  Stamp BLOB,
  UUID TEXT,
  Updated TEXT
);

-- User columns go between LogID and UUID (the program reads them by position: all columns but the first two and last two).
CREATE TABLE Userdefined (
  ID INTEGER PRIMARY KEY,
  LogID INTEGER,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Pictures (
  ID INTEGER PRIMARY KEY,
  LogID INTEGER,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE DeletedRecords (
  ID INTEGER PRIMARY KEY,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Equipment (
  ID INTEGER PRIMARY KEY,
  Object TEXT,
  Manufacturer TEXT,
  Shop TEXT,
  DateRN TEXT,
  O2ServiceDate TEXT,
  Inactive INTEGER DEFAULT 0,
  Photo BLOB,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Buddy (
  ID INTEGER PRIMARY KEY,
  Country TEXT,
  State TEXT,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Brevets (
  ID INTEGER PRIMARY KEY,
  Instructor TEXT,
  InstructorNo TEXT,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Shop (
  ID INTEGER PRIMARY KEY,
  ShopName TEXT,
  ShopType TEXT,
  Country TEXT,
  State TEXT,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Trip (
  ID INTEGER PRIMARY KEY,
  TripName TEXT,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Country (
  ID INTEGER PRIMARY KEY,
  Country TEXT,
  Gmt REAL,
  CurFactor REAL,
  FlagPic BLOB,
  FlagPath TEXT,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE City (
  ID INTEGER PRIMARY KEY,
  CountryID INTEGER,
  City TEXT,
  Type TEXT,
  Map BLOB,
  MapPath TEXT,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Place (
  ID INTEGER PRIMARY KEY,
  CountryID INTEGER,
  Place TEXT,
  MaxDepth REAL,
  Water INTEGER,
  WaterName TEXT,
  Difficulty TEXT,
  Lat TEXT,
  Lon TEXT,
  Map BLOB,
  MapPath TEXT,
  UUID TEXT,
  Updated TEXT
);

-- Filled with the 18 standard dive types on first open (common._initdivetypes).
CREATE TABLE Divetype (
  ID INTEGER PRIMARY KEY,
  Typename TEXT,
  SortOrd INTEGER,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE Personal (
  ID INTEGER PRIMARY KEY,
  UUID TEXT,
  Updated TEXT
);

CREATE TABLE DBInfo (
  ID INTEGER PRIMARY KEY,
  DBVersion TEXT,
  LastBackup INTEGER,
  DivetimeOffset INTEGER,
  UUID TEXT,
  Updated TEXT
);

-- The all-zero UUIDs are replaced by new ones on first open (dbconn._ensureuuids), so every copy gets its own.
INSERT INTO DBInfo (ID, DBVersion, LastBackup, DivetimeOffset, UUID) VALUES (1, '4.2.0', 0, 0, '00000000-0000-0000-0000-000000000000');
INSERT INTO Personal (ID, UUID) VALUES (1, '00000000-0000-0000-0000-000000000000');
