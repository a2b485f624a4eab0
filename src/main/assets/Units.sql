-- Units.db (the units calculator's database, copied to the app's internal folder on first use) is made from this file: cd src/main/assets && rm -f Units.db && python3 -c "import sqlite3;c=sqlite3.connect('Units.db');c.executescript(open('Units.sql').read());c.close()"
-- Every table but Lang is one kind of unit. A value in the kind's base unit is value * BaseFactor; special cases:
-- Unit '°F' (value - BaseOffset) * BaseFactor, Unit 'K' value - BaseOffset, Unit 'm' with BaseOffset 1 value * BaseFactor + 1.
-- Lang labels each kind (Texttype 'Tablename', DBName = table) and each unit (DBName = the unit's Name), one column a language.

CREATE TABLE Lang (DBName TEXT, Texttype TEXT, English TEXT);

CREATE TABLE Pressure (ID INTEGER PRIMARY KEY, Name TEXT, Unit TEXT, BaseFactor REAL, BaseOffset REAL);
INSERT INTO Pressure VALUES (1, 'Bar', 'bar', 1, 0), (2, 'Psi', 'psi', 0.068947573, 0), (3, 'Atm', 'atm', 1.01325, 0),
  (4, 'KPa', 'kPa', 0.01, 0), (5, 'Msw', 'm', 0.1, 1);

CREATE TABLE Length (ID INTEGER PRIMARY KEY, Name TEXT, Unit TEXT, BaseFactor REAL, BaseOffset REAL);
INSERT INTO Length VALUES (1, 'Meter', 'm', 1, 0), (2, 'Feet', 'ft', 0.3048, 0), (3, 'Kilometer', 'km', 1000, 0),
  (4, 'Mile', 'mi', 1609.344, 0), (5, 'NauticalMile', 'nmi', 1852, 0);

CREATE TABLE Temperature (ID INTEGER PRIMARY KEY, Name TEXT, Unit TEXT, BaseFactor REAL, BaseOffset REAL);
INSERT INTO Temperature VALUES (1, 'Celsius', '°C', 1, 0), (2, 'Fahrenheit', '°F', 0.5555555555555556, 32), (3, 'Kelvin', 'K', 1, 273.15);

CREATE TABLE Volume (ID INTEGER PRIMARY KEY, Name TEXT, Unit TEXT, BaseFactor REAL, BaseOffset REAL);
INSERT INTO Volume VALUES (1, 'Liter', 'L', 1, 0), (2, 'CubicFeet', 'cuft', 28.316846592, 0), (3, 'Gallon', 'gal', 3.785411784, 0);

CREATE TABLE Weight (ID INTEGER PRIMARY KEY, Name TEXT, Unit TEXT, BaseFactor REAL, BaseOffset REAL);
INSERT INTO Weight VALUES (1, 'Kilogram', 'kg', 1, 0), (2, 'Pound', 'lbs', 0.45359237, 0);

INSERT INTO Lang VALUES ('Pressure', 'Tablename', 'Pressure'), ('Length', 'Tablename', 'Length'),
  ('Temperature', 'Tablename', 'Temperature'), ('Volume', 'Tablename', 'Volume'), ('Weight', 'Tablename', 'Weight'),
  ('Bar', 'Unit', 'Bar'), ('Psi', 'Unit', 'Psi'), ('Atm', 'Unit', 'Atmosphere'), ('KPa', 'Unit', 'Kilopascal'),
  ('Msw', 'Unit', 'Depth in sea water'), ('Meter', 'Unit', 'Meter'), ('Feet', 'Unit', 'Feet'),
  ('Kilometer', 'Unit', 'Kilometer'), ('Mile', 'Unit', 'Mile'), ('NauticalMile', 'Unit', 'Nautical mile'),
  ('Celsius', 'Unit', 'Celsius'), ('Fahrenheit', 'Unit', 'Fahrenheit'), ('Kelvin', 'Unit', 'Kelvin'),
  ('Liter', 'Unit', 'Liter'), ('CubicFeet', 'Unit', 'Cubic feet'), ('Gallon', 'Unit', 'US gallon'),
  ('Kilogram', 'Unit', 'Kilogram'), ('Pound', 'Unit', 'Pound');
