-- Fire (residential) database: names for the spinners of the five add dialogs.
-- Others_tbl is read without ORDER BY and matched by row position in MaskooniActivity.mohasebeh_others():
-- 0 glass, 1 debris removal, 2 vessel explosion, 3 vessel deformation, 4 vehicle impact,
-- 5 vessel explosion and deformation, 6 well, 7 fire and pipe-burst liability, 8 fire liability.
CREATE TABLE Sakhteman_tbl (name TEXT);
INSERT INTO Sakhteman_tbl VALUES ('ساختمان مسکونی'), ('پارکینگ'), ('انباری');
CREATE TABLE Tasisat_tbl (name TEXT);
INSERT INTO Tasisat_tbl VALUES ('تاسیسات گرمایشی و سرمایشی'), ('تاسیسات برق'), ('آسانسور');
CREATE TABLE Asasieh_tbl (name TEXT);
INSERT INTO Asasieh_tbl VALUES ('لوازم منزل'), ('لوازم برقی'), ('فرش');
CREATE TABLE AsasiehSerghat_tbl (name TEXT);
INSERT INTO AsasiehSerghat_tbl VALUES ('لوازم منزل'), ('لوازم برقی'), ('فرش');
CREATE TABLE Others_tbl (name TEXT);
INSERT INTO Others_tbl VALUES
 ('شکست شیشه'),
 ('پاک سازی'),
 ('انفجار ظروف'),
 ('دفرمه ظروف'),
 ('برخورد وسیله نقلیه'),
 ('انفجار و دفرمه ظروف'),
 ('خسارت وارده به چاه'),
 ('مسئولیت آتش سوزی و ترکیدگی'),
 ('مسئولیت آتش سوزی');
